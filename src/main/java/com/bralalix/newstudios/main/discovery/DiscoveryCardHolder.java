/*
 * Shows a single category card: its name, and a cover whose URL is rewritten by the discovery-card
 * builder before loading. The card scales on touch, and a tap passes this holder and the last
 * bound category to the listener, between two tracking calls. The class is marked deprecated.
 */
package com.bralalix.newstudios.main.discovery;

import clickaspect.ViewClickTracker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CategoryBean;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.TouchScaleHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;

@Deprecated
public class DiscoveryCardHolder extends BaseViewHolder implements OnHolderBindDataListener<CategoryBean> {
    ImageView cover;
    TextView name;

    private CategoryBean category;

    public DiscoveryCardHolder(View itemView, DiscoveryAdapter.OnDiscoveryListener listener) {
        super(itemView);
        cover = itemView.findViewById(R.id.item_discovery_card_cover);
        name = itemView.findViewById(R.id.item_discovery_card_name);
        TouchScaleHelper.setScaleOnTouch(itemView, true);
        // The lambda reads the category field when tapped, so it reports the most recently bound
        // category, or null if none has been bound yet.
        itemView.setOnClickListener(view -> {
            ViewClickTracker.trackClick(view);
            if (listener != null) {
                listener.onCardItemClick(this, category);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onBindData(int position, CategoryBean categoryBean) {
        // Stored before the views are filled so the click handler and the visible card refer to
        // the same category.
        category = categoryBean;
        name.setText(categoryBean.getCategory_name());
        String url = ImageUrlUtil.BUILDER_DISCOVERY_CARD.build(categoryBean.getCover());
        ImageLoader2.loadCoverContext(itemView.getContext(), url, cover);
    }
}
