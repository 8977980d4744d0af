package com.bralalix.newstudios.videodetail;

import com.ns.module.common.bean.VideoDetailBean;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.vmshare.SharePlatform;

/**
 * Fallback hooks that take the action but never read it: events do nothing and every query returns
 * false.
 */
public final class VideoDetailActionDefaults {
    public static void onEnterFrom(IVideoDetailAction action, String from) {
    }
    public static void onLeave(IVideoDetailAction action) {
    }
    /**
     * Share title and URL default to empty strings, not null.
     */
    public static String getShareTitle(IVideoDetailAction action) {
        return "";
    }
    public static String getShareUrl(IVideoDetailAction action) {
        return "";
    }
    public static boolean isPlaying(IVideoDetailAction action) {
        return false;
    }
    public static boolean isFullscreen(IVideoDetailAction action) {
        return false;
    }
    public static boolean isCollapsed(IVideoDetailAction action) {
        return false;
    }
    public static void onPlayerStateChanged(IVideoDetailAction action, boolean fromPlayer) {
    }
    public static void onRefresh(IVideoDetailAction action) {
    }
    public static boolean shouldIntercept(IVideoDetailAction action, String from) {
        return false;
    }
    public static void onSourceChanged(IVideoDetailAction action, PlayerMediaSource source) {
    }
    public static void onRetry(IVideoDetailAction action) {
    }
    public static void onHeightChanged(IVideoDetailAction action, int height, int minHeight) {
    }
    /**
     * Sharing is refused for every platform, snapshot or not.
     */
    public static boolean canShare(IVideoDetailAction action, SharePlatform shareType, boolean isSnapshoot) {
        return false;
    }
    public static void onDetailLoaded(IVideoDetailAction action, VideoDetailBean videoDetailBean) {
    }
    public static void onStart(IVideoDetailAction action) {
    }
    public static void onStop(IVideoDetailAction action) {
    }
    public static void onDestroy(IVideoDetailAction action) {
    }
    public static void onTabSelected(IVideoDetailAction action, String from) {
    }
    public static void onBackPressed(IVideoDetailAction action) {
    }
    public static void onResume(IVideoDetailAction action) {
    }
}
