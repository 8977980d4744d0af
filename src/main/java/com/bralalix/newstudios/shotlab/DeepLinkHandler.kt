package com.bralalix.newstudios.shotlab

import android.app.Activity
import android.net.Uri
import com.ns.module.common.ApiConfig
import com.ns.module.common.utils.AppLinkHandler
import app.route.AnimationSuppressor
import app.route.WebRouter

object DeepLinkHandler {
    fun handleLink(activity: Activity, link: String?, allowNative: Boolean = true): Boolean {
        val raw = link?.trim()
        if (raw.isNullOrEmpty()) {
            return false
        }

        val fullUrl = when {
            raw.startsWith("http://", ignoreCase = true) -> raw
            raw.startsWith("https://", ignoreCase = true) -> raw
            raw.startsWith("newstudios://", ignoreCase = true) -> raw
            raw.startsWith("//") -> "https:$raw"
            else -> ApiConfig.AIGC_WEB_BASE_URL.trimEnd('/') + "/" + raw.trimStart('/')
        }

        val uri = Uri.parse(fullUrl)
        val isAigcHost = uri.host == Uri.parse(ApiConfig.AIGC_WEB_BASE_URL).host ||
            uri.host in setOf("studio.example", "studio-test.example")
        val isInternalLink = isAigcHost || uri.scheme.equals("newstudios", ignoreCase = true)
        val (sourceId, userId) = UrlIdParser.INSTANCE.parseSourceAndUserIds(fullUrl)

        // Only internal links outside "/canvas" that carry a source id open natively. A missing
        // user id is sent as 0.
        if (allowNative && isInternalLink && !uri.path.orEmpty().contains("/canvas") && sourceId != null) {
            AnimationSuppressor.build("/app/shotlab/detail")
                .withLong("source_id", sourceId)
                .withLong("user_id", userId ?: 0L)
                .withLong("login_user_id", 0L)
                .navigate()
            return true
        }

        // An exception thrown while opening the app link counts as not opened.
        val appOpened = runCatching {
            AppLinkHandler.openAppLink(activity, Uri.parse(fullUrl), true)
        }.getOrDefault(false)

        if (!appOpened && (uri.scheme.equals("http", ignoreCase = true) || uri.scheme.equals("https", ignoreCase = true))) {
            WebRouter.openNormalWeb(fullUrl)
            return true
        }

        // A link that is not http(s) and has no app handler returns false.
        return appOpened
    }
}
