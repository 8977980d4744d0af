package tabs

import androidx.lifecycle.MutableLiveData

/**
 * The home tab a deep link asks for, by tab id. The main screen observes it, selects that tab and
 * puts the value back to -1 (no request), so a request is acted on once.
 */
object TabSelectionStore {

    @JvmField
    val selectedTab = MutableLiveData<Long>(-1L)
}
