/*
 * Shows one private video card with its title, cover, duration, size, upload time and share
 * status. It follows share-status changes from StatusBus while bound: the observer is added on
 * bind and removed on detach. Tapping the card, tapping the arrow, and long-pressing are forwarded
 * to the listeners the adapter set.
 */
package com.bralalix.newstudios.userinfo.privates;

import helper.AudioPermissionHelper;

import androidx.annotation.CallSuper;
import androidx.lifecycle.Observer;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailResource;
import com.ns.module.common.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemVideoCardPrivateLayoutBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;

import app.status.ShareState;
import app.status.StatusBus;

public class PrivateVideoCardHolder extends BaseCardViewBindingHolder<ItemVideoCardPrivateLayoutBinding> implements OnHolderBindDataListener<VideoCardBean> {

    /**
     * The bean bound most recently. Click handlers and status updates read it, so they act on the
     * current item after recycling.
     */
    private VideoCardBean videoCard;
    private final ItemVideoCardPrivateLayoutBinding cardBinding;

    public PrivateVideoCardHolder(ItemVideoCardPrivateLayoutBinding viewBinding) {
        super(viewBinding);
        cardBinding = viewBinding;
        setupClickListeners();
    }

    private void setupClickListeners() {
        itemView.setOnClickListener(v -> {
            AudioPermissionHelper.onClick(v);
            onSmallItemClick(cardBinding.cover, videoCard);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        cardBinding.itemVideoArrow.setOnClickListener(v -> {
            AudioPermissionHelper.onClick(v);
            if (itemClickListener != null) {
                itemClickListener.onVideoItemUserActionClick(getLayoutPosition(), videoCard);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Returning false when no listener is set lets the long press fall through to other
        // handling.
        itemView.setOnLongClickListener(v -> {
            if (itemLongClickListener != null) {
                itemLongClickListener.onVideoItemLongClick(getLayoutPosition());
                return true;
            }
            return false;
        });
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        // Removing here pairs with the observeForever in onBindData. Without it, the bus would
        // keep this holder and update cards no longer on screen.
        StatusBus.getPrivateShareLiveData().removeObserver(changeObserver);
    }

    private void onShareStatusChanged(ShareState changeBean) {
        if (videoCard == null) return;
        // Only events that StatusBus matches to this card's id and current status change the card.
        if (StatusBus.isPrivateShareChanged(videoCard.getId(), videoCard.getPrivate_share_status(), changeBean)) {
            VideoDetailResource resource = videoCard.getVideo();
            if (resource == null) {
                // A missing video resource is created so the new status can be stored on the card.
                resource = new VideoDetailResource();
            }
            resource.setStatus(changeBean.getCount());
            videoCard.setVideo(resource);
            videoCard.setPrivate_share_status(changeBean.getLink());
            refreshShareStatusText();
        }
    }

    /**
     * A single observer instance, so LiveData does not register it twice across rebinds and
     * removeObserver finds it.
     */
    private final Observer<ShareState> changeObserver = this::onShareStatusChanged;

    @CallSuper
    @Override
    public void onBindData(int position, VideoCardBean videoCardBean) {
        videoCard = videoCardBean;
        // LiveData can deliver its latest value to a newly added observer, so onShareStatusChanged
        // may run here, before the views below are bound.
        StatusBus.getPrivateShareLiveData().observeForever(changeObserver);
        // 标题
        bindTitleView(cardBinding.itemVideoTitle, videoCardBean.getTitle());

        // 右箭头 弹框点击区域
        bindArrowView(cardBinding.itemVideoArrow, videoCardBean);

        // 封面
        bindCoverView(cardBinding.cover, videoCard.getCover());

        // 视频时常
        bindDurationView(cardBinding.coverDuration, videoCard.getDuration());

        refreshShareStatusText();

        // 发布时间和文件大小
        cardBinding.itemVideoTimerAndSize.setText(String.format("%s | %s", CommonUtils.formatFileSize(videoCard.getFilesize()), CommonUtils.formatRelativeDate(videoCard.getUptime())));
    }

    /**
     * Any status other than "closed" or "allow_watch", including null, takes the
     * watch-and-download branch. A missing video resource is treated as already transcoded.
     */
    private void refreshShareStatusText() {
        VideoDetailResource videoDetailResource = videoCard.getVideo();

        int resId;
        if ("closed".equals(videoCard.getPrivate_share_status())) {//分享关闭
            resId = R.string.video_detail_private_share_close;
        } else if ("allow_watch".equals(videoCard.getPrivate_share_status())) {//只允许观看
            if (videoDetailResource == null || videoDetailResource.isTranscodeSuccess()) {//观赏转码完成
                resId = R.string.video_detail_private_share_allow_watch;
            } else {//观赏转码中
                resId = R.string.video_detail_private_share_allow_watch_transcoding;
            }
        } else {//允许观赏和下载
            if (videoDetailResource == null || videoDetailResource.isTranscodeSuccess()) {//观赏和下载转码完成
                resId = R.string.video_detail_private_share_allow_watch_download;
            } else {//观赏和下载转码中
                resId = R.string.video_detail_private_share_allow_watch_download_transcoding;
            }
        }
        cardBinding.itemVideoShareStatus.setText(resId);
    }
}
