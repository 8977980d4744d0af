/*
 * Hosts login and decides whether the carrier's one-click page or the normal login screen appears.
 * onCreate registers forever-observers on shared event streams, each paired with a disposable that
 * removes it on destroy, and then starts a race. One side of the race is a two-second timer; the
 * other is the server vendor config combined with the carrier's prepareLogin. A login token is
 * requested only when both of those succeed. Any other outcome posts false to the page-show event,
 * whose observer opens normal login. Tokens and WeChat OAuth are exchanged through AccountCenter,
 * and a success on AuthEvents.loginSucceedAction finishes with RESULT_OK.
 */
package com.ns.module.account.login

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.ns.module.account.AccountCenter
import com.ns.module.account.login.databinding.ActivityLoginContainerBinding
import com.ns.module.account.login.oneclick.OneClickLoginEvents
import com.ns.module.account.login.oneclick.OneClickLoginHelper
import com.ns.module.common.AppConfigManager
import com.ns.module.common.base.BaseMagicActivity
import com.bralalix.newstudios.bean.LoginNeedRegResult
import com.ns.module.common.bean.UserInfoBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.LogUtils
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.ShareAndPrivacyUtil
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.vmshare.SharePlatform
import com.dorrono.libs.vmshare.ShareSdk
import app.events.AuthEvents
import app.stats.LoginHint
import app.stats.LoginNavigator
import app.stats.LoginRouter
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import com.dorrono.libs.vmshare.login.LoginInfo

/**
 * 一键登录的容器页
 * 这里通过PrepareLogin 判断该手机号是否支持一键登录，如果一键登录的判断条件不满足则直接启动正常登录界面，
 * 这样可以解决掉一些不满足一键登录的检测逻辑
 */
@Route(path = "/account/login")
class LoginContainerActivity : BaseMagicActivity() {
    private val TAG = LoginContainerActivity::class.java.simpleName

    private lateinit var binding: ActivityLoginContainerBinding
    /**
     * Written by VendorConfigResolver just before it resolves the config step. Because
     * fetchLoginToken runs only after that step succeeds, the vendorObserver reads an initialized
     * value.
     */
    internal lateinit var vendor: String
    /**
     * Set only by startNormalLogin. Once it is true, late race results and repeated false
     * page-show events are ignored, so the normal screen opens at most once per activity.
     */
    private var loginStarted = false

    /**
     * The default of true stays in place when the intent lacks the extra. Only when it is true
     * does the progress bar appear before the race settles.
     */
    @Autowired(name = INTENT_USER_CLICK_LOGIN)
    @JvmField
    var userClickLogin: Boolean = true

    @Autowired(name = INTENT_FROM)
    @JvmField
    var loginFrom: LoginFromEvent = LoginFromEvent()

    private val loginSucceedObserver = Observer<Boolean> { success ->
        if (success) {
            setResult(Activity.RESULT_OK)
            OneClickLoginHelper.quitLoginPage()
            finish()
        }
    }

    private val messageObserver = Observer<String> { message ->
        if (message.isNotEmpty()) {
            showToast(message)
        }
    }

    /**
     * Fires when the one-click SDK delivers a token. The token is exchanged together with the
     * stored vendor and the current time, and an empty string is ignored.
     */
    private val vendorObserver = Observer<String> { loginToken ->
        if (loginToken.isNotEmpty()) {
            AccountCenter.loginOneClick(vendor, loginToken, System.currentTimeMillis())
                .then(UserInfoResolver(this))
        }
    }

    /**
     * A value of false means the one-click page will not show, so normal login opens instead. A
     * value of true only hides the progress bar.
     */
    private val loginStateObserver = Observer<Boolean> { showed ->
        binding.progressBar.hide()
        if (!showed) {
            startNormalLogin()
        }
    }

    private val weixinObserver = Observer<Boolean> { startWeixinLogin(it) }

    private val cancelLoginObserver = Observer<Boolean> { if (it) finish()  }

    /**
     * Cancelling normal login closes this container only when the one-click page is not up.
     * Otherwise the user stays on that page.
     */
    private val cancelNormalLoginObserver = Observer<Boolean> {
        if (it && !OneClickLoginHelper.isShowOneClickPage) {
            finish()
        }
    }

    override fun onLaunchStateChanged(state: Int) {
        ui.setStatusBarDarkIcon(true)
        ui.setStatusBarColor(Color.TRANSPARENT)
        ui.setNavigationBarDarkIcon(true)
        ui.setNavigationBarColor(Color.TRANSPARENT)
        toolbar.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginContainerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        // Every observeForever is paired with a disposable in destroyDisposableList. Without these
        // removals, the shared event streams would keep calling back into a destroyed activity.
        AuthEvents.loginSucceedAction.observeForever(loginSucceedObserver)
        destroyDisposableList.add(Disposables.onDispose { this.removeLoginSucceedObserver() })
        OneClickLoginEvents.getLoginSucceed().observeForever(vendorObserver)
        destroyDisposableList.add(Disposables.onDispose { this.removeVendorObserver() })
        OneClickLoginEvents.getErrorToast().observeForever(messageObserver)
        destroyDisposableList.add(Disposables.onDispose { this.removeMessageObserver() })
        OneClickLoginEvents.getPageShowEvent().observeForever(loginStateObserver)
        destroyDisposableList.add(Disposables.onDispose { this.removeLoginStateObserver() })
        OneClickLoginEvents.getWechatLogin().observeForever(weixinObserver)
        destroyDisposableList.add(Disposables.onDispose { this.removeWeixinObserver() })
        OneClickLoginEvents.cancelLogin.observeForever(cancelLoginObserver)
        destroyDisposableList.add(Disposables.onDispose { this.removeCancelLoginObserver() })
        LoginHint.cancelNormalLogin.observeForever(cancelNormalLoginObserver)
        destroyDisposableList.add(Disposables.onDispose { this.removeCancelNormalLoginObserver() })
        // Timestamp is written after the race starts, on every creation, whether or not login
        // succeeds.
        startOneClickLogin()
        AppConfigManager.setLastGuideLoginTimestamp(System.currentTimeMillis())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears OneClickLoginHelper's state on destroy, including when the activity ends via
        // normal login or cancel.
        OneClickLoginHelper.resetState()
        ui.unBindView()
    }


    /**
     * Signals loginFinishAction on every finish, including the already-logged-in early exit in
     * startNormalLogin.
     */
    override fun finish() {
        super.finish()
        binding.progressBar.hide()
        this.overridePendingTransition(
            LoginResources.AnimRes.in_from_top,
            LoginResources.AnimRes.out_to_bottom
        )
        LoginHint.loginFinishAction.setValue(true)
    }

    private fun startOneClickLogin() {
        if (isFinishing || isDestroyed)
            return
        if (loginStarted)
            return
        // 仅在用户主动点击登录时显示进度条以保持延续性，
        // 这是为了方式进入该 activity 后没有及时展示旋转等待条的情况。
        // 在提前展示一会后，然后登录页面如果还没显示，则需要恢复时隐藏即可
        if (userClickLogin) {
            binding.progressBar.apply {
                setDelayTime(1000L)
                show()
            }
        }
        // Rejects after 2000 ms, so a carrier or server that answers late sends the user to normal
        // login.
        val twoSecondTimer = Promise.timeout(2 * 1000L, Exception("time out"))
        // The resolve branch below expects Promise.all's result as a two-element array. Config
        // resolves true only for the zxjc vendor, and prepareLogin supplies the second flag, so
        // [true, true] leads to the token request.
        Promise.race(twoSecondTimer, Promise.all(Promise.make { locker ->
            fetchOneClickConfig(locker)
        }, OneClickLoginHelper.prepareLogin(this@LoginContainerActivity, loginFrom)))
            .then(object : DirectResolver<Any, Void> {
                override fun resolve(newValue: Any?): Void? {
                    // Results that arrive after finish, after destroy, or after normal login was
                    // opened are dropped.
                    if (isFinishing || isDestroyed || loginStarted) {
                        return null
                    }
                    when {
                        // 通过结果判断是直接进入一键登录页面，还是先启动我们的登录页面
                        newValue is Array<*> && newValue.size == 2 && newValue[0] == true && newValue[1] == true -> {
                            // 运营商准备成功并且支持一键登录
                            OneClickLoginHelper.fetchLoginToken(this@LoginContainerActivity)
                        }

                        else -> {
                            // Any other value, for example [true, false] when the carrier check
                            // fails, posts false, and loginStateObserver then opens normal login.
                            OneClickLoginEvents.getPageShowEvent().value = false
                        }
                    }
                    return null
                }

                override fun reject(exception: Exception): Void? {
                    if (isFinishing || isDestroyed || loginStarted) {
                        return null
                    }
                    // Timeout, a config rejection such as "服务端不支持", or a prepareLogin failure all
                    // fall back to normal login.
                    OneClickLoginEvents.getPageShowEvent().value = false
                    return null
                }
            })
    }

    private fun fetchOneClickConfig(locker: Promise.Locker<Boolean?>) {
        // 服务端一键登录配置
        AccountCenter.fetchOneClickConfig().then(VendorConfigResolver(locker, this))
    }

    private fun authorizeThirdParty(
        platform: SharePlatform,
        info: LoginInfo
    ) {
        // WeChat logs in with its token and no uid, while other platforms send the uid and no
        // token. The secret is forwarded only for SINA.
        var uid = info.uid
        var token = info.token
        val channel = ShareAndPrivacyUtil.getChannelName(platform)
        val secret = info.secret
        //根据类型在分两步
        if (platform == SharePlatform.WEIXIN) {
            uid = null
        } else {
            token = null
        }
        AccountCenter.loginWithOauth(
            uid,
            token,
            channel,
            if (platform != SharePlatform.SINA) null else secret
        ).then(object : DirectResolver<MagicApiResponse<UserInfoBean?>?, Void> {
            override fun resolve(value: MagicApiResponse<UserInfoBean?>?): Void? {
                Logger2.log(TAG, "第三方授权完成, 并且不需要去绑定手机")
                // Tracking uses the WeChat label with version 1 for success, and is recorded even
                // if the activity is already finishing.
                StatisticsManager.trackLoginClick(
                    loginFrom.withType("三方登录-微信")
                        .withVersion(1)
                )
                if (isFinishing) {
                    return null
                }
                // A null response or null data leaves the session untouched and shows no message.
                value?.data?.let { MagicSession.getInstance().login(it) }
                return null
            }

            // Failures are tracked with version 0 and the HttpErrors message before any UI is
            // touched.
            override fun reject(exception: Exception): Void? {
                Logger2.log(TAG, "第三方授权失败")
                StatisticsManager.trackLoginClick(
                    loginFrom.withType("三方登录-微信")
                        .withVersion(0)
                        .withExtra(HttpErrors.getErrorMessage(exception))
                )
                if (isFinishing) {
                    return null
                }
                // A MagicException body is parsed for NEED_REG. If it carries data, the bind-phone
                // page opens and no toast is shown. A body that does not parse, or a missing token
                // or nickname, throws inside the try and shows the error toast.
                if (exception is MagicException) {
                    //NEED_REG 补充手机号和验证码,
                    try {
                        val json =
                            MagicApiResponse.parseContent(exception.networkResponse)
                        val obj = Gson().fromJson(
                            json,
                            LoginNeedRegResult::class.java
                        )
                        if ("NEED_REG" == obj.code) {
                            val temp = obj.data
                            if (temp != null) {
                                LoginNavigator.startBindPhone(
                                    this@LoginContainerActivity,
                                    temp.thirdTempToken!!,
                                    temp.registerDefaultNickname!!
                                )
                                return null
                            }
                        }
                        showErrorToast(exception)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showErrorToast(exception)
                    }
                    return null
                }
                // Exceptions other than MagicException skip the NEED_REG parsing and go straight
                // to the error toast.
                showErrorToast(exception)
                return null
            }
        })
    }

    private fun startNormalLogin() {
        if (loginStarted || isFinishing || isDestroyed) {
            return
        }
        // A session that is already logged in has nothing left to do, so the container closes
        // without marking loginStarted.
        if (MagicSession.getInstance().isLoggedIn()) {
            // 已经登录，直接结束当前界面
            finish()
            return
        }
        // Set before navigating so that a second false page-show event cannot open another normal
        // login screen.
        loginStarted = true
        LoginRouter.openNormalLogin(this@LoginContainerActivity, from = loginFrom)
    }

    /**
     * A false value from the WeChat stream is ignored. On true, the user gets a toast if WeChat is
     * not installed; otherwise the ShareSdk login starts.
     */
    private fun startWeixinLogin(start: Boolean) {
        if (start) {
            if (!CommonUtils.isWxInstalled(this)) {
                showToast("请先安装微信")
                return
            }
            ShareSdk.getLogin()
                .login(this, SharePlatform.WEIXIN) { platform, result, message, loginInfo ->
                    onWeixinAuthResult(platform, result, message, loginInfo)
                }
        }
    }

    private fun onWeixinAuthResult(
        platform: SharePlatform,
        result: Int,
        message: String?,
        loginInfo: LoginInfo?
    ) {
        if (isFinishing) {
            return
        }
        LogUtils.log(TAG, "$result $message ${SharePlatform.WEIXIN} $loginInfo")
        // Result 0 with non-null info continues to OAuth, and result 1 shows the failure text
        // followed by the SDK message. For example, message "denied" gives "<authorize_failed>
        // denied". Any other code is only logged.
        when (result) {
            0 -> {
                if (loginInfo != null) {
                    authorizeThirdParty(platform, loginInfo)
                }
            }
            1 -> {
                val result1 = String.format(
                    "%s %s",
                    ResourceUtils.getString(LoginResources.StringIds.authorize_failed),
                    message
                )
                showToast(result1)
            }
        }
    }

    /**
     * These removers run from the disposables registered in onCreate, one for each observed
     * stream.
     */
    private fun removeLoginSucceedObserver() {
        AuthEvents.loginSucceedAction.removeObserver(loginSucceedObserver)
    }

    private fun removeVendorObserver() {
        OneClickLoginEvents.getLoginSucceed().removeObserver(vendorObserver)
    }

    private fun removeMessageObserver() {
        OneClickLoginEvents.getErrorToast().removeObserver(messageObserver)
    }

    private fun removeLoginStateObserver() {
        OneClickLoginEvents.getPageShowEvent().removeObserver(loginStateObserver)
    }

    private fun removeWeixinObserver() {
        OneClickLoginEvents.getWechatLogin().removeObserver(weixinObserver)
    }

    private fun removeCancelLoginObserver() {
        OneClickLoginEvents.cancelLogin.removeObserver(cancelLoginObserver)
    }

    private fun removeCancelNormalLoginObserver() {
        LoginHint.cancelNormalLogin.removeObserver(cancelNormalLoginObserver)
    }

    /**
     * These keys must match the strings the ARouter injector reads from the intent.
     */
    companion object {
        const val INTENT_FROM: String = "from"
        const val INTENT_USER_CLICK_LOGIN: String = "user_click_login"
    }
}
