/*
 * Shows the instant-message verification dialog that newInstance builds with a title and a source
 * string in its arguments. onViewCreated replaces the layout's title only when a non-blank title
 * was given, then wires two buttons: left dismisses, and right builds a verification link whose
 * from parameter carries the source (default sendMessage), opens it through RealNameNavigator with
 * the host activity, and dismisses. Clicks are recorded with ClickAspect before the action and
 * with SensorsDataAutoTrackHelper after it.
 */
package com.bralalix.newstudios.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import aspect.ClickAspect

import navigation.RealNameNavigator

import com.ns.module.common.ApiConfig
import com.ns.module.common.databinding.DialogImVerifyBinding
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * IM 实名认证弹窗
 *
 */
class IMVerifyDialog : NSNormalDialogFragment() {

    private lateinit var binding: DialogImVerifyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogImVerifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blank or missing titles become null, so for example "  " keeps the layout's default
        // title instead of showing spaces.
        val title = arguments?.getString(ARG_TITLE)?.ifBlank { null }
        if (title != null) {
            binding.title.text = title
        }

        binding.left.setOnClickListener(this::onCloseClick)
        binding.right.setOnClickListener(this::onRealNameClick)
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View?) {
        ClickAspect.trackViewClick(view)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRealNameClick(view: View?) {
        ClickAspect.trackViewClick(view)

        val context = activity

        // orEmpty followed by ifBlank covers both a missing argument and a blank one; for example,
        // newInstance(title, "") therefore sends from=sendMessage.
        val source = arguments?.getString(ARG_SOURCE).orEmpty().ifBlank { "sendMessage" }
        val link = StatisticsManager.appendQueryParams(
            ApiConfig.USER_VERIFY_REAL_NAME,
            mapOf(
                "from" to source,
            )
        )
        RealNameNavigator.openUrl(context, link)

        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {

        private const val ARG_TITLE = "title"

        private const val ARG_SOURCE = "source"

        @JvmStatic
        fun newInstance(title: String, source: String): IMVerifyDialog {
            return IMVerifyDialog()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putString(ARG_TITLE, title)
                            putString(ARG_SOURCE, source)
                        }
                }
        }
    }
}
