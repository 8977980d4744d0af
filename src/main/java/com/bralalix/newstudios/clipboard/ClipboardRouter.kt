/*
 * Routes clipboard text to the first handler that accepts it. The general clipboard-link handler
 * goes first. Then, only if resource links are allowed, the normalized URL goes to the app's
 * custom-scheme handler or falls back to App Link opening. handle checks the activity and
 * preference guards, then binds the three handlers to the activity and passes them to dispatch. It
 * clears the clipboard only when one of them consumed the text.
 */
package com.bralalix.newstudios.clipboard

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.ns.module.common.utils.AppLinkHandler
import com.ns.module.common.utils.CacheManager2
import com.ns.module.common.utils.ClipboardHelper
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.utils.YongPrefs
import com.bralalix.newstudios.R
import java.net.URI

object ClipboardRouter {
    /**
     * Returns false, leaving the clipboard alone, on blank text, a finishing or destroyed
     * activity, a true privacy preference, or YongPrefs enabled.
     */
    @JvmStatic
    fun handle(activity: FragmentActivity, text: String?, allowResource: Boolean): Boolean {
        // The privacy preference ("consent still pending") counts as true when it is unset.
        if (text.isNullOrBlank() || activity.isFinishing || activity.isDestroyed ||
            CacheManager2.getInstance().getBoolean("user_privacy", true) ||
            YongPrefs.isYongEnabled()
        ) {
            return false
        }
        val handled = dispatch(
            text,
            activity.getString(R.string.uri_scheme),
            activity.getString(R.string.uri_host),
            allowResource,
            { ClipboardLinkHandler.handleClipboardText(activity, it) },
            { SchemeUtil.handleSchemeUrl(activity, it, null, "clipboard") },
            { AppLinkHandler.openAppLink(activity, Uri.parse(it), true) }
        )
        // The clipboard is compared against the original text, not the normalized URL.
        if (handled) {
            ClipboardHelper.clearClipboardIfMatches(activity, text)
        }
        return handled
    }

    fun dispatch(
        text: String,
        expectedScheme: String,
        expectedHost: String,
        allowResource: Boolean,
        external: (String) -> Boolean,
        scheme: (String) -> Boolean,
        appLink: (String) -> Boolean
    ): Boolean {
        // The external handler runs even when allowResource is false; a true result skips
        // everything else.
        if (external(text)) return true
        if (!allowResource) return false
        // A null result from normalizeUrl ends dispatch with false.
        val normalized = ResourceUrlParser.normalizeUrl(text, expectedScheme, expectedHost)
            ?: return false
        // 自定义 scheme 未处理时回退到 App Link
        return try {
            // The scheme handler is tried only when the normalized URI's scheme matches
            // expectedScheme case-insensitively. A different scheme, or a false result, hands the
            // URL to appLink.
            if (URI(normalized).scheme.equals(expectedScheme, ignoreCase = true) && scheme(normalized)) {
                true
            } else {
                appLink(normalized)
            }
        } catch (e: RuntimeException) {
            false
        }
    }
}
