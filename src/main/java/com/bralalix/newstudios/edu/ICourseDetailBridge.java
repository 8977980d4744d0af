package com.bralalix.newstudios.edu;

/**
 * Implemented by the course detail page; covers fetching details, screen locking, sharing, moving
 * between sections and callbacks for player events such as pause, end, render start and speed
 * change.
 */
public interface ICourseDetailBridge {

    /**
     * 获取详情..
     */
    public void fetchDetail();

    /**
     * 锁屏
     */
    void lockScreen();

    /**
     * 解锁
     */
    void unLockScreen();

    /**
     * 是否有显示分享对话框
     */
    public boolean isShareDialogShowing();

    /**
     * 显示分享对话框..
     */
    public void showShareDialog();

    /**
     * 播放下一节
     */
    public void nextCourse();

    /**
     *
     * 播放下一节, 并传值
     */
    public void nextCourse(int delayTime);

    /**
     *
     * 播放上一节
     */
    public void previousCourse();


    /**
     * @param full 是否为全屏
     * @param screenMode 屏幕模式
     */
    public void onScreenModeChange(boolean full,int screenMode);


    /**
     * portrait control share menu click
     */
    public void onPortraitControlShareClick();

    /**
     * video paused
     */
    public void onVideoPaused();

    /**
     * video end
     */
    public void onVideoEnd();

    /**
     * 触发 title back
     */
    public void onTitleBackClick();

    /**
     * 视频开始渲染
     */
    public void onVideoRenderingStart();

    /**
     * 播放速度变化
     */
    public void onVideoSpeedChanged();


}
