package com.bralalix.newstudios.userinfo.shotlab;

/**
 * ShotLab图片配置类
 * 定义图片展示的网格配置和间距配置常量
 */
public final class ShotLabImageConfig {
    
    /**
     * 列数 - 2列
     */
    public static final int SHOTLAB_IMAGE_SPAN_COUNT = 2;
    
    /**
     * 间距 - 5dp
     */
    public static final float SHOTLAB_IMAGE_SPACING_DP = 5f;
    
}
