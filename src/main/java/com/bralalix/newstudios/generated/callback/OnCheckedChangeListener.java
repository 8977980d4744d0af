/*
 * Turns Android's CompoundButton check-change callback into one Listener call tagged with the int
 * sourceId given at construction, so a single receiver can serve many buttons and tell them apart
 * by that id.
 */
package com.bralalix.newstudios.generated.callback;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Listener listener;
    final int sourceId;
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton view, boolean isChecked);
    }

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @SensorsDataInstrumented
    @Override
    public final void onCheckedChanged(android.widget.CompoundButton view, boolean isChecked) {
        // The listener runs before the analytics helper sees the view, so a null listener throws
        // here and the view is never tracked.
        this.listener._internalCallbackOnCheckedChanged(this.sourceId, view, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
