/*
 * Holds one app-wide recent share target list for the logged-in account and publishes each change
 * through recentTargetEvent. The actual state lives in a ShareTargetCache, fed with the current
 * account id and a publish callback. Callers take a version from getCacheVersion before loading,
 * then pass it to updateRecentTargets. invalidate or an account switch in between makes that
 * update stale, so it is dropped.
 */
package com.ns.module.common.share

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ns.module.common.bean.ShareRecentTarget
import com.ns.module.common.http.MagicSession

object RecentShareTargets {

    private val targetsEvent = MutableLiveData<List<ShareRecentTarget>?>()
    private val cache = ShareTargetCache(::loadCurrentAccountId, ::publishTargets)

    private fun loadCurrentAccountId(): Long? {
        val magic = MagicSession.getInstance()
        // Null when logged out, which makes the cache reject every update.
        return if (magic.isLoggedIn) magic.user?.id else null
    }

    private fun publishTargets(targets: List<ShareRecentTarget>) {
        // Uses setValue, so it must run on the main thread, which is why the callers are marked
        // MainThread.
        targetsEvent.value = targets
    }

    @JvmField
    val recentTargetEvent: LiveData<List<ShareRecentTarget>?> = targetsEvent

    @JvmStatic
    @MainThread
    fun getCacheVersion(): Long = cache.nextVersion()

    @JvmStatic
    @MainThread
    fun getRecentTargets(): List<ShareRecentTarget> = cache.getTargets()

    @JvmStatic
    @MainThread
    fun invalidate() {
        cache.reset()
    }

    @JvmStatic
    @MainThread
    fun updateRecentTargets(version: Long, targets: List<ShareRecentTarget> ) {
        cache.update(version, targets)
    }

    @JvmStatic
    fun refreshRecentTargets() {
        // Off the main thread, the call is reposted to the main looper and rerun there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post(::retryRefresh)
            return
        }
        // Read for its side effect: an account change is detected here and publishes an empty
        // list.
        cache.getTargets()
        if (MagicSession.getInstance().isLoggedIn) {
            ShareIMEvents.fetchIMRecentEvent.postValue(true)
        }
    }

    private fun retryRefresh() {
        refreshRecentTargets()
    }
}
