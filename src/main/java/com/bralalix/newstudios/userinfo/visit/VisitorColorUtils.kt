/*
 * Recolors image views in dark mode and formats a theme color as a hex string.
 * applyMonochromeFilter walks the view tree depth first and gives each ImageView tagged
 * visitor_monochrome a color-matrix filter. getVisitorDividerColorHex resolves a color resource
 * into a six-digit RGB string.
 */
package com.bralalix.newstudios.userinfo.visit

import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bralalix.newstudios.R
import java.util.Locale

/**
 * 深色模式下，为 View 树中 tag 为 visitor_monochrome 的 ImageView 设置反色滤镜。
 */
internal fun applyMonochromeFilter(root: View) {
    // Night mode is checked before any recursion, so in light mode the function returns at once
    // and no view in the tree is touched.
    if (root.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
        // Only a view that is an ImageView and carries exactly this tag gets the filter. In the
        // red channel an input of 0 gives 212 and an input of 255 gives about 23, so light and
        // dark swap while alpha passes through unchanged.
        if (root is ImageView && root.tag == "visitor_monochrome") {
            // 反色矩阵：各通道取反缩放后加偏移
            root.colorFilter = ColorMatrixColorFilter(floatArrayOf(
                -0.74f, 0f, 0f, 0f, 212f,
                0f, -0.74f, 0f, 0f, 212f,
                0f, 0f, -0.73f, 0f, 213f,
                0f, 0f, 0f, 1f, 0f
            ))
        }
        if (root is ViewGroup) {
            // Children are visited whether or not the group itself matched, so tagged images
            // nested at any depth are reached.
            for (i in 0 until root.childCount) applyMonochromeFilter(root.getChildAt(i))
        }
    }
}

/** 获取 visitor_description_divider 颜色的 #RRGGBB 十六进制字符串 */
internal fun getVisitorDividerColorHex(context: Context): String {
    val c = ContextCompat.getColor(context, R.color.visitor_description_divider)
    // Masking with 0xFFFFFF drops alpha, so 0x80112233 becomes #112233. %06X keeps leading zeros
    // and uses uppercase digits.
    return String.format(Locale.ROOT, "#%06X", 0xFFFFFF and c)
}
