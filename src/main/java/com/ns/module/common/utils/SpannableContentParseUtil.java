/*
 * Turns an HTML string into styled text whose links report to a listener instead of opening
 * themselves. Html.fromHtml builds the spans, then each URLSpan is swapped for a ClickableSpan
 * over the same range with the same flags. That span passes the href to OnClickAHrefListener, logs
 * the click with the Sensors Data auto-track helper, and draws the link in a given color without
 * underline.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SpannableContentParseUtil {


    /**
     * 解析HTML格式用于显示，并且默认为a标签添加超链接
     */

    public static SpannableStringBuilder fromHtmlDefault(Context context, String srcHtml, OnClickAHrefListener listener) {
        return fromHtmlWithColor(context, srcHtml, "#E74B3B", listener);
    }

    /**
     * 解析HTML格式用于显示，并且为a标签添加超链接
     *
     * @param urlClickColor 超链接的颜色
     */

    public static SpannableStringBuilder fromHtmlWithColor(Context context, String srcHtml, String urlClickColor, OnClickAHrefListener listener) {
        // Null or empty input gives an empty builder and skips parsing.
        if (TextUtils.isEmpty(srcHtml)) {
            return new SpannableStringBuilder();
        }
        Spanned spanned = Html.fromHtml(srcHtml);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);

        // 获取标签内容并实现超链接标签点击功能
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spanned.length() - 1, URLSpan.class);
        for (URLSpan span : urlSpans) {
            int spanStart = spannableStringBuilder.getSpanStart(span);
            int spanEnd = spannableStringBuilder.getSpanEnd(span);
            int spanFlags = spannableStringBuilder.getSpanFlags(span);

            final String url = span.getURL();

            // As with any ClickableSpan, taps reach onClick only when the TextView has a movement
            // method such as LinkMovementMethod.
            ClickableSpan clickableSpan = new ClickableSpan() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClickAHref(url);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // urlClickColor is parsed on every draw, so it must be a form Color.parseColor
                    // accepts, e.g. "#RRGGBB"; a bad value throws at draw time, not when the text
                    // is built.
                    ds.setColor(Color.parseColor(urlClickColor));
                    //下划线
                    ds.setUnderlineText(false);
                }
            };
            // The URLSpan is removed because it is a ClickableSpan itself; left in place it would
            // compete for the tap and could open the link on its own.
            spannableStringBuilder.removeSpan(span);
            spannableStringBuilder.setSpan(clickableSpan, spanStart, spanEnd, spanFlags);
        }

        return spannableStringBuilder;

    }

    public interface OnClickAHrefListener {
        void onClickAHref(String url);
    }
}
