/*
 * Holds ARGB colors for a progress bar and its thumb and hotspots; an alpha byte of 0xFF is
 * opaque, while 0x66 and 0x33 make the buffered and background colors translucent.
 */
package com.dorrono.libs.ccplayer.core.view;

public class ThemeColors {

    /**
     * 滑块颜色
     */
    public static final int THUMB_COLOR = 0xFFFFFFFF;

    /**
     * 播放的进度条颜色
     */
    public static final int PLAY_PROGRESS_COLOR = 0xFFE74B3B;


    /**
     * 缓冲的进度条颜色
     */
    public static final int SECOND_PROGRESS_COLOR = 0x66FFFFFF;

    /**
     * 背景颜色
     */
    public static final int BACKGROUND_COLOR = 0x33FFFFFF;

    /**
     * 热点颜色
     */
    public static final int HOTSPOT_COLOR = 0xFFFF3030;
}
