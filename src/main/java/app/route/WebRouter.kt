/*
 * Sends a URL, and sometimes a title and fixed-title flag, to one of three web route paths through
 * an AnimationSuppressor.build chain, using the WebKeys names as extra keys. Three methods end
 * with navigate. The result variant uses navigateForResult with the caller's activity and request
 * code. openUrl and openWeb only forward to openNormalWeb.
 */
package app.route

import android.app.Activity

object WebRouter {
    /**
     * Every builder chain below writes its extras under these names.
     */
    object WebKeys {
        const val URL = "url"
        const val TITLE = "title"
        const val IS_FIXED_TITLE = "is_fixed_title"
    }

    @JvmStatic
    fun openNativePage(url: String?, title: String? = null, isFixedTitle: Boolean = false) {
        AnimationSuppressor.build("/web/native")
            .withString(WebKeys.TITLE, title)
            .withString(WebKeys.URL, url)
            .withBoolean(WebKeys.IS_FIXED_TITLE, isFixedTitle)
            .navigate()
    }

    /**
     * Only the URL is attached here, so this path receives no title or fixed-title extra.
     */
    @JvmStatic
    fun openWebWithoutShare(url: String?) {
        AnimationSuppressor.build("/web/no_share")
            .withString(WebKeys.URL, url)
            .navigate()
    }

    @JvmStatic
    fun openWebWithoutShareForResult(
        activity: Activity,
        requestCode: Int,
        url: String?,
        title: String,
        isFixedTitle: Boolean = false
    ) {
        AnimationSuppressor.build("/web/no_share")
            .withString(WebKeys.URL, url)
            .withString(WebKeys.TITLE, title)
            .withBoolean(WebKeys.IS_FIXED_TITLE, isFixedTitle)
            .navigateForResult(activity, requestCode)
    }

    @JvmStatic
    fun openNormalWeb(url: String?, title: String? = null, isFixedTitle: Boolean = false) {
        AnimationSuppressor.build("/web/normal")
            .withString(WebKeys.TITLE, title)
            .withString(WebKeys.URL, url)
            .withBoolean(WebKeys.IS_FIXED_TITLE, isFixedTitle)
            .navigate()
    }

    /** The names some callers use for openNormalWeb (same parameters). */
    @JvmStatic
    @JvmOverloads
    fun openUrl(url: String?, title: String? = null, isFixedTitle: Boolean = false) =
        openNormalWeb(url, title, isFixedTitle)

    /**
     * With only a URL passed, openNormalWeb's defaults send a null title and isFixedTitle false.
     */
    @JvmStatic
    fun openWeb(url: String?) = openNormalWeb(url)
}
