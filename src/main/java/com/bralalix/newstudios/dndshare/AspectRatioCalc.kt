/*
 * Computes a player height that slides between a 16:9 height (9/16 of the given height) and the
 * full given height, using a ratio clamped to [0, 1]. setRatio is the only writer of ratio.
 * distributeRemainder turns a drag delta into a new ratio and reports how much of the delta fit.
 * getScaledHeight and getHeightForMode turn the stored ratio back into pixels.
 */
package com.bralalix.newstudios.dndshare

import kotlin.math.abs
import kotlin.math.roundToInt

class AspectRatioCalc(initialRatio: Float = 1f) {
    /**
     * 当前播放器高度比例：0 表示压缩到 16:9 高度，1 表示恢复原始视频高度。
     */
    var ratio: Float = initialRatio
        private set

    init {
        // The property initializer stores initialRatio unclamped, so this call replaces it with
        // the clamped value.
        setRatio(initialRatio)
    }

    /**
     * 根据缩放比例算出播放器高度：
     * `scaledHeight = 16:9Height + (heightNormal - 16:9Height) * ratio`
     */
    fun getScaledHeight(normalVideoHeight: Int, isOn16x9: Boolean = false): Int {
        val min16by9Height = get16x9Height(normalVideoHeight)
        // Example: height 1600 gives a 16:9 height of 900, and ratio 0.5 gives 900 + 700 * 0.5 =
        // 1250. When isOn16x9 is set, the factor is 0 and the result is 900.
        return min16by9Height + ((normalVideoHeight.coerceAtLeast(0) - min16by9Height) *
                if (isOn16x9) 0f else ratio).roundToInt()
    }

    /**
     * 当前状态对应的目标高度。
     */
    fun getHeightForMode(normalVideoHeight: Int, is16x9Mode: Boolean): Int {
        return if (is16x9Mode) get16x9Height(normalVideoHeight) else getScaledHeight(normalVideoHeight)
    }

    /**
     * 计算 16:9 比例下的 View 高度：`height * 9 / 16`。
     */
    fun get16x9Height(currentHeight: Int): Int = (currentHeight.coerceAtLeast(0) * 9f / 16f).roundToInt()

    /**
     * 设置拖动比例，并把它限制在 [0, 1]。
     */
    fun setRatio(value: Float) {
        // NaN fails this comparison and infinities exceed MAX_VALUE, so both fall back to 1, which
        // means full height.
        val isFinite = abs(value) <= Float.MAX_VALUE
        ratio = if (isFinite) value.coerceIn(0f, 1f) else 1f
    }

    /**
     * 将拖动增量映射到当前可用缩放区间，并返回实际消耗的增量。
     * @param normalVideoHeight 原始视频高度（未缩放前）
     */
    fun distributeRemainder(normalVideoHeight: Int, delta: Int): Int {
        val res16x9Height = get16x9Height(normalVideoHeight)
        val availableRange: Int = (normalVideoHeight - res16x9Height)
        // Heights of 0 or 1 leave no range, since round(0.5625) is 1. In that case no delta is
        // consumed and ratio is left unchanged.
        if (availableRange <= 0) return 0

        val currentScaledHeight: Int = getScaledHeight(normalVideoHeight) // current height
        // A positive delta lowers the height. Long arithmetic keeps the subtraction from
        // overflowing before the result is clamped.
        val targetScaledHeight = (currentScaledHeight.toLong() - delta).coerceIn(res16x9Height.toLong(), normalVideoHeight.toLong())
            .toInt()
        setRatio((targetScaledHeight - res16x9Height).toFloat() / availableRange)
        // Example: height 1600 at ratio 1 with delta 900 clamps to 900, sets ratio to 0 and
        // returns 700. The remaining 200 of the delta is left for the caller.
        return currentScaledHeight - targetScaledHeight
    }
}
