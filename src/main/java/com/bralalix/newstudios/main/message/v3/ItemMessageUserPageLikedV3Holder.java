/*
 * Renders the row shown when someone liked the user's profile page. It hides the title, divider,
 * thumbnail, action and footer views from the base holder and supplies a fixed subtitle. A tap
 * anywhere on the row calls the listener's onSelfUserClick with the bound message.
 */
package com.bralalix.newstudios.main.message.v3;

import clickaspect.ViewClickTracker;

import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.bean.MessageV3Bean;
import com.bralalix.newstudios.databinding.ItemMessageV3Binding;

public class ItemMessageUserPageLikedV3Holder extends ItemBaseMessageV3Holder {

    public ItemMessageUserPageLikedV3Holder(ItemMessageV3Binding viewBinding, OnMessageListV3Listener listener) {
        super(viewBinding, listener);

        // 去除一些据不使用的 UI
        titleView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);

        // message is read when the tap happens, so the click reports the message bound most
        // recently. A null listener skips navigation, but both click trackers still run.
        itemView.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            if (listener != null) {
                listener.onSelfUserClick(message);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    String getSubtitle() {
        return "喜欢了你的个人主页";
    }

    @Override
    public void onBindData(int position, MessageV3Bean data) {
        super.onBindData(position, data);

    }
}
