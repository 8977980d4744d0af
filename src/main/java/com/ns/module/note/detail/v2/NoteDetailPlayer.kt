/*
 * Drives video playback for a single note detail view. It fetches a ModResult for the video id and
 * shows a transcoding, reviewing, error or loading state. Once the result is cached in
 * PlaybackCache, it creates or reuses a player, binds it to the views and subscribes to player
 * events. start leads to loadOrResume, which leads to createAutoPlayer plus registerListeners; the
 * events then update the seek bar, the play icon, tips and replay at the end. The active and
 * released flags, checked against vid, stop late network or frame callbacks from touching a view
 * that has moved on. pause, release and destroy save progress and clear the subscriptions.
 */
package com.ns.module.note.detail.v2

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.android.volley.VolleyError
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.xin.ModResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.play.IAutoPlayer
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.play.VerticalPlaybackConfig
import com.ns.module.common.play.VerticalSharedPlayer
import com.ns.module.common.play.VideoCardAutoPlayer
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.SpriteHelper
import com.ns.module.common.views.PlayerTimeBar
import com.ns.module.note.databinding.ActivityNote2VideoDetailBinding
import com.ns.module.note.databinding.ItemNote2VideoDetailBinding
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.SerialDisposable
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.player.PlayList
import com.dorrono.libs.player2.source.NSPlayerSource
import com.dorrono.libs.player2.source.PlayerMediaSource
import com.dorrono.libs.player2.view.NSPlayerVisibilityUtils
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver
import java.util.ArrayList

/**
 * Handles player loading, events, UI updates, and continuous playback for note detail.
 */
class NoteDetailPlayer private constructor(
    private val activity: BaseMagicActivity,
    private val context: Context,
    private val noteId: Long,
    private val viewHolder: NoteDetailPlayerViews,
    private val playerCache: VerticalSharedPlayer? = null,
    private val shouldStopAtEnd: (() -> Boolean)? = null,
    private val onFirstFrame: (() -> Unit)? = null,
) : INote2PlayerViewModel {

    /**
     * Builds the view holder from the full-page binding, mapping back and commentBar to the header
     * and footer that hideOverlay and showControls toggle.
     */
    constructor(
        activity: BaseMagicActivity,
        context: Context,
        noteId: Long,
        binding: ActivityNote2VideoDetailBinding,
        playerCache: VerticalSharedPlayer? = null,
        shouldStopAtEnd: (() -> Boolean)? = null,
        onFirstFrame: (() -> Unit)? = null,
    ) : this(
        activity = activity,
        context = context,
        noteId = noteId,
        viewHolder = NoteDetailPlayerViews(
            actionContainer = binding.actionContainer,
            cardHeader = binding.back,
            cardLoading = binding.cardLoading,
            cardFooter = binding.commentBar,
            errorNotFound = binding.errorNotFound,
            normalError = binding.normalError,
            pageError = binding.pageError,
            pageLoading = binding.pageLoading,
            pageState = binding.pageState,
            speedUpView = binding.speedUpView,
            transcodingState = binding.transcodingState,
            transcodingStateText = binding.transcodingStateText,
            verticalSpriteLayer = binding.verticalSpriteLayer,
            videoSeekBar = binding.videoSeekBar,
            videoTips = binding.videoTips,
            videoToPlay = binding.videoToPlay,
            videoView = binding.videoView,
        ),
        playerCache = playerCache,
        shouldStopAtEnd = shouldStopAtEnd,
        onFirstFrame = onFirstFrame,
    )

    /**
     * Builds the view holder from the list-item binding; header and footer are null, so the
     * overlay methods skip them through their null checks.
     */
    constructor(
        activity: BaseMagicActivity,
        context: Context,
        noteId: Long,
        binding: ItemNote2VideoDetailBinding,
        playerCache: VerticalSharedPlayer? = null,
        shouldStopAtEnd: (() -> Boolean)? = null,
        onFirstFrame: (() -> Unit)? = null,
    ) : this(
        activity = activity,
        context = context,
        noteId = noteId,
        viewHolder = NoteDetailPlayerViews(
            actionContainer = binding.actionContainer,
            cardHeader = null,
            cardLoading = binding.cardLoading,
            cardFooter = null,
            errorNotFound = binding.errorNotFound,
            normalError = binding.normalError,
            pageError = binding.pageError,
            pageLoading = binding.pageLoading,
            pageState = binding.pageState,
            speedUpView = binding.speedUpView,
            transcodingState = binding.transcodingState,
            transcodingStateText = binding.transcodingStateText,
            verticalSpriteLayer = binding.verticalSpriteLayer,
            videoSeekBar = binding.videoSeekBar,
            videoTips = binding.videoTips,
            videoToPlay = binding.videoToPlay,
            videoView = binding.videoView,
        ),
        playerCache = playerCache,
        shouldStopAtEnd = shouldStopAtEnd,
        onFirstFrame = onFirstFrame,
    )

    /**
     * Id of the video currently shown; async callbacks compare it with the id they were started
     * for and drop results for any other video.
     */
    private var vid: String? = null
    /**
     * Player taken from autoPlayer; release and the pooled branch of destroy set it back to null.
     */
    private var player: NSPlayer? = null
    private var autoPlayer: IAutoPlayer? = null
    /**
     * Together with active, gates loadOrResume and every UI change coming from the ModResult
     * request.
     */
    private var released = false
    private var active = true
    /**
     * Set by pause to whether the play button was visible; when true, play only re-subscribes to
     * events instead of resuming, so a video the user paused stays paused.
     */
    private var resumeOnPlay = false
    /**
     * Token returned by playerCache.activate; -1 means no token has been issued, and
     * isFirstFrameCurrent then rejects every frame while a pool is in use.
     */
    private var generation = -1L
    /**
     * Main-thread handler for progress ticks, tip hiding and replay at the end; release drops
     * everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    // 倍速提示的显示/隐藏单独使用一个 Handler
    private val speedUpHandler = Handler(Looper.getMainLooper())

    /**
     * Sprite preview helper; a new one is bound each time playback is shown, and it is shown and
     * hidden around seek-bar scrubbing.
     */
    private var tracker: SpriteHelper? = null

    /**
     * Subscriptions and cleanup actions gathered while events arrive; registerListeners hands them
     * to playerEvents as one combined disposable.
     */
    private val disposables = ArrayList<IDisposable>()
    /**
     * Speed in effect before a long-press boost, or null when no boost is active.
     */
    private var savedPlaySpeed: Float? = null
    private var pulseAnimator: ValueAnimator? = null

    companion object {
        private const val TAG = "note2_detail"
    }

    //设置播放器监听
    private fun registerListeners() {
        // Captures the player so the first-frame check below tests the same instance these
        // listeners are attached to.
        val current = player
        if (current == null) {
            Logger2.log(TAG, "registerEvent: player is null")
            return
        }

        // Puts the shared disposables list into playerEvents before the subscriptions below are
        // added; clearEvents later replaces that value with null.
        playerEvents.setCurrent(Disposables.combineList(disposables))

        // A pooled player can still render a frame from the previous video, so the frame is
        // ignored unless isFirstFrameCurrent accepts it; the loading state then stays in place.
        disposables.add(current.onFirstFrameRendered.on { notify: Any? ->
            if (!isFirstFrameCurrent(current)) {
                Logger2.log(
                    TAG,
                    "N2VREC_TRACE event=note_shared_stale_first_frame_ignored vid=$vid expectedGeneration=$generation renderedGeneration=${current.getRenderedFirstFrameGeneration()}"
                )
                return@on
            }
            Logger2.log(TAG, "播放器第一帧回调来了")
            showPlayingState();
            onFirstFrame?.invoke()
        })
        disposables.add(current.onPlay.on { notify: Any? ->
            playStartedHandler(notify)
        })
        // The paused event is cast to Boolean, so the player must send a Boolean here or the cast
        // throws.
        disposables.add(current.onPaused.on { notify: Any? ->
            onPausedChanged(notify as Boolean)
        })
        disposables.add(current.onPlaying.on { notify: Any? ->
            onPlayingChanged(notify as Boolean)
        })
        disposables.add(current.onMobileConnected.on { notify: Any? ->
            onMobileConnected(notify)
        })
        disposables.add(current.onNoNetwork.on { notify: Any? ->
            onNoNetwork(notify)
        })
        disposables.add(current.onPlayListChanged.on { notify: PlayList? ->
            onPlayListChanged(notify)
        })

        // Replay or stop at the end is decided in onPlaybackEnded.
        disposables.add(player!!.onEnd.on{notify:Any? ->
            onPlaybackEnded(notify)
        })
        refreshPlaylist()
    }

    /**
     * With no pool, every first frame is accepted. With a pool, three things must hold: a
     * generation has been issued, the pool still treats it as current for vid, and the player's
     * rendered frame carries it. For example, if generation is 3 and the frame is tagged 2, the
     * frame is stale and the result is false.
     */
    private fun isFirstFrameCurrent(current: NSPlayer): Boolean {
        val pool = playerCache ?: return true
        val currentGeneration = generation
        return currentGeneration >= 0 &&
            pool.isCurrentGeneration(vid, currentGeneration) &&
            current.getRenderedFirstFrameGeneration() == generation
    }

    private fun onPlayListChanged(notify: PlayList?) {
        refreshPlaylist()
    }

    /**
     * Holds the combined disposable of the current subscriptions so clearEvents can release them
     * in one call.
     */
    private val playerEvents = SerialDisposable<IDisposable>()

    //刷新播放列表 note2暂时不处理
    private fun refreshPlaylist() {
    }

    /**
     * If the same video already has a player, the network request is skipped and playback simply
     * resumes; any other id takes the full fetch path.
     */
    override fun start(videoId: String) {
        if (vid == videoId && autoPlayer != null) {
            active = true
            released = false
            loadOrResume()
            return
        }

        // Set before the request so the callbacks below can tell whether this video is still the
        // one on screen.
        vid = videoId

        active = true
        released = false
        showLoading()

        val modFlow = requestModResult(videoId)
        modFlow?.then(object : DirectResolver<ModResult?, Boolean> {
            override fun resolve(result: ModResult?): Boolean {
                // Transcoding and reviewing are checked before caching, so those results never
                // reach PlaybackCache; loadMediaInfo needs a cached result before it can load
                // media.
                if (result != null) {
                    Logger2.log("note2", "去注入player by server")
                    if (result.isTranscoding()) {
                        if (active && !released && vid == videoId) showTranscodingState()
                        return false
                    }
                    if (result.isReviewing()) {
                        if (active && !released && vid == videoId) showReviewingState()
                        return false
                    }
                    // Cached even if the view has since moved on, so a later start or
                    // restoreSource for this id can load media without the cache being empty.
                    PlaybackCache.putLocalModResult(videoId, result)
                    if (!active || released || vid != videoId) {
                        return false
                    }
                    loadOrResume()
                    return false
                }

                // A null result counts as a failure, but the error is shown only if this request
                // is still current.
                if (!active || released || vid != videoId) {
                    return false
                }
                Logger2.log("note2", "去注入player by server: 失败了")
                showErrorState()
                return false
            }

            // A network error shows the retry state only while the view is still active, not
            // released, and on the same video.
            override fun reject(error: Exception?): Boolean {

                if (active && !released && vid == videoId) {
                    error?.printStackTrace()
                    showErrorState()
                }
                return false
            }
        })
    }

    /**
     * When resumeOnPlay is false, this resumes through loadOrResume, which first makes sure a
     * player exists.
     */
    override fun play(autoStart: Boolean) {
        active = true
        if (resumeOnPlay) {
            registerListeners()
        } else {
            loadOrResume()
        }
    }

    /**
     * active is cleared first so in-flight callbacks stop updating the UI. Events are cleared
     * before pausing, and the play-button state is recorded last for the next play call.
     */
    override fun pause() {
        active = false
        clearEvents()
        saveCurrentPosition()
        player?.pause()
        resumeOnPlay = viewHolder.videoToPlay.isVisible
    }

    /**
     * Saves progress, stops all queued work and subscriptions, and frees the player and the
     * loading animator. A later start with the same id sees no autoPlayer and fetches again.
     */
    override fun release() {
        released = true
        active = false
        saveCurrentPosition()
        player?.pause()
        handler.removeCallbacksAndMessages(null)
        clearEvents()
        autoPlayer?.destroyPlayer()
        viewHolder.videoView.setPlayer(null)
        pulseAnimator?.let { animator ->
            animator.removeAllUpdateListeners()
            animator.cancel()
        }
        pulseAnimator = null
        autoPlayer = null
        player = null
    }

    /**
     * Does nothing without an active, unreleased video and a positive noteId. The first call
     * creates the player; later calls re-subscribe, unmute and play the existing one.
     */
    private fun loadOrResume() {
        if (!active || released || vid == null || noteId <= 0L) {
            return
        }
        showLoading()
        if (autoPlayer == null) {
            createAutoPlayer()
            // Listeners are registered only after createAutoPlayer, because registerListeners
            // returns early while player is null.
            registerListeners()
        } else {
            registerListeners()
            player?.isMuted = false
            player?.play()
        }
    }

    /**
     * Returns when the speed indicator is already visible, so a repeated press cannot save 2f over
     * the real speed. For example, 1.25 is saved, 2 is set, and resumeSpeed puts 1.25 back; with
     * no player, the saved value is 1.
     */
    private fun boostSpeed() {
        if (viewHolder.speedUpView.isVisible)
            return
        vibrate()
        savedPlaySpeed = player?.getPlaySpeed() ?: 1f
        player?.setPlaySpeed(2f)
        // Pending show and hide actions are removed, and the indicator is hidden before a fresh
        // show is posted, so a hide left over from the last resumeSpeed cannot hide the new
        // indicator.
        speedUpHandler.removeCallbacks(mControlsHideRunnable)
        speedUpHandler.removeCallbacks(showControlsRunnable)
        viewHolder.speedUpView.setVisibility(View.GONE)
        speedUpHandler.post(showControlsRunnable)
        hideOverlay()
    }

    /**
     * Safe to call without a boost: the hide still runs and the overlay comes back, but no speed
     * is restored when savedPlaySpeed is null.
     */
    private fun resumeSpeed() {
        speedUpHandler.removeCallbacks(mControlsHideRunnable)
        speedUpHandler.post(mControlsHideRunnable)

        savedPlaySpeed?.let { restoreSpeed ->
            player?.setPlaySpeed(restoreSpeed)
            savedPlaySpeed = null
        }
        showControls()
    }

    /**
     * Runs on an accepted first frame and on every switch to playing; each call binds a new
     * SpriteHelper to the sprite layer.
     */
    private fun showPlayingState() {
        stopPulse()
        viewHolder.pageState.visibility = View.GONE
        createTracker()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createTracker() {
        val helper = SpriteHelper()
        helper.bind(viewHolder.verticalSpriteLayer, vid, player, noteId)
        tracker = helper
    }

    /**
     * Each play event resets the seek bar and installs a new scrub listener in place of the old
     * one.
     */
    private fun playStartedHandler(notify: Any?) {
        viewHolder.videoSeekBar.let { seekBar ->
            seekBar.reset()
            seekBar.setListener(object : PlayerTimeBar.OnScrubListener {
                // -1 means the thumb has not moved since scrubbing began, so onScrubStop then does
                // not seek.
                private var lastScrubPosition: Long = -1L

                // Enlarges the bar, hides the overlay, shows the sprite preview and stops progress
                // ticks so they don't move the thumb while it is being dragged.
                override fun onScrubStart(bar: PlayerTimeBar?, position: Long) {
                    bar?.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = DensityUtil2.dp(context, 16f)
                    }
                    bar?.setBarHeight(DensityUtil2.dp(context, 10f))
                    hideOverlay()
                    tracker?.show()
                    handler.removeCallbacks(updateProgressAction)
                    lastScrubPosition = -1L
                }

                override fun onScrubMove(bar: PlayerTimeBar?, position: Long) {
                    tracker?.updatePosition(position)
                    lastScrubPosition = position
                }

                // Shrinks the bar and restores the overlay. After a drag, it seeks to the last
                // position, plays, and restarts ticks one second later; with no drag, ticks
                // restart only if the player is still playing.
                override fun onScrubStop(bar: PlayerTimeBar?, position: Long, canceled: Boolean) {
                    bar?.updateLayoutParams<ViewGroup.LayoutParams> {
                        height = DensityUtil2.dp(context, 8f)
                    }
                    bar?.setBarHeight(DensityUtil2.dp(context, 2f))
                    showControls()
                    tracker?.hide()



                    if (lastScrubPosition != -1L) {
                        player?.seekTo(lastScrubPosition)
                        player?.play()
                        seekBar.setPosition(lastScrubPosition)
                        handler.postDelayed(updateProgressAction, 1000)
                    } else if (player?.isPlaying() == true) {
                        handler.postDelayed(updateProgressAction, 1000)
                    }
                }
            })
        };
    }

    private fun onPausedChanged(paused: Boolean) {
        viewHolder.videoToPlay.visibility = if (paused) View.VISIBLE else View.GONE
    }

    /**
     * Queued ticks are removed first so only one loop runs. When playing, an immediate tick starts
     * a loop that posts itself every second, and a cleanup action stops that loop when events are
     * cleared; when not playing, the removal alone stops it.
     */
    private fun onPlayingChanged(playing: Boolean) {

        handler.removeCallbacks(updateProgressAction)
        if (playing) {
            updateProgressAction.run()
            Disposables.onDispose {
                handler.removeCallbacks(updateProgressAction)
            }.also{
                disposables.add(it)
            }
            viewHolder.videoToPlay.visibility = View.GONE
            showPlayingState()
        }
    }

    private val updateProgressAction = object : Runnable {
        override fun run() {
            updateProgress()
        }
    }

    /**
     * Uses 0 for position and duration when there is no player, then queues the next tick one
     * second later; the loop runs until updateProgressAction is removed from handler.
     */
    private fun updateProgress() {
        viewHolder.videoSeekBar.let {
            it.setPosition(player?.getCurrentPosition() ?: 0)
            it.setDuration(player?.getDuration() ?: 0)
        }
        handler.postDelayed(updateProgressAction, 1000)
    }

    /**
     * Shows the tip for three seconds; the added cleanup action cancels that pending hide if
     * events are cleared first.
     */
    private fun onMobileConnected(notify: Any?) {
        val text = ResourceUtils.getStringByName("mobile_connected")
        showTip(text)
        handler.postDelayed(hideTipRunnable, 3000)
        Disposables.onDispose {
            handler.removeCallbacks(hideTipRunnable)
        }.also{
            disposables.add(it)
        }
    }

    private fun onNoNetwork(notify: Any?) {
        val text = ResourceUtils.getStringByName("no_network")
        showTip(text)
        handler.postDelayed(hideTipRunnable, 3000)
        Disposables.onDispose {
            handler.removeCallbacks(hideTipRunnable)
        }.also{
            disposables.add(it)
        }
    }

    /**
     * Loads media only when a ModResult for vid is cached, which start ensures before it calls
     * loadOrResume. The player receives a lambda that builds the source on demand.
     */
    private fun loadMediaInfo(target: NSPlayer?, vid:String, generation:Long = -1L) {
        if (PlaybackCache.getLocalModResult(vid) != null) {
            target?.loadMediaInfo {
                requestSourceAsync(generation)
            }
        } else {
            Logger2.log(TAG, "loadMediaInfo from server-理论上不会走")
        }
    }

    /**
     * Resolves at once with a source built from the cached result; the cache is read with the
     * current vid field at the moment the player asks.
     */
    private fun requestSourceAsync(generation: Long = -1L): Promise<PlayerMediaSource?> {
        return Promise.make(
            Promise.DirectFunction { resolver: Promise.Locker<PlayerMediaSource?> ->
                val cached = PlaybackCache.getLocalModResult(vid)
                resolver.resolve(buildSource(cached, generation))
            })
    }

    // 网络请求
    private fun requestModResult(videoId: String?): Promise<ModResult?> {
        // Formats the request URL from VIDEO_MODE with the video id (empty text if null) and the
        // appKey string. The response data is cast to ModResult, and a Volley error rejects the
        // promise.
        return Promise.make(Promise.DirectFunction { locker: Promise.Locker<ModResult?> ->

            val url = ApiConfig.VIDEO_MODE.format(
                videoId ?: "",
                ResourceUtils.getStringByName("appKey")
            )
            MagicApiRequest.builder(ModResult::class.java).url(url)
                .setResponseListener { rsp: MagicApiResponse<*>? -> locker.resolve(rsp?.data as ModResult?) }
                .setErrorListener { error: VolleyError? -> locker.reject(error) }.send()
        })
    }

    //清空所有回调
    private fun clearEvents() {
        playerEvents.setCurrent(null)
    }

    /**
     * Requires vid and a positive noteId. With a pool, it activates vid to get a new generation
     * and takes the pool's active player. When the pool yields no player, it falls back to a
     * VideoCardPlayer built from the configured vertical bitrate.
     */
    private fun createAutoPlayer(){
        val currentVid = vid ?: return
        if (noteId <= 0L) return
        var pooledPlayer: NSPlayer? = null
        if (playerCache != null) {
            generation = playerCache.activate(currentVid)
            pooledPlayer = playerCache.getActivePlayer()
        }
        autoPlayer = if (pooledPlayer != null) {
            VideoCardAutoPlayer(pooledPlayer, vid, null)
        } else {
            VideoCardPlayer(
                context,
                vid,
                noteId,
                true,
                VerticalPlaybackConfig.sVerticalBitrateByServer.toInt()
            )
        }
        player = autoPlayer?.player

        player?.let{
            it.isMuted = false
            it.autoPlay = true
            // Loops on its own only when no shouldStopAtEnd callback was given; otherwise
            // onPlaybackEnded decides whether to replay.
            it.loop = shouldStopAtEnd == null

            // Seeks to the progress saved by saveCurrentPosition before media loads, so playback
            // resumes where it was left.
            it.seekTo(PlaybackCache.getLocalProgress(currentVid))
            if (playerCache != null) {
                // A pooled player can still hold the last video's picture, so the view keeps a
                // black shutter until a frame of this generation is rendered.
                viewHolder.videoView.setUseBlackShutterOnPlayerReset(true)
                viewHolder.videoView.showShutterUntilFrame(generation)
                Logger2.log(
                    TAG,
                    "N2VREC_TRACE event=note_shared_stale_frame_guard_show vid=$currentVid expectedGeneration=$generation renderedGeneration=${it.getRenderedFirstFrameGeneration()}"
                )
            }
            loadMediaInfo(player, currentVid, generation)
            viewHolder.videoView.setPlayer(player)
        }?:let{
            showErrorState()
        }
    }

    /**
     * When shouldStopAtEnd returns true, playback stays at the end. Otherwise it seeks to 0, and
     * play is posted so it runs after this end-event callback has returned.
     */
    private fun onPlaybackEnded(notify: Any?) {
        if (shouldStopAtEnd?.invoke() == true) {
            return
        }
        player?.seekTo(0L)
        handler.post {
            playPlayer()
        }
    }

    private fun playPlayer(){
        player?.play()
    }

    /**
     * Kept as fields so removeCallbacks can match the same instances that were posted.
     */
    private val showControlsRunnable = Runnable { showControlsNow() }
    private val hideTipRunnable = Runnable { hideTipDelayed() }
    private val mControlsHideRunnable = Runnable { hideControls() }

    private fun hideTipDelayed() {
        viewHolder.videoTips.visibility = View.INVISIBLE
    }
    /**
     * Each call adds a cleanup action that hides the tip when events are cleared.
     */
    private fun showTip(text: String) {
        val textView = viewHolder.videoTips
        textView.visibility = View.VISIBLE
        disposables.add(
            Disposables.onDispose {
                hideTipView(textView)
            }
        )
        textView.text = text
    }
    private fun hideTipView(textView: TextView) {
        textView.visibility = View.INVISIBLE
    }

    private fun showControlsNow() {
        NSPlayerVisibilityUtils.show(viewHolder.speedUpView, View.VISIBLE.toLong())
    }

    private fun hideControls() {
        NSPlayerVisibilityUtils.hide(viewHolder.speedUpView)
    }

    /**
     * The footer is made INVISIBLE, so it keeps its layout space, while the header and action
     * container are removed with GONE.
     */
    private fun hideOverlay() {
        viewHolder.actionContainer.visibility = View.GONE
        if (viewHolder.cardHeader != null) viewHolder.cardHeader.visibility = View.GONE
        if (viewHolder.cardFooter != null) viewHolder.cardFooter.visibility = View.INVISIBLE
    }

    private fun showControls() {
        viewHolder.actionContainer.visibility = View.VISIBLE
        if (viewHolder.cardHeader != null) viewHolder.cardHeader.visibility = View.VISIBLE
        if (viewHolder.cardFooter != null) viewHolder.cardFooter.visibility = View.VISIBLE
    }

    /**
     * Vibrates for 50 ms; nothing happens when no Vibrator service is returned.
     */
    private fun vibrate() {
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(50)
    }

    /**
     * Retries the current video; since start takes its shortcut only when a player exists, a
     * failure before player creation leads to a new fetch.
     */
    private fun onRetryClick(view: View?) {
        val videoId = vid
        if (videoId == null) return
        start(videoId)
    }

    private fun showLoading() {
        viewHolder.pageState.visibility = View.VISIBLE
        viewHolder.pageLoading.visibility = View.VISIBLE
        viewHolder.pageError.visibility = View.GONE
        startPulse()
    }

    /**
     * Ends any earlier animator so only one runs. Over 600 ms the width grows from 0 to the screen
     * width while the height rises and falls: for example, progress 0.25 or 0.75 gives half of the
     * 2dp height, and 0.5 gives the full height.
     */
    private fun startPulse() {
        pulseAnimator?.end()
        pulseAnimator = null
        val maxWidth = DensityUtil2.screenWidth(context)
        val maxHeight = DensityUtil2.dp(context, 2f)
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 600
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE

            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val layoutParams = viewHolder.cardLoading.layoutParams

                // 宽度：0 -> maxWidth
                layoutParams.width = (maxWidth * progress).toInt()

                // The height ratio follows a triangle: progress times 2 up to 0.5, then 1 minus
                // twice the excess over 0.5, so 0.75 gives 1 - 0.5 = 0.5.
                val heightRatio = if (progress < 0.5) {
                    progress * 2
                } else {
                    1f - (progress - 0.5 ).toFloat() * 2
                }
                layoutParams.height = (maxHeight * heightRatio).toInt()

                viewHolder.cardLoading.layoutParams = layoutParams
            }
        }

        pulseAnimator?.start()
    }

    /**
     * The width is set to 0 so the bar vanishes even if the last frame of the animation left it
     * wide.
     */
    private fun stopPulse() {
        val layoutParams = viewHolder.cardLoading.layoutParams
        layoutParams.width = 0
        viewHolder.cardLoading.layoutParams = layoutParams
        pulseAnimator?.end()
        pulseAnimator = null
    }

    /**
     * Shares the transcodingState view with the reviewing state; only the text taken from
     * AppConfigManager differs.
     */
    private fun showTranscodingState() {
        stopPulse()

        viewHolder.pageState.visibility = View.VISIBLE
        viewHolder.pageLoading.visibility = View.GONE
        viewHolder.pageError.visibility = View.GONE
        viewHolder.errorNotFound.visibility = View.GONE
        viewHolder.normalError.visibility = View.GONE

        viewHolder.transcodingState.visibility = View.VISIBLE
        viewHolder.transcodingStateText.text = AppConfigManager.getTranscodingPendingText()
    }

    private fun showReviewingState() {
        stopPulse()

        viewHolder.pageState.visibility = View.VISIBLE
        viewHolder.pageLoading.visibility = View.GONE
        viewHolder.pageError.visibility = View.GONE
        viewHolder.errorNotFound.visibility = View.GONE
        viewHolder.normalError.visibility = View.GONE

        viewHolder.transcodingState.visibility = View.VISIBLE
        viewHolder.transcodingStateText.text = AppConfigManager.getReviewPendingText()
    }

    /**
     * A new retry listener is set on every error, replacing the previous one.
     */
    private fun showErrorState() {
        stopPulse()

        viewHolder.pageState.visibility = View.VISIBLE
        viewHolder.pageLoading.visibility = View.GONE
        viewHolder.transcodingState.visibility = View.GONE
        viewHolder.pageError.visibility = View.VISIBLE
        viewHolder.errorNotFound.visibility = View.GONE
        viewHolder.normalError.visibility = View.VISIBLE
        viewHolder.normalError.setOnClickListener(View.OnClickListener { view: View? ->
            onRetryClick(
                view
            )
        })
    }


    /**
     * Sets the play icon directly instead of waiting for the paused event.
     */
    fun togglePlay() {
        if (player?.isPlaying() == true) {
            player?.pause()
            viewHolder.videoToPlay.visibility = View.VISIBLE
        } else {
            player?.play()
            viewHolder.videoToPlay.visibility = View.GONE
        }
    }

    /**
     * Copies each progressive entry into an NSPlayerSource and the dash URL into a single source,
     * returning null when both are missing. A generation is set only when it is 0 or more, that
     * is, only for pooled playback.
     */
    private fun buildSource(
        result: ModResult,
        generation: Long = -1L
    ): PlayerMediaSource? {
        val resource = result.getResource()
        val progressive = resource.getProgressive()
        val dash = resource.getDash()

        val sources: ArrayList<NSPlayerSource?>? = progressive?.let { progressiveList ->
            ArrayList<NSPlayerSource?>().apply {
                progressiveList.forEach { item ->
                    add(
                        NSPlayerSource().apply {
                            bitrate = item.bitrate
                            height = item.height
                            width = item.width
                            url = item.url
                            fps = item.fps
                        })
                }
            }
        }

        val dashSource = dash?.let{
            NSPlayerSource().apply {
                url = it.url
            }
        }

        if (sources == null && dashSource == null) {
            return null
        }
        val source = PlayerMediaSource()
        source.setDashSource(dashSource)
        source.setProgressiveSources(sources)
        source.setDisableRangeWhenZeroPosition(AppConfigManager.isDisableRangeWhenZeroPosition())

        if (generation >= 0L) {
            source.setGenerationEnabled(true)
            source.setGeneration(generation)
            source.setTag("feed=note_detail vid=$vid generation=$generation")
        }
        return source
    }

    //需要记录观看时间
    private fun saveCurrentPosition(){
        vid?.let{ vid1->
            player?.let{ p->
                val position = p.currentPosition
                val duration = p.duration
                val initialProgress = if (duration > 0 && position >= duration) {
                    0L
                } else {
                    position
                }
                PlaybackCache.putLocalProgress(vid1, initialProgress)
            }
        }
    }

    /**
     * Without a pool, this only pauses and keeps the player. With a pool, it also frees the player
     * and detaches the view but leaves released false, so restoreSource can build a new one.
     */
    fun destroy() {
        if (playerCache == null) {
            pause()
        } else {
            pause()
            handler.removeCallbacksAndMessages(null)
            clearEvents()

            autoPlayer?.destroyPlayer()

            viewHolder.videoView.setPlayer(null)
            autoPlayer = null
            player = null
        }
    }

    /**
     * 长按
     */
    fun onLongPressStart() {
        // Boosts only while the player is playing; the paired end call can still run without a
        // boost.
        if (player?.isPlaying() == true) {
            boostSpeed()
        }
    }

    /**
     * 取消长按
     */
    fun onLongPressEnd() {
        resumeSpeed()
    }

    /**
     * Without a pool, this acts like play. With a pool, it shows loading and then fetches again if
     * no result is cached, or else calls loadOrResume, which creates a new player and generation
     * after destroy has cleared the old one.
     */
    fun restoreSource() {
        if (playerCache == null) {
            play(true)
            return
        }
        val target = vid ?: return
        active = true
        released = false
        showLoading()
        if (PlaybackCache.getLocalModResult(target) == null) {
            start(target)
        } else {
            loadOrResume()
        }
    }
}
