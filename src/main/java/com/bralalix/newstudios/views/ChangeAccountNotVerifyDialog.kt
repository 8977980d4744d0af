/*
 * Shows a fixed-content dialog whose only wired button is binding.right. Tapping it adds
 * utm_source and position parameters to ApiConfig.USER_VERIFY_REAL_NAME, hands the link and the
 * host activity to RealNameNavigator.openUrl, then dismisses. Unlike ArticlePublishVerifyDialog,
 * it reads no arguments and sets no close listener.
 */
package com.bralalix.newstudios.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import aspect.ClickAspect

import navigation.RealNameNavigator

import com.ns.module.common.ApiConfig
import com.ns.module.common.databinding.DialogChangeAccountVerityTipBinding
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 切换账号弹窗提示 未实名认证效果Dialog
 */
class ChangeAccountNotVerifyDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogChangeAccountVerityTipBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DialogChangeAccountVerityTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the right button gets a listener in this class, so any other view in the layout has
        // no click handling here.
        binding.right.setOnClickListener(this::onRealNameClick)
    }

    @SensorsDataInstrumented
    private fun onRealNameClick(view: View) {
        ClickAspect.trackViewClick(view)

        val context = activity
        val params = mapOf(
            "utm_source" to "xpcApp",
            "position" to "realnamePopover",
        )
        // Uses the same parameters as ArticlePublishVerifyDialog, so both dialogs report position
        // realnamePopover and utm_source xpcApp.
        val authLink = StatisticsManager.appendQueryParams(ApiConfig.USER_VERIFY_REAL_NAME, params)!!
        RealNameNavigator.openUrl(context, authLink)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
