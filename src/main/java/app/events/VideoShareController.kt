/*
 * Holds no logic, only public mutable properties for sharing a video: the card, activity,
 * container, page and share titles and URLs, a SharePlatform, two flags, an observable playing
 * state and a position.
 */
package app.events

import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.ns.module.common.bean.VideoCardBean
import com.dorrono.libs.vmshare.SharePlatform

class VideoShareController {
    /**
     * This is lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    var video: VideoCardBean? = null
    var activity: FragmentActivity? = null
    var container: ViewGroup? = null
    var title: String? = null
    var url: String? = null
    var shareTitle: String? = null
    var shareUrl: String? = null
    var shareHelper: SharePlatform? = null
    var showShare: Boolean = false
    var fixedTitle: Boolean = false
    var playingState: ObservableField<Boolean>? = null
    var position: Int = -1

}
