package com.bralalix.newstudios.userinfo.shotlab;

/**
 * ShotLab视频配置类
 * 定义视频展示的网格配置和间距配置常量
 */
public final class ShotLabVideoConfig {
    
    /**
     * 列数 - 2列
     */
    public static final int SHOTLAB_VIDEO_SPAN_COUNT = 2;
    
    /**
     * 间距 - 5dp
     */
    public static final float SHOTLAB_VIDEO_SPACING_DP = 5f;
    
}
