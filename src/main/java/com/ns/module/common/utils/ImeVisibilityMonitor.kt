/*
 * Tracks soft keyboard visibility and height from the window insets of the activity's decor view,
 * and forwards changes to up to three optional callbacks. install registers the insets listener.
 * Each insets pass updates imeHeight and imeShown and decides which callbacks fire. release drops
 * the callbacks and unregisters the listener. The getters return the last state seen, which stays
 * "not shown" with height 0 until the first pass arrives.
 */
package com.ns.module.common.utils

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * Shared helper to compute IME visibility and notify changes.
 */
class ImeVisibilityMonitor(private val activity: Activity) {

    /**
     * Last visibility seen; each insets pass compares against it to detect a show or hide edge.
     */
    private var imeShown = false
    private var imeHeight = 0
    private var onVisibilityChange: ((Boolean) -> Unit)? = null
    private var onHeightChange: ((Int) -> Unit)? = null
    private var onImeChange: ((Boolean, Int) -> Unit)? = null

    private var insetsTarget: View? = null

    /**
     * 处理窗口 WindowInsets 变化回调
     */
    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        try {
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Recorded as 0 while hidden, whatever bottom reports.
            imeHeight = if (imeVisible) bottom else 0
            // A show or hide edge fires all three callbacks. Staying visible fires only the height
            // and combined callbacks, for example on a resize from 800 to 900 px. Staying hidden
            // fires nothing.
            when {
                imeVisible && !imeShown -> { imeShown = true; notifyImeState(true, bottom) }
                !imeVisible && imeShown -> { imeShown = false; notifyImeState(false, 0) }
                imeVisible && imeShown -> {
                    onHeightChange?.invoke(bottom)
                    onImeChange?.invoke(true, bottom)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Hands the insets on to the view's default handling so the decor view still applies them.
        return ViewCompat.onApplyWindowInsets(v, insets)
    }

    /**
     * 通知所有 IME 状态变化回调
     */
    private fun notifyImeState(visible: Boolean, height: Int) {
        onVisibilityChange?.invoke(visible)
        onHeightChange?.invoke(height)
        onImeChange?.invoke(visible, height)
    }

    /**
     * 移除 WindowInsets 监听，清空所有回调
     */
    fun release() {
        onVisibilityChange = null
        onHeightChange = null
        onImeChange = null
        try {
            // Unregisters on the view saved by install, so calling release before install only
            // clears the callbacks.
            insetsTarget?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
            insetsTarget = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取当前 IME 键盘高度（px）
     *
     * @return 键盘高度（像素）
     */
    fun getImeHeight(): Int = imeHeight

    /**
     * 获取当前导航栏高度（px）
     */
    fun getNavigationBarHeight(): Int {
        return try {
            val decorView = activity.window.decorView
            val resources = activity.resources
            // Looks up the platform dimen by name; an id of 0 means it is absent, and 0 is
            // returned.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        } catch (e: Exception) {
            // 兜底：按 0dp 换算
            DensityUtil2.dp2px(activity, 0F)
        }
    }

    /**
     * 安装 WindowInsets 监听
     */
    fun install() {
        val target = activity.window.decorView
        insetsTarget = target
        ViewCompat.setOnApplyWindowInsetsListener(target) { v, insets ->
            onApplyInsets(v, insets)
        }
    }

    /** 当前键盘是否可见 */
    fun isImeShown(): Boolean = imeShown

    /**
     * 设置键盘高度变化回调
     *
     * @param listener 回调函数，参数为高度（像素）
     */
    fun setOnHeightChange(listener: (Int) -> Unit) {
        this.onHeightChange = listener
    }

    /**
     * 设置键盘可见性变化回调
     *
     * @param listener 回调函数，参数为是否可见
     */
    fun setOnVisibilityChange(listener: (Boolean) -> Unit) {
        this.onVisibilityChange = listener
    }

    /**
     * 设置键盘可见性及高度变化回调
     *
     * @param listener 回调函数，参数 imeVisible、imeHeight
     */
    fun setOnImeChange(listener: (Boolean, Int) -> Unit) {
        this.onImeChange = listener
    }
}
