/*
 * Decides whether a vertical drag should close the preview. A drag dismisses when it covers enough
 * of the page height, or when it is a shorter drag that still reaches the caller's distance and
 * speed thresholds.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * SwipeDismissDecider
 *
 * 说明：
 * 1. 预览关闭判定，根据距离与速度阈值判断是否退出。
 */
@StabilityInferred(parameters = 1)
public final class SwipeDismissDecider {
    public static final int $stable = 0;
    private static final float DISMISS_DISTANCE_RATIO = 0.2f;
    @NotNull
    public static final SwipeDismissDecider INSTANCE = new SwipeDismissDecider();

    private SwipeDismissDecider() {
    }

    /**
     * shouldDismiss
     *
     * 说明：
     * 1. 通过位移占比或速度阈值判断是否退出预览。
     * 2. 输入为拖拽位移、预览长度、速度与阈值。
     */
    public boolean shouldDismiss(
            float deltaY,
            int pageHeight,
            float velocityY,
            float minDeltaY,
            float minVelocityY
    ) {
        // Upward or zero drags and a page with no height never dismiss.
        if (deltaY <= 0f || pageHeight <= 0) {
            return false;
        }
        float deltaThreshold = pageHeight * DISMISS_DISTANCE_RATIO;
        if (deltaY >= deltaThreshold) {
            return true;
        }
        // Example: pageHeight 1000 sets a 200 threshold; a 150 drag dismisses only if it reaches
        // minDeltaY and velocityY reaches minVelocityY.
        return deltaY >= minDeltaY && velocityY >= minVelocityY;
    }
}
