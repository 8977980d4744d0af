/*
 * Fills the like, collect, share, download and promote action bar of a video detail screen from a
 * VideoDetailParcelData. The constructor looks up the views once. onBindData reads the count and
 * user status objects, either of which may be null, and shows either a formatted count or a plain
 * label for each action.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.bean.VideoDetailParcelData;
import com.ns.module.common.bean.VideoDetailUserStatusBean;
import com.ns.module.common.databinding.ItemVideoDetailActionLayoutBinding;
import com.ns.module.common.utils.CommonUtils;
import com.bralalix.newstudios.R;

import me.galterix.sbeauty.viewutil.VisibilityUtils;

public class VideoDetailParcelActionHolder extends BaseViewBindingViewHolder<ItemVideoDetailActionLayoutBinding> implements OnHolderBindDataListener<VideoDetailParcelData> {

    private TextView likeView;
    private TextView collectView;
    private TextView shareView;
    private FrameLayout downloadView;
    private ImageView downloadVipView;
    private TextView promoteView;

    public VideoDetailParcelActionHolder(ItemVideoDetailActionLayoutBinding viewBinding) {
        super(viewBinding);
        likeView = viewBinding.actionBarLikeText;
        collectView = viewBinding.actionBarCollectText;
        shareView = viewBinding.actionBarShareText;

        downloadView = viewBinding.actionBarDownload;
        // The download VIP marker is found by id under the root rather than through a binding
        // field.
        downloadVipView = viewBinding.getRoot().findViewById(R.id.action_bar_download_vip);

        promoteView = viewBinding.actionBarZptText;
    }

    @Override
    public void onBindData(int position, VideoDetailParcelData videoDetailBean) {
        // A null bean changes nothing, so the bar keeps the values from its previous bind.
        if (videoDetailBean == null) {
            return;
        }
        ////////////
        ///获赞 收藏 分享
        ////////////
        final VideoCountBean count = videoDetailBean.getCount();
        // A null user status counts as neither liked nor collected, and a null count object counts
        // every action as 0.
        final VideoDetailUserStatusBean userStatus = videoDetailBean.getUser_status();

        // 点赞
        final boolean hasPraised = userStatus != null && userStatus.isIs_approved();
        final long likeCount = count != null ? count.getCount_like() : 0;
        // The selected state marks the current user's own like.
        likeView.setSelected(hasPraised);
        // Zero or a negative count shows the plain label from resources instead of a number. A
        // count of 0 shows R.string.like, while 1500 shows CommonUtils.formatPlayCount(1500).
        likeView.setText(likeCount > 0 ? CommonUtils.formatPlayCount(likeCount) : likeView.getResources().getString(R.string.like));
        VisibilityUtils.fadeIn(likeView);

        // 收藏
        final boolean hasCollected = userStatus != null && userStatus.isIs_collected();
        // Collect follows the same rules as like, using is_collected and count_collect.
        final long collectCount = count != null ? count.getCount_collect() : 0;
        collectView.setSelected(hasCollected);
        collectView.setText(collectCount > 0 ? CommonUtils.formatPlayCount(collectCount) : collectView.getResources().getString(R.string.collect));
        VisibilityUtils.fadeIn(collectView);

        // 分享
        long shareCount = count != null ? count.getCount_share() : 0;
        // Share has no per-user state, so only its text is set, using the same zero-to-label rule.
        shareView.setText(shareCount > 0 ? CommonUtils.formatPlayCount(shareCount) : shareView.getResources().getString(R.string.share));
        VisibilityUtils.fadeIn(shareView);

        ////////////
        ///下载
        ////////////
        downloadView.setVisibility(videoDetailBean.isShowDownloadView() ? View.VISIBLE : View.GONE);
        // The download entry and its VIP marker each follow their own flag, already worked out on
        // the parcel data.
        downloadVipView.setVisibility(videoDetailBean.isShowDownloadVipView() ? View.VISIBLE : View.GONE);

        ////////////
        ///推广
        ////////////
        boolean isPublic = !videoDetailBean.is_private();
        // The promote entry shows only for videos that are not private; its label text is fixed.
        binding.actionBarZpt.setVisibility((isPublic) ? View.VISIBLE : View.GONE);
        promoteView.setText("助力推广");
    }
}
