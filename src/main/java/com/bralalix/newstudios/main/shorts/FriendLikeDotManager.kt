/*
 * Decides whether a red dot shows for the friend-like shorts page by comparing a server max time
 * with a per-user last-viewed time stored in CacheManager2. refresh sends a silent request for the
 * logged-in user, and pendingUserId blocks a second request for the same user while one is in
 * flight. A response stores the max time and publishes visibility through dotVisible.
 * markContentLoaded writes a viewed time chosen by FriendLikeDotPolicy and hides the dot. With no
 * valid logged-in user, both refresh and markContentLoaded reset all state. Assigning value is
 * LiveData setValue, which must run on the main thread.
 */
package com.bralalix.newstudios.main.shorts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.FriendLikeMaxTimeResult
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.CacheManager2
import com.dorrono.libs.basiclib.Logger2

/**
 * shorts/friend-like 页面小红点管理器。
 */
class FriendLikeDotManager {

    /**
     * Starts false, so the dot stays hidden until a completed query says otherwise.
     */
    private val mutableDotVisible = MutableLiveData(false)

    val dotVisible: LiveData<Boolean> = mutableDotVisible

    /**
     * Holds the user with a request in flight, or NO_USER when there is none.
     */
    private var pendingUserId: Long = NO_USER
    /**
     * Holds the user whose result is in latestMaxTime. Only that user's max time is reused by
     * markContentLoaded.
     */
    private var loadedUserId: Long = NO_USER
    private var latestMaxTime: Long = 0L

    /**
     * 小红点只反映已完成的服务端查询结果，请求返回前不会点亮。
     */
    fun refresh() {
        val userId = currentUserId() ?: run {
            reset()
            return
        }
        // Skips a refresh while a request for the same user is in flight. A refresh for a
        // different user starts a new request and overwrites pendingUserId.
        if (pendingUserId == userId) return
        pendingUserId = userId

        MagicApiRequest.builder(FriendLikeMaxTimeResult::class.java)
            .url(ApiConfig.FRIEND_LIKE_MAX_TIME)
            .setSilent(true)
            .setResponseListener { response -> onMaxTimeLoaded(userId, response) }
            .setErrorListener { error -> onMaxTimeFailed(userId, error) }
            .setFinishListener { clearPendingUser(userId) }
            .promise()
    }

    fun isDotVisible(): Boolean {
        return mutableDotVisible.value == true
    }

    /**
     * 记录已查看时间并隐藏小红点。
     */
    fun markContentLoaded() {
        val userId = currentUserId() ?: run {
            reset()
            return
        }
        // Uses the loaded max time only if it belongs to this user. Otherwise it passes 0, so
        // another account's value is never applied.
        val maxTime = if (loadedUserId == userId) latestMaxTime else 0L
        val viewedTime = FriendLikeDotPolicy.resolveViewedTime(
            currentTimeSeconds = System.currentTimeMillis() / 1000L,
            maxTimeSeconds = maxTime,
            lastViewedTimeSeconds = getLastViewedTime(userId)
        )
        // Stored in seconds under a per-user key, so each account keeps its own viewed time.
        CacheManager2.getInstance().putLong(lastViewedKey(userId), viewedTime)
        Logger2.log(LOG_TAG, "content loaded userId=$userId, viewedTime=$viewedTime")
        mutableDotVisible.value = false
    }

    private fun onMaxTimeLoaded(userId: Long, response: MagicApiResponse<*>) {
        // Drops responses that arrive after the logged-in user has changed.
        if (currentUserId() != userId) return
        // Missing data or a null maxTime counts as 0.
        val maxTime = (response.data as FriendLikeMaxTimeResult?)?.maxTime ?: 0L
        loadedUserId = userId
        latestMaxTime = maxTime
        val lastViewedTime = getLastViewedTime(userId)
        val shouldShow = FriendLikeDotPolicy.shouldShowDot(maxTime, lastViewedTime)
        Logger2.log(
            LOG_TAG,
            "check userId=$userId, maxTime=$maxTime, lastViewedTime=$lastViewedTime, show=$shouldShow"
        )
        mutableDotVisible.value = shouldShow
    }

    /**
     * A failure only logs, so the dot keeps its previous value.
     */
    private fun onMaxTimeFailed(userId: Long, error: VolleyError) {
        Logger2.log(LOG_TAG, "check failed userId=$userId, message=${error.message}")
    }

    private fun clearPendingUser(userId: Long) {
        // Clears only if the pending user is still this one, so a newer request for another user
        // stays marked as pending.
        if (pendingUserId == userId) pendingUserId = NO_USER
    }

    private fun reset() {
        pendingUserId = NO_USER
        loadedUserId = NO_USER
        latestMaxTime = 0L
        mutableDotVisible.value = false
    }

    private fun currentUserId(): Long? {
        val session = MagicSession.getInstance()
        // The id counts only when the session is logged in and the id is positive. Otherwise the
        // result is null.
        return session.userId
            .takeIf { session.isLoggedIn && it > 0L }
    }

    private fun getLastViewedTime(userId: Long): Long {
        return CacheManager2.getInstance().getLong(lastViewedKey(userId), 0L)
    }

    private fun lastViewedKey(userId: Long): String {
        return "$LAST_VIEWED_TIME_KEY_PREFIX$userId"
    }

    companion object {
        private const val LOG_TAG = "shorts_friend_like_dot"
        private const val LAST_VIEWED_TIME_KEY_PREFIX = "shorts_friend_like:last_viewed_time:"
        private const val NO_USER = -1L
    }
}
