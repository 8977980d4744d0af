/*
 * Stateless singleton that checks whether a width-to-height ratio is above a threshold.
 */
package com.ns.module.card.holder.item.play;

import org.jetbrains.annotations.NotNull;

/**
 * 视图宽高比阈值检测工具。
 */
public final class ViewRatioChecker {

    @NotNull
    public static final ViewRatioChecker INSTANCE = new ViewRatioChecker();

    private ViewRatioChecker() {}

    /**
     * 判断 [width]/[height] 是否大于 [threshold]。enableValidation 为 false
     * 或宽高不为正数时返回 false。
     */
    public final boolean isRatioAbove(int width, int height, double threshold, boolean enableValidation) {
        if (!enableValidation) {
            return false;
        }
        if (width <= 0 || height <= 0) {
            return false;
        }
        // Dividing as doubles keeps the fraction. For example, 1920 by 1080 gives about 1.78, so a
        // threshold of 1.5 returns true, while an exactly equal ratio returns false.
        return ((double) width) / ((double) height) > threshold;
    }
}
