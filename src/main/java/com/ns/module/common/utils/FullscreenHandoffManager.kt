/*
 * Keeps a registry of handoff sessions that carry a live NSPlayer and its playback details from a
 * detail screen into a fullscreen list and back. A session starts as PREPARED in prepareSession,
 * is claimed by fullscreen, may be attached to the list, and then either moves to
 * RETURNING_TO_DETAIL and is removed by takeReturnToDetail, or is cancelled. Sessions sit in one
 * insertion-ordered map keyed by a random token, and activeToken falls back to the oldest
 * remaining session when the active one leaves. Most members lock on the object, and a main-looper
 * timeout drops sessions still PREPARED after 30 seconds.
 */
package com.ns.module.common.utils

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.play.PlayerPool
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.player2.player.NSPlayer
import java.util.UUID

object FullscreenHandoffManager {

    private const val TAG = "VerticalFullscreenPerf"
    /**
     * Delay after prepareSession before onPrepareTimeout runs; 30_000 ms is 30 seconds.
     */
    private const val PREPARED_TIMEOUT_MS = 30_000L

    enum class SessionState {
        PREPARED,
        CLAIMED_BY_FULLSCREEN,
        ATTACHED_TO_LIST,
        RETURNING_TO_DETAIL,
        CANCELLED
    }

    /**
     * The values fixed at prepare time describe where the handoff began, and the mutable fields
     * track the shared player. The return fields default to the starting values until
     * attachReturnToDetail overwrites them.
     */
    data class Session(
        val token: String,
        val articleId: Long,
        val vid: String,
        val headerArticle: VideoCardBean,
        var player: NSPlayer,
        var snapshot: Bitmap?,
        val wasPlaying: Boolean,
        val position: Long,
        val createdAt: Long,
        var state: SessionState,
        var detailDestroyed: Boolean = false,
        var firstItemClaimed: Boolean = false,
        var currentVid: String = vid,
        var returnArticleId: Long = articleId,
        var returnVid: String = vid,
        var returnPosition: Long = position,
        var shouldResumeOnReturn: Boolean = wasPlaying,
        var nestedDetailOpen: Boolean = false
    )

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Insertion order matters: ensureActiveToken takes the first key, so the oldest surviving
     * session becomes active.
     */
    private val sessions = linkedMapOf<String, Session>()
    private var activeToken: String? = null
    /**
     * Carries the token of the session that was just attached to the list; it is posted with
     * postValue, so attachToList may run off the main thread.
     */
    private val listAttachedEvent = MutableLiveData<String?>()

    // A session that was never claimed within the timeout is dropped and its player released.
    private fun onPrepareTimeout(token: String) = synchronized(this) {
        // The timeout is never removed from the handler, so by now the session may already be
        // taken or cancelled and the lookup finds nothing.
        val session = sessions[token] ?: return@synchronized
        // Only a session nobody claimed is dropped; once fullscreen owns it, the timeout leaves it
        // alone.
        if (session.state != SessionState.PREPARED) {
            return@synchronized
        }
        discardSession(session, reason = "prepare_timeout", releasePlayer = true)
    }

    /**
     * Caller must hold the lock. If the active token was removed, the oldest remaining token takes
     * its place, or null when the map is empty.
     */
    private fun ensureActiveToken() {
        if (activeToken == null || !sessions.containsKey(activeToken)) {
            activeToken = sessions.keys.firstOrNull()
        }
    }

    private fun findSession(token: String?): Session? {
        return token?.let(sessions::get)
    }

    /**
     * Runs only from the locked onPrepareTimeout. It removes the session before changing its
     * state, so lookups by token stop finding it at once.
     */
    private fun discardSession(
        session: Session,
        reason: String,
        releasePlayer: Boolean
    ) {
        sessions.remove(session.token)
        ensureActiveToken()
        session.snapshot = null
        session.state = SessionState.CANCELLED
        // Reset the player only when the pool did not take it back.
        if (releasePlayer && !PlayerPool.releasePlayer(session.player, reason)) {
            session.player.reset()
        }
        traceEvent("handoff_clear", session, "reason=$reason releasePlayer=$releasePlayer")
    }

    @Synchronized
    fun prepareSession(
        articleId: Long,
        vid: String?,
        headerArticle: VideoCardBean?,
        player: NSPlayer?,
        snapshot: Bitmap?,
        wasPlaying: Boolean,
        position: Long
    ): String? {
        // Rejects incomplete input and a header whose id differs from articleId; null means no
        // handoff was started.
        if (articleId <= 0L || vid.isNullOrEmpty() || headerArticle == null || headerArticle.id != articleId || player == null) {
            return null
        }
        val token = UUID.randomUUID().toString()
        val session = Session(
            token = token,
            articleId = articleId,
            vid = vid,
            headerArticle = headerArticle,
            player = player,
            snapshot = snapshot,
            wasPlaying = wasPlaying,
            position = position,
            createdAt = SystemClock.elapsedRealtime(),
            state = SessionState.PREPARED
        )
        sessions[token] = session
        // The newest session becomes active even when older ones are still registered.
        activeToken = token
        traceEvent("handoff_prepare", session)
        mainHandler.postDelayed({ onPrepareTimeout(token) }, PREPARED_TIMEOUT_MS)
        return token
    }

    @Synchronized
    fun claimForFullscreen(token: String?): Session? {
        val session = findSession(token) ?: return null
        // Repeated claims while CLAIMED_BY_FULLSCREEN or ATTACHED_TO_LIST return the same session
        // without changing it. After the return has begun, or after cancellation, the caller gets
        // null.
        when (session.state) {
            SessionState.PREPARED -> {
                session.state = SessionState.CLAIMED_BY_FULLSCREEN
                traceEvent("fullscreen_claim", session)
            }
            SessionState.CLAIMED_BY_FULLSCREEN,
            SessionState.ATTACHED_TO_LIST -> traceEvent("fullscreen_reclaim", session)
            SessionState.RETURNING_TO_DETAIL,
            SessionState.CANCELLED -> return null
        }
        return session
    }

    @Synchronized
    fun canClaimFirstItem(token: String?, articleId: Long, vid: String?, initialIndex: Int): Boolean {
        val session = findSession(token) ?: return false
        // The article id and vid must match those given at prepare time, and initialIndex must be
        // at least 1, so an initialIndex of 0 always yields false.
        return session.state != SessionState.RETURNING_TO_DETAIL &&
            session.state != SessionState.CANCELLED &&
            initialIndex >= 1 &&
            session.articleId == articleId &&
            TextUtils.equals(session.vid, vid)
    }

    @Synchronized
    fun claimFirstItem(token: String?, articleId: Long, vid: String?, initialIndex: Int): Session? {
        if (!canClaimFirstItem(token, articleId, vid, initialIndex)) {
            return null
        }
        // Under the same lock the check above already found the session, so this lookup only
        // retrieves it.
        val session = findSession(token) ?: return null
        // firstItemClaimed changes only which trace event is logged; both paths return the
        // session.
        val reclaim = session.firstItemClaimed
        session.firstItemClaimed = true
        traceEvent(if (reclaim) "first_item_reclaim" else "first_item_claim", session)
        return session
    }

    @Synchronized
    fun getSession(token: String?): Session? = findSession(token)

    @Synchronized
    fun getActiveToken(): String? = activeToken

    @Synchronized
    fun getActiveSession(): Session? = activeToken?.let(sessions::get)

    fun getListAttachedEvent(): MutableLiveData<String?> = listAttachedEvent

    @Synchronized
    fun getSnapshot(token: String?): Bitmap? = findSession(token)?.snapshot

    @Synchronized
    fun attachToList(token: String?, reason: String) {
        val session = findSession(token) ?: return
        // Attaching happens at most once per session and drops the snapshot, since the live player
        // is now shown in the list.
        if (session.state == SessionState.RETURNING_TO_DETAIL || session.state == SessionState.CANCELLED || session.state == SessionState.ATTACHED_TO_LIST) {
            return
        }
        session.state = SessionState.ATTACHED_TO_LIST
        session.snapshot = null
        traceEvent("list_attached", session, "reason=$reason")
        listAttachedEvent.postValue(session.token)
    }

    @Synchronized
    fun openNestedDetail(token: String?, nestedArticleId: Long, nestedVid: String?) {
        val session = findSession(token) ?: return
        if (session.state == SessionState.RETURNING_TO_DETAIL || session.state == SessionState.CANCELLED) {
            return
        }
        // Only sets a flag; the session state is left as it is.
        session.nestedDetailOpen = true
        traceEvent("nested_detail_opened", session, "nestedArticleId=$nestedArticleId nestedVid=$nestedVid")
    }

    @Synchronized
    fun handleNestedDetailReturn(token: String?) {
        val session = findSession(token) ?: return
        if (!session.nestedDetailOpen) {
            return
        }
        session.nestedDetailOpen = false
        traceEvent("nested_detail_return_handled", session)
    }

    @Synchronized
    fun isNestedDetailOpen(token: String?): Boolean = findSession(token)?.nestedDetailOpen == true

    @Synchronized
    fun attachReturnToDetail(
        token: String?,
        currentArticleId: Long,
        currentVid: String?
    ): Session? {
        val session = findSession(token) ?: return null
        // After onDetailDestroyed there is no detail screen to return to, so null is returned and
        // the session stays registered.
        if (session.detailDestroyed) {
            return null
        }

        session.returnArticleId = currentArticleId
        // An empty or null visible vid falls back to the original vid only if the article is
        // unchanged and the player still holds the original media. Example: prepared with article
        // 10 and vid "a", then the player switched to "b" and currentVid is null, so returnVid
        // becomes "".
        session.returnVid = currentVid?.takeIf { it.isNotEmpty() }
            ?: if (session.articleId == currentArticleId && TextUtils.equals(session.currentVid, session.vid)) {
                session.vid
            } else {
                ""
            }
        // The player position carries over only when the player still holds the vid being returned
        // to; otherwise playback restarts at 0.
        session.returnPosition = if (TextUtils.equals(session.currentVid, session.returnVid)) {
            session.player.getCurrentPosition()
        } else {
            0L
        }
        // playWhenReady is checked as well as isPlaying, so a player that is buffering with play
        // requested still counts as resuming.
        session.shouldResumeOnReturn = session.player.isPlaying() || session.player.getPlayer().getPlayWhenReady()
        session.state = SessionState.RETURNING_TO_DETAIL
        session.snapshot = null
        traceEvent(
            "return_detail_attached",
            session,
            "currentArticleId=$currentArticleId visibleVid=$currentVid currentVid=${session.currentVid} shouldResume=${session.shouldResumeOnReturn}"
        )
        return session
    }

    @Synchronized
    fun takeReturnToDetail(
        token: String?,
        currentArticleId: Long,
        currentVid: String?
    ): Session? {
        val session = findSession(token) ?: return null
        // Matches against the original articleId and vid, not the return values set by
        // attachReturnToDetail.
        if (session.state != SessionState.RETURNING_TO_DETAIL ||
            currentArticleId != session.articleId ||
            !TextUtils.equals(currentVid, session.vid)
        ) {
            return null
        }
        // The session leaves the registry without releasing its player; the caller receives the
        // session and takes over its player.
        sessions.remove(session.token)
        ensureActiveToken()
        traceEvent("handoff_clear", session, "reason=return_detail_taken")
        return session
    }

    @Synchronized
    fun discardSessionByToken(token: String?) {
        // Only clears the snapshot; the session stays registered with its state unchanged.
        findSession(token)?.apply {
            snapshot = null
        }
    }

    @Synchronized
    fun onDetailDestroyed(token: String?) {
        val session = findSession(token) ?: return
        session.detailDestroyed = true
        traceEvent("detail_destroyed", session)
    }

    @Synchronized
    fun updateSharedPlayerMedia(player: NSPlayer?, vid: String?) {
        if (player == null || vid.isNullOrEmpty()) return
        // Players are compared by identity. If several sessions share the player, the most
        // recently added one is updated.
        val session = sessions.values.lastOrNull { it.player === player } ?: return
        session.currentVid = vid
        traceEvent("shared_player_media_changed", session)
    }

    @Synchronized
    fun replacePlayer(oldPlayer: NSPlayer?, newPlayer: NSPlayer?, vid: String?) {
        // A null player on either side, or swapping a player for itself, changes nothing.
        if (oldPlayer == null || newPlayer == null || oldPlayer === newPlayer) {
            return
        }
        val session = sessions.values.lastOrNull { it.player === oldPlayer } ?: return
        session.player = newPlayer
        // A null or empty vid keeps the previous currentVid.
        if (!vid.isNullOrEmpty()) {
            session.currentVid = vid
        }
        traceEvent("shared_player_replaced", session, "previousPlayerHash=${oldPlayer.hashCode()}")
    }

    @Synchronized
    fun cancelSession(token: String?, reason: String, releasePlayer: Boolean = false): Session? {
        val session = findSession(token) ?: return null
        // Cancels from any state. With releasePlayer false the player is not touched, and the
        // returned session lets the caller keep using it.
        session.state = SessionState.CANCELLED
        sessions.remove(session.token)
        ensureActiveToken()
        session.snapshot = null
        if (releasePlayer && !PlayerPool.releasePlayer(session.player, reason)) {
            session.player.reset()
        }
        traceEvent("handoff_clear", session, "reason=$reason releasePlayer=$releasePlayer")
        return session
    }

    @Synchronized
    fun cancelActiveSession(reason: String, releasePlayer: Boolean = false): Session? {
        // With no active token, findSession gets null and nothing is cancelled.
        return cancelSession(activeToken, reason, releasePlayer)
    }

    @Synchronized
    fun isReturningToDetail(token: String?): Boolean = findSession(token)?.state == SessionState.RETURNING_TO_DETAIL

    @Synchronized
    fun isPlayerInUse(player: NSPlayer?): Boolean {
        // Compares by identity, so another NSPlayer instance never counts as in use.
        return player != null && sessions.values.any { it.player === player && it.state != SessionState.CANCELLED }
    }

    /**
     * Writes two log lines per event: a playback trace keyed by the return article, and a timing
     * line in the VerticalFullscreenPerf tag.
     */
    private fun traceEvent(event: String, session: Session?, extra: String = "") {
        if (session == null) return
        Log.i(
            "VideoReturnTrace",
            "event=$event article=${session.returnArticleId} currentVid=${session.currentVid} " +
                "player=${System.identityHashCode(session.player)} position=${session.player.getCurrentPosition()} " +
                "playing=${session.player.isPlaying()} paused=${session.player.isPaused()} " +
                "generation=${session.player.getTraceGeneration()} $extra"
        )
        // Cost counts from the recorded entry click when one is set (above 0), otherwise from
        // session creation. Example: click at 1000 and now 1350 gives costMs 350.
        val launchElapsed = VerticalFullscreenState.verticalFullscreenEntryClickElapsedMs
        val costMs = if (launchElapsed > 0L) {
            (SystemClock.elapsedRealtime() - launchElapsed)
        } else {
            (SystemClock.elapsedRealtime() - session.createdAt)
        }
        Logger2.log(
            TAG,
            "event=$event token=${session.token} costMs=$costMs articleId=${session.articleId} vid=${session.vid} " +
                "currentVid=${session.currentVid} playerHash=${session.player.hashCode()} state=${session.state} " +
                "savedPosition=${session.position} currentPosition=${session.player.getCurrentPosition()}" +
                if (extra.isNotEmpty()) " $extra" else ""
        )
    }
}
