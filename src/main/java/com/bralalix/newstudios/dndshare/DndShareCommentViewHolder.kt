/*
 * Binds one root-comment row: the root comment's name, text, time point, image, action buttons,
 * reply label and avatar, then a newly inflated reply view for each entry in rootReplies beneath
 * it. bind is the entry point and passes the same permissions set and allowDelete flag to
 * bindComment and bindReply. Both of those use the same helpers, so root and reply rows follow the
 * same visibility and click rules. Every user action goes to one of the constructor callbacks
 * together with the comment or user it belongs to. Beyond the binding and those callbacks, the
 * holder keeps no state between binds.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ns.module.common.bean.DndShareComment
import com.ns.module.common.bean.DndShareUser
import com.ns.module.common.views.ClickableLinkMovementMethod
import com.ns.module.common.views.TouchAreaExpander
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndCommentBinding
import com.bralalix.newstudios.databinding.ItemDndCommentReplyBinding

class DndShareCommentViewHolder(
    private val binding: ItemDndCommentBinding,
    private val onReply: (comment: DndShareComment) -> Unit,
    private val onDelete: (comment: DndShareComment) -> Unit,
    private val onCopy: (comment: DndShareComment) -> Unit,
    private val onMentionClick: (user: DndShareUser?) -> Unit,
    private val onReviewTimeClick: (comment: DndShareComment?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Runs once per holder, because the root, avatar and name views are reused across binds. Reply
     * rows are new on each bind, so bindReply repeats this for each of them.
     */
    init {
        //扩大点击区域
        TouchAreaExpander.expandTouchArea(
            binding.root,
            binding.commentAvatar,
            binding.commentName,
            null
        )
    }

    fun bind(
        row: DndShareCommentRow, permissions: Set<String?>, allowDelete: Boolean,
        showCommentTimePoint: Boolean
    ) {
        val comment = row.comment
        val context: Context = binding.root.context
        // The time point is only offered for a root comment. Replies always get false in
        // bindReply.
        bindComment(
            comment,
            permissions,
            allowDelete,
            showCommentTimePoint && comment.isRootComment()
        )
        // The holder is recycled, so without this clear the reply views of a previously bound row
        // would pile up under this one.
        binding.commentRepliesContainer.removeAllViews()
        var i = 0
        for (reply in comment.rootReplies) {
            val replyBinding =
                ItemDndCommentReplyBinding.inflate(
                    LayoutInflater.from(context),

                    binding.commentRepliesContainer,
                    false
                )
            // A reply with no parentComment is treated as answering the root comment's author.
            val replyTo = reply.parentComment?.createUser ?: comment.createUser
            bindReply(replyBinding, reply, replyTo, permissions, allowDelete)
            // Every reply except the last gets the dpToPx(10) bottom padding. For example, with 3
            // replies, i = 0 and 1 get the gap and i = 2 (2 + 1 == 3) gets 0, so no gap trails the
            // list.
            replyBinding.replyBody.setPadding(
                replyBinding.replyBody.paddingLeft,
                replyBinding.replyBody.paddingTop,
                replyBinding.replyBody.paddingRight,
                if (i + 1 == comment.rootReplies.size) 0 else DndShareUi.dpToPx(
                    context,
                    10
                )
            )
            binding.commentRepliesContainer.addView(replyBinding.root)
            i++
        }
        binding.commentRepliesContainer.visibility =
            if (comment.rootReplies.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun bindComment(
        comment: DndShareComment,
        permissions: Set<String?>,
        allowDelete: Boolean,
        showCommentTimePoint: Boolean,
    ) {
        // Only a null nickname falls back to the fixed guest text; a blank one is shown as is.
        binding.commentName.setText(comment.createUser.nickname ?: "游客")
        // A root comment passes no reply target to the formatter.
        bindContent(binding.commentContent, comment, null)
        bindPointText(binding.commentPoint, comment, showCommentTimePoint)
        // A server-formatted time is used unless it is null or blank; otherwise createAt is
        // formatted locally.
        binding.commentTime.setText(
            comment.createdAtFormat?.takeUnless { it.isBlank() }
                ?: DndShareUi.formatDate(comment.createAt)
        )
        bindImages(comment, binding.commentPen, binding.commentImage)
        bindActions(
            comment,
            permissions,
            allowDelete,
            binding.commentCopy,
            binding.commentDelete,
            binding.commentReply
        )
        bindReplyLabel(binding.commentReplyLabel, comment, permissions)
        bindAvatar(binding.commentAvatar, comment.createUser)
    }

    private fun bindReply(
        replyBinding: ItemDndCommentReplyBinding,
        reply: DndShareComment,
        replyTo: DndShareUser,
        permissions: Set<String?>,
        allowDelete: Boolean
    ) {
        replyBinding.replyName.setText(reply.createUser.nickname ?: "游客")
        bindContent(replyBinding.replyContent, reply, replyTo)
        bindPointText(replyBinding.replyPoint, reply, false)
        replyBinding.replyTime.setText(
            reply.createdAtFormat?.takeUnless { it.isBlank() }
                ?: DndShareUi.formatDate(reply.createAt)
        )
        bindImages(reply, replyBinding.replyPen, replyBinding.replyImage)
        bindActions(
            reply,
            permissions,
            allowDelete,
            replyBinding.replyCopy,
            replyBinding.replyDelete,
            replyBinding.replyAction
        )
        bindReplyLabel(replyBinding.replyReplyLabel, reply, permissions)
        bindAvatar(replyBinding.replyAvatar, reply.createUser)
        TouchAreaExpander.expandTouchArea(
            replyBinding.replyBody,
            replyBinding.replyAvatar,
            replyBinding.replyName,
            null
        )
    }

    /**
     * Fixes the line height at 24 dp, then sets the text built by DndCommentMentionFormatter with
     * the secondary color and the mention callback. The transparent highlight avoids a tinted
     * background when a span is pressed. The movement method is what lets clickable spans receive
     * taps.
     */
    private fun bindContent(view: TextView, comment: DndShareComment, replyTo: DndShareUser?) {
        val context = view.context
        TextViewCompat.setLineHeight(view, DndShareUi.dpToPx(context, 24))
        view.setText(
            DndCommentMentionFormatter.buildCommentText(
                comment,
                replyTo,
                ContextCompat.getColor(context,R.color.dnd_detail_secondary), onMentionClick
            )
        )
        view.setHighlightColor(Color.TRANSPARENT)
        view.setMovementMethod(ClickableLinkMovementMethod.getInstance())
    }

    /**
     * The view is shown only when the flag is set and formatFrameRange() is not blank. For
     * example, if the flag is true but the range is blank, the view stays GONE. The listener is
     * cleared when the view is hidden, so a recycled view does not keep a stale click target.
     */
    private fun bindPointText(
        view: TextView, comment: DndShareComment, showCommentTimePoint: Boolean
    ) {
        val pointText = comment.formatFrameRange()
        view.text = if (showCommentTimePoint) pointText else ""
        view.visibility =
            if (showCommentTimePoint && pointText.isNotBlank()) View.VISIBLE else View.GONE
        view.setOnClickListener(if (view.visibility == View.VISIBLE) View.OnClickListener {
            onReviewTimeClick(
                comment
            )
        } else (null))
        view.setClickable(view.visibility == View.VISIBLE)
    }

    /**
     * Only the first image is loaded. The pen view is shown only when there are no images and
     * isNonEmpty(pathes) holds, so the pen and the image are never visible together.
     */
    private fun bindImages(comment: DndShareComment, penView: View, imageView: ImageView) {
        imageView.visibility = if (comment.images.isEmpty()) View.GONE else View.VISIBLE
        if (!comment.images.isEmpty()) {
            DndShareUi.loadImage(
                imageView,
                comment.images.firstOrNull()
            )
        }
        penView.visibility =
            if (comment.images.isEmpty() && isNonEmpty(comment.pathes)) View.VISIBLE else View.GONE
    }

    /**
     * A null replyNum counts as 0. For example, 5 shows "5", while 0 or null shows the fixed reply
     * text.
     */
    private fun bindReplyLabel(view: TextView, comment: DndShareComment, permissions: Set<String?>) {
        view.visibility =
            if (permissions.contains("createComment")) View.VISIBLE else View.GONE
        view.text =
            if ((comment.replyNum ?: 0) > 0) comment.replyNum.toString() else "回复"
        view.setOnClickListener { onReply(comment) }
    }

    /**
     * Copy and reply are both gated on the createComment permission. Delete is shown for the
     * current user's own comment, or when allowDelete and the deleteComment permission both hold.
     * For example, another user's comment with allowDelete true but without deleteComment hides
     * delete. Listeners are attached whether or not the views are visible.
     */
    private fun bindActions(
        comment: DndShareComment,
        permissions: Set<String?>,
        allowDelete: Boolean,
        copyView: View,
        deleteView: View,
        replyView: View
    ) {
        val canCreateComment = permissions.contains("createComment")
        copyView.visibility = if (canCreateComment) View.VISIBLE else View.GONE
        replyView.visibility = if (canCreateComment) View.VISIBLE else View.GONE
        val currentUser = DndShareSession.getUser()
        deleteView.visibility =
            if (comment.createUser.id != currentUser?.id && (!allowDelete || !permissions.contains("deleteComment"))
            ) View.GONE else View.VISIBLE
        replyView.setOnClickListener { onReply(comment) }
        deleteView.setOnClickListener { onDelete(comment) }
        copyView.setOnClickListener { onCopy(comment) }
    }

    /**
     * setOnClickListener makes the view clickable, so isClickable must be set after it. The avatar
     * then responds only when getXpcUserId returns an id. The nickname drawable is both the
     * placeholder and the error image, so a missing or failed headerImg still shows it.
     */
    private fun bindAvatar(view: ImageView, user: DndShareUser) {
        view.setOnClickListener { onMentionClick(user) }
        view.isClickable = DndShareUserXpcUtils.getXpcUserId(user) != null
        val nickname = user.nickname?.takeUnless { it.isBlank() } ?: "游客"
        val drawable = NicknameAvatarDrawable(nickname)
        Glide.with(view)
            .load(user.headerImg)
            .placeholder(drawable)
            .error(drawable)
            .circleCrop()
            .into(view)
    }
}
