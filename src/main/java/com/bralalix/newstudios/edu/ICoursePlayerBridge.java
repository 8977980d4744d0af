/*
 * Gives player helpers, such as the gesture controller, access to the course player: its player,
 * video view, root view and host activity. It also exposes speed, position, duration and
 * screen-mode state, plus actions for locking the screen, resizing the speed-up view and entering
 * the small portrait screen.
 */
package com.bralalix.newstudios.edu;

import android.view.View;

import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.BottomShowItem;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.view.NSVideoView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ICoursePlayerBridge {

    @NotNull
    public NSPlayer getNSPlayer();

    @Nullable
    public Long getDuration();

    @Nullable
    public BaseMagicActivity getCurrentActivity();

    @NotNull
    public View getRootView();

    /**
     * The selected speed entry can be null, and so can the argument of changeSpeed.
     */
    @Nullable
    public BottomShowItem<Float> getCurrentSpeedInfo();

    @NotNull
    public NSVideoView getVideoView();


    /**
     * changes th speed
     */
    public void changeSpeed(@Nullable BottomShowItem<Float> speed);



    /**
     * current speed
     */
    public float getCurrentSpeed();

    /**
     * resets the speed up view layout params..
     */
    public void resetSpeedUoViewLayoutParams();

    /**
     * 小屏旋转
     */
    public void enterPortraitSmallScreen();

    /**
     * 锁屏
     */
    public void lockScreen();

    /**
     *立即解锁
     */
    public void unLockScreenImmediately();


    /**
     * 当前位置
     */
    @Nullable
    public Long getCurrentPosition();


    /**
     * 当前屏幕模式值
     */
    public int getCurrentScreenMode();


}
