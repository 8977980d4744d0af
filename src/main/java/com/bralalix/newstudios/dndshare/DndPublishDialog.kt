/*
 * Shows a loading dialog while DndPublishViewModel publishes the given space and file, then either
 * opens the upload screen or dismisses with a toast. show is the entry point: it sends logged-out
 * users to login and won't stack a second dialog. onCreate builds the view model for this
 * fragment, observes its state and starts the publish from the arguments. handleUploadState then
 * turns each non-busy state into navigation or a message. The other overrides forward lifecycle
 * events to the Sensors analytics helper.
 */
package com.bralalix.newstudios.dndshare

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ns.module.common.http.MagicSession
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.main.discovery.v2.Discovery2CreatorsLoading
import app.stats.LoginNavigator

class DndPublishDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment and observed with the fragment as lifecycle
        // owner, so updates stop once the fragment is destroyed.
        val model = ViewModelProvider(this)[DndPublishViewModel::class.java]
        model.state.observe(this) { handleUploadState(this, model, it) }
        // Missing arguments become empty strings rather than throwing.
        model.start(requireArguments().getString("space").orEmpty(), requireArguments().getString("file").orEmpty(), false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Tapping outside does not close the loading dialog; handleUploadState dismisses it.
        return Discovery2CreatorsLoading(requireContext()).apply { setCanceledOnTouchOutside(false) }
    }

    /**
     * Forwards the hidden, pause, resume, view-created and visibility-hint events to the analytics
     * tracker.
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

    companion object {
        fun show(host: FragmentActivity, spaceId: String, files: String) {
            if (!MagicSession.getInstance().isLoggedIn) {
                LoginNavigator.startLogin(host)
                return
            }
            // Nothing is shown once the host has saved its state, when showNow would throw, or
            // while a dialog with the same tag is already present.
            if (host.supportFragmentManager.isStateSaved || host.supportFragmentManager.findFragmentByTag("dndPublish") != null) return
            DndPublishDialog().apply {
                arguments = bundleOf("space" to spaceId, "file" to files)
            }.showNow(host.supportFragmentManager, "dndPublish")
        }

        private fun handleUploadState(dialog: DndPublishDialog, model: DndPublishViewModel, state: DndPublishViewModel.PublishState?) {
            // BUSY leaves the dialog up. Every other state, null included, ends in a dismissal
            // unless the activity is already gone.
            if (state == DndPublishViewModel.PublishState.BUSY) return
            val context = dialog.activity ?: return
            if (state == DndPublishViewModel.PublishState.SUCCESS) {
                val intent = model.getUploadIntent(context)
                // A null intent closes the dialog with no navigation and no toast; dismissals
                // allow state loss because a state can arrive after the host has saved its state.
                if (intent == null) {
                    dialog.dismissAllowingStateLoss()
                    return
                }
                context.startActivity(intent)
                // Prefs are cleared only after the upload screen has been started.
                model.clearPrefs()
                dialog.dismissAllowingStateLoss()
            } else {
                dialog.dismissAllowingStateLoss()
                // RETRY and UNCERTAIN get fixed messages; any other state shows the view model's
                // message, or an empty one if there is none.
                val message = when (state) {
                    DndPublishViewModel.PublishState.RETRY -> "任务查询中断，请再次点击发布继续查询"
                    DndPublishViewModel.PublishState.UNCERTAIN -> "发布结果尚未确认，已停止重复提交"
                    else -> model.message.value.orEmpty()
                }
                DndShareUi.showToast(context, message)
            }
        }
    }
}
