/*
 * Binds one shared file or folder entry into a RecyclerView grid cell, setting the name, date,
 * thumbnail, review tag, video duration, select icon and more button. The constructor sizes the
 * play overlay and, when selectMode is set, restyles the cell once as a card. Because selectMode
 * is fixed for the holder's lifetime, bind only has to re-apply the per-item state that a recycled
 * view may still carry. The per-call inSelectMode flag is separate from selectMode and only
 * changes how taps and the radio icon behave outside card style. Taps and long presses are routed
 * to the onClick, onSelect and onMore callbacks, and updateSelectState can refresh the check mark
 * without a full rebind.
 */
package com.bralalix.newstudios.dndshare

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndShareThumbnail
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndFileGridBinding

class DndShareFileViewHolder(
    private val binding: ItemDndFileGridBinding,
    private val onClick: (DndShareFileItem) -> Unit,
    private val onMore: (DndShareFileItem) -> Unit,
    private val onSelect: (DndShareFileItem) -> Unit,
    sizeDp: Int,
    private val selectMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Captured from the inflated layout before bind ever changes it, so bind can restore this
     * margin after an earlier item set it to zero.
     */
    private val itemTopMargin: Int =
        (binding.root.layoutParams as? MarginLayoutParams)?.topMargin ?: 0

    /**
     * mutate() gives this holder its own drawable state, so reusing it as a foreground does not
     * change other users of the same resource.
     */
    private val cardForeground = ContextCompat
        .getDrawable(binding.root.context, R.drawable.dnd_fg_media_card_border)
        ?.mutate()

    init {
        val context = binding.root.context
        // The play overlay is made a square of sizeDp, converted to pixels.
        val sizePx = DndShareUi.dpToPx(context, sizeDp)
        binding.filePlayOverlay.layoutParams =
            binding.filePlayOverlay.layoutParams.apply {
                width = sizePx
                height = sizePx
            }
        // Runs only at construction because selectMode never changes for this holder.
        if (selectMode) {
            applyCardStyle()
        }
    }

    private fun applyCardStyle() {
        val context = binding.root.context
        // The same 8dp value serves as the corner radius, the card padding and the top margin of
        // fileInfo.
        val radius = DndShareUi.dpToPx(context, 8)

        binding.root.setBackgroundResource(R.drawable.dnd_bg_public_file_card)
        binding.root.setPadding(radius, radius, radius, radius)

        binding.fileCover.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is computed from the view's current size, so the rounded clip
                // follows the cover's laid-out bounds.
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        binding.fileCover.clipToOutline = true

        // Padding cleared here is set again per item in bind, which gives files a horizontal gap
        // and folders none.
        binding.fileInfo.setPadding(0, 0, 0, 0)
        (binding.fileInfo.layoutParams as? LinearLayout.LayoutParams)?.let { lp ->
            lp.topMargin = radius
            binding.fileInfo.layoutParams = lp
        }

        (binding.folderThumbs.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
            lp.setMargins(0, 0, 0, 0)
            binding.folderThumbs.layoutParams = lp
        }

        val moreSize = DndShareUi.dpToPx(context, 40)
        binding.fileMore.layoutParams = binding.fileMore.layoutParams.apply {
            height = moreSize
        }

        (binding.fileSelect.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
            lp.gravity = Gravity.TOP or Gravity.END
            binding.fileSelect.layoutParams = lp
        }

        // The plain setTextSize overload reads the value as sp.
        binding.fileDate.setTextSize(10f)
        binding.fileName.setTextColor(context.getColor(R.color.dnd_public_card_title))
        binding.fileDate.setTextColor(context.getColor(R.color.dnd_public_card_meta))
        binding.fileMore.imageTintList =
            ColorStateList.valueOf(context.getColor(R.color.dnd_public_card_meta))
    }

    /**
     * Rewrites every visual and listener the holder uses, because a recycled cell may still carry
     * the previous item's padding, images and visibility.
     */
    fun bind(
        item: DndShareFileItem,
        inSelectMode: Boolean,
        isSelected: Boolean,
        showMore: Boolean,
        flushWithParentPadding: Boolean,
        showSelectIcon: Boolean = true
    ) {
        (binding.root.layoutParams as? MarginLayoutParams)?.let { params ->
            val desiredTopMargin = if (flushWithParentPadding) 0 else itemTopMargin
            // Layout params are reassigned only when the margin actually differs, which avoids
            // needless layout requests on rebinds.
            if (params.topMargin != desiredTopMargin) {
                params.topMargin = desiredTopMargin
                binding.root.layoutParams = params
            }
        }

        // Clips the cell and the three folder thumbnails to their background shapes.
        binding.root.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.root.clipToOutline = true
        listOf(
            binding.folderThumbMain,
            binding.folderThumbTop,
            binding.folderThumbBottom
        ).forEach { imageView ->
            imageView.outlineProvider = ViewOutlineProvider.BACKGROUND
            imageView.clipToOutline = true
        }

        val fileType = item.fileKey?.ext ?: ""
        val name = item.name
        // For example, name "report" with ext "pdf" becomes "report.pdf", while "report.PDF" stays
        // unchanged because the check ignores case; folders never get a suffix.
        val displayName = if (item.type != "folder" && fileType.isNotBlank() && !name.endsWith(".$fileType", true)) {
            "$name.$fileType"
        } else {
            name
        }
        binding.fileName.text = displayName

        val type = item.type
        val isFolder = type == "folder"
        // Lowercased so "MP4" still matches the lowercase VIDEO_TYPES entry.
        val ext = fileType.lowercase()
        val isVideo = VIDEO_TYPES.contains(ext)
        val isImage = IMAGE_TYPES.contains(ext)
        val isMedia = isImage || isVideo
        if (selectMode) {
            val gap = DndShareUi.dpToPx(binding.root.context, 8)
            // Folders get an 8dp inset on every side. Files get only the bottom 8dp so the cover
            // stays flush, and fileInfo receives the 8dp horizontal gap instead.
            binding.root.setPadding(
                if (isFolder) gap else 0,
                if (isFolder) gap else 0,
                if (isFolder) gap else 0,
                gap
            )
            binding.fileInfo.setPadding(
                if (isFolder) 0 else gap,
                0,
                if (isFolder) 0 else gap,
                0
            )
            (binding.fileSelect.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
                lp.setMargins(0, 0, 0, 0)
                lp.marginEnd = 0
                binding.fileSelect.layoutParams = lp
            }
        }
        // The border foreground is shown only for media files outside card style.
        binding.root.foreground = if (selectMode || isFolder || !isMedia) null else cardForeground
        // A non-blank createAtFormat wins; otherwise the raw createAt is used, or an empty string
        // when that is null.
        val createAt = item.createAtFormat?.takeIf { it.isNotBlank() } ?: item.createAt.orEmpty()
        val transcodeState = item.fileKey?.transCodeState
        val displayCreateAt = when {
            transcodeState == "error" -> "转码失败"
            createAt.contains('T') -> {
                if (isFolder || selectMode) DndShareUi.formatDate(createAt)
                else DndShareUi.formatDateSeconds(createAt)
            }
            else -> createAt
        }
        binding.fileDate.text = displayCreateAt

        binding.fileThumb.isVisible = !isFolder
        binding.folderThumbs.isVisible = isFolder

        // Falls back from the item's own thumbnail to the file key's thumbnail, then to the first
        // entry of thumbImages.
        val image = item.thumbImg ?: item.fileKey?.thumbImg ?: item.thumbImages.firstOrNull()?.img
        val duration = if (isVideo) item.fileKey?.videoInfo?.duration else null

        if (isFolder) {
            // Fills the three preview slots from thumbImages indexes 0 to 2. Slots with no entry
            // are still cleared by loadThumbnail.
            loadThumbnail(binding.folderThumbMain, item.thumbImages.getOrNull(0))
            loadThumbnail(binding.folderThumbTop, item.thumbImages.getOrNull(1))
            loadThumbnail(binding.folderThumbBottom, item.thumbImages.getOrNull(2))
        } else {
            // A blank extension is looked up as "file".
            val iconPath = DndShareFallbackImages.getIconPathForExtension(ext.ifBlank { "file" })
            // Media is cropped to fill the card in card style and fitted whole otherwise; other
            // files keep their icon centred and not enlarged.
            binding.fileThumb.scaleType = if (!isMedia) {
                ImageView.ScaleType.CENTER_INSIDE
            } else if (selectMode) {
                ImageView.ScaleType.CENTER_CROP
            } else {
                ImageView.ScaleType.FIT_CENTER
            }
            if (selectMode) {
                // In card style this cast requires fileThumb to sit in a FrameLayout. Media fills
                // the frame, while other file icons get a centred 80dp box.
                val lp = binding.fileThumb.layoutParams as FrameLayout.LayoutParams
                val size = if (isMedia) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    DndShareUi.dpToPx(binding.root.context, 80)
                }
                lp.width = size
                lp.height = size
                lp.gravity = Gravity.CENTER
                binding.fileThumb.layoutParams = lp
            }
            val hasCover = isMedia
            // Only non-media files outside card style get the 12dp inset around their icon.
            val padding = if (!hasCover && !selectMode) DndShareUi.dpToPx(binding.root.context, 12) else 0
            binding.fileThumb.setPadding(padding, padding, padding, padding)
            binding.fileThumb.setBackgroundResource(
                if (hasCover) R.color.black else R.drawable.dnd_bg_file_cover_non_media
            )
            // Card style drops the non-media cover background set just above.
            if (selectMode && !hasCover) {
                binding.fileThumb.background = null
            }
            // Passes the thumbnail URL, the extension icon path and a placeholder colour that
            // depends on the style.
            DndShareUi.loadImage(
                binding.fileThumb,
                image,
                iconPath,
                if (selectMode) R.color.dnd_public_card_background else R.color.dnd_surface
            )
        }

        // The play overlay appears only for videos that have a thumbnail, and never in card style.
        binding.filePlayOverlay.isVisible = !selectMode && isVideo && !image.isNullOrBlank()
        if (binding.filePlayOverlay.isVisible) {
            DndShareUi.loadImage(
                binding.filePlayOverlay,
                DndShareFallbackImages.getIconUri("icon-video-player.png")
            )
        }
        val review = item.reviewCate
        // The tag is hidden for folders and when the review type is null or "None", but its text
        // and dot colour are still set.
        val showReviewTag = !isFolder && review?.type != null && review.type != "None"
        binding.fileReviewContainer.isVisible = showReviewTag
        binding.fileReview.text = review?.name
        // runCatching turns any parse failure, whether from a null or a malformed color, into the
        // green default.
        val dotColor = runCatching {
            Color.parseColor(review?.color)
        }.getOrDefault(binding.root.context.getColor(R.color.dnd_green))
        binding.fileReviewDot.backgroundTintList = ColorStateList.valueOf(dotColor)
        binding.fileDuration.text = if (isVideo) formatDuration(duration) else ""

        if (selectMode) {
            updateSelectState(isSelected, showSelectIcon)
        } else {
            binding.fileSelect.isVisible = true
            // While selecting, a selected item shows the checked radio with no inset, and an
            // unselected one shows the empty radio with a 4dp inset. Outside selection the empty
            // radio with a 4dp inset is always visible.
            if (inSelectMode || isSelected) {
                binding.fileSelect.setPadding(
                    if (isSelected) 0 else DndShareUi.dpToPx(binding.root.context, 4),
                    if (isSelected) 0 else DndShareUi.dpToPx(binding.root.context, 4),
                    if (isSelected) 0 else DndShareUi.dpToPx(binding.root.context, 4),
                    if (isSelected) 0 else DndShareUi.dpToPx(binding.root.context, 4)
                )
                binding.fileSelect.setImageResource(
                    if (isSelected) R.drawable.dnd_radio_checked_3x else R.drawable.dnd_radio_empty_3x
                )
            } else {
                binding.fileSelect.setPadding(
                    DndShareUi.dpToPx(binding.root.context, 4),
                    DndShareUi.dpToPx(binding.root.context, 4),
                    DndShareUi.dpToPx(binding.root.context, 4),
                    DndShareUi.dpToPx(binding.root.context, 4)
                )
                binding.fileSelect.setImageResource(R.drawable.dnd_radio_empty_3x)
            }
        }
        binding.fileMore.isVisible = showMore
        if (binding.fileMore.isVisible) {
            if (selectMode) {
                // Clearing Glide first stops an earlier load into this recycled view from
                // replacing the static icon.
                Glide.with(binding.fileMore).clear(binding.fileMore)
                binding.fileMore.setImageResource(R.drawable.dnd_members_more)
            } else {
                DndShareUi.loadMonochromeImage(
                    binding.fileMore,
                    DndShareFallbackImages.getIconUri("icon-dot-more-black-x3.png")
                )
            }
            if (selectMode) {
                binding.fileMore.imageTintList =
                    ColorStateList.valueOf(binding.root.context.getColor(R.color.dnd_public_card_meta))
            }
        }

        // Outside the card style, a tap selects while a selection is in progress
        binding.root.setOnClickListener {
            // In card style a tap always opens the item, even while a selection is in progress.
            if (selectMode) {
                onClick(item)
            } else if (inSelectMode) {
                onSelect(item)
            } else {
                onClick(item)
            }
        }
        binding.root.setOnLongClickListener {
            // Returning true consumes the long press, so the click listener does not also fire.
            onSelect(item)
            true
        }
        binding.fileSelect.setOnClickListener { onSelect(item) }
        binding.fileMore.setOnClickListener { onMore(item) }
    }

    /**
     * The start and bottom insets are 28 minus basePadding dp. A selected item gets 8dp and an
     * unselected one 16dp, while top and end stay at 8dp.
     */
    fun updateSelectState(isSelected: Boolean, showSelectIcon: Boolean) {
        binding.fileSelect.isVisible = showSelectIcon
        val basePadding = if (isSelected) 20 else 12
        binding.fileSelect.setPaddingRelative(
            DndShareUi.dpToPx(binding.root.context, 28 - basePadding),
            DndShareUi.dpToPx(binding.root.context, 8),
            DndShareUi.dpToPx(binding.root.context, 8),
            DndShareUi.dpToPx(binding.root.context, 28 - basePadding)
        )
        binding.fileSelect.setImageResource(
            if (isSelected) R.drawable.dnd_recycle_checked_3x else R.drawable.dnd_folder_grid_unchecked
        )
    }

    /**
     * Resets the image, padding and scale type first, because the recycled view may still hold the
     * previous folder's thumbnail. A null thumbnail or a blank img leaves the slot empty.
     */
    private fun loadThumbnail(target: android.widget.ImageView, thumb: DndShareThumbnail?) {
        Glide.with(target).clear(target)
        target.setImageDrawable(null)
        target.setPadding(0, 0, 0, 0)
        target.scaleType = ImageView.ScaleType.CENTER_CROP
        if (thumb?.type == "folder") {
            // A nested folder is shown as the folder icon. The smaller top and bottom slots get a
            // 4dp inset in card style, and every other case gets 8dp.
            val padding = if (selectMode && (target == binding.folderThumbTop || target == binding.folderThumbBottom)) 4 else 8
            target.setPadding(
                DndShareUi.dpToPx(target.context, padding),
                DndShareUi.dpToPx(target.context, padding),
                DndShareUi.dpToPx(target.context, padding),
                DndShareUi.dpToPx(target.context, padding)
            )
            target.scaleType = ImageView.ScaleType.CENTER_INSIDE
            target.setImageResource(R.drawable.dnd_recycle_folder_3x)
            return
        }
        val image = thumb?.img
        if (!image.isNullOrBlank()) {
            DndShareUi.loadImage(
                target,
                image,
                placeholderColor = if (selectMode) R.color.dnd_public_folder_preview_background else R.color.dnd_surface
            )
        }
    }

    private companion object {
        /**
         * Both sets hold lowercase extensions and are checked against the lowercased ext from
         * bind.
         */
        val IMAGE_TYPES = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif")
        val VIDEO_TYPES = setOf("mp4", "avi", "mov", "mkv", "webm", "flv", "wmv", "3gp", "m4v", "ts")

        /**
         * Truncates to whole seconds and does not roll minutes into hours. For example, 125.7
         * becomes "02:05", 3725 becomes "62:05", a negative value becomes "00:00" and null becomes
         * "".
         */
        fun formatDuration(value: Double?): String {
            if (value == null) return ""
            val total = value.toInt().coerceAtLeast(0)
            val minutes = total / 60
            val seconds = total % 60
            return "%02d:%02d".format(minutes, seconds)
        }
    }
}
