/*
 * Launches WeChat contract signing for a VIP payment bean and reports the outcome as a PayResult.
 * resolvePayType picks the route: skip, block, a mini-program request, or a business webview
 * request. After a successful send, a coroutine on the process lifecycle scope waits for the app
 * to be backgrounded and then foregrounded, and re-fetches the current user up to three times
 * within a five-minute gate. refreshJob is shared state, so each new successful launch cancels the
 * previous pending refresh. Fetched user info is applied only while the session still belongs to
 * the account captured at launch.
 */
package com.ns.module.common.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.UserInfoDetail
import com.ns.module.common.bean.VipPayBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.http.SessionExitCoordinator
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.vmshare.ShareSdk
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 拉起微信签约的共享路径：
 * 拉起微信 → 等待返回 → 无感刷新当前用户信息。
 */
object WxContractLaunchHelper {

    /**
     * Skipped and Blocked are returned before WeChat is contacted. Failed covers a missing WeChat
     * API or a rejected send. The two Opened variants mean sendReq returned true.
     */
    sealed class PayResult {
        object Skipped : PayResult()
        data class Blocked(val message: String) : PayResult()
        data class Failed(val message: String) : PayResult()
        object WebviewOpened : PayResult()
        object MiniProgramOpened : PayResult()
    }

    /**
     * Holds at most one pending refresh; scheduleRefresh cancels it before assigning a new one.
     */
    private var refreshJob: Job? = null

    /**
     * 拉起微信签约。未签约返回 Skipped；参数异常/缺预签 id 返回 Blocked；
     * 成功拉起返回 MiniProgramOpened/WebviewOpened 并在返回时无感刷新当前用户信息。
     */
    fun launchContract(pay: VipPayBean): PayResult {
        val contractType = resolvePayType(pay)
        when (contractType) {
            EntrustErrorType.NotContract -> return PayResult.Skipped
            EntrustErrorType.InvalidParameters -> {
                // 服务端没给完整小程序参数，不能拉起签约。
                Logger2.error(TAG, "Contract launch blocked: incomplete miniprogram parameters")
                return PayResult.Blocked("签约参数异常，请稍后重试")
            }
            EntrustErrorType.MissingPreEntrustId -> {
                Logger2.error(TAG, "Contract launch blocked: missing pre-entrust id")
                return PayResult.Blocked("预签约 id 为空")
            }
            else -> Unit
        }
        val api = ShareSdk.sWxApi
        if (api == null) {
            Logger2.error(TAG, "Contract launch failed: WeChat API unavailable")
            return PayResult.Failed("微信未就绪，请稍后重试")
        }
        // Every type that passed the checks above, other than MiniProgram, is sent as a business
        // webview request keyed by the trimmed pre-entrust id.
        val req = if (contractType == EntrustErrorType.MiniProgram) {
            WXLaunchMiniProgram.Req().apply {
                userName = pay.miniprogram_username?.trim()
                path = pay.miniprogram_path?.trim()
                miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            }
        } else {
            WXOpenBusinessWebview.Req().apply {
                businessType = 12
                queryInfo = hashMapOf("pre_entrustweb_id" to pay.pre_entrustweb_id!!.trim())
            }
        }
        // A RuntimeException from the SDK is handled like sendReq returning false, so the caller
        // gets Failed instead of a crash.
        val ok = try {
            api.sendReq(req)
        } catch (e: RuntimeException) {
            Logger2.error(TAG, "Contract launch failed: WeChat SDK exception")
            false
        }
        if (!ok) {
            Logger2.error(TAG, "Contract launch failed: sendReq rejected")
            return PayResult.Failed("无法拉起微信签约，请稍后重试")
        }
        // Only reached after a successful send, so the Blocked and Failed paths leave an earlier
        // refresh job untouched.
        scheduleRefresh()
        return if (contractType == EntrustErrorType.MiniProgram) {
            PayResult.MiniProgramOpened
        } else {
            PayResult.WebviewOpened
        }
    }

    private fun scheduleRefresh() {
        // Cancellation happens even when nobody is logged in. In that case no new job replaces it,
        // and refreshJob keeps the cancelled one.
        refreshJob?.cancel()
        val session = MagicSession.getInstance()
        if (!session.isLoggedIn()) return
        // This snapshot lets refreshLoop and setUserIfCurrent drop results if the user changed
        // while WeChat was open.
        val account = session.exitCoordinator.newAccount("wx_contract_refresh")
        val owner = ProcessLifecycleOwner.get()
        // The process-wide scope follows app foreground and background rather than any single
        // activity, so the wait survives the launching screen being destroyed.
        refreshJob = owner.lifecycleScope.launch {
            // 签约操作可能等很久，到 5 分钟仍未回来则放弃无感刷新。
            withTimeoutOrNull(REFRESH_GATE_MS) { refreshLoop(owner, account, session) }
        }
    }

    private suspend fun refreshLoop(
        owner: LifecycleOwner,
        account: SessionExitCoordinator.AccountSession,
        session: MagicSession,
    ) {
        // If the app is never backgrounded and then reopened, this waits until the five-minute
        // gate cancels it.
        awaitReturn(owner.lifecycle)
        // Attempts 0, 1 and 2 run with delays only after 0 and 1, so the last fetch starts about
        // 3000 ms after return plus request time.
        repeat(REFRESH_ATTEMPTS) { attempt ->
            if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) ||
                !account.matchesUser(account.userId)) {
                // This returns from refreshLoop, so all remaining attempts stop once the app
                // leaves STARTED or the account no longer matches.
                return
            }
            try {
                // 转 Flow 再 first() 取首包。
                val detail = ApiRequests
                    .create2(UserInfoDetail::class.java)
                    .withGetUrl(String.format(ApiConfig.USER, 1))
                    .withUseCache(true)
                    .asFlow()
                    .first()
                // A null detail or baseInfo still uses up the attempt, with no update.
                detail?.baseInfo?.let { baseInfo ->
                    if (session.setUserIfCurrent(account, baseInfo)) {
                        session.notifyUserInfoUpdate()
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that timeout and job cancellation end the loop instead of being
                // logged as refresh failures.
                throw e
            } catch (e: Exception) {
                Logger2.error(TAG, "Current-user refresh failed after contract return")
            }
            if (attempt < REFRESH_ATTEMPTS - 1) delay(REFRESH_INTERVAL_MS)
        }
    }

    /**
     * Suspends until an ON_START that follows an ON_STOP. If the lifecycle is already below
     * STARTED, stopped begins true, so the next ON_START resumes. addObserver replays events up to
     * the current state, so a replayed ON_START while started finds stopped false and is ignored.
     * The observer removes itself on resume or on cancellation.
     */
    private suspend fun awaitReturn(lifecycle: Lifecycle) {
        suspendCancellableCoroutine<Unit> { cont ->
            var stopped = !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_STOP) stopped = true
                    if (event == Lifecycle.Event.ON_START && stopped) {
                        lifecycle.removeObserver(this)
                        if (cont.isActive) cont.resume(Unit)
                    }
                }
            }
            lifecycle.addObserver(observer)
            cont.invokeOnCancellation { lifecycle.removeObserver(observer) }
        }
    }

    private const val TAG = "WxContractLaunch"
    private const val REFRESH_ATTEMPTS = 3
    private const val REFRESH_INTERVAL_MS = 1500L
    /**
     * 5 × 60 × 1000 = 300000 ms. This bounds both the wait for return and all refresh attempts
     * together.
     */
    private const val REFRESH_GATE_MS = 5 * 60 * 1000L
}
