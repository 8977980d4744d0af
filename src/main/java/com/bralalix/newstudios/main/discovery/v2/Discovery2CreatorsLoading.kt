/*
 * Builds a centered loading dialog from a fixed style and layout, with the background dimming
 * turned off.
 */
package com.bralalix.newstudios.main.discovery.v2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.bralalix.newstudios.R

class Discovery2CreatorsLoading(context: Context) : Dialog(context, R.style.Discovery2LoadingStyle) {

    init {
        setContentView(R.layout.discovery2_creators_loading)

        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val lp = WindowManager.LayoutParams()
            // Copying the current attributes first keeps everything else unchanged; a dimAmount of
            // 0 means nothing behind the dialog is darkened.
            lp.copyFrom(window.attributes)
            lp.dimAmount = 0f
            window.attributes = lp
        }

    }

}
