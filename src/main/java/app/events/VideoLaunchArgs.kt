/*
 * Bundles an optional tag, video and FragmentActivity, all three defaulting to null.
 */
package app.events

import androidx.fragment.app.FragmentActivity
import com.ns.module.common.bean.VideoCardBean

class VideoLaunchArgs(
    val tag: String? = null,
    val video: VideoCardBean? = null,
    val activity: FragmentActivity? = null
)
