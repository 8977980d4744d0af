/*
 * Routes to the account screens through AnimationSuppressor paths. openLogin drops calls that come
 * within 1000 ms of the last accepted one, using the shared lastClickLoginTimestamp, then
 * navigates to /account/login with request code 201. openNormalLogin slides in from the right for
 * finish model "back" and from the bottom otherwise. The startLogin, login and toLogin wrappers go
 * through LoginNavigator, which calls back into openLogin. showLoginHint returns early for a null
 * owner.
 */
package app.stats

import android.app.Activity

import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.LifecycleOwner

import app.route.AnimationSuppressor

import com.ns.module.account.login.LoginResources
import com.ns.module.common.NSApplication
import com.ns.module.common.statistic.LoginFromEvent

object LoginRouter {
    /**
     * Minimum gap, in milliseconds, between two accepted openLogin calls.
     */
    private const val TIME_INTERVAL = 1000
    /**
     * Time of the last accepted openLogin call; it starts at 0, so the first call always passes.
     */
    private var lastClickLoginTimestamp = 0L

    fun openCancellation(activity: Activity) {
        // Account cancellation returns its result under request code 216.
        AnimationSuppressor.build("/account/cancellation").navigateForResult(activity, 216)
    }

    /**
     * 启动登录页
     *
     * @param activity Activity。
     * @param refresh 如果进入登录页用户直接关闭页面，跳转登录时是否需要刷新页面 true需要刷新
     * false直接跳到用户关闭前的页面。
     * @param from 从哪里进入登录页的来源关键词
     */
    fun openLogin(
        activity: Activity? = null, refresh: Boolean = true,
        from: LoginFromEvent = LoginFromEvent()
    ) {
        // 忽略间隔过短的重复调用
        val curClickTimestamp = System.currentTimeMillis()
        // Example: with the last accepted call at 10000, a call at 10600 (gap 600) is dropped and
        // one at 11000 (gap 1000) goes through. Dropped calls do not move the timestamp, so the
        // window never grows past 1000 ms.
        if (curClickTimestamp - lastClickLoginTimestamp < TIME_INTERVAL) {
            return
        }
        // The timestamp is stored before navigating, so if navigation throws, calls in the next
        // second are still ignored.
        lastClickLoginTimestamp = curClickTimestamp
        // refresh travels as "user_click_login" and the source event as "from".
        AnimationSuppressor.build("/account/login")
            .withBoolean("user_click_login", refresh)
            .withParcelable("from", from)
            .navigateForResult(activity, 201)
    }

    fun openNormalLogin(
        activity: Activity? = null, finishModel: String? = "cancel",
        from: LoginFromEvent
    ) {
        val routeForward = AnimationSuppressor.build("/account/login_normal")
            .withString("finish_model", finishModel)
            .withParcelable("from", from)

        val loginOptions: ActivityOptionsCompat?
        if ("back" == finishModel) {
            loginOptions = ActivityOptionsCompat.makeCustomAnimation(
                NSApplication.context, LoginResources.AnimRes.in_from_right,
                LoginResources.AnimRes.out_to_left)
        } else {
            loginOptions = ActivityOptionsCompat.makeCustomAnimation(
                NSApplication.context, LoginResources.AnimRes.in_from_bottom,
                LoginResources.AnimRes.out_to_top)
        }
        routeForward.withOptionsCompat2 (loginOptions!!).navigate()
    }

    /** Opens the login page (see [LoginNavigator.startLogin]). */
    @JvmStatic
    @JvmOverloads
    fun startLogin(activity: Activity? = null, from: LoginFromEvent = LoginFromEvent()) {
        LoginNavigator.startLogin(activity, from)
    }

    /** Opens the normal (phone/password) login page; [action] is its finish model ("back", "cancel"). */
    @JvmStatic
    fun startLogin(activity: Activity? = null, action: String?, from: LoginFromEvent) {
        // action becomes the finish model, which also chooses the entry animation.
        openNormalLogin(activity, action, from)
    }

    @JvmStatic
    @JvmOverloads
    fun login(activity: Activity?, from: LoginFromEvent = LoginFromEvent()) {
        // Goes through LoginNavigator and back into openLogin, so the repeat-call window applies.
        startLogin(activity, from)
    }

    @JvmStatic
    fun toLogin(activity: Activity?) {
        startLogin(activity)
    }

    /** Asks the user to log in with the login hint dialog; nothing without a screen. */
    @JvmStatic
    fun showLoginHint(lifecycleOwner: LifecycleOwner?, positionFrom: String?) {
        if (lifecycleOwner == null) return
        LoginNavigator.showLoginHint(lifecycleOwner, positionFrom)
    }

    @JvmStatic
    fun showLoginHintDialog(lifecycleOwner: LifecycleOwner?, positionFrom: String?) {
        showLoginHint(lifecycleOwner, positionFrom)
    }
}
