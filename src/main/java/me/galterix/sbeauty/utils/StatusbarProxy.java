/*
 * Static helpers that change a window's status bar: its background color, whether content lays out
 * behind it, immersive mode, and whether its icons are drawn dark. Dark icons are set through one
 * of several routes. The first setStatusBarDarkIcon call probes for the Flyme route, then the MIUI
 * route through reflection, and otherwise uses the light-status-bar system UI flag. The route
 * found is kept in a static field, so later calls skip the probing. The reflected MIUI method and
 * flag value are cached in static fields that isMiui and setStatusBarDarkIcon share.
 */
package me.galterix.sbeauty.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import com.meizu.flyme.blur.drawable.BlurDrawable;
import com.meizu.flyme.reflect.ActionBarProxy;
import com.meizu.flyme.reflect.StatusBarProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusbarProxy {
    private static final int MEIZU_ROUTE = 2;
    private static final int STANDARD_ROUTE = 1;
    private static final int NO_ROUTE = -1;
    private static final int XIAOMI_ROUTE = 3;
    private static final int UNKNOWN_ROUTE = 0;
    /**
     * Starts as UNKNOWN_ROUTE; setStatusBarDarkIcon and isMiui overwrite it with the route that
     * worked, and one value is shared by every window in the process.
     */
    private static int ROUTE_TO_SET_STATUSBAR = UNKNOWN_ROUTE;

    /**
     * These flags let window content extend under the status bar with stable insets; they are
     * added for translucent colors and removed for opaque ones.
     */
    private static final int SYSTEM_UI_LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    private static final int DEFAULT_TRANSLUCENT_COLOR = 0xFF000000;
    private static final int DEFAULT_TRANSLUCENT_ALPHA = 34;
    private static final double DEFAULT_STATUS_BAR_COLOR_LUMINANCE = ColorUtils.calculateLuminance(DEFAULT_TRANSLUCENT_COLOR);
    private static Method sSetExtraFlags;
    private static Field sEXTRA_FLAG_STATUS_BAR_DARK_MODE;

    /**
     * Bit value read from the MIUI layout params field; it is used both as the mask and as the set
     * value when dark mode is toggled.
     */
    private static int sDarkModeFlag;

    public static void addSystemUiVisibility(Window window, int systemUiVisibility) {
        View decorView = window.getDecorView();
        // OR keeps every bit already set and adds the new ones.
        int visibility = decorView.getSystemUiVisibility() | systemUiVisibility;
        decorView.setSystemUiVisibility(visibility);
    }

    public static int getSystemUiVisibility(Window window) {
        return window.getDecorView().getSystemUiVisibility();
    }

    /**
     * 是否具有某种特定标识
     * <p>需要区分FLAGS和flags的区别</p>
     * @param window the {@link Window}
     * @param flag the flag to check
     * @return
     */
    public static boolean hasSystemUiVisibility(Window window, int flag) {
        final int systemUiVisibility = getSystemUiVisibility(window);
        // All bits of flag must be set: with flag = A|B and only A set the result is false, and
        // flag 0 always gives true.
        return (systemUiVisibility & flag) == flag;
    }

    /**
     * 判断是否是魅族Flyme
     * @param window
     * @return
     */
    public static boolean isFlyme(Window window) {
        if (BlurDrawable.sDrawBlurRectMethod != null) {
            return true;
        }
        return false;
    }

    public static boolean isMiui(Window window) {
        // Once a route is known, the answer comes from it without reflection, so this returns
        // false after the Flyme or standard route has been chosen.
        if (ROUTE_TO_SET_STATUSBAR != UNKNOWN_ROUTE) {
            if (ROUTE_TO_SET_STATUSBAR == XIAOMI_ROUTE) {
                return true;
            } else {
                return false;
            }
        }
        Class<?> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            if (sEXTRA_FLAG_STATUS_BAR_DARK_MODE == null) {
                sEXTRA_FLAG_STATUS_BAR_DARK_MODE = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                sEXTRA_FLAG_STATUS_BAR_DARK_MODE.setAccessible(true);
            }
            if (sEXTRA_FLAG_STATUS_BAR_DARK_MODE != null) {
                // Reads the dark-mode bit value into sDarkModeFlag each time this probing runs.
                sDarkModeFlag = sEXTRA_FLAG_STATUS_BAR_DARK_MODE.getInt(layoutParams);
                if (sSetExtraFlags == null) {
                    // Looks up setExtraFlags(int, int) on the runtime window class. A missing
                    // class, field or method throws, and the empty catch turns that into a false
                    // result with the route unchanged.
                    sSetExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                    sSetExtraFlags.setAccessible(true);
                }
                if (sSetExtraFlags != null) {
                    ROUTE_TO_SET_STATUSBAR = XIAOMI_ROUTE;
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 清楚SystemUi的Flag
     *
     * <p>和{@link #addSystemUiVisibility(Window, int)}相反</p>
     * @param window {@link Window}
     * @param systemUiVisibility The SystemUi Flag to remove
     */
    public static void removeSystemUiVisibility(Window window, int systemUiVisibility) {
        View decorView = window.getDecorView();
        // Clears only the given bits: current 0x0500 with argument 0x0100 leaves 0x0400.
        int visibility = decorView.getSystemUiVisibility() & ~systemUiVisibility;
        decorView.setSystemUiVisibility(visibility);
    }

    public static void requestDrawStatusBarBackground(Window window){
        // Checks the current attribute flags so the flag is only added when it is missing.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * 沉浸模式--隐藏Navigation Bar和StatusBar
     * @param window
     */
    public static void setImmersiveMode(Window window) {
        addSystemUiVisibility(window, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 设置状态栏的颜色
     * @param window {@link Window}
     * @param color 状态栏背景颜色
     */
    public static void setStatusBarColor(Window window, @ColorInt int color) {
        // Alpha is the top byte of the ARGB int. 0x80FFFFFF gives 128, so translucent is true and
        // content is laid out under the bar; 0xFF336699 gives 255, and the layout flags are
        // removed.
        final int alpha = (color >> 24) & 0xFF;
        final boolean translucent = alpha < 255; // 半透明状态下状态栏会有变化
        // A fully transparent color, whatever its RGB, is normalized to Color.TRANSPARENT.
        if (alpha == 0) {
            color = Color.TRANSPARENT;
        }
        // The translucent-status flag is cleared and the system-bar-background flag set before the
        // color is applied, because the window only paints the given status bar color when it
        // draws the bar background itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestDrawStatusBarBackground(window);
        window.setStatusBarColor(color);

        if (translucent) {
            addSystemUiVisibility(window, SYSTEM_UI_LAYOUT_FLAGS);
        } else {
            removeSystemUiVisibility(window, SYSTEM_UI_LAYOUT_FLAGS);
        }
    }

    /**
     * 设置状态栏icon的颜色，并且必须在window设置透明色之后应用
     * <p><strong>用于在状态栏为浅色的时候，显示黑色的字体和icon</strong></p>
     * @param window
     * @param dark
     */
    public static void setStatusBarDarkIcon(Window window, boolean dark) {
        View decorView = window.getDecorView();
        // This snapshot is taken before any route runs; standard() writes it back with only the
        // light-status-bar bit changed.
        int visibility = decorView.getSystemUiVisibility();
        switch (ROUTE_TO_SET_STATUSBAR) {
            case MEIZU_ROUTE:
            // UNKNOWN shares the Flyme case, so the first call probes Flyme first. A failed check
            // has no break, so it falls through to the MIUI case and then to the standard one.
            case UNKNOWN_ROUTE:
                // 魅族方案，失败时继续尝试小米方案
                if (ActionBarProxy.hasSmartBar() || isFlyme(window)) {
                    StatusBarProxy.setStatusBarDarkIcon(window, dark);
                    ROUTE_TO_SET_STATUSBAR = MEIZU_ROUTE;
                    break;
                }
            case XIAOMI_ROUTE:
                if (isMiui(window)) {
                    try {
                        // Passes the dark-mode bit as the second argument and either that bit or 0
                        // as the first. A failed invoke is only logged, and the standard flag is
                        // still applied.
                        sSetExtraFlags.invoke(window, dark ? sDarkModeFlag : 0, sDarkModeFlag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    standard(dark, decorView, visibility);
                    break;
                }
            case STANDARD_ROUTE:
                // 没有调用过其他方法，那么标准方式是最好的
                standard(dark, decorView, visibility);
                // android 上的API，暂时没有针对厂商的判定，仅作为保底方案
                ROUTE_TO_SET_STATUSBAR = STANDARD_ROUTE;
                break;
            // Reached only when the route is NO_ROUTE; it just reassigns that value and leaves the
            // window unchanged.
            default:
                // 上述方案均已尝试失败，没办法了。只有一个字：算了！
                ROUTE_TO_SET_STATUSBAR = NO_ROUTE;
        }
    }

    public static void setSystemUiVisibility(Window window, int visibility) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * 设置状态栏灰度icon
     * <p>需要 23+</p>
     * @param dark
     * @param decorView
     * @param visibility
     */
    @SuppressLint("InlinedApi")
    private static void standard(boolean dark, View decorView, int visibility) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark icons on a light bar. dark=true on
        // visibility 0x0400 gives 0x2400, and dark=false clears 0x2000 again.
        int darkFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (dark) {
            decorView.setSystemUiVisibility(visibility | darkFlag);
        } else {
            decorView.setSystemUiVisibility(visibility & (~darkFlag));
        }
    }

}
