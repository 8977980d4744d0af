/*
 * Turns touches on a player view into a tap, a horizontal seek or a vertical brightness or volume
 * adjustment. ACTION_DOWN snapshots the start point, brightness, music volume and playback
 * position. The first move past the touch slop locks the gesture into one mode for the rest of the
 * stream. Later moves compute values from that snapshot instead of adding up steps. A seek sends a
 * preview on each move, then a commit on release or a cancel. Adjustments go straight to the
 * window and the audio stream and are reported as percentages through onAdjust.
 */
package com.bralalix.newstudios.dndshare

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class PlayerGestureController(
    private val activity: Activity,
    private val onTap: () -> Unit,
    private val onAdjust: (GestureAdjustType, Int) -> Unit,
    private val canAdjust: () -> Boolean,
    private val playbackProvider: () -> PlaybackPosition,
    private val onSeekPreview: (Long) -> Unit,
    private val onSeekCommit: (Long) -> Unit,
    private val onSeekCancel: () -> Unit,
) : View.OnTouchListener {
    enum class GestureAdjustType { BRIGHTNESS, VOLUME }

    data class PlaybackPosition(val positionMs: Long, val durationMs: Long) {
        override fun toString(): String = "Playback(positionMs=$positionMs, durationMs=$durationMs)"
    }

    private val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val touchSlop = ViewConfiguration.get(activity).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f
    private var startBrightness = 0.5f
    private var startVolume = 0
    private var isRightSide = false
    /**
     * Reset on every ACTION_DOWN and left at NONE until movement passes the slop, so a release
     * while still NONE is a tap.
     */
    private var mode = GestureMode.NONE
    private var startPositionMs = 0L
    private var durationMs = 0L
    private var seekTargetMs = 0L

    private enum class GestureMode { NONE, ADJUST, SEEK, IGNORE }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Returning true here keeps the MOVE and UP events of this gesture coming to this
            // listener.
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                mode = GestureMode.NONE
                isRightSide = event.x >= view.width / 2f
                startBrightness = currentBrightness()
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val playback = playbackProvider()
                startPositionMs = playback.positionMs.coerceAtLeast(0L)
                durationMs = playback.durationMs.coerceAtLeast(0L)
                // Negative values from the provider are clamped to zero, and the start is capped
                // at the duration.
                seekTargetMs = startPositionMs.coerceAtMost(durationMs)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - startX
                val dy = event.y - startY
                if (mode == GestureMode.NONE) {
                    // Movement within the slop on both axes can still end as a tap.
                    if (maxOf(abs(dx), abs(dy)) <= touchSlop) return true
                    mode = when {
                        // Horizontal drags seek only when the duration is known. Otherwise, and
                        // for vertical drags when canAdjust is false, the gesture is ignored until
                        // release.
                        abs(dx) > abs(dy) && durationMs > 0L -> GestureMode.SEEK
                        abs(dx) > abs(dy) -> GestureMode.IGNORE
                        canAdjust() -> GestureMode.ADJUST
                        else -> GestureMode.IGNORE
                    }
                }
                when (mode) {
                    GestureMode.SEEK -> {
                        val seekFraction = dx / max(view.width, 1)
                        // The full view width spans the whole duration. With width 1000, dx 250,
                        // duration 120000 and start 30000, the target is 30000 + 30000 = 60000,
                        // clamped to [0, duration].
                        seekTargetMs = (startPositionMs + durationMs * seekFraction).roundToLong().coerceIn(0L, durationMs)
                        onSeekPreview(seekTargetMs)
                    }
                    GestureMode.ADJUST -> {
                        // Upward drags give positive fractions, and a drag over the full view
                        // height changes the value by at most the whole range.
                        val fraction = (-dy / max(view.height, 1)).coerceIn(-1f, 1f)
                        // Right half adjusts brightness, left half adjusts volume.
                        if (isRightSide) adjustBrightness(fraction) else adjustVolume(fraction)
                    }
                    GestureMode.NONE -> Unit
                    GestureMode.IGNORE -> Unit
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                when (mode) {
                    GestureMode.SEEK -> onSeekCommit(seekTargetMs)
                    // Only a gesture that never left the slop counts as a click; after any seek or
                    // adjustment the release fires no tap.
                    GestureMode.NONE -> {
                        view.performClick()
                        onTap()
                    }
                    GestureMode.ADJUST, GestureMode.IGNORE -> Unit
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // Only a seek needs undoing; adjustments already applied stay as they are.
                if (mode == GestureMode.SEEK) onSeekCancel()
                return true
            }
        }
        // Other actions, such as extra pointers, are not consumed.
        return false
    }

    private fun currentBrightness(): Float {
        val value = activity.window.attributes.screenBrightness
        // A negative window value means the window follows the system setting. The system
        // brightness is then read and scaled from 0–255 to 0–1, with 0.5 if that read fails.
        if (value >= 0f) return value
        return runCatching {
            Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f
        }.getOrDefault(0.5f)
    }

    private fun adjustBrightness(delta: Float) {
        // The fraction is added to the brightness from ACTION_DOWN, not to the last value. For
        // example, start 0.5 plus a quarter-height upward drag gives 0.75, reported as 75.
        val value = (startBrightness + delta).coerceIn(0.02f, 1f)
        activity.window.attributes = activity.window.attributes.apply { screenBrightness = value }
        onAdjust(GestureAdjustType.BRIGHTNESS, (value * 100).roundToInt())
    }

    private fun adjustVolume(delta: Float) {
        // Clamped to at least 1 so the percentage below never divides by zero.
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
        // The delta is scaled by the stream maximum. With max 15, start 5 and delta 0.25, 5 + 3.75
        // rounds to 9, reported as 60. Flag 0 sets the volume without showing the system volume
        // UI.
        val target = (startVolume + delta * max).roundToInt().coerceIn(0, max)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0)
        onAdjust(GestureAdjustType.VOLUME, (target * 100f / max).roundToInt())
    }
}
