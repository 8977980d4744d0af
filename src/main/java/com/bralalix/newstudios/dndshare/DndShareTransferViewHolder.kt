/*
 * Binds one transfer entity into a recycled RecyclerView row: the progress bar, status title, meta
 * line, byte counter, thumbnail, and the action, save and select controls. bind first derives a
 * progress percentage, which drives both the bar and the download byte estimate. The holder
 * remembers the last bound entry id and progress, so a pending transfer that has not changed is
 * not reanimated. Click, long-press and visibility rules depend on selectMode, item type and
 * status. Every listener is reassigned on each bind, so nothing carries over from a previous item.
 */
package com.bralalix.newstudios.dndshare

import android.content.res.ColorStateList
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.ProgressBarAnimator
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndTransferBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DndShareTransferViewHolder(
    private val binding: ItemDndTransferBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Last bound entry id and percentage; -1 makes sure the first bind never counts as unchanged
     * progress.
     */
    private var boundItemId: String? = null
    private var boundProgress = -1

    fun bind(
        item: DndShareTransferEntity,
        selectMode: Boolean,
        selected: Boolean,
        onPauseResume: (DndShareTransferEntity) -> Unit,
        total: Boolean = false,
        onToggleSelect: (DndShareTransferEntity) -> Unit,
        // Ignored in select mode.
        onLongPress: ((DndShareTransferEntity) -> Unit)? = null,
        // Sampled speed and byte counts for this row.
        metrics: TransferMetrics? = null,
        dynamicMeta: Boolean = false,
        resolveDisplay: Boolean = true,
        onRootClick: ((DndShareTransferEntity) -> Unit)? = null
    ) {
        val context = binding.root.context
        binding.transferThumb.clipToOutline = true
        val nameLayout = binding.transferName.parent as View
        val nameParams = nameLayout.layoutParams as LinearLayout.LayoutParams
        // In select mode the name area reaches the edge, and otherwise it keeps an 8dp end margin.
        // Layout params are reassigned only on change, because each assignment requests a layout
        // pass.
        val edgeMargin = DndShareUi.dpToPx(context, if (selectMode) 0 else 8)
        if (nameParams.marginEnd != edgeMargin) {
            nameParams.marginEnd = edgeMargin
            nameLayout.layoutParams = nameParams
        }
        binding.transferName.text = item.name
        // For type 0 with a known size, the percentage comes from bytes, e.g. 50 of 200 bytes
        // gives 25. For other types, completedBytes is read directly as a percentage and clamped
        // to 0..100.
        val progress = if (item.type == 0 && item.totalBytes > 0) {
            ((item.completedBytes.toDouble() / item.totalBytes) * 100).toInt()
        } else {
            (if (item.type != 0) item.completedBytes.toInt() else 0).coerceIn(0, 100)
        }
        val pending = item.status != 1
        binding.transferProgress.visibility = if (pending) View.VISIBLE else View.GONE
        // The bar is reset when the row shows a different entry, the percentage changed, or the
        // transfer is no longer pending.
        val sameItem = boundItemId == item.entryId
        if (!sameItem || boundProgress != progress || !pending) {
            // The bar works in hundredths of a percent, so 25% becomes 2500 of 10,000.
            binding.transferProgress.max = 10_000
            ProgressBarAnimator.setProgressAnimated(
                binding.transferProgress,
                progress * 100,
                // Do not replay history on rebind; only animate real progress increase of the same transfer
                if (sameItem && pending && progress >= boundProgress) 300 else 0
            )
            boundItemId = item.entryId
            boundProgress = progress
        }
        binding.transferProgress.progressTintList = ColorStateList.valueOf(
            if (item.status == 2) context.getColor(R.color.dnd_transfer_error) else context.getColor(R.color.dnd_green)
        )
        // Sampled speed older than 2s is treated as stale.
        val speedBps = metrics?.takeIf { SystemClock.elapsedRealtime() - it.sampledAt < 2_000 }?.bytesPerSecond ?: 0L
        val activeTitle = if (item.type == 0) "上传中" else "下载中"
        // Status 1 means completed, 2 means failed (with the item's error message when it is not
        // blank), and 3 means paused. Any other status counts as active or waiting.
        val title = when (item.status) {
            1    -> if (item.type == 0) "上传完成" else "下载完成"
            2    -> item.errorMessage.ifBlank { if (item.type == 0) "上传失败" else "下载失败" }
            3    -> "已暂停"
            else -> if (!dynamicMeta) {
                "等待中..."
            } else {
                // A fresh speed sample adds a rate to the active title. If bytes have moved but
                // there is no speed sample, only the active title is shown. With neither, the row
                // shows the waiting text.
                when {
                    speedBps > 0L -> "$activeTitle ${DndShareUi.formatFileSize(speedBps)}/S"
                    item.completedBytes != 0L -> activeTitle
                    else -> "等待中..."
                }
            }
        }
        val completed = item.status == 1
        binding.transferMeta.setTextColor(
            context.getColor(
                if (item.status == 2) R.color.dnd_transfer_error else R.color.dnd_transfer_meta
            )
        )
        // A completed row shows size, then month and day, then destination, joined by three
        // spaces. The size is dropped when totalBytes is not positive.
        binding.transferMeta.text = if (completed) {
            val dateText = SimpleDateFormat(
                "M月d日",
                Locale.CHINA
            ).format(Date(item.updatedAt))
            // Only uploads carry parsed upload params; downloads skip parsing.
            val uploadParams = if (item.type == 0) {
                DndShareJsonCodec.parseUploadParams(item.params)
            } else {
                null
            }
            // Completed uploads show the destination folder when one is known.
            val destinationText = if (item.type == 0) {
                uploadParams?.folderName?.takeIf { it.isNotBlank() }?.let { name ->
                    "已上传至：$name"
                } ?: title
            } else {
                title
            }
            val dateSection = dateText
            val fileSection = item.totalBytes.takeIf { it > 0 }?.let {
                DndShareUi.formatFileSize(it)
            }
            listOfNotNull(fileSection, dateSection, destinationText).joinToString("   ")
        } else if (item.pendingCleanup) {
            "正在清理..."
        } else {
            title
        }
        binding.transferSize.visibility = if (completed) View.GONE else View.VISIBLE
        // The sampled total is preferred when it is positive, and the entity's totalBytes is used
        // otherwise.
        val displayTotal = metrics?.total?.takeIf { it > 0 } ?: item.totalBytes
        // Uploads show completed bytes; downloads prefer sampled bytes, else an estimate from the progress
        val displayed = when {
            item.type == 0 -> item.completedBytes
            metrics != null -> metrics.bytes
            // This estimates bytes from the percentage: a 2,000,000-byte total at 40% shows
            // 800,000.
            displayTotal > 0 -> (displayTotal.toDouble() * progress / 100).toLong()
            else -> 0L
        }
        // Shows "0B" when nothing is counted yet and "--" when the total is unknown.
        binding.transferSize.text = "${if (displayed <= 0) "0B" else DndShareUi.formatFileSize(displayed)}/${if (displayTotal > 0) {
            DndShareUi.formatFileSize(displayTotal)
        } else {
            "--"
        }}"
        // When resolveDisplay is false, the thumbnail is left as is. Clearing first cancels any
        // earlier Glide request on this view, so a recycled row does not get the previous item's
        // image.
        if (resolveDisplay) {
            Glide.with(binding.transferThumb).clear(binding.transferThumb)
            // Names without a dot give an empty extension, which maps to the "file" icon. For
            // example, "Report.PDF" gives "pdf", which is used as the icon type as it is.
            val extension = item.name.substringAfterLast('.', "").lowercase()
            // Video extensions count as previewable here too, so their thumbnails and sources are
            // tried as images.
            val imageExtension = extension in setOf(
                "jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif", "mp4",
                "avi", "mov", "mkv", "webm", "flv", "wmv", "3gp", "m4v", "ts"
            )
            val iconType = when (extension) {
                "7z", "zip", "rar", "tar", "gz", "bz2", "xz",
                "tgz", "cab", "iso", "dmg", "exe" -> "zip"
                "js", "go", "cpp", "c", "java", "py", "json", "html",
                "xml", "css", "sh", "kt" -> "code"
                "mp3", "wav", "flac", "aac", "ogg", "wma",
                "m4a", "aiff", "pcm", "alac" -> "audio"
                "sql", "db", "sqlite", "mdb", "accdb", "sqlite3" -> "database"
                else -> extension.ifBlank { "file" }
            }
            val requestManager = Glide.with(binding.transferThumb)
            // The base request loads the type icon and falls back to the generic file icon if that
            // fails.
            val iconPath = DndShareFallbackImages.getIconPathForExtension(iconType)
            val iconUri = DndShareFallbackImages.getIconUri("filetype/file.png")
            var display = requestManager
                .load(ImageLoader2.buildGlideUrl(iconPath)).centerInside().dontAnimate()
                .error(requestManager.load(ImageLoader2.buildGlideUrl(iconUri)).centerInside().dontAnimate())
            // Uploads try the thumbnail, the source uri and the owned copy. Downloads try the
            // thumbnail and, once completed, the saved target. Blank entries are dropped and
            // duplicates removed.
            val previews = when {
                item.type == 0 && imageExtension -> listOf(
                    item.thumbnail,
                    item.uri,
                    item.ownedPath
                ).filter { it.isNotBlank() }.distinct()
                item.type != 0 && imageExtension -> listOf(
                    item.thumbnail,
                    if (item.status == 1) item.targetUri else ""
                ).filter { it.isNotBlank() }.distinct()
                else -> listOf(item.thumbnail).filter { it.isNotBlank() }
            }
            // Without previews the file type icon is shown centered.
            binding.transferThumb.scaleType = if (previews.isEmpty()) {
                ImageView.ScaleType.CENTER_INSIDE
            } else {
                ImageView.ScaleType.CENTER_CROP
            }
            // Built from the back so the first preview is tried first and later ones act as fallbacks.
            previews.reversed().forEach { uri ->
                display = requestManager.load(ImageLoader2.buildGlideUrl(uri)).centerCrop().dontAnimate().error(display)
            }
            display.into(binding.transferThumb)
        }
        // The pause/resume/retry button is hidden in select mode and for completed rows. Its icon
        // is retry for status 2, resume for status 3, and pause otherwise.
        binding.transferAction.visibility = if (selectMode || item.status == 1) View.GONE else View.VISIBLE
        DndShareIconLoader.setTintedImage(
            binding.transferAction,
            when (item.status) {
                2 -> R.mipmap.dnd_transfer_retry
                3 -> R.mipmap.dnd_transfer_resume
                else -> R.mipmap.dnd_transfer_pause
            },
            true
        )
        // Taps are blocked while total is set or cleanup is pending, but only total dims the
        // button.
        binding.transferAction.isEnabled = !total && !item.pendingCleanup
        binding.transferAction.alpha = if (total) 0.45F else 1F
        binding.transferAction.setOnClickListener { onPauseResume(item) }
        // Completed rows always show the checkbox, even outside select mode.
        binding.transferSelect.visibility = if (selectMode || item.status == 1) View.VISIBLE else View.GONE
        binding.transferSelect.setImageResource(
            if (selected) R.drawable.dnd_recycle_checked_3x else R.drawable.dnd_recycle_unchecked_3x
        )
        binding.transferSelect.isSelected = selected
        binding.transferSelect.contentDescription = if (selected) "已选择" else "未选择"
        binding.transferAction.contentDescription = when (item.status) {
            2 -> "重试"
            3 -> "开始"
            else -> "暂停"
        }
        // Only completed downloads outside select mode show the save button, and its tap goes to
        // onRootClick.
        binding.transferSave.visibility =
            if (item.type != 0 && completed && !selectMode) View.VISIBLE else View.GONE
        val actionContainer = binding.transferAction.parent as View
        // The action container narrows from 44dp to 36dp to make room for the save button. Its
        // params are written back only when the width changes.
        val actionWidth = DndShareUi.dpToPx(
            context,
            if (binding.transferSave.visibility == View.VISIBLE) 36 else 44
        )
        if (actionContainer.layoutParams.width != actionWidth) {
            val actionParams = actionContainer.layoutParams
            actionParams.width = actionWidth
            actionContainer.layoutParams = actionParams
        }
        binding.transferSave.isEnabled = !total && !item.pendingCleanup
        binding.transferSave.setOnClickListener { onRootClick?.invoke(item) }
        binding.transferSelect.setOnClickListener { onToggleSelect(item) }
        // In select mode a root tap toggles selection; uploads use onRootClick; otherwise the row is not clickable.
        if (selectMode) {
            binding.root.setOnClickListener { onToggleSelect(item) }
        } else if (item.type == 0 && onRootClick != null) {
            binding.root.setOnClickListener { onRootClick(item) }
        } else {
            // setOnClickListener marks a view clickable even when given null, so clickability is
            // turned off afterwards.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        }
        // Returning false in select mode, or when there is no handler, leaves the long press
        // unconsumed.
        binding.root.setOnLongClickListener {
            if (!selectMode && onLongPress != null) {
                onLongPress(item)
                true
            } else {
                false
            }
        }
    }
}
