/*
 * Shows one plain text title row for the creator list. A tap anywhere on the row passes through
 * the click trackers and goes to the card listener's cooperate-brand VIP handler, the same target
 * as the brand title row.
 */
package com.bralalix.newstudios.userinfo.cooperate;

import clickaspect.ViewClickTracker;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemCooperateCreatorDisableLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class CooperateDisableTitleViewHolder extends BaseCardRootBindingHolder<ItemCooperateCreatorDisableLayoutBinding> implements OnHolderBindDataListener<String> {

    private final ItemCooperateCreatorDisableLayoutBinding binding;

    public CooperateDisableTitleViewHolder(ItemCooperateCreatorDisableLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        // itemClickListener is read when the tap happens and is called without a null check, so
        // the owner must set it before the row can be tapped.
        this.itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            this.itemClickListener.onCooperateBrandVipClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, String item) {
        this.binding.title.setText(item);
    }
}
