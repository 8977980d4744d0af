/*
 * Maps each entry of a shared item list to one of four row kinds in the discovery feed, and builds
 * the matching view holder. The type stored in each AdapterData picks the view type, and binding
 * passes that entry's payload to any holder that implements OnHolderBindDataListener. Clicks and
 * banner visibility are forwarded to one OnDiscoveryListener, and the title row gets its own
 * more-click listener. Both listeners are handed to holders only when the holders are created, so
 * they must be set before the list is first laid out.
 */
package com.bralalix.newstudios.main.discovery;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ns.module.common.adapter.AbstractRecyclerAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.BannerBean;
import com.ns.module.common.bean.CategoryBean;
import com.ns.module.common.bean.FunctionBean;
import com.bralalix.newstudios.R;

public class DiscoveryAdapter extends AbstractRecyclerAdapter<AdapterData<?>> {

    /**
     * View-type codes; AdapterData entries must carry one of these, and the fragment's span lookup
     * switches on the same constants.
     */
    final static int BANNER_TYPE = 1001;
    final static int CREATORS_ORGANIZATIONS_TYPE = 1002;
    final static int TITLE_TYPE = 1003;
    final static int CARD_TYPE = 1004;

    /**
     * Cached banner holder returned for every banner view request, so this adapter creates at most
     * one banner view.
     */
    private DiscoveryBannerHolder bannerHolder;
    private OnDiscoveryListener discoveryListener;
    private DiscoveryItemTitleViewHolder.OnTitleMoreClickListener titleMoreClickListener;

    public void setDiscoveryListener(OnDiscoveryListener listener) {
        discoveryListener = listener;
    }

    public void setTitleMoreClickListener(DiscoveryItemTitleViewHolder.OnTitleMoreClickListener listener) {
        titleMoreClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterData<?> holder = items.get(position);
        return holder.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterData<?> adapterData = items.get(position);
        if (holder instanceof OnHolderBindDataListener) {
            OnHolderBindDataListener dataListener = (OnHolderBindDataListener) holder;
            // Entries with null data, such as the title row the fragment adds without a payload,
            // are skipped, so their holder shows only what its layout gives.
            if (adapterData.getData() != null) {
                dataListener.onBindData(position, adapterData.getData());
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the four codes.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case BANNER_TYPE:
                // Inflated only on the first banner request; later requests reuse this holder and
                // the listener it was built with, even if setDiscoveryListener was called again
                // since.
                if (bannerHolder == null) {
                    itemView = layoutInflater.inflate(R.layout.item_discovery_banner, parent, false);
                    bannerHolder = new DiscoveryBannerHolder(itemView, discoveryListener);
                }
                holder = bannerHolder;
                break;
            case CREATORS_ORGANIZATIONS_TYPE:
                itemView = layoutInflater.inflate(R.layout.item_discovery_recommend_position, parent, false);
                holder = new DiscoveryRecommendPositionHolder(itemView, discoveryListener);
                break;
            case TITLE_TYPE:
                itemView = layoutInflater.inflate(R.layout.item_discovery_card_title, parent, false);
                DiscoveryItemTitleViewHolder titleViewHolder = new DiscoveryItemTitleViewHolder(itemView);
                titleViewHolder.setMoreClickListener(titleMoreClickListener);
                holder = titleViewHolder;
                break;
            case CARD_TYPE:
                itemView = layoutInflater.inflate(R.layout.item_discovery_card_list, parent, false);
                holder = new DiscoveryCardListViewHolder(itemView, discoveryListener);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only the banner row reacts; its detached flag is cleared before the listener runs, so
        // pause and resume checks made after attach see it as attached.
        if (holder instanceof DiscoveryBannerHolder) {
            ((DiscoveryBannerHolder) holder).setDetached(false);
            if (discoveryListener != null) {
                discoveryListener.onBannerAttached();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Marks the banner detached first, so the fragment's later pause and resume calls skip it,
        // then tells the listener.
        if (holder instanceof DiscoveryBannerHolder) {
            ((DiscoveryBannerHolder) holder).setDetached(true);
            if (discoveryListener != null) {
                discoveryListener.onBannerDetached();
            }
        }
    }

    /**
     * Callbacks the feed's holders use to report clicks and banner attach or detach; the discovery
     * fragment implements all of them.
     */
    public interface OnDiscoveryListener {
        /**
         * Banner item 点击事件
         */
        void onBannerItemClick(int position, BannerBean bannerBean);

        void onCardItemClick(BaseViewHolder holder, CategoryBean category);

        void onRecommendButtonClick(int position, FunctionBean button);

        void onBannerAttached();

        void onBannerDetached();
    }
}
