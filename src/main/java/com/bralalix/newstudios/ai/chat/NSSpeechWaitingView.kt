/*
 * Draws a rounded, theme-coloured background with three dots, one highlighted in turn, and redraws
 * itself every 100 ms while attached and shown. The highlighted dot is computed from uptime on
 * each draw, so the view keeps no animation state.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import com.bralalix.newstudios.R
import app.theme.ThemeSettings

/**
 * 语音识别结束后的等待动画。
 */
class NSSpeechWaitingView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 先画一层圆角底色，亮暗主题各用一种颜色。
        val d = resources.displayMetrics.density
        paint.color = Color.parseColor(if (ThemeSettings.isDarkTheme.value == true) "#27272A" else "#DBEAFE")
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), 18 * d, 18 * d, paint)

        // 当前高亮节点按 uptime 循环推进，让录音结束后的等待过程有持续反馈。
        val active = (SystemClock.uptimeMillis() / 300 % 3).toInt()

        val dotColor = ContextCompat.getColor(context, R.color.grey800)
        for (i in 0 until 3) {
            paint.color = dotColor
            paint.alpha = if (i == active) 180 else 65
            // Dots sit at -14, 0 and +14 dp from the centre, with a 4 dp radius.
            canvas.drawCircle(width / 2f + ((i - 1) * 14 * d), height / 2f, 4 * d, paint)
        }
        // Redrawing stops once the view is detached or hidden; onAttachedToWindow restarts it with
        // invalidate.
        if (isAttachedToWindow && isShown) {
            postInvalidateDelayed(100L)
        }
    }
}
