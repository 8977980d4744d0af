package com.ns.module.common.rich

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ns.module.common.R

/**
 * Turns the HTML that RichTextUtils.convertToHtml makes (links, @mentions, line breaks) into text
 * for a TextView: each link is drawn in the given colour without underline, and a tap on it
 * hands its address to the listener.
 */
object RichTextHelper {

    /** Receives the address of the tapped link. */
    fun interface OnRichTextClickListener {
        fun onClick(url: String?)
    }

    @JvmStatic
    @JvmOverloads
    fun createRichText(
        context: Context,
        text: String?,
        @ColorRes color: Int = R.color.rich_text_blue500,
        listener: OnRichTextClickListener? = null,
    ): SpannableStringBuilder {
        if (text.isNullOrEmpty()) return SpannableStringBuilder()
        val builder = SpannableStringBuilder(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY))
        val linkColor = ContextCompat.getColor(context, color)
        for (span in builder.getSpans(0, builder.length, URLSpan::class.java)) {
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            val url = span.url
            builder.removeSpan(span)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onClick(url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = linkColor
                    ds.isUnderlineText = false
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
