/*
 * A tag-style text view that applies default styling for attributes not set on its XML tag and
 * forces its start drawable to a square icon size. It can also draw a small red dot on that icon's
 * top inner corner. The icon is resized on each measure pass, and the dot is painted after the
 * normal text drawing.
 */
package com.bralalix.newstudios.userinfo.detail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bralalix.newstudios.R
import kotlin.math.roundToInt

class UserInfoTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.red6)
        style = Paint.Style.FILL
    }
    /**
     * Also used as the dot's radius: 2dp, for example 6px at density 3.
     */
    private val dotOffset = dpToPx(2f)
    private var iconSize = dpToPx(DEFAULT_START_DRAWABLE_SIZE_DP).roundToInt()
    private var iconDotVisible = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.UserInfoTagView, defStyleAttr, 0).run {
            try {
                // Index 0 is the first attribute of the UserInfoTagView styleable, read in pixels.
                // It keeps 16dp when absent.
                iconSize = getDimensionPixelSize(0, iconSize)
            } finally {
                recycle()
            }
        }

        if (background == null) {
            setBackgroundResource(R.drawable.user_info_top_verify_bg)
        }
        // Only attributes written directly on the tag in the android namespace count here. Values
        // that come from a style are not in the AttributeSet, so these defaults replace them.
        if (!hasAttribute(attrs, "gravity")) {
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        if (!hasAttribute(attrs, "singleLine")) {
            isSingleLine = true
        }
        if (!hasAttribute(attrs, "ellipsize")) {
            ellipsize = TextUtils.TruncateAt.END
        }
        if (!hasAttribute(attrs, "textColor")) {
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        if (!hasAttribute(attrs, "textSize")) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text10))
        }
        if (!hasAttribute(attrs, "drawablePadding")) {
            compoundDrawablePadding = dpToPx(4f).toInt()
        }
        if (!hasPaddingAttribute(attrs)) {
            setPaddingRelative(dpToPx(2f).toInt(), 0, dpToPx(6f).toInt(), 0)
        }
        // Keeps any larger minimum height and raises smaller ones to 20dp.
        minHeight = minHeight.coerceAtLeast(dpToPx(20f).toInt())
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * Resizes the start drawable to iconSize × iconSize. It skips the work when the bounds already
     * match, so each measure pass does not reset the drawables again.
     */
    private fun applyIconSize() {
        val drawables = compoundDrawablesRelative
        val startDrawable = drawables.firstOrNull() ?: return
        if (startDrawable.bounds.width() == iconSize && startDrawable.bounds.height() == iconSize) {
            return
        }
        startDrawable.setBounds(0, 0, iconSize, iconSize)
        // The other three drawables are passed back unchanged, so only the start icon's bounds
        // change.
        super.setCompoundDrawablesRelative(startDrawable, drawables[1], drawables[2], drawables[3])
    }

    private fun hasAttribute(attrs: AttributeSet?, attributeName: String): Boolean {
        return attrs?.getAttributeValue(ANDROID_NAMESPACE, attributeName) != null
    }

    private fun hasPaddingAttribute(attrs: AttributeSet?): Boolean {
        return hasAttribute(attrs, "padding") ||
            hasAttribute(attrs, "paddingHorizontal") ||
            hasAttribute(attrs, "paddingVertical") ||
            hasAttribute(attrs, "paddingStart") ||
            hasAttribute(attrs, "paddingEnd") ||
            hasAttribute(attrs, "paddingLeft") ||
            hasAttribute(attrs, "paddingRight") ||
            hasAttribute(attrs, "paddingTop") ||
            hasAttribute(attrs, "paddingBottom")
    }

    fun setIconDotVisible(visible: Boolean) {
        // An unchanged value skips invalidate, so there is no redundant redraw.
        if (iconDotVisible == visible) {
            return
        }
        iconDotVisible = visible
        invalidate()
    }

    fun isIconDotVisible(): Boolean = iconDotVisible

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Resizing before super.onMeasure lets the text layout use the final icon width.
        applyIconSize()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!iconDotVisible) {
            return
        }

        val startDrawable = compoundDrawablesRelative.firstOrNull() ?: return
        val iconWidth = startDrawable.bounds.width().coerceAtLeast(0)
        val iconHeight = startDrawable.bounds.height().coerceAtLeast(0)
        if (iconWidth == 0 || iconHeight == 0) {
            return
        }

        // The icon is assumed to be vertically centred in the view.
        val centerY = height / 2f
        val iconTop = centerY - iconHeight / 2f
        // The dot sits dotOffset inside the icon's outer top corner. For LTR with density 3, 6px
        // left padding and a 48px icon, the centre is at x 48, y iconTop+6, with radius 6.
        val centerX = if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            width - paddingRight - iconWidth + dotOffset
        } else {
            paddingLeft + iconWidth - dotOffset
        }
        canvas.drawCircle(centerX, iconTop + dotOffset, dotOffset, dotPaint)
    }

    private companion object {
        const val DEFAULT_START_DRAWABLE_SIZE_DP = 16f
        const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
    }
}
