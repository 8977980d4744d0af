package com.bralalix.newstudios.dndshare

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ns.module.common.bean.DndShareComment
import com.ns.module.common.bean.DndShareUser

/**
 * Builds the shown text of a comment: an optional "回复 @name：" lead for replies, then the
 * content, with every "@nickname" of a mentioned user (and the reply target) drawn in the mention
 * colour and tappable.
 */
object DndCommentMentionFormatter {
    fun buildCommentText(
        comment: DndShareComment,
        replyTo: DndShareUser?,
        mentionColor: Int,
        onMentionClick: (DndShareUser?) -> Unit,
    ): CharSequence {
        val text = SpannableStringBuilder()
        val replyName = replyTo?.nickname?.takeUnless { it.isBlank() }
        if (replyTo != null && replyName != null) {
            text.append("回复 ")
            val start = text.length
            text.append("@").append(replyName)
            text.setSpan(mentionSpan(replyTo, mentionColor, onMentionClick), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.append("：")
        }
        val contentStart = text.length
        text.append(comment.content.orEmpty())
        comment.mentions.forEach { user ->
            val nickname = user.nickname?.takeUnless { it.isBlank() } ?: return@forEach
            val token = "@$nickname"
            var start = text.indexOf(token, contentStart)
            while (start >= 0) {
                text.setSpan(mentionSpan(user, mentionColor, onMentionClick), start, start + token.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(token, start + token.length)
            }
        }
        return text
    }

    private fun mentionSpan(user: DndShareUser, color: Int, onClick: (DndShareUser?) -> Unit) =
        object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(user)
            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }
}
