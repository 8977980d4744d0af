/*
 * Shows a centered loading dialog with a fixed layout and an undimmed background, all set up when
 * it is constructed.
 */
package com.ns.module.note.list.v2

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.ns.module.note.AppResources

class Note2MainLoading(context: Context) : Dialog(context, AppResources.StyleRes.Discovery2LoadingStyle) {

    init {
        setupWindow()
    }

    private fun setupWindow() {
        setContentView(AppResources.Layout2.discovery2_creators_loading)
        window?.let { window ->
            window.setGravity(Gravity.CENTER)
            val layoutParams = WindowManager.LayoutParams()
            // Starts from the current attributes, so only the dim amount changes and the style's
            // other window settings stay.
            layoutParams.copyFrom(window.attributes)
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
    }
}
