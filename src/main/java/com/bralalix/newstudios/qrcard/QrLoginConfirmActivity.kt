/*
 * Confirmation screen for logging a web client in through a scanned QR code. start packs the
 * payload type name and value plus the device and location text into the intent. onCreate rebuilds
 * the QrLoginPayload and closes at once if the type can't be parsed, the value is blank, or no
 * user is signed in; otherwise it binds the user, device and link text. Approving posts "approve"
 * and keeps the request so onDestroy can cancel it. Cancelling, through the close button, the
 * cancel button or back, posts "cancel" without waiting and finishes. The isApproving and
 * isCancelling flags drop repeated taps.
 */
package com.bralalix.newstudios.qrcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.route.WebRouter
import com.android.volley.VolleyError
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.QrLoginPayload
import com.ns.module.common.bean.QrLoginScanResult
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NsUserMemory
import com.ns.module.common.utils.VipIconConfigUtil
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityQrLoginConfirmBinding

/**
 * 扫描网页登录二维码后，确认是否允许该设备登录的中间页面。
 */
class QrLoginConfirmActivity : BaseMagicActivity() {

    /**
     * Assigned only after onCreate's checks pass; an early finish returns before this is set.
     */
    private lateinit var binding: ActivityQrLoginConfirmBinding

    /**
     * Holds only the approve request, so onDestroy can cancel it while it is pending.
     */
    private var request: MagicApiRequest<JsonElement>? = null
    private lateinit var payload: QrLoginPayload
    private var isApproving = false
    private var isCancelling = false

    /** 用户协议链接点击，复用 [ClickableSpan] 绑定跳转新页面。 */
    class AgreementSpan(
        private val url: String,
        private val activity: QrLoginConfirmActivity
    ) : ClickableSpan() {
        /**
         * Draws the link in red6 without the default underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(activity, R.color.red6)
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            WebRouter.openNormalWeb(url)
        }
    }

    companion object Launcher {
        private const val ACTION_APPROVE = "approve"
        private const val ACTION_CANCEL = "cancel"
        private const val EXTRA_PAYLOAD_TYPE = "payload_type"
        private const val EXTRA_PAYLOAD_VALUE = "payload_value"
        private const val EXTRA_DEVICE = "device"
        private const val EXTRA_LOCATION = "location"

        /**
         * 启动确认页面，传入二维码登录参数及设备展示信息。
         */
        fun start(context: Context, payload: QrLoginPayload, result: QrLoginScanResult) {
            val intent = Intent(context, QrLoginConfirmActivity::class.java).apply {
                // Stores the enum name so onCreate can turn it back into a type with valueOf.
                putExtra(EXTRA_PAYLOAD_TYPE, payload.type.name)
                putExtra(EXTRA_PAYLOAD_VALUE, payload.value)
                putExtra(EXTRA_DEVICE, result.web_client_name)
                putExtra(EXTRA_LOCATION, result.web_ip_location)
            }
            // The entry animation is applied only when the context is an Activity.
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.in_from_bottom,
                R.anim.out_to_top
            )
        }
    }

    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * 状态栏和导航栏使用白色背景，导航栏图标随主题切换。
     */
    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        val color = ContextCompat.getColor(this, R.color.white_bg)
        ui.setStatusBarColor(color)
        ui.setNavigationBarColor(color)
        ui.setNavigationBarDarkIcon(!isDark)
    }

    /**
     * Plays the reverse of the entry animation used by start.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom)
    }

    /**
     * Back is routed through cancelLogin, so the server receives a cancel before the page closes.
     */
    override fun onBackPressed() {
        cancelLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // runCatching turns an unknown type name, which makes valueOf throw, into null.
        val type = intent.getStringExtra(EXTRA_PAYLOAD_TYPE)?.let {
            runCatching { QrLoginPayload.Type.valueOf(it) }.getOrNull()
        }
        val value = intent.getStringExtra(EXTRA_PAYLOAD_VALUE)
            ?.takeIf { it.isNotBlank() }

        // A missing type or blank value closes the page before any layout is set.
        if (type == null || value == null) {
            finish()
            return
        }

        val session = MagicSession.getInstance()
        val user = session.user
        if (user == null) {
            finish()
            return
        }

        payload = QrLoginPayload(type, value)
        binding = ActivityQrLoginConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 此页面不需要 toolbar，直接隐藏
        toolbar.visibility = android.view.View.GONE

        // 用户名及 vip 图标
        val userVipIconCode = if (user.vipFlag> 0) {
            // The cached VIP icon is used only when it belongs to this same user id and is
            // non-null. Otherwise the icon falls back to VipIconConfigUtil. Non-VIP users get
            // null.
            val memory = NsUserMemory.getNsUserMemoryOnly()
            memory?.takeIf { it.id == user.id }?.vip_icon_code
                ?: VipIconConfigUtil.getUserIconCode(user.id)
        } else {
            null
        }
        binding.nickname.bindUser(user, vipIconCode = userVipIconCode)
        // A missing or blank device name shows as "-"; a missing or blank location below falls
        // back to a fixed label.
        val deviceName = intent.getStringExtra(EXTRA_DEVICE).orEmpty().ifBlank { "-" }
        binding.device.text = deviceName

        val location = intent.getStringExtra(EXTRA_LOCATION).orEmpty().ifBlank { "局域网" }
        binding.location.text = location

        // 展示当前登录用户头像
        ImageLoader2.loadAvatarForActivity(this, user.avatar, binding.avatar)

        binding.close.setOnClickListener { view: View? -> cancelLogin() }
        binding.confirm.setOnClickListener { approveLogin() }
        binding.cancel.setOnClickListener { cancelLogin() }

        setupAgreementLinks()
    }

    /** 构造协议链接点击区域，将"用户协议""隐私政策"设置为可点击状态。 */
    private fun setupAgreementLinks() {
        val fullText = getString(R.string.qr_login_protocol)
        val spannable = SpannableString(fullText)

        // Each keyword must appear literally in the qr_login_protocol string, or no link is added
        // for it.
        addLinkSpan(spannable, "《用户协议》", ApiConfig.APP_USER_AGREEMENT)
        addLinkSpan(spannable, "《隐私政策》", ApiConfig.APP_PRIVACY_POLICY)

        binding.protocol.text = spannable
        // LinkMovementMethod is required for ClickableSpan clicks to reach onClick. The
        // transparent highlight removes the pressed background.
        binding.protocol.movementMethod = LinkMovementMethod.getInstance()
        binding.protocol.highlightColor = Color.TRANSPARENT
    }

    /** 根据关键词添加点击事件，如果没有匹配则忽略。 */
    private fun addLinkSpan(spannable: SpannableString, keyword: String, url: String) {
        // Only the first occurrence of the keyword becomes a link.
        val start = spannable.indexOf(keyword)
        if (start < 0) return
        val end = start + keyword.length
        spannable.setSpan(AgreementSpan(url, this), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun cancelLogin() {
        // The flag is never cleared, because the page finishes right after the request is sent.
        if (isCancelling) return
        isCancelling = true
        // No listener is attached and the request isn't stored, so the page closes without waiting
        // for the result and onDestroy does not cancel it.
        MagicApiRequest.builder(JsonElement::class.java)
            .post(ApiConfig.QR_LOGIN_CONFIRM)
            .setJsonEntity(payload.toRequestJson(ACTION_CANCEL))
            .send()
        finish()
    }

    private fun approveLogin() {
        if (isApproving) return
        isApproving = true
        // The button is disabled and relabelled while the request runs, to show progress and block
        // re-taps.
        binding.confirm.isEnabled = false
        binding.confirm.setText(R.string.qr_login_confirming)
        request = MagicApiRequest.builder(JsonElement::class.java)
            .post(ApiConfig.QR_LOGIN_CONFIRM)
            .setJsonEntity(payload.toRequestJson(ACTION_APPROVE))
            .setResponseListener { _: MagicApiResponse<JsonElement>? ->
                showToast("登录成功")
                // The page closes only on success. On error it stays open so the user can retry.
                finish()
            }
            .setErrorListener { error: VolleyError ->
                val message = HttpErrors.getErrorMessage(error)?.ifBlank { null }
                    ?: getString(R.string.qr_login_failed)
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
            .setFinishListener {
                // Runs after either outcome and re-enables approval. The button is restored only
                // when the page isn't already finishing, for example after success.
                isApproving = false
                if (!isFinishing) {
                    binding.confirm.isEnabled = true
                    binding.confirm.setText(R.string.qr_login_confirm)
                }
            }
            .send()
    }

    override fun onDestroy() {
        // Cancelling the pending approve request keeps its callbacks from touching a destroyed
        // page.
        request?.cancel()
        request = null
        super.onDestroy()
    }
}
