/*
 * Forwards each view click to a shared Listener together with the sourceId fixed at construction,
 * so one listener can tell many views apart.
 */
package com.bralalix.newstudios.generated.callback;

import clickaspect.ViewClickTracker;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // ViewClickTracker records the click before the listener runs, and the Sensors helper
        // records it after the listener returns.
        ViewClickTracker.trackClick(view);
        listener._internalCallbackOnClick(sourceId, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View view);
    }
}
