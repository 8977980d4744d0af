/*
 * Shows a dialog whose one clickable text hands a URL from the fragment arguments to
 * RealNameNavigator and then dismisses itself. The URL is read lazily under KEY_URL, so the caller
 * must put it in the arguments before showing the dialog. A missing value becomes an empty string.
 * Each click is reported to ViewClickTracker and SensorsDataAutoTrackHelper around the navigation.
 */
package com.bralalix.newstudios.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import navigation.RealNameNavigator

import clickaspect.ViewClickTracker

import com.ns.module.common.databinding.DialogUserOrganizationVerifyBinding
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class UserOrganizationVerifyDialog : NSNormalDialogFragment(){
    private lateinit var binding: DialogUserOrganizationVerifyBinding
    private val url by lazy { arguments?.getString(KEY_URL) ?: "" }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogUserOrganizationVerifyBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached here because onCreateView has already assigned the lateinit
        // binding; reading it earlier would throw.
        binding.rightText.setOnClickListener { onOpenLinkClick(it) }
    }

    @SensorsDataInstrumented
    private fun onOpenLinkClick(view: View) {
        ViewClickTracker.trackClick(view)
        RealNameNavigator.open(activity, url)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object{
        const val KEY_URL = "url"
    }
}
