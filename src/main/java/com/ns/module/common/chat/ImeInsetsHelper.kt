/*
 * Moves a target view up with the soft keyboard while the root view is padded for the system bars.
 * attach turns off decor fitting, so the root's insets listener must apply the bar padding itself.
 * The animation callback shifts the target by the IME bottom inset on each frame, and a posted
 * call sets the starting offset.
 */
package com.ns.module.common.chat

import android.app.Activity
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 在activity级别统一处理IME和系统栏的insets。
 * 在需要随IME上移内容的页面初始化时调用 attach() 即可。
 */
object ImeInsetsHelper {
    /**
     * 按系统栏insets给根容器设置上下padding
     */
    private fun applySystemBarsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Horizontal padding is forced to zero, and the insets are returned unconsumed so child
        // views still receive them.
        v.setPadding(0, bars.top, 0, bars.bottom)
        return insets
    }

    /**
     * 按当前IME高度给target设置负向平移
     */
    private fun applyImeOffset(rootView: View, target: View) {
        // Returns without any change while the view has no root insets, for example before it is
        // attached to a window.
        val insets = ViewCompat.getRootWindowInsets(rootView) ?: return
        val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
        target.translationY = -ime.bottom.toFloat()
    }

    /**
     * 关闭decor对系统窗口的适配，并在根视图上监听insets和IME动画，把target随键盘上移。
     */
    fun attach(
        activity: Activity,
        root: View,
        target: View,
        heightView: View? = null
    ) {
        // 启用全屏布局
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        // 安装常规insets监听，调整系统栏padding
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets -> applySystemBarsPadding(v, insets) }
        // IME进度同步动画
        ViewCompat.setWindowInsetsAnimationCallback(root, object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
            override fun onProgress(insets: WindowInsetsCompat, runningAnimations: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
                val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
                // 保证上滑位移，随着IME一起滑动
                target.translationY = -ime.bottom.toFloat()

                // 若有需求，补充键盘高度
                heightView?.let {
                    val lp = it.layoutParams
                    // layoutParams are reassigned only when the height changes, which avoids extra
                    // layout passes. With a 300 px keyboard fully shown, heightView becomes 300 px
                    // tall.
                    if (lp.height != ime.bottom) {
                        lp.height = ime.bottom
                        it.layoutParams = lp

                    }
                }
                return insets
            }
        })

        // 初始化时按当前IME高度设置位移
        root.post { applyImeOffset(root, target) }
    }
}
