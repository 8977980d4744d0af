@file:JvmName("ViewVisibilityKt")

package com.ns.module.common.rich.select

import android.view.View
import android.view.animation.LinearInterpolator
import me.galterix.sbeauty.viewutil.VisibilityUtils

/**
 * View 显示/隐藏扩展工具（底层基于 SBeauty VisibilityUtils 库）
 * 通过 VisibilityUtils.setTargetVisibility 动画框架控制 slideDown / slideUp 动画
 */

/**
 * slideDown 动画 View 隐藏扩展
 * @return true = 发生了隐藏, false = 已经是隐藏状态
 */
fun View?.hideSlideDown(duration: Long): Boolean {
    // A null receiver throws NullPointerException. The provider is set on every call and replaces
    // any earlier one.
    VisibilityUtils.setVisibilityAnimateProvider(this!!, VisibilityUtils.SLIDE_DOWN_PROVIDER)
    if (VisibilityUtils.isTargetVisible(this)) {
        VisibilityUtils.setTargetVisibility(this, View.GONE, duration)
        return true
    }
    return false
}

/**
 * slideDown 动画 View 显示扩展
 * @return true = 发生了显示, false = 已经是显示状态
 */
fun View?.showSlideDown(duration: Long): Boolean {
    VisibilityUtils.setVisibilityAnimateProvider(this!!, VisibilityUtils.SLIDE_DOWN_PROVIDER)
    if (!VisibilityUtils.isTargetVisible(this)) {
        VisibilityUtils.setTargetVisibility(this, View.VISIBLE, duration)
        return true
    }
    return false
}

/**
 * slideUp 动画 View 显示扩展
 * @return true = 发生了显示, false = 已经是显示状态
 */
fun View?.showSlideDownAnimated(duration: Long): Boolean {
    // 自定义的显示/隐藏动画
    val provider = object : VisibilityUtils.VisibilityAnimateProvider {
        // The view slides to translationY 0 over a fixed 200 ms.
        override fun onAppear(view: View): Any {
            // 显示动画：从下往上滑入 (Y 从 View 高度恢复到 0)
            return view.animate()
                .setDuration(200)
                .translationY(0f)
                .setInterpolator(LinearInterpolator())
        }

        // The view slides down by its own height. With height 0, for example before layout, it
        // does not move.
        override fun onDisappear(view: View): Any {
            // 隐藏动画：从上往下滑出 (Y 滑动到 View 高度)
            return view.animate()
                .setDuration(200)
                .translationY(view.height.toFloat())
                .setInterpolator(LinearInterpolator())
        }
    }
    VisibilityUtils.setVisibilityAnimateProvider(this!!, provider)

    // 仅在当前不可见时显示
    if (!VisibilityUtils.isTargetVisible(this)) {
        VisibilityUtils.setTargetVisibility(this, View.VISIBLE, duration)
        return true
    }
    return false
}
