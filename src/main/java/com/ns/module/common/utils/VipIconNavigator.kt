/*
 * Opens the VIP badge target by publishing events instead of navigating directly. A logged-out
 * user triggers the login event; otherwise the built URL is posted for subscribers to open.
 */
package com.ns.module.common.utils

import android.content.Context
import app.events.LiveEvents
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ResourceIds
import com.ns.module.common.http.MagicSession
import kotlin.jvm.JvmStatic

/**
 * VIP 标识入口 — 跳转路径拼接
 */
object VipIconNavigator {
    /**
     * 根据 VIP 类型拼接目标地址
     * @param vipType VIP 类型值
     * @return 完整跳转 URL，未知类型返回 null
     */
    private fun buildVipHref(context: Context, vipType: Int): String? {
        // The elvis return also covers a null config value, so either an unknown type or a missing
        // path yields null before any domain lookup. For example, type 13 uses the SVIP path.
        val pathSuffix = when (vipType) {
            1, 3 ->
                AppConfigManager.getVipHostPathVip()

            2, 4,
            13, 14,
            15, 16 ->
                AppConfigManager.getVipHostPathSvip()

            5, 6 ->
                AppConfigManager.getEsvipHostPathCarbonadoVip()

            11, 12 ->
                AppConfigManager.getVipHostPathEsvip()

            else -> null
        } ?: return null

        // Types 1–4 and 13–16 use the VIP domain, while 5, 6, 11 and 12 use the ESVIP one; the
        // result is domain plus suffix.
        val baseDomain = when (vipType) {
            1, 3,
            2, 4,
            13, 14,
            15, 16 ->
                context.applicationContext.getString(ResourceIds.StringRes2.ns_vip_href)

            5, 6,
            11, 12 ->
                context.applicationContext.getString(ResourceIds.StringRes2.ns_esvip_href)

            else -> return null
        }

        return baseDomain + pathSuffix
    }

    @JvmStatic
    fun openVipIcon(context: Context, vipType: Int) {
        if (!MagicSession.getInstance().isLoggedIn) {
            // 未登录 → 发布登录事件
            LiveEvents.startLoginFromVipIcon.value = true
            return
        }

        // May be null for an unknown type and is published as-is.
        val targetUrl = buildVipHref(context, vipType)
        // 发布事件，由订阅方处理跳转
        LiveEvents.startWebFromVipIcon.value = targetUrl
    }
}
