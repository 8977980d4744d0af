/*
 * Turns the URL spans of HTML-derived text into ClickableSpans. Each one passes the link's URL to
 * a listener, records the click through SensorsData auto-tracking, and draws in the blue2 color
 * with no underline. parseHtmlWithLinks parses an HTML string first. makeLinksClickable rewrites a
 * builder the caller already holds, in place, and returns that same object.
 */
package com.bralalix.newstudios.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;

public class SpannableContentParseUtil {
    public interface OnClickAHrefListener {
        void onClickAHref(String url);
    }


    public static SpannableStringBuilder makeLinksClickable(final Context context, SpannableStringBuilder spannableHtml, final OnClickAHrefListener listener) {
        // The query range ends one before the text length; a URLSpan is picked up if it overlaps
        // that range.
        int lastIndex = spannableHtml.length() - 1;
        URLSpan[] urls = spannableHtml.getSpans(0, lastIndex, URLSpan.class);
        for (URLSpan urlSpan : urls) {
            int start = spannableHtml.getSpanStart(urlSpan);
            int end = spannableHtml.getSpanEnd(urlSpan);
            int flags = spannableHtml.getSpanFlags(urlSpan);
            final String spanUrl = urlSpan.getURL();
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClickAHref(spanUrl);
                    }
                    // The click is tracked after the listener has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The color is read from resources each time the draw state is updated.
                    ds.setColor(context.getResources().getColor(R.color.blue2));
                    ds.setUnderlineText(false);
                }
            };
            // The URLSpan is removed before its replacement is set at the same start, end and
            // flags. A tap then runs only the listener, not also the URLSpan's default action of
            // opening the link.
            spannableHtml.removeSpan(urlSpan);
            spannableHtml.setSpan(clickable, start, end, flags);
        }
        return spannableHtml;
    }

    public static SpannableStringBuilder parseHtmlWithLinks(final Context context, String htmlString, final OnClickAHrefListener listener) {
        // Null or empty input returns an empty builder without parsing.
        if (TextUtils.isEmpty(htmlString)) {
            return new SpannableStringBuilder();
        }
        // The single-argument fromHtml turns anchor tags into URLSpan objects, which the loop
        // below replaces.
        Spanned spanned = Html.fromHtml(htmlString);
        SpannableStringBuilder spannableHtml = new SpannableStringBuilder(spanned);

        int lastIndex = spanned.length() - 1;
        URLSpan[] urls = spannableHtml.getSpans(0, lastIndex, URLSpan.class);
        for (URLSpan urlSpan : urls) {
            int start = spannableHtml.getSpanStart(urlSpan);
            int end = spannableHtml.getSpanEnd(urlSpan);
            int flags = spannableHtml.getSpanFlags(urlSpan);
            final String spanUrl = urlSpan.getURL();
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClickAHref(spanUrl);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.blue2));
                    ds.setUnderlineText(false);
                }
            };
            spannableHtml.removeSpan(urlSpan);
            spannableHtml.setSpan(clickable, start, end, flags);
        }
        return spannableHtml;
    }
}
