/*
 * Binds an image-note draft to a card: it shows the author's avatar and name, sizes the cover,
 * loads the cover image and shows the title only when there is one. The cover width is half of the
 * screen minus 27 dp. Its height bounds are 3/4 and 4/3 of that width, and both go to
 * ImageSizeCalculator. Taps on the card and on the delete icon are wired once in init. They report
 * the holder's layout position at tap time to the optional listener, as edit or delete. onBindData
 * stores the item in noteDetail before calling the avatar and name helpers, because they read it
 * from that field.
 */
package com.bralalix.newstudios.draft.note

import clickaspect.ViewClickTracker
import android.annotation.SuppressLint
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.note.detail.holder.ImageSizeCalculator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemNote2DraftImageCardBinding

/**
 * 图集笔记草稿 Item 的 ViewHolder。
 *
 * @see Note2DraftListAdapter
 */
@SuppressLint("ClickableViewAccessibility")
@StabilityInferred(parameters = 0)
class ItemNote2DraftImageViewHolder(
    val binding: ItemNote2DraftImageCardBinding,
    val listener: Note2DraftListAdapter.Note2DraftListener?
) : BaseViewBindingViewHolder<ItemNote2DraftImageCardBinding>(binding),
    OnHolderBindDataListener<NoteDetailBean> {

    companion object {

        /**
         * Runs when the card root is tapped. Both click trackers wrap the listener call.
         * layoutPosition is read at tap time, so a recycled holder reports the row it shows now.
         * With a null listener the tap is only tracked.
         */
        private fun onEditClick(draftViewHolder: ItemNote2DraftImageViewHolder, view: View) {
            ViewClickTracker.trackClick(view)
            draftViewHolder.listener?.onEdit(draftViewHolder.layoutPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }


        /**
         * Same sequence as onEditClick but calls onDelete, and it is wired only to deleteIcon.
         */
        private fun onDeleteClick(draftViewHolder: ItemNote2DraftImageViewHolder, view: View) {
            ViewClickTracker.trackClick(view)
            draftViewHolder.listener?.onDelete(draftViewHolder.layoutPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Listeners are set once per holder rather than on every bind; the position and listener are
     * looked up when the tap happens.
     */
    init {
        binding.root.setOnClickListener {
            onEditClick(this, it)
        }

        binding.deleteIcon.setOnClickListener {
            onDeleteClick(this, it)
        }

    }

    /**
     * The item from the latest onBindData. The bind helpers read the author from it, so it must be
     * assigned before they run.
     */
    private var noteDetail: NoteDetailBean? = null


    /**
     * A missing vuiType counts as level 0 when the avatar flags are picked. The avatar URL may be
     * null and is passed to ImageLoader2 as is.
     */
    private fun bindAvatarMode() {
        binding.userAvatar.apply {
            this.setMode(AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE,
                UserInfoFormatter.getFlagsForLevel(noteDetail?.user_info?.vuiType ?: 0)
            ))
            ImageLoader2.loadAvatar(this.context, noteDetail?.user_info?.avatar, this.avatar)
        }
    }

    private fun bindUserName() {
        binding.userName.bindCreatorCard(noteDetail?.user_info, null, null)
    }


    override fun onBindData(position: Int, item: NoteDetailBean) {
        noteDetail = item

        bindAvatarMode()

        bindUserName()

        item.display?.let { display ->
            // two-column card width; the cover height is kept between 3/4 and 4/3 of it
            val context = itemView.context
            val screenWidth = DensityUtil2.getScreenWidth(context)
            val horizontalPadding = DensityUtil2.dp2px(context, 25f + 2f)
            val columnWidth = (screenWidth - horizontalPadding) / 2

            // Example: on a 1080 px screen at density 3, the 27 dp padding is 81 px. columnWidth
            // is 999 / 2 = 499 by integer division, which gives minHeight = 374 and maxHeight =
            // 665.
            val minHeight = (columnWidth * (3f / 4f)).toInt()
            val maxHeight = (columnWidth * (4f / 3f)).toInt()

            val originalWidth = display.width ?: 0
            val originalHeight = display.height ?: 0
            // If either dimension is missing or not positive, both fall back to columnWidth, i.e.
            // a square source. The aspect ratio is therefore never built from one zero or null
            // side.
            val srcW = if (originalWidth > 0 && originalHeight > 0) originalWidth else columnWidth
            val srcH = if (originalWidth > 0 && originalHeight > 0) originalHeight else columnWidth

            val viewSize = ImageSizeCalculator.INSTANCE.calcClampedViewSize(
                srcW, srcH, columnWidth, minHeight, maxHeight
            )
            val viewW = viewSize.viewWidth
            val viewH = viewSize.viewHeight

            // The container, not the image view, gets the computed size. The same viewW and viewH
            // are then used for the resized URL and for the load request, so all three match.
            val coverParams = binding.coverContainer.layoutParams
            coverParams.width = viewW
            coverParams.height = viewH
            binding.coverContainer.layoutParams = coverParams

            val image = display.image
            // A null or empty image is still loaded, so the cover shows the placeholder instead of
            // the previous draft's image.
            if (!image.isNullOrEmpty()) {
                // process image
                if (image.startsWith("https://") || image.startsWith("http://")) {
                    // Only http and https URLs are rewritten to a resized variant for viewW x
                    // viewH; any other string goes to the loader unchanged.
                    val optimizedUrl =
                        ImageUrlUtil.toResizedUrl(image, viewW, viewH)
                    ImageLoader2.loadNoteImage(
                        itemView.context,
                        optimizedUrl,
                        binding.cover,
                        viewW,
                        viewH
                    )
                } else {
                    ImageLoader2.loadNoteImage(
                        itemView.context,
                        image,
                        binding.cover,
                        viewW,
                        viewH
                    )
                }
            } else {
                ImageLoader2.loadNoteImage(itemView.context, image, binding.cover, viewW, viewH)
            }
            // The title is hidden when null or empty, but its text is still assigned, so a reused
            // card does not keep an old title.
            binding.title.apply {
                visibility =
                    if (display.text_title.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = display.text_title
            }
        }
    }
}
