/*
 * Decides where a tap on a creator's contact entry leads. navigateToConfirm first checks the login
 * state, the target id and whether the activity is a LifecycleOwner. It then fetches a count from
 * the server inside the activity's lifecycleScope. A zero count opens the web communication page,
 * and any other count starts CreatorCommunicationConfirmActivity for the target.
 * openCommunicationPage repeats the login check itself, while openPayTalkProtocol opens its page
 * with no login check.
 */
package com.bralalix.newstudios.userinfo.communication

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.CreatorCommunicationCountResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.StatisticsManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.stats.LoginNavigator
import app.route.WebRouter

class CommunicationLauncher {
    /**
     * The early returns never call onStart or onComplete. The login branch reports nothing to the
     * callbacks, and an invalid id or a non-LifecycleOwner activity only calls onError, so callers
     * must not wait for onComplete in those cases.
     */
    fun navigateToConfirm(
        activity: Activity,
        targetId: Long? = null,
        onStart: (() -> Unit)? = null,
        onComplete: (() -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(activity)
            return
        }

        if (targetId == null || targetId <= 0) {
            onError?.invoke("联系人不存在")
            return
        }

        val lifecycleOwner = activity as? LifecycleOwner
        if (lifecycleOwner == null) {
            onError?.invoke("页面异常")
            return
        }

        onStart?.invoke()
        lifecycleOwner.lifecycleScope.launch {
            ApiRequests.create(CreatorCommunicationCountResult::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + "/v2/pay_talk/count")
                .asFlow()
                .onCompletion { onComplete?.invoke() }
                .catch { throwable ->
                    onError?.invoke(HttpErrors.getErrorMsg(throwable))
                }
                .collect { result ->
                    if (activity.isFinishing || activity.isDestroyed) {
                        return@collect
                    }

                    // A null count counts as zero and goes to the web page; a count of 3 opens the
                    // confirm screen with the target id under "target_id".
                    if ((result.count ?: 0L) == 0L) {
                        StatisticsManager.trackCooperationClick(false)
                        openCommunicationPage(activity)
                    } else {
                        StatisticsManager.trackCooperationClick(true)
                        activity.startActivity(
                            Intent(activity, CreatorCommunicationConfirmActivity::class.java).apply {
                                putExtra("target_id", targetId)
                            }
                        )
                    }
                }
        }
    }

    fun openCommunicationPage(activity: Activity) {
        if (!MagicSession.getInstance().isLoggedIn()) {
            LoginNavigator.startLogin(activity)
            return
        }
        WebRouter.openWeb(ApiConfig.WEBVIEW_BASE_URL + "/mobile/intent/communication")
    }

    fun openPayTalkProtocol(activity: Activity) {
        WebRouter.openWeb(ApiConfig.WEBVIEW_BASE_URL + "/aboutus/responsibility#pay-talk-protocol")
    }
}
