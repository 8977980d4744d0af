/*
 * Keeps one foreground NSPlayer for a vertical video list, plus one pooled preload player for the
 * next video, and prefetches media info and the first bytes of progressive streams for listed
 * videos. updateVideoList drives the flow: it picks the next video, cancels prefetches for vids no
 * longer listed, and for each listed vid reuses or fetches a ModResult. That ModResult then
 * prepares the preload player and warms the byte cache. activate swaps in the preload player when
 * it holds the requested vid and bumps generation, so callers can detect stale bindings. State
 * lives in plain maps and fields with no locking, and cache-prefetch callbacks are posted to the
 * main looper before they touch it.
 */
package com.ns.module.common.play

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.xin.ModProgressiveBean
import com.ns.module.common.bean.xin.ModResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.FullscreenHandoffManager
import com.ns.module.common.utils.ResourceUtils
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.player2.player.NSPlayer
import com.dorrono.libs.player2.player.PlayerCacheUtil
import com.dorrono.libs.player2.player.PlayerOptions
import com.dorrono.libs.player2.source.NSPlayerSource
import com.dorrono.libs.player2.source.PlayerMediaSource
import kotlin.math.abs

class VerticalSharedPlayer(
    context: Context,
    private val poolOwner: String = "fullscreen_vertical_list",
) {
    private val appContext = context.applicationContext
    /**
     * release() clears every pending callback on this handler, so cache-prefetch completions
     * posted afterwards are dropped.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * In-flight media info requests keyed by vid. The response and error listeners act only if
     * this map still holds their own request, so replies to cancelled requests are ignored.
     */
    private val prefetchRequests = mutableMapOf<String, MagicApiRequest<ModResult>>()
    private val cachePrefetchTasks = mutableMapOf<String, PlayerCacheUtil.PrefetchTask>()
    /**
     * Vids whose progressive stream already has at least PREFETCH_BYTES cached, so prefetchCache
     * returns early for them.
     */
    private val cachedVids = mutableSetOf<String>()
    /**
     * Callbacks from requestMediaInfo that joined an in-flight prefetch. Each list is removed
     * before it is drained, so every waiter runs once.
     */
    private val mediaInfoWaiters = mutableMapOf<String, MutableList<MediaInfoWaiter>>()

    private var activeLease: PlayerLease? = null
    private var activePlayer: NSPlayer? = null
    private var activeVid: String? = null
    /**
     * Incremented by activate, refresh and release. activate returns it and isCurrentGeneration
     * compares against it.
     */
    private var generation = 0L

    /**
     * nextVid is the vid the preload player is meant for. preloadedVid is set only once a source
     * was actually given to that player.
     */
    private var nextVid: String? = null
    private var preloadLease: PlayerLease? = null
    private var preloadPlayer: NSPlayer? = null
    private var preloadedVid: String? = null
    /**
     * ownsPlayer is set only by ensurePlayer. playerCreatedHere marks a player built outside the
     * pool, which is disposed rather than lease-closed.
     */
    private var ownsPlayer = false
    private var playerCreatedHere = false

    fun getActivePlayer(): NSPlayer? = activePlayer

    fun onDetailParked() {
        onPageHidden()
        // Only a still-valid lease is handed back under poolOwner. Hiding the page first drops the
        // preload player and all prefetches.
        activeLease?.takeIf { it.isValid }?.transferTo(poolOwner, "detail_parked")
    }

    fun getActiveVid(): String? = activeVid

    fun isReusable(vid: String?): Boolean {
        // A vid is reusable if it is already playing, or if the preload player has it prepared so
        // that activate will promote it.
        return isActiveVid(vid) || isPreloadReady(vid)
    }

    fun isActiveVid(vid: String?): Boolean {
        return activePlayer != null && vid == activeVid
    }

    fun isCurrentGeneration(vid: String?, boundGeneration: Long): Boolean {
        // Both values must match. For example, a binding made for vid "a" at generation 3 turns
        // stale once activate("b") raises generation to 4.
        return boundGeneration == generation && vid == activeVid
    }

    fun isActivePlayer(player: NSPlayer?): Boolean {
        return player != null && player === activePlayer
    }

    fun updateVideoList(videos: Collection<VideoCardBean>) {
        // Private videos and videos without a vid are dropped. toMap keeps the last entry for a
        // duplicate vid, while the next video is chosen by list order.
        val videoPairs = videos
            .filterNot { it.isIs_private }
            .mapNotNull { video -> video.vid?.takeIf { it.isNotEmpty() }?.let { it to video } }
        val visibleVideos = videoPairs.toMap()
        val currentVid = activeVid
        // The next video is the first listed vid other than the active one, so [a(active), b, c]
        // picks b. This runs before the prefetch loop so that preparePreload already sees nextVid.
        onNextVideo(videoPairs.firstOrNull { it.first != currentVid }?.second)
        // Cancelling before starting new prefetches ensures that only vids still in the list keep
        // requests, tasks and cache marks.
        cancelStalePrefetches(visibleVideos.keys)
        visibleVideos.forEach { (vid, video) -> prefetchMediaInfo(vid, video) }
    }

    /**
     * Returns true when onSuccess was called synchronously from PlaybackCache or the callbacks
     * were queued on a running prefetch. False means the caller must load media info itself.
     */
    fun requestMediaInfo(
        vid: String?,
        onSuccess: (ModResult) -> Unit,
        onError: (Exception) -> Unit,
    ): Boolean {
        if (vid.isNullOrEmpty()) {
            return false
        }
        val cached = PlaybackCache.getLocalModResult(vid)
        if (cached != null && isUsable(cached)) {
            onSuccess(cached)
            return true
        }
        // Only joins a prefetch that is already running. It never starts a request.
        if (!prefetchRequests.containsKey(vid)) {
            return false
        }
        mediaInfoWaiters.getOrPut(vid) { mutableListOf() }.add(MediaInfoWaiter(onSuccess, onError))
        Logger2.log(TAG, "event=mod_prefetch_join vid=$vid")
        return true
    }

    fun adoptExternalPlayer(detailPlayer: NSPlayer, vid: String?) {
        // A player this class owns is released first so its lease or instance is not leaked. The
        // adopted player is marked not owned, so releaseOwnedPlayer will never close or dispose
        // it.
        if (ownsPlayer) {
            releaseOwnedPlayer("adopt_external")
        }
        activePlayer = detailPlayer
        // The lease is taken over only if the pool knows this player, so activeLease stays null
        // for an unpooled detail player.
        activeLease = PlayerPool.findLease(detailPlayer)?.also { it.transferTo(poolOwner, "fullscreen_current") }
        activeVid = vid
        ownsPlayer = false
        playerCreatedHere = false
        Logger2.log(TAG, "event=player_adopt vid=$vid playerHash=${detailPlayer.hashCode()} pooled=${activeLease != null}")
    }

    fun activate(vid: String?): Long {
        val previousVid = activeVid
        // Must run before activeVid changes: promotion checks the requested vid against
        // preloadedVid and recycles the current active player.
        promotePreload(vid)
        activeVid = vid
        // The bump makes every earlier generation returned by activate fail isCurrentGeneration.
        generation++
        activePlayer?.setInitialBitrate(VerticalPlaybackConfig.sVerticalBitrateByServer.toInt())
        FullscreenHandoffManager.updateSharedPlayerMedia(activePlayer, vid)
        // The byte prefetch for the vid now playing is cancelled, and its removal is reported in
        // the log.
        val canceledActivePrefetch = cachePrefetchTasks.remove(vid)
        canceledActivePrefetch?.cancel()
        val cachedResult = PlaybackCache.getLocalModResult(vid)
        // This label is only used for logging. A dash URL wins over progressive entries.
        val sourceType = when {
            hasDashSource(cachedResult) -> "dash"
            selectProgressiveSource(cachedResult) != null -> "progressive"
            else -> "unknown"
        }
        Logger2.log(
            TAG,
            "event=activate vid=$vid generation=$generation playerHash=${activePlayer?.hashCode() ?: -1} " +
                "previousVid=$previousVid sourceType=$sourceType " +
                "canceledActivePrefetch=${canceledActivePrefetch != null} " +
                "preloadPlayerHash=${preloadPlayer?.hashCode() ?: -1}",
        )
        return generation
    }

    fun refresh() {
        // The active player and its lease are kept but reset. The empty set cancels every prefetch
        // and waiter.
        activeVid = null
        generation++
        activePlayer?.pause()
        activePlayer?.reset()
        releasePreload("refresh")
        cancelStalePrefetches(emptySet())
        cachedVids.clear()
    }

    fun onPageHidden() {
        releasePreload("page_hidden")
        cancelStalePrefetches(emptySet())
    }

    /**
     * 检查当前播放器的租约是否仍然有效，租约失效时重新建立一个全屏当前播放器并返回 false。
     */
    fun reattachPlayer(): Boolean {
        // The old player is captured before the fields are cleared so the handoff manager can swap
        // it for the new one.
        val oldPlayer = activePlayer
        val lease = activeLease
        if (lease != null && !lease.isValid) {
            activePlayer = null
            activeLease = null
            activeVid = null
            ownsPlayer = false
            playerCreatedHere = false
            // activePlayer is null at this point, so ensurePlayer acquires or creates a fresh
            // owned player. activeVid is passed on as null.
            ensurePlayer()
            FullscreenHandoffManager.replacePlayer(oldPlayer, activePlayer, activeVid)
            return false
        }
        // Also returns true when there is no lease at all, as with an adopted unpooled player.
        activeLease?.transferTo(poolOwner, "fullscreen_current")
        return true
    }

    fun release() {
        val player = activePlayer
        releasePreload("controller_release")
        activeVid = null
        generation++
        cancelStalePrefetches(emptySet())
        cachedVids.clear()
        mainHandler.removeCallbacksAndMessages(null)
        // Only an owned player is closed or disposed. An adopted player is just forgotten, as the
        // disposed=false log notes.
        releaseOwnedPlayer("controller_release")
        activePlayer = null
        activeLease = null
        Logger2.log(TAG, "event=player_detach playerHash=${player?.hashCode() ?: -1} disposed=false")
    }

    private fun onNextVideo(next: VideoCardBean?) {
        val nextVid = next?.vid?.takeIf { it.isNotEmpty() }
        // Same next vid with a live preload lease means the prepared player is left alone instead
        // of being reset on every list update.
        if (nextVid == this.nextVid && preloadLease?.isValid == true && preloadPlayer != null) {
            return
        }

        this.nextVid = nextVid
        // Clearing preloadedVid lets preparePreload set a source again for the new next vid.
        preloadedVid = null
        if (nextVid == null) {
            releasePreload("no_next_video")
            return
        }

        // When media info is not cached yet, the player stays reset, and prefetchMediaInfo
        // prepares it once the response arrives. next is non-null whenever nextVid is.
        acquirePreloadPlayer(nextVid)?.apply {
            resetPlayer(this)
            PlaybackCache.getLocalModResult(nextVid)
                ?.takeIf(::isUsable)
                ?.let { preparePreload(nextVid, next!!, it) }
        }
    }

    private fun prefetchMediaInfo(vid: String, video: VideoCardBean) {
        val cached = PlaybackCache.getLocalModResult(vid)
        // preparePreload ignores vids other than nextVid. The active vid is never byte-prefetched,
        // because its player loads it directly.
        if (isUsable(cached)) {
            preparePreload(vid, video, cached!!)
            if (vid != activeVid) {
                prefetchCache(vid, video.id, cached)
            }
            return
        }

        // At most one request per vid is in flight.
        if (prefetchRequests.containsKey(vid)) {
            return
        }

        var createdRequest: MagicApiRequest<ModResult>? = null
        val request = MagicApiRequest.builder(ModResult::class.java)
            .url(String.format(ApiConfig.VIDEO_MODE, vid, ResourceUtils.getStringByName("appKey")))
            .setResponseListener { response ->
                if (prefetchRequests[vid] === createdRequest) {
                    prefetchRequests.remove(vid)
                    val result = response?.data
                    if (result == null || !isUsable(result)) {
                        failMediaInfoWaiters(vid, Exception("invalid prefetched media info"))
                        return@setResponseListener
                    }
                    // The result is stored before waiters are woken, so later PlaybackCache
                    // lookups hit as well.
                    PlaybackCache.putLocalModResult(vid, result)
                    completeMediaInfoWaiters(vid, result)
                    preparePreload(vid, video, result)
                    if (vid != activeVid) {
                        prefetchCache(vid, video.id, result)
                    }
                }
            }
            .setErrorListener { error ->
                if (prefetchRequests[vid] === createdRequest) {
                    prefetchRequests.remove(vid)
                    failMediaInfoWaiters(vid, error ?: Exception("prefetch media info failed"))
                }
            }
            .send()
        createdRequest = request
        prefetchRequests[vid] = request
        Logger2.log(TAG, "event=mod_prefetch_start vid=$vid")
    }

    /**
     * Warms only the progressive stream nearest the target bitrate, up to PREFETCH_BYTES. Dash
     * media is never byte-prefetched.
     */
    private fun prefetchCache(vid: String, id: Long, result: ModResult) {
        if (vid in cachedVids) {
            return
        }
        if (!isUsable(result) || hasDashSource(result)) {
            Logger2.log(
                TAG,
                "event=cache_prefetch_skip vid=$vid reason=${
                    if (isUsable(result)) "dash_selected" else "invalid_mod"
                }",
            )
            return
        }
        if (vid in cachePrefetchTasks) {
            return
        }

        val source = selectProgressiveSource(result) ?: run {
            Logger2.log(TAG, "event=cache_prefetch_skip vid=$vid reason=no_progressive_source")
            return
        }
        // The contiguous cached length is checked first. If 512 KiB is already present, the vid is
        // marked cached without starting a task.
        val cachedLength = PlayerCacheUtil.getCachedLength2(appContext, source.url)
        if (cachedLength >= PREFETCH_BYTES) {
            cachedVids.add(vid)
            Logger2.log(
                TAG,
                "event=cache_prefetch_ready vid=$vid contiguousBytes=$cachedLength " +
                    "targetBytes=$PREFETCH_BYTES",
            )
            return
        }

        // lateinit lets the completion callback compare against its own task.
        lateinit var task: PlayerCacheUtil.PrefetchTask
        task = PlayerCacheUtil.prefetchWithCallback(
            appContext,
            source.url,
            MagicSession.getInstance().userAgent,
            ApiConfig.HTTP_BASE_URL + "/article/" + id,
            PREFETCH_BYTES,
        ) {
            mainHandler.post {
                // The entry is removed only if it is still this task, so a newer task for the same
                // vid is not dropped.
                if (cachePrefetchTasks[vid] === task) {
                    cachePrefetchTasks.remove(vid)
                }
                val finalCachedLength = PlayerCacheUtil.getCachedLength2(appContext, source.url)
                if (finalCachedLength >= PREFETCH_BYTES) {
                    cachedVids.add(vid)
                    Logger2.log(
                        TAG,
                        "event=cache_prefetch_complete vid=$vid " +
                            "contiguousBytes=$finalCachedLength targetBytes=$PREFETCH_BYTES",
                    )
                }
            }
        }
        // The task may already be finished when prefetchWithCallback returns. A finished task is
        // not stored.
        if (!task.isFinished) {
            cachePrefetchTasks[vid] = task
        }
        Logger2.log(
            TAG,
            "event=cache_prefetch_start vid=$vid bitrate=${source.bitrate} " +
                "targetBytes=$PREFETCH_BYTES urlHash=${PlayerCacheUtil.toHashHex(source.url)}",
        )
    }

    private fun acquirePreloadPlayer(vid: String): NSPlayer? {
        // A still-valid preload lease is reused whatever vid it was acquired for. The pool owner
        // tag keeps the vid of the first acquire.
        val cached = preloadLease
        if (cached?.isValid == true) {
            preloadPlayer = cached.player
            return preloadPlayer
        }
        preloadLease = null
        preloadPlayer = null

        val lease = PlayerPool.acquire(
            appContext,
            "$poolOwner:next:$vid",
            "list_preload",
        ) ?: run {
            Logger2.log(
                TAG,
                "event=player_preload_denied vid=$vid capacity=${PlayerPool.getCapacity(appContext)} " +
                    "leased=${PlayerPool.countLeased()}",
            )
            // Returns null when the pool refuses a lease, for example at capacity. The caller then
            // simply skips preloading.
            return null
        }
        preloadLease = lease
        preloadPlayer = lease.player
        Logger2.log(TAG, "event=player_preload_acquired vid=$vid playerHash=${lease.player.hashCode()}")
        return lease.player
    }

    private fun releasePreload(reason: String) {
        val oldLease = preloadLease
        val oldPlayer = preloadPlayer
        // The fields are cleared before closing the lease, and only a valid lease is closed.
        preloadLease = null
        preloadPlayer = null
        nextVid = null
        preloadedVid = null
        if (oldLease?.isValid == true) {
            oldLease.close()
        }
        if (oldPlayer != null) {
            Logger2.log(TAG, "event=player_preload_release playerHash=${oldPlayer.hashCode()} reason=$reason")
        }
    }

    private fun preparePreload(vid: String, video: VideoCardBean, result: ModResult) {
        // Prepares only the current next vid, and only once per vid until preloadedVid is cleared.
        if (vid != nextVid || vid == preloadedVid) {
            return
        }
        val player = acquirePreloadPlayer(vid) ?: return
        val source = buildPlayerSource(result, vid) ?: return
        resetPlayer(player)
        player.configOptions(
            PlayerOptions().apply {
                isLoop = false
                isPreload = true
                isAutoPlay = false
                volume = VerticalPlaybackConfig.sVerticalBitrateByServer.toInt()
                qualityId = MagicSession.getInstance().userAgent
                referer = ApiConfig.HTTP_BASE_URL + "/article/" + video.id
            },
        )
        // The stored progress becomes the start position, so a promoted video resumes where it
        // left off.
        val targetPosition = PlaybackCache.getLocalProgress(vid)
        player.setNextSourceStartPosition(targetPosition)
        player.setSource(source)
        // Setting preloadedVid only after setSource is what makes isPreloadReady true for this
        // vid.
        preloadedVid = vid
        Logger2.log(
            TAG,
            "event=player_preload_prepare vid=$vid playerHash=${player.hashCode()} " +
                "sourceType=${if (source.dashSource != null) "dash" else "progressive"} " +
                "targetPosition=$targetPosition",
        )
    }

    private fun buildPlayerSource(result: ModResult, vid: String): PlayerMediaSource? {
        // Returns null when there is no resource, or when it has neither progressive entries nor a
        // non-empty dash URL.
        val resource = result.resource ?: return null
        val progressive = resource.progressive?.map { item ->
            NSPlayerSource().apply {
                bitrate = item.bitrate
                height = item.height
                width = item.width
                url = item.url
                fps = item.fps
            }
        }?.toList()
        val dash = resource.dash?.url?.takeIf { it.isNotEmpty() }?.let { dashUrl ->
            NSPlayerSource().apply {
                url = dashUrl
            }
        }
        if ((progressive.isNullOrEmpty()) && dash == null) {
            return null
        }
        return PlayerMediaSource().apply {
            setDashSource(dash)
            setProgressiveSources(progressive)
            setDisableRangeWhenZeroPosition(AppConfigManager.isDisableRangeWhenZeroPosition())
            setPreload(true)
            // The source is tagged with the generation that the next activate call will produce.
            setGeneration(this@VerticalSharedPlayer.generation + 1)
            setCreateTime(SystemClock.elapsedRealtime())
            setDebugInfo("feed=vertical_preload vid=$vid generation=${getGeneration()}")
        }
    }

    // 预加载播放器就绪时，与当前播放器互换角色
    private fun promotePreload(vid: String?) {
        val oldPlayer = preloadPlayer
        val oldLease = preloadLease
        val recycledPlayer = activePlayer
        val recycledLease = activeLease
        // All five must be present, otherwise activate keeps the current player and only relabels
        // the vid.
        if (!isPreloadReady(vid) || oldPlayer == null || oldLease == null ||
            recycledPlayer == null || recycledLease == null
        ) {
            return
        }

        // The outgoing active player is reset and leased under the ":next" owner, so the two
        // players simply swap roles.
        resetPlayer(recycledPlayer)
        recycledLease.transferTo(poolOwner + ":next", "list_preload")
        oldLease.transferTo(poolOwner, "fullscreen_current")
        activePlayer = oldPlayer
        activeLease = oldLease
        preloadPlayer = recycledPlayer
        preloadLease = recycledLease
        // Clearing these means the next updateVideoList picks a new next vid and prepares the
        // recycled player for it.
        nextVid = null
        preloadedVid = null
        FullscreenHandoffManager.replacePlayer(recycledPlayer, activePlayer, vid)
        Logger2.log(
            TAG,
            "event=player_preload_promoted vid=$vid playerHash=${oldPlayer.hashCode()} " +
                "recycledPlayerHash=${recycledPlayer.hashCode()}",
        )
    }

    private fun resetPlayer(player: NSPlayer) {
        // Leaves the player paused at zero, muted, without autoplay or loop, before reset.
        player.pause()
        player.seekTo(0)
        player.setMuted(true)
        player.setAutoPlay(false)
        player.setLoop(false)
        player.reset()
    }

    private fun selectProgressiveSource(result: ModResult?): ModProgressiveBean? {
        // Picks the entry whose bitrate is nearest the target, ignoring empty URLs. With target
        // 1000, entries at 800 and 1300 give 800 (200 < 300), and a tie keeps the first entry.
        val target = VerticalPlaybackConfig.sVerticalBitrateByServer
        return result?.resource?.progressive
            ?.filter { it.url?.isNotEmpty() == true }
            ?.minByOrNull { item -> abs(item.bitrate - target) }
    }

    private fun hasDashSource(result: ModResult?): Boolean {
        return result?.resource?.dash?.url?.isNotEmpty() == true
    }

    private fun cancelStalePrefetches(activeVids: Set<String>) {
        // Every vid outside activeVids loses its cache mark, request and task. An empty set
        // cancels everything.
        cachedVids.retainAll(activeVids)

        // The filtered copies are iterated so entries can be removed from the live maps without
        // concurrent modification.
        val staleRequests = prefetchRequests.filterKeys { it !in activeVids }
        staleRequests.forEach { (vid, request) ->
            request.cancel()
            prefetchRequests.remove(vid)
            // Waiters of a cancelled request get an error, so they are never left hanging.
            failMediaInfoWaiters(vid, Exception("prefetch media info cancelled"))
        }

        val staleTasks = cachePrefetchTasks.filterKeys { it !in activeVids }
        staleTasks.entries.forEach { (vid, task) ->
            task.cancel()
            cachePrefetchTasks.remove(vid)
        }
    }

    private fun releaseOwnedPlayer(reason: String) {
        if (!ownsPlayer) {
            return
        }
        val oldPlayer = activePlayer
        val oldLease = activeLease
        activeLease = null
        // A valid pooled lease is closed. Otherwise the player is disposed only if this class
        // constructed it. activePlayer itself is left set for the caller to clear.
        when {
            oldLease?.isValid == true -> oldLease.close()
            playerCreatedHere -> oldPlayer?.dispose()
        }
        ownsPlayer = false
        playerCreatedHere = false
        Logger2.log(TAG, "event=player_owned_release playerHash=${oldPlayer?.hashCode() ?: -1} reason=$reason")
    }

    private fun isUsable(result: ModResult?): Boolean {
        return result != null && !result.isInvalid && result.resource != null
    }

    private fun isPreloadReady(vid: String?): Boolean {
        // Both leases must be valid, because promotion transfers both of them.
        return !vid.isNullOrEmpty() &&
            vid == preloadedVid &&
            preloadPlayer != null &&
            preloadLease?.isValid == true &&
            activePlayer != null &&
            activeLease?.isValid == true
    }

    private fun ensurePlayer() {
        if (activePlayer != null) {
            return
        }
        // The pool is tried first. If it refuses, a new NSPlayer is built and flagged
        // playerCreatedHere so that release disposes it.
        activeLease = PlayerPool.acquire(appContext, poolOwner, "fullscreen_current")
        activePlayer = activeLease?.player
            ?: NSPlayer(appContext).also { playerCreatedHere = true }
        ownsPlayer = true
        Logger2.log(TAG, "event=player_owned playerHash=${activePlayer?.hashCode() ?: -1} pooled=${activeLease != null}")
    }

    /**
     * Dash media always reports false. A positive probe also records the vid in cachedVids, so
     * prefetchCache skips it.
     */
    fun isCached(vid: String?): Boolean {
        if (vid.isNullOrEmpty()) {
            return false
        }
        val result = PlaybackCache.getLocalModResult(vid)
        if (hasDashSource(result)) {
            Logger2.log(TAG, "event=player_cache_probe vid=$vid ready=false reason=dash_not_cached")
            return false
        }
        val source = selectProgressiveSource(result) ?: run {
            Logger2.log(TAG, "event=player_cache_probe vid=$vid ready=false reason=no_progressive_source")
            return false
        }
        val cachedLength = PlayerCacheUtil.getCachedLength2(appContext, source.url)
        val ready = cachedLength >= PREFETCH_BYTES
        if (ready) {
            cachedVids.add(vid)
        }
        Logger2.log(
            TAG,
            "event=player_cache_probe vid=$vid ready=$ready contiguousBytes=$cachedLength " +
                "targetBytes=$PREFETCH_BYTES urlHash=${PlayerCacheUtil.toHashHex(source.url)}",
        )
        return ready
    }

    private fun failMediaInfoWaiters(vid: String, error: Exception) {
        mediaInfoWaiters.remove(vid)?.forEach { waiter -> waiter.onError(error) }
    }

    private fun completeMediaInfoWaiters(vid: String, result: ModResult) {
        mediaInfoWaiters.remove(vid)?.forEach { waiter -> waiter.onSuccess(result) }
    }

    companion object {
        /**
         * Unlike the constructor, this acquires the active player immediately, and its default
         * poolOwner differs from the constructor's.
         */
        fun create(
                context: Context,
                poolOwner: String = "vertical_shared_list",
            ): VerticalSharedPlayer {
            return VerticalSharedPlayer(context, poolOwner).also { it.ensurePlayer() }
        }
        private const val TAG = "VerticalSharedPlayer"
        /**
         * 512 KiB, which is 524288 bytes, is the contiguous byte target for prefetch and cache
         * probes.
         */
        private const val PREFETCH_BYTES = 512L * 1024L
    }

    /**
     * One caller's callbacks waiting on a shared media info prefetch.
     */
    private data class MediaInfoWaiter(
        val onSuccess: (ModResult) -> Unit,
        val onError: (Exception) -> Unit,
    )
}
