package fullscreen

import androidx.lifecycle.MutableLiveData

/**
 * The hover fullscreen player opening (true) or closing (false). The list screen that is showing
 * observes it while resumed and puts it back to null as soon as it has taken the value, since
 * LiveData hands its last value to every new observer. The accessors are names for this one stream.
 */
object FullscreenEvents {

    @JvmField
    val fullscreenState = MutableLiveData<Boolean>()

    @JvmStatic
    val hoverFullscreenEvent: MutableLiveData<Boolean>
        get() = fullscreenState

    @JvmStatic
    fun getFullscreen(): MutableLiveData<Boolean> = fullscreenState

    @JvmStatic
    fun openEvent(): MutableLiveData<Boolean> = fullscreenState
}
