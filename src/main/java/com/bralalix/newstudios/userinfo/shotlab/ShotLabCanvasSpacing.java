package com.bralalix.newstudios.userinfo.shotlab;

/**
 * ShotLab画布间距配置类
 * 定义画布之间的间距配置常量
 */
public final class ShotLabCanvasSpacing {
    
    /**
     * 画布间距 - 16dp
     */
    public static final float SHOTLAB_CANVAS_SPACING_DP = 16f;
    
}
