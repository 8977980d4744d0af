package track

import android.content.DialogInterface
import clickaspect.ViewClickTracker

/**
 * The click record of [ViewClickTracker] under the name these callers use: each call notes the
 * interaction before the caller's handler runs and changes nothing about what the handler does.
 */
object DialogClickTracker {

    @JvmStatic
    fun onDialogClick(dialog: DialogInterface?, which: Int) = ViewClickTracker.onDialogClick(dialog, which)
}
