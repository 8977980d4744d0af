package navigation

import android.app.Activity
import android.content.Context
import app.route.WebRouter
import com.ns.module.common.utils.DeepLinkUtils

/**
 * Opens a link the way the app opens links: an app scheme (or another scheme the app allows) goes
 * through [DeepLinkUtils]; anything else with a web address opens in the web page screen
 * ([WebRouter]), with the title when one is given. A blank link opens nothing. The verification
 * pages (real name, organisation) are such links, hence the name.
 */
object RealNameNavigator {

    @JvmStatic
    @JvmOverloads
    fun open(context: Context?, url: String?, title: String? = null) {
        if (url.isNullOrBlank()) return
        if (DeepLinkUtils.handleSchemeUrl(context as? Activity, url)) return
        if (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) {
            WebRouter.openNormalWeb(url, title?.takeIf { it.isNotEmpty() })
        }
    }

    @JvmStatic
    @JvmOverloads
    fun openUrl(context: Context?, url: String?, title: String? = null) = open(context, url, title)

    @JvmStatic
    fun openUrl(url: String?) = open(null, url)

    @JvmStatic
    fun openLink(url: String?) = open(null, url)

    @JvmStatic
    fun openLink(context: Context?, url: String?) = open(context, url)

    @JvmStatic
    fun navigate(url: String?) = open(null, url)

    @JvmStatic
    fun openWeb(context: Context?, url: String?) = open(context, url)

    @JvmStatic
    @JvmOverloads
    fun openWebUrl(context: Context?, url: String?, title: String? = null) = open(context, url, title)

    /** [isFixedTitle]: the page keeps [title] instead of taking the loaded page's title. */
    @JvmStatic
    @JvmOverloads
    fun openWebPage(context: Context?, url: String?, title: String? = null, isFixedTitle: Boolean = false) {
        if (url.isNullOrBlank()) return
        if (DeepLinkUtils.handleSchemeUrl(context as? Activity, url)) return
        WebRouter.openNormalWeb(url, title?.takeIf { it.isNotEmpty() }, isFixedTitle)
    }

    @JvmStatic
    fun openWebUserPage(context: Context?, url: String?) = openWebPage(context, url)

    @JvmStatic
    fun openPage(context: Context?, url: String?) = open(context, url)

    @JvmStatic
    fun openVerify(context: Context?, url: String?) = open(context, url)

    @JvmStatic
    fun openShareLink(context: Context?, url: String?) = open(context, url)

    /** A page drawn like a native screen (the "/web/native" route). */
    @JvmStatic
    fun openNativePage(context: Context?, url: String?) {
        if (url.isNullOrBlank()) return
        WebRouter.openNativePage(url)
    }

    @JvmStatic
    fun openImitationNativeWeb(url: String?) = openNativePage(null, url)
}
