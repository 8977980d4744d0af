/*
 * Runs a full-screen landscape overlay that borrows a player from another video view. show
 * detaches the player from that source view, attaches it here, saves the window brightness and
 * makes the overlay visible. releaseSession undoes this, restores brightness and hands back the
 * previous session. While the overlay is showing, a vertical drag on the left half sets player
 * volume and one on the right half sets window brightness, with feedback panels hidden on cancel
 * or 700 ms after lift. detach removes the listeners installed in init.
 */
package com.ns.module.note.detail.v2

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import com.ns.module.common.ResourceIds
import com.ns.module.note.databinding.ViewNote2LandscapePlayerBinding
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.player.NSPlayerControlTarget
import com.dorrono.libs.player2.view.NSIPlayerControlView
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener
import com.dorrono.libs.player2.view.NSRawTouchEventListener
import com.dorrono.libs.player2.view.NSVideoView
import com.dorrono.libs.player2.view.PlayerGestureListener
import res.AppResourceHolder
import kotlin.math.abs
import kotlin.math.roundToInt

class LandscapePlayerController(
    private val binding: ViewNote2LandscapePlayerBinding,
    private val onBack: () -> Unit,
) {
    data class Session(
        val player: NSPlayer,
        val sourceView: NSVideoView,
    )

    /**
     * Null when no activity is found for the context; brightness writes are then skipped and reads
     * fall back to the system setting.
     */
    private val window = ContextUtils.findActivity(binding.root.context)?.window
    private var session: Session? = null
    /**
     * Window brightness captured in show and written back by releaseSession; null means there is
     * nothing to restore.
     */
    private var savedBrightness: Float? = null
    /**
     * Kept as one instance so removeCallbacks can cancel the hide posted on ACTION_UP.
     */
    private val hideFeedbackTask = Runnable { hideFeedbackViews() }

    init {
        binding.videoView.screenMode = 3
        binding.videoView.setOnGenerateGestureDetectorListener(object : NSOnGenerateGestureDetectorListener {
            // Always returns false and only schedules or performs hiding of the feedback panels.
            override val rawTouchEventListener: NSRawTouchEventListener
                get() = NSRawTouchEventListener { event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_UP -> binding.root.postDelayed(hideFeedbackTask, 700L)
                        MotionEvent.ACTION_CANCEL -> hideFeedbackViews()
                    }
                    false
                }

            override fun generateGestureDetector(
                context: Context,
                player: NSPlayerControlTarget,
                controlView: NSIPlayerControlView,
            ): GestureDetector {
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                return GestureDetector(context, object : PlayerGestureListener(player, controlView) {
                    // Per-gesture state, reset in onDown and read by every later onScroll of the
                    // same drag.
                    private var startVolume = 0
                    private var startBrightness = 0f
                    private var lastVolume = 0
                    private var scrollDirection = DIR_NONE
                    private var isLeftHalf = false

                    override fun onDown(e: MotionEvent): Boolean {
                        hideFeedbackViews()
                        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1)
                        // Volume is kept as a 0 to 100 percentage of the music stream maximum,
                        // e.g. 7 of 15 gives 47; the maximum is raised to at least 1 to avoid
                        // dividing by zero.
                        startVolume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / maxVolume).roundToInt()
                        lastVolume = startVolume
                        startBrightness = readScreenBrightness()
                        scrollDirection = DIR_NONE
                        // The side is fixed at touch-down, so a drag that crosses the middle keeps
                        // adjusting the same setting.
                        isLeftHalf = e.x < binding.videoView.width / 2f
                        return super.onDown(e)
                    }

                    override fun onScroll(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        distanceX: Float,
                        distanceY: Float,
                    ): Boolean {
                        // Drags are ignored without a start event, while the controls are locked,
                        // or when no session is showing.
                        if (e1 == null || controlView.isLocking || !isShowing()) return false
                        val diffX = e2.x - e1.x
                        // Y is inverted so dragging upward gives a positive change.
                        val diffY = e1.y - e2.y
                        // The direction is chosen once per drag, after movement on either axis
                        // passes touchSlop; equal movement counts as horizontal, and horizontal
                        // drags then return false until the next touch-down.
                        if (scrollDirection == DIR_NONE) {
                            if (maxOf(abs(diffX), abs(diffY)) <= touchSlop) return false
                            scrollDirection = if (abs(diffY) > abs(diffX)) DIR_VERTICAL else DIR_HORIZONTAL
                        }
                        if (scrollDirection != DIR_VERTICAL) return false

                        controlView.hide()
                        // A drag of 80% of the view height spans the whole range: with height
                        // 1000, dragging up 200 px gives 0.25, so volume 40 becomes 65. The
                        // divisor is at least 1 in case the view has no height yet.
                        val ratio = diffY / (binding.videoView.height * 0.8f).coerceAtLeast(1f)
                        if (isLeftHalf) {
                            val volume = (startVolume + ratio * 100).roundToInt().coerceIn(0, 100)
                            // setVolume runs only when the rounded value changes, not on every
                            // move event.
                            if (lastVolume != volume) {
                                player.setVolume(volume)
                                lastVolume = volume
                            }
                            binding.brightnessFeedback.visibility = View.GONE
                            binding.volumeFeedback.visibility = View.VISIBLE
                            binding.volumeProgress.progress = volume
                        } else {
                            // Brightness stays between 0.01 and 1; starting at 0.5 with ratio 0.25
                            // gives 0.75, shown as progress 75.
                            val brightness = (startBrightness + ratio).coerceIn(0.01f, 1f)
                            window?.let { w -> w.attributes = w.attributes.apply { screenBrightness = brightness } }
                            binding.volumeFeedback.visibility = View.GONE
                            binding.brightnessFeedback.visibility = View.VISIBLE
                            binding.brightnessProgress.progress = (brightness * 100).roundToInt()
                        }
                        // Cancels any pending hide so the panel stays up while the drag continues.
                        binding.root.removeCallbacks(hideFeedbackTask)
                        return true
                    }
                }).apply {
                    setIsLongpressEnabled(false)
                }
            }

            // Clears the feedback panels and any pending hide when the detector is torn down.
            override fun destroy() {
                hideFeedbackViews()
            }
        })
        binding.videoView.controllerView?.findViewById<View>(ResourceIds.Id.player_control_back)?.setOnClickListener {
            onBack()
        }
    }

    /**
     * Needs both an active session and a visible root; a session alone is not enough.
     */
    fun isShowing(): Boolean = session != null && binding.root.visibility == View.VISIBLE

    /**
     * Releases the session and discards it, then removes the gesture listener and back button
     * handler set in init.
     */
    fun detach() {
        releaseSession()
        binding.videoView.setOnGenerateGestureDetectorListener(null)
        binding.videoView.controllerView?.findViewById<View>(ResourceIds.Id.player_control_back)?.setOnClickListener(null)
    }

    fun show(player: NSPlayer, sourceView: NSVideoView, title: String) {
        // Releasing first restores any earlier saved brightness before the current value is
        // captured again.
        releaseSession()
        savedBrightness = window?.attributes?.screenBrightness
        session = Session(player = player, sourceView = sourceView)
        // The source view loses the player before this overlay's view takes it.
        sourceView.player = null
        binding.videoView.player = player
        binding.videoView.controllerView
            ?.findViewById<TextView>(ResourceIds.Id.player_control_title)
            ?.text = title
        binding.root.visibility = View.VISIBLE
        binding.root.bringToFront()
        binding.videoView.showDefaultController()
    }

    /**
     * Works with or without a session, returning null when none was active; a locked controller
     * has its lock view clicked before it is hidden.
     */
    fun releaseSession(): Session? {
        val current = session
        session = null
        binding.videoView.controllerView
            ?.takeIf { it.isLocking }
            ?.findViewById<View>(AppResourceHolder.Id.ns_player_control_lock)
            ?.performClick()
        binding.videoView.hideController()
        binding.videoView.player = null
        hideFeedbackViews()
        savedBrightness?.let { brightness ->
            window?.let { w -> w.attributes = w.attributes.apply { screenBrightness = brightness } }
        }
        savedBrightness = null
        binding.root.visibility = View.GONE
        return current
    }

    private fun hideFeedbackViews() {
        binding.root.removeCallbacks(hideFeedbackTask)
        binding.volumeFeedback.visibility = View.GONE
        binding.brightnessFeedback.visibility = View.GONE
    }

    private fun readScreenBrightness(): Float {
        val current = window?.attributes?.screenBrightness ?: -1f
        // Window values outside 0 to 1, such as -1 for no override, fall back to the system
        // setting on its 0 to 255 scale; the default 128 gives about 0.50.
        return if (current in 0f..1f) {
            current
        } else {
            (Settings.System.getInt(binding.root.context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128) / 255f)
                .coerceIn(0.01f, 1f)
        }
    }

    /**
     * Direction states for the current drag, held in scrollDirection.
     */
    private companion object {
        private const val DIR_NONE = 0
        private const val DIR_HORIZONTAL = 1
        private const val DIR_VERTICAL = 2
    }
}
