/*
 * Renders one note as an image card in a two- or three-column feed. onBindData stores the
 * NoteDetailBean, logs its first view, then fills the avatar, the creator line, the counter and a
 * cover sized from the screen width. Click handlers set up once in init go through companion
 * functions to the NoteActionListener given by setNoteActionListener, and each reads the holder's
 * current noteDetail when the click happens. Like events from NoteActionHub arrive through
 * likeObserver, which is attached on bind and detached in onViewRecycled2; when the hub reports a
 * change, the stored note is toggled and the counter redrawn.
 */
package com.ns.module.note.list.v2

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageModels
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.formatRelativeTime
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.note.AppResources
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteActionListener
import com.ns.module.note.NoteTracker
import com.ns.module.note.databinding.ItemNote2ImageCardBinding
import com.ns.module.note.detail.holder.ImageSizeCalculator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import event.LikeResult

@SuppressLint("ClickableViewAccessibility")
class Note2ImageViewHolder(val binding: ItemNote2ImageCardBinding) :
    BaseViewBindingViewHolder<ItemNote2ImageCardBinding>(binding),
    OnHolderBindDataListener<NoteDetailBean> {

    private var listener: NoteActionListener? = null
    private var noteDetail: NoteDetailBean? = null
    /**
     * Keeps the layout's own like icon and text colors from before any bind, so updateCounts can
     * restore them after eye mode has replaced both.
     */
    private val defaultLikeIcon = binding.likeIcon.drawable
    private val defaultCountColors = binding.likedCount.textColors

    private val likeObserver = Observer<LikeResult> { like ->
        onLikeChanged(this, like)
    }

    init {
        // Attached once per holder; the handlers read noteDetail and listener at click time, so a
        // recycled holder acts on whichever note it last bound.
        binding.root.setOnClickListener { onItemClick(this, it) }
        binding.likeIcon.setOnClickListener { onLikeClick(this, it) }
        // Tapping the count forwards to the like icon, so both views share one like path.
        binding.likedCount.setOnClickListener { onLikeCountClick(binding, it) }
    }

    /**
     * Shows either a view count with an eye icon (showEye true) or the like state and like count.
     * Each branch sets the icon, color and visibility itself, because the views may still hold an
     * earlier note that was in the other mode.
     */
    private fun updateCounts() {
        val nd = noteDetail
        if (nd?.showEye == true) {
            val countView = nd.count?.count_view ?: 0L
            // A missing or zero view count shows the literal "0" and is not formatted.
            val eye = if (countView > 0) CommonUtils.formatPlayCount(countView) else "0"
            binding.likedCount.text = eye
            binding.likedCount.visibility = View.VISIBLE
            binding.likedCount.setTextColor(
                itemView.context.resources
                    .getColor(AppResources.NoteColors.grey500)
            )
            binding.likeIcon.setImageResource(AppResources.DrawableRes2.note_card_view_icon)
            return
        }

        binding.likeIcon.setImageDrawable(defaultLikeIcon)
        binding.likedCount.setTextColor(defaultCountColors)
        // A null note or null is_liked draws as not liked; the count copies the icon's selected
        // state for its selector colors.
        binding.likeIcon.isSelected = nd?.is_liked ?: false
        binding.likedCount.isSelected = binding.likeIcon.isSelected
        val likeCountValue = nd?.count?.count_like ?: 0L
        // Unlike eye mode, a like count of zero hides the count.
        binding.likedCount.visibility = if (likeCountValue > 0) View.VISIBLE else View.GONE
        binding.likedCount.text = CommonUtils.formatPlayCount(likeCountValue)
    }

    private fun bindAvatar() {
        val avatarView: AvatarWithVView = binding.userAvatar
        // A missing user or vuiType falls back to level 0.
        val normalized = noteDetail?.user_info?.vuiType ?: 0
        val flags = UserInfoFormatter.getFlagsForLevel(normalized)
        val mode = if (noteDetail?.fromSearch == true) 4 else 16777216
        avatarView.setMode(AvatarWithVView.withMode(mode, flags))
        ImageModels.loadAvatar(avatarView.context, noteDetail?.user_info?.avatar, avatarView.avatar)
        avatarView.setOnClickListener { onAvatarClick(this, it) }
    }

    private fun bindUserInfo() {
        binding.userName.bindCreatorCard(
            noteDetail?.user_info,
            { onUserInfoClick(this) },
            { onVipClick(this) }
        )

        binding.publishTime.visibility = if (noteDetail?.fromSearch == true) View.VISIBLE else View.GONE
        if (binding.publishTime.visibility == View.VISIBLE) {
            binding.publishTime.text = formatRelativeTime(noteDetail?.add_time)
        }
    }

    private fun isLoggedIn(): Boolean = MagicSession.getInstance().isLoggedIn

    override fun onBindData(position: Int, noteDetailBean: NoteDetailBean) {
        // The flag is set on the bean itself, so binding the same bean again after scrolling logs
        // no second view.
        if (!noteDetailBean.isShowLog) {
            noteDetailBean.isShowLog = true
            NoteTracker.trackNoteView(noteDetailBean, noteDetailBean.cardFrom)
        }
        noteDetail = noteDetailBean

        // Paired with the removal in onViewRecycled2, so a holder gets like events only while it
        // shows a note.
        NoteActionHub.getLikeAction().observeForever(likeObserver)

        bindAvatar()
        bindUserInfo()
        updateCounts()

        val display = noteDetailBean.display
        if (display != null) {
            val screenWidthPx = DensityUtil2.getScreenWidth(itemView.context)
            // Large screens show three columns, otherwise two
            val bigScreen = noteDetailBean.allowBigScreen && ActivityScreenSizeHelper.screenInfo.value == true
            val horizontalPaddingPx = if (bigScreen) {
                DensityUtil2.dp2px(itemView.context, 10f * 2)
            } else {
                DensityUtil2.dp2px(itemView.context, 7.5f * 2)
            }
            // Example: on a 1080 px screen with 45 px of padding in two-column mode, imageW = 1035
            // / 2 = 517 (integer division), minHeight = 387 and maxHeight = 689; with three
            // columns and 60 px, imageW = 340.
            val imageW = (screenWidthPx - horizontalPaddingPx) / if (bigScreen) 3 else 2
            val minHeight = (imageW * 0.75f).toInt()
            val maxHeight = (imageW * 1.3333333333f).toInt()
            val displayWidth = noteDetailBean.display?.width ?: 0
            val displayHeight = noteDetailBean.display?.height ?: 0
            // Missing or non-positive source dimensions fall back to a square of the column width.
            val (w, h) = if (displayWidth > 0 && displayHeight > 0)
                displayWidth to displayHeight
            else
                imageW to imageW

            val clampedSize = ImageSizeCalculator.INSTANCE.calcClampedViewSize(
                w,
                h,
                imageW,
                minHeight,
                maxHeight
            )
            val cardWidth = clampedSize.viewWidth
            val cardHeight = clampedSize.viewHeight
            // The container is resized before loading, and the same width and height go into both
            // the resized URL and the loader, so the fetched image matches the box.
            binding.coverContainer.layoutParams = binding.coverContainer.layoutParams.apply {
                width = cardWidth
                height = cardHeight
            }

            val imageUrl = ImageUrlUtil.toResizedUrl(display.image, cardWidth, cardHeight)
            ImageModels.loadNoteImage(itemView.context, imageUrl, binding.cover, cardWidth, cardHeight)

            // A null or empty title hides the view; the text is assigned anyway.
            binding.title.visibility = if (!display.text_title.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.title.text = display.text_title
        }

        // Search cards get a 6 dp gap before the name block and others 3 dp; the params are
        // assigned back so the new margin is applied.
        binding.namePublishContainer.run {
            val layoutParams = layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart =
                DensityUtil2.dp2px(
                    itemView.context,
                    if (noteDetail?.fromSearch == true) 6f else 3f
                )
            this.layoutParams = layoutParams
        }
    }

    override fun onViewRecycled2() {
        super.onViewRecycled2()
        // Detaches the observer attached in onBindData, so like events stop reaching this holder
        // once it is recycled.
        NoteActionHub.getLikeAction().removeObserver(likeObserver)
    }

    fun setNoteActionListener(listener: NoteActionListener) {
        this.listener = listener
    }

    companion object {
        private fun onLikeCountClick(binding: ItemNote2ImageCardBinding, view: View) {
            clickaspect.ViewClickTracker.onViewClick(view)
            binding.likeIcon.performClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onLikeClick(holder: Note2ImageViewHolder, view: View) {
            clickaspect.ViewClickTracker.onViewClick(view)
            // 浏览眼：点击不触发点赞，也不跳转
            if (holder.noteDetail?.showEye == true) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // layoutPosition is read at click time, so it reflects list changes made since the
            // bind.
            holder.listener?.onLike(holder.layoutPosition, holder.noteDetail)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onItemClick(holder: Note2ImageViewHolder, view: View) {
            clickaspect.ViewClickTracker.onViewClick(view)
            holder.listener?.onStartDetailPage(holder.noteDetail)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onAvatarClick(holder: Note2ImageViewHolder, view: View) {
            clickaspect.ViewClickTracker.onViewClick(view)
            holder.listener?.onStartUserInfoPage(holder.noteDetail)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onUserInfoClick(holder: Note2ImageViewHolder) {
            holder.listener?.onStartUserInfoPage(holder.noteDetail)
        }

        private fun onVipClick(holder: Note2ImageViewHolder) {
            holder.listener?.onStartVipPage()
        }

        /**
         * Acts only when both the event and the bound note exist and isLikeChanged, given the note
         * id and its current is_liked, reports a change; then changeLike updates the bean and
         * updateCounts redraws from it.
         */
        private fun onLikeChanged(holder: Note2ImageViewHolder, like: LikeResult?) {
            if (like != null) {
                val note = holder.noteDetail
                if (note != null) {
                    if (NoteActionHub.INSTANCE.isLikeChanged(note.id, note.is_liked == true, like)) {
                        note.changeLike()
                        holder.updateCounts()
                    }
                }
            }
        }
    }
}
