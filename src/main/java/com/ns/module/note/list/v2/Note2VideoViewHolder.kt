/*
 * Binds one NoteDetailBean to a cover-image note card with the author avatar and name, an optional
 * publish time, a title and a view-or-like counter. onBindData tracks the first impression, starts
 * observing like events, and binds author and counter. It then sizes the cover from the screen's
 * column width and the image's original size before loading a URL resized to that size. The
 * isObserving flag pairs startObserving in onBindData with stopObserving in onViewRecycled2.
 * Clicks go to the NoteActionListener from setListener, and likes are ignored while the counter
 * shows views.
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
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.formatRelativeTime
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteActionListener
import com.ns.module.note.NoteResources
import com.ns.module.note.NoteTracker
import com.ns.module.note.databinding.ItemNote2VideoCardBinding
import com.ns.module.note.detail.holder.ImageSizeCalculator
import com.dorrono.libs.basiclib.DensityUtil2
import event.LikeResult

/**
 * 视频卡片 ViewHolder — 纯封面型（item_note_2_video_card.xml）
 */
@SuppressLint("ClickableViewAccessibility")
class Note2VideoViewHolder(
    val binding: ItemNote2VideoCardBinding
) : BaseViewBindingViewHolder<ItemNote2VideoCardBinding>(binding),
    OnHolderBindDataListener<NoteDetailBean> {

    private var noteDetail: NoteDetailBean? = null
    private var listener: NoteActionListener? = null

    /**
     * True while likeObserver is registered; stops repeated binds without a recycle from
     * registering it twice and makes stopObserving a no-op when nothing is registered.
     */
    private var isObserving: Boolean = false

    /**
     * Saved from the inflated layout so like mode can undo the icon and colour swapped in by view
     * mode on a reused holder.
     */
    private val defaultLikeIconDrawable = binding.like_icon.drawable
    private val defaultLikedCountColors = binding.liked_count.textColors

    init {
        binding.root.setOnClickListener {
            listener?.onStartDetailPage(noteDetail)
        }
        binding.like_icon.setOnClickListener {
            // In view-count mode the tap is swallowed; with no bean yet onLike still receives
            // null.
            if (noteDetail != null && noteDetail!!.showEye) {
                return@setOnClickListener
            }
            listener?.onLike(layoutPosition, noteDetail)
        }
        binding.liked_count.setOnClickListener { binding.like_icon.performClick() }
    }

    /**
     * Applies an event only when isLikeChanged says this note's liked state differs, then calls
     * changeLike and redraws the counter.
     */
    private val likeObserver = Observer<LikeResult?> { likeResult: LikeResult? ->
        if (likeResult != null && noteDetail != null && NoteActionHub.INSTANCE.isLikeChanged(
                noteDetail!!.id, noteDetail!!.is_liked == true, likeResult
            )
        ) {
            noteDetail!!.changeLike()
            updateCountViews()
        }
    }

    override fun onBindData(position: Int, noteDetailBean: NoteDetailBean) {
        // Tracked once per bean object, since the flag is stored on the bean.
        if (!noteDetailBean.isShowLog) {
            noteDetailBean.isShowLog = true
            NoteTracker.trackNoteView(noteDetailBean, noteDetailBean.cardFrom)
        }

        this.noteDetail = noteDetailBean

        startObserving()

        bindAvatar()
        bindUserAndTime()
        updateCountViews()

        val display = noteDetailBean.display
        // With no display data the cover and title are left untouched by this bind.
        if (display != null) {
            val screenW = DensityUtil2.getScreenWidth(itemView.context)
            // Three columns are used only when the note allows big screens and screenInfo holds
            // true; otherwise two. For example, if dpToPx(15f) returns 45 on a 1080 px screen,
            // colW is (1080 - 45) / 2 = 517.
            val colW = if (noteDetailBean.allowBigScreen &&
                ActivityScreenSizeHelper.screenInfo.value != null &&
                ActivityScreenSizeHelper.screenInfo.value!!
            ) {
                (screenW - DensityUtil2.dpToPx(
                    itemView.context,
                    20f
                )) / 3
            } else {
                (screenW - DensityUtil2.dpToPx(
                    itemView.context,
                    15f
                )) / 2
            }

            // Height bounds derived from colW: 517 gives fixedH (517 * 3 / 4) = 387 and maxH 517 *
            // 1.3333334 = 689, both truncated to Int.
            val fixedH = (colW * 3f / 4f).toInt()
            val maxH = (colW * 1.3333334f).toInt()

            val origWidth: Int = noteDetailBean.display?.width ?: 0
            val origHeight: Int = noteDetailBean.display?.height ?: 0
            // 原始宽高任一无效时按列宽的正方形计算
            val (origW, origH) =
                if (origWidth > 0 && origHeight > 0) origWidth to origHeight else colW to colW

            // Receives the original size, column width and both heights; the returned width and
            // height drive both the layout and the image request.
            val clamped = ImageSizeCalculator.INSTANCE.calcClampedViewSize(origW, origH, colW, fixedH, maxH)
            val viewW = clamped.viewWidthValue
            val viewH = clamped.viewHeightValue

            // The cover's layout size is set before loading so the view matches the size requested
            // below.
            val coverParams = binding.cover.layoutParams
            coverParams.width = viewW
            coverParams.height = viewH
            binding.cover.setLayoutParams(coverParams)

            // Passes the clamped view size so the requested image matches the cover.
            val resizedUrl = ImageUrlUtil.toResizedUrl(
                display.image,
                viewW, viewH
            )
            ImageLoader2.loadNoteImage(itemView.context, resizedUrl, binding.cover, viewW, viewH)

            // Hidden when the title is null or empty.
            binding.title.visibility = if (!display.text_title.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.title.text = display.text_title
        }

        // The cast requires the parent to be a LinearLayout; the margin is 6dp for search results
        // and 3dp otherwise.
        val params = binding.name_publish_container.layoutParams as LinearLayout.LayoutParams
        params.marginStart = DensityUtil2.dpToPx(
            itemView.context,
            if (noteDetail!!.fromSearch) 6f else 3f
        )
        binding.name_publish_container.setLayoutParams(params)
    }

    override fun onViewRecycled2() {
        super.onViewRecycled2()
        // Drops the like observer so a recycled holder no longer reacts to events for its old
        // note.
        stopObserving()
    }

    private fun isLoggedIn(): Boolean {
        return com.ns.module.common.http.MagicSession.getInstance().isLoggedIn
    }

    private fun startObserving() {
        if (isObserving) return
        isObserving = true
        NoteActionHub.getLikeAction().observeForever(likeObserver)
    }

    private fun stopObserving() {
        if (!isObserving) return
        isObserving = false
        NoteActionHub.getLikeAction().removeObserver(likeObserver)
    }

    private fun updateCountViews() {
        // In view mode the count is always visible in grey with the view icon, and 0 or missing
        // views shows "0". In like mode the default icon and colours return, selection follows
        // is_liked, and a like count of 0 or missing hides the text.
        if (noteDetail != null && noteDetail!!.showEye) {
            val viewCount: Long = noteDetail!!.count?.count_view ?: 0L
            binding.liked_count.text = if (viewCount > 0)
                CommonUtils.formatPlayCount(viewCount)
            else
                "0"
            binding.liked_count.setTextColor(
                itemView.context.resources.getColor(NoteResources.NoteColors.grey500)
            )
            binding.liked_count.visibility = View.VISIBLE
            binding.like_icon.setImageResource(NoteResources.DrawableRes2.note_card_view_icon)
        } else {
            binding.like_icon.setImageDrawable(defaultLikeIconDrawable)
            binding.liked_count.setTextColor(defaultLikedCountColors)
            binding.like_icon.setSelected(noteDetail?.is_liked == true)
            binding.liked_count.setSelected(binding.like_icon.isSelected())

            val likeCount: Long = noteDetail?.count?.count_like ?: 0L
            binding.liked_count.visibility = if (likeCount <= 0) View.GONE else View.VISIBLE
            binding.liked_count.text = CommonUtils.formatPlayCount(likeCount)
        }
    }

    private fun bindAvatar() {
        val avatarView = binding.user_avatar
        // A missing user_info gives level 0 and a null avatar URL; the base mode differs for
        // search results.
        val level: Int = if (noteDetail!!.user_info != null)
            noteDetail!!.user_info!!.vuiType
        else
            0
        val flags: Int = UserInfoFormatter.getFlagsForLevel(level)
        val baseMode =
            if (noteDetail!!.fromSearch) AvatarWithVView.AVATAR_24_V_8 else AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE
        avatarView.setMode(AvatarWithVView.withMode(baseMode, flags))
        ImageLoader2.loadAvatar(
            avatarView.context,
            if (noteDetail!!.user_info != null) noteDetail!!.user_info!!.avatar else null,
            avatarView.avatar
        )
        avatarView.setOnClickListener { listener?.onStartUserInfoPage(noteDetail) }
    }

    private fun bindUserAndTime() {
        binding.user_name.bindCreatorCard(
            noteDetail?.user_info,
            { -> listener?.onStartUserInfoPage(noteDetail) },
            { -> listener?.onStartVipPage() },
        )

        // The relative publish time is shown only for search results.
        val showDate = noteDetail!!.fromSearch
        binding.publish_time.visibility = if (showDate) View.VISIBLE else View.GONE
        if (binding.publish_time.visibility == View.VISIBLE) {
            binding.publish_time.text = formatRelativeTime(noteDetail!!.add_time)
        }
    }

    /**
     * Callbacks are all null-safe, so clicks before this is called are ignored.
     */
    fun setListener(l: NoteActionListener) {
        this.listener = l
    }
}
