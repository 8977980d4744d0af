/*
 * Shows the title of a section's "all" entry and chooses the click action from the bound title
 * text.
 */
package com.bralalix.newstudios.main.discovery.v2;

import aspect.ClickAspect;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemDiscovery2CreatorsAllBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class ItemDiscovery2CreatorAllViewHolder extends BaseCardRootBindingHolder<ItemDiscovery2CreatorsAllBinding> implements OnHolderBindDataListener<String> {
    final private ItemDiscovery2CreatorsAllBinding binding;
    private String title;

    public ItemDiscovery2CreatorAllViewHolder(ItemDiscovery2CreatorsAllBinding binding) {
        super(binding);
        this.binding = binding;
        // The title field is set in onBindData, so a click is expected only after a bind.
        itemView.setOnClickListener(v -> {
            ClickAspect.beforeClick(v);
            // Titles containing 课程 open the full course list; any other title opens creators or
            // companies, with true passed when the title contains 人.
            if (title.contains("课程")) {
                itemClickListener.onCourseAllClick();
            } else {
                itemClickListener.onCreatorsAndCompanyClick(title.contains("人"));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, String data) {
        this.title = data;
        binding.title.setText(data);
    }
}
