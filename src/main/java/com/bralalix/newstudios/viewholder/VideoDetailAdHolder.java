/*
 * Shows one ad image in the video detail list. A tap on it passes the ad's URL to the
 * OnVideoDetailClickListener given at construction. The listener is captured by the click lambda
 * rather than kept in a field. The URL is read from adBean at tap time, so it always follows the
 * latest bind.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoDetailAdBean;
import com.ns.module.common.databinding.ItemVideoDetailAdBinding;
import com.ns.module.common.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;

public class VideoDetailAdHolder extends BaseViewBindingViewHolder<ItemVideoDetailAdBinding> implements OnHolderBindDataListener<VideoDetailAdBean> {

    ImageView coverView;

    private VideoDetailAdBean adBean;

    public VideoDetailAdHolder(
            ItemVideoDetailAdBinding viewBinding,
            VideoDetailContentAdapter.OnVideoDetailClickListener clickListener) {
        super(viewBinding);
        coverView = viewBinding.cover;
        coverView.setOnClickListener(v -> onAdViewClick(clickListener, v));
    }

    @SensorsDataInstrumented
    private void onAdViewClick(VideoDetailContentAdapter.OnVideoDetailClickListener clickListener, View v) {
        if (clickListener != null) {
            // adBean is whatever onBindData last stored; what happens with the URL is up to the
            // listener.
            clickListener.onAdClick(adBean.getUrl());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onBindData(int position, VideoDetailAdBean videoDetailAdBean) {
        // Kept for the click handler; the cover string is then loaded as given, without passing
        // through an ImageUrlUtil builder.
        adBean = videoDetailAdBean;

        // 封面图
        ImageLoader2.loadCover(coverView.getContext(), videoDetailAdBean.getCover(), coverView);
    }
}
