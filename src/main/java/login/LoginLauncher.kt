package login

import android.app.Activity
import app.stats.LoginNavigator
import com.ns.module.common.statistic.LoginFromEvent

/** [LoginNavigator.startLogin] under the name these callers use. */
object LoginLauncher {

    @JvmStatic
    fun startLogin(activity: Activity?) {
        LoginNavigator.startLogin(activity, true, LoginFromEvent())
    }

    @JvmStatic
    fun startLogin(activity: Activity?, from: LoginFromEvent) {
        LoginNavigator.startLogin(activity, true, from)
    }
}
