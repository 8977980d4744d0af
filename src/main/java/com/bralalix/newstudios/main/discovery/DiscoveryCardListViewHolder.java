/*
 * Lays out a whole category list as a three-column table inside one feed row. The card width is
 * computed once in the constructor from the screen width. Each bind clears the table and rebuilds
 * every row, inflating one card per category with its own click handler that reports the captured
 * category to the listener.
 */
package com.bralalix.newstudios.main.discovery;

import clickaspect.ViewClickTracker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CategoryBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.TouchScaleHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

import java.util.List;

public class DiscoveryCardListViewHolder extends BaseViewHolder implements OnHolderBindDataListener<List<CategoryBean>> {

    TableLayout table;
    private int cardWidth = 0;
    private DiscoveryAdapter.OnDiscoveryListener listener;

    public DiscoveryCardListViewHolder(View itemView, DiscoveryAdapter.OnDiscoveryListener listener) {
        super(itemView);
        table = itemView.findViewById(R.id.item_discovery_card_position_tablelayout);
        this.listener = listener;
        TouchScaleHelper.setScaleOnTouch(itemView, true);

        // 卡片宽度
        int screenWidth = DensityUtil2.getScreenWidth(itemView.getContext());
        // 间距共 52dp
        int spaceSum = DensityUtil2.dpToPx(itemView.getContext(), 52.0F);
        // Three cards share the screen width minus 52dp of spacing; at 1080px wide and density 3
        // that is (1080 - 156) / 3 = 308px per card, any remainder dropped by integer division.
        cardWidth = (screenWidth - spaceSum) / 3;
    }

    @Override
    public void onBindData(int position, List<CategoryBean> buttonList) {
        // Clearing first keeps repeated binds from stacking old rows on top of new ones.
        table.removeAllViews();

        TableRow row = null;
        // 每行3个

        for (int i = 0; i < buttonList.size(); i++) {
            CategoryBean bean = buttonList.get(i);
            // A new row starts at every index divisible by three, so seven categories give rows of
            // 3, 3 and 1; index 0 always starts one, so row is set before the first add.
            if (i % 3 == 0) {
                row = new TableRow(itemView.getContext());
                table.addView(row);
            }
            View view = View.inflate(itemView.getContext(), R.layout.item_discovery_card, null);
            row.addView(view);
            ImageView cover = view.findViewById(R.id.item_discovery_card_cover);
            TextView name = view.findViewById(R.id.item_discovery_card_name);
            name.setText(bean.getCategory_name());
            ImageLoader2.loadPlaceholderImage(itemView.getContext(), bean.getCover(), cover);
            // Each card's lambda captures its own bean, so a tap reports that card's category
            // rather than the last one in the list.
            view.setOnClickListener(optView -> {
                ViewClickTracker.trackClick(optView);
                if (listener != null) {
                    listener.onCardItemClick(this, bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(optView);
            });

            // Only the cover's width is forced to the computed card width; its height comes from
            // the inflated layout.
            ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
            layoutParams.width = cardWidth;
            cover.setLayoutParams(layoutParams);
        }
    }

}
