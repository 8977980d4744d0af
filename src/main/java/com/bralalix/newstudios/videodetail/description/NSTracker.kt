package com.bralalix.newstudios.videodetail.description

import com.ns.module.common.bean.VideoDetailBean

/**
 * A page's tracking identity: its page name and the parameters sent with its events.
 */
class NSTracker(
    val page: String,
    val params: Map<String, Any?> = emptyMap(),
)

object NSTrackers {
    /** The storyboard detail dialog of a work; video may be null while the work is unknown. */
    fun storyboardDetail(video: Map<String, Any?>?): NSTracker =
        NSTracker("storyboardDetail", video.orEmpty())
}

/** The work's id and title as tracking parameters. */
fun VideoDetailBean.toVideoTrackerBean(): Map<String, Any?> =
    mapOf("aid" to id, "title" to title)
