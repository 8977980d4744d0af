package tracking

import android.view.View
import clickaspect.ViewClickTracker

/**
 * The click record of [ViewClickTracker] under the name these callers use: each call notes the
 * interaction before the caller's handler runs and changes nothing about what the handler does.
 */
object ViewInstrumented {

    @JvmStatic
    fun onClick(view: View?) = ViewClickTracker.trackClick(view)

    @JvmStatic
    fun onFocusChange(view: View?, hasFocus: Boolean) = ViewClickTracker.trackFocusChange(view, hasFocus)
}
