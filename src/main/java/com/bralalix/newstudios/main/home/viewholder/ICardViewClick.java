/*
 * Turns taps on a video card into listener callbacks: whole card, comment, small card, creator,
 * end-state share, collect and like. In BaseCardViewBindingHolder, onCreatorClick chooses between
 * onItemClick and onCreatorItemClick depending on the creator.
 */
package com.bralalix.newstudios.main.home.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.dorrono.libs.vmshare.SharePlatform;

public interface ICardViewClick {
    //视频大按钮事件
    void onItemClick(ImageView coverView, VideoCardBean videoCardBean);

    /**
     * Reaches the same listener call as onItemClick; the implementation differs only in the detail
     * tab index it sets first.
     */
    void onItemCommentClick(ImageView coverView, VideoCardBean videoCardBean);

    //视频小按钮事件
    void onSmallItemClick(ImageView coverView, VideoCardBean videoCardBean);

    //创作人按钮事件
    void onCreatorItemClick(CreatorCardBean creatorCardBean);

    //创作人点击事件
    void onCreatorClick(ImageView coverView, VideoCardBean videoCardBean);
    //分享事件
    void onEndStateShareVideoClick(VideoCardBean videoCardBean, SharePlatform sharePlatform, boolean isTrue);

    void onCollectVideoClick(TextView collectTv, VideoCardBean videoCardBean);

    void onLikeVideoClick(TextView likeTv, VideoCardBean videoCardBean);
}
