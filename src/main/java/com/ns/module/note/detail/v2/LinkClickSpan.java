/*
 * A clickable text span that passes taps to an optional listener and reports each click to the
 * analytics auto-track helper. It draws its text in a color and size taken from resources, with no
 * underline.
 */
package com.ns.module.note.detail.v2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ns.module.common.ResourceIds;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LinkClickSpan extends ClickableSpan {

    View.OnClickListener clickListener;
    private Context context;
    private int colorRes;
    private int textSizeRes;

    /**
     * Uses the grey400 color resource and the text14 size resource.
     */
    public LinkClickSpan(Context context, View.OnClickListener clickListener) {
        this(context, clickListener, ResourceIds.ColorRes2.grey400, ResourceIds.DimenIds.text14);
    }

    public LinkClickSpan(Context context, View.OnClickListener clickListener, int colorRes) {
        this(context, clickListener, colorRes, ResourceIds.DimenIds.text14);
    }

    public LinkClickSpan(Context context, View.OnClickListener clickListener, int colorRes, int textSizeRes) {
        this.clickListener = clickListener;
        this.context = context;
        this.colorRes = colorRes;
        this.textSizeRes = textSizeRes;

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        // A null listener is allowed, and the click is still reported for tracking.
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Resources are looked up on every draw, so colorRes and textSizeRes must be valid ids for
        // the held context, or the lookup throws.
        ds.setColor(context.getResources().getColor(colorRes));
        ds.setTextSize(context.getResources().getDimensionPixelSize(this.textSizeRes));
        ds.setUnderlineText(false);
    }
}
