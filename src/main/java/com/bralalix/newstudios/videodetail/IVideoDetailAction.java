/*
 * Declares the actions a video detail page offers its modules. getCurrent() is the only method an
 * implementer must supply. Each default method forwards to the same-named static method of
 * VideoDetailActionDefaults. It passes this first, then its own arguments unchanged, and returns
 * the helper's result where there is one. Because the helper receives this, it can reach
 * getCurrent() and any overridden method through the same object.
 */
package com.bralalix.newstudios.videodetail;

import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.VideoDetailBean;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.vmshare.SharePlatform;

/**
 * 视频详情页的模块事件透传
 */
public interface IVideoDetailAction {

    /**
     * 当前页面的 Activity
     */
    BaseMagicActivity getCurrent();

    /**
     * 是否私密项目
     */
    default boolean isPrivateVideo() {
        return VideoDetailActionDefaults.isPrivateVideo(this);
    }

    /**
     * 检测用户登录
     */
    default boolean onCheckLogin(final String loginHint) {
        // The login hint is passed through untouched, and the boolean returned is whatever the
        // helper reports.
        return VideoDetailActionDefaults.onCheckLogin(this, loginHint);
    }

    /**
     * 点赞视频
     */
    default void likeVideo(boolean isCircleId) {
        VideoDetailActionDefaults.likeVideo(this, isCircleId);
    }

    /**
     * 处理收藏视频的业务逻辑
     */
    default void collectVideo(String projectId) {
        VideoDetailActionDefaults.collectVideo(this, projectId);
    }

    /**
     * 关注创作者
     */
    default void followCreator() {
        VideoDetailActionDefaults.followCreator(this);
    }

    /**
     * 获取推荐请求 ID
     */
    default String getRecommendedRequestId() {
        return VideoDetailActionDefaults.getRecommendedRequestId(this);
    }

    /**
     * Has no doc of its own; the project id goes straight to the helper with no null or empty
     * check at this level.
     */
    default void showDownloadSelectDialog(String projectId) {
        VideoDetailActionDefaults.showDownloadSelectDialog(this, projectId);
    }

    /**
     * 播放源设置完成
     */
    default void onPlayerSourceSetUp(final PlayerMediaSource mediaSource) {
        VideoDetailActionDefaults.onPlayerSourceSetUp(this, mediaSource);
    }

    /**
     * 锁定屏幕
     */
    default void lockScreen() {
        VideoDetailActionDefaults.lockScreen(this);
    }

    /**
     * 解除锁定屏幕
     */
    default void unLockScreen() {
        VideoDetailActionDefaults.unLockScreen(this);
    }

    /**
     * 竖版控制栏点击分享
     */
    default void onPortraitControlShareClick() {
        VideoDetailActionDefaults.onPortraitControlShareClick(this);
    }

    /**
     * @param width  竖版宽度
     * @param height 竖版高度
     */
    default void onPortraitPlayerFrame(int width, int height) {
        // Width and height are forwarded as given; no range or zero check happens here.
        VideoDetailActionDefaults.onPortraitPlayerFrame(this, width, height);
    }

    default boolean isAutoPlayForPlayer() {
        return VideoDetailActionDefaults.isAutoPlayForPlayer(this);
    }

    default String getIPageFrom() {
        return VideoDetailActionDefaults.getIPageFrom(this);
    }

    /**
     * 视频的对外分享
     */
    default boolean onShareClick(SharePlatform sharePlatform, boolean isUserClick) {
        // The helper's boolean is returned as is, and isUserClick is forwarded unchanged alongside
        // the platform.
        return VideoDetailActionDefaults.onShareClick(this, sharePlatform, isUserClick);
    }

    default boolean isShareDialogShowing() {
        return VideoDetailActionDefaults.isShareDialogShowing(this);
    }

    default void showShareDialog() {
        VideoDetailActionDefaults.showShareDialog(this);
    }

    default void retry() {
        VideoDetailActionDefaults.retry(this);
    }

    /**
     * 播放速度发生变化
     */
    default void onVideoSpeedChanged() {
        VideoDetailActionDefaults.onVideoSpeedChanged(this);
    }

    default void onTitleBackClick() {
        VideoDetailActionDefaults.onTitleBackClick(this);
    }

    /**
     * 展示作品密码对话框
     */
    default void onShowPasswordDialog(VideoDetailBean videoDetailBean) {
        // The bean is forwarded without a null check, so the helper alone decides how a missing
        // bean is handled.
        VideoDetailActionDefaults.onShowPasswordDialog(this, videoDetailBean);
    }
}
