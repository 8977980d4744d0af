/*
 * Callback contract a screen implements to serve the player. The player asks it for collect and
 * download actions, orientation changes, immersive mode, the fullscreen form and the portrait
 * speed dialog. Only the collect click has a default, and that default ignores its value. The
 * nested compat class gives static entry points that route into ShotlabPlayerHostActions.
 */
package com.bralalix.newstudios.shotlab.detail;

import org.jetbrains.annotations.NotNull;

public interface ShotlabPlayerHost {

    default void onPlayerCollectClick(boolean nextValue) {
    }

    void onPlayerDownloadClick();

    void requestPlayerOrientation(int requestedOrientation);

    int applyImmersiveMode(boolean fullscreen, int fullscreenSystemUiVisibility);

    /** 是否视作大屏 */
    boolean isLargeScreen();

    /** 同步播放器的全屏展示形态 */
    void setPlayerFullscreenMode(boolean fullscreen);

    void showPlayerPortraitSpeedDialog(float speed);

    /**
     * Java 兼容入口，转发到 {@link ShotlabPlayerHostActions} 中的默认实现。
     */
    final class ShotlabPlayerHostCompat {

        @Deprecated
        public static void setFullscreenModeCompat(@NotNull ShotlabPlayerHost receiver, boolean fullscreen) {
            // Routes through the actions class, so the host's own setPlayerFullscreenMode is not
            // called on this path.
            ShotlabPlayerHostActions.forwardFullscreenMode(receiver, fullscreen);
        }

        @Deprecated
        public static void showPortraitSpeedDialogCompat(@NotNull ShotlabPlayerHost receiver, float normalizedSpeed) {
            // As above, showPlayerPortraitSpeedDialog on the receiver is not called from here.
            ShotlabPlayerHostActions.forwardPortraitSpeedDialog(receiver, normalizedSpeed);
        }
    }
}
