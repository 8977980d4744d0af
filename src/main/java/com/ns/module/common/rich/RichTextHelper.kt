/*
 * Turns an HTML string into styled text with clickable links. Html.fromHtml parses the markup, and
 * each URLSpan it produced is swapped in place for a ClickableSpan over the same range with the
 * same flags. A click hands that link's URL to the optional listener and records the click with
 * the Sensors Data tracker.
 */
package com.ns.module.common.rich

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

import com.ns.module.common.ResourceIds
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

object RichTextHelper {

    /**
     * 以html 标签表述的 html文本, 返回显示文字，其中的 a 标签替换为可点击的 span
     * 一个elementHtml 中可能混杂很多的 html 标签
     * */
    @JvmStatic
    @JvmOverloads
    fun createRichText(
        context: Context,
        text: String?,
        color: Int = ResourceIds.ColorRes2.rich_text_blue500,
        listener: OnRichTextClickATagListener? = null
    ): SpannableStringBuilder {
        // Null or empty input returns an empty builder without parsing.
        if (TextUtils.isEmpty(text)) return SpannableStringBuilder()
        val fromHtml = Html.fromHtml(text)
        val spannableStringBuilder =
            SpannableStringBuilder(fromHtml)
        // 注意此处是按照 fromHtml 提供的 urlSpan 进行处理
        val urlSpans = spannableStringBuilder.getSpans(
            0,
            fromHtml.length,
            URLSpan::class.java
        )!!
        //url替换
        for (urlSpan in urlSpans) {
            // Range and flags are read before removeSpan, because a removed span no longer reports
            // them.
            val start = spannableStringBuilder.getSpanStart(urlSpan)
            val end = spannableStringBuilder.getSpanEnd(urlSpan)
            val flags = spannableStringBuilder.getSpanFlags(urlSpan)
            val url = urlSpan.url
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    // With no listener, a click only records tracking.
                    listener?.onClickATag(url)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The colour is resolved from the color resource id on every draw, so color
                    // must be a colour resource id, not an ARGB value.
                    ds.color = context.resources.getColor(color)
                    //去掉下划线
                    ds.isUnderlineText = false
                }
            }
            //移除原有的span
            spannableStringBuilder.removeSpan(urlSpan)
            //设置自己的span
            spannableStringBuilder.setSpan(clickableSpan, start, end, flags)
        }
        return spannableStringBuilder
    }
}
