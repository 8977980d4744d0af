/*
 * Shows one article event in a banner as a cover image and forwards taps on it. The holder is
 * built in one of two ways: from an existing view with a listener, or as a banner holder whose
 * createView inflates the item layout itself. Both paths go through bindViews to find the cover
 * and attach the container click. onBind records the position and bean and loads the cover, and a
 * later tap hands those last-bound values to the listener.
 */
package com.bralalix.newstudios.videodetail.description;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.ns.module.common.bean.ArticleEventBean;
import com.ns.module.common.image.ImageLoader2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.banner.IBannerViewHolder;
import com.bralalix.newstudios.R;

public class ArticleEventBannerItemHolder extends BaseViewHolder implements IBannerViewHolder<ArticleEventBean> {
    ImageView coverView;
    private ArticleEventBannerListener listener;
    /**
     * Set only by onBind; before the first bind a tap reports position 0 and a null bean.
     */
    private int position;
    private ArticleEventBean bean;

    @Override
    public View createView(Context context) {
        // Return a View for displaying the data, and initiate the view's display with `onBind`.
        View view = View.inflate(context, R.layout.item_discovery_banner_item, null);
        bindViews(view);
        return view;
    }

    public ArticleEventBannerItemHolder(View view, ArticleEventBannerListener listener) {
        super(view);
        bindViews(view);
        this.listener = listener;
    }

    private void loadCover(Context context, ArticleEventBean bean) {
        ImageLoader2.loadCover(context, bean.getCover(), coverView);
    }

    private void bindViews(View view) {
        coverView = (ImageView) view.findViewById(R.id.cover);
        // Each tap is reported to ViewClickTracker before the dispatch and to SensorsData after
        // it.
        view.findViewById(R.id.cover_container).setOnClickListener(v-> {
            ViewClickTracker.trackClick(v);
            dispatchItemClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    void dispatchItemClick() {
        if (listener != null) {
            listener.onBannerItemClick(position, bean);
        }
    }

    @Override
    public void onBind(Context context, int position, ArticleEventBean bannerBean) {
        // Bind data, and initiate the view's display.
        this.position = position;
        this.bean = bannerBean;
        loadCover(context, bannerBean);
    }
}
