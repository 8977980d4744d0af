/*
 * Shows one top-level comment: avatar, role badge, name card, rich-text body, time and location
 * with a grey reply label, like state and count, and its parent comment nested below when there is
 * one. Click handlers are attached once in init and read actionListener and comment only when
 * tapped, so they act on whichever item was bound last. onBindData stores the item first, and each
 * bind step then reads that stored field.
 */
package com.ns.module.note.comment.holder

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteNativeCommentBean
import com.ns.module.common.image.ImageModels
import com.ns.module.common.rich.RichTextHelper
import com.ns.module.common.rich.convertToHtml
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.ClickableLinkMovementMethod
import com.ns.module.common.views.TouchAreaExpander
import com.ns.module.note.CommentActionListener
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.NoteCommentLayoutBinding

@SuppressLint("ClickableViewAccessibility")
class NoteCommentHolder(
    val binding: NoteCommentLayoutBinding
) : BaseViewBindingViewHolder<NoteCommentLayoutBinding>(binding),
    OnHolderBindDataListener<NoteNativeCommentBean> {
    /**
     * Stays null until setCommentActionListener is called, and until then every tap, link click
     * and nested-list event is dropped.
     */
    private var actionListener: CommentActionListener? = null
    private var comment: NoteNativeCommentBean? = null

    init {
        // 扩大触摸区域
        TouchAreaExpander.expandTouchArea(binding.root, binding.avatar, binding.name, binding.approve)
        
        // 设置点击事件
        binding.avatar.setOnClickListener { actionListener?.onStartUserInfoPage(comment?.userId) }
        binding.approve.setOnClickListener { actionListener?.onCommentLike(layoutPosition, comment) }
        binding.root.setOnClickListener { actionListener?.onCommentSend(layoutPosition, comment) }
        // Returning true marks the long press as consumed, so the root's ordinary click does not
        // also fire after it.
        binding.root.setOnLongClickListener {
            actionListener?.onCommentLongClick(layoutPosition, comment)
            true
        }
    }

    fun setCommentActionListener(l: CommentActionListener) {
        actionListener = l
    }

    override fun onBindData(position: Int, data: NoteNativeCommentBean?) {
        comment = data
        bindAvatar()
        bindBadge()
        bindName()
        bindAvatar()
        bindContent()
        bindTimeAndLocation()
        bindLike()
        bindReplies()
    }

    private fun bindAvatar() {
        binding.avatar.let {
            // A missing user or vuiType falls back to level 0 when choosing the avatar's flag
            // mode.
            it.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_36_V_10, UserInfoFormatter.getFlagsForLevel(comment?.user?.vuiType ?: 0)))
            ImageModels.loadAvatar(it.context, comment?.user?.avatar, it.getAvatar())
        }
    }

    private fun bindBadge() {
        binding.creatorTag.apply {
            // The badge appears only for the author, the current user, or a follow relation. When
            // several apply, the text is picked in the order author, then follow relation, then
            // me. For example, the current user's own comment on their own note reads as author.
            visibility = if (comment?.isAuthor() != true && comment?.isMe() != true && comment?.hasFollowRelation() != true) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (visibility == View.VISIBLE) {
                if (comment?.isAuthor() == true) {
                    text = "作者"
                } else if (comment?.hasFollowRelation() == true) {
                    // Within a follow relation, the label is the fan label when isBFollowA is true
                    // and the friend label otherwise.
                    text = if (comment?.isBFollowA() == true) "你的粉丝" else "朋友"
                } else if (comment?.isMe() == true) {
                    text = "我的"
                }
            }
        }
    }

    private fun bindName() {
        binding.name.bindCreatorCard(
            comment?.user,
            {
                actionListener?.onStartUserInfoPage(comment?.user?.id)
            },
            {
                actionListener?.onCommentStartVipPage()
            }
        )
    }

    private fun bindContent() {
        binding.content.let {
            // The body is trimmed, converted to HTML and turned into clickable rich text. A null
            // link url reaches the listener as an empty string.
            val contentText = comment?.contentText?.trim()
            it.movementMethod = ClickableLinkMovementMethod.getInstance()
            it.text = RichTextHelper.createRichText(
                it.context,
                convertToHtml(contentText, null, true),
                NoteResources.NoteColors.note_content_blue_link_color
            ) { url ->
                actionListener?.onCommentRichTextClick(url ?: "")
            }
        }
    }

    private fun bindTimeAndLocation() {
        val time = comment?.createTimeUnix?.let {
            // createTimeUnix is divided by 1000 before formatting, so 90000 becomes 90.
            CommonUtils.formatRelativeDate(it / 1000)
        } ?: ""
        var info = comment?.ipLocation ?: ""
        // Puts the location after the time with a space, or uses the time alone when there is no
        // location. A grey reply label is then appended, and Html.fromHtml renders the font tag.
        info = if (info.isNotEmpty()) {
            "$time $info"
        } else {
            time
        }
        info = "$info <font color='#4B5563'>回复</font>"
        binding.publish.text = Html.fromHtml(info)
    }

    private fun bindLike() {
        // Only a currentUserLike of exactly 1 counts as liked, and any other value or a null
        // comment shows the unliked state.
        val like = comment != null && comment?.currentUserLike == 1
        val likeCount = comment?.likeCount ?: 0L
        val likeCountText = if (likeCount > 0) {
            likeCount.toString()
        } else {
            ""
        }
        binding.approveIcon.setSelected(like)
        binding.approveText.apply {
            isSelected = like
            // A count of zero or less hides the count text entirely rather than showing 0.
            visibility = if (likeCount <= 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (visibility == View.VISIBLE) {
                text = likeCountText
            }
        }
    }

    private fun bindReplies() {
        binding.subList.apply {
            // Each bind with a parent builds a fresh layout manager and NoteDetailAdapter holding
            // that single parent comment. The listener is passed on only if it was already set at
            // bind time.
            if (comment?.parent == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
                val adapter = com.ns.module.note.detail.NoteDetailAdapter()
                actionListener?.let {
                    adapter.setCommentActionListener(it)
                }
                val segment = adapter.addGroup(com.ns.module.note.detail.NoteDetailAdapter.SEGMENT_COMMENT_SUB_TYPE)
                comment?.parent?.let { parentComment ->
                    parentComment.noteUserId = comment?.noteUserId
                    segment.addItem(105, parentComment)
                }
                this.adapter = adapter
            }
        }
    }
}
