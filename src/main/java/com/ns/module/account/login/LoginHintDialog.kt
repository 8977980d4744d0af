/*
 * A login prompt dialog that can be created by the framework yet dismiss itself at once, so the
 * lifecycle still runs when showing is not allowed. The exposed flag and a per-process random
 * token are saved in instance state. The token lets a recreated dialog tell whether its saved
 * state came from the same process. onCreate decides shouldDismiss from these flags, and onStart
 * rechecks policy for a dialog not yet shown. The first real display records itself via
 * LoginHintPolicy and a cache timestamp. The login button opens login with the stored position.
 */
package com.ns.module.account.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import clickaspect.ViewClickTracker as ClickAgent
import com.ns.module.account.login.databinding.LoginHintDialogLayoutBinding
import com.ns.module.common.statistic.LoginFromEvent
import com.ns.module.common.utils.CacheManager2
import com.ns.module.common.utils.DateRangeUtils
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import app.stats.LoginHintPolicy
import app.stats.LoginNavigator
import java.util.UUID

class LoginHintDialog : NSNormalDialogFragment() {
    private lateinit var binding: LoginHintDialogLayoutBinding
    private var positionFrom: String? = null

    /**
     * 当前对话框是否已经显示过了
     */
    private var exposed = false
    /**
     * Computed once in onCreate and checked again in onStart, because dismissing in onCreate does
     * not stop the later lifecycle calls.
     */
    private var shouldDismiss = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        positionFrom = arguments?.getString(KEY_INTENT_POSITION_FROM)
        exposed = savedInstanceState?.getBoolean(KEY_EXPOSED, false) ?: false

        // 任何规则不满足允许弹出的条件，则只关闭对话框，但是仍需要走生命周期
        shouldDismiss = DateRangeUtils.passesGate(
            savedInstanceState != null,
            exposed,
            // 强杀、切横竖屏后对话框重新创建的情况
            savedInstanceState?.getString(KEY_PROCESS) == processToken,
            savedInstanceState != null && !exposed && LoginHintPolicy.shouldShowHint()
        )
        if (shouldDismiss) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoginHintDialogLayoutBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PROCESS, processToken)
        outState.putBoolean(KEY_EXPOSED, exposed)
    }

    override fun onStart() {
        super.onStart()
        // An unexposed dialog rechecks the policy on each start. Once exposed, only shouldDismiss
        // can close it here.
        if (shouldDismiss || (!exposed && !LoginHintPolicy.shouldShowHint())) {
            dismissAllowingStateLoss()
            return
        }
        // Recording happens at most once per dialog, because exposed is saved and restored across
        // recreation.
        if (!exposed) {
            exposed = true
            LoginHintPolicy.recordInstallShown()
            CacheManager2.getInstance().putLong("show_hint_login_time_millis", System.currentTimeMillis())
        }
        // Width is 311 dp converted to pixels, height wraps the content, and the dialog is
        // centered.
        baseProxy.setDialogAttr(DensityUtil2.dp2px(context, 311f), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        baseProxy.setTransitionAnim(LoginResources.StyleIds.DialogFragmentBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { this.onCancelClick(it) }
        binding.loginButton.setOnClickListener { this.onConfirmClick(it) }
    }


    @SensorsDataInstrumented
    private fun onCancelClick(view: View) {
        ClickAgent.onClick(view)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View) {
        ClickAgent.onClick(view)
        // positionFrom is null when the argument was not supplied, and it is passed through
        // unchanged.
        LoginNavigator.startLogin(null, LoginFromEvent(positionFrom, "作品小卡片"))
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        const val KEY_INTENT_POSITION_FROM: String = "position_from"

        /**
         * Generated once per class load. A bundle saved before the process died therefore carries
         * a different token than the current one.
         */
        private val processToken: String = UUID.randomUUID().toString()

        private const val KEY_PROCESS: String = "login_hint_process"
        private const val KEY_EXPOSED: String = "login_hint_exposed"
    }
}
