/*
 * Wraps the phone-number auth SDK's one-click login for this module and keeps one SDK instance
 * plus the state of its authorization page. prepareLogin must run first. It stores the statistics
 * source and then, inside a Promise, gets the SDK instance, installs the shared page style, the
 * extra XML layout and the click listener, and checks the environment, resolving true or false
 * from the SDK callback. fetchLoginToken then swaps in its own token listener, shows the page and
 * turns each SDK result into values on OneClickLoginEvents. The agreement flag, kept in step by
 * SDK click callbacks, gates both the WeChat shortcut and the tracking of the one-click button.
 */
package com.ns.module.account.login.oneclick

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.ns.module.account.login.R
import com.ns.module.common.NSApplication
import com.ns.module.common.ApiConfig
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.Logger2
import me.galterix.utils.async.Promise
import org.json.JSONObject
import app.stats.LoginRouter

object OneClickLoginHelper {

    private val logTag = "OneClickLoginHelper"
    private val privacyToastString = "请阅读并同意协议"
    /**
     * Mirrors the agreement checkbox on the SDK page. It starts false to match
     * setPrivacyState(false) and changes only through the click listener and resetState.
     */
    private var isCheckedPrivacy = false
    private var authHelper: PhoneNumberAuthHelper? = null
    /**
     * True from the moment the SDK reports code 600001 until resetState. While it is true,
     * fetchLoginToken does nothing, and a token failure closes the page instead of reporting that
     * the page could not open.
     */
    var isShowOneClickPage = false
    /**
     * Set by prepareLogin and read by the button-click listener and the token callbacks, so
     * reaching those before prepareLogin throws UninitializedPropertyAccessException.
     */
    private lateinit var from: LoginFromEvent

    /**
     * Built once and handed to every SDK instance. Images and page animations are given as
     * resource names, and offsets, margins and sizes are given as plain numbers.
     */
    private val authUIConfigBuilder = AuthUIConfig.Builder()
        .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        //  登录按钮
        .setLogBtnTextColor(Color.WHITE)
        .setLogBtnText("一键登录")
        .setLogBtnBackgroundPath("form_dialog_confirm_bg")
        .setLogBtnMarginLeftAndRight(30)
        .setLogoHeight(48)
        .setLogBtnOffsetY(268)
        .setLogBtnTextSizeDp(16)
        .setLogBtnToastHidden(true)
        //  页面背景
        .setPageBackgroundPath("login_bg")
        //  协议
        .setAppPrivacyColor(Color.parseColor("#A1A1A1"), Color.parseColor("#1A1A1A"))
        .setPrivacyBefore("我已同意 ")
        .setPrivacyEnd(" ; 未注册的手机号将自动注册")
        .setPrivacyMargin(30)
        .setAppPrivacyOne("新片场用户协议", ApiConfig.APP_USER_AGREEMENT)
        .setPrivacyOffsetY(396)
        .setPrivacyState(false)
        .setPrivacyTextSize(12)
        .setCheckBoxHeight(17)
        .setCheckBoxWidth(17)
        .setCheckedImgPath("one_click_login_privacy_checked")
        .setUncheckedImgPath("one_click_login_privacy_unchecked")
        .setProtocolLayoutGravity(Gravity.CENTER_HORIZONTAL)
        .setProtocolGravity(Gravity.START)
        //  手机号
        .setNumberColor(Color.BLACK)
        .setNumberSizeDp(24)
        .setNumFieldOffsetY(209)
        .setSwitchAccHidden(true)
        //  导航
        .setNavColor(Color.WHITE)
        .setNavText("")
        .setNavReturnImgPath("one_click_login_close")
        .setStatusBarColor(Color.WHITE)
        .setLightColor(true)
        .setWebViewStatusBarColor(Color.WHITE)
        .setWebNavColor(Color.WHITE)
        .setWebNavTextColor(Color.BLACK)
        //  隐藏品牌标志
        .setSloganHidden(true)
        .setAuthPageActOut("in_from_top", "out_to_bottom")
        .setAuthPageActIn("in_from_bottom", "out_to_top")
        .create()

    /**
     * Adds the module's own layout to the SDK page, and its view delegate wires the WeChat entry
     * and the switch-login-method entry.
     */
    private val authRegisterXmlConfigBuilder = AuthRegisterXmlConfig.Builder()
        .setLayout(R.layout.one_click_login_full_port_layout, object : AbstractPnsViewDelegate() {
            override fun onViewCreated(view: View) {
                view.findViewById<TextView>(R.id.wechat_login).setOnClickListener {
                    // WeChat login is refused with a toast until the agreement is checked, in the
                    // same way the one-click button is gated.
                    if (isCheckedPrivacy) OneClickLoginEvents.getWechatLogin().value = true
                    else Toast.makeText(NSApplication.context, privacyToastString, Toast.LENGTH_SHORT).show()
                }
                view.findViewById<TextView>(R.id.switch_login_methods).setOnClickListener {
                    // Leaves one-click login for the regular login flow and records this page and
                    // the switch button as the source.
                    LoginRouter.startLogin(
                        action = "back",
                        from = LoginFromEvent(
                            "一键登录页面",
                            "其他登录方式"
                        )
                    )
                }
            }
        }).build()

    /**
     * Receives SDK UI events as a code plus a JSON string. Only two codes are acted on, and all
     * others are only logged.
     */
    private val authUIClickListener = AuthUIControlClickListener { code, _, jsonObj ->
        Logger2.log(logTag, "UIClickListener code: $code , jsonObj: $jsonObj")
        when (code) {
            "700003" -> {
                val jsonObject = JSONObject(jsonObj)
                // A missing or false isChecked field leaves the flag false, so the button stays
                // gated.
                isCheckedPrivacy = jsonObject.optBoolean("isChecked", false)
            }
            "700002" -> {
                // Without agreement, the tap is tracked with version 0 and the toast text as
                // extra. With agreement, it is tracked with version 1.
                if (!isCheckedPrivacy) {
                    Toast.makeText(NSApplication.context, privacyToastString, Toast.LENGTH_SHORT).show()
                    StatisticsManager.trackLoginClick(
                        from.withType("一键登录").withVersion(0)
                            .withExtra(privacyToastString)
                    )
                    return@AuthUIControlClickListener
                }
                StatisticsManager.trackLoginClick(
                    from.withType("一键登录").withVersion(1)
                )
            }
        }
    }

    /**
     * 初始化号码认证 SDK 并检查环境，结果为环境是否可用
     */
    fun prepareLogin(context: Context, from: LoginFromEvent = LoginFromEvent()): Promise<Boolean> {
        // Stored before the Promise starts so that later clicks and token callbacks can track
        // against this source.
        this.from = from
        // The locker passed in is what initAuthHelper later resolves, which settles the returned
        // Promise.
        return Promise.make(Promise.DirectFunction {
            initAuthHelper(context, it)
        })
    }

    private fun initAuthHelper(context: Context, locker: Promise.Locker<Boolean>) {
        // Receives the environment-check result: a failure resolves false and a success resolves
        // true. fetchLoginToken later replaces this listener through setAuthListener.
        val instance = PhoneNumberAuthHelper.getInstance(context, object : TokenResultListener {
            override fun onTokenFailed(s: String?) {
                locker.resolve(false)
            }

            override fun onTokenSuccess(s: String) {
                locker.resolve(true)
            }
        })
        instance.reporter?.setLoggerEnable(true)
        instance.setAuthSDKInfo(context.getString(R.string.one_click_login_zxjc_secret))
        // Its answer arrives through the listener above, not as a return value.
        instance.checkEnvAvailable(2)
        instance.setAuthUIConfig(authUIConfigBuilder)
        instance.addAuthRegisterXmlConfig(authRegisterXmlConfigBuilder)
        instance.setUIClickListener(authUIClickListener)
        // Assigned last, so the other methods only reach a configured instance. Before this
        // assignment, their null-safe calls do nothing.
        authHelper = instance
    }

    /**
     * Clears the page and agreement state and detaches the token listener, so the next
     * fetchLoginToken starts from a closed page.
     */
    fun resetState() {
        isShowOneClickPage = false
        isCheckedPrivacy = false
        authHelper?.setAuthListener(null)
    }

    fun hideLoginLoading() {
        authHelper?.hideLoginLoading()
    }

    fun quitLoginPage() {
        authHelper?.quitLoginPage()
    }

    /**
     * 拉起授权页获取登录 token，超时时间单位为 ms
     */
    fun fetchLoginToken(context: Context) {
        // Prevents launching the page again while it is already shown.
        if (!isShowOneClickPage) {
            val listener = object : TokenResultListener {
                override fun onTokenSuccess(ret: String?) {
                    Logger2.log(logTag, "onTokenSuccess")
                    hideLoginLoading()
                    val tokenRet = Gson().fromJson(ret, TokenRet::class.java)
                    // Code 600001 marks the page as shown and reports it, and code 600000 delivers
                    // the token. Any other success code is ignored.
                    if (tokenRet.code == "600001") {
                        isShowOneClickPage = true
                        OneClickLoginEvents.getPageShowEvent().value = true
                        StatisticsManager.trackShowLogin(from.withType("一键登录模式"))
                    } else if (tokenRet.code == "600000") {
                        OneClickLoginEvents.getLoginSucceed().value = tokenRet.token
                    }
                }

                override fun onTokenFailed(ret: String?) {
                    Logger2.log(logTag, "onTokenFailed：$ret")
                    hideLoginLoading()
                    // Once the page is showing, any failure closes it. Before that, a failure only
                    // reports that the page could not be shown.
                    if (isShowOneClickPage) {
                        quitLoginPage()
                        // Failure text that cannot be parsed yields null, and then the page is
                        // closed without sending any event.
                        val tokenRet = try {
                            Gson().fromJson(ret, TokenRet::class.java)
                        } catch (e: java.lang.Exception) {
                            null
                        }
                        if (tokenRet != null) {
                            // Code 700000 is reported as a cancel, codes 600007 and 600008 show
                            // the SDK message if one is present, and any other code shows a
                            // generic error.
                            when (tokenRet.code ?: -1) {
                                "700000" -> {
                                    OneClickLoginEvents.cancelLogin.value = true
                                }
                                "600008",
                                "600007" -> {
                                    tokenRet.msg?.let { OneClickLoginEvents.getErrorToast().value = it }
                                }
                                else -> {
                                    OneClickLoginEvents.getErrorToast().value = "登录异常，请稍后重试或使用其他登录方式"
                                }
                            }
                        }
                    } else {
                        OneClickLoginEvents.getPageShowEvent().value = false
                    }
                }
            }
            // Replaces the environment-check listener, so later SDK results reach this one.
            authHelper?.setAuthListener(listener)
            // The timeout is 3000 ms.
            authHelper?.getLoginToken(context, 3000)
        }
    }
}
