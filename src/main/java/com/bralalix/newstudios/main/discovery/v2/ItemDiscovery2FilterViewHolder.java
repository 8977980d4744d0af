/*
 * Binds one creator filter option to a button with a divider and forwards clicks on the whole item
 * to the shared listener. The click also sends the holder's current layout position.
 */
package com.bralalix.newstudios.main.discovery.v2;

import aspect.ClickAspect;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorFilterOptionBeanV2;
import com.ns.module.common.databinding.ItemDiscovery2FilterBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class ItemDiscovery2FilterViewHolder extends BaseCardRootBindingHolder<ItemDiscovery2FilterBinding> implements OnHolderBindDataListener<CreatorFilterOptionBeanV2> {
    final private ItemDiscovery2FilterBinding binding;
    private CreatorFilterOptionBeanV2 filterOption;

    public ItemDiscovery2FilterViewHolder(ItemDiscovery2FilterBinding binding) {
        super(binding);
        this.binding = binding;

        itemView.setOnClickListener(v -> {
            ClickAspect.beforeClick(v);
            // Clicks before the first bind are ignored but still tracked.
            if (filterOption != null) {
                itemClickListener.onDiscoveryFilterClick(getLayoutPosition(), filterOption);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, CreatorFilterOptionBeanV2 data) {
        this.filterOption = data;
        binding.filterButton.setText(data.getName());
        // The button is disabled only when is_default is Boolean.TRUE; a null or false value
        // leaves it enabled.
        binding.filterButton.setEnabled(!Boolean.TRUE.equals(data.is_default()));
        // The last option hides its divider, so no line follows the final button.
        binding.divider.setVisibility(data.isLast() ? View.GONE : View.VISIBLE);
    }
}
