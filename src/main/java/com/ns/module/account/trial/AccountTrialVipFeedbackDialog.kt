/*
 * Shows a centred feedback prompt with a fixed width. The close icon only dismisses it. The
 * feedback text posts a web-start event for a fixed feedback address and then dismisses. Every
 * click also runs the audio-permission hook first and the analytics tracking last.
 */
package com.ns.module.account.trial

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.account.login.LoginResources
import com.ns.module.account.login.databinding.DialogTrialVipFeedbackBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import app.events.LiveEvents
import helper.AudioPermissionHelper

class AccountTrialVipFeedbackDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogTrialVipFeedbackBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTrialVipFeedbackBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The 311 dp width is converted to pixels so it scales with screen density; at density 2
        // it becomes 622 px. Height wraps the content and the window is centred.
        baseProxy.setDialogAttr(DensityUtil.dp2px(context, 311f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view gets a drawable background instead of the transparent colour used by the
        // expired-trial dialog.
        view.setBackgroundResource(LoginResources.Drawables.login_hint_dialog_bg)
        binding.closeIcon.setOnClickListener { onCancelClick(it) }
        binding.feedbackText.setOnClickListener { onConfirmClick(it) }
    }

    @SensorsDataInstrumented
    private fun onCancelClick(view: View) {
        AudioPermissionHelper.onClick(view)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(view: View) {
        AudioPermissionHelper.onClick(view)
        // The address is fixed here, unlike the expired dialog, which sends its link argument. The
        // event is posted before dismiss.
        LiveEvents.startImitationNativeWeb.setValue(LiveEvents.StartWebEvent("https://feedback.example/3MJDP"))
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
