/*
 * Draws a small badge over a course card from an EduCardBean, rebuilding its children on every
 * bind. A VIP-free card shows a fixed image. Otherwise the online flag and the mark's value and
 * content choose one of three layouts: an online tag joined to a content tag, a lone online tag,
 * or a lone content tag. Each tag gets a gradient background and text colour parsed from
 * StyleConfig.markStyle. Any other combination leaves the view empty.
 */
package com.ns.module.edu.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.style.StyleConfig
import com.ns.module.edu.EduResources
import com.ns.module.edu.bean.http.EduCardBean
import com.dorrono.libs.basiclib.DensityUtil2

class EduMarkView: FrameLayout {

    /**
     * Only the constructor that takes an AttributeSet exists, so the view can only be created with
     * attributes, as when inflated from a layout.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * A null bean returns before removeAllViews, so the previous badge stays visible. Any other
     * bean clears all children first, so repeated binds never stack badges.
     */
    fun bind(bean: EduCardBean?) {
        bean ?: return
        removeAllViews()
        val mark = bean.mark
        val value = mark?.value
        val content = mark?.content
        // VIP-free takes priority over every other state: a 52x18 dp image is placed 6 dp from the
        // top-left corner, then the method returns.
        if (bean.isVipFree) {
            val img = ImageView(context)
            img.setImageResource(EduResources.Gifs.edu_mark_free)
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.leftMargin = DensityUtil2.dpToPx(context, 6f)
            params.topMargin = DensityUtil2.dpToPx(context, 6f)
            params.width = DensityUtil2.dpToPx(context, 52f)
            params.height = DensityUtil2.dpToPx(context, 18f)
            addView(img, params)
            return
        } else {
            // True when value is missing or empty. If value is null, the safe call yields null,
            // and null != false gives true. If value is "", the result is true. If value is "x",
            // false != false gives false.
            val managerStr = value?.isNullOrEmpty() != false
            // Both tags are shown only when the course is online, value is present and content is
            // non-empty. The value only gates the layout and is never displayed.
            if (bean.isOnline && !managerStr && !content.isNullOrEmpty()) {
                val containerLay = LinearLayout(context)
                containerLay.orientation = LinearLayout.HORIZONTAL
                // The container holds the two tags side by side, so they read as one pill.
                addView(containerLay)
                val drawable = GradientDrawable().apply {
                    // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
                    // bottom-left. Only the top-left corner is rounded here, because this tag
                    // forms the left half of the pill.
                    cornerRadii = floatArrayOf(
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        0f,0f,0f,0f,0f,0f
                    )
                    val gradientColors = StyleConfig.markStyle.extraOnline.backgroundColors
                    // Each configured colour string is parsed with Color.parseColor, which throws
                    // IllegalArgumentException on a malformed string. RIGHT_LEFT draws the first
                    // colour at the right edge.
                    val colors = gradientColors.map { Color.parseColor(it) }.toIntArray()
                    setColors(colors)
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT
                }
                val onlineTv = TextView(context).apply {
                    setPadding(
                        DensityUtil2.dpToPx(context, 6f),
                        DensityUtil2.dpToPx(context, 1f),
                        DensityUtil2.dpToPx(context, 6f),
                        DensityUtil2.dpToPx(context, 2f)
                    )
                    background = drawable
                    text = "线上课"
                    setTextColor(Color.parseColor(StyleConfig.markStyle.extraOnline.textColor))
                    setTextSize(10f)
                }
                containerLay.addView(onlineTv)
                val contentDrawable = GradientDrawable().apply {
                    // Only the bottom-right pair, indices 4 and 5, is rounded, which closes the
                    // pill opposite the online tag's rounded top-left.
                    cornerRadii = floatArrayOf(
                        0f,0f,0f,0f,
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        0f,0f
                    )
                    val gradientColors = StyleConfig.markStyle.extraDefault.backgroundColors
                    val colors = gradientColors.map { Color.parseColor(it) }.toIntArray()
                    setColors(colors)
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT
                }
                val contentTv = TextView(context).apply {
                    setPadding(
                        DensityUtil2.dpToPx(context, 6f),
                        DensityUtil2.dpToPx(context, 1f),
                        DensityUtil2.dpToPx(context, 6f),
                        DensityUtil2.dpToPx(context, 2f)
                    )
                    background = contentDrawable
                    text = content
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setTextColor(Color.parseColor(StyleConfig.markStyle.extraDefault.textColor))
                    setTextSize(10f)
                    // Only content text is bold and carries a 1 px-radius shadow offset 2 px
                    // downward. The online label has neither.
                    setShadowLayer(1f, 0f, 2f, Color.parseColor("#BF000000"))
                }
                containerLay.addView(contentTv)
            } else if (bean.isOnline && managerStr) {
                val drawable = GradientDrawable().apply {
                    // A standalone tag rounds both the top-left and bottom-right corners, giving
                    // the same diagonal shape as the joined pair.
                    cornerRadii = floatArrayOf(
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        0f,0f,
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        0f,0f
                    )
                    val gradientColors = StyleConfig.markStyle.extraOnline.backgroundColors
                    val colors = gradientColors.map { Color.parseColor(it) }.toIntArray()
                    setColors(colors)
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT
                }
                val onlineTv = TextView(context).apply {
                    setPadding(
                        DensityUtil2.dpToPx(context, 6f),
                        DensityUtil2.dpToPx(context, 1f),
                        DensityUtil2.dpToPx(context, 6f),
                        DensityUtil2.dpToPx(context, 2f)
                    )
                    background = drawable
                    text = "线上课"
                    setTextColor(Color.parseColor(StyleConfig.markStyle.extraOnline.textColor))
                    setTextSize(10f)
                }
                addView(onlineTv)
            } else if (!managerStr && !content.isNullOrEmpty()){
                val drawable = GradientDrawable().apply {
                    cornerRadii = floatArrayOf(
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        0f,0f,
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        DensityUtil2.dpToPx(context, 6f).toFloat(),
                        0f,0f
                    )
                    val gradientColors = StyleConfig.markStyle.extraDefault.backgroundColors
                    val colors = gradientColors.map { Color.parseColor(it) }.toIntArray()
                    setColors(colors)
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT
                }
                val contentTv = TextView(context).apply {
                    setPadding(
                        DensityUtil2.dpToPx(context, 6f),
                        DensityUtil2.dpToPx(context, 1f),
                        DensityUtil2.dpToPx(context, 6f),
                        DensityUtil2.dpToPx(context, 2f)
                    )
                    background = drawable
                    text = content
                    setTypeface(Typeface.DEFAULT_BOLD)
                    setTextColor(Color.parseColor(StyleConfig.markStyle.extraDefault.textColor))
                    setTextSize(10f)
                    setShadowLayer(1f, 0f, 2f, Color.parseColor("#BF000000"))
                }
                addView(contentTv)
            }
        }
    }
}
