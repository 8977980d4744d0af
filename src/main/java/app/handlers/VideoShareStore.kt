/*
 * Process-wide observable holders for video share, ad share, end-of-play share, collect and
 * play-end events, plus a vertical immersive flag that starts as false.
 */
package app.handlers

import androidx.lifecycle.MutableLiveData
import app.events.VideoLaunchArgs
import app.events.VideoShareController
import com.ns.module.common.utils.SingleLiveData

object VideoShareStore {
    var share = SingleLiveData<VideoShareController>()
    var adShare = SingleLiveData<VideoShareController>()
    var playEndStateShare = SingleLiveData<VideoShareController>()
    var collect = SingleLiveData<VideoLaunchArgs>()
    var playEnd = SingleLiveData<Boolean>()
    var verticalImmersiveMode = MutableLiveData<Boolean>(false)
}
