package clickaspect

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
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
    fun onViewClicked(view: View?) = trackClick(view)

    @JvmStatic
    fun trackViewClick(view: View?) = trackClick(view)

    @JvmStatic
    fun recordClick(view: View?) = trackClick(view)

    @JvmStatic
    fun onClickEnd2(view: View?) = trackClick(view)

    /** A seek bar let go: the bar is the view interacted with. */
    @JvmStatic
    fun onStopTrackingTouch(view: View?) = trackClick(view)

    /** A list row tapped: the row's view is the one interacted with. */
    @JvmStatic
    fun trackItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = trackClick(view)

    /** A touch reaching an activity: only the press is noted (no view is known yet). */
    @JvmStatic
    fun trackTouch(event: MotionEvent?) {
        if (event != null && event.actionMasked == MotionEvent.ACTION_DOWN) record(View.NO_ID)
    }

    @JvmStatic
    fun trackFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) trackClick(view)
    }

    @JvmStatic
    fun onFocusChange(view: View?, hasFocus: Boolean) = trackFocusChange(view, hasFocus)

    @JvmStatic
    fun trackCheckedChanged(button: CompoundButton?, isChecked: Boolean) = trackClick(button)

    @JvmStatic
    fun trackCheckedChange(button: CompoundButton?, isChecked: Boolean) = trackClick(button)

    @JvmStatic
    fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) = trackClick(button)

    /** A dialog button: [which] is the button (DialogInterface.BUTTON_*) or the item index. */
    @JvmStatic
    fun onDialogClick(dialog: DialogInterface?, which: Int) {
        record(which)
    }

    @JvmStatic
    fun onClick(dialog: DialogInterface?, which: Int) = onDialogClick(dialog, which)

    @JvmStatic
    fun trackDialogClick(dialog: DialogInterface?, which: Int) = onDialogClick(dialog, which)
}
