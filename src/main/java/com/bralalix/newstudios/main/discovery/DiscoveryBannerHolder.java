/*
 * Holds the discovery banner carousel. The BannerView and its pager are set up once at creation,
 * each bind rebuilds the carousel pages from a banner list, and auto-scroll can be started and
 * stopped from outside. The adapter sets the detached flag on window attach and detach, and the
 * fragment reads it to leave an off-screen banner alone.
 */
package com.bralalix.newstudios.main.discovery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.BannerBean;
import com.dorrono.libs.banner.BannerView;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

import java.util.List;

public class DiscoveryBannerHolder extends BaseViewHolder implements OnHolderBindDataListener<List<BannerBean>> {

    BannerView bannerView;
    ViewPager viewPager;
    private boolean detached;

    private final DiscoveryAdapter.OnDiscoveryListener listener;

    public DiscoveryBannerHolder(View itemView, DiscoveryAdapter.OnDiscoveryListener listener) {
        super(itemView);
        bannerView = itemView.findViewById(R.id.item_discovery_banner);
        this.listener = listener;
        // Asks the banner to keep three off-screen pages; the 8dp page gap below is converted to
        // pixels for the device's density.
        bannerView.setOffscreenPageLimit(3);
        viewPager = bannerView.getViewPager();
        int margin = DensityUtil2.dpToPx(itemView.getContext(), 8.0F);
        viewPager.setPageMargin(margin);
    }

    public void startAutoScroll() {
        if (bannerView != null) {
            bannerView.start();
        }
    }

    public void stopAutoScroll() {
        if (bannerView != null) {
            bannerView.stop();
        }
    }

    public boolean isDetached() {
        return detached;
    }

    @Override
    public void onBindData(int position, List<BannerBean> data) {
        // Each bind installs a fresh page creator and calls execute again, so the carousel is
        // rebuilt from the new list; every page is a DiscoveryBannerItemHolder sharing this
        // holder's listener.
        bannerView.setBannerHolderCreator(() -> {
            View view = View.inflate(itemView.getContext(), R.layout.item_discovery_banner_item, null);

            return new DiscoveryBannerItemHolder(view, listener);
        }).setData(data).execute();
    }

    public void setDetached(boolean detached) {
        this.detached = detached;
    }
}
