/*
 * Binds one file or folder entry into a grid cell. Depending on the item, the cell shows a
 * transcode-error icon, a transcoding spinner, a folder's own cover, a three-image folder collage,
 * a fixed icon or a loaded cover. Callers should go through bindWithState, which stores the
 * selection and cover-upload flags before onBindData reads them; updateSelection changes only the
 * checkbox and leaves images and texts alone. Every full bind clears the Glide requests and
 * drawables on all four image views first. While selection mode is on, taps and long presses go to
 * onSelect; otherwise they go to onClick or onMore.
 */
package com.bralalix.newstudios.dndshare

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareFileItem
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndFolderGridBinding
import java.util.Locale

class DndShareFolderGridViewHolder(
    private val binding: ItemDndFolderGridBinding,
    private val onClick: (DndShareFileItem) -> Unit,
    private val onMore: (DndShareFileItem) -> Unit,
    private val onSelect: (DndShareFileItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<DndShareFileItem> {

    /**
     * selected switches clicks into selection mode for this cell, while checked only decides which
     * select icon is drawn.
     */
    private var selected = false
    private var checked = false
    /**
     * Set only through bindWithState; when true, the cover loading overlay is forced on even if
     * the item's own custom cover is not pending.
     */
    private var coverPending = false
    /**
     * Id of the last bound item, so onBindData can tell a rebind of the same item from a holder
     * recycled for a new one.
     */
    private var boundItemId: String? = null

    init {
        binding.root.clipToOutline = true
    }

    /**
     * The flags must be stored before onBindData runs, because it reads them; a direct onBindData
     * call reuses whatever flags the previous bind left.
     */
    fun bindWithState(
        position: Int,
        item: DndShareFileItem,
        selected: Boolean,
        checked: Boolean,
        coverPending: Boolean = false,
    ) {
        this.selected = selected
        this.checked = checked
        this.coverPending = coverPending
        onBindData(position, item)
    }

    /**
     * A light refresh for selection changes: it updates the fields, the icon and the accessibility
     * label, but keeps the covers, texts and click listeners from the last full bind.
     */
    fun updateSelection(item: DndShareFileItem, selected: Boolean, checked: Boolean) {
        this.selected = selected
        this.checked = checked
        updateSelectIcon(checked)
        binding.select.contentDescription = "${if (checked) "取消选择 " else "选择 "}${item.name}"
    }

    private fun updateSelectIcon(checked: Boolean) {
        val inset = DndShareUi.dpToPx(binding.root.context, 8)
        // Start and bottom padding is 8dp when checked and 16dp when unchecked, with top and end
        // fixed at 8dp, so the unchecked icon is drawn smaller in the same view.
        val start = DndShareUi.dpToPx(binding.root.context, if (checked) 8 else 16)
        binding.select.setPaddingRelative(start, inset, inset, start)
        binding.select.setImageResource(if (checked) R.drawable.dnd_recycle_checked_3x else R.drawable.dnd_folder_grid_unchecked)
    }

    override fun onBindData(position: Int, item: DndShareFileItem) {
        // A custom cover in PENDING state turns on the loading overlay, just as the explicit
        // coverPending flag does.
        val customCoverPending = item.customCover?.state == "PENDING"
        val showCustomCoverLoading = coverPending || customCoverPending
        // When the same item is rebound, the loader keeps its current visibility; a holder
        // recycled for a new item starts with the loader hidden.
        val reuseSameItem = boundItemId == item.id
        if (!reuseSameItem) {
            binding.coverLoading.visibility = View.GONE
        }
        boundItemId = item.id
        val isFolder = item.type == "folder"
        // The extension is normalised, so ".MP4" becomes "mp4"; a missing fileKey gives an empty
        // extension.
        val ext = item.fileKey?.ext.orEmpty().removePrefix(".").lowercase()
        val canPlayback = !isFolder && PlayableFileChecker.isPlayableItem(item)
        val canImagePreview = canPlayback || ext in IMAGE_TYPES
        // Transcode warnings and progress are suppressed only when the item has both a custom
        // cover and a non-blank thumbnail.
        val showTranscodeCover = item.customCover == null || item.thumbImg.isNullOrBlank()
        val transcodeWarning = showTranscodeCover && !isFolder && item.fileKey?.transCodeState == "error"
        val transcoding = showTranscodeCover && canPlayback && item.fileKey?.transCodeState in PROCESSING_STATES

        // The extension is appended unless it is already there: name "clip" with ext "mp4" shows
        // "clip.mp4", while "clip.MP4" stays unchanged.
        binding.name.text = if (isFolder || ext.isBlank() || item.name.endsWith(".$ext", ignoreCase = true)) {
            item.name
        } else {
            "${item.name}.$ext"
        }
        // Falls back to the preformatted string when formatting createAt gives a blank result.
        binding.date.text = DndShareUi.formatDateSlash(item.createAt).ifBlank { item.createAtFormat.orEmpty() }

        val folderThumbs = item.thumbImages.mapNotNull { it.img?.takeIf(String::isNotBlank) }
        val hasCover = !item.thumbImg.isNullOrBlank()
        val useFoldedPreviewCover = isFolder && (hasCover || showCustomCoverLoading)
        // None of these cases reach DndShareCoverLoader below, so the overlay is hidden unless a
        // cover upload or review is in progress.
        if (!showCustomCoverLoading && (transcodeWarning || transcoding || isFolder && !hasCover)) {
            binding.coverLoading.visibility = View.GONE
        }
        // The collage is used only for folders without their own cover. A folder with two child
        // thumbnails fills slots 0 and 1 and repeats the first thumbnail in slot 2.
        val showFolderPreview = isFolder && !hasCover && folderThumbs.isNotEmpty() && !showCustomCoverLoading
        binding.folderPreviews.visibility = if (showFolderPreview) View.VISIBLE else View.GONE
        binding.preview.visibility = if (showFolderPreview || transcoding) View.GONE else View.VISIBLE
        binding.transcodeProgress.visibility = if (transcoding) View.VISIBLE else View.GONE
        listOf(binding.folderMain, binding.folderTop, binding.folderBottom).forEachIndexed { index, image ->
            Glide.with(image).clear(image)
            image.setImageDrawable(null)
            if (showFolderPreview) {
                DndShareUi.loadImage(image, folderThumbs.getOrNull(index) ?: folderThumbs.firstOrNull())
            }
        }

        Glide.with(binding.preview).clear(binding.preview)
        binding.preview.setImageDrawable(null)
        // The size is reset on every bind because an earlier transcode-warning bind may have
        // shrunk the preview to 32dp; every other case restores MATCH_PARENT.
        val previewParams = binding.preview.layoutParams as FrameLayout.LayoutParams
        val errorIconSize = if (transcodeWarning) DndShareUi.dpToPx(binding.root.context, 32) else ViewGroup.LayoutParams.MATCH_PARENT
        previewParams.width = errorIconSize
        previewParams.height = errorIconSize
        previewParams.gravity = Gravity.CENTER
        binding.preview.layoutParams = previewParams
        // Real images and playable media are cropped, while icons and fallbacks are centred
        // without cropping; the folder-cover branch below overrides this with a crop.
        binding.preview.scaleType = if (canImagePreview && !transcodeWarning && !isFolder) {
            ImageView.ScaleType.CENTER_CROP
        } else {
            ImageView.ScaleType.CENTER_INSIDE
        }
        when {
            // Branch order sets the priority: transcode error, then the folder's own or pending
            // cover, the plain folder icon, the doc icon, and finally a loaded cover. A
            // transcoding file or a folder showing the collage matches no branch.
            transcodeWarning -> binding.preview.setImageResource(R.drawable.dnd_folder_error_3x)
            useFoldedPreviewCover -> {
                binding.preview.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.preview.setPadding(0, 0, 0, 0)
                DndShareCoverLoader.loadCover(
                    image = binding.preview,
                    loading = binding.coverLoading,
                    url = item.thumbImg,
                    fallback = DndShareFallbackImages.getIconUri("image-folder-x3.png"),
                    isSaving = showCustomCoverLoading,
                )
            }
            isFolder && !showFolderPreview -> binding.preview.setImageResource(R.drawable.dnd_recycle_folder_3x)
            // Word documents with no thumbnail anywhere get a fixed icon instead of a load
            // attempt, and the overlay is hidden because nothing is loading.
            !isFolder && !transcoding && !showCustomCoverLoading && ext in setOf("doc", "docx") &&
                item.thumbImg.isNullOrBlank() && item.fileKey?.thumbImg.isNullOrBlank() && folderThumbs.isEmpty() -> {
                binding.coverLoading.visibility = View.GONE
                binding.preview.setImageResource(R.drawable.dnd_recycle_doc_3x)
            }
            !isFolder && !transcoding -> DndShareCoverLoader.loadCover(
                image = binding.preview,
                loading = binding.coverLoading,
                url = item.thumbImg?.takeIf(String::isNotBlank) ?: item.fileKey?.thumbImg.takeUnless(String?::isNullOrBlank) ?: folderThumbs.firstOrNull(),
                fallback = DndShareFallbackImages.getIconPathForExtension(ext.ifBlank { "file" }),
                isSaving = showCustomCoverLoading,
            )
        }
        // While a custom cover is under review or has been rejected, a status label replaces the
        // date text.
        if (customCoverPending) binding.date.text = "封面审核中" else if (item.customCover?.state == "REJECT") binding.date.text = "封面审核未通过"

        // This runs after the branches so the loading overlay wins over anything they made
        // visible, including the transcode spinner.
        if (showCustomCoverLoading) {
            binding.coverLoading.contentDescription = if (customCoverPending) "封面审核中" else "正在上传封面"
            binding.coverLoading.visibility = View.VISIBLE
            binding.preview.visibility = View.GONE
            binding.transcodeProgress.visibility = View.GONE
        }

        val review = item.reviewCate
            ?.takeIf { !isFolder && it.type != null && it.type != "None" }
        binding.reviewBadge.visibility = if (review == null) View.GONE else View.VISIBLE
        binding.reviewName.text = review?.name
        binding.reviewDot.backgroundTintList = ColorStateList.valueOf(
            runCatching { Color.parseColor(review?.color) }
                .getOrElse { binding.root.context.getColor(R.color.dnd_green) },
        )

        // Negative durations are clamped to 0. For example, 125 formats as "02:05"; minutes do not
        // wrap at hours, so 3700 shows "61:40".
        val durationSeconds = item.fileKey?.videoInfo?.duration?.toInt()?.coerceAtLeast(0)
        binding.duration.text = if (canPlayback && !transcodeWarning && !transcoding && durationSeconds != null) {
            "%02d:%02d".format(Locale.US, durationSeconds / 60, durationSeconds % 60)
        } else {
            ""
        }

        updateSelectIcon(checked)
        binding.select.contentDescription = "${if (checked) "取消选择 " else "选择 "}${item.name}"
        binding.select.setOnClickListener { onSelect(item) }
        // The more button stays hidden, so onMore is reachable only by long press.
        binding.more.visibility = View.GONE
        binding.root.setOnClickListener { if (selected) onSelect(item) else onClick(item) }
        binding.root.setOnLongClickListener {
            if (selected) onSelect(item) else onMore(item)
            true
        }
    }

    private companion object {
        /**
         * Transcode states treated as still in progress; "error" and any other state are not
         * included.
         */
        val PROCESSING_STATES = setOf("init", "pending", "running")
        /**
         * Extensions that get a cropped preview even when the file is not playable.
         */
        val IMAGE_TYPES = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif")
    }
}
