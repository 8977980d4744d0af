/*
 * Draws a tag as a faint red rounded pill with its title centered in red and, when the tag has a
 * non-empty link, a right-arrow bitmap after the text. Every size is measured once in init from
 * the title and fixed dp paddings, and init also sets the bounds. draw then paints from the origin
 * using those stored sizes rather than getBounds().
 */
package com.ns.module.card.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.ns.module.card.CardResources
import com.ns.module.common.NSApplication
import com.ns.module.common.bean.TagBean
import com.dorrono.libs.basiclib.DensityUtil2

@SuppressLint("ResourceAsColor", "UseCompatLoadingForDrawables")
class TagDrawable(val tagBean: TagBean) : Drawable() {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = NSApplication.context.resources.getColor(CardResources.Color.red6)
        // Alpha is set after color because assigning a color also replaces the paint's alpha; 21
        // of 255 keeps the red fill faint.
        alpha = 21
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = NSApplication.context.resources.getDimension(CardResources.Dimen.text12)
        color = NSApplication.context.resources.getColor(CardResources.Color.red6)
        // SRC_ATOP composites the text only where the destination already has pixels, here the
        // background drawn just before it.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        textAlign = Paint.Align.CENTER
    }
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val cornerRadius =
        NSApplication.context.resources.getDimension(CardResources.Dimen.card_radius_2)
    private val horizontalPadding = DensityUtil2.dpToPx(NSApplication.context, 6f)
    private val verticalPadding = DensityUtil2.dpToPx(NSApplication.context, 3f)
    private val iconSpacing = DensityUtil2.dpToPx(NSApplication.context, 3f)
    private var textWidth = 0f
    private var textHeight = 0f
    private var totalWidth = 0f
    private var totalHeight = 0f

    /**
     * Loaded only on first access; init and draw read it only when the link is non-empty, so
     * link-less tags never decode the arrow drawable.
     */
    private val arrowBitmapLazy = lazy {
        val drawable = NSApplication.context.resources.getDrawable(
            CardResources.DrawableIds.item_video_card_arrow_right_red_icon,
            null
        )
        drawable.toBitmap()
    }

    private val arrowBitmap: Bitmap by arrowBitmapLazy

    init {
        val textBounds = Rect()
        // A null title is measured as the empty string, so the bounds are zero-sized and the pill
        // is only its padding.
        textPaint.getTextBounds(
            tagBean.title ?: "",
            0,
            tagBean.title?.length ?: 0,
            textBounds
        )
        textWidth = textBounds.width().toFloat()
        textHeight = textBounds.height().toFloat()
        // Example: textWidth 40, horizontalPadding 12, iconSpacing 6 and arrow width 24 give
        // 40+12+6+24+6 = 88 with a link, and 40+24 = 64 without.
        totalWidth = if (tagBean.link.isNullOrEmpty()) {
            textWidth + horizontalPadding * 2
        } else {
            // 只有有链接时才添加箭头宽度和间距
            textWidth + horizontalPadding + iconSpacing + arrowBitmap.width + iconSpacing
        }
        totalHeight = textHeight + verticalPadding * 2

        // 设置drawable的bounds
        setBounds(0, 0, totalWidth.toInt(), totalHeight.toInt())
    }

    override fun draw(canvas: Canvas) {
        val rectF = RectF(0f, 0f, totalWidth, totalHeight)
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, backgroundPaint)
        // 计算文字位置
        val fontMetrics = textPaint.fontMetrics
        // Subtracting half of top (negative) and half of bottom centers the font's top-to-bottom
        // box on centerY; top -14, bottom 4 and centerY 10 put the baseline at 10+7-2 = 15.
        val textY = rectF.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2
        // Text is center-aligned, so with a link it shifts left by horizontalPadding to leave room
        // for the arrow; with the example widths, centerX 44 gives textX 32, so the text spans
        // 12..52 and the arrow sits at 58..82.
        val textX = if (!tagBean.link.isNullOrEmpty()) {
            rectF.centerX() - horizontalPadding
        } else {
            rectF.centerX()
        }
        canvas.drawText(
            tagBean.title ?: "",
            textX,
            textY,
            textPaint
        )
        // 绘制箭头图标（只在有链接时绘制）
        if (tagBean.link != null && (tagBean.link?.length ?: 0) > 0) {
            canvas.drawBitmap(
                arrowBitmap,
                horizontalPadding + textWidth + iconSpacing, // 左边距 + 文字宽度 + 间距
                rectF.centerY() - arrowBitmap.height / 2,
                arrowPaint
            )
        }
    }

    /**
     * Only the background paint takes the alpha and color filter; text and arrow keep their own.
     */
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
