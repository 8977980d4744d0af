package com.bralalix.newstudios.search.picture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Grid of color swatches for the picture search filter. A tap picks a swatch; a tap on the picked
 * swatch clears the choice, which the listener receives as row and column -1.
 */
class ColorSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnColorSelectedListener {
        fun onColorSelected(colorInt: Int, rowNum: Int, colNum: Int)
    }

    private val colors = arrayOf(
        intArrayOf(
            0xFFE53935.toInt(), 0xFFFB8C00.toInt(), 0xFFFDD835.toInt(), 0xFF43A047.toInt(),
            0xFF00ACC1.toInt(), 0xFF1E88E5.toInt(), 0xFF8E24AA.toInt(), 0xFFD81B60.toInt()
        ),
        intArrayOf(
            0xFF6D4C41.toInt(), 0xFFFFCCBC.toInt(), 0xFF9E9E9E.toInt(), 0xFF000000.toInt(),
            0xFFFFFFFF.toInt(), 0xFF80CBC4.toInt(), 0xFF283593.toInt(), 0xFFAED581.toInt()
        )
    )

    private val density = resources.displayMetrics.density
    private val cellSize = 28 * density
    private val spacing = 8 * density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }

    private var listener: OnColorSelectedListener? = null
    private var selectedRow = -1
    private var selectedCol = -1

    fun setOnColorSelectedListener(listener: OnColorSelectedListener?) {
        this.listener = listener
    }

    /**
     * Marks the swatch whose color equals [color] ("#RRGGBB", alpha ignored); null or an unknown
     * color clears the mark. With [notify] the listener hears the result.
     */
    fun selectColor(color: String?, notify: Boolean) {
        selectedRow = -1
        selectedCol = -1
        val rgb = color?.let {
            try {
                Color.parseColor(it) and 0xFFFFFF
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        if (rgb != null) {
            for (r in colors.indices) {
                for (c in colors[r].indices) {
                    if (selectedRow < 0 && colors[r][c] and 0xFFFFFF == rgb) {
                        selectedRow = r
                        selectedCol = c
                    }
                }
            }
        }
        invalidate()
        if (notify) dispatchSelected()
    }

    private fun dispatchSelected() {
        val colorInt = if (selectedRow >= 0) colors[selectedRow][selectedCol] else 0
        listener?.onColorSelected(colorInt, selectedRow, selectedCol)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val cols = colors[0].size
        val w = (cols * cellSize + (cols - 1) * spacing).toInt() + paddingLeft + paddingRight
        val h = (colors.size * cellSize + (colors.size - 1) * spacing).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = cellSize / 2
        for (r in colors.indices) {
            for (c in colors[r].indices) {
                val cx = paddingLeft + c * (cellSize + spacing) + radius
                val cy = paddingTop + r * (cellSize + spacing) + radius
                fillPaint.color = colors[r][c]
                canvas.drawCircle(cx, cy, radius, fillPaint)
                if (r == selectedRow && c == selectedCol) {
                    strokePaint.color = if (colors[r][c] == Color.WHITE) Color.BLACK else Color.WHITE
                    canvas.drawCircle(cx, cy, radius - strokePaint.strokeWidth, strokePaint)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val c = ((event.x - paddingLeft) / (cellSize + spacing)).toInt()
            val r = ((event.y - paddingTop) / (cellSize + spacing)).toInt()
            if (r in colors.indices && c in colors[r].indices) {
                if (r == selectedRow && c == selectedCol) {
                    selectedRow = -1
                    selectedCol = -1
                } else {
                    selectedRow = r
                    selectedCol = c
                }
                invalidate()
                dispatchSelected()
            }
        }
        return true
    }
}
