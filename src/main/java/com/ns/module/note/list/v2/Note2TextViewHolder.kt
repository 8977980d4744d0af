/*
 * Binds one NoteDetailBean to a text-only note card showing the author avatar and name, an
 * optional publish time, title and description, and a counter. The counter shows either the view
 * count or the like count. onBindData stores the bean, tracks the first impression, registers
 * likeObserver and then fills each area. Clicks are routed to the NoteActionListener passed to
 * setListener. Like events from NoteActionHub update the held bean and redraw the counter until
 * onViewRecycled2 removes the observer.
 */
package com.ns.module.note.list.v2

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.formatRelativeTime
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteActionListener
import com.ns.module.note.NoteResources
import com.ns.module.note.NoteTracker
import com.ns.module.note.databinding.ItemNote2TextCardBinding
import com.dorrono.libs.basiclib.DensityUtil2
import event.LikeResult

/**
 * 图文卡片 ViewHolder — 纯文字型（item_note_2_text_card.xml）
 */
@SuppressLint("ClickableViewAccessibility")
class Note2TextViewHolder(
    val binding: ItemNote2TextCardBinding
) : BaseViewBindingViewHolder<ItemNote2TextCardBinding>(binding),
    OnHolderBindDataListener<NoteDetailBean> {

    /**
     * Click lambdas and likeObserver read this field when they fire, so they act on the note of
     * the latest bind.
     */
    private var noteDetail: NoteDetailBean? = null
    private var listener: NoteActionListener? = null
    /**
     * Captured before any bind so updateCountViews can restore the like icon and count colours
     * after a view-count bind replaced them on this reused holder.
     */
    private val defaultLikeIconDrawable = binding.like_icon.drawable
    private val defaultLikedCountColors = binding.liked_count.textColors

    init {
        binding.root.setOnClickListener {
            listener?.onStartDetailPage(noteDetail)
        }
        binding.like_icon.setOnClickListener {
            // Likes are sent only in like mode; with showEye the counter shows views and the tap
            // is ignored. Before any bind, onLike is still called, with null.
            if (noteDetail == null || !noteDetail!!.showEye) {
                listener?.onLike(layoutPosition, noteDetail)
            }
        }
        binding.liked_count.setOnClickListener { binding.like_icon.performClick() }
    }

    /**
     * Applies a like event only when isLikeChanged reports a change for this note's id and current
     * liked state, then calls changeLike and redraws the counter.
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
        // The flag lives on the bean, so the impression is tracked once per bean object even
        // across rebinds.
        if (!noteDetailBean.isShowLog) {
            noteDetailBean.isShowLog = true
            NoteTracker.trackNoteView(noteDetailBean, noteDetailBean.cardFrom)
        }

        this.noteDetail = noteDetailBean

        // Paired with removeObserver in onViewRecycled2.
        NoteActionHub.getLikeAction().observeForever(likeObserver)

        bindAvatar()
        bindUserAndTime()
        updateTextViews()
        updateCountViews()

        // The cast requires the container's parent to be a LinearLayout; the margin is 6dp for
        // search results and 3dp otherwise.
        val params = binding.name_publish_container.layoutParams as LinearLayout.LayoutParams
        params.marginStart = DensityUtil2.dpToPx(
            itemView.context,
            if (noteDetail!!.fromSearch) 6f else 3f
        )
        binding.name_publish_container.setLayoutParams(params)
    }

    override fun onViewRecycled2() {
        super.onViewRecycled2()
        NoteActionHub.getLikeAction().removeObserver(likeObserver)
    }

    private fun isLoggedIn(): Boolean {
        return com.ns.module.common.http.MagicSession.getInstance().isLoggedIn
    }

    /**
     * 更新文字区域可见性与内容
     *
     * divider 规则：仅当 description 可见时才显示
     */
    private fun updateTextViews() {
        // 描述（text_content）
        binding.description.visibility = if (!noteDetail?.display?.text_content.isNullOrEmpty())
            View.VISIBLE
        else
            View.GONE
        if (binding.description.visibility == View.VISIBLE) {
            binding.description.text = noteDetail?.display?.text_content
        }

        // 标题（text_title）
        binding.title.visibility = if (!noteDetail?.display?.text_title.isNullOrEmpty())
            View.VISIBLE
        else
            View.GONE
        binding.title.text = noteDetail?.display?.text_title

        // 分割线：仅当 description 可见时显示
        binding.divider.visibility = if (binding.description.visibility == View.VISIBLE)
            View.VISIBLE
        else
            View.GONE
    }

    private fun updateCountViews() {
        // In view mode the count is always visible, grey, with the view icon, and missing or 0
        // views shows "0". In like mode the saved defaults return, selection follows is_liked, and
        // the count hides when likes are 0 or missing; for example, count_like null gives 0 and
        // GONE.
        if (noteDetail != null && noteDetail!!.showEye) {
            val viewCount: Long = noteDetail!!.count?.count_view ?: 0L
            binding.liked_count.text = if (viewCount > 0) {
                CommonUtils.formatPlayCount(viewCount)
            } else {
                "0"
            }
            binding.liked_count.visibility = View.VISIBLE
            binding.liked_count.setTextColor(
                itemView.context.resources.getColor(NoteResources.NoteColors.grey500)
            )
            binding.like_icon.setImageResource(NoteResources.DrawableRes2.note_card_view_icon)
        } else {
            binding.like_icon.setImageDrawable(defaultLikeIconDrawable)
            binding.liked_count.setTextColor(defaultLikedCountColors)
            binding.like_icon.setSelected(noteDetail?.is_liked == true)
            binding.liked_count.setSelected(binding.like_icon.isSelected)

            val likeCount: Long = noteDetail?.count?.count_like ?: 0L
            binding.liked_count.visibility = if (likeCount <= 0) View.GONE else View.VISIBLE
            binding.liked_count.text = CommonUtils.formatPlayCount(likeCount)
        }
    }

    private fun bindAvatar() {
        val avatarView = binding.user_avatar
        // Without user_info the level is 0 and the avatar URL passed is null; the base mode
        // differs for search results.
        val level: Int = noteDetail!!.user_info?.vuiType ?: 0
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

        // The relative publish time appears only on search-result cards.
        binding.publish_time.visibility = if (noteDetail!!.fromSearch) View.VISIBLE else View.GONE
        if (binding.publish_time.visibility == View.VISIBLE) {
            binding.publish_time.text = formatRelativeTime(noteDetail!!.add_time)
        }
    }

    /**
     * Every callback uses a null-safe call, so clicks before this is set do nothing.
     */
    fun setListener(l: NoteActionListener) {
        this.listener = l
    }
}
