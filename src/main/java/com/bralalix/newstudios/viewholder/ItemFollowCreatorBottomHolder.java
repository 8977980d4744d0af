/*
 * Footer row of a follow-creator list with a change-content action and a follow-all button. Both
 * clicks go through the dispatch methods to the OnFollowClickListener given at construction.
 * onBindData sets the follow-all state and which controls are enabled from a UserStatusBean, which
 * may be null.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.view.View;
import android.widget.TextView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.views.FollowButton;
import com.ns.module.common.views.FollowVMButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

public class ItemFollowCreatorBottomHolder extends BaseViewHolder implements
        OnHolderBindDataListener<UserStatusBean> {
    public interface OnFollowClickListener {
        void onChangeContentClick();

        void onFollowAllClick();
    }

    TextView changeContentView;
    FollowButton followAllButton;
    /**
     * May be null, in which case both dispatch methods drop the click.
     */
    private OnFollowClickListener listener;

    public ItemFollowCreatorBottomHolder(View itemView, OnFollowClickListener listener) {
        super(itemView);
        changeContentView = itemView.findViewById(R.id.item_follow_change_content);
        followAllButton = itemView.findViewById(R.id.item_follow_follow_all);
        itemView.findViewById(R.id.item_follow_change_content).setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            dispatchChangeContentClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        itemView.findViewById(R.id.item_follow_follow_all).setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            dispatchFollowAllClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.listener = listener;
        // The follow-all button uses its own texts for the followed and not-followed states.
        followAllButton.setFollowedText(R.string.follow_all_text);
        followAllButton.setUnFollowText(R.string.un_follow_all_text);
    }

    @Override
    public void onBindData(int position, UserStatusBean data) {
        // Null data counts as state 0. After normalizing, the follow-all button is enabled only in
        // state 0, so any other state is shown but cannot be tapped.
        int followAllState = data == null ? 0 : data.getFollow_status();
        followAllState = FollowVMButton.normalizeFollowStatus(followAllState);
        followAllButton.setState(followAllState);
        followAllButton.setEnabled(followAllState == 0);
        // Change content is disabled while the data reports loading; null data counts as not
        // loading.
        boolean isLoading = data != null && data.isLoading();
        if (isLoading) {
            changeContentView.setEnabled(false);
        } else {
            changeContentView.setEnabled(true);
        }
    }

    void dispatchChangeContentClick() {
        if (listener != null) {
            listener.onChangeContentClick();
        }
    }

    void dispatchFollowAllClick() {
        if (listener != null) {
            listener.onFollowAllClick();
        }
    }
}
