/*
 * Shows a centred loading dialog that leaves the screen behind it undimmed. The back button can
 * cancel it, but taps outside cannot.
 */
package com.bralalix.newstudios.shotlab.artist

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.bralalix.newstudios.R

class DownloadQRLoading(context: Context) : Dialog(context, R.style.Discovery2LoadingStyle) {
    init {
        setContentView(R.layout.discovery2_creators_loading)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        window?.apply {
            setGravity(Gravity.CENTER)
            // The current attributes are copied into fresh LayoutParams, so only dimAmount
            // changes, and the reassignment pushes it to the window.
            attributes = attributes.let {
                WindowManager.LayoutParams().apply {
                    copyFrom(it)
                    dimAmount = 0f
                }
            }
        }
    }
}
