/*
 * Shows an info dialog whose close icon and acknowledge button both only close it. The binding is
 * created in onCreateView and used in onViewCreated, so the listeners are wired after inflation.
 * Tapping outside the dialog also cancels it.
 */
package com.bralalix.newstudios.userinfo.visit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ns.module.common.views.dialog.NSNormalDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.databinding.DialogVisitorPrivateModeLayoutBinding
import clickaspect.ViewClickTracker

internal class VisitorRecordPrivateModeDialog : NSNormalDialogFragment() {

    /**
     * This is lateinit and set in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogVisitorPrivateModeLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogVisitorPrivateModeLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCanceledOnTouchOutside(true)

        // Each tap goes to the click tracker before the dialog is dismissed and to the analytics
        // helper after. The button handler below keeps the same order.
        binding.ivClose.setOnClickListener {
            ViewClickTracker.trackClick(it)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding.btnKnow.setOnClickListener {
            ViewClickTracker.trackClick(it)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
