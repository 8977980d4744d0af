package com.ns.module.card.generated.callback;

import helper.AudioPermissionHelper;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A callback class for View.OnClickListener instances that are called when the view is clicked on to invoke
 * the provided Listeners callback method.
 */
public final class OnClickListener implements View.OnClickListener {
        /**
         * Both values are fixed at construction, so every click on this view reports the same
         * position to the same listener.
         */
        final Listener listener;
        final int position;

    /**
     * Creates a new View.OnClickListener that notifies the given Listener's
     * callback method when called with the given position.
     * @param listener Listener that should receive the callback when the view
     *                 has been clicked
     * @param position The position parameter that will be supplied to the listeners
     *                 callback method to identify the view that was clicked
     */
    public OnClickListener(Listener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // This hook runs before the listener callback, and click tracking runs only after it
        // returns. If the listener throws, trackViewOnClick is skipped.
        AudioPermissionHelper.onViewClick(view);
        listener._internalCallbackOnClick(position, view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Listener interface that is notified when the view is clicked.
     */
    public interface Listener {
        /**
         * Callback method invoked from onClick with the position and the clicked view.
         */
        void _internalCallbackOnClick(int position, View view);
    }
}
