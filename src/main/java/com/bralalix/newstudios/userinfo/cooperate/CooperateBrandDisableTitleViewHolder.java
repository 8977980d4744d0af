/*
 * Shows one pre-styled title row. A tap anywhere on the row passes through the click trackers and
 * goes to the card listener's cooperate-brand VIP handler. The SpannableStringBuilder is set as
 * is, so any spans built by the caller are kept.
 */
package com.bralalix.newstudios.userinfo.cooperate;

import clickaspect.ViewClickTracker;

import android.text.SpannableStringBuilder;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemCooperateBrandDisableLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class CooperateBrandDisableTitleViewHolder extends BaseCardRootBindingHolder<ItemCooperateBrandDisableLayoutBinding> implements OnHolderBindDataListener<SpannableStringBuilder> {

    private final ItemCooperateBrandDisableLayoutBinding binding;

    public CooperateBrandDisableTitleViewHolder(ItemCooperateBrandDisableLayoutBinding binding) {
        super(binding);
        this.binding = binding;
        // itemClickListener is read when the tap happens, not when the holder is built, so the
        // owner only has to set it before the first tap; it is called without a null check.
        this.itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            this.itemClickListener.onCooperateBrandVipClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, SpannableStringBuilder item) {
        this.binding.title.setText(item);
    }
}
