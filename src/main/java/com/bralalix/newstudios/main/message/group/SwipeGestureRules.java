/*
 * Stateless predicates and helpers for swipe handling; callers pass in their gesture flags,
 * positions and times.
 */
package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * SwipeGestureRules
 *
 * 说明：
 * 1. 集中定义滑动手势与边缘触发规则。
 */
@StabilityInferred(parameters = 1)
public final class SwipeGestureRules {
    public static final int $stable = 0;
    private static final long SAVE_EXTRA_HOLD_DURATION_MS = 300L;
    @NotNull
    public static final SwipeGestureRules INSTANCE = new SwipeGestureRules();

    private SwipeGestureRules() {
    }

    /**
     * isIdleGesture
     *
     * 说明：
     * 1. 判定是否处于空闲输入状态。
     * 2. 任一状态为 true 或位移超过阈值时返回 false。
     */
    public boolean isIdleGesture(
            boolean isTracking,
            boolean isDragging,
            boolean isDismissing,
            float gestureDeltaX,
            float gestureDeltaY
    ) {
        // Example: deltas of 0.3 and -0.4 with all flags false count as idle, while 0.5 on either
        // axis does not.
        return !isTracking
                && !isDragging
                && !isDismissing
                && Math.abs(gestureDeltaX) < 0.5f
                && Math.abs(gestureDeltaY) < 0.5f;
    }

    /**
     * exceedsTouchSlop
     *
     * 说明：
     * 1. 判断手势是否超过 touchSlop。
     * 2. 任一轴位移超过阈值返回 true。
     */
    public boolean exceedsTouchSlop(
            float startRawX,
            float startRawY,
            float rawX,
            float rawY,
            int touchSlop
    ) {
        // The comparison is strict. Example: with touchSlop 8, an 8 px move gives false and a 9 px
        // move gives true.
        return Math.abs(rawX - startRawX) > touchSlop
                || Math.abs(rawY - startRawY) > touchSlop;
    }

    /**
     * extendSaveHold
     *
     * 说明：
     * 1. 返回原结束时间加上固定的保存额外保持时长。
     */
    public long extendSaveHold(long currentEndTime) {
        // Example: an end time of 1000 becomes 1300.
        return currentEndTime + SAVE_EXTRA_HOLD_DURATION_MS;
    }

    /**
     * shouldTriggerEdge
     *
     * 说明：
     * 1. 判断边缘触发标记是否未触发且当前已到边缘。
     * 2. 任一条件不满足返回 false。
     */
    public boolean shouldTriggerEdge(boolean edgeTriggered, boolean atEdge) {
        // Returns true only while the flag is still false, so a caller that sets edgeTriggered
        // after acting triggers once per edge contact.
        return !edgeTriggered && atEdge;
    }
}
