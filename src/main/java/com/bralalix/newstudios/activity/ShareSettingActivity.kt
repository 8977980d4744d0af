/*
 * Lets the user choose watermark options for a privately shared short video and submit them
 * together with the share status the screen was opened with. The autowired fields are read by
 * setupViews, which onCreate calls after inflating the binding; setupViews then wires up the
 * cover, the permission label, the watermark input and two switches. The hide-system-watermark
 * switch becomes checked only after the server accepts checkHideSysWatermark, which
 * HideWatermarkResolver handles. Pressing ok runs submitSettings, which validates the text, tracks
 * statistics when article JSON was passed, sends updatePrivateShareSetting and finishes on
 * success.
 */
package com.bralalix.newstudios.activity

import aspect.ClickAspect
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.publish.stats.ShareStatistics
import app.status.StatusBus
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.bralalix.newstudios.R
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.PrivateShareStatusSettingBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.ActivityShareSettingBinding
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.ArticleRequests
import com.ns.module.common.utils.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.jvm.JvmField
import kotlin.jvm.internal.Ref
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 私享设置
 */
@Route(path = "/app/shareSetting")
class ShareSettingActivity : ProgressBaseActivity(){

    /**
     * 分享状态设置
     */
    @JvmField
    @Autowired(name = "shareStatus")
    var shareStatus: String = ""

    /**
     * 视频封面
     */
    @JvmField
    @Autowired(name = "coverUrl")
    var coverUrl: String = ""

    /**
     * 是否转码成功
     */
    @JvmField
    @Autowired(name = "isTranscodeSuccess")
    var isTranscodeSuccess: Boolean = true

    /*
     * 视频卡片的json数据，用于埋点统计
     */
    @JvmField
    @Autowired(name = "articleJson")
    var articleJson: String? = null

    /**
     * 短片的ID
     */
    @JvmField
    @Autowired(name = "articleId")
    var articleId: String = ""


    /**
     * 来源页
     */
    @JvmField
    @Autowired(name = "from")
    var fromPage: String = ""

    /**
     * This is lateinit, so reading it before onCreate inflates it throws; HideWatermarkResolver
     * also reaches into it.
     */
    private lateinit var binding: ActivityShareSettingBinding

    /**
     * The touch listeners below never call performClick, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // The transcoding text and the cover are mutually exclusive, but the cover is still loaded
        // below even when it is hidden.
        binding.transcodingText.visibility = if (!isTranscodeSuccess) View.VISIBLE else View.GONE
        binding.coverImage.visibility = if (isTranscodeSuccess) View.VISIBLE else View.GONE

        // 封面
        ImageLoader2.loadCoverActivity(
            this,
            ImageUrlUtil.BUILDER_BIG_CARD.build(coverUrl),
            binding.coverImage
        )

        // An unknown or empty status leaves the label blank.
        binding.selectedPermissionTypeInputText.text = when (shareStatus) {
            "closed" -> "关闭"
            "allow_watch" -> "仅允许观看"
            "allow_watch_download" -> "允许观看和下载"
            else -> ""
        }

        // 水印
        binding.watermarkInputEditText.let {
            // This value only fills the hint; no length filter is installed, so the limit of 10 is
            // enforced by the check in submitSettings.
            val maxLength = 10
            it.hint = getString(R.string.share_setting_watermark_input_hint_text).format(maxLength)
            // 禁止输入换行符
            it.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                if (source.toString().contentEquals("\n")) "" else null
            })
            // While the text can scroll, the parent is kept from stealing the gesture until
            // ACTION_UP. Returning false lets the EditText still handle the event itself.
            it.setOnTouchListener { v, event ->
                if (v === it && CommonUtils.isEditTextScrollable(it)) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                false
            }
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // 添加水印
                    s ?: return
                    // A blank entry such as "   " trims to empty, so the preview shows the default
                    // watermark string instead.
                    binding.watermarkText.text = s.trim().ifEmpty { getString(R.string.share_setting_default_watermark_text) }
                }
            })
        }
        // 添加静态水印
        binding.addStaticWatermarkSwitch.let {
            // This is set before the listener is attached, so the initial state runs none of the
            // visibility changes below.
            it.isChecked = true
            it.setOnCheckedChangeListener { view, isChecked ->
                ClickAspect.onCheckedChanged(view, isChecked)
                binding.watermarkText.visibility = if (isChecked) View.VISIBLE else View.GONE
                binding.watermarkInputLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
                binding.hideSystemWatermarkSwitchLayout.visibility = if (isChecked) { View.VISIBLE } else { View.GONE }
                // 选中则展示提示，反之隐藏
                if (isChecked) {
                    // 没勾选去掉系统水印提示才展示
                    if (!binding.hideSystemWatermarkSwitch.isChecked){
                        binding.systemWatermarkText.visibility = View.VISIBLE
                    }
                } else {
                    binding.systemWatermarkText.visibility = View.GONE
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        // 去掉系统水印
        binding.hideSystemWatermarkSwitch.let {
            it.isChecked = false
            // Set by any touch, this flag lets the checked listener tell user toggles apart from
            // programmatic isChecked writes, which re-enter that listener.
            val touchChanged = Ref.BooleanRef()
            it.setOnTouchListener { view, event ->
                touchChanged.element = true
                // Returning false lets the switch still process the touch and toggle.
                false
            }
            it.setOnCheckedChangeListener { button, isChecked ->
                ClickAspect.onCheckedChanged(button, isChecked)
                // 仅当用户点击时才触发
                if (touchChanged.element) {
                    // Clearing the flag first makes the re-entrant call caused by the next line
                    // count as programmatic, so it is skipped.
                    touchChanged.element = false
                    // The switch is reverted at once; turning it on takes effect only when
                    // HideWatermarkResolver.resolve sets it checked after the request succeeds.
                    binding.hideSystemWatermarkSwitch.isChecked = false
                    // 选中则请求去掉系统水印，反之展示系统水印提示
                    if (isChecked) {
                        ArticleRequests.checkHideSysWatermark(articleId)
                            .then(HideWatermarkResolver(this))
                    } else {
                        binding.hideSystemWatermarkSwitch.isChecked = false
                        binding.systemWatermarkText.visibility = View.VISIBLE
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(button)
            }
        }
        binding.ok.setOnClickListener { view ->
            ClickAspect.onClick(view)
            submitSettings()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Both callbacks do nothing once the activity is finishing. Because touchChanged is already
     * false, the isChecked writes here never trigger another request.
     */
    class HideWatermarkResolver(
        private val activity: ShareSettingActivity
    ) : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
        override fun resolve(response: MagicApiResponse<JsonElement>?): Void? {
            if (activity.isFinishing) {
                return null
            }
            activity.binding.hideSystemWatermarkSwitch.isChecked = true
            activity.binding.systemWatermarkText.visibility = View.GONE
            return null
        }

        override fun reject(exception: Exception): Void? {
            if (activity.isFinishing) {
                return null
            }
            activity.binding.hideSystemWatermarkSwitch.isChecked = false
            activity.binding.systemWatermarkText.visibility = View.VISIBLE
            // When handleError returns true the error has already been handled, so the generic
            // toast is skipped.
            if(ApiErrorHandler.handleError(exception, activity)){
                return null
            }
            activity.showToast(HttpErrors.getErrorMessage(exception))
            return null
        }
    }

    /**
     * Reads the final state of the switches and the text field, so it must run after setupViews
     * has installed them.
     */
    private fun submitSettings() {
        // 是否展示静态水印
        val showStaticWatermark = binding.addStaticWatermarkSwitch.isChecked
        // 水印内容
        val watermarkContent = binding.watermarkInputEditText.text.trim().toString().let {
            if (!showStaticWatermark) {
                // 不展示水印时不需要填写水印内容
                return@let ""
            }
            if (it.isEmpty()) {
                showToast("请输入水印内容")
                return
            }
            // The length is counted in UTF-16 chars, so 11 characters are rejected and exactly 10
            // pass.
            if (it.length > 10) {
                showToast("水印内容不能超过10个字")
                return
            }
            it
        }

        // Tracking is skipped when no article JSON was passed.
        articleJson?.let { jsonStr ->
            ShareStatistics.trackWatermarkShown(
                bean = Gson().fromJson(jsonStr, VideoCardBean::class.java),
                shareStatus = shareStatus,
                watermarkText = watermarkContent,
                role = fromPage
            )
        }

        showProgress2()
        // Only "allow_watch_download" grants download permission; "closed" and "allow_watch" both
        // send false.
        val sharePermission: Boolean = "allow_watch_download" == shareStatus
        // 是否展示系统水印
        val showSysWatermark = if (binding.hideSystemWatermarkSwitch.isChecked) 0 else 1
        ArticleRequests.updatePrivateShareSetting(
            sharePermission, articleId, if (showStaticWatermark) 1 else 0, watermarkContent, showSysWatermark
        ).then(object : DirectResolver<MagicApiResponse<PrivateShareStatusSettingBean>, Void?> {
            override fun resolve(result: MagicApiResponse<PrivateShareStatusSettingBean>?): Void? {
                if (isFinishing) return null
                dismissProgress2()
                // A non-null response shows the server's message; a null response falls back to
                // the local success string.
                if (result != null) {
                    showToast(result.message)
                } else {
                    showToastRes(R.string.private_video_share_setting_success)
                }
                // The share change is broadcast only when the response carries data, along with
                // the returned transcode status.
                result?.data?.let {
                    StatusBus.postPrivateShare(
                        articleId.toLong(),
                        shareStatus,
                        it.transcode_status,
                    )
                }
                // The screen closes after any successful response, including a null one.
                finish()
                return null
            }

            override fun reject(exception: Exception): Void? {
                if (isFinishing) return null
                dismissProgress2()
                // As in HideWatermarkResolver, a handled error skips the generic toast, and the
                // screen stays open so the user can retry.
                if(ApiErrorHandler.handleError(exception, this@ShareSettingActivity)){
                    return null
                }
                showToast(HttpErrors.getErrorMessage(exception))
                return null
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per gesture, and the event
        // is then dispatched as usual.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideSoftInputOnTouchOutside(this, ev, currentFocus)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onLaunchStateChanged(type: Int) {
        // The launch state type is ignored, so the title is shown for every state.
        titleText.visibility = View.VISIBLE
        titleText.text = "分享设置"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Panning instead of resizing keeps the layout fixed while the keyboard covers the
        // watermark input.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding = ActivityShareSettingBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ui.bindView(true)
        setupViews()
    }

}
