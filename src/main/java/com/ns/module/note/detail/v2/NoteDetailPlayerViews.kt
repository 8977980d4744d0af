/*
 * Groups the note detail player's views in one holder with read-only references; card header and
 * footer may be null, while every other view is required.
 */
package com.ns.module.note.detail.v2

import android.view.View
import android.widget.TextView
import com.ns.module.common.views.PlayerTimeBar
import com.ns.module.common.views.VerticalSpriteView
import com.dorrono.libs.player2.view.NSVideoView

/**
 * A plain class, not a data class, so no equals, hashCode or copy is generated.
 */
internal class NoteDetailPlayerViews(
    val actionContainer: View,
    val cardHeader: View?,
    val cardLoading: View,
    val cardFooter: View?,
    val errorNotFound: View,
    val normalError: View,
    val pageError: View,
    val pageLoading: View,
    val pageState: View,
    val speedUpView: View,
    val transcodingState: View,
    val transcodingStateText: TextView,
    val verticalSpriteLayer: VerticalSpriteView,
    val videoSeekBar: PlayerTimeBar,
    val videoTips: TextView,
    val videoToPlay: View,
    val videoView: NSVideoView,
)
