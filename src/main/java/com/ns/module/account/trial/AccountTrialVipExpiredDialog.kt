/*
 * Shows a dialog that the user cannot dismiss by back press or outside touch, with a title and
 * description taken from its arguments bundle. The close button opens
 * AccountTrialVipFeedbackDialog and then dismisses this dialog. The icon posts a web-start event
 * carrying the link argument tagged with a channel parameter, and leaves the dialog open. Each
 * time the dialog starts it is sized to the full screen width.
 */
package com.ns.module.account.trial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.account.login.databinding.FragmentTrialVipExpiredBinding
import com.ns.module.common.AppResources
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.DialogAttrHelper
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import app.events.LiveEvents
import helper.AudioPermissionHelper

class AccountTrialVipExpiredDialog : NSNormalDialogFragment() {

    /**
     * Argument keys: callers store string values under these keys, and a missing key yields null
     * text or a null link.
     */
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_DESCRIPTION = "description"
        const val KEY_LINK = "link"
    }

    private lateinit var binding: FragmentTrialVipExpiredBinding

    /**
     * Read lazily on first access, which happens in onViewCreated or in a click, so the arguments
     * must be set before the view is created.
     */
    private val titleText: String? by lazy { arguments?.getString(KEY_TITLE) }
    private val descriptionText: String? by lazy { arguments?.getString(KEY_DESCRIPTION) }
    private val linkText: String? by lazy { arguments?.getString(KEY_LINK) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTrialVipExpiredBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        applyDialogAttr()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundResource(AppResources.ColorRes.transparent)
        // With both calls in place, only the two buttons can close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        binding.titleText.text = titleText
        binding.descriptionText.text = descriptionText

        binding.closeButton.setOnClickListener { onFeedbackClick(it) }
        binding.startIcon.setOnClickListener { onLinkClick(it) }
    }

    private fun applyDialogAttr() {
        // Width is the full screen width in pixels and height wraps the content; if the fragment
        // has no context, nothing is applied.
        context?.run { DialogAttrHelper.setDialogAttr(this@AccountTrialVipExpiredDialog, DensityUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    @SensorsDataInstrumented
    private fun onFeedbackClick(view: View) {
        AudioPermissionHelper.onClick(view)
        // The feedback dialog is shown before this one is dismissed; the analytics call comes last
        // in every click handler.
        AccountTrialVipFeedbackDialog().showForResult(this.lifecycleOwnerOrNull, 2, true)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onLinkClick(view: View) {
        AudioPermissionHelper.onClick(view)
        // The link may be null; appendChannelParam adds the "appVipTrialEnd" channel tag before
        // the web event is posted.
        LiveEvents.startImitationNativeWeb.setValue(LiveEvents.StartWebEvent(StatisticsManager.appendChannelParam(linkText, "appVipTrialEnd")))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
