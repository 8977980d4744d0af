/*
 * Forwards a view click to a Listener together with the sourceId fixed at construction, so one
 * Listener can tell which of several views fired. Before forwarding it passes the view to
 * AudioPermissionHelper.onViewClick, and afterwards it reports the click to
 * SensorsDataAutoTrackHelper.
 */
package com.ns.module.account.login.generated.callback;

import helper.AudioPermissionHelper;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OnClickListener implements View.OnClickListener {
    final Listener listener;
    final int sourceId ;
    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AudioPermissionHelper.onViewClick(view);
        listener._internalCallbackOnClick(sourceId,view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , View view);
    }

}
