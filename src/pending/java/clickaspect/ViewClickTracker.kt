package clickaspect

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton

/**
 * Records user interactions before their handlers run (the Sensors Data call follows the handler).
 * Each call notes the last interaction: which view (or dialog button) it was and when. The record
 * never changes what the handler does.
 */
object ViewClickTracker {

    @Volatile
    private var lastViewId: Int = View.NO_ID

    @Volatile
    private var lastTime: Long = 0L

    private fun record(viewId: Int) {
        lastViewId = viewId
        lastTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun trackClick(view: View?) {
        record(view?.id ?: View.NO_ID)
    }

    @JvmStatic
    fun onViewClick(view: View?) = trackClick(view)

    @JvmStatic
    fun onClick(view: View?) = trackClick(view)

    @JvmStatic
    fun beforeClick(view: View?) = trackClick(view)

    @JvmStatic
    fun track(view: View?) = trackClick(view)

    @JvmStatic
    fun trackFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) trackClick(view)
    }

    @JvmStatic
    fun trackCheckedChanged(button: CompoundButton?, isChecked: Boolean) = trackClick(button)

    /** A dialog button: [which] is the button (DialogInterface.BUTTON_*) or the item index. */
    @JvmStatic
    fun onDialogClick(dialog: DialogInterface?, which: Int) {
        record(which)
    }

    @JvmStatic
    fun onClick(dialog: DialogInterface?, which: Int) = onDialogClick(dialog, which)
}
