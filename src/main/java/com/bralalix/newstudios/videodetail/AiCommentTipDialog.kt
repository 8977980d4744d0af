/*
 * Shows a tip dialog with an icon and a message, 80% of the screen wide, which closes on its
 * confirm button, on back or on a touch outside. The layout is set in init, so callers can set the
 * icon and text through the two setters any time after construction, before or after showing it.
 */
package com.bralalix.newstudios.videodetail

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import helper.AudioPermissionHelper

/**
 * AI 评论提示弹窗
 */
class AiCommentTipDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_ai_comment_tip)

        window?.let {
            val attributes = it.attributes
            val screenWidth = context.resources.displayMetrics.widthPixels
            // For a 1080px-wide screen this gives 864px. The height keeps the layout's value.
            attributes.width = (screenWidth * 0.8).toInt()
            it.attributes = attributes
        }
        window?.decorView?.background = ContextCompat.getDrawable(context, R.drawable.dialog_share_xhs_or_dou_yin_bg)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        // A non-focusable window does not take input focus, so a keyboard open behind the dialog
        // stays as it was, matching SOFT_INPUT_STATE_UNCHANGED above.
        window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        findViewById<TextView>(R.id.btnConfirm).setOnClickListener { view ->
            AudioPermissionHelper.onViewClick(view)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Both setters look the view up on each call.
     */
    fun setIconResource(resId: Int) {
        findViewById<ImageView>(R.id.icon).setImageResource(resId)
    }

    fun setMessage(message: String) {
        findViewById<TextView>(R.id.title).text = message
    }

}
