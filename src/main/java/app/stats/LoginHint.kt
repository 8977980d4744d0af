package app.stats

import com.ns.module.common.utils.SingleLiveData

/**
 * Login events shared across screens. Each is an event stream: an observer sees only what is
 * posted after it subscribed.
 * - [showLoginHint]: a screen should ask the user to log in (LoginNavigator.showLoginHint).
 * - [cancelNormalLogin]: the login screen closed (also after a successful login).
 * - [loginFinishAction]: a login finished.
 * - [startAgreementWeb]: the user agreement page should be opened.
 */
object LoginHint {

    @JvmField
    val showLoginHint = SingleLiveData<Boolean>()

    @JvmField
    val cancelNormalLogin = SingleLiveData<Boolean>()

    @JvmField
    val loginFinishAction = SingleLiveData<Boolean>()

    @JvmField
    val startAgreementWeb = SingleLiveData<Boolean>()
}
