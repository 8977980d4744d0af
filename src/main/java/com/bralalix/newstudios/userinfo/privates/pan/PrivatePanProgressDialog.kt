/*
 * Shows the progress layout in a dialog that back presses and outside touches cannot dismiss, with
 * a transparent window behind the layout.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment

import com.bralalix.newstudios.R

/**
 * Blocking progress dialog that the user cannot cancel.
 */
class PrivatePanProgressDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment's flag governs cancellation by back press; the dialog flags below also
        // block touches outside.
        setCancelable(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext()).apply {
            setContentView(R.layout.dialog_private_pan_progress)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // A transparent window background leaves only the layout's own drawing visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        /**
         * Callers pass this tag when showing or finding the dialog.
         */
        const val TAG = "privatePanProgress"
    }
}
