/*
 * Turns an HTML string into styled text. Html.fromHtml gives one URLSpan per <a href>, and each is
 * swapped for a ClickableSpan over the same range and flags. The new span draws in colorRes with
 * no underline and passes the href to the listener. Null or empty input gives an empty builder.
 */
package com.ns.module.note.rich

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.annotation.ColorRes
import com.ns.module.common.R

fun buildRichText(
    context: Context,
    t: String?,
    @ColorRes colorRes: Int = R.color.note_content_blue_link_color,
    onClick: OnNote2RichTextClickATagListener? = null
): SpannableStringBuilder {
    if (t.isNullOrEmpty()) {
        return SpannableStringBuilder()
    }
    val source = Html.fromHtml(t)
    val spanner = SpannableStringBuilder(source)
    // The spans are gathered before the loop, so removing and adding spans inside it does not
    // change what is visited.
    val urlSpans = spanner.getSpans(0, spanner.length, URLSpan::class.java)
    urlSpans.forEach { urlSpan ->
        val start = spanner.getSpanStart(urlSpan)
        val end = spanner.getSpanEnd(urlSpan)
        val flags = spanner.getSpanFlags(urlSpan)
        val url = urlSpan.url
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick?.onClickATag(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The color is resolved from the resource on every draw.
                ds.color = context.resources.getColor(colorRes)
                ds.isUnderlineText = false
            }
        }
        spanner.removeSpan(urlSpan)
        spanner.setSpan(clickSpan, start, end, flags)
    }
    return spanner
}
