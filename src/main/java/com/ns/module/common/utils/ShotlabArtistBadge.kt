/*
 * Binds the Shotlab artist badge on TextViews inside a FlexboxLayout. bindBadge shows or hides the
 * view from the bean and picks the label and start icon by level, with unknown levels treated as
 * normal. applyVerifyOrder sets the flex order, and hideExcessBadges, called once badges are bound
 * and ordered, keeps the two visible badges with the lowest order.
 */
package com.ns.module.common.utils

import android.view.View
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.google.android.flexbox.FlexboxLayout
import com.ns.module.common.ResourceIds
import com.ns.module.common.bean.CreatorCardBean

object ShotlabArtistBadge {
    const val LEVEL_NORMAL = 1
    const val LEVEL_PRO = 2
    const val LEVEL_MAX = 3

    const val LABEL = "Shotlab签约艺术家"
    const val LABEL_PRO = "Shotlab推荐签约艺术家"
    const val LABEL_MAX = "Shotlab顶尖签约艺术家"

    @JvmStatic
    fun applyVerifyOrder(view: TextView, bean: CreatorCardBean?) {
        // Views without Flexbox layout params are left unchanged.
        val lp = view.layoutParams as? FlexboxLayout.LayoutParams ?: return
        lp.order = getVerifyOrder(bean)
        // Assigning the params back lets the new order take effect on the next layout.
        view.layoutParams = lp
    }

    @JvmStatic
    fun showQrBadge(view: TextView, bean: CreatorCardBean?) {
        bindBadge(view, bean, iconOnLeft = false)
    }

    @JvmStatic
    fun showIconBadge(view: TextView, bean: CreatorCardBean?) {
        bindBadge(view, bean, iconOnLeft = true)
    }

    private fun bindBadge(view: TextView, bean: CreatorCardBean?, iconOnLeft: Boolean) {
        val isArtist = bean?.isShotlabArtist == true
        view.visibility = if (isArtist) View.VISIBLE else View.GONE
        if (!isArtist) return

        // A null level is shown as the normal level.
        val level = bean?.shotlabArtistLevel ?: LEVEL_NORMAL
        view.text = getBadgeLabel(level)
        // Only the start drawable is set; the 0 values clear the top, end and bottom drawables.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (iconOnLeft) getIconBadge(level) else getQrBadgeIcon(level),
            0,
            0,
            0
        )
    }

    // 按 order 排序后只保留前两个可见标签，其余隐藏
    @JvmStatic
    fun hideExcessBadges(vararg badgeViews: TextView) {
        // Views without Flexbox params sort last, and ties keep argument order. With visible
        // orders 3, 0 and 3, the order 0 badge and the first order 3 badge stay.
        badgeViews.asSequence()
            .filter { it.isVisibleBadge() }
            .sortedWith(compareBy { (it.layoutParams as? FlexboxLayout.LayoutParams)?.order ?: Int.MAX_VALUE })
            .drop(2)
            .forEach { it.visibility = View.GONE }
    }

    @JvmStatic
    @DrawableRes
    fun getQrBadgeIcon(level: Int): Int {
        return when (normalizeLevel(level)) {
            LEVEL_PRO -> ResourceIds.DrawableIds.qr_icon_personal_shotlab_artist_pro
            LEVEL_MAX -> ResourceIds.DrawableIds.qr_icon_personal_shotlab_artist_max
            else -> ResourceIds.DrawableIds.qr_icon_personal_shotlab_artist
        }
    }

    @JvmStatic
    @DrawableRes
    fun getIconBadge(level: Int): Int {
        return when (normalizeLevel(level)) {
            LEVEL_PRO -> ResourceIds.DrawableIds.icon_personal_shotlab_artist_pro
            LEVEL_MAX -> ResourceIds.DrawableIds.icon_personal_shotlab_artist_max
            else -> ResourceIds.DrawableIds.icon_personal_shotlab_artist
        }
    }

    @JvmStatic
    fun getVerifyOrder(bean: CreatorCardBean?): Int {
        // Verified V2 creators get order 0 so they sort ahead of order 3.
        return if (bean?.isVerifyV2 == true) 0 else 3
    }

    @JvmStatic
    fun normalizeLevel(level: Int): Int {
        // Example: 0 or 5 maps to LEVEL_NORMAL.
        return when (level) {
            LEVEL_PRO, LEVEL_MAX -> level
            else -> LEVEL_NORMAL
        }
    }

    @JvmStatic
    fun getBadgeLabel(level: Int): String {
        return when (normalizeLevel(level)) {
            LEVEL_PRO -> LABEL_PRO
            LEVEL_MAX -> LABEL_MAX
            else -> LABEL
        }
    }

    private fun TextView.isVisibleBadge(): Boolean {
        return visibility == View.VISIBLE
    }
}
