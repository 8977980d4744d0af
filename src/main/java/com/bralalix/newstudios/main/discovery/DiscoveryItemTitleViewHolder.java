/*
 * Holds a title row whose "more" view forwards taps to a listener that callers set after
 * construction. The click handler calls the audio helper, then the listener, then the analytics
 * tracker, in that order.
 */
package com.bralalix.newstudios.main.discovery;

import helper.AudioPermissionHelper;

import android.view.View;
import android.widget.TextView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class DiscoveryItemTitleViewHolder extends BaseViewHolder {
    TextView titleText;
    View moreView;
    private OnTitleMoreClickListener moreClickListener;

    public DiscoveryItemTitleViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.item_title_text);
        moreView = itemView.findViewById(R.id.item_title_more);
        // The handler is attached once here, so replacing the listener later takes effect without
        // rebinding.
        itemView.findViewById(R.id.item_title_more).setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            onMoreClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Does nothing until a listener is set, so taps before setMoreClickListener are dropped.
     */
    void onMoreClick() {
        if (moreClickListener != null)
            moreClickListener.onTitleMoreClick();
    }

    /**
     * Replaces any previous listener; passing null turns the "more" tap into a no-op.
     */
    public void setMoreClickListener(OnTitleMoreClickListener onClickListener) {
        this.moreClickListener = onClickListener;
    }

    public interface OnTitleMoreClickListener {
        void onTitleMoreClick();
    }
}
