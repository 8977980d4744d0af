package com.bralalix.newstudios.main.message.group;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * BooleanOrUtils
 *
 * 说明：
 * 1. 输入任意两个布尔值。
 * 2. 任一输入为 true，输出为 true；两者都为 false 时输出 false。
 */
@StabilityInferred(parameters = 1)
public final class BooleanOrUtils {
    public static final int $stable = 0;
    @NotNull
    public static final BooleanOrUtils INSTANCE = new BooleanOrUtils();

    private BooleanOrUtils() {
    }

    /**
     * either
     *
     * 说明：
     * 1. 返回两个布尔值的逻辑或结果。
     * 2. 不依赖外部可变状态。
     */
    public boolean either(boolean first, boolean second) {
        // Both arguments are evaluated by the caller before the call, so short-circuiting skips no
        // work here. anyOf is identical.
        return first || second;
    }

    /**
     * anyOf
     *
     * 说明：
     * 1. 与 `either` 等价，返回两个布尔值的逻辑或结果。
     */
    public boolean anyOf(boolean first, boolean second) {
        return first || second;
    }
}
