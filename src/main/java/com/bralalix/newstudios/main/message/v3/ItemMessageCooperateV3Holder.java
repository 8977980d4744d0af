/*
 * Binds the message row shown when a collaborator has rated the user; it hides every optional part
 * of the row, including the thumbnail, and sends a row tap to onCooperateClick with no message
 * data.
 */
package com.bralalix.newstudios.main.message.v3;

import clickaspect.ViewClickTracker;

import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.bean.MessageV3Bean;
import com.bralalix.newstudios.databinding.ItemMessageV3Binding;

/**
 * 合作者评价我的消息
 */
public class ItemMessageCooperateV3Holder extends ItemBaseMessageV3Holder {

    public ItemMessageCooperateV3Holder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
        super(viewBinding, listener);
        // The title, divider, thumbnail, action and footer rows are all hidden, so only the base
        // header and the fixed subtitle remain.
        layoutViews();
        titleView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        // The click carries no arguments, so the listener decides on its own where a rating
        // message leads.
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            if (listener != null) {
                listener.onCooperateClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    @NonNull
    String getSubtitle() {
        // The subtitle is fixed and does not depend on any message field.
        return "对你进行了合作评价";
    }

    @Override
    public void onBindData(int position, MessageV3Bean message) {
        super.onBindData(position, message);
    }
}
