package com.bralalix.newstudios.videodetail;

/**
 * 视频详情页的模块状态变化通知
 */
public interface IVideoDetailStateChange {

    /**
     * 点赞状态变化
     */
    void notifyLikedStateChanged();

    /**
     * 收藏状态变化
     */
    void notifyCollectStateChanged();

    /**
     * 关注状态变化
     */
    void notifyFollowStateChanged();

    /**
     * 分享状态变化
     */
    void notifyShareStateChanged();

    /**
     * 私密状态通知
     */
    void notifyPrivateState(String msg);

    /**
     * 投屏状态显示和隐藏
     */
    void onCastVisibilityChanged(boolean isCasting);

}
