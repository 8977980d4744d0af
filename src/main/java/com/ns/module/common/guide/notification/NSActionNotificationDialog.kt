/*
 * Builds a dialog that prompts the user to open notification settings, sized and styled when it is
 * constructed. Confirm launches the settings intent, if one is returned, and then dismisses. Close
 * only dismisses. Both buttons report the click to the two tracking helpers before and after their
 * work.
 */
package com.ns.module.common.guide.notification

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import clickaspect.ViewClickTracker as ClickTracker
import com.ns.module.common.ResourceIds
import com.ns.module.common.utils.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2

class NSActionNotificationDialog(context: Context) : Dialog(context) {

    init {
        setContentView(ResourceIds.Layout2.dialog_ns_action_notification)
        window?.apply {
            val lp = getAttributes()
            // Width is 0.8293333 of the screen, capped at 373.2dp: a 1080px screen at density 3
            // gives 895px, under the roughly 1120px cap, while wider screens are held to the cap.
            lp.width =
                (context.resources.displayMetrics.widthPixels * 0.8293333f).toInt()
                    .coerceAtMost(DensityUtil2.dp2px(context, 373.2f))
            attributes = lp
        }

        // Replaces the window background with the rounded drawable so that the dialog shows
        // corners.
        window?.decorView?.background =
            ContextCompat.getDrawable(context, ResourceIds.DrawableRes2.dialog_corner_16_bg)

        findViewById<TextView>(ResourceIds.Id.btnConfirm).setOnClickListener { view ->
            ClickTracker.onViewClick(view)
            val intent = CommonUtils.getNotificationSettingsIntent(this@NSActionNotificationDialog.context)
            // A null intent launches nothing, but the dialog still dismisses.
            intent?.let {
                context.startActivity(it)
            }
            this@NSActionNotificationDialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<View>(ResourceIds.Id.close).setOnClickListener { view ->
            ClickTracker.onViewClick(view)
            this@NSActionNotificationDialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

}
