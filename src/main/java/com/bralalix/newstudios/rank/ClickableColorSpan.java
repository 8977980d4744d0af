/*
 * A ClickableSpan that paints its text range in a color and size taken from resources, with no
 * underline, and forwards clicks to an optional listener before reporting them to the Sensors Data
 * click tracker. The shorter constructors delegate to the full one and fill in grey400 and text12
 * as defaults.
 */
package com.bralalix.newstudios.rank;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;

public class ClickableColorSpan extends ClickableSpan {
    View.OnClickListener clickListener;
    private Context context;
    private int colorResId;
    private int textSizeResId;

    public ClickableColorSpan(Context context, View.OnClickListener clickListener) {
        this(context, clickListener, R.color.grey400, R.dimen.text12);
    }

    public ClickableColorSpan(Context context, View.OnClickListener clickListener, int colorResId) {
        this(context, clickListener, colorResId, R.dimen.text12);
    }

    public ClickableColorSpan(Context context, View.OnClickListener clickListener, int colorResId, int textSizeSpRes) {
        this.clickListener = clickListener;
        this.context = context;
        this.colorResId = colorResId;
        this.textSizeResId = textSizeSpRes;
    }

    /**
     * A null listener is allowed: the click is still reported to the tracker but triggers no
     * action.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(@NonNull View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Color and size are resolved on every redraw through the stored context, so both ids must
        // exist in that context's resources.
        ds.setColor(context.getResources().getColor(colorResId));
        ds.setTextSize(context.getResources().getDimensionPixelSize(textSizeResId));
        ds.setUnderlineText(false);
    }
}
