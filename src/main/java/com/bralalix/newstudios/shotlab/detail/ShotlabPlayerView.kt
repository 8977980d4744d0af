/*
 * Embeds a video player inside an aspect-ratio layout and drives its chrome: first-frame loading
 * overlay, controller buttons, fullscreen switching and swipe gestures for brightness and volume.
 * Calls flow from loadVideo into setupPlayer, which builds one NSPlayer per URL, subscribes to its
 * events into a disposable list and releases everything through releasePlayer. Fullscreen changes
 * freeze the last frame on a cover image, switch screen mode and orientation through the host,
 * then fade the cover out on the main-thread handler. Controller views are looked up again on
 * every bind, so every button state lives in fields here and is reapplied each time.
 */
package com.bralalix.newstudios.shotlab.detail

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.ImageViewCompat

import com.ns.module.common.AppConfigManager
import com.dorrono.libs.ccplayer.core.view.SelectSpeedDialog
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.player.NSPlayerControlTarget
import com.dorrono.libs.player2.source.NSPlayerSource
import com.dorrono.libs.player2.source.PlayerMediaSource
import com.dorrono.libs.player2.view.NSIPlayerControlView
import com.dorrono.libs.player2.view.NSOnControlViewListener
import com.dorrono.libs.player2.view.NSOnGenerateGestureDetectorListener
import com.dorrono.libs.player2.view.NSVideoView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.shotlab.result.ShotlabRatioLayout

import kotlin.math.abs
import kotlin.math.roundToInt

import me.galterix.utils.async.Promise

/**
 * Width and height follow ShotlabRatioLayout unless fullscreen turns the ratio off; all state is
 * touched from the main thread through view callbacks and the main-looper handler.
 */
class ShotlabPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShotlabRatioLayout(context, attrs, defStyleAttr) {

    private val videoView: NSVideoView
    private val transitionCover: ImageView
    private val firstFrameContainer: View

    private var player: NSPlayer? = null
    private var playingUrl: String? = null
    /**
     * Last URL asked for by loadVideo; unlike playingUrl it outlives releasePlayer, so retryLoad
     * can reload it.
     */
    private var requestedUrl: String? = null
    private var videoWidth: Int? = null
    private var videoHeight: Int? = null
    private var loading = false
    private var fullscreen = false
    /**
     * Null means the orientation is unknown; mode and orientation choices treat null like
     * portrait, since they only test for false.
     */
    private var portrait: Boolean? = null
    private var firstFrameShowing = false
    private var immersiveMode = View.SYSTEM_UI_FLAG_VISIBLE
    /**
     * Holds the frame shown on the transition cover until the fade-out ends and drops it.
     */
    private var snapshot: Bitmap? = null

    private var host: ShotlabPlayerHost? = null
    private var onFullscreenChanged: ((Boolean) -> Unit)? = null
    private var downloadVisible = false
    private var collectVisible = false
    private var collectEnabled = true
    private var collected = false
    private val disposables = mutableListOf<IDisposable>()
    /**
     * Receives the combined disposables of the current player in setupPlayer and is cleared in
     * releasePlayer.
     */
    private val disposableSlot = MutableDisposable<IDisposable>()
    private val handler = Handler(Looper.getMainLooper())

    private val fadeCoverTask = Runnable { fadeOutTransitionCover() }
    private val hideAdjustTask = Runnable { clearAdjustOverlays() }
    private var playSpeed = 1f

    init {
        setBackgroundColor(Color.BLACK)
        LayoutInflater.from(context).inflate(R.layout.view_shotlab_player, this, true)
        videoView = findViewById(R.id.video_view)
        transitionCover = findViewById(R.id.transition_cover)
        firstFrameContainer = findViewById(R.id.first_frame_loading_container)
        videoView.scaleType = 0
        videoView.setControllerListener(object : NSOnControlViewListener {
            // Controls are rebound every time the controller becomes visible
            override fun onVisibilityChange(visible: Boolean) {
                if (visible) bindControllerViews()
            }
            override fun onLockStateChange(locked: Boolean) {
            }
        })
        // Poster is hidden at every load and end of playback, so the first frame overlay and video
        // surface are what show.
        resetPoster()
    }

    fun setHost(host: ShotlabPlayerHost?) {
        this.host = host
        // The large-screen height cap depends on the host, so it is recomputed whenever the host
        // changes.
        updateMaxRatioHeight()
    }

    fun setOnFullscreenChanged(listener: ((Boolean) -> Unit)?) {
        onFullscreenChanged = listener
    }

    fun loadVideo(
        url: String,
        previewUrl: String?,
        width: Int?,
        height: Int?,
    ) {
        // Same URL and size with a live player means nothing to reload; only the poster is cleared
        // again.
        if (requestedUrl == url && videoWidth == width && videoHeight == height && player != null) {
            resetPoster()
            return
        }
        requestedUrl = url
        videoWidth = width
        videoHeight = height
        // Derived from the given size: 1080x1920 gives true, 1920x1080 gives false, and a missing
        // or zero side gives null until onVideoSize reports a size.
        portrait = if (width != null && width > 0 && height != null && height > 0) {
            height >= width
        } else {
            null
        }
        resetPoster()
        // The overlay is skipped when the same URL is still bound, where setupPlayer returns
        // early.
        if (playingUrl != url || player == null) showFirstFrameLoading()
        setupPlayer(url)
    }

    fun pausePlayback() {
        val current = player ?: return
        if (current.isPlaying) current.pause()
    }

    fun setPlaySpeed(speed: Float?) {
        // Ignoring null and the current speed avoids a repeated toast for an unchanged speed.
        if (speed == null || speed == playSpeed) return
        applyPlaySpeed(speed)
    }

    fun reset() {
        // Order matters: exitFullscreen puts up a snapshot cover and schedules its fade, so the
        // lines after it cancel that fade and clear the cover at once before the player is
        // released.
        handler.removeCallbacks(hideAdjustTask)
        if (fullscreen) exitFullscreen()
        handler.removeCallbacks(fadeCoverTask)
        transitionCover.animate().cancel()
        transitionCover.setImageDrawable(null)
        transitionCover.visibility = GONE
        snapshot = null
        clearAdjustOverlays()
        releasePlayer()
        hideFirstFrame()
    }

    fun stopPlayback() {
        releasePlayer()
    }

    fun retryLoad() {
        // Only acts once the player is gone; a blank or never-set URL is ignored and no preview
        // URL is passed.
        if (player == null) {
            requestedUrl?.takeIf(String::isNotBlank)?.let { loadVideo(it, null, videoWidth, videoHeight) }
        }
    }

    fun onHostConfigurationChanged(newConfig: Configuration) {
        // Reapplies the layout of the current fullscreen flag after a configuration change,
        // choosing mode 2 on a large screen or a non-landscape video and mode 3 for a known
        // landscape video on a phone.
        if (fullscreen) {
            host?.setPlayerFullscreenMode(true)
            applyFullscreenLayout(true)
            val mode = if (host?.isLargeScreen() == true || portrait != false) {
                2
            } else {
                3
            }
            setShotlabScreenMode(mode)
        } else {
            host?.setPlayerFullscreenMode(false)
            applyFullscreenLayout(false)
            setShotlabScreenMode(1)
        }
        // A visible cover has its fade restarted with the short default delay, replacing the
        // longer wait scheduled when the rotation was requested.
        if (transitionCover.visibility == View.VISIBLE) {
            postHideCoverDelayed()
        }
    }

    fun onDownloadRequested() {
        if (!downloadVisible) return
        // Falls back to a toast when no host is set.
        host?.onPlayerDownloadClick() ?: showToast("下载入口待接入")
    }

    /**
     * Returns whether the call was consumed by leaving fullscreen, so a caller's back handling can
     * stop there.
     */
    fun exitFullscreenIfNeeded(): Boolean {
        if (!fullscreen) return false
        exitFullscreen()
        return true
    }

    fun setDownloadVisible(visible: Boolean) {
        downloadVisible = visible
        // Updates the controller shown now; later controllers pick up the flag in
        // bindControllerViews.
        videoView.controllerView?.findViewById<View>(R.id.player_control_download)?.visibility =
            if (visible) VISIBLE else GONE
    }

    fun setCollectEnabled(enabled: Boolean) {
        collectEnabled = enabled
        updateCollectButton()
    }

    /**
     * Sets visibility, checked state and enabled flag together so the button is redrawn once.
     */
    fun setCollectState(visible: Boolean, collected: Boolean, enabled: Boolean = true) {
        collectVisible = visible
        this.collected = collected
        collectEnabled = enabled
        updateCollectButton()
    }

    private fun setupPlayer(url: String) {
        // Rebinding the same URL to a live player is a no-op, keeping playback position and
        // subscriptions.
        if (playingUrl == url && player != null) return

        // Any earlier player, its subscriptions and video binding are released before the new one
        // replaces them.
        releasePlayer()
        playingUrl = url
        playSpeed = 1f
        loading = false
        showFirstFrameLoading()

        val newPlayer = NSPlayer(context.applicationContext).also { current ->
            current.setAutoPlay(true)
            player = current
        }
        videoView.setPlayer(newPlayer)
        setShotlabScreenMode(1)
        videoView.scaleType = 0
        resetPoster()

        // Each subscription is added to disposables, and the whole list is combined into
        // disposableSlot before media loading starts.
        disposables += Disposables.onDispose { videoView.setPlayer(null) }
        bindControllerViews()

        videoView.setOnGenerateGestureDetectorListener(object : NSOnGenerateGestureDetectorListener {
            override fun generateGestureDetector(
                    context: Context,
                    nsPlayerControlTarget: NSPlayerControlTarget,
                    view: NSIPlayerControlView,
            ): GestureDetector {
                return createGestureDetector(newPlayer, context, nsPlayerControlTarget, view)
            }
        })
        disposables += Disposables.onDispose { videoView.setOnGenerateGestureDetectorListener(null) }

        // At the end of playback the position returns to 0 and the controller is hidden, with the
        // loading indicator refreshed.
        disposables += newPlayer.onEnd.on {
            newPlayer.seekTo(0)
            resetPoster()
            videoView.hideController()
            updateLoadingView()
        }
        disposables += newPlayer.onError.on {
            hideFirstFrame()
            showToast("视频播放失败")
        }
        disposables += newPlayer.onPlaying.on { playing ->
            if (playing) hideFirstFrame()
        }
        disposables += newPlayer.onBufferingStateChanged.on { buffering ->
            loading = buffering
            updateLoadingView()
        }
        // Uses a strict comparison, so a square video counts as not portrait here, unlike
        // loadVideo where height equal to width gives true.
        disposables += newPlayer.onVideoSize.on { size ->
            portrait = size.height > size.width
        }

        val source = PlayerMediaSource().apply {
            setSources(listOf(NSPlayerSource().apply {
                this.url = url
            }))
            setDisableRangeWhenZeroPosition(AppConfigManager.isDisableRangeWhenZeroPosition())
        }
        disposableSlot.current = Disposables.combineList(disposables)
        // The promise resolves at once with the source built above, so media info is available
        // without a further fetch.
        newPlayer.loadMediaInfo {
            Promise.make(Promise.DirectFunction<PlayerMediaSource> { locker ->
                locker.resolve(source)
            })
        }
        // Covers a player that is already playing on return, whose onPlaying event may have fired
        // before any hide.
        if (newPlayer.isPlaying) hideFirstFrame()
    }

    private fun showFirstFrameLoading() {
        firstFrameShowing = true
        firstFrameContainer.visibility = VISIBLE
        videoView.hideController()
    }

    private fun hideFirstFrame() {
        // Returns early only when both the flag and the view say the overlay is already gone.
        if (!firstFrameShowing && firstFrameContainer.visibility != VISIBLE) return
        firstFrameShowing = false
        firstFrameContainer.visibility = GONE
    }

    private fun setShotlabScreenMode(mode: Int) {
        videoView.screenMode = mode
        bindControllerViews()
    }

    private fun requestFullscreenOrientation() {
        val currentHost = host ?: return
        // Large screens leave rotation unspecified; on phones only a known landscape video asks
        // for sensor landscape, while portrait or unknown stays portrait.
        if (currentHost.isLargeScreen()) {
            currentHost.requestPlayerOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        } else {
            val orientation = if (portrait == false) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            currentHost.requestPlayerOrientation(orientation)
        }
    }

    private fun requestExitOrientation() {
        val currentHost = host ?: return
        currentHost.requestPlayerOrientation(
                if (currentHost.isLargeScreen()) {
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
        )
    }

    private fun resetPoster() {
        // Clears image and background on each call, since the poster view is reused across loads.
        videoView.poster?.visibility = GONE
        videoView.poster?.setImageDrawable(null)
        videoView.poster?.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun applyFullscreenLayout(enabled: Boolean) {
        setBackgroundColor(Color.BLACK)
        // Fullscreen turns off the ratio and lifts the height cap; leaving it recomputes the
        // large-screen cap.
        setRatioEnabled(!enabled)
        if (enabled) {
            setMaxRatioHeight(null)
        } else {
            updateMaxRatioHeight()
        }
        onFullscreenChanged?.invoke(enabled)
    }

    // On large screens the player is limited to a third of the screen height
    private fun updateMaxRatioHeight() {
        val padTwoThirds = host?.isLargeScreen() == true
        // For example a height of 2400 pixels on a large screen caps the player at 800; on other
        // screens there is no cap.
        val screenHeight = context.resources.displayMetrics.heightPixels
        setMaxRatioHeight(if (padTwoThirds) screenHeight / 3 else null)
    }

    private fun bindControllerViews() {
        // Runs on controller show, after each screen mode change and in setupPlayer, so listeners
        // and states are set on whichever controller view exists then.
        val controller = videoView.controllerView ?: return
        controller.findViewById<View>(R.id.player_control_download)?.apply {
            visibility = if (downloadVisible) VISIBLE else GONE
            setOnClickListener { onDownloadRequested() }
        }
        controller.findViewById<ImageView>(R.id.player_control_collect)?.setOnClickListener {
            // A hidden or disabled button ignores taps; otherwise the state flips locally first
            // and the host receives the new value.
            if (!collectVisible || !collectEnabled) return@setOnClickListener
            collected = !collected
            updateCollectButton()
            host?.onPlayerCollectClick(collected)
        }
        controller.findViewById<View>(R.id.player_control_back)?.setOnClickListener {
            // Back leaves fullscreen if active, and otherwise finishes the Activity when the
            // context is one.
            if (!exitFullscreenIfNeeded()) (context as? Activity)?.finish()
        }
        controller.findViewById<View>(R.id.player_control_screen_mode)?.setOnClickListener {
            if (fullscreen) exitFullscreen() else enterFullscreen()
        }
        controller.findViewById<TextView>(R.id.player_control_speed)?.apply {
            text = formatSpeed(playSpeed)
            setOnClickListener { showSpeedDialog() }
        }
        updateLoadingView()
        updateCollectButton()
        // The controller that just became visible is hidden again while buffering.
        if (loading) videoView.hideController()
    }

    private fun enterFullscreen() {
        if (fullscreen) return
        // Snapshot is taken before the flag and layout change, so the cover shows the frame from
        // before the switch.
        prepareSnapshotCover()
        fullscreen = true
        host?.setPlayerFullscreenMode(true)
        applyFullscreenLayout(true)
        // The host returns the mode to restore, which exitFullscreen later passes back.
        immersiveMode = host?.applyImmersiveMode(true, immersiveMode) ?: immersiveMode
        val mode = if (host?.isLargeScreen() == true || portrait != false) {
            2
        } else {
            3
        }
        // Read before the orientation request; a phone held upright with a landscape video will
        // rotate, so the cover waits 1200 ms instead of 260 ms.
        val portraitDevice = isPortraitDevice()
        setShotlabScreenMode(mode)
        requestFullscreenOrientation()
        postHideCoverDelayed(
                if (portraitDevice) TRANSITION_COVER_MAX_WAIT_MS else TRANSITION_COVER_HIDE_DELAY_MS
        )
        videoView.hideController()
    }

    private fun exitFullscreen() {
        if (!fullscreen) return
        prepareSnapshotCover()
        // Captured before leaving fullscreen: a phone still in landscape will rotate back to
        // portrait, so the cover waits 1200 ms instead of 260 ms.
        val landscapeDevice = isLandscapeDevice()
        fullscreen = false
        host?.applyImmersiveMode(false, immersiveMode)
        applyFullscreenLayout(false)
        host?.setPlayerFullscreenMode(false)
        setShotlabScreenMode(1)
        requestExitOrientation()
        postHideCoverDelayed(
                if (landscapeDevice) TRANSITION_COVER_MAX_WAIT_MS else TRANSITION_COVER_HIDE_DELAY_MS
        )
        videoView.hideController()
    }

    // Covers the player with its last frame while the screen mode changes
    private fun prepareSnapshotCover() {
        // Cancelling the pending fade and any running animation lets a cover caught mid-fade be
        // reset to full opacity.
        handler.removeCallbacks(fadeCoverTask)
        transitionCover.animate().cancel()
        // A failing or missing snapshot leaves the cover visible with no image.
        snapshot = runCatching { videoView.snapshot }.getOrNull()
        if (snapshot != null) {
            transitionCover.setImageBitmap(snapshot)
        } else {
            transitionCover.setImageDrawable(null)
        }
        transitionCover.alpha = 1f
        transitionCover.visibility = VISIBLE
    }

    private fun fadeOutTransitionCover() {
        // Fades over 120 ms, then hides the cover and drops the bitmap.
        transitionCover.animate()
                .alpha(0f)
                .setDuration(TRANSITION_COVER_FADE_DURATION_MS)
                .withEndAction {
                    transitionCover.visibility = GONE
                    transitionCover.setImageDrawable(null)
                    snapshot = null
                }
                .start()
    }

    private fun isLandscapeDevice(): Boolean {
        // Always false on large screens; on phones any orientation other than portrait, including
        // undefined, counts as landscape.
        return host?.isLargeScreen() != true && context.resources.configuration.orientation !=
                Configuration.ORIENTATION_PORTRAIT
    }

    private fun isPortraitDevice(): Boolean {
        // True only on a phone for a known landscape video while the device is not already in
        // landscape.
        return host?.isLargeScreen() != true && portrait == false &&
                context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
    }

    private fun postHideCoverDelayed(delay: Long = TRANSITION_COVER_HIDE_DELAY_MS) {
        // Scheduling inside post runs after the current message, and removing first keeps a single
        // pending fade whose delay is the latest one requested.
        post {
            handler.removeCallbacks(fadeCoverTask)
            handler.postDelayed(fadeCoverTask, delay)
        }
    }

    private fun updateCollectButton() {
        controllerView?.findViewById<ImageView>(R.id.player_control_collect)?.apply {
            visibility = if (collectVisible) VISIBLE else GONE
            isEnabled = collectEnabled
            setImageResource(
                    if (collected) {
                        R.drawable.shotlab_audio_collect_filled
                    } else {
                        R.drawable.shotlab_audio_collect_outline
                    }
            )
            ImageViewCompat.setImageTintList(this, null)
        }
    }

    private fun showSpeedDialog() {
        // Only fullscreen in landscape uses the built-in dialog; otherwise the host's dialog is
        // used, or a toast when no host is set.
        if (fullscreen && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            SelectSpeedDialog(context, playSpeed) { speed -> applyPlaySpeed(speed) }.show()
        } else {
            host?.showPlayerPortraitSpeedDialog(playSpeed) ?: showToast("倍速入口待接入")
        }
    }

    private fun applyPlaySpeed(speed: Float) {
        playSpeed = speed
        player?.setPlaySpeed(speed)
        controllerView?.findViewById<TextView>(R.id.player_control_speed)?.text = formatSpeed(speed)
        // The toast reuses formatSpeed without its X suffix, for example 1.5 for 1.5X.
        showToast("已切换至${formatSpeed(speed).removeSuffix("X")}倍速")
    }

    private fun formatSpeed(speed: Float): String {
        // Exact float matches get fixed labels; any other value is printed as is, so 0.75f becomes
        // 0.75X.
        return when (speed) {
            0.5f -> "0.5X"
            1f -> "1.0X"
            1.25f -> "1.25X"
            1.5f -> "1.5X"
            2f -> "2.0X"
            else -> "${speed}X"
        }
    }

    private fun updateLoadingView() {
        controllerView?.findViewById<View>(R.id.ns_player_control_loading)?.visibility =
            if (loading) VISIBLE else GONE
    }

    private fun releasePlayer() {
        // With no player and no bound URL there is nothing to release; a bound URL without a
        // player still runs the cleanup with a null player.
        val current = player ?: if (playingUrl == null) return else null
        videoView.setPlayer(null)
        disposableSlot.current = null
        disposables.clear()
        // Each call is wrapped on its own, so a failing stop still lets dispose run and the fields
        // below be reset.
        current?.runCatching { stop() }
        current?.runCatching { dispose() }
        player = null
        playingUrl = null
        loading = false
        updateLoadingView()
        hideFirstFrame()
    }

    /**
     * Read fresh each time, since the controller view may differ between screen modes.
     */
    private val controllerView: View? get() = videoView.controllerView

    private fun showToast(message: String) {
        // The application context lets a toast show without holding the view's context.
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    // Vertical swipes adjust brightness on the left half and volume on the right half
    fun createGestureDetector(
            player: NSPlayer,
            context: Context,
            target: NSPlayerControlTarget,
            view: NSIPlayerControlView,
    ): GestureDetector {
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        var startX = 0f
        var startY = 0f
        var startBrightness = 0f
        var startVolume = 0
        var gestureStarted = false
        var changingBrightness = false

        return GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // Start levels are sampled at touch-down, so every scroll step is applied
                    // relative to them rather than accumulated.
                    override fun onDown(e: MotionEvent): Boolean {
                        startX = e.x
                        startY = e.y
                        startBrightness = currentBrightness()
                        startVolume = player.getVolume()
                        gestureStarted = false
                        changingBrightness = false
                        clearAdjustOverlays()
                        return true
                    }

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        if (player.isPlaying()) player.pause() else player.play()
                        videoView.showDefaultController()
                        return true
                    }

                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        if (videoView.isControllerShowing()) {
                            videoView.hideController()
                        } else {
                            videoView.showDefaultController()
                        }
                        return true
                    }

                    override fun onScroll(
                            e1: MotionEvent?,
                            e2: MotionEvent,
                            distanceX: Float,
                            distanceY: Float,
                    ): Boolean {
                        val deltaX = e2.x - startX
                        val deltaY = e2.y - startY
                        if (!gestureStarted) {
                            // A swipe locks in only after vertical travel reaches the touch slop
                            // and exceeds horizontal travel; until then scrolls are not consumed.
                            if (abs(deltaY) < touchSlop || abs(deltaY) <= abs(deltaX)) return false
                            gestureStarted = true
                            // The side is fixed by where the finger went down and stays for the
                            // rest of the gesture.
                            changingBrightness = startX < videoView.width / 2f
                        }
                        // Upward travel is positive: on a 1000 pixel tall view, moving up 250
                        // pixels gives 0.25, and full height clamps at 1.
                        val ratio = (-deltaY / videoView.height.coerceAtLeast(1)).coerceIn(-1f, 1f)
                        if (changingBrightness) {
                            // Example: start 0.5 plus ratio 0.25 gives 0.75, never below
                            // MIN_BRIGHTNESS or above 1.
                            val brightness = (startBrightness + ratio).coerceIn(MIN_BRIGHTNESS, 1f)
                            applyWindowBrightness(brightness)
                            showBrightnessOverlay(brightness)
                        } else {
                            // Volume moves in whole percent: start 40 plus ratio 0.25 gives 65,
                            // clamped to 0 through 100.
                            val next = (startVolume + (ratio * 100).roundToInt()).coerceIn(0, 100)
                            player.setVolume(next)
                            showVolumeOverlay(next)
                        }
                        return true
                    }
                }
        ).apply { setIsLongpressEnabled(false) }
    }

    private fun currentBrightness(): Float {
        val activity = context as? Activity ?: return DEFAULT_BRIGHTNESS
        val window = activity.window ?: return DEFAULT_BRIGHTNESS
        val attr = window.attributes.screenBrightness
        // A window without an explicit brightness reports a negative value such as -1, which fails
        // this range check.
        if (attr in MIN_BRIGHTNESS..1f) return attr
        // Window has no explicit brightness, fall back to the system setting
        return runCatching {
            // The system setting runs 0 to 255, so 128 reads as about 0.502; a failed read gives
            // 0.5.
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS) / 255f
        }.getOrDefault(DEFAULT_BRIGHTNESS).coerceIn(MIN_BRIGHTNESS, 1f)
    }

    private fun applyWindowBrightness(value: Float) {
        val activity = context as? Activity ?: return
        val window = activity.window ?: return
        val attr = window.attributes
        attr.screenBrightness = value.coerceIn(MIN_BRIGHTNESS, 1f)
        // Attributes are written back because editing the copy alone does not update the window.
        window.attributes = attr
    }

    private fun showBrightnessOverlay(value: Float) {
        // Each change reschedules the hide, so the overlay disappears 700 ms after the last
        // adjustment.
        handler.removeCallbacks(hideAdjustTask)
        val brightnessView = findViewById<View>(R.id.brightnessLayout) ?: return
        // Only one of the two overlays shows at a time.
        findViewById<View>(R.id.volumeLayout)?.visibility = GONE
        brightnessView.visibility = VISIBLE
        brightnessView.findViewById<ProgressBar>(R.id.video_detail_brightness_progressbar)?.progress =
                (value.coerceIn(0f, 1f) * 100).roundToInt()
        handler.postDelayed(hideAdjustTask, ADJUST_VIEW_HIDE_DELAY_MS)
    }

    private fun showVolumeOverlay(value: Int) {
        handler.removeCallbacks(hideAdjustTask)
        val volumeView = findViewById<View>(R.id.volumeLayout) ?: return
        findViewById<View>(R.id.brightnessLayout)?.visibility = GONE
        volumeView.visibility = VISIBLE
        volumeView.findViewById<ProgressBar>(R.id.video_detail_volume_progressbar)?.progress =
                value.coerceIn(0, 100)
        handler.postDelayed(hideAdjustTask, ADJUST_VIEW_HIDE_DELAY_MS)
    }

    /**
     * Also called at every touch-down and by the delayed task, so stale overlays vanish when a new
     * touch begins.
     */
    private fun clearAdjustOverlays() {
        handler.removeCallbacks(hideAdjustTask)
        findViewById<View>(R.id.brightnessLayout)?.visibility = GONE
        findViewById<View>(R.id.volumeLayout)?.visibility = GONE
    }

    companion object {
        private const val ADJUST_VIEW_HIDE_DELAY_MS = 700L

        /**
         * Floor applied to every brightness read and write.
         */
        private const val MIN_BRIGHTNESS = 0.02f

        /**
         * Used when there is no Activity or window, or the system setting cannot be read.
         */
        private const val DEFAULT_BRIGHTNESS = 0.5f

        private const val TRANSITION_COVER_HIDE_DELAY_MS = 260L

        /**
         * Longer cover wait chosen when a device rotation is expected during the mode switch.
         */
        private const val TRANSITION_COVER_MAX_WAIT_MS = 1200L

        private const val TRANSITION_COVER_FADE_DURATION_MS = 120L
    }
}
