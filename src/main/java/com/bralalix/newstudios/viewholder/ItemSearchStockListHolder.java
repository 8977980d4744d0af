/*
 * Binds one stock-footage search result into a card. The constructor finds the card's views and
 * wires a click that hands the last bound bean to the adapter's stock listener. onBindData stores
 * the bean, loads its image with the current search keyword, and fills the title, duration and
 * resolution marker from the bean's props. setSearchKeyword must be called before binding for the
 * keyword to reach the image loader.
 */
package com.bralalix.newstudios.viewholder;

import helper.AudioPermissionHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.SearchStockBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.SearchAdapter;

public class ItemSearchStockListHolder extends BaseCardViewHolder implements OnHolderBindDataListener<SearchStockBean> {
    /**
     * Set only in onBindData, so a click before the first bind passes null to the listener.
     */
    private SearchStockBean bean;
    /**
     * Starts empty and is never null, since the setter turns null into "".
     */
    private String searchKeyword = "";
    public ItemSearchStockListHolder(View itemView, SearchAdapter.OnStockItemClickListener itemClickListener) {
        super(itemView);
        cover = itemView.findViewById(R.id.cover);
        badge = itemView.findViewById(R.id.badge);
        resolution = itemView.findViewById(R.id.resolution);
        duration = itemView.findViewById(R.id.duration);
        title = itemView.findViewById(R.id.title);
        itemView.setOnClickListener(v -> {
            AudioPermissionHelper.onViewClick(v);
            if (itemClickListener != null) {
                itemClickListener.onStockItemClick(bean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    ImageView cover;
    ImageView badge;
    TextView duration;
    ImageView resolution;
    TextView title;

    @Override
    public void onBindData(int position, SearchStockBean bean) {
        this.bean = bean;
        ImageLoader2.loadStockFootage(cover.getContext(), bean.getProductImg(), searchKeyword, cover);
        title.setText(bean.getProductName());
        long timeDuration = 0;
        // Only the first prop's duration is used, and only when it is non-empty and all digits.
        // "125" gives 125, while "1:05" or a missing props list leaves 0.
        if (bean.getStockProps() != null && !bean.getStockProps().isEmpty() && !TextUtils.isEmpty(bean.getStockProps().get(0).getDuration()) && TextUtils.isDigitsOnly(bean.getStockProps().get(0).getDuration())) {
            timeDuration = Long.parseLong(bean.getStockProps().get(0).getDuration());
        }
        duration.setText(CommonUtils.formatDuration(timeDuration));
        boolean is_vip = false;
        if (bean.getStockProps() != null) {
            // Shows the resolution view if any prop is named 4K, ignoring case, so "4k" also
            // matches; the loop stops at the first match.
            for (SearchStockBean.Props video : bean.getStockProps()) {
                if (video.getName() != null && video.getName().equalsIgnoreCase("4K")) {
                    is_vip = true;
                    break;
                }
            }
        }
        resolution.setVisibility(is_vip?View.VISIBLE : View.GONE);
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword == null ? "" : searchKeyword;
    }
}
