/*
 * Modal dialog for the fenzhang upload notice, shown at 85% of screen width with its own
 * background. Back press and touches outside do not close it, so only the confirm button does.
 */
package com.bralalix.newstudios.stock.form

import helper.AudioPermissionHelper
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R

class StockFormFenzhangDialog(context: Context) : Dialog(context) {

    init {
        setContentView(R.layout.dialog_stock_upload_fenzhang)
        window?.apply {
            val layoutParams = attributes
            val displayMetrics = context.resources.displayMetrics
            // On a 1080-pixel-wide screen the dialog is 918 pixels wide.
            layoutParams.width = (displayMetrics.widthPixels * 0.85).toInt()
            attributes = layoutParams
            decorView?.background = ContextCompat.getDrawable(context, R.drawable.dialog_share_xhs_or_dou_yin_bg)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        }
        // Both click helpers receive the clicked view, one before and one after dismiss.
        findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            AudioPermissionHelper.onViewClicked(it)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Can be called any time after construction, since init already sets the content view.
     */
    fun setTitleText(title: String) {
        findViewById<TextView>(R.id.title).text = title
    }
}
