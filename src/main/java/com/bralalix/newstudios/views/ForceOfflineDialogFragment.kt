/*
 * Shows an alert with the im_force_offline_msg message and two buttons: relogin calls
 * LoginNavigator.startLogin on the host activity, and cancel has no listener. The other overrides
 * each call the superclass first and then report the matching lifecycle event to
 * FragmentTrackHelper.
 */
package com.bralalix.newstudios.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

import aspect.ClickAspect

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.R

import app.stats.LoginNavigator

class ForceOfflineDialogFragment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.im_force_offline_msg)
            .setPositiveButton(R.string.im_force_offline_relogin, this::onReloginClick)
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .create()
    }

    /**
     * Nothing here calls dismiss, because the AlertDialog button closes the dialog on its own
     * after this listener returns.
     */
    @SensorsDataInstrumented
    private fun onReloginClick(dialog: DialogInterface, which: Int) {
        ClickAspect.trackDialogClick(dialog, which)
        // If the fragment has no activity, the login step is skipped, but both tracking calls
        // still run.
        activity?.let {
            LoginNavigator.startLogin(it)
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * This override and the ones below follow the same pattern: the framework's handling runs
     * through super first, and the tracking call comes after it.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
