/*
 * Pure geometry that places a button at the bottom-right of a rendered image while keeping it
 * inside a container whose bottom may be cut short. Non-finite or empty inputs are rejected with
 * null. Otherwise the target corner is pulled inward by an inset, and the resulting top-left is
 * clamped into the container.
 */
package com.bralalix.newstudios.main.message.pictureselector;

/**
 * 预览页按钮的定位计算器。
 * 按钮放在可见图片区域的右下角，并被限制在容器安全区内。
 * 所有坐标都由调用方换算到同一坐标系里。
 */
public final class PreviewButtonPlacer {

    private PreviewButtonPlacer() {
    }

    /**
     * 根据当前渲染的图片边界和可用的按钮安全区，计算按钮左上角位置。
     * 返回 null 表示当前无法提供合法的定位输入。
     */
    public static Position computeButtonPosition(float imageRight, float imageBottom,
                                                 float containerLeft, float containerTop,
                                                 float containerRight, float safeBottom,
                                                 float buttonWidth, float buttonHeight,
                                                 float paddingRight,
                                                 float paddingBottom,
                                                 float edgeInset) {
        if (!isFinite(imageRight) || !isFinite(imageBottom) || !isFinite(containerLeft)
                || !isFinite(containerTop) || !isFinite(containerRight)
                || !isFinite(safeBottom) || !isFinite(buttonWidth)
                || !isFinite(buttonHeight) || !isFinite(paddingRight) || !isFinite(paddingBottom)
                || !isFinite(edgeInset)) {
            return null;
        }
        if (containerRight <= containerLeft || safeBottom <= containerTop
                || buttonWidth <= 0F || buttonHeight <= 0F) {
            return null;
        }

        // edgeInset 让目标点远离图片边缘；较小的有效边界仍作为硬约束。
        float right = Math.min(imageRight, containerRight) - edgeInset;
        float bottom = Math.min(imageBottom, safeBottom) - edgeInset;

        // 提前算好 left/top 的取值范围，后面直接 clamp。
        float maxLeft = Math.max(containerLeft, containerRight - buttonWidth);
        float maxTop = Math.max(containerTop, safeBottom - buttonHeight);

        // 减去按钮宽高时扣除右/下内边距，使按钮内容的右下角对齐目标点。
        float left = clamp(right - (buttonWidth - paddingRight), containerLeft, maxLeft);
        float top = clamp(bottom - (buttonHeight - paddingBottom), containerTop, maxTop);
        return new Position(left, top);
    }

    private static float clamp(float value, float minimum, float maximum) {
        return Math.max(minimum, Math.min(value, maximum));
    }

    private static boolean isFinite(float value) {
        // Rejects NaN and both infinities.
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    /**
     * 按钮左上角位置。
     */
    public static final class Position {
        final float x;
        final float y;

        Position(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
