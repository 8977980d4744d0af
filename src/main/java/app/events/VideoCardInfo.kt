/*
 * Pairs a VideoCardBean with an optional tag, both fixed once constructed.
 */
package app.events

import com.ns.module.common.bean.VideoCardBean

class VideoCardInfo(
    val video: VideoCardBean,
    val tag: String? = null,
)
