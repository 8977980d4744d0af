/*
 * Clickable text span that calls an optional listener and then reports the click through the
 * Sensors Data auto-track helper. Its text uses the colour and size from the given resource ids,
 * grey400 and text14 by default, and is never underlined.
 */
package com.ns.module.common.views;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ns.module.common.ResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextLinkSpan extends ClickableSpan {
    View.OnClickListener listener;

    private int colorRes;
    private int textSizeRes;
    private Context context;

    public TextLinkSpan(Context context, View.OnClickListener listener) {
        this(context, listener, ResourceIds.ColorRes2.grey400, ResourceIds.DimenIds.text14);
    }

    public TextLinkSpan(Context context, View.OnClickListener listener, int colorRes) {
        this(context, listener, colorRes, ResourceIds.DimenIds.text14);
    }


    public TextLinkSpan(Context context, View.OnClickListener listener, int colorRes, int textSizeRes) {
        this.listener = listener;
        this.context = context;
        this.colorRes = colorRes;
        this.textSizeRes = textSizeRes;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        // Runs even when listener is null, so every click is reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Resources are looked up on every updateDrawState call, so the stored context must stay
        // usable while the span is shown.
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setTextSize(context.getResources().getDimensionPixelSize(textSizeRes));
        ds.setUnderlineText(false);
    }
}
