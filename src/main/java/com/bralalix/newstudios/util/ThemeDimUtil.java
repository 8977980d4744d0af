/*
 * Dims views for the dark theme. ImageViews get a translucent black color filter and other views
 * get alpha 0.5. In the light theme the filter is cleared and alpha goes back to 1.
 */
package com.bralalix.newstudios.util;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.theme.ThemeSettings;

public class ThemeDimUtil {
    /**
     * 夜间主题下非ImageView变暗时的透明度
     */
    private static final float DARK_MASK_ALPHA = 0.5f;

    /**
     * ImageView图片夜间变暗
     */
    public static void applyDarkMask(@NonNull ImageView imageView) {
        // This compares against Boolean.TRUE by reference, so a null theme value takes the light
        // branch and clears the filter.
        if (ThemeSettings.isDarkTheme.getValue() == Boolean.TRUE) {
            // 半透明黑色遮罩
            imageView.setColorFilter(0x66000000, PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.clearColorFilter();
        }
    }

    /**
     * 统一图层变暗（通过ImageView的colorFilter或其他View的alpha实现）
     */
    public static void applyDarkAlpha(@NonNull View view) {
        // ImageViews use the color filter instead of alpha, so their alpha is left unchanged.
        if (view instanceof ImageView) {
            applyDarkMask((ImageView) view);
        } else {
            view.setAlpha(ThemeSettings.isDarkTheme.getValue() == Boolean.TRUE ? DARK_MASK_ALPHA : 1f);
        }
    }

    private ThemeDimUtil() {
    }
}
