/*
 * View holder for one discovery function button, built on a view binding. onBindData stores the
 * bean, shows its title and icon and hides the divider for the last item; the click handler reads
 * the stored bean and reports it with the layout position to the base class's item listener.
 * setItemWidth lets the caller fix the button width.
 */
package com.bralalix.newstudios.main.discovery.v2;

import helper.AudioPermissionHelper;

import android.view.View;
import android.view.ViewGroup;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.FunctionBean;
import com.ns.module.common.databinding.ItemDiscoveryRecommendButtonBinding;
import com.ns.module.common.image.ImageLoader2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

/**
 * 发现页功能按钮的 ViewHolder
 */
public class ItemDiscovery2ActionViewHolder
        extends BaseCardRootBindingHolder<ItemDiscoveryRecommendButtonBinding>
        implements OnHolderBindDataListener<FunctionBean> {

    private final ItemDiscoveryRecommendButtonBinding binding;
    /**
     * Set on each bind and read on click, so a tap reports whichever bean was bound most recently.
     */
    private FunctionBean bean;

    public ItemDiscovery2ActionViewHolder(ItemDiscoveryRecommendButtonBinding binding) {
        super(binding);
        this.binding = binding;
        binding.getRoot().setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            // Taps before the first bind are ignored because bean is still null.
            if (bean != null) {
                itemClickListener.onRecommendButtonClick(getLayoutPosition(), bean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, FunctionBean bean) {
        this.bean = bean;
        binding.text.setText(bean.getTitle());
        ImageLoader2.loadUrl(itemView.getContext(), bean.getIcon(), binding.icon);
        // The last bean hides its divider so no line trails the final button.
        binding.divider.setVisibility(bean.isLast() ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the item width in pixels; without existing layout params it creates new ones with that
     * width and a height of -2 (WRAP_CONTENT).
     */
    public void setItemWidth(int itemWidth) {
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(itemWidth, -2);
        } else {
            layoutParams.width = itemWidth;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
