package clicktrack

import android.content.DialogInterface
import android.view.View
import clickaspect.ViewClickTracker

/**
 * The click record of [ViewClickTracker] under the name these callers use: each call notes the
 * interaction before the caller's handler runs and changes nothing about what the handler does.
 */
object ClickTracker {

    @JvmStatic
    fun onClick(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun onClickEnd2(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun onDialogClick(dialog: DialogInterface?, which: Int) = ViewClickTracker.onDialogClick(dialog, which)

    @JvmStatic
    fun onViewClick(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun onViewClicked(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun trackClick(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun trackDialogClick(dialog: DialogInterface?, which: Int) = ViewClickTracker.onDialogClick(dialog, which)

    @JvmStatic
    fun trackViewClick(view: View?) = ViewClickTracker.trackClick(view)
}
