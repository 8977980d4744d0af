/*
 * One page of the banner carousel: it shows a banner's cover image and, when the cover container
 * is tapped, reports that banner and its position to the discovery listener between two
 * click-tracking calls. onBind stores the position and banner that a later tap reports, so a tap
 * before the first bind reports position 0 and a null banner.
 */
package com.bralalix.newstudios.main.discovery;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.ns.module.common.bean.BannerBean;
import com.ns.module.common.image.ImageLoader2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.banner.IBannerViewHolder;
import com.bralalix.newstudios.R;

public class DiscoveryBannerItemHolder extends BaseViewHolder implements IBannerViewHolder<BannerBean> {
    ImageView cover;
    private int position;
    private BannerBean bannerBean;
    private DiscoveryAdapter.OnDiscoveryListener listener;

    public DiscoveryBannerItemHolder(View itemView, DiscoveryAdapter.OnDiscoveryListener listener) {
        super(itemView);
        bindViews(itemView);
        this.listener = listener;
    }

    private void bindCover(Context context, BannerBean bannerBean) {
        ImageLoader2.loadCover(context, bannerBean.getCover(), cover);
    }

    private void bindViews(View view) {
        cover = view.findViewById(R.id.cover);
        // This can run twice: once for the constructor's view and again from createView, which
        // repoints cover and the click handler at the newly inflated view.
        view.findViewById(R.id.cover_container).setOnClickListener(this::onClick);
    }


    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.item_discovery_banner_item,null);
        bindViews(view);
        return view;
    }

    private void onClick(View view) {
        // Tracking runs before and after the listener call, so both trackers record the tap
        // whatever the listener does next.
        ViewClickTracker.trackClick(view);
        dispatchItemClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    void dispatchItemClick() {
        if (listener != null) {
            listener.onBannerItemClick(position, bannerBean);
        }
    }

    @Override
    public void onBind(Context context, int position, BannerBean data) {
        this.position = position;
        bannerBean = data;
        bindCover(context,data);
    }
}
