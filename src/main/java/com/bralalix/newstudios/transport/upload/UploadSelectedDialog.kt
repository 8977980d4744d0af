/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers two upload choices.
 * Each choice only sets a shared UploadEvents value to true, so whatever observes those events
 * does the work. All setup runs once in init: the layout is inflated and set as content before the
 * window attributes are rewritten.
 */
package com.bralalix.newstudios.transport.upload

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.UploadSelectedDialogBinding
import events.UploadEvents

class UploadSelectedDialog(val activity: Activity) : Dialog(activity, R.style.ShareDialogStyle) {

    init {
        UploadSelectedDialogBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
            window!!.run {
                attributes = WindowManager.LayoutParams().apply {
                    // Start from the window's current attributes so only size and gravity are
                    // overridden.
                    copyFrom(attributes)
                    width = DensityUtil2.getScreenWidth(context)
                    // The dialog spans the full width, takes its own height and sits on the bottom edge.
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                }
            }
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Clips the container's children to its outline shape.
            uploadSelectedContainer.clipToOutline = true
            uploadPublicArticleView.setOnClickListener {
                // The dialog is not dismissed here; the click only raises the event.
                UploadEvents.uploadPublicArticle.value = true
            }
            uploadPrivateVideoView.setOnClickListener {
                UploadEvents.uploadPrivateVideo.value = true
            }
        }
    }
}
