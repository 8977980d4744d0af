/*
 * Drives inline playback for one large video card: it fetches a play source, creates an
 * auto-player, swaps the cover for the video on the first frame, and offers mute, progress,
 * long-press or swipe seeking with sprite previews, error tips and an end screen with replay and
 * share buttons. initialize must run first, since it creates the handler, the two cleanup lists
 * and currentDisposable, and starts fetching the source. play and pause are coordinated through
 * AutoPlayRegistry, which holds at most one playing holder at a time. Player events arrive through
 * subscriptions made in startPlaying, and most view changes register a matching undo action in
 * videoDisposables or coverDisposables. currentDisposable is switched between those two combined
 * lists when playback starts and when the video pauses, and releasePlayer clears it along with the
 * auto-player and all pending handler work.
 */
package com.ns.module.card.holder.item.play

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.ns.module.card.CardResources.IdRes2
import com.ns.module.card.CardResources.Layout
import com.ns.module.card.databinding.CardBigCoverLayoutBinding
import com.ns.module.card.databinding.CardBigLazyPlayingStateBinding
import com.ns.module.card.holder.data.VideoCardItem
import com.ns.module.card.holder.item.AdCardActions
import com.ns.module.common.ApiConfig
import com.ns.module.common.AppConfigManager
import com.ns.module.common.NSApplication
import com.ns.module.common.base.holder.ViewHolderLifecycle
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.xin.ModResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.play.ArticlePlayReporter
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.CardSoundSettings
import com.ns.module.common.play.IAutoPlayHolder
import com.ns.module.common.play.IAutoPlayer
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.play.VideoCardAutoPlayer
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.ResourceUtils
import com.ns.module.common.utils.SpriteHelper as SpritePreviewController
import com.ns.module.common.views.PlayerTimeBar
import com.ns.module.common.views.VerticalSpriteView
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.disposable.MutableDisposable
import com.dorrono.libs.player2.player.NSMediaError
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.source.NSPlayerSource
import com.dorrono.libs.player2.source.PlayerMediaSource
import com.dorrono.libs.player2.view.NSVideoView
import com.dorrono.libs.vmshare.SharePlatform
import app.route.VideoDetailLauncher
import me.galterix.sbeauty.viewutil.VisibilityUtils
import me.galterix.utils.async.Promise
import app.events.VideoShareController
import app.handlers.VideoShareStore
import kotlin.math.abs

/**
 * 大卡片封面上的自动播放、循环播放与封面展示相关逻辑。
 */
class VideoCoverHolder(
    val coverViewModel: AdCardActions,
    private val isLoopPlayback: Boolean,
    private val source: Int? = null
) : IAutoPlayHolder, ViewHolderLifecycle {

    /**
     * Set by initialize; view lookups go through it or through coverView, so initialize has to run
     * before any of them.
     */
    var binding: CardBigCoverLayoutBinding? = null
    /**
     * Created in initialize on the calling thread's looper; every delayed step (cover fade,
     * progress ticks, tip hiding, long-press trigger) runs on it, and releasePlayer drops all its
     * pending callbacks at once.
     */
    private var handler: Handler? = null
    /**
     * The NSPlayer of the current autoPlayer, cached by initPlayer; the event handlers read
     * position, duration and state from it.
     */
    private var player: NSPlayer? = null
    /**
     * Found or inflated when playback first starts and then given the player; releasePlayer
     * detaches the player and clears this.
     */
    private var videoView: NSVideoView? = null
    private var videoBean: VideoCardBean? = null
    private var videoId: String? = null
    /**
     * Set once setupTouchSeek has bound its listeners and cleared by resetPlaybackViews, so the
     * listeners are attached at most once per bind.
     */
    private var isSeeking: Boolean = false

    /**
     * isTouchSeeking is true only while a long press or swipe is moving the seek target;
     * seekPosition holds that target in milliseconds and touchDownX holds the x of the last
     * ACTION_DOWN.
     */
    private var isTouchSeeking = false
    private var seekPosition = 0L
    private var touchDownX = 0f

    /**
     * Holds the combined cleanup list currently in force: videoDisposables while the video plays,
     * coverDisposables after a pause.
     */
    private lateinit var currentDisposable: MutableDisposable<IDisposable>
    private var touchView: View? = null
    /**
     * isPlaying and isPaused let repeated play and pause calls return early; releasePlayer resets
     * both to false.
     */
    private var isPlaying = false
    private var isPaused = false
    /**
     * Undo actions for listeners, posted callbacks and view changes made during playback; each
     * helper that changes a view or posts a callback appends its reverse here.
     */
    private lateinit var videoDisposables: MutableList<IDisposable>
    /**
     * Only the pending loadedState timer from scheduleCoverHide is registered here.
     */
    private lateinit var coverDisposables: MutableList<IDisposable>
    /**
     * Set when a snapshot stands in for the cover; restoreCover then resets coverUrl once and
     * clears the flag.
     */
    private var shouldRestoreCover = false
    /**
     * The inflated playing-state layout that holds the seek bars, mute button, tips, ad badge and
     * sprite layer.
     */
    private var coverView: View? = null
    private var spriteHelper: SpritePreviewController? = null
    /**
     * The last result passed through toPlayerSource; hasSprite reads it to decide whether touch
     * seeking is offered.
     */
    var modResult: ModResult? = null
    private var autoPlayer: IAutoPlayer? = null

    /**
     * True once the playing-state layout exists; error, buffering, playing and mobile-network
     * events are ignored before that, while onNoNetwork does not check it.
     */
    private var playerReady = false
    private var endStateInflated = false
    /**
     * The end-screen layout, looked up after its stub is inflated; bindEndStateViews reads its
     * buttons from it.
     */
    private var endStateView: View? = null
    /**
     * Guards onFirstFrameRendered so the cover fades only once per start; startPlaying and
     * replayVideo reset it.
     */
    private var firstFrameShown = false

    /**
     * Shared observable card state; loadedState, collectState, countText, coverUrl and coverBitmap
     * are written here and drive the cover layout.
     */
    val dataModel: VideoCardItem = coverViewModel.dataModel
    private val tag = "video_card"
    /**
     * Cover fade length in milliseconds; the binding of the playing controls is delayed by the
     * same amount so it lands after the fade.
     */
    private val fadeDuration = 350
    private val context = NSApplication.context
    /**
     * Added in play and removed in pause and releasePlayer; when the global mute setting changes,
     * it applies the new value to this player and to the mute button.
     */
    private val soundListener = CardSoundSettings.Listener { isMute ->
        player?.setMuted(isMute)
        updateMuteSelected()
    }
    /**
     * Starts true, so release and onViewRecycled leave the player alone before the first play;
     * play sets it false, and release or recycling sets it back.
     */
    private var isReleased = true

    /**
     * Kept as fields so the same instances can be passed to removeCallbacks; a fresh lambda posted
     * each time could not be cancelled later.
     */
    private val showCoverRunnable = Runnable { dataModel.loadedState.set(true) }
    private val bindPlayingRunnable = Runnable { updateProgress() }
    private val hideCoverRunnable = Runnable { bindPlayingState() }
    private val tipHideRunnable = Runnable { hideTipsText() }
    private val startPlayRunnable = Runnable { playIfReady() }

    /**
     * Must be called before play, pause or release, because the lateinit lists and
     * currentDisposable are created here; it also starts the source request when isEnabled is
     * false and the id is non-empty.
     */
    fun initialize(binding: CardBigCoverLayoutBinding?) {
        videoBean = dataModel.videoCard
        videoId = dataModel.mId
        this.binding = binding

        // Looper.myLooper() returns null on a thread without a looper, so the !! throws unless
        // this is called on a looper thread such as the main thread.
        handler = Handler(Looper.myLooper()!!)
        coverDisposables = ArrayList()
        videoDisposables = ArrayList()
        currentDisposable = MutableDisposable()

        preparePlayback()
    }

    /** 设置除封面外同样用于触控 seek 的视图。 */
    fun attachTouchView(view: View?) {
        // setupTouchSeek attaches the same touch listener here as on the cover, and
        // resetPlaybackViews removes it again.
        touchView = view
    }

    override fun getPlayerView(): View? = binding?.root

    /**
     * These read through autoPlayer rather than the cached player field, so they return 0 or false
     * once releasePlayer has cleared autoPlayer.
     */
    override fun getPlayerCurrentPosition(): Long = autoPlayer?.player?.currentPosition ?: 0L

    override fun getPlayerDuration(): Long = autoPlayer?.player?.duration ?: 0L

    /**
     * Returns a frame only when PlaybackCache.sStartDetailWithSnapshot is on and the player is
     * currently playing; a non-null frame marks the cover for restoration, so a later restoreCover
     * puts the cover URL back.
     */
    override fun getSnapshot(): Bitmap? {
        if (!PlaybackCache.sStartDetailWithSnapshot) {
            return null
        }

        val snapshot = player?.let { if (it.isPlaying) videoView?.snapshot else null }
        if (snapshot != null) {
            setShouldRestoreCover()
        }
        return snapshot
    }

    override fun getTitle(): String = dataModel.title

    override fun isEnded(): Boolean = autoPlayer?.player?.isEnded ?: false

    override fun isPlayerPlaying(): Boolean = autoPlayer?.player?.isPlaying ?: false

    /** 更新播放进度条（突出条） */
    private fun updateSeekProtrude(position: Long) {
        // Used only while touch seeking, so position is the seek target rather than the player
        // position.
        coverView?.let { view ->
            val seekProtrude = view.findViewById<PlayerTimeBar>(IdRes2.video_seek_bar_protrude)
            val duration = player?.duration ?: 0L
            val bufferedPercentage = player?.bufferPercentage ?: 0
            seekProtrude?.setDuration(duration)
            // Integer math divides first: a duration of 60,050 ms at 40 percent gives 600 * 40 =
            // 24,000 ms.
            seekProtrude?.setBufferedPosition(duration / 100 * bufferedPercentage)
            seekProtrude?.setPosition(position)
            seekProtrude?.invalidate()
        }
    }

    /**
     * Called after a touch seek so the normal bar jumps to the target before the next one-second
     * updateProgress tick.
     */
    private fun updateSeekPosition(position: Long) {
        val view = coverView ?: return
        view.findViewById<PlayerTimeBar>(IdRes2.video_seek_bar)?.apply {
            setDuration(player?.duration ?: 0L)
        }
        view.findViewById<PlayerTimeBar>(IdRes2.video_seek_bar)?.setPosition(position)
    }

    /**
     * Pauses this holder if it is the registry's current player and clears the registry, then
     * releases the player once and drops videoBean and videoId; a later initialize sets both
     * again.
     */
    override fun onViewRecycled() {
        Log.d(tag, "onViewHolderDetached : $title")
        if (AutoPlayRegistry.sAutoPlayingHolder != null && this === AutoPlayRegistry.sAutoPlayingHolder) {
            // 该对象是当前执行自动播放的对象，通知其暂停。
            Log.d(tag, "onViewRecycled 主动去暂停播放器: ${AutoPlayRegistry.sAutoPlayingHolder.title}")
            AutoPlayRegistry.sAutoPlayingHolder.pause()
            AutoPlayRegistry.sAutoPlayingHolder = null
        }
        // 执行释放流程。
        if (isReleased) return
        isReleased = true

        releasePlayer()
        videoBean = null
        videoId = null
    }

    /**
     * 进入播放状态
     */
    override fun play() {
        // The sound listener is added before the isPlaying check, so it is registered on every
        // call, and isReleased is cleared even when play returns early.
        CardSoundSettings.addListener(soundListener)

        isReleased = false
        Log.d(tag, "try to play: $title")
        if (isPlaying) {
            Log.d(tag, "已经播放无需播放: $title")
            return
        }

        isPlaying = true
        isPaused = false
        // 当前 holder 与自动播放中的 holder 不一致时，先通知其暂停，再播放当前的 holder。
        if (AutoPlayRegistry.sAutoPlayingHolder != null && this !== AutoPlayRegistry.sAutoPlayingHolder) {
            Log.d(tag, "主动去暂停播放器: ${AutoPlayRegistry.sAutoPlayingHolder.title}")
            AutoPlayRegistry.sAutoPlayingHolder.pause()
            AutoPlayRegistry.sAutoPlayingHolder = null
        }
        startPlaying()
    }

    /**
     * 进入暂停状态
     */
    override fun pause() {
        CardSoundSettings.removeListener(soundListener)

        Log.d(tag, "调用了 pause 方法, mIsDisposable: $isReleased,player: ${player == null}: $title")
        // When released, pause only removes the sound listener; otherwise the pause reaches the
        // player only if play ran and no pause has been applied since.
        if (!isReleased) {
            if (isPaused) {
                Log.d(tag, "已经暂停无需执行暂停: $title")
                return
            }
            if (!isPlaying) {
                Log.d(tag, "没有执行过 play: $title")
                return
            }
            isPlaying = false
            isPaused = true
            autoPlayer?.pausePlayer()
        }
    }

    /**
     * 释放所有资源
     */
    override fun release() {
        // Guarded by isReleased, so a second release, or a release before the first play, does
        // nothing.
        if (isReleased) {
            return
        }
        isReleased = true

        releasePlayer()
    }

    /**
     * Puts the shared snapshot from VideoDetailLauncher into the cover image and, when one exists,
     * into dataModel.coverBitmap.
     */
    override fun setSnapshotCover() {
        val snapShot = VideoDetailLauncher.sVideoSnapShot
        VideoDetailLauncher.applySnapshotToViews(binding?.coverImage)
        snapShot?.let { dataModel.coverBitmap.set(it) }
    }

    override fun setShouldRestoreCover() {
        shouldRestoreCover = true
    }

    override fun shouldRestoreCover(): Boolean = shouldRestoreCover

    /**
     * Runs at most once per setShouldRestoreCover call and resets coverUrl to the bean's cover, or
     * to an empty string when videoBean is null.
     */
    override fun restoreCover() {
        if (!shouldRestoreCover) {
            return
        }
        shouldRestoreCover = false
        dataModel.coverUrl.set(videoBean?.cover ?: "")
    }

    /**
     * 启动播放流程。根据是否有播放器实例，选择不同的初始化逻辑，并订阅播放器事件。
     */
    private fun startPlaying() {
        // Registers this holder as the single auto-playing one before anything else, so
        // onViewRecycled and other holders' play calls can find and pause it.
        AutoPlayRegistry.sAutoPlayingHolder = this
        firstFrameShown = false
        // currentDisposable takes the combined videoDisposables list here, before the
        // subscriptions below are appended to it.
        currentDisposable.set(Disposables.combineList(videoDisposables))
        // The first play creates the player, with autoplay on and no explicit play call; later
        // plays post playIfReady and register its cancellation.
        if (autoPlayer == null) {
            Log.d(tag, "没有 player， 去注入 player: $title")
            initPlayer()
        } else {
            handler?.post(startPlayRunnable)
            videoDisposables.add(Disposables.toDisposable {
                handler?.removeCallbacks(startPlayRunnable)
            })
        }

        // Both branches leave player set, because initPlayer assigns it and the else branch only
        // runs after an earlier initPlayer; the !! would throw otherwise. Each subscription handle
        // goes into videoDisposables.
        videoDisposables.add(player?.onFirstFrameRendered!!.on { onFirstFrameRendered() })
        videoDisposables.add(player?.onPlay!!.on { onPlayStarted() })
        // There are two separate onPaused subscriptions: this one switches the UI back to the
        // cover, and the next one reports play progress.
        videoDisposables.add(player?.onPaused!!.on { paused ->
            if (paused) {
                Log.d(tag, "上个视频暂停: $title")
                onVideoPaused()
            }
        })
        videoDisposables.add(player?.onPaused!!.on { paused ->
            if (paused) {
                reportPaused()
            }
        })
        videoDisposables.add(player?.onEnd!!.on { onPlayEnded() })
        videoDisposables.add(player?.onError!!.on { error -> onPlayerError(error) })
        videoDisposables.add(player?.onBufferingStateChanged!!.on { buffering -> onBufferingChanged(buffering) })
        videoDisposables.add(player?.onPlaying!!.on { playing -> onPlayingChanged(playing) })
        videoDisposables.add(player?.onMobileConnected!!.on { onMobileConnected() })
        videoDisposables.add(player?.onNoNetwork!!.on { onNoNetwork() })
    }

    /** 首帧渲染后淡出封面，并在动画结束后绑定播放中的控件。 */
    private fun onFirstFrameRendered() {
        if (firstFrameShown) return
        firstFrameShown = true
        Log.d(tag, "播放器第一帧回调回来了，去播放: $title,mVideoView: $videoView, first: ${player?.onFirstFrameRendered}")
        binding?.coverFrame?.let { VisibilityUtils.fadeOut(it, fadeDuration.toLong()) }
        handler?.removeCallbacks(hideCoverRunnable)
        // The fade runs for 350 ms and bindPlayingState is posted 350 ms later, so the controls
        // appear once the cover is gone; the removeCallbacks just before it avoids a second
        // pending bind.
        handler?.postDelayed(hideCoverRunnable, fadeDuration.toLong())
        videoDisposables.add(Disposables.toDisposable {
            handler?.removeCallbacks(hideCoverRunnable)
            // On dispose the pending bind is cancelled and coverFrame is set back to visible.
            binding?.coverFrame?.let { VisibilityUtils.setTargetVisibility(it, View.VISIBLE, 0L) }
        })
    }

    /** 开始播放时加载播放状态布局并关联视频视图。 */
    private fun onPlayStarted() {
        Log.d(tag, "IDisposable playD = mPlayer.onPlay.on(")
        // Arms the 1500 ms loadedState timer; onVideoPaused or showErrorState cancels it through
        // scheduleCoverHide(false).
        scheduleCoverHide(true)
        Log.d(tag, "执行 inflate videoView: $title")
        val stub = binding?.root?.findViewById<ViewStub>(IdRes2.video_mode_playing_state_group)
        // A ViewStub leaves the hierarchy once inflated, so a null lookup means the playing layout
        // already exists and only needs the player reattached; playerReady is set on both paths.
        if (stub == null) {
            Log.d(tag, "已经 inflate videoView: $title")
            videoView = binding?.root?.findViewById(IdRes2.videoView)
            coverView = binding?.root?.findViewById(IdRes2.card_big_lazy_playing_state_layout)
            videoView?.setPlayer(player)
            updateAdVisibility()
            updateMuteSelected()
            playerReady = true
            return
        }
        // The listener does the binding on first inflation and is cleared on dispose, so a stale
        // stub cannot call back into this holder.
        stub.setOnInflateListener { _, inflated -> onPlayingStateInflated(inflated) }
        stub.inflate()
        videoDisposables.add(Disposables.toDisposable {
            stub.setOnInflateListener(null)
        })
    }

    private fun onPlayingStateInflated(view: View) {
        playerReady = true
        val playingBinding = CardBigLazyPlayingStateBinding.bind(view)
        // A new NSVideoView is added only when the container is empty, so inflating again does not
        // stack several player views.
        if (playingBinding.viewContainer.childCount == 0) {
            val newVideoView = View.inflate(context, Layout.card_player_view, playingBinding.viewContainer)
                .findViewById<NSVideoView>(IdRes2.videoView)
            videoView = newVideoView
            newVideoView?.setPlayer(player)
        }
        coverView = binding?.root?.findViewById(IdRes2.card_big_lazy_playing_state_layout)
        updateAdVisibility()
        updateMuteSelected()
    }

    /** 暂停时上报播放进度。 */
    private fun reportPaused() {
        // Collects seqNum, recommendedRequestId, position, duration and from for the feed progress
        // event.
        val id = dataModel.seqNum.toString()
        val name = dataModel.recommendedRequestId
        val position = player?.currentPosition ?: 0L
        val duration = player?.duration ?: 0L
        val type = dataModel.from
        // source picks the label: 101 and 108 each choose one of two labels, depending on whether
        // zpt is non-empty, and any other value, including null, sends no label.
        val label = when (source) {
            101 -> if (coverViewModel.dataModel.zpt.isNotEmpty()) "作品通大卡片（播放器居中）" else "作品大卡片（播放器居中）"
            108 -> if (coverViewModel.dataModel.zpt.isNotEmpty()) "作品通大卡片（播放器在上）" else "作品大卡片（播放器在上）"
            else -> null
        }
        FeedEventLogger.reportPlayProgress(id, name, position, duration, type, label)
        // Stops the per-video report timer started in onPlayingChanged; a null bean uses id 0.
        ArticlePlayReporter.stopReportTimer(videoBean?.id ?: 0L, 1)
    }

    /** 播放结束：循环播放时从头重播，否则恢复封面并展示结束页。 */
    private fun onPlayEnded() {
        // With loop playback, the player seeks to 0 and play is posted so it runs on a later
        // looper turn, after the end callback returns. Without looping, the cover is restored if a
        // snapshot replaced it and the end screen is shown.
        if (isLoopPlayback) {
            player?.seekTo(0L)
            handler?.post {
                Log.d(tag, "isLoopPlayBack :$isLoopPlayback---player 重播: $title,mVideoView: $videoView")
                player?.play()
            }
            return
        }
        restoreCover()
        inflateEndState()
        ArticlePlayReporter.stopReportTimer(videoBean?.id ?: 0L, 1)
    }

    /**
     * Checks run in a fixed order and the first match wins. A null bean is ignored, isEnabled
     * shows the private state, and the cached ModResult then decides the loading, web, transcoding
     * or reviewing state. A missing or unusable resource shows the loading error, and only after
     * all of these, with the playing layout present, does the error code choose a tip.
     */
    private fun onPlayerError(error: NSMediaError) {
        if (videoBean == null) return
        if (dataModel.isEnabled) {
            showErrorState(PlayState.STATE_ERROR_IS_PRIVATE)
            Log.d(tag, "私密作品无需播放: $title")
            return
        }
        val result = PlaybackCache.getLocalModResult(videoId)
        if (result == null) {
            showErrorState(PlayState.STATE_ERROR_LOADING)
            return
        }
        if (result.isExternal) {
            showErrorState(PlayState.STATE_ERROR_GO_WEB)
            return
        }
        if (result.isTranscoding) {
            showErrorState(PlayState.STATE_TRANSCODING)
            return
        }
        if (result.isReviewing) {
            showErrorState(PlayState.STATE_REVIEWING)
            return
        }
        // toPlayerSource also stores result into modResult as a side effect.
        if (result.resource == null || toPlayerSource(result) == null) {
            showErrorState(PlayState.STATE_ERROR_LOADING)
            return
        }
        if (playerReady) {
            // Code -10003 shows the loader with the no_network text, -10002 and -10001 show the
            // loading error state, and any other code shows a generic failure tip.
            when (error.code) {
                -10003 -> {
                    setLoadingVisible(true)
                    showTips(ResourceUtils.getStringByName("no_network"))
                }
                -10002, -10001 -> showErrorState(PlayState.STATE_ERROR_LOADING)
                else -> showTips("加载失败")
            }
        }
    }

    /** 仅当封面容器位于父布局最底层时展示缓冲中的加载状态。 */
    private fun onBufferingChanged(buffering: Boolean) {
        // firstChild is null when the root is detached, which keeps the loader unchanged.
        // bringToFront moves a view to the end of its parent's children, so after onVideoPaused
        // raises coverFrame it is no longer child 0, and buffering changes are ignored from then
        // on.
        val firstChild = if (binding?.root?.parent == null) {
            null
        } else {
            (binding?.coverFrame?.parent as? ViewGroup)?.getChildAt(0)
        }
        if (playerReady && firstChild === binding?.coverFrame) {
            setLoadingVisible(buffering)
        }
    }

    private fun onPlayingChanged(playing: Boolean) {
        if (playerReady) {
            // Cancels any running one-second tick first so two loops never run; playing true
            // restarts the loop, and false leaves it stopped.
            handler?.removeCallbacks(bindPlayingRunnable)
            if (playing) {
                ArticlePlayReporter.startReport(videoBean?.id ?: 0L, 1)
                // run() updates the bar now and posts the next tick 1000 ms later, so
                // updateProgress keeps rescheduling itself until it is removed.
                bindPlayingRunnable.run()
                val disposable = Disposables.toDisposable {
                    handler?.removeCallbacks(bindPlayingRunnable)
                }
                setLoadingVisible(false)
                videoDisposables.add(disposable)
            }
        }
    }

    /**
     * The tip is hidden 3000 ms later, and each call registers another cancel action.
     */
    private fun onMobileConnected() {
        if (playerReady) {
            showTips(ResourceUtils.getStringByName("mobile_connected"))
            handler?.postDelayed(tipHideRunnable, 3000L)
            videoDisposables.add(Disposables.toDisposable {
                handler?.removeCallbacks(tipHideRunnable)
            })
        }
    }

    /**
     * Runs without the playerReady check, but showTips finds no view until coverView exists.
     */
    private fun onNoNetwork() {
        showTips(ResourceUtils.getStringByName("no_network"))
        handler?.postDelayed(tipHideRunnable, 3000L)
        videoDisposables.add(Disposables.toDisposable {
            handler?.removeCallbacks(tipHideRunnable)
        })
    }

    /**
     * 非私密作品时，按媒体 id 请求播放源。
     */
    private fun preparePlayback() {
        // Fetches the ModResult early; the response listener in requestSourceById caches it under
        // videoId, so loadMediaInfo can later take the local path.
        if (!dataModel.isEnabled && !TextUtils.isEmpty(videoId)) {
            requestSourceById(videoId)
        }
    }

    private fun setLoadingVisible(isVisible: Boolean) {
        coverView?.let { view ->
            view.findViewById<ProgressBar?>(IdRes2.video_player_loading)?.visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /** 根据服务端/本地缓存的 ModResult 构造 PlayerMediaSource */
    private fun toPlayerSource(result: ModResult): PlayerMediaSource? {
        // Stored before any null check, so modResult holds the last result seen even when no
        // source can be built.
        modResult = result

        val resource = result.resource ?: return null
        val dash = resource.dash
        val progressive = resource.progressive

        // Each progressive stream becomes one NSPlayerSource with bitrate, size, url and fps; the
        // dash entry carries only its url.
        val sources = progressive?.mapTo(ArrayList()) {
            NSPlayerSource().apply {
                bitrate = it.bitrate
                height = it.height
                width = it.width
                url = it.url
                fps = it.fps
            }
        }
        val dashSource = dash?.let {
            NSPlayerSource().apply {
                url = it.url
            }
        }

        // Returns null only when both are missing; an empty progressive list still yields a
        // source.
        if (sources == null && dash == null) return null

        return PlayerMediaSource().apply {
            setDashSource(dashSource)
            setProgressiveSources(sources)
        }
    }

    /**
     * False unless modResult, its resource, its sprite and its images are all present and images
     * has at least one entry.
     */
    private fun hasSprite(): Boolean {
        val res = modResult ?: return false
        val sprite = res.resource?.sprite ?: return false
        val images = sprite.images ?: return false
        return images.isNotEmpty()
    }

    /**
     * The player gets a source provider: with a cached ModResult it builds the source locally
     * through requestSource, and otherwise it asks the server through requestSourceById.
     */
    private fun loadMediaInfo(player: NSPlayer?, mediaId: String?) {
        if (PlaybackCache.getLocalModResult(mediaId) != null) {
            Log.d(tag, "loadMediaInfo from local")
            player?.loadMediaInfo {
                requestSource()
            }
        } else {
            Log.d(tag, "loadMediaInfo from server")
            player?.loadMediaInfo {
                requestSourceById(mediaId)
            }
        }
    }

    /**
     * Reapplies the global mute flag before asking the auto-player to play, since the setting may
     * have changed while this card was paused.
     */
    private fun playIfReady() {
        Log.d(tag, "有 player 了，直接去播放: $title," +
                "mVideoView: ${videoView}")
        player?.setMuted(PlaybackCache.sIsMute)
        autoPlayer?.playPlayer()
    }

    /** 从本地缓存的 ModResult 构造 source。 */
    private fun requestSource(): Promise<PlayerMediaSource> =
        Promise.make(Promise.DirectFunction<PlayerMediaSource> { locker ->
            val result = PlaybackCache.getLocalModResult(videoId)
            // Resolves right away with whatever toPlayerSource returns, which can be null when no
            // usable source exists.
            locker.resolve(toPlayerSource(result))
        })

    /** 从服务端请求 ModResult，缓存后构造 source。 */
    private fun requestSourceById(mediaId: String?): Promise<PlayerMediaSource> =
        Promise.make(Promise.DirectFunction<PlayerMediaSource> { locker ->
            val url = String.format(ApiConfig.VIDEO_MODE, mediaId ?: "", ResourceUtils.getStringByName("appKey"))
            // The URL is built from ApiConfig.VIDEO_MODE with the media id (or an empty string)
            // and the appKey resource. The response is cached under videoId, the id every caller
            // here passes, and then converted; a request error rejects the promise.
            MagicApiRequest.builder(ModResult::class.java)
                .url(url)
                .setResponseListener { response ->
                    val data = response.data as ModResult?
                    PlaybackCache.putLocalModResult(videoId, data)
                    locker.resolve(data?.let { toPlayerSource(it) })
                }
                .setErrorListener { error ->
                    locker.reject(error)
                }
                .send()
        })

    /**
     * Unregisters the sound listener, resets the touch and seek views, destroys the auto-player
     * and detaches the video view, then clears currentDisposable, the play flags and every pending
     * handler callback, so no fade, tick, tip or long-press runnable fires afterward. player and
     * coverView keep their values, and the next play sees autoPlayer null and calls initPlayer.
     */
    private fun releasePlayer() {
        CardSoundSettings.removeListener(soundListener)
        resetPlaybackViews()
        autoPlayer?.destroyPlayer()
        autoPlayer = null
        videoView?.setPlayer(null)
        videoView = null
        currentDisposable.set(null)
        isPaused = false
        isPlaying = false
        handler?.removeCallbacksAndMessages(null)
    }

    /** 每秒刷新一次播放进度条 */
    private fun updateProgress() {
        val seekBar = coverView?.findViewById<PlayerTimeBar>(IdRes2.video_seek_bar)
        seekBar?.setPosition(player?.currentPosition ?: 0L)
        seekBar?.setDuration(player?.duration ?: 0L)

        // Reposts itself; only removeCallbacks in onPlayingChanged, its disposable or
        // releasePlayer stops the loop.
        handler?.postDelayed(bindPlayingRunnable, 1000L)
    }

    /** 绑定视频视图中的播放状态相关事件与控制 */
    private fun bindPlayingState() {
        // Runs 350 ms after the first frame. Each change it makes, from click listeners to
        // visibility, gets a reverse action in videoDisposables, so disposing that list hides the
        // controls again and turns the touch handling off.
        setupSpriteView()
        setupTouchSeek()
        videoDisposables.add(Disposables.toDisposable {
            resetPlaybackViews()
        })

        val soundView = coverView?.findViewById<ImageView?>(IdRes2.video_mute)
        soundView?.visibility = View.VISIBLE

        val seekBar = coverView?.findViewById<PlayerTimeBar?>(IdRes2.video_seek_bar)
        seekBar?.visibility = View.VISIBLE

        player?.setMuted(PlaybackCache.sIsMute)

        // Raising the controls layer draws it above the video view and lets it receive touches
        // first.
        coverView?.bringToFront()
        videoDisposables.add(Disposables.toDisposable {
            setLoadingVisible(false)
        })
        // A tap opens the detail screen; with touch seeking bound, an ACTION_UP without a long
        // press reaches this handler through performClick.
        coverView?.setOnClickListener {
            coverViewModel.openDetail()
        }
        videoDisposables.add(Disposables.toDisposable {
            coverView?.setOnClickListener(null)
        })

        soundView?.setOnClickListener {
            toggleMute()
        }
        videoDisposables.add(Disposables.toDisposable {
            soundView?.setOnClickListener(null)
        })

        videoDisposables.add(Disposables.toDisposable {
            seekBar?.visibility = View.INVISIBLE
            seekBar?.setPosition(0L)
            resetSeekBar()
        })
        videoDisposables.add(Disposables.toDisposable {
            soundView?.visibility = View.INVISIBLE
        })
    }

    private fun updateAdVisibility() {
        val adView = coverView?.findViewById<ImageView?>(IdRes2.video_ad)
        // The ad badge shows only for pinned items.
        adView?.visibility = if (dataModel.isPinned) View.VISIBLE else View.GONE
    }

    private fun setShowEndState(show: Boolean) {
        // collectState is shared with showErrorState, which also sets it to true.
        dataModel.collectState.set(show)
    }

    /** 根据 showProgress 决定延迟标记加载状态或立即复位。 */
    private fun scheduleCoverHide(showProgress: Boolean) {
        // With true, loadedState becomes true 1500 ms later unless cancelled; with false, any
        // pending timer is removed and loadedState goes false at once.
        if (showProgress) {
            handler?.postDelayed(showCoverRunnable, 1500)
            coverDisposables.add(Disposables.toDisposable {
                handler?.removeCallbacks(showCoverRunnable)
            })
        } else {
            handler?.removeCallbacks(showCoverRunnable)
            dataModel.loadedState.set(false)
        }
    }

    /** 暂停时切换到封面的 Disposable 集合，并把封面放到最上层。 */
    private fun onVideoPaused() {
        // Swaps currentDisposable to the cover list. coverFrame is brought forward last, so it
        // ends up above coverView even when the ended case raised coverView first.
        currentDisposable.set(Disposables.combineList(coverDisposables))
        scheduleCoverHide(false)
        setShowEndState(false)
        if (player?.isEnded == true) {
            coverView?.bringToFront()
        }
        binding?.coverFrame?.bringToFront()
    }

    /** 创建播放器：静音、自动播放和进度设置，并加载媒体信息。 */
    private fun initPlayer() {
        // Passes the loop flag and the server bitrate setting to the auto-player, resumes from the
        // cached local progress for this id, and enables autoplay before loadMediaInfo supplies
        // the source.
        val cardPlayer = VideoCardAutoPlayer(
            context,
            videoId,
            videoBean,
            isLoopPlayback,
            PlaybackCache.sBitrateByServer
        )
        autoPlayer = cardPlayer
        player = cardPlayer.player

        player?.setMuted(PlaybackCache.sIsMute)
        player?.setAutoPlay(true)
        player?.seekTo(
            PlaybackCache.getLocalProgress(videoId)
        )

        loadMediaInfo(player, videoId)
    }

    /** 更新静音按钮的状态 */
    private fun updateMuteSelected() {
        // The button is selected while muted.
        coverView?.findViewById<ImageView>(IdRes2.video_mute)?.isSelected = PlaybackCache.sIsMute
    }

    private fun toggleMute() {
        // Only flips the global setting; soundListener then applies it to the player and the
        // button.
        CardSoundSettings.toggleMute()
    }

    /** 重设播放状态中涉及到的视图与交互，使界面恢复默认可交互状态。 */
    private fun resetPlaybackViews() {
        // Also clears isSeeking so setupTouchSeek can bind again on the next bindPlayingState, and
        // drops spriteHelper after resetting it.
        val view = coverView
        view?.setOnTouchListener(null)
        touchView?.setOnTouchListener(null)
        resetSeekBar()
        // Hands touch interception back to the parent even if a seek gesture was in progress when
        // the views were reset.
        view?.parent?.requestDisallowInterceptTouchEvent(false)
        spriteHelper?.reset()
        view?.findViewById<View>(IdRes2.vertical_spriteLayer)?.visibility = View.GONE
        isSeeking = false
        isTouchSeeking = false
        seekPosition = 0L
        touchDownX = 0f
        spriteHelper = null
    }

    /** 构造 sprite 预览控制器并绑定到预览视图 */
    private fun setupSpriteView() {
        // Builds a fresh preview controller bound to the sprite layer, the player and the ids, and
        // keeps the layer hidden until a seek gesture shows it.
        val coverView = coverView ?: return
        val spriteLayer = coverView.findViewById<VerticalSpriteView>(IdRes2.vertical_spriteLayer) ?: return

        spriteHelper = SpritePreviewController().also {
            it.bind(spriteLayer, videoId, player, videoBean?.id)
        }

        spriteLayer.visibility = View.GONE
    }

    /** 有 sprite 信息时绑定触摸事件以支持长按/横滑 seek */
    private fun setupTouchSeek() {
        // Binds at most once until resetPlaybackViews clears isSeeking, and only when the cover
        // layout, its sprite layer and sprite images exist; otherwise the cover keeps its plain
        // click.
        if (isSeeking) return
        val coverView = coverView ?: return
        val spriteLayer = coverView.findViewById<VerticalSpriteView?>(IdRes2.vertical_spriteLayer) ?: return
        if (!hasSprite()) {
            return
        }
        if (spriteHelper == null) {
            spriteHelper = SpritePreviewController()
        }
        spriteHelper?.bind(spriteLayer, videoId, player, videoBean?.id)
        spriteLayer.visibility = View.GONE

        var longPressTriggered = false
        // Swipe threshold in pixels: at density 3.0 it is 3.0 * 5 = 15 px.
        val touchSlop = coverView.resources.displayMetrics.density * LONG_PRESS_TRIGGER_SWIPE_DP
        // Shared by the timed long press and the swipe path: it stops the parent from
        // intercepting, maps the down x to a time, hides the normal controls and shows the sprite
        // preview.
        val triggerRunnable = Runnable {
            longPressTriggered = true
            isTouchSeeking = true
            coverView.parent?.requestDisallowInterceptTouchEvent(true)
            seekPosition = positionFromX(touchDownX)
            setControlsVisible(true)
            spriteHelper?.show()
            spriteHelper?.updatePosition(seekPosition)
        }
        val touchListener = View.OnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    isTouchSeeking = false
                    longPressTriggered = false
                    seekPosition = player?.currentPosition ?: 0L
                    handler?.removeCallbacks(triggerRunnable)
                    // A press held for 500 ms without lifting starts seeking.
                    handler?.postDelayed(triggerRunnable, LONG_PRESS_TRIGGER_MS)
                }

                MotionEvent.ACTION_MOVE -> {
                    // Moving horizontally by the slop before the timer fires starts seeking at
                    // once, and removing the timer first keeps it from running a second time.
                    if (!longPressTriggered && abs(event.x - touchDownX) >= touchSlop) {
                        handler?.removeCallbacks(triggerRunnable)
                        triggerRunnable.run()
                    }
                    if (longPressTriggered) {
                        seekPosition = positionFromX(event.x)
                        updateSeekProtrude(seekPosition)
                        spriteHelper?.updatePosition(seekPosition)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handler?.removeCallbacks(triggerRunnable)
                    // A seek is committed only for a triggered gesture. A short tap ending in
                    // ACTION_UP becomes a click, and an untriggered ACTION_CANCEL only restores
                    // interception.
                    if (longPressTriggered && isTouchSeeking) {
                        player?.seekTo(seekPosition)
                        updateSeekPosition(seekPosition)
                        setControlsVisible(false)
                        spriteHelper?.hide()
                        isTouchSeeking = false
                    } else if (event.actionMasked == MotionEvent.ACTION_UP) {
                        coverView.performClick()
                    }
                    coverView.parent?.requestDisallowInterceptTouchEvent(false)
                    longPressTriggered = false
                }
            }
            // Every event is consumed, so the view's own click handling runs only through the
            // performClick call above.
            true
        }

        // The same listener goes on both views; touchView may be null.
        touchView?.setOnTouchListener(touchListener)
        coverView.setOnTouchListener(touchListener)

        isSeeking = true
    }

    /** 将 x 坐标映射到视频时间，用于触摸跳转的进度计算。 */
    private fun positionFromX(x: Float): Long {
        // With width 1000 px, duration 60,000 ms and x 250, the result is 15,000 ms; x of -20 or
        // 1200 clamps to 0 or 60,000. A zero width or a non-positive duration returns 0.
        val view = coverView ?: return 0L
        val width = view.width
        val duration = (player?.duration ?: 0L).coerceAtLeast(0L)
        if (width > 0 && duration > 0L) {
            return (duration * (x / width).coerceIn(0f, 1f)).toLong()
        }
        return 0L
    }

    /** 为 true 时隐藏播放控件并显示突出进度条，为 false 时恢复控件。 */
    private fun setControlsVisible(visible: Boolean) {
        // The protruding bar is drawn at seekPosition, so callers set that first; restoring shows
        // the mute button and seek bar, hides the tips and reapplies the pinned check for the ad
        // badge.
        val view = coverView ?: return
        val soundView = view.findViewById<View?>(IdRes2.video_mute)
        val seekBar = view.findViewById<PlayerTimeBar?>(IdRes2.video_seek_bar)
        val seekProtrude = view.findViewById<PlayerTimeBar?>(IdRes2.video_seek_bar_protrude)
        val adView = view.findViewById<View?>(IdRes2.video_ad)
        val tips = view.findViewById<View?>(IdRes2.video_tips)
        if (visible) {
            soundView?.visibility = View.GONE
            seekBar?.visibility = View.GONE
            adView?.visibility = View.GONE
            tips?.visibility = View.GONE
            seekProtrude?.visibility = View.VISIBLE
            updateSeekProtrude(seekPosition)
        } else {
            soundView?.visibility = View.VISIBLE
            seekBar?.visibility = View.VISIBLE
            adView?.visibility = if (dataModel.isPinned) View.VISIBLE else View.GONE
            tips?.visibility = View.INVISIBLE
            resetSeekBar()
        }
    }

    /** 隐藏并清空突出进度条。 */
    private fun resetSeekBar() {
        // Clears every value on the protruding bar; it is called when a seek ends, when the
        // controls are restored and when the playback views are reset.
        val coverView = coverView ?: return
        val seekProtrude = coverView.findViewById<PlayerTimeBar?>(IdRes2.video_seek_bar_protrude)
        seekProtrude?.visibility = View.GONE
        seekProtrude?.setPosition(0L)
        seekProtrude?.setBufferedPosition(0L)
        seekProtrude?.setDuration(0L)
        seekProtrude?.reset()
    }

    private fun hideTipsText() {
        // Run by tipHideRunnable 3000 ms after a network tip.
        val coverView = coverView ?: return

        coverView.findViewById<TextView?>(IdRes2.video_tips)?.visibility = View.INVISIBLE
    }

    /** 显示提示文字，释放时隐藏。 */
    private fun showTips(text: String) {
        // Each call adds another hide action to videoDisposables, and the text is set after the
        // view is made visible.
        val tips = coverView?.findViewById<TextView?>(IdRes2.video_tips)
        tips?.visibility = View.VISIBLE
        videoDisposables.add(Disposables.toDisposable {
            tips?.visibility = View.INVISIBLE
        })
        tips?.text = text
    }

    /** 根据错误状态展示对应的提示。 */
    private fun showErrorState(state: PlayState) {
        // The private state, web-only state and all other states use fixed texts, while the
        // transcoding and reviewing texts come from AppConfigManager. It then shows the end state,
        // cancels the loadedState timer and writes the message into countText.
        val tips = when (state) {
            PlayState.STATE_ERROR_IS_PRIVATE -> "视频已加密"
            PlayState.STATE_ERROR_GO_WEB -> "需要在网页观看"
            PlayState.STATE_TRANSCODING -> AppConfigManager.getTranscodingPendingText()
            PlayState.STATE_REVIEWING -> AppConfigManager.getReviewPendingText()
            else -> "加载失败"
        }
        setShowEndState(true)
        scheduleCoverHide(false)
        dataModel.countText.set(tips)
    }

    /** 展示播放结束页，未加载过时先 inflate ViewStub。 */
    private fun inflateEndState() {
        // When no stub is found, the layout is looked up, raised and bound. Otherwise the stub
        // from binding.viewStubOne is inflated, and its listener records the layout and calls
        // inflateEndState again, which binds through the first branch once the lookup finds no
        // ViewStub.
        val endStateStub = binding?.root?.findViewById<ViewStub?>(IdRes2.video_mode_end_state_group)

        if (endStateStub == null) {
            this.endStateView =
                binding?.root?.findViewById<View?>(IdRes2.card_big_lazy_end_state_layout)
            this.endStateView?.bringToFront()
            bindEndStateViews()
            return
        }
        val inflateStub = binding?.viewStubOne?.viewStub
        inflateStub?.setOnInflateListener { _, _ ->
            endStateInflated = true
            this.endStateView =
                binding?.root?.findViewById<View?>(IdRes2.card_big_lazy_end_state_layout)
            this.inflateEndState()
        }
        inflateStub?.inflate()
        videoDisposables.add(Disposables.toDisposable {
            inflateStub?.setOnInflateListener(null)
        })
    }

    /** 绑定结束页的背景、重播与分享按钮。 */
    private fun bindEndStateViews() {
        val picture = endStateView?.findViewById<ImageView?>(IdRes2.video_end_state_cover_blur)
        // The blurred background uses the current coverUrl through the big-card image builder.
        val url = ImageUrlUtil.BUILDER_BIG_CARD.build(dataModel.coverUrl.get())
        ImageLoader2.loadCover(picture?.context, url, picture)

        val replay = endStateView?.findViewById<TextView?>(IdRes2.playerReplayReplay)
        replay?.setOnClickListener {
            replayVideo()
        }
        videoDisposables.add(Disposables.toDisposable {
            replay?.setOnClickListener(null)
        })

        val wechat = endStateView?.findViewById<ImageView?>(IdRes2.playerReplayWechat)
        // The four WEIXIN and WEIXIN_CIRCLE buttons show only when isWifi is true, and the QQ
        // button only when isOnline is true; the SINA button keeps its layout visibility.
        wechat?.visibility = if (dataModel.isWifi) View.VISIBLE else View.GONE
        wechat?.setOnClickListener {
            // The second argument selects the snapshot variant and is passed on as showShare.
            shareEvent(SharePlatform.WEIXIN, false)
        }
        videoDisposables.add(Disposables.toDisposable {
            wechat?.setOnClickListener(null)
        })

        val wechatCircle = endStateView?.findViewById<ImageView?>(IdRes2.playerReplayWechatCircle)
        wechatCircle?.visibility = if (dataModel.isWifi) View.VISIBLE else View.GONE
        wechatCircle?.setOnClickListener {
            shareEvent(SharePlatform.WEIXIN_CIRCLE, false)
        }
        videoDisposables.add(Disposables.toDisposable {
            wechatCircle?.setOnClickListener(null)
        })

        val wechatSnapshot = endStateView?.findViewById<ImageView?>(IdRes2.playerReplayWechatSnapshoot)
        wechatSnapshot?.visibility = if (dataModel.isWifi) View.VISIBLE else View.GONE
        wechatSnapshot?.setOnClickListener {
            shareEvent(SharePlatform.WEIXIN, true)
        }
        videoDisposables.add(Disposables.toDisposable {
            wechatSnapshot?.setOnClickListener(null)
        })

        val wechatCircleSnapshot = endStateView?.findViewById<ImageView?>(IdRes2.playerReplayWechatCircleSnapshoot)
        wechatCircleSnapshot?.visibility = if (dataModel.isWifi) View.VISIBLE else View.GONE
        wechatCircleSnapshot?.setOnClickListener {
            shareEvent(SharePlatform.WEIXIN_CIRCLE, true)
        }
        videoDisposables.add(Disposables.toDisposable {
            wechatCircleSnapshot?.setOnClickListener(null)
        })

        val qq = endStateView?.findViewById<ImageView?>(IdRes2.playerReplayQQ)
        qq?.visibility = if (dataModel.isOnline) View.VISIBLE else View.GONE
        qq?.setOnClickListener {
            shareEvent(SharePlatform.QQ, false)
        }
        videoDisposables.add(Disposables.toDisposable {
            qq?.setOnClickListener(null)
        })

        val weibo = endStateView?.findViewById<ImageView?>(IdRes2.playerReplayWeibo)
        weibo?.setOnClickListener {
            shareEvent(SharePlatform.SINA, false)
        }
        videoDisposables.add(Disposables.toDisposable {
            weibo?.setOnClickListener(null)
        })
    }

    /** 从头重播，并允许再次处理首帧回调。 */
    private fun replayVideo() {
        // Clearing firstFrameShown lets the next first frame fade the cover again; play is posted
        // so it runs after the seek to 0.
        firstFrameShown = false
        player?.seekTo(0L)
        handler?.post {
            player?.play()
            Log.d(tag, "bindVideoEndState :---player 重播: $title," +
                    "mVideoView: ${videoView}")
        }
    }

    /** 发出结束页的分享事件。 */
    fun shareEvent(platform: SharePlatform, isSnapShot: Boolean) {
        // Publishes the event through VideoShareStore.playEndStateShare; this holder does no
        // sharing itself.
        val event = VideoShareController().apply {
            video = videoBean
            shareHelper = platform
            showShare = isSnapShot
        }
        VideoShareStore.playEndStateShare.setValue(event)
    }

    companion object {
        /**
         * The long-press delay in milliseconds and the swipe distance in dp that start touch
         * seeking.
         */
        private const val LONG_PRESS_TRIGGER_MS = 500L
        private const val LONG_PRESS_TRIGGER_SWIPE_DP = 5.0f
    }
}
