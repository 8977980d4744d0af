/*
 * Holds a video id, title and optional source video view together.
 */
package com.ns.module.note.detail.v2

import com.dorrono.libs.player2.view.NSVideoView

internal data class Note2LandscapeTarget(
    val vid: String,
    val title: String,
    val sourceView: NSVideoView?,
)
