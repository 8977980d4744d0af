/*
 * Runs SMS-code verification for the signed-in user, either to switch to another account (type
 * extra equal to KEY_CHANGE_ACCOUNT) or for another flow named by the type extra. onCreate builds
 * the shown destination and a timer key from type and destination. Each onResume restores a
 * countdown under that key, and the first resume also sends a code if no countdown is running.
 * sendVerificationCode picks the switch-account apply request or AccountCenter.sendVerifyCodeText,
 * and a captcha result arriving under request code 215 resends with its ticket. A completed code
 * runs the matching verify call, which finishes the activity with RESULT_OK.
 */
package com.ns.module.account.list

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import com.google.gson.JsonElement
import com.ns.module.account.AccountCenter
import com.ns.module.account.CaptchaErrorHandle
import com.ns.module.account.TimerHelper
import com.ns.module.account.login.LoginResources
import com.ns.module.account.login.databinding.ActivityAccountSendCode2Binding
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.AccountListBean
import com.ns.module.common.bean.UserInfoBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.ShareAndPrivacyUtil
import com.ns.module.common.views.verify.VerificationAction
import com.dorrono.libs.disposable.Disposables
import me.galterix.utils.async.resolver.DirectResolver
import org.json.JSONObject

class AccountSendCodeActivityV2 : ProgressBaseActivity() {

    companion object {
        /**
         * Intent extra holding the send type, which is also compared with KEY_CHANGE_ACCOUNT to
         * choose the switch-account path.
         */
        const val KEY_TYPE = "type"
        /**
         * Result extra carrying the cid returned by the non-switch verify call.
         */
        const val KEY_BACK_CID = "cid"

        // 当前选中的账号信息
        const val KEY_CHANGE_ACCOUNT = "change_account"
    }

    /**
     * Read lazily from the intent and may be null; null never equals KEY_CHANGE_ACCOUNT, so it
     * takes the non-switch path and is appended as "null" in timerKey.
     */
    private val sendType by lazy {
        intent.getStringExtra(KEY_TYPE)
    }

    /**
     * Target account, used only on the switch-account path for its phone and userId.
     */
    private val changeAccount by lazy {
        intent.getParcelableExtra<AccountListBean>(KEY_CHANGE_ACCOUNT)
    }

    private lateinit var binding: ActivityAccountSendCode2Binding
    /**
     * Replaced with a fresh helper on every resume; while null, a tap on the tip text is treated
     * as "not running" and sends a code.
     */
    private var timerHelper: TimerHelper? = null
    /**
     * Set in onCreate before any resume, so startCountdown can restore a countdown per type and
     * destination, e.g. type "bind" with destination "X" gives "bind-X".
     */
    private lateinit var timerKey: String
    /**
     * Limits the automatic send to the first resume, so coming back from the captcha screen or the
     * background does not send another code.
     */
    private var firstRun = true
    /**
     * Filled by the CaptchaErrorHandle callback and passed as uat when the captcha result triggers
     * a resend.
     */
    private var captchaTicket: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 215 is fully handled here and returns without calling super; a cancelled result
        // or missing data does nothing.
        if (requestCode == 215) {
            if (resultCode == RESULT_OK && data != null) {
                try {
                    // Any parse error falls into the catch and shows the same failure toast as a
                    // non-zero ret.
                    val json = JSONObject(data.getStringExtra("retJson"))
                    // Only ret 0 forwards randstr and ticket, together with the stored
                    // captchaTicket, to a new send.
                    if (json.optInt("ret") == 0) {
                        val ticket = json.optString("ticket")
                        val randstr = json.optString("randstr")
                        sendVerificationCode(randstr, ticket, captchaTicket)
                    } else {
                        showToast("验证失败")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showToast("验证失败")
                }
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountSendCode2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.text = "验证"
        val currentSession = MagicSession.getInstance()
        val currentUser = currentSession.user
        // The rest of the screen and both request paths need the current user, so the screen
        // closes without one.
        if (currentUser == null) {
            showToast("用户异常，请重新登录")
            finish()
            return
        }
        // The switch path shows the target phone as stored, while other flows show the region code
        // plus the masked phone of the current user.
        val destination = if (sendType == KEY_CHANGE_ACCOUNT) {
            changeAccount?.phone.toString()
        } else {
            buildString {
                append(currentUser.regionCode)
                append(" ")
                append(ShareAndPrivacyUtil.maskPhone(currentUser.phone))
            }
        }
        timerKey = buildString {
            append(sendType)
            append("-")
            append(destination)
        }
        val text = "请输入发送至 <font color='#1F2937'>$destination</font> 的6位验证码，有效期 10分钟"
        binding.titleText.text = Html.fromHtml(text)
        binding.tipText.text = ResourceUtils.getStringById(LoginResources.StringIds.send_verification_code)
        binding.tipText.setTextColor(Color.parseColor("#6B7280"))
        binding.tipText.setOnClickListener {
            // Taps are ignored while a countdown is running.
            if (timerHelper?.isRunning() != true) {
                sendVerificationCode(null, null, null)
            }
        }
        binding.codeInput.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {
            override fun onInputCompleted(seq: CharSequence) {
                ui.hideInputMethod()
                val code = seq.toString()
                if (sendType == KEY_CHANGE_ACCOUNT) {
                    // The non-cancelable progress is dismissed in both resolve and reject, so the
                    // user can't leave while the switch is pending.
                    showNonCancelableProgress()
                    val request = MagicApiRequest.builder(UserInfoBean::class.java)
                        .post(ApiConfig.USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT)
                        .addJsonField("userId", changeAccount?.userId)
                        .addJsonField("smsCaptcha", code)
                    AccountCenter.fetchUserInfoWithSession(request)
                        .then(object : DirectResolver<MagicApiResponse<UserInfoBean>, Void> {
                            override fun resolve(userInfoBeanMagicApiResponse: MagicApiResponse<UserInfoBean>): Void? {
                                // Callbacks may arrive after the activity has started finishing,
                                // so UI work and results are skipped then.
                                if (isFinishing) {
                                    return null
                                }
                                dismissProgress2()
                                // Success returns RESULT_OK with no data, unlike the other path,
                                // which returns a cid.
                                setResult(RESULT_OK)
                                finish()
                                return null
                            }

                            override fun reject(e: Exception?): Void? {
                                if (isFinishing) {
                                    return null
                                }
                                dismissProgress2()
                                showToast(HttpErrors.getErrorMessage(e))
                                return null
                            }
                        })
                } else {
                    // The other flow shows no progress and verifies against the current user's
                    // region code and full phone.
                    AccountCenter.verifySmsCodeText(sendType, currentUser.regionCode, currentUser.phone, code)
                        .then(object : DirectResolver<MagicApiResponse<JsonElement>, Void> {
                            override fun resolve(jsonElement: MagicApiResponse<JsonElement>): Void? {
                                if (isFinishing) {
                                    return null
                                }
                                // Reads "cid" from the response data object and hands it back to
                                // the caller under KEY_BACK_CID.
                                val cid = jsonElement.data.asJsonObject["cid"].asString
                                val backIntent = Intent()
                                backIntent.putExtra(KEY_BACK_CID, cid)
                                setResult(RESULT_OK, backIntent)
                                finish()
                                return null
                            }

                            override fun reject(e: Exception?): Void? {
                                if (isFinishing) {
                                    return null
                                }
                                e?.printStackTrace()
                                showToast(HttpErrors.getErrorMessage(e))
                                return null
                            }
                        })
                }
            }

            override fun onVerCodeChanged(newVerCode: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the countdown display is rebuilt after each pause.
        startCountdown()
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        val helper = TimerHelper()
        // Restores any countdown stored under timerKey; the callback shows grey remaining seconds
        // while above 0 and the dark send prompt at 0.
        helper.restore(this, timerKey, { remaining ->
            if (remaining > 0) {
                binding.tipText.text = "${remaining}秒后可重新发送验证码"
                binding.tipText.setTextColor(Color.parseColor("#6B7280"))
            } else {
                binding.tipText.text = ResourceUtils.getStringById(LoginResources.StringIds.send_verification_code)
                binding.tipText.setTextColor(Color.parseColor("#1F2937"))
            }
        }, null)
        timerHelper = helper
        if (firstRun) {
            firstRun = false
            // A countdown still running from an earlier visit means a code was already sent, so
            // only the keyboard is shown after 150 ms.
            if (helper.isRunning()) {
                binding.codeInput.postDelayed({
                    if (!isFinishing) {
                        ui.showInputMethod(binding.codeInput)
                    }
                }, 150L)
            } else {
                sendVerificationCode(null, null, null)
            }
        }

        // Registered with the pause disposables so the timer stops on pause; the next resume
        // restores it by key.
        pauseDisposableList.add(Disposables.onDispose({
            timerHelper?.stop(true)
        }))
    }

    /**
     * randstr, ticket and uat come from the captcha result and are null for automatic and tapped
     * sends.
     */
    private fun sendVerificationCode(randstr: String?, ticket: String?, uat: String?) {
        val currentSession = MagicSession.getInstance()
        val currentUser = currentSession.user
        if (currentUser == null) {
            showToast("用户异常，请重新登录")
            return
        }
        // Clears any partly typed code before a new one is requested.
        binding.codeInput.setText("")
        // Shared success step: toast, 60-second countdown on the current helper, then the keyboard
        // after 150 ms.
        val runnable = {
            showToast("验证码已发送")
            timerHelper?.startTimer(60L)
            binding.codeInput.postDelayed({
                if (!isFinishing) {
                    ui.showInputMethod(binding.codeInput)
                }
            }, 150L)
        }
        // The switch-account apply request sends only userId and ignores the captcha arguments.
        if (sendType == KEY_CHANGE_ACCOUNT) {
            MagicApiRequest.jsonBuilder()
                .post(ApiConfig.USER_VERIFY_REAL_NAME_SWITCH_ACCOUNT_APPLY)
                .addJsonField("userId", changeAccount?.userId.toString())
                .setResponseListener({
                    if (!isFinishing) {
                        runnable()
                    }
                })
                .setErrorListener({
                    if (!isFinishing) {
                        it.printStackTrace()
                        showToast(HttpErrors.getErrorMessage(it))
                    }
                })
                .send()
        } else {
            // 调用验证码接口
            AccountCenter.sendVerifyCodeText(sendType, currentUser.regionCode, currentUser.phone, randstr, ticket, uat)
                .then(object : DirectResolver<MagicApiResponse<JsonElement>, Void> {
                    override fun resolve(response: MagicApiResponse<JsonElement>): Void? {
                        if (isFinishing) {
                            return null
                        }
                        runnable()
                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if (isFinishing) {
                            return null
                        }
                        e?.printStackTrace()
                        // When CaptchaErrorHandle reports the error handled, its ticket is kept in
                        // captchaTicket and no error toast is shown.
                        val handled = CaptchaErrorHandle.handleCaptchaError(this@AccountSendCodeActivityV2, e) {
                            captchaTicket = it
                        }
                        if (handled) {
                            return null
                        }
                        showToast(HttpErrors.getErrorMessage(e))
                        return null
                    }
                })
        }
    }
}
