/*
 * Shows a dialog sized to most of the screen width. Cancel and close only dismiss it. Ok first
 * sets ContactFriendsDetectEvent.getToDetectContactFriendsEvent().value to true, then dismisses.
 */
package com.ns.module.common.views.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.ns.module.common.R

class DetectContactFriendsDialog constructor(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_detect_contact_friends)
        window?.let { win ->
            win.attributes = win.attributes.apply {
                // The width is 87.2% of the display width. For example, 1080 px gives (1080 *
                // 0.872).toInt() = 941 px.
                width = (context.resources.displayMetrics.widthPixels * 0.872f).toInt()
            }
        }
        window?.decorView?.background = ContextCompat.getDrawable(
            context,
            R.drawable.dialog_detect_contact_friend_layout_bg
        )
        findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.ok).setOnClickListener {
            ContactFriendsDetectEvent.getToDetectContactFriendsEvent().value = true
            dismiss()
        }
        // The back key cancels the dialog. Because of the next line, taps outside the dialog leave
        // it open.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }
}
