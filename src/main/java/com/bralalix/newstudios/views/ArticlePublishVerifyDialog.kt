/*
 * Shows a dialog whose title and optional description come from the fragment arguments under
 * KEY_TITLE and KEY_SUB_TITLE. The left button only dismisses it. The right button adds two fixed
 * query parameters to ApiConfig.USER_VERIFY_REAL_NAME, passes the link and the host activity to
 * RealNameNavigator.openUrl, then dismisses. Both click handlers record the click with ClickAspect
 * first and with SensorsDataAutoTrackHelper last, around the dialog action.
 */
package com.bralalix.newstudios.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import aspect.ClickAspect

import navigation.RealNameNavigator

import com.ns.module.common.ApiConfig
import com.ns.module.common.databinding.DialogArticleVerifyBinding
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 文章投稿弹窗「实名认证」指引
 *
 */
class ArticlePublishVerifyDialog : NSNormalDialogFragment() {

    /**
     * Reads the arguments only on first access, so the Bundle must be set before onViewCreated,
     * and later changes to it are not seen.
     */
    private val titleLazy = lazy { readTitle() }

    private fun getTitle() = titleLazy.value

    private val subTitleLazy = lazy { readSubTitle() }

    private fun getSubTitle() = subTitleLazy.value

    private lateinit var binding: DialogArticleVerifyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogArticleVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.text = getTitle()
        binding.descriptionText.text = getSubTitle()
        // Hides the description when the subtitle is null or empty; for example, a missing
        // KEY_SUB_TITLE gives null and the view is hidden, while the title view has no such check
        // and just shows no text.
        binding.descriptionText.isVisible = getSubTitle().isNullOrEmpty().not()

        binding.leftText.setOnClickListener(this::onCloseClick)
        binding.rightText.setOnClickListener(this::onRealNameClick)
    }

    private fun readTitle(): String? {
        return arguments?.getString(KEY_TITLE)
    }

    private fun readSubTitle(): String? {
        return arguments?.getString(KEY_SUB_TITLE)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        ClickAspect.trackViewClick(view)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRealNameClick(view: View) {
        ClickAspect.trackViewClick(view)

        val context = activity

        val params = mapOf(
            "utm_source" to "xpcApp",
            "position" to "realnamePopover",
        )

        val authLink = StatisticsManager.appendQueryParams(ApiConfig.USER_VERIFY_REAL_NAME, params)!!

        RealNameNavigator.openUrl(context, authLink)

        // Dismisses only after navigation has been requested.
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        /**
         * These are the argument keys callers must use when filling the Bundle, since this class
         * has no factory that sets them.
         */
        const val KEY_TITLE = "title"

        const val KEY_SUB_TITLE = "sub_title"
    }
}
