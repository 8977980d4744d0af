/*
 * Clips its drawn children to a rounded path that is rebuilt on every size change. dispatchDraw
 * applies the clip between save and restoreToCount, so it does not affect later drawing.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.jvm.JvmOverloads

// 将子视图裁剪为四周内缩 1dp 的圆角矩形。
class DndShareFolderCardLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val clipPath = Path()

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        val dp = resources.getDisplayMetrics().density
        val radius = 7.0f * dp
        clipPath.reset()
        // 宽高不足 2dp 时裁剪路径保持为空。
        if (w > 2 * dp && h > 2 * dp) {
            // At density 2, a 100x60 px view gets the rect (2, 2, 98, 58) with a 14 px corner
            // radius.
            clipPath.addRoundRect(RectF(dp, dp, w - dp, h - dp), radius, radius, Path.Direction.CW)
        }
    }
}
