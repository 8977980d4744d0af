/*
 * Adapts a View click into a call on a Listener, passing the int id fixed at construction so one
 * Listener can serve many views. The click is also reported to ViewClickTracker before the
 * delegated call and to the Sensors helper after it.
 */
package com.ns.module.home.generated.callback;

import clickaspect.ViewClickTracker;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OnClickListener implements android.view.View.OnClickListener{
    @Override
    @SensorsDataInstrumented
    public void onClick(android.view.View view) {
        ViewClickTracker.trackClick(view);
        listener._internalCallbackOnClick(callbackId, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    final Listener listener;
    /**
     * Handed back unchanged as sourceId so the listener can tell which view fired.
     */
    final int callbackId;
    public interface Listener {
        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.callbackId = sourceId;
    }

}
