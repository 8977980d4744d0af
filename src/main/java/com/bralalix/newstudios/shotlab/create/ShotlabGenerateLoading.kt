/*
 * A loading dialog that shows a spinner layout centered in its window, without dimming the screen
 * behind it.
 */
package com.bralalix.newstudios.shotlab.create

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import com.bralalix.newstudios.R

class ShotlabGenerateLoading(context: Context) : Dialog(context, R.style.Discovery2LoadingStyle) {

    init {
        applyWindowStyle()
    }

    private fun applyWindowStyle() {
        setContentView(R.layout.discovery2_creators_loading)
        window?.apply {
            setGravity(android.view.Gravity.CENTER)
            val lp = WindowManager.LayoutParams()
            // Copying the current attributes keeps every other window setting and changes only the
            // dim.
            lp.copyFrom(attributes)
            lp.dimAmount = 0f
            attributes = lp
        }
    }
}
