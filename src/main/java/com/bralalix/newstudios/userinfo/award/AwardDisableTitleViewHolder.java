/*
 * Shows a styled title and, when the whole item is tapped, calls onAwardVipClick on the click
 * listener inherited from the base holder. Analytics tracking runs after the callback.
 */
package com.bralalix.newstudios.userinfo.award;

import aspect.ClickAspect;

import android.text.SpannableStringBuilder;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemCooperateBrandDisableLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class AwardDisableTitleViewHolder extends BaseCardRootBindingHolder<ItemCooperateBrandDisableLayoutBinding>
        implements OnHolderBindDataListener<SpannableStringBuilder> {

    private final ItemCooperateBrandDisableLayoutBinding binding;

    public AwardDisableTitleViewHolder(ItemCooperateBrandDisableLayoutBinding itemCooperateBrandDisableLayoutBinding) {
        super(itemCooperateBrandDisableLayoutBinding);
        binding = itemCooperateBrandDisableLayoutBinding;
        itemView.setOnClickListener(v -> {
            ClickAspect.onViewClick(v);
            itemClickListener.onAwardVipClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, SpannableStringBuilder item) {
        // Passing the SpannableStringBuilder to setText keeps the spans that style parts of the
        // title.
        binding.title.setText(item);
    }
}
