/*
 * Drives the media shown in the visible page of a banner carousel: a video, an animated WEBP or a
 * static cover image, plus an auto-advance timer that moves the carousel on when the media ends or
 * its time runs out. Page, scroll and lifecycle events decide whether to begin, resume, defer or
 * stop media, and beginMedia and bindMedia then resolve the banner's source and hand it to
 * bindVideo or bindWebp. Asynchronous callbacks (Glide listener, player events, delayed fade
 * tasks) compare a captured generation and page view, or player, against the current ones, and
 * stopMedia and cancelPendingMedia clear or bump that state so late callbacks do nothing. New
 * media loads hidden behind the cover view and is shown only after it has rendered and the running
 * and scrolling state allows it. Delayed work is posted to one main-looper Handler.
 */
package com.ns.module.card.holder.item.banner

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ns.module.card.R
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.bean.BannerBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.dorrono.libs.banner.BannerView
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.IDisposable
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.player.PlayerOptions
import com.dorrono.libs.player2.view.NSVideoView
import app.keys.BannerItem
import app.keys.FeedNodeUtils

/**
 * One instance serves one BannerView and its fixed list of banners; indexes into banners are used,
 * not raw adapter positions.
 */
class BannerMediaCoordinator(
    private val context: Context,
    private val bannerView: BannerView,
    private val banners: List<BannerItem>,
) {

    companion object {
        private const val TAG = "recommend_banner_media"
    }

    /**
     * Index into banners of the page whose media is managed; onPageSelected keeps it within
     * 0..lastIndex.
     */
    private var position = 0

    // Bumped whenever callbacks of the media bound so far must be ignored.
    private var generation = 0L
    /**
     * Set by onStart and cleared by onPause and onRelease; while false, page switches only stop
     * media.
     */
    private var running = false
    /**
     * True from the first active scroll state until the idle state; while set, page selection
     * leaves beginMedia to the idle transition.
     */
    private var pageScrolling = false
    /**
     * Whether bindMedia found a page view to bind into; cleared by stopMedia.
     */
    private var pageBound = false
    /**
     * Whether the bound media has rendered: set at once for IMAGE, and by the first-frame or Glide
     * ready callbacks for video and WEBP.
     */
    private var mediaReady = false
    /**
     * Set by cancelPendingMedia when pause or scroll tore media down, so onStart can rebind with
     * the saved remaining time instead of a fresh duration.
     */
    private var cancelled = false
    /**
     * Elapsed-realtime instant when timeoutTask is due; 0 when no deadline is set.
     */
    private var deadlineMs = 0L
    /**
     * Time left on the deadline, captured at pause or scroll start and used to reschedule instead
     * of restarting the full duration.
     */
    private var remainingMs = 0L
    private var pageView: View? = null
    /**
     * The one pending cover fade posted by scheduleCoverFade, kept so it can be removed.
     */
    private var fadeTask: Runnable? = null
    private var mediaType: BannerMediaType = BannerMediaType.IMAGE
    /**
     * Video view the player is currently attached to; cleared by detachVideo.
     */
    private var videoView: NSVideoView? = null
    /**
     * Player for the current page; stopMedia disposes it, so the next bind after a stop gets a new
     * one from obtainPlayer.
     */
    private var player: NSPlayer? = null
    /**
     * Decoded WEBP of the current page, whose animation is started, stopped and given end
     * callbacks here.
     */
    private var webpDrawable: Drawable? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Subscriptions on the current player's events, disposed before the player is released or a
     * new video is bound.
     */
    private val disposables = mutableListOf<IDisposable>()
    /**
     * Consulted by the first-frame handler through tryAcquire and marked by revealMedia; released
     * whenever media is rebound, stopped or fails.
     */
    private val playbackGate = BannerPlaybackGate()

    /**
     * Reads generation when it runs rather than when posted, so the generation check in
     * finishMedia always passes for it; staleness is prevented instead by removing it in
     * scheduleDeadline, stopMedia, onPause, onRelease and pager scroll start.
     */
    private val timeoutTask = Runnable {
        finishMedia(generation, "timeout")
    }

    /**
     * Handles a newly selected page: clamps the index and returns if BannerChangeChecker reports
     * neither index nor visible view changed; otherwise invalidates pending callbacks, stops
     * current media and begins the new page's media only when running and not mid-scroll.
     */
    fun onPageSelected(adapterPosition: Int) {
        if (banners.isEmpty()) return
        // Clamps out-of-range adapter positions, e.g. 7 with five banners gives 4 and -1 gives 0.
        val realPosition = adapterPosition.coerceIn(0, banners.lastIndex)
        val pageView = bannerView.getCurrentPageView()
        val bean = banners.getOrNull(realPosition)?.payload as? BannerBean
        Logger2.debug(
            TAG,
            "page selected adapterReal=$adapterPosition normalized=$realPosition title=${bean?.title} " +
                "oldPosition=$position oldView=${this.pageView?.hashCode()} visibleView=${pageView?.hashCode()} generation=$generation",
        )
        if (!BannerChangeChecker.INSTANCE.isChanged(realPosition, position, this.pageView, pageView)) {
            Logger2.debug(TAG, "page selected ignored title=${bean?.title} reason=same_position_and_view")
            return
        }

        val oldPosition = position
        position = realPosition
        // A new page starts with its full duration, and cancelled is cleared so onStart does not
        // rebind with the old page's remaining time.
        remainingMs = 0L
        cancelled = false
        // Bumped before stopMedia so every callback captured for the previous page becomes stale.
        generation++

        Logger2.debug(
            TAG,
            "page switch from=$oldPosition to=$position generation=$generation running=$running",
        )

        stopMedia()
        if (!running) return
        // Mid-scroll, the idle transition in onPageScrollStateChanged starts media instead.
        if (!pageScrolling) {
            beginMedia()
        }
    }

    /**
     * Called when the adapter binds a view for a page; acts only when BannerIdentityChecker
     * accepts it as the current index and visible view and it differs from the bound view, then
     * moves the media into it while keeping the time left on the running deadline.
     */
    fun onPageViewBound(
        realPosition: Int,
        adapterPosition: Int,
        pageView: View,
    ) {
        val currentPageView = bannerView.getCurrentPageView()
        if (!BannerIdentityChecker.INSTANCE.isSameIndexAndItem(realPosition, position, pageView, currentPageView)) {
            Logger2.debug(
                TAG,
                "skip page view bound realPosition=$realPosition adapterPosition=$adapterPosition " +
                    "currentPosition=$position isVisible=${pageView === currentPageView}",
            )
            return
        }
        if (this.pageView === pageView) return

        val wasRunning = running
        val hadDeadline = BannerMediaDurations.durationMs(mediaType, banners.size) != null
        // Computed before stopMedia and rescheduling; clamped to at least 1 ms so an overdue
        // deadline still fires, e.g. deadline 10,000 and now 10,050 gives 1.
        val oldRemaining = if (wasRunning && hadDeadline) {
            (deadlineMs - SystemClock.elapsedRealtime()).coerceAtLeast(1L)
        } else {
            null
        }
        val bean = banners.getOrNull(position)?.payload as? BannerBean
        Logger2.debug(
            TAG,
            "rebind page view realPosition=$realPosition adapterPosition=$adapterPosition " +
                "position=$position oldView=${this.pageView?.hashCode()} newView=${pageView.hashCode()} " +
                "running=$wasRunning title=${bean?.title} generationBefore=$generation",
        )

        // Generation only advances when BannerChangeChecker reports a different item.
        if (BannerChangeChecker.INSTANCE.isDifferentItem(this.pageView, pageView)) {
            generation++
        }
        stopMedia()
        // Assigned after stopMedia, which clears pageView, so bindMedia looks up views in the new
        // page.
        this.pageView = pageView

        // Paused or scrolling: media stays stopped with no saved time; otherwise it is rebound
        // into the new view with the preserved time, where null clears the deadline.
        when {
            !wasRunning -> {
                remainingMs = 0L
            }
            pageScrolling -> {
                remainingMs = 0L
            }
            else -> {
                scheduleDeadline(oldRemaining)
                bindMedia()
            }
        }
    }

    /**
     * Pager scroll transitions: the first active state tears media down to the cover once, further
     * active states are ignored, and the idle state restarts or resumes media when running.
     */
    fun onPageScrollStateChanged(state: Int) {
        if (BannerTypeChecker.INSTANCE.isActiveState(state)) {
            if (pageScrolling) return
            pageScrolling = true
            onPagerScrollStart()
            return
        }
        // 0 is the idle scroll state
        if (state != 0 || !pageScrolling) {
            return
        }

        pageScrolling = false
        Logger2.debug(
            TAG,
            "pager scroll idle position=$position generation=$generation running=$running",
        )
        if (running) {
            // BannerPlaybackPolicy picks from banner count, pageBound and mediaReady: resumeMedia
            // reuses the still-bound media and saved time, beginMedia rebinds with a full
            // duration.
            if (BannerPlaybackPolicy.shouldKeepCoverVisible(banners.size, pageBound, mediaReady)) {
                resumeMedia()
            } else {
                beginMedia()
            }
        }
    }

    /**
     * Lifecycle start: returns with no banners or when BannerPlaybackPolicy.isInactive(running) is
     * false. Otherwise sets running and picks: mid-scroll show only the cover; bound media with
     * time left (or a single banner) is resumed; media torn down by a pause is rebound with the
     * saved time; anything else begins fresh.
     */
    fun onStart() {
        if (banners.isEmpty() || !BannerPlaybackPolicy.isInactive(running)) return
        Logger2.debug(
            TAG,
            "lifecycle start position=$position type=$mediaType generation=$generation " +
                "remainingMs=$remainingMs playerHash=${player?.hashCode()}",
        )
        running = true
        when {
            pageScrolling -> resetToCover()
            pageBound && (banners.size == 1 || remainingMs > 0L) -> resumeMedia()
            cancelled && (banners.size == 1 || remainingMs > 0L) -> rebindAfterPause()
            else -> beginMedia()
        }
    }

    /**
     * Lifecycle pause: saves remaining deadline time, cancels timeout and fade and shows the
     * cover. Playable bound media is torn down through cancelPendingMedia; otherwise the WEBP
     * animation and player are only paused so onStart can resume them.
     */
    fun onPause() {
        if (!running) return
        running = false
        // Clamped at 0, e.g. deadline 10,000 ms and pause at 7,500 ms gives remainingMs 2,500.
        remainingMs = if (BannerMediaDurations.durationMs(mediaType, banners.size) != null) {
            (deadlineMs - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        } else {
            0L
        }
        Logger2.debug(
            TAG,
            "lifecycle pause position=$position type=$mediaType generation=$generation " +
                "remainingMs=$remainingMs playerHash=${player?.hashCode()}",
        )
        mainHandler.removeCallbacks(timeoutTask)
        cancelFadeTask()
        resetToCover()
        if (pageBound && BannerPlaybackPolicy.isPlayable(mediaType, mediaReady)) {
            cancelPendingMedia("lifecycle_pause")
            return
        }
        (webpDrawable as? Animatable)?.stop()
        player?.pause()
    }

    /**
     * Full teardown: stops timers, detaches and disposes the player, clears the WEBP request and
     * resets every flag and timing field, so a later onStart that passes its first check falls
     * through to beginMedia.
     */
    fun onRelease() {
        Logger2.debug(
            TAG,
            "lifecycle release position=$position type=$mediaType generation=$generation " +
                "playerHash=${player?.hashCode()}",
        )
        running = false
        pageScrolling = false
        mainHandler.removeCallbacks(timeoutTask)
        cancelFadeTask()
        detachVideo()
        releasePlayer()
        (webpDrawable as? Animatable)?.stop()
        // Callbacks are cleared before the drawable is dropped so its end callback cannot reach
        // finishMedia.
        clearWebpCallbacks(webpDrawable)
        webpDrawable = null
        pageView?.findViewById<ImageView>(R.id.banner_webp)?.let { webp ->
            Glide.with(webp).clear(webp)
            webp.animate().cancel()
            webp.visibility = View.INVISIBLE
            webp.alpha = 0f
        }
        pageView = null
        pageBound = false
        mediaReady = false
        playbackGate.release()
        cancelled = false
        deadlineMs = 0L
        remainingMs = 0L
    }

    /**
     * Saves remaining time (at least 1 ms when the type has a duration, so onStart's remainingMs >
     * 0 checks still see it), cancels the timeout and shows the cover; playable bound media is
     * cancelled, other media only paused.
     */
    private fun onPagerScrollStart() {
        remainingMs = BannerMediaDurations.durationMs(mediaType, banners.size)?.let {
            (deadlineMs - SystemClock.elapsedRealtime()).coerceAtLeast(1L)
        } ?: 0L
        mainHandler.removeCallbacks(timeoutTask)
        Logger2.debug(
            TAG,
            "pager scroll start position=$position type=$mediaType generation=$generation " +
                "remainingMs=$remainingMs playerHash=${player?.hashCode()}",
        )
        resetToCover()
        if (pageBound && BannerPlaybackPolicy.isPlayable(mediaType, mediaReady)) {
            cancelPendingMedia("pager_scroll")
        } else {
            (webpDrawable as? Animatable)?.stop()
            player?.pause()
        }
    }

    /**
     * Starts the current page from scratch: resolves the source, takes the visible page view,
     * schedules the type's full duration and binds.
     */
    private fun beginMedia() {
        cancelled = false
        val item = banners.getOrNull(position)
        // Only items FeedNodeUtils accepts yield a bean; otherwise source is null and the page is
        // handled as IMAGE.
        val bean = (item?.payload as? BannerBean)?.takeIf { item != null && FeedNodeUtils.isValid(item) }
        val source = bean?.let(BannerMediaResolver::selectMediaSource)
        pageView = bannerView.getCurrentPageView()
        mediaType = source?.type ?: BannerMediaType.IMAGE
        Logger2.debug(
            TAG,
            "media begin position=$position title=${bean?.title} type=$mediaType " +
                "url=${source?.url} generation=$generation pageView=${pageView?.hashCode()}",
        )
        // mediaType is set first because the duration depends on it; a null duration schedules no
        // timeout.
        scheduleDeadline(BannerMediaDurations.durationMs(mediaType, banners.size))
        bindMedia()
    }

    /**
     * Restores media after cancelPendingMedia: rebinds into the visible page with the saved
     * remaining time, at least 1 ms, or no deadline when the type has no duration.
     */
    private fun rebindAfterPause() {
        val duration = BannerMediaDurations.durationMs(mediaType, banners.size)?.let {
            remainingMs.coerceAtLeast(1L)
        }
        pageView = bannerView.getCurrentPageView()
        Logger2.debug(
            TAG,
            "media rebind after pause position=$position type=$mediaType generation=$generation " +
                "remainingMs=$duration pageView=${pageView?.hashCode()}",
        )
        scheduleDeadline(duration)
        bindMedia()
    }

    /**
     * Resumes media that is still bound: reschedules with the remaining time and restarts the WEBP
     * animation or the muted player, shown at once through revealMedia without a fade. IMAGE only
     * gets the deadline.
     */
    private fun resumeMedia() {
        val duration = BannerMediaDurations.durationMs(mediaType, banners.size)?.let {
            remainingMs.coerceAtLeast(1L)
        }
        Logger2.debug(
            TAG,
            "media resume position=$position type=$mediaType generation=$generation " +
                "remainingMs=$duration playerHash=${player?.hashCode()}",
        )
        scheduleDeadline(duration)
        when (mediaType) {
            BannerMediaType.WEBP -> {
                (webpDrawable as? Animatable)?.start()
                revealMedia()
            }
            BannerMediaType.VIDEO -> {
                player?.let {
                    it.setMuted(true)
                    revealMedia()
                    it.play()
                }
            }
            BannerMediaType.IMAGE -> Unit
        }
    }

    /**
     * Binds the current banner's source into pageView and resets readiness: IMAGE counts as ready
     * at once, video and WEBP become ready in their callbacks. With no page view, pageBound and
     * mediaReady end up false.
     */
    private fun bindMedia() {
        val item = banners.getOrNull(position)
        val bean = (item?.payload as? BannerBean)?.takeIf { item != null && FeedNodeUtils.isValid(item) }
        val source = bean?.let(BannerMediaResolver::selectMediaSource)
        val type = source?.type ?: BannerMediaType.IMAGE
        mediaType = type
        mediaReady = type == BannerMediaType.IMAGE
        // A new bind must be revealed again, so the gate is reset.
        playbackGate.release()

        when (source?.type) {
            BannerMediaType.VIDEO -> bindVideo(source.url, bean)
            BannerMediaType.WEBP -> bindWebp(source.url, bean)
            else -> hideVideo()
        }
        pageBound = pageView != null
        if (!pageBound) mediaReady = false
        cancelled = false
    }

    /**
     * Loads the WEBP through Glide into banner_webp, hidden behind the cover, and wires its
     * readiness, looping and end handling. Does nothing when either view is missing.
     */
    private fun bindWebp(url: String?, bean: BannerBean?) {
        detachVideo()
        val cover = pageView?.findViewById<ImageView>(R.id.cover)
        val webp = pageView?.findViewById<ImageView>(R.id.banner_webp)
        if (cover == null || webp == null) {
            Logger2.error(
                TAG,
                "bind webp failed: view not found position=$position url=$url " +
                    "cover=${cover != null} webp=${webp != null}",
            )
            return
        }
        // Captured so the listener can tell whether the page or generation changed while loading.
        val currentPage = pageView
        val capturedGeneration = generation
        // Clears any earlier request and drawable on this view so a late result or end callback
        // from it cannot act.
        Glide.with(webp).clear(webp)
        (webpDrawable as? Animatable)?.stop()
        clearWebpCallbacks(webpDrawable)
        webpDrawable = null
        webp.animate().cancel()
        webp.visibility = View.INVISIBLE
        webp.alpha = 0f
        cover.animate().cancel()
        cover.visibility = View.VISIBLE
        cover.alpha = 1f
        Logger2.debug(
            TAG,
            "webp request start position=$position url=$url generation=$capturedGeneration " +
                "coverDrawable=${cover.drawable?.javaClass?.name}",
        )
        val listener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // Returning false lets Glide set the resource on the view as usual; the listener
                // only adds state and animation.
                if (!isCurrent(capturedGeneration, currentPage, null)) return false
                val drawable = resource ?: return false
                clearWebpCallbacks(webpDrawable)
                webpDrawable = drawable
                // With loop true the drawable repeats (-1) with no end callback, leaving advance
                // to timeoutTask if scheduled; with false it plays once (1) and its end calls
                // finishMedia.
                val loop = BannerMediaDurations.hasCoverFade(BannerMediaType.WEBP, banners.size)
                Logger2.debug(
                    TAG,
                    "webp resource ready position=$position " +
                        "class=${drawable.javaClass.name} dataSource=$dataSource " +
                        "frameCount=${drawable.readDrawableProperty("getFrameCount")} " +
                        "intrinsicLoopCount=${drawable.readDrawableProperty("getIntrinsicLoopCount")}",
                )
                // Called reflectively with failures ignored, so drawables without setLoopCount
                // keep their own loop count.
                runCatching {
                    drawable.javaClass
                        .getMethod("setLoopCount", Int::class.javaPrimitiveType)
                        .invoke(drawable, if (loop) -1 else 1)
                }
                if (!loop) {
                    (drawable as? Animatable2Compat)?.registerAnimationCallback(
                        object : Animatable2Compat.AnimationCallback() {
                            override fun onAnimationEnd(drawable: Drawable?) {
                                if (capturedGeneration != generation) return
                                Logger2.debug(
                                    TAG,
                                    "webp playback end position=$position url=$url generation=$capturedGeneration",
                                )
                                finishMedia(capturedGeneration, "webp_end")
                            }
                        },
                    )
                }
                mediaReady = true
                // When the policy rejects showing media now, the drawable stays loaded with
                // mediaReady set and the cover shown; resumeMedia can reveal it later.
                if (!BannerPlaybackPolicy.isHiddenAfterLoad(running, pageScrolling)) {
                    resetToCover()
                    Logger2.debug(
                        TAG,
                        "webp ready deferred position=$position generation=$capturedGeneration " +
                            "running=$running pageScrolling=$pageScrolling",
                    )
                    return false
                }
                // BannerMediaTypes.isVideoOrWebp decides whether the animation restarts from its
                // first frame or simply resumes.
                val resumeFromStart = BannerMediaTypes.isVideoOrWebp(mediaType)
                replayWebp(drawable, resumeFromStart)
                webp.visibility = View.VISIBLE
                webp.alpha = 0f
                webp.animate().cancel()
                webp.animate().alpha(1f).setDuration(300L).start()
                // The cover fades only if this drawable is still current for the same page and
                // generation.
                scheduleCoverFade(
                    capturedGeneration,
                    currentPage,
                    cover,
                ) { isCurrent(capturedGeneration, currentPage, drawable) }
                Logger2.debug(
                    TAG,
                    "webp playback start position=$position title=${bean?.title} url=$url " +
                        "generation=$capturedGeneration drawable=${drawable.javaClass.name} " +
                        "transition=300ms replay=${if (resumeFromStart) "from_start" else "resume"} loop=$loop",
                )
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // Failures for a stale generation are ignored; otherwise the cover is shown and
                // reloaded on the next main-loop turn.
                if (capturedGeneration == generation) {
                    Logger2.error(
                        TAG,
                        "webp error position=$position url=$url generation=$capturedGeneration " +
                            "fallback=cover error=$e",
                    )
                    webp.visibility = View.INVISIBLE
                    webp.alpha = 0f
                    cover.visibility = View.VISIBLE
                    cover.alpha = 1f
                    scheduleCoverFallback(capturedGeneration, cover, bean)
                }
                return false
            }
        }
        ImageLoader2.loadWithListener(context, url, webp, listener)
    }

    /**
     * Attaches the player to the page's banner_video view, kept transparent behind the cover until
     * the first frame, and sets a muted source from position 0. Each subscription compares the
     * captured generation and player instance, so events from an earlier bind or replaced player
     * are dropped.
     */
    private fun bindVideo(url: String?, bean: BannerBean?) {
        val video = pageView?.findViewById<NSVideoView>(R.id.banner_video)
        if (video == null) {
            Logger2.error(TAG, "bind video failed: banner_video not found position=$position url=$url")
            return
        }
        val cover = pageView?.findViewById<ImageView>(R.id.cover)
        // Shadows the field: handlers compare this captured value with this.generation.
        val generation = this.generation
        detachVideo()
        releaseDisposables()
        cover?.animate()?.cancel()
        cover?.alpha = 1f
        cover?.visibility = View.VISIBLE
        // fill the whole view
        video.setScaleType(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        video.visibility = View.VISIBLE
        video.alpha = 0f
        // Looping skips the onEnd subscription below, leaving page advance to timeoutTask.
        val loop = BannerMediaDurations.hasCoverFade(BannerMediaType.VIDEO, banners.size)
        val reusedPlayer = player != null
        val currentPlayer = obtainPlayer()
        currentPlayer.setLoop(loop)
        currentPlayer.setMuted(true)
        Logger2.debug(
            TAG,
            "bind video position=$position title=${bean?.title} url=$url scale=FULL cover=${cover != null} " +
                "playerHash=${currentPlayer.hashCode()} reused=$reusedPlayer generation=${this.generation} " +
                "viewHash=${video.hashCode()}",
        )
        videoView = video
        disposables += currentPlayer.onFirstFrameRendered.on {
            if (generation != this.generation || player !== currentPlayer) return@on
            mediaReady = true
            if (!BannerPlaybackPolicy.isHiddenAfterLoad(running, pageScrolling)) {
                resetToCover()
                Logger2.debug(
                    TAG,
                    "video first frame deferred position=$position generation=$generation " +
                        "running=$running pageScrolling=$pageScrolling",
                )
                return@on
            }
            // A refused tryAcquire(loop) means this video was already revealed, so the repeated
            // first frame keeps current visibility without a new fade.
            if (!playbackGate.tryAcquire(loop)) {
                Logger2.debug(
                    TAG,
                    "video repeated first frame kept position=$position generation=$generation " +
                        "playerHash=${currentPlayer.hashCode()}",
                )
                return@on
            }
            video.visibility = View.VISIBLE
            video.animate().cancel()
            video.alpha = 0f
            video.animate()
                .alpha(1f)
                .setDuration(300L)
                .withEndAction {
                    if (generation == this.generation &&
                        BannerPlaybackPolicy.isHiddenAfterLoad(running, pageScrolling)
                    ) {
                        Logger2.debug(TAG, "video fade-in complete position=$position")
                    }
                }
                .start()
            cover?.let {
                // The cover fades only while this bind's generation and player are still current.
                scheduleCoverFade(generation, pageView, it) {
                    generation == this.generation && player === currentPlayer
                }
            }
            Logger2.debug(
                TAG,
                "video first frame position=$position title=${bean?.title} transition=300ms " +
                    "generation=$generation playerHash=${currentPlayer.hashCode()} viewHash=${video.hashCode()}",
            )
        }
        disposables += currentPlayer.onPlay.on {
            if (generation != this.generation || player !== currentPlayer) return@on
            Logger2.debug(
                TAG,
                "video onPlay position=$position playerHash=${currentPlayer.hashCode()}",
            )
        }
        if (!loop) {
            disposables += currentPlayer.onEnd.on {
                if (generation != this.generation || player !== currentPlayer) return@on
                Logger2.debug(
                    TAG,
                    "video playback end position=$position title=${bean?.title} url=$url " +
                        "generation=$generation currentGeneration=${this.generation} " +
                        "playerHash=${currentPlayer.hashCode()}",
                )
                finishMedia(generation, "video_end")
            }
        }
        // On error the page falls back to its cover image and drops its subscriptions; the player
        // itself stays until the next stopMedia.
        disposables += currentPlayer.onError.on { error ->
            if (generation != this.generation || player !== currentPlayer) return@on
            Logger2.error(
                TAG,
                "video error position=$position title=${bean?.title} url=$url generation=$generation " +
                    "currentGeneration=${this.generation} fallback=cover playerHash=${currentPlayer.hashCode()} " +
                    "error=$error",
            )
            playbackGate.release()
            resetToCover()
            hideVideo()
            cover?.let { showCoverFallback(it, bean) }
            releaseDisposables()
        }
        video.setPlayer(currentPlayer)
        // Each bind starts from position 0 even when the player is reused.
        currentPlayer.setNextSourceStartPosition(0L)
        Logger2.debug(
            TAG,
            "video setSource position=$position title=${bean?.title} progressive=$url " +
                "playerHash=${currentPlayer.hashCode()} generation=$generation replay=from_start " +
                "audioFocus=false",
        )
        currentPlayer.setSource(BannerPlayerSourceFactory.createPlayerSource(url))
        Logger2.debug(
            TAG,
            "video playback start requested position=$position title=${bean?.title} url=$url " +
                "generation=$generation playerHash=${currentPlayer.hashCode()}",
        )
    }

    /**
     * Returns the existing player, or creates one with preload, loop and autoPlay set; bindVideo
     * then sets looping per banner with setLoop.
     */
    private fun obtainPlayer(): NSPlayer {
        val existing = player
        if (existing != null) return existing
        return NSPlayer(context, false).also {
            it.configOptions(
                PlayerOptions().apply {
                    preload = true
                    this.loop = true
                    autoPlay = true
                },
            )
            player = it
            Logger2.debug(
                TAG,
                "create banner player playerHash=${it.hashCode()} audioFocus=false",
            )
        }
    }

    /**
     * Pauses the player, unbinds it and hides the view; the player stays alive for reuse.
     */
    private fun detachVideo() {
        videoView?.let {
            val bean = banners.getOrNull(position)?.payload as? BannerBean
            Logger2.debug(
                TAG,
                "video detach position=$position title=${bean?.title} generation=$generation " +
                    "playerHash=${player?.hashCode()} viewHash=${it.hashCode()}",
            )
        }
        player?.pause()
        videoView?.setPlayer(null)
        videoView?.visibility = View.INVISIBLE
        videoView?.alpha = 0f
        videoView = null
    }

    private fun hideVideo() {
        if (videoView != null) {
            Logger2.debug(TAG, "hide video position=$position")
        }
        detachVideo()
    }

    /**
     * Subscriptions are disposed before the player so no handler runs against a disposed player.
     */
    private fun releasePlayer() {
        releaseDisposables()
        player?.dispose()
        if (player != null) {
            Logger2.debug(TAG, "release banner player playerHash=${player?.hashCode()}")
        }
        player = null
    }

    private fun releaseDisposables() {
        disposables.forEach { it.dispose() }
        disposables.clear()
    }

    /**
     * Replaces any pending timeout. null clears the deadline; otherwise the duration is at least 1
     * ms, e.g. 0 becomes 1 and 8,000 sets deadlineMs to now plus 8,000.
     */
    private fun scheduleDeadline(duration: Long?) {
        mainHandler.removeCallbacks(timeoutTask)
        if (duration == null) {
            deadlineMs = 0L
            remainingMs = 0L
        } else {
            val safeDuration = duration.coerceAtLeast(1L)
            deadlineMs = SystemClock.elapsedRealtime() + safeDuration
            remainingMs = safeDuration
            mainHandler.postDelayed(timeoutTask, safeDuration)
        }
    }

    /**
     * Ends media on timeout, WEBP end or video end. Skipped when the policy rejects the running
     * and scrolling state or the generation is stale; otherwise stops media and, with more than
     * one banner, moves the carousel to the next page.
     */
    private fun finishMedia(capturedGeneration: Long, reason: String) {
        if (!BannerPlaybackPolicy.isHiddenAfterLoad(running, pageScrolling)) return
        if (capturedGeneration != generation) return
        val bean = banners.getOrNull(position)?.payload as? BannerBean
        Logger2.debug(
            TAG,
            "media finish position=$position title=${bean?.title} type=$mediaType " +
                "generation=$capturedGeneration currentGeneration=$generation reason=$reason",
        )
        stopMedia()
        remainingMs = 0L
        if (banners.size > 1) {
            bannerView.nextPage()
        }
    }

    /**
     * Tears down all media of the bound page: timers, fades, animations, the Glide request, the
     * video view and the player. Resets pageBound, mediaReady, the gate and pageView, so callers
     * must set pageView again before binding; generation and deadline fields are left unchanged.
     */
    private fun stopMedia() {
        mainHandler.removeCallbacks(timeoutTask)
        cancelFadeTask()
        pageView?.findViewById<ImageView>(R.id.cover)?.animate()?.cancel()
        val webp = pageView?.findViewById<ImageView>(R.id.banner_webp)
        webp?.animate()?.cancel()
        pageView?.findViewById<NSVideoView>(R.id.banner_video)?.animate()?.cancel()
        (webpDrawable as? Animatable)?.stop()
        clearWebpCallbacks(webpDrawable)
        webpDrawable = null
        webp?.let {
            Glide.with(it).clear(it)
            it.visibility = View.INVISIBLE
            it.alpha = 0f
        }
        detachVideo()
        releaseDisposables()
        releasePlayer()
        pageBound = false
        mediaReady = false
        playbackGate.release()
        pageView = null
    }

    /**
     * Invalidates in-flight callbacks and marks the page cancelled, so onStart can take the
     * rebindAfterPause path.
     */
    private fun cancelPendingMedia(reason: String) {
        Logger2.debug(
            TAG,
            "cancel pending media position=$position type=$mediaType generation=$generation reason=$reason",
        )
        generation++
        cancelled = true
        stopMedia()
    }

    /**
     * Posts one cover fade 200 ms later, replacing any earlier one. It runs only if condition
     * still holds, pageView is still the captured page and the policy allows showing media; the
     * cover then fades out over 300 ms.
     */
    private fun scheduleCoverFade(
        capturedGeneration: Long,
        page: View?,
        cover: ImageView,
        condition: () -> Boolean,
    ) {
        cancelFadeTask()
        val fadeTask = Runnable {
            this.fadeTask = null
            if (!condition() || pageView !== page || !BannerPlaybackPolicy.isHiddenAfterLoad(running, pageScrolling)) return@Runnable
            cover.animate().cancel()
            cover.visibility = View.VISIBLE
            cover.alpha = 1f
            cover.animate()
                .alpha(0f)
                .setDuration(300L)
                .withEndAction {
                    if (capturedGeneration == generation &&
                        BannerPlaybackPolicy.isHiddenAfterLoad(running, pageScrolling)
                    ) {
                        // Alpha goes back to 1 after hiding so a later VISIBLE shows the cover
                        // fully opaque.
                        cover.visibility = View.INVISIBLE
                        cover.alpha = 1f
                        Logger2.debug(
                            TAG,
                            "cover fade-out complete position=$position generation=$capturedGeneration",
                        )
                    }
                }
                .start()
        }
        this.fadeTask = fadeTask
        mainHandler.postDelayed(fadeTask, 200L)
    }

    private fun cancelFadeTask() {
        fadeTask?.let(mainHandler::removeCallbacks)
        fadeTask = null
    }

    /**
     * Runs on the next main-loop turn and is skipped when guard.matches rejects the current
     * generation and the current page's cover view.
     */
    private fun scheduleCoverFallback(capturedGeneration: Long, cover: ImageView, bean: BannerBean?) {
        val guard = BannerCoverKey(capturedGeneration, cover)
        mainHandler.post {
            val currentCover = pageView?.findViewById<ImageView>(R.id.cover)
            if (!guard.matches(generation, currentCover)) {
                Logger2.debug(
                    TAG,
                    "skip cover fallback stale generation=$capturedGeneration currentGeneration=$generation",
                )
                return@post
            }
            showCoverFallback(cover, bean)
        }
    }

    /**
     * Shows only the cover: cancels the pending fade and animations, makes the cover opaque and
     * hides the WEBP and video views. Playback itself is not stopped here.
     */
    private fun resetToCover() {
        cancelFadeTask()
        pageView?.findViewById<ImageView>(R.id.cover)?.let { view ->
            view.animate().cancel()
            view.visibility = View.VISIBLE
            view.alpha = 1f
        }
        pageView?.findViewById<ImageView>(R.id.banner_webp)?.let { view ->
            view.animate().cancel()
            view.visibility = View.INVISIBLE
            view.alpha = 0f
        }
        videoView?.let { view ->
            view.animate().cancel()
            view.visibility = View.INVISIBLE
            view.alpha = 0f
        }
    }

    /**
     * Shows ready media at once without a fade and hides the cover. Does nothing before
     * mediaReady, when the policy rejects the state, for IMAGE, or when the target view is gone.
     */
    private fun revealMedia() {
        if (!mediaReady || !BannerPlaybackPolicy.isHiddenAfterLoad(running, pageScrolling)) return
        val target = when (mediaType) {
            BannerMediaType.VIDEO -> videoView
            BannerMediaType.WEBP -> pageView?.findViewById<ImageView>(R.id.banner_webp)
            BannerMediaType.IMAGE -> null
        }
        if (target == null) return
        target.animate().cancel()
        target.visibility = View.VISIBLE
        target.alpha = 1f
        if (mediaType == BannerMediaType.VIDEO) {
            // Records on the gate that the video is shown, which the first-frame handler consults
            // through tryAcquire.
            playbackGate.markAcquired()
        }
        pageView?.findViewById<ImageView>(R.id.cover)?.let { view ->
            view.animate().cancel()
            view.visibility = View.INVISIBLE
            view.alpha = 1f
        }
    }

    /**
     * Reloads the cover image after media failed. A blank or missing cover URL leaves the cover as
     * is; otherwise the URL is used raw when screenInfo.value is true and built through
     * BUILDER_BIG_CARD otherwise.
     */
    private fun showCoverFallback(cover: ImageView, bean: BannerBean?) {
        cover.visibility = View.VISIBLE
        val rawCoverUrl = bean?.cover?.takeIf { it.isNotBlank() }
        if (rawCoverUrl == null) {
            Logger2.error(
                TAG,
                "cover fallback unavailable position=$position generation=$generation reason=media_failed",
            )
            return
        }
        val displayUrl = if (ActivityScreenSizeHelper.screenInfo.value == true) {
            rawCoverUrl
        } else {
            ImageUrlUtil.BUILDER_BIG_CARD.build(rawCoverUrl)
        }
        Logger2.debug(
            TAG,
            "reload cover position=$position url=$displayUrl reason=media_failed",
        )
        ImageLoader2.loadUrl(context, displayUrl, cover)
    }

    private fun clearWebpCallbacks(drawable: Drawable?) {
        (drawable as? Animatable2Compat)?.clearAnimationCallbacks()
    }

    /**
     * Stops then restarts the animation; with resumeFromStart it first tries a reflective
     * startFromFirstFrame and falls back to start when that call fails.
     */
    private fun replayWebp(drawable: Drawable, resumeFromStart: Boolean) {
        val animatable = drawable as? Animatable ?: return
        animatable.stop()
        if (!resumeFromStart) {
            animatable.start()
            return
        }

        val replayed = runCatching {
            drawable.javaClass.getMethod("startFromFirstFrame").invoke(drawable)
            true
        }.getOrDefault(false)
        if (!replayed) {
            animatable.start()
        }
        Logger2.debug(
            TAG,
            "webp replay from_start api=$replayed class=${drawable.javaClass.name}",
        )
    }

    /**
     * Reflectively calls a no-argument getter for logging: its string, "null" for a null result,
     * or "n/a" when the call fails.
     */
    private fun Drawable.readDrawableProperty(name: String): String {
        return runCatching {
            javaClass.getMethod(name).invoke(this)?.toString() ?: "null"
        }.getOrDefault("n/a")
    }

    /**
     * True when generation and page match and, if a drawable is given, it is still webpDrawable;
     * the Glide ready check passes null to skip that test.
     */
    fun isCurrent(capturedGeneration: Long, page: View?, drawable: Drawable?): Boolean {
        return capturedGeneration == generation &&
            pageView === page &&
            (drawable == null || webpDrawable === drawable)
    }
}
