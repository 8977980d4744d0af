/*
 * Shows a modal dialog whose text comes from the navigation argument "message". It cannot be
 * dismissed by the back key or an outside touch. Its confirm button closes it, sets RESULT_OK on
 * the host activity and finishes that activity.
 */
package com.ns.module.account.cancellation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.ns.module.account.login.LoginResources
import com.ns.module.common.views.RoundDialogFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import helper.AudioPermissionHelper

class AccountCancellationDialog : RoundDialogFragment() {

    /**
     * Read lazily from the fragment's arguments on first use, so a missing or null "message" fails
     * in onViewCreated rather than at construction.
     */
    private val argsLazy by navArgs<AccountCancellationDialogArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(
        LoginResources.LayoutIds.dialog_account_cancellation, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocking both outside touches and the back key leaves the confirm button as the only way
        // out.
        setCanceledOnTouchOutside(false)
        isCancelable = false

        view.findViewById<TextView>(LoginResources.ViewIds.dialog_account_cancellation_content)
            .text = argsLazy.message

        view.findViewById<View>(LoginResources.ViewIds.dialog_account_cancellation_confirm)
            .setOnClickListener { clickedView ->
                AudioPermissionHelper.onViewClick(clickedView)
                dismiss()
                // activity can be null once the fragment is detached, and then the click only
                // dismisses the dialog.
                activity?.apply {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                // Click tracking runs after the result is set and the activity is finishing.
                SensorsDataAutoTrackHelper.trackViewOnClick(clickedView)
            }
    }
}
