/*
 * Holds a VideoCardBean and optional tag, plus two mutable flags defaulting false.
 */
package app.events

import com.ns.module.common.bean.VideoCardBean

class VideoCardState(
    val video: VideoCardBean,
    val tag: String? = null,
    var isExpanded: Boolean = false,
    var isLiked: Boolean = false
)
