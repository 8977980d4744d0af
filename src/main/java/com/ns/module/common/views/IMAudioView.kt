/*
 * Shows a grey-tinted audio icon with a plain View laid over its start edge, and steps that
 * overlay's width to cover and uncover part of the icon while audio plays. The widths come from
 * MASK_WIDTH_SEQUENCE_PX, built in init from 8, 4 and 0 dp and reversed for own messages.
 * startAnimation posts a runnable that walks this list every 400 ms until stopAnimation or
 * detaching ends it and restores the width at index 2. The overlay's color depends on isSelf and
 * the current ThemeSettings dark-theme value.
 */
package com.ns.module.common.views

import app.theme.ThemeSettings
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ns.module.common.ResourceIds
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * 语音消息视图：
 * - 图标之上叠加遮罩
 * - 播放时遮罩宽度按序列循环变化
 */
class IMAudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        // 动画步骤间隔（毫秒）
        private const val STEP_INTERVAL_MS = 400L
    }

    private val iconView: ImageView
    private val maskView: View

    // 状态
    private var animating = false
    /**
     * Index of the next width in MASK_WIDTH_SEQUENCE_PX; startAnimation resets it to 0.
     */
    private var currentStep = 0

    private var isSelf = false

    // 每个实例各自的遮罩宽度序列（px），构造时按 dp 填充
    private val MASK_WIDTH_SEQUENCE_PX = mutableListOf(0)

    private val runnable = object : Runnable {
        override fun run() {
            // A run still queued after animating turns false returns here instead of reposting, so
            // the loop ends.
            if (!animating) return
            setMaskWidth(MASK_WIDTH_SEQUENCE_PX[currentStep])
            // Wraps by the list size: for others' messages the widths go 8, 4, 0, 8 dp and so on,
            // for own messages 0, 4, 8, 0 dp.
            currentStep = (currentStep + 1) % MASK_WIDTH_SEQUENCE_PX.size
            postDelayed(this, STEP_INTERVAL_MS)
        }
    }

    init {
        if (attrs != null) {
            // Read only when attributes are supplied, as in XML inflation; otherwise isSelf stays
            // false.
            val a = context.obtainStyledAttributes(attrs, ResourceIds.StyleableRes.IMAudioView, defStyleAttr, 0)
            try {
                // 是否是自己的消息 默认不是自己
                isSelf = a.getBoolean(ResourceIds.StyleableRes.IMAudioView_isSelf, false)
            } finally {
                a.recycle()
            }
        }

        MASK_WIDTH_SEQUENCE_PX.clear()
        MASK_WIDTH_SEQUENCE_PX.add((DensityUtil2.dp2px(context, 8F)))
        MASK_WIDTH_SEQUENCE_PX.add((DensityUtil2.dp2px(context, 4F)))
        MASK_WIDTH_SEQUENCE_PX.add((DensityUtil2.dp2px(context, 0F)))
        // After reversing, index 2 holds 8 dp, so the rest width applied at the end of init and in
        // stopAnimation is 0 dp for others' messages and 8 dp for own messages.
        if (isSelf) {
            MASK_WIDTH_SEQUENCE_PX.reverse()
        }

        iconView = ImageView(context).apply {
            // 使用 CENTER_INSIDE 避免拉伸
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // 靠 start 且垂直居中
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }

            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(ResourceIds.DrawableIds.message_chat_audio_icon)

            // 设置整个 ImageView 的色调
            val color = context.resources.getColor(ResourceIds.ColorRes2.grey800)
            imageTintList = ColorStateList.valueOf(color)
        }

        // 遮罩初始宽度取序列第一项
        maskView = View(context).apply {
            layoutParams = LayoutParams(MASK_WIDTH_SEQUENCE_PX[0], LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        // Own messages get the dark variant and others the light one; the choice is made once,
        // here.
        if (isSelf) applyDarkMaskColor() else applyLightMaskColor()

        setClipChildren(true)
        setClipToPadding(true)

        updateLayoutGravity()

        // 层级：遮罩在图标之上
        addView(iconView)
        // Added after the icon so it draws on top of it.
        addView(maskView)

        // 初始宽度
        setMaskWidth(MASK_WIDTH_SEQUENCE_PX[2])
    }

    private fun updateLayoutGravity() {
        iconView.layoutParams?.let { lp ->
            (lp as? LayoutParams)?.let {
                // Reassigns layoutParams only when gravity differs, avoiding a needless layout
                // request.
                if (it.gravity != Gravity.START or Gravity.CENTER_VERTICAL) {
                    it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    iconView.layoutParams = it
                }
            }
        }
        maskView.layoutParams?.let { lp ->
            (lp as? LayoutParams)?.let {
                if (it.gravity != Gravity.START or Gravity.CENTER_VERTICAL) {
                    it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    maskView.layoutParams = it
                }
            }
        }
    }

    private fun setMaskWidth(px: Int) {
        val lp = maskView.layoutParams
        // Returning on an unchanged width avoids a layout request on steps that do not change
        // size.
        if (lp.width == px) return
        lp.width = px
        maskView.layoutParams = lp
    }

    fun isSelf(): Boolean = isSelf

    /**
     * 开始无限循环动画（按宽度序列循环）
     */
    fun startAnimation() {
        if (animating) return
        animating = true
        currentStep = 0
        // Clears any pending run so two loops never share the view; post runs the first step at
        // once rather than after 400 ms.
        removeCallbacks(runnable)
        post(runnable)
    }

    /**
     * 停止动画，将遮罩宽度恢复为序列最后一项
     */
    fun stopAnimation() {
        animating = false
        removeCallbacks(runnable)
        setMaskWidth(MASK_WIDTH_SEQUENCE_PX[2])
    }

    fun applyLightMaskColor() {
        // A null theme value counts as light.
        val isDarkTheme = ThemeSettings.isDarkTheme.value == true
        if (isDarkTheme) {
            maskView.setBackgroundColor(Color.parseColor("#27272A"))
        } else {
            maskView.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }

    fun applyDarkMaskColor() {
        val isDarkTheme = ThemeSettings.isDarkTheme.value == true
        if (isDarkTheme) {
            maskView.setBackgroundColor(Color.parseColor("#202d47"))
        } else {
            // In light theme the own-message mask uses a drawable instead of a flat color.
            maskView.setBackgroundResource(ResourceIds.DrawableRes2.message_chat_self_bg)
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the self-reposting runnable so it stops once the view leaves the window.
        stopAnimation()
        super.onDetachedFromWindow()
    }

    fun setIsSelf(self: Boolean) {
        if (isSelf == self) return
        // Only the flag and gravity are updated; the width sequence and mask color chosen in init
        // stay as they were.
        isSelf = self
        updateLayoutGravity()
    }

    fun setMaskColor(maskColor: Int) {
        // Replaces whatever the theme-based color methods set, until one of them is called again.
        maskView.setBackgroundColor(maskColor)
    }
}
