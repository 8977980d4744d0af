/*
 * Manages an activity's immersive fullscreen and pads views away from the display cutout.
 * applyCutoutPadding captures a view's horizontal padding once. Its insets listener then adds the
 * current left and right cutout insets to those originals on every dispatch, so repeated passes do
 * not accumulate. enterFullscreen draws the window edge to edge, lets it lay out into the cutout
 * and hides the system bars. exitFullscreen shows the bars and restores decor fitting but leaves
 * the cutout mode as set.
 */
package com.bralalix.newstudios.videodetail.player

import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ns.module.common.base.BaseMagicActivity

object WindowInsetsHelper {

    /**
     * 在原始 padding 基础上叠加刘海区域内边距，适配挖孔屏。
     */
    fun applyCutoutPadding(view: View) {
        // Captured outside the listener so each inset pass adds to the original padding, not to
        // padding already grown by an earlier pass.
        val origLeft = view.paddingLeft
        val origRight = view.paddingRight
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, windowInsets: WindowInsetsCompat ->
            applyCutoutInsets(origLeft, origRight, v, windowInsets)
        }
    }

    private fun applyCutoutInsets(
        origLeft: Int,
        origRight: Int,
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val displayCutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        // Only the left and right sides take the cutout inset; top and bottom keep their current
        // padding.
        view.setPadding(
            origLeft + displayCutout.left,
            view.paddingTop,
            origRight + displayCutout.right,
            view.paddingBottom
        )
        // Insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    /**
     * 进入沉浸式全屏：
     * - 隐藏状态栏和导航栏
     * - 延伸内容至屏幕边缘
     * - 允许内容延伸至刘海区域
     */
    fun enterFullscreen(activity: BaseMagicActivity) {
        val window = activity.window
        // Turning off decor fitting lets content draw behind the system bars once they are hidden
        // below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // layoutInDisplayCutoutMode exists only from API 28; ALWAYS is used from API 30, and
        // SHORT_EDGES before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            } else {
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            // The attributes object is reassigned so the window applies the changed cutout mode.
            window.attributes = attributes
        }
        val insetsController = WindowCompat.getInsetsController(window, window.decorView) ?: return
        // A swipe from the edge shows the bars temporarily, then they hide again.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * 退出沉浸式全屏，恢复正常布局。
     */
    fun exitFullscreen(activity: BaseMagicActivity) {
        val window = activity.window
        // Without an insets controller the method returns early and decor fitting is not restored
        // either.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView) ?: return
        insetsController.show(WindowInsetsCompat.Type.systemBars())
        WindowCompat.setDecorFitsSystemWindows(window, true)
    }
}
