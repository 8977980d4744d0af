/*
 * Binds the action row of a video detail page that holds share, storyboard and download buttons.
 * The constructor wires each button to forward its click to the navigation listener, with the
 * calls to ViewClickTracker and SensorsDataAutoTrackHelper around it. onBindData fills the share
 * text and decides from the bound video whether the storyboard and download buttons are visible.
 * It can also fire a storyboard click on its own.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.view.View;
import android.widget.TextView;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.databinding.ItemVideoDetailNolyShareActionLayoutBinding;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;

import me.galterix.sbeauty.viewutil.VisibilityUtils;

/**
 * Binds VideoDetailBean data through OnHolderBindDataListener; the binding field used throughout
 * comes from BaseViewBindingViewHolder.
 */
public class VideoDetailOnlyShareActionHolder extends
        BaseViewBindingViewHolder<ItemVideoDetailNolyShareActionLayoutBinding> implements
        OnHolderBindDataListener<VideoDetailBean> {

    @Override
    public void onBindData(int position, VideoDetailBean video) {
        this.videoDetail = video;
        VideoCountBean count = video.getCount();
        // Stays 0 when the video has no count bean, so the fallback label is shown in that case.
        long shareCount = 0;
        if(null != count){
            shareCount = count.getCount_share();
        }
        // Shows the formatted count only when it is positive; for example, a null count bean or a
        // count of 0 both show the share string resource.
        shareCountText.setText(shareCount > 0 ? CommonUtils.formatPlayCount(shareCount) : shareCountText.getResources().getString(R.string.share));
        VisibilityUtils.fadeIn(shareCountText);
        boolean showStoryboard = videoDetail.isShowStoryboardBtn();
        binding.actionBarStoryboard.setVisibility(showStoryboard?View.VISIBLE:View.GONE);

        // Both checks are needed: a missing permission object hides the button, just as a false
        // download_status does.
        boolean canDownload = videoDetail.getUser_permission() != null &&
                videoDetail.getUser_permission().isDownload_status();
        binding.actionBarDownload.setVisibility(canDownload?View.VISIBLE:View.GONE);

        // Reads the visibility set a few lines above, so the automatic click only happens when the
        // storyboard button is shown. post queues the click on the view's message queue, so it
        // runs after this bind returns. It fires on every bind where the flag is set.
        if (video.isForceShowStoryboard() && binding.actionBarStoryboard.getVisibility() == View.VISIBLE) {
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    binding.actionBarStoryboard.performClick();
                }
            });
        }
    }

    /**
     * Holds the video from the most recent bind.
     */
    VideoDetailBean videoDetail;
    TextView shareCountText;

    public VideoDetailOnlyShareActionHolder(ItemVideoDetailNolyShareActionLayoutBinding binding,
                                   final VideoDetailContentAdapter.OnVideoNavigationClickListener onVideoNavigationClickListener) {
        super(binding);
        shareCountText = binding.actionBarShareText;
        // The listener is null-checked, so a click is still reported to both trackers when no
        // listener was given.
        binding.actionBarShare.setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            if (onVideoNavigationClickListener != null) onVideoNavigationClickListener.shareVideo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.actionBarStoryboard.setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            if (onVideoNavigationClickListener != null)onVideoNavigationClickListener.startStoryboard();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.actionBarDownload.setOnClickListener(v -> {
            ViewClickTracker.onClick(v);
            if (onVideoNavigationClickListener != null) onVideoNavigationClickListener.downloadVideo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
