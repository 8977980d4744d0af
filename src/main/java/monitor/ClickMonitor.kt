package monitor

import android.view.View
import clickaspect.ViewClickTracker

/**
 * The click record of [ViewClickTracker] under the name these callers use: each call notes the
 * interaction before the caller's handler runs and changes nothing about what the handler does.
 */
object ClickMonitor {

    @JvmStatic
    fun onClick(view: View?) = ViewClickTracker.trackClick(view)
}
