/*
 * Shows a nested sub-comment, a slimmer version of the top-level comment row. It uses a smaller
 * avatar mode, has no like button or reply list, and its badge shows only the author or
 * current-user roles. Click handlers are set once in init and read actionListener and comment when
 * tapped, so they follow the item bound last. setCommentActionListener must be called before any
 * tap or link click is delivered.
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
import com.ns.module.note.databinding.NoteCommentSubLayoutBinding

@SuppressLint("ClickableViewAccessibility")
class NoteCommentSubHolder(
    val binding: NoteCommentSubLayoutBinding
) : BaseViewBindingViewHolder<NoteCommentSubLayoutBinding>(binding),
    OnHolderBindDataListener<NoteNativeCommentBean> {
    private var actionListener: CommentActionListener? = null
    private var comment: NoteNativeCommentBean? = null

    init {
        // 扩大触摸区域
        TouchAreaExpander.expandTouchArea(binding.root, binding.avatar, binding.name, null)
        
        // 设置点击事件
        binding.avatar.setOnClickListener { actionListener?.onStartUserInfoPage(comment?.userId) }
        binding.root.setOnClickListener { actionListener?.onCommentSend(layoutPosition, comment) }
        // Returning true consumes the long press, so the root click does not also fire.
        binding.root.setOnLongClickListener {
            actionListener?.onCommentLongClick(layoutPosition, comment)
            true
        }
    }

    /**
     * Stores the item first because every bind step reads the comment field rather than the
     * argument.
     */
    override fun onBindData(position: Int, data: NoteNativeCommentBean?) {
        comment = data
        bindAvatar()
        bindBadge()
        bindName()
        bindAvatar()
        bindContent()
        bindTime()
        bindEmpty()
    }

    fun setCommentActionListener(l: CommentActionListener) {
        actionListener = l
    }

    private fun bindAvatar() {
        binding.avatar.let {
            // Uses the 24-size avatar mode, and a missing user or vuiType falls back to level 0.
            it.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8, UserInfoFormatter.getFlagsForLevel(comment?.user?.vuiType ?: 0)))
            ImageModels.loadAvatar(it.context, comment?.user?.avatar, it.getAvatar())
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

    private fun bindBadge() {
        binding.creatorTag.apply {
            // Unlike the top-level row, follow relations are ignored here. The badge shows only
            // for the author or the current user, and author wins when both apply.
            visibility = if (comment?.isAuthor() != true && comment?.isMe() != true) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (visibility == View.VISIBLE) {
                if (comment?.isAuthor() == true) {
                    text = "作者"
                } else if (comment?.isMe() == true) {
                    text = "我的"
                }
            }
        }
    }

    private fun bindContent() {
        binding.content.let {
            // The body is trimmed before HTML conversion, and a null link url reaches the listener
            // as an empty string.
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

    private fun bindTime() {
        // The millisecond timestamp is divided by 1000 before formatting, so 5000 becomes 5.
        val time = comment?.createTimeUnix?.let {
            CommonUtils.formatRelativeDate(it / 1000)
        } ?: ""
        var info = comment?.ipLocation ?: ""
        // With a location the text becomes time, space, location; without one it is just the time.
        // Either way it is followed by the grey reply label rendered through Html.fromHtml.
        info = if (info.isNotEmpty()) {
            "$time $info"
        } else {
            time
        }
        info = "$info <font color='#4B5563'>回复</font>"
        binding.publish.text = Html.fromHtml(info)
    }

    private fun bindEmpty() {
    }
}
