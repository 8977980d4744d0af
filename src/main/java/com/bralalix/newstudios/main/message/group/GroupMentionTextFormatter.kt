/*
 * Colors @-mentions in chat text, pairing the nth @-fragment found by mentionPattern with the nth
 * entry of atUserIds. buildMentionTargets decides per fragment whether it has an id and is
 * clickable. applyMentionSpans then attaches either a MentionClickableSpan that reports that id to
 * the listener, or a plain color span.
 */
package com.bralalix.newstudios.main.message.group

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * 群聊文本 @ 展示工具。
 *
 * atUserIds 非空时，统一按正则识别 `@xxx` 片段：
 * - 有 userID 且传入点击回调时设置为可点击 span
 * - @所有人 只做高亮、不参与点击
 * - 对应位置没有 userID 但正文里仍出现 `@xxx` 时，也按普通 @ 颜色渲染
 */
object GroupMentionTextFormatter {

    private val mentionPattern = Regex("(?<![\\p{L}\\p{N}_.-])@[^\\s@，。！？、,.!?;；:：]+")

    @JvmStatic
    fun applyMentions(
        source: CharSequence,
        atUserIds: List<String>?,
        @ColorInt mentionColor: Int
    ): SpannableStringBuilder {
        return applyMentionSpans(source, atUserIds, mentionColor, null)
    }

    @JvmStatic
    fun applyMentionSpans(
        source: CharSequence,
        atUserIds: List<String>?,
        @ColorInt mentionColor: Int,
        clickListener: OnMentionClickListener?
    ): SpannableStringBuilder {
        val spannable = SpannableStringBuilder(source)
        // With null or empty ids the copy comes back unstyled, even when the text contains @
        // fragments.
        if (atUserIds.isNullOrEmpty()) {
            return spannable
        }

        val text = spannable.toString()
        buildMentionTargets(text, atUserIds).forEach { target ->
            val span = if (target.clickable && clickListener != null) {
                MentionClickableSpan(target.userId.orEmpty(), mentionColor, clickListener)
            } else {
                ForegroundColorSpan(mentionColor)
            }
            // IntRange is inclusive but setSpan's end is exclusive, so @Tom at 3..6 spans 3 to 7.
            // Text inserted later at either edge stays outside the span.
            spannable.setSpan(span, target.range.first, target.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    data class MentionTarget(
        val range: IntRange,
        val userId: String?,
        val clickable: Boolean
    )

    fun findMentionRanges(text: String): List<IntRange> {
        return mentionPattern.findAll(text)
            .map { it.range }
            .toList()
    }

    fun buildMentionTargets(text: String, atUserIds: List<String>): List<MentionTarget> {
        return findMentionRanges(text).mapIndexed { index, range ->
            val userId = atUserIds.getOrNull(index)
            val mentionText = text.substring(range)
            MentionTarget(
                range = range,
                userId = userId,
                clickable = !userId.isNullOrBlank() &&
                    userId != "__kImSDK_MesssageAtALL__" &&
                    mentionText != "@所有人"
            )
        }
    }

    private class MentionClickableSpan(
        private val userId: String,
        @ColorInt private val mentionColor: Int,
        private val clickListener: OnMentionClickListener
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            clickListener.onMentionClick(userId)
        }

        /**
         * Replaces ClickableSpan's default link color and underline, so clickable mentions look
         * like the plain colored ones.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = mentionColor
            ds.isUnderlineText = false
        }
    }

    interface OnMentionClickListener {
        fun onMentionClick(userId: String)
    }
}
