package app.route

import android.view.View
import androidx.core.app.ActivityOptionsCompat
import clickaspect.ViewClickTracker

/**
 * Notes a tap on the VIP icon after a user's nickname (and other named elements). It only records
 * which element was tapped and when: the icon's page is opened by NSNameViewUtil itself
 * (VipIconNavigator), so nothing here navigates and nothing is sent anywhere.
 */
object ClickTracker {

    @Volatile
    private var lastElement: String? = null

    @Volatile
    private var lastTime: Long = 0L

    private fun record(element: String?) {
        lastElement = element
        lastTime = System.currentTimeMillis()
    }

    /** The element is named by whichever of the arguments the caller gives. */
    @JvmStatic
    fun trackClick(
        eventActionName: String? = null,
        pageTitle: String? = null,
        source: String? = null,
        elementName: String? = null,
    ) {
        record(elementName ?: source ?: eventActionName ?: pageTitle)
    }

    @JvmStatic
    fun trackVipClick(source: String?) = record(source)

    @JvmStatic
    fun openVipPage(position: String?) = record(position)

    @JvmStatic
    fun startVipPage(source: String?) = record(source)

    @JvmStatic
    fun onViewClick(view: View?) = ViewClickTracker.trackClick(view)

    /** The options a route is started with when its caller gives none: the platform's default transition. */
    @JvmStatic
    fun defaultOptions(): ActivityOptionsCompat = ActivityOptionsCompat.makeBasic()
}
