package com.ns.module.card.holder.item.play

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.ns.module.card.CardResources.IdRes2
import com.ns.module.card.CardResources.Layout
import com.ns.module.card.R
import com.ns.module.card.databinding.CardVerticalCoverLayoutBinding
import com.ns.module.card.holder.data.VideoCardItem
import com.ns.module.card.holder.item.AdCardActions
import com.ns.module.common.ApiConfig
import com.ns.module.common.NSApplication
import com.ns.module.common.base.holder.ViewHolderLifecycle
import com.ns.module.common.bean.CardFromData
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.xin.ModResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.play.ArticlePlayReporter
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.CardSoundSettings
import com.ns.module.common.play.IAutoPlayHolder
import com.ns.module.common.play.PlaybackCache
import com.ns.module.common.play.VerticalSharedPlayer
import com.ns.module.common.play.VideoCardAutoPlayer
import com.ns.module.common.utils.ResourceUtils
import com.dorrono.libs.disposable.Disposables
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.source.NSPlayerSource
import com.dorrono.libs.player2.source.PlayerMediaSource
import com.dorrono.libs.player2.view.NSVideoView
import me.galterix.utils.async.Promise

/**
 * 竖版封面（card types 110 / 111）上的自动播放。
 *
 * OWNED: the holder makes its own player (VideoCardAutoPlayer), as VideoCoverHolder does for big
 * covers. SHARED (the fullscreen vertical list): the player is the list's VerticalSharedPlayer
 * (CardFromData.verticalFullscreenSharedPlayer); the holder only activates it for its vid, shows it
 * and pauses it, and never disposes it.
 *
 * A detail handoff (handOff / markDetailHandoff) keeps the player running for the detail page; the
 * holder then holds it until returnFromDetail / tryReturnFromDetail takes it back.
 */
class VideoCardPlayHolder(
    val coverViewModel: AdCardActions,
    private val isLoopPlayback: Boolean,
    private val cardType: Int,
    private val fromData: CardFromData?,
    private val playerMode: OwnerType,
    private val onDoubleTap: () -> Unit
) : IAutoPlayHolder, ViewHolderLifecycle {

    var binding: CardVerticalCoverLayoutBinding? = null
        private set

    /** The player this holder shows; in SHARED mode it belongs to the list. */
    var player: NSPlayer? = null
        private set

    private val dataModel: VideoCardItem = coverViewModel.dataModel
    private val tag = "video_card"
    private val handler = Handler(Looper.getMainLooper())
    private val context = NSApplication.context

    private var autoPlayer: VideoCardAutoPlayer? = null
    private var videoView: NSVideoView? = null
    private var playerDisposables = ArrayList<IDisposable>()

    private var isPlaying = false
    private var isPaused = false
    private var isReleased = true
    private var isDestroyed = false
    private var shouldRestoreCover = false
    private var handoffHolding = false
    private var detachedForDetail = false
    private var fullscreenButtonVisible = false
    private var fullscreenMinAspect = -1.0
    private var onFullscreenClick: (() -> Unit)? = null
    private var mediaRequest: MagicApiRequest<ModResult>? = null

    private val soundListener = CardSoundSettings.Listener { isMute ->
        player?.setMuted(isMute)
    }

    private val gestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                coverViewModel.openDetail()
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                onDoubleTap.invoke()
                return true
            }
        })
    }

    private val vid: String?
        get() = dataModel.mId.takeIf { it.isNotEmpty() } ?: dataModel.videoCard?.getVid()

    fun isSharedPlayback(): Boolean = playerMode == OwnerType.SHARED

    /** True while the player runs on for a detail page opened from this card. */
    fun isHandoffHolding(): Boolean = handoffHolding

    /** A shared holder in a detail handoff is only paused on scroll, never released. */
    fun retainOnScroll(): Boolean = isSharedPlayback() && handoffHolding

    /** The card's video (handed to the hover fullscreen with the player). */
    val article: VideoCardBean?
        get() = dataModel.videoCard

    /** The media info last loaded for this card's vid, if any. */
    val modResult: ModResult?
        get() = PlaybackCache.getLocalModResult(vid)

    private fun sharedPlayer(): VerticalSharedPlayer? = fromData?.verticalFullscreenSharedPlayer

    /** 绑定竖版封面 */
    fun bind(coverBinding: CardVerticalCoverLayoutBinding) {
        if (binding === coverBinding) return
        binding = coverBinding
        isDestroyed = false
        coverBinding.root.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            true
        }
        applyFullscreenButton()
    }

    fun setFullscreenButtonVisible(visible: Boolean) {
        fullscreenButtonVisible = visible
        applyFullscreenButton()
    }

    /**
     * Also shows the fullscreen button when the cached video is wider than [minAspect]
     * (width / height), and runs [onClick] when it is tapped (the note page's mixed list).
     */
    fun setFullscreenAspect(minAspect: Double, onClick: () -> Unit) {
        fullscreenMinAspect = minAspect
        onFullscreenClick = onClick
        applyFullscreenButton()
    }

    private fun isWiderThanFullscreenAspect(): Boolean {
        if (fullscreenMinAspect <= 0.0) return false
        val first = modResult?.resource?.progressive?.firstOrNull() ?: return false
        if (first.width <= 0 || first.height <= 0) return false
        return first.width.toDouble() / first.height > fullscreenMinAspect
    }

    private fun applyFullscreenButton() {
        val button = binding?.root?.findViewById<View>(R.id.to_full)
        button?.visibility =
            if (fullscreenButtonVisible || isWiderThanFullscreenAspect()) View.VISIBLE else View.GONE
        onFullscreenClick?.let { click -> button?.setOnClickListener { click() } }
    }

    override fun getPlayerView(): View? = binding?.root

    /** The video view the player is shown in, once attached. */
    fun getVideoView(): NSVideoView? = videoView

    override fun getPlayerCurrentPosition(): Long = player?.currentPosition ?: 0L

    override fun getPlayerDuration(): Long = player?.duration ?: 0L

    override fun getTitle(): String = dataModel.title

    override fun isEnded(): Boolean = player?.isEnded ?: false

    override fun isPlayerPlaying(): Boolean = player?.isPlaying ?: false

    override fun getSnapshot(): Bitmap? {
        if (!PlaybackCache.sStartDetailWithSnapshot && !isSharedPlayback()) return null
        val snapshot = if (player?.isPlaying == true) videoView?.snapshot else null
        if (snapshot != null) setShouldRestoreCover()
        return snapshot
    }

    override fun setSnapshotCover() {
        val snapshot = videoView?.snapshot ?: return
        dataModel.coverBitmap.set(snapshot)
    }

    override fun setShouldRestoreCover() {
        shouldRestoreCover = true
    }

    override fun shouldRestoreCover(): Boolean = shouldRestoreCover

    override fun restoreCover() {
        if (!shouldRestoreCover) return
        shouldRestoreCover = false
        dataModel.coverUrl.set(dataModel.videoCard?.cover ?: "")
    }

    override fun play() {
        CardSoundSettings.addListener(soundListener)
        isReleased = false
        if (isPlaying) return
        if (vid.isNullOrEmpty() || dataModel.isEnabled) {
            // A private work (isEnabled) or one without media is not played.
            Log.d(tag, "no playable media: $title")
            return
        }
        isPlaying = true
        isPaused = false
        if (AutoPlayRegistry.sAutoPlayingHolder != null && this !== AutoPlayRegistry.sAutoPlayingHolder) {
            AutoPlayRegistry.sAutoPlayingHolder.pause()
            AutoPlayRegistry.sAutoPlayingHolder = null
        }
        AutoPlayRegistry.sAutoPlayingHolder = this
        if (isSharedPlayback()) startShared() else startOwned()
    }

    override fun pause() {
        CardSoundSettings.removeListener(soundListener)
        if (isReleased || isPaused || !isPlaying) return
        isPlaying = false
        isPaused = true
        if (isSharedPlayback()) {
            player?.pause()
        } else {
            autoPlayer?.pausePlayer()
        }
        showCover(true)
        ArticlePlayReporter.stopReportTimer(dataModel.videoCard?.id ?: 0L, 1)
    }

    override fun release() {
        if (isReleased) return
        isReleased = true
        releasePlayer()
    }

    /** Releases for good (the item is gone); a later bind starts over. */
    fun destroy() {
        if (isDestroyed) return
        isDestroyed = true
        handoffHolding = false
        if (AutoPlayRegistry.sAutoPlayingHolder === this) AutoPlayRegistry.sAutoPlayingHolder = null
        isReleased = true
        releasePlayer()
        binding?.root?.setOnTouchListener(null)
        binding = null
    }

    /**
     * The card opens its detail page with the running player: playback goes on and the player is
     * not released when the list pauses.
     */
    fun handOff() {
        handoffHolding = isPlaying || player?.isPlaying == true
    }

    /** Same as handOff, when the fullscreen list returns to the detail it came from. */
    fun markDetailHandoff() {
        handoffHolding = true
    }

    /** Hover fullscreen takes the player: the card stops showing it but keeps it. */
    fun detachPlayerForDetail() {
        detachedForDetail = true
        videoView?.setPlayer(null)
    }

    /** The player comes back from hover fullscreen or from the detail page. */
    fun onResumeFromDetail() {
        detachedForDetail = false
        handoffHolding = false
        val p = player ?: return
        videoView?.setPlayer(p)
        p.setMuted(PlaybackCache.sIsMute)
        showCover(false)
    }

    /** Back from the detail page: the shared player is shown here again if it is still ours. */
    fun returnFromDetail() {
        tryReturnFromDetail(false)
    }

    /**
     * Takes the player back after the detail page. Returns false when the shared list no longer
     * holds this card's player (it was reset or given to another vid); with [resume] playback goes on.
     */
    fun tryReturnFromDetail(resume: Boolean): Boolean {
        val p = player ?: return false
        val shared = sharedPlayer()
        if (isSharedPlayback() && (shared == null || !shared.isActivePlayer(p) || !shared.isActiveVid(vid))) {
            handoffHolding = false
            return false
        }
        onResumeFromDetail()
        if (resume) {
            isReleased = false
            isPlaying = true
            isPaused = false
            AutoPlayRegistry.sAutoPlayingHolder = this
            p.play()
        }
        return true
    }

    override fun onViewHolderAttached() {
        applyFullscreenButton()
    }

    override fun onViewHolderDetached() {
        if (AutoPlayRegistry.sAutoPlayingHolder === this && !handoffHolding) {
            pause()
        }
    }

    override fun onViewRecycled() {
        if (AutoPlayRegistry.sAutoPlayingHolder === this) {
            AutoPlayRegistry.sAutoPlayingHolder.pause()
            AutoPlayRegistry.sAutoPlayingHolder = null
        }
        if (handoffHolding) return
        release()
    }

    private fun startOwned() {
        val current = autoPlayer
        if (current != null) {
            attachVideoView(current.player)
            current.player?.setMuted(PlaybackCache.sIsMute)
            current.playPlayer()
            return
        }
        val cardPlayer = VideoCardAutoPlayer(
            context, vid, dataModel.videoCard, true, PlaybackCache.sBitrateByServer
        )
        autoPlayer = cardPlayer
        val p = cardPlayer.player ?: return
        p.setMuted(PlaybackCache.sIsMute)
        p.setLoop(isLoopPlayback)
        p.setAutoPlay(true)
        p.seekTo(PlaybackCache.getLocalProgress(vid))
        listen(p)
        attachVideoView(p)
        p.loadMediaInfo { requestSource() }
    }

    private fun startShared() {
        val shared = sharedPlayer()
        if (shared == null) {
            // Without the list's player the card plays on its own.
            startOwned()
            return
        }
        val reused = shared.isActiveVid(vid)
        if (!reused) shared.activate(vid)
        val p = shared.getActivePlayer() ?: return
        p.setMuted(PlaybackCache.sIsMute)
        p.setLoop(isLoopPlayback)
        listen(p)
        attachVideoView(p)
        if (reused && p.isReady) {
            p.play()
            return
        }
        p.setAutoPlay(true)
        val ownVid = vid
        if (!shared.requestMediaInfo(ownVid, { result -> if (isPlaying) playShared(p, result) }, { showCover(true) })) {
            fetchMediaInfo(ownVid) { result -> if (isPlaying) playShared(p, result) }
        }
    }

    private fun playShared(p: NSPlayer, result: ModResult) {
        val source = toPlayerSource(result) ?: return
        p.setSource(source)
        p.prepare()
        p.play()
    }

    private fun listen(p: NSPlayer) {
        Disposables.disposeList(playerDisposables)
        player = p
        playerDisposables.add(p.onFirstFrameRendered.on { showCover(false) })
        playerDisposables.add(p.onPlaying.on { playing ->
            if (playing) ArticlePlayReporter.startReport(dataModel.videoCard?.id ?: 0L, 1)
        })
        playerDisposables.add(p.onEnd.on {
            if (!isLoopPlayback) {
                showCover(true)
                ArticlePlayReporter.stopReportTimer(dataModel.videoCard?.id ?: 0L, 1)
            }
        })
        playerDisposables.add(p.onError.on { showCover(true) })
    }

    /** The player view goes into the cover's video container, once. */
    private fun attachVideoView(p: NSPlayer?) {
        if (detachedForDetail) return
        val container = binding?.videoContainer ?: return
        var view = videoView
        if (view == null) {
            view = container.findViewById(IdRes2.videoView)
                ?: View.inflate(context, Layout.card_player_view, container).findViewById(IdRes2.videoView)
            videoView = view
        }
        view?.setPlayer(p)
    }

    /** Cover on top while not playing, player on top from the first frame. */
    private fun showCover(show: Boolean) {
        val b = binding ?: return
        b.coverFrame.visibility = if (show) View.VISIBLE else View.INVISIBLE
        b.loadingBar.visibility = View.GONE
    }

    private fun releasePlayer() {
        CardSoundSettings.removeListener(soundListener)
        Disposables.disposeList(playerDisposables)
        mediaRequest?.cancel()
        mediaRequest = null
        videoView?.setPlayer(null)
        if (isSharedPlayback() && autoPlayer == null) {
            // The list owns the shared player: only stop showing it.
            if (!handoffHolding) player?.pause()
        } else {
            autoPlayer?.pausePlayer()
            autoPlayer?.destroyPlayer()
            player?.dispose()
        }
        autoPlayer = null
        player = null
        isPlaying = false
        isPaused = false
        showCover(true)
        handler.removeCallbacksAndMessages(null)
    }

    private fun requestSource(): Promise<PlayerMediaSource> =
        Promise.make(Promise.DirectFunction<PlayerMediaSource> { locker ->
            val cached = PlaybackCache.getLocalModResult(vid)
            val source = cached?.let { toPlayerSource(it) }
            if (source != null) {
                locker.resolve(source)
            } else {
                fetchMediaInfo(vid, { locker.reject(it) }) { result ->
                    val fetched = toPlayerSource(result)
                    if (fetched != null) locker.resolve(fetched) else locker.reject(Exception("no media source"))
                }
            }
        })

    private fun fetchMediaInfo(mediaId: String?, onError: (Exception) -> Unit = {}, onResult: (ModResult) -> Unit) {
        val url = String.format(ApiConfig.VIDEO_MODE, mediaId ?: "", ResourceUtils.getStringByName("appKey"))
        mediaRequest = MagicApiRequest.builder(ModResult::class.java)
            .url(url)
            .setResponseListener { response ->
                mediaRequest = null
                val result = response?.data
                if (result == null) {
                    onError(Exception("empty media info"))
                    return@setResponseListener
                }
                PlaybackCache.putLocalModResult(mediaId, result)
                onResult(result)
            }
            .setErrorListener { error ->
                mediaRequest = null
                onError(error ?: Exception("media info failed"))
            }
            .send()
    }

    private fun toPlayerSource(result: ModResult): PlayerMediaSource? {
        if (result.isTranscoding || result.isReviewing || result.isExternal) return null
        val resource = result.resource ?: return null
        val progressive = resource.progressive?.map {
            NSPlayerSource().apply {
                bitrate = it.bitrate
                height = it.height
                width = it.width
                url = it.url
                fps = it.fps
            }
        }
        val dash = resource.dash?.url?.takeIf { it.isNotEmpty() }?.let { NSPlayerSource().apply { url = it } }
        if (progressive.isNullOrEmpty() && dash == null) return null
        return PlayerMediaSource().apply {
            setDashSource(dash)
            setProgressiveSources(progressive)
        }
    }
}
