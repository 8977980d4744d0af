/*
 * Binds one still image into a card row: onBindData stores the StillsBean, loads its image into
 * the cover and hides the divider on the last still. A root click reports the row's layout
 * position and the cover view's id to the holder's item click listener, with the click wrapped by
 * ClickAspect and Sensors tracking.
 */
package com.bralalix.newstudios.videodetail.v2;

import aspect.ClickAspect;

import android.view.View;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.StillsBean;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.image.ImageLoader2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.databinding.ItemArticleDetailV2StillItemBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardRootBindingHolder;

public class ItemArticleDetailV2StillsViewHolder extends BaseCardRootBindingHolder<ItemArticleDetailV2StillItemBinding> implements OnHolderBindDataListener<StillsBean> {

    private StillsBean stills;

    private final ItemArticleDetailV2StillItemBinding binding;

    public ItemArticleDetailV2StillsViewHolder(ItemArticleDetailV2StillItemBinding binding) {
        super(binding);
        this.binding = binding;
        binding.getRoot().setOnClickListener((v) -> {
            ClickAspect.onViewClick(v);
            // stills is null until the first bind, so clicks on a never-bound row are ignored.
            if (stills != null) {
                itemClickListener.onStillsClick(null, getLayoutPosition(), null, binding.cover.getId());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBindData(int position, StillsBean o) {
        stills = o;
        ImageLoader2.loadAsBitmapSimple(
            itemView.getContext(),
            ImageUrlUtil.BUILDER_STILLS.build(o.getImage()),
            binding.cover
        );
        // Hiding the divider on the last still leaves no separator after the final item; every
        // other still shows it again, which also resets recycled rows.
        binding.divider.setVisibility(stills.isLast() ? View.GONE : View.VISIBLE);
    }
}
