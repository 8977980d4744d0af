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
    boolean isPrivateVideo();

    /**
     * 检测用户登录
     */
    boolean onCheckLogin(final String loginHint);

    /**
     * 点赞视频
     */
    void likeVideo(boolean isCircleId);

    /**
     * 处理收藏视频的业务逻辑
     */
    void collectVideo(String projectId);

    /**
     * 关注创作者
     */
    void followCreator();

    /**
     * 获取推荐请求 ID
     */
    String getRecommendedRequestId();

    /**
     * Opens the download choice dialog for the project with this ID.
     */
    void showDownloadSelectDialog(String projectId);

    /**
     * 播放源设置完成
     */
    void onPlayerSourceSetUp(final PlayerMediaSource mediaSource);

    /**
     * 锁定屏幕
     */
    void lockScreen();

    /**
     * 解除锁定屏幕
     */
    void unLockScreen();

    /**
     * 竖版控制栏点击分享
     */
    void onPortraitControlShareClick();

    /**
     * @param width  竖版宽度
     * @param height 竖版高度
     */
    void onPortraitPlayerFrame(int width, int height);

    boolean isAutoPlayForPlayer();

    String getIPageFrom();

    /**
     * 视频的对外分享
     */
    boolean onShareClick(SharePlatform sharePlatform, boolean isUserClick);

    /**
     * Reports whether the share dialog is currently on screen. It pairs with showShareDialog
     * below.
     */
    boolean isShareDialogShowing();

    void showShareDialog();

    void retry();

    /**
     * 播放速度发生变化
     */
    void onVideoSpeedChanged();

    void onTitleBackClick();

    /**
     * 展示作品密码对话框
     */
    void onShowPasswordDialog(VideoDetailBean videoDetailBean);
}
