/*
 * Integer constants for video resolutions, render modes and four layout values. The resolution
 * values equal their pixel heights, for example 720 for 720P.
 */
package video;

public class VideoConstants {

    // 分辨率常量
    public static final int Resolution_1080P = 1080;
    public static final int Resolution_720P = 720;
    public static final int Resolution_480P = 480;
    public static final int Resolution_240P = 240;


    // 渲染模式
    public static final int RENDER_MODE_FIT = 2;
    public static final int RENDER_MODE_HIDDEN = 1;

    /**
     * These four take the values 0 to 3. The render modes reuse 1 and 2, so a bare int can't tell
     * the two groups apart.
     */
    public static final int landscape_3 = 1;
    public static final int Vertical_6 = 2;
    public static final int landscape_9 = 3;
    public static final int Vertical_12 = 0;

}
