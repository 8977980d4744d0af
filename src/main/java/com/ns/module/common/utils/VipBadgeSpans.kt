/*
 * Appends a badge image after a username by adding placeholder text and covering it with a
 * vertically centred image span. Only types 1 to 4 get a badge; other types, null or an empty
 * username return the plain name.
 */
package com.ns.module.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.ns.module.common.ResourceIds
import com.ns.module.common.views.VerticalCenteredImageSpan

/** 在用户名后拼接认证/会员角标 */
@SuppressLint("UseCompatLoadingForDrawables")
fun buildNameWithBadge(
    context: Context,
    type: Int?,
    username: String,
    heightParams: Float
): SpannableStringBuilder {
    val ssb = SpannableStringBuilder(username)
    try {
        if (username.isEmpty()) return ssb
        if (type == 1 || type == 2 || type == 4 || type == 3) {
            val badge: Int =
                when (type) {
                    1 -> ResourceIds.DrawableIds.avatar_blue_v
                    2 -> ResourceIds.DrawableIds.avatar_yellow_v
                    3 -> ResourceIds.DrawableIds.avatar_blue_v_s_vip
                    else -> ResourceIds.DrawableIds.avatar_yellow_v_s_vip
                }

            val placeHolder = " [newStudio_v_123_placeHolder]"
            ssb.append(placeHolder)
            val d = context.resources.getDrawable(badge, null)
            // Width and height both come from heightParams truncated to an int, so the badge is
            // square.
            val sizeParams = heightParams.toInt()
            d.setBounds(0, 0, sizeParams, sizeParams)
            // The span starts one character past the username, leaving the placeholder's leading
            // space as a gap, and ends at the end of the builder.
            ssb.setSpan(
                VerticalCenteredImageSpan(d),
                username.length + 1,
                username.length + placeHolder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    } catch (e: Exception) {
        // Failures such as a missing drawable are printed, and the builder is returned with
        // whatever had been appended.
        e.printStackTrace()
    }
    return ssb
}
