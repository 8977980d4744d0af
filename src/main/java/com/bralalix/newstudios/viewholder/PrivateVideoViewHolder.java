/*
 * Shows the private-share state of a video as an icon and a label, and offers a download action.
 * onBindData applies the dark or light tint from VideoDetailTheme.isDark, stores the ShareState,
 * subscribes statusObserver to StatusBus's private-share LiveData and renders. Later events go
 * through onStatusChanged, which re-renders only when StatusBus.isPrivateShareChanged reports a
 * change for this item. The subscription uses observeForever, which has no lifecycle, so it stays
 * active until onViewRecycled removes it.
 */
package com.bralalix.newstudios.viewholder;

import clickaspect.ViewClickTracker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.lifecycle.Observer;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.databinding.ItemVideoDetailPrivateBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;
import com.bralalix.newstudios.videodetail.VideoDetailTheme;

import app.status.ShareState;
import app.status.StatusBus;

public class PrivateVideoViewHolder extends BaseViewBindingViewHolder<ItemVideoDetailPrivateBinding> implements OnHolderBindDataListener<ShareState> {

    private final ItemVideoDetailPrivateBinding binding;

    private ShareState statusBean;
    public PrivateVideoViewHolder(ItemVideoDetailPrivateBinding viewBinding, VideoDetailContentAdapter.OnVideoNavigationClickListener onVideoNavigationClickListener) {
        super(viewBinding);
        binding = viewBinding;
        // Forwards a download tap to the navigation listener only when one was given.
        binding.downloadText.setOnClickListener(v -> {
            ViewClickTracker.trackClick(v);
            if (null != onVideoNavigationClickListener) {
                onVideoNavigationClickListener.downloadVideo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Maps the link value to a text and an icon. "closed" gives the close text and the plain
     * private icon. "allow_watch" gives the watch text and the pwd icon. Any other value, null
     * included, gives the watch-and-download text with the same pwd icon. statusBean must already
     * be set.
     */
    private void updateShareStatus() {
        final int textResId, iconResId;
        if ("closed".equals(statusBean.getLink())) {
            textResId = R.string.video_detail_private_share_close;
            iconResId = R.mipmap.video_detail_private;
        } else if ("allow_watch".equals(statusBean.getLink())) {
            textResId = R.string.video_detail_private_share_allow_watch;
            iconResId = R.mipmap.video_detail_private_pwd;
        } else {
            textResId = R.string.video_detail_private_share_allow_watch_download;
            iconResId = R.mipmap.video_detail_private_pwd;
        }
        binding.icon.setImageResource(iconResId);
        binding.text.setText(textResId);
    }

    /**
     * Keeping the observer in a field means observeForever and removeObserver get the same
     * instance. A new method reference would not match at removal.
     */
    private final Observer<ShareState> statusObserver = this::onStatusChanged;

    private void onStatusChanged(ShareState changeBean) {
        // The null check ignores events that arrive before the first bind. Only the link is copied
        // into the bound bean, and that bean is changed in place.
        if (null != statusBean && StatusBus.isPrivateShareChanged(statusBean.getItemId(), statusBean.getLink(), changeBean)) {
            this.statusBean.setLink(changeBean.getLink());
            updateShareStatus();
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        StatusBus.getPrivateShareLiveData().removeObserver(statusObserver);
    }

    @Override
    public void onBindData(int position, ShareState shareState) {
        Context context = itemView.getContext();
        if (VideoDetailTheme.isDark) {
            binding.icon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            binding.text.setTextColor(Color.WHITE);
        } else {
            // The light theme uses grey800 for both the icon tint and the text.
            binding.icon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.grey800)));
            binding.text.setTextColor(context.getResources().getColor(R.color.grey800));
        }
        // statusBean is assigned before subscribing. LiveData can deliver its current value during
        // registration, and onStatusChanged needs the bean set at that moment.
        this.statusBean = shareState;
        StatusBus.getPrivateShareLiveData().observeForever(statusObserver);
        updateShareStatus();
    }
}
