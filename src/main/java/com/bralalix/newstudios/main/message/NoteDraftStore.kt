/*
 * Caches per-user mute statuses for the logged-in account and decides whether messages, quotes or
 * sends are hidden or blocked. Each read through status() also queues a throttled refresh. Queued
 * ids are gathered for 100 ms on the main looper, then fetched through BatchUserLoader in batches
 * of up to 50 ids. Callbacks check the generation counter and the current account, so results for
 * a previous account are dropped. Listeners run when a fetched mute flag changes, when a quote
 * sender is resolved, or after reset.
 */
package com.bralalix.newstudios.main.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import com.ns.module.common.bean.BatchUserBean
import com.ns.module.common.bean.NSIMQuoteCloudData
import com.ns.module.common.bean.UserGroupBeanV2
import com.ns.module.common.http.BatchUserLoader
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.VipState
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.instantmsg.IMException
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.function.Consumer

object NoteDraftStore {
    /**
     * Freshness window in elapsedRealtime milliseconds, used both for cached statuses and for
     * throttling requests.
     */
    const val TTL = 60_000L

    private val statuses = MuteStatusStore()
    /**
     * Last lookup time per id. refreshObserved refetches only ids seen within two TTLs.
     */
    private val observed = ConcurrentHashMap<String, Long>()
    private val requestedAt = ConcurrentHashMap<String, Long>()
    private val main = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArraySet<Runnable>()

    private var account = ""

    // Bumped whenever the account changes so that callbacks of older requests are ignored.
    @Volatile
    private var generation = 0
    private var scheduled = false
    /**
     * Ids with a request in progress, mapped to the completions waiting on it. A second fetch of
     * the same id waits on that request instead of sending again.
     */
    private val inFlight = ConcurrentHashMap<String, MutableList<Runnable>>()
    private val pending = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    private val quoteSenders = ConcurrentHashMap<String, String>()
    /**
     * Quote keys whose sender lookup has started, so each key is looked up only once. An error
     * removes the key, which allows a retry.
     */
    private val quoteRequests = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    @JvmStatic
    fun refreshStatus(id: String?, keepVisible: Boolean, result: Consumer<Boolean>) {
        // The account is captured before posting. If it changes before the post runs, the caller
        // gets false rather than a result for another user.
        val account = currentAccount()
        main.post {
            if (account != currentAccount()) {
                result.accept(false)
                return@post
            }
            // Fetches the own status and, unless keepVisible is set, the target's status before
            // answering.
            fetchStatuses(listOfNotNull(currentAccount(), if (keepVisible) null else id), force = false) {
                deliverResult(result, id, keepVisible)
            }
        }
    }

    @JvmStatic
    fun bannedException(): IMException {
        return IMException(120001, "您已被系统禁言")
    }

    @JvmStatic
    fun isMessageMuted(message: V2TIMMessage?): Boolean {
        return message != null && run {
            val inGroup = !message.groupID.isNullOrEmpty()
            // Own messages and those with element type 9 are never hidden. For the peer check, own
            // messages use the conversation userID and all others use the sender.
            val isSelf = message.isSelf || message.sender == currentAccount()
            val isSystem = message.elemType == 9
            MuteRules.isMessageHidden(
                isSelf, isSystem,
                status(message.sender)?.muted,
                inGroup,
                isTimestampValid(currentAccount()),
                isTimestampValid(if (message.isSelf) message.userID else message.sender),
            )
        }
    }

    @JvmStatic
    fun isBeanMuted(bean: IMMessageBean?): Boolean {
        // Beans that carry a visibility quote are judged by the quoted sender. All other beans are
        // judged by their message.
        return if (bean?.visibilityQuote != null) {
            isQuoteMuted(bean.visibilityQuote, bean.visibilityPeer, bean.isVisibilityGroup)
        } else {
            isMessageMuted(bean?.timMessage)
        }
    }

    @JvmStatic
    fun isQuoteMuted(data: NSIMQuoteCloudData?, peer: String?, inGroup: Boolean): Boolean {
        if (data == null) return false
        // Keys such as group:123:abc keep the same message id apart across conversations and
        // conversation kinds.
        val key = "${if (inGroup) "group" else "peer"}:$peer:${data.msgId}"
        val id = data.senderId ?: quoteSenders[key]
        // While the sender is unknown, a lookup starts and this call reports not hidden. With a
        // null id, status() returns null, so isMessageHidden gets a null mute flag.
        if (id.isNullOrBlank()) {
            if (!data.msgId.isNullOrBlank() && quoteRequests.add(key)) {
                val requestGeneration = generation
                V2TIMManager.getMessageManager()
                    .findMessages(listOf(data.msgId), object : V2TIMValueCallback<List<V2TIMMessage>> {
                        override fun onSuccess(messages: List<V2TIMMessage>?) {
                            main.post {
                                // A result that arrives after an account change is dropped.
                                // Otherwise the sender is cached, its status is queued, and
                                // listeners rerun so views query again.
                                if (requestGeneration == generation && account == currentAccount()) {
                                    messages?.firstOrNull()?.sender?.let {
                                        quoteSenders[key] = it
                                        requestStatusRefresh(it)
                                        listeners.toList().forEach(Runnable::run)
                                    }
                                }
                            }
                        }

                        override fun onError(code: Int, desc: String?) {
                            quoteRequests.remove(key)
                        }
                    })
            }
        }
        return MuteRules.isMessageHidden(
            id == currentAccount(),
            false,
            status(id)?.muted,
            inGroup,
            isTimestampValid(currentAccount()),
            isTimestampValid(peer),
        )
    }

    @JvmStatic
    fun isSelfMuted(): Boolean {
        return status(currentAccount())?.muted == true
    }

    /**
     * Passes the id as a Long to VipState.isVipId, using 0 when the id is null or not numeric.
     */
    private fun isTimestampValid(id: String?): Boolean {
        return VipState.isVipId(id?.toLongOrNull() ?: 0L)
    }

    @JvmStatic
    fun requestStatusRefresh(id: String?) {
        if (id.isNullOrBlank() || id.toLongOrNull() == null) return
        // The lookup time is recorded even when the request is throttled below, which keeps the id
        // eligible for refreshObserved.
        observed[id] = SystemClock.elapsedRealtime()
        // A missing entry defaults to -TTL, so a first request always passes. For example, an id
        // requested at 10_000 ms and checked at 40_000 ms differs by 30_000, which is below
        // 60_000, so it is skipped.
        if (SystemClock.elapsedRealtime() - (requestedAt[id] ?: -TTL) < TTL) {
            return
        }
        val requestGeneration = generation
        main.post { schedulePending(requestGeneration, id) }
    }

    private fun schedulePending(requestGeneration: Int, id: String) {
        if (requestGeneration != generation) return
        pending += id
        if (scheduled) return
        scheduled = true
        // Collect ids for a short while and fetch them in one batch.
        main.postDelayed({
            // Cleared before fetching, so ids that arrive during the fetch open a new window.
            scheduled = false
            val ids = pending.toList()
            pending.clear()
            fetchStatuses(ids, force = false) {}
        }, 100)
    }

    private fun fetchStatuses(ids: List<String>, force: Boolean, callback: Runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post { fetchStatuses(ids, force, callback) }
            return
        }
        // Runs first on an account switch, so statuses of the old account cannot pass the
        // staleness filter.
        resetIfNeeded()
        val chunks = ids
            .distinct()
            .filter { it.toLongOrNull() != null }
            .filter { force || SystemClock.elapsedRealtime() - (statuses[it]?.at ?: -TTL) >= TTL }
        if (chunks.isEmpty()) {
            callback.run()
            return
        }

        val generation = generation
        // Decremented once per id, whether fetched here or already in flight. The callback runs
        // after the last id completes, and only for the same generation and account.
        var remainingBatches = chunks.size
        val completion = Runnable {
            remainingBatches -= 1
            if (remainingBatches == 0 && generation == this.generation && account == currentAccount()) {
                callback.run()
            }
        }
        val queued = ArrayList<String>(chunks.size)
        chunks.forEach { id ->
            val waiters = inFlight[id]
            // This id is already being fetched, so the completion waits on that request instead of
            // sending a new one.
            if (waiters != null) {
                waiters += completion
                return@forEach
            }

            inFlight[id] = mutableListOf(completion)
            queued += id
        }

        // Ids are sent as comma-joined batches of at most 50. For example, 120 ids give batches of
        // 50, 50 and 20.
        queued.chunked(50).forEach { chunk ->
            chunk.forEach { requestedAt[it] = SystemClock.elapsedRealtime() }
            BatchUserLoader.create(chunk.joinToString(","))
                .setSuccessListener { response ->
                    main.post {
                        if (generation == this.generation && account == currentAccount()) {
                            var isMuteChanged = false
                            (response.data as BatchUserBean?)?.list?.forEach { bean ->
                                val groups = bean.user_groups ?: return@forEach
                                val id = bean.id.toString()
                                isMuteChanged = statuses.update(
                                    id,
                                    groups.map(UserGroupBeanV2::group_code),
                                    SystemClock.elapsedRealtime(),
                                ) || isMuteChanged
                            }
                            // Listeners run once per response, and only if some mute flag changed.
                            if (isMuteChanged) {
                                listeners.toList().forEach(Runnable::run)
                            }
                        }
                        // Called on success and on error alike, so waiting completions are
                        // released either way.
                        finish(generation, chunk)
                    }
                }
                .setErrorListener { main.post { finish(generation, chunk) } }
                .setShouldCache(true)
                .launchBatch()
        }
    }

    private fun finish(requestGeneration: Int, ids: List<String>) {
        // Stale batches release nothing, because the account switch already cleared inFlight.
        if (requestGeneration != generation || account != currentAccount()) return
        ids.forEach { id ->
            inFlight.remove(id)?.toList()?.forEach(Runnable::run)
        }
    }

    @JvmStatic
    fun refreshMessages(messages: List<V2TIMMessage>, done: Runnable) {
        val account = currentAccount()
        // refreshSenders drops the work if the account changed before the post ran, and in that
        // case done never runs.
        main.post { refreshSenders(account, messages, done) }
    }

    private fun refreshSenders(account: String, messages: List<V2TIMMessage>, callback: Runnable) {
        if (account != currentAccount()) return
        fetchStatuses(
            messages
                .mapNotNull(V2TIMMessage::getSender)
                .minus(account)
                .distinct(),
            force = false,
            callback,
        )
    }

    @JvmStatic
    fun refreshObserved(force: Boolean) {
        resetIfNeeded()
        // Only ids looked up within two TTLs (120_000 ms) are refreshed. Setting force skips the
        // staleness filter in fetchStatuses.
        val fresh = observed.filter { SystemClock.elapsedRealtime() - it.value < TTL * 2 }
        fetchStatuses(
            fresh.keys.filter { it != currentAccount() }.distinct(),
            force,
        ) {}
    }

    @JvmStatic
    fun toastIfSelfMuted(context: Context): Boolean {
        if (!isSelfMuted()) return false
        showBlockedToast(context)
        return true
    }

    @JvmStatic
    fun toastIfBeanMuted(context: Context, bean: IMMessageBean?): Boolean {
        if (!isBeanMuted(bean)) return false
        showBlockedToast(context)
        return true
    }

    @JvmStatic
    fun toastIfMuted(context: Context, target: String?, inGroup: Boolean): Boolean {
        val muted = isMutedFor(target, inGroup)
        if (muted) {
            showBlockedToast(context)
        }
        return muted
    }

    @JvmStatic
    fun addListener(listener: Runnable) {
        listeners += listener
    }

    @JvmStatic
    fun removeListener(listener: Runnable) {
        listeners -= listener
    }

    @JvmStatic
    fun reset() {
        synchronized(this) {
            account = ""
            // The generation is bumped under the same lock that resetIfNeeded uses, so every
            // pending callback drops its result.
            generation++
            statuses.clear()
            observed.clear()
            requestedAt.clear()
            pending.clear()
            inFlight.clear()
            quoteSenders.clear()
            quoteRequests.clear()
        }
        main.post { notifyListeners() }
    }

    private fun notifyListeners() {
        listeners.toList().forEach(Runnable::run)
    }

    @JvmStatic
    fun showBlockedToast(context: Context) {
        Toast.makeText(context, MuteRules.BLOCKED, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun isMutedFor(target: String?, inGroup: Boolean): Boolean {
        // Decided by the own mute flag, not the target's. For example, muted, not in a group and a
        // target passing isTimestampValid gives false.
        return MuteRules.isSuppressed(status(currentAccount())?.muted, inGroup, isTimestampValid(target))
    }

    private fun deliverResult(callback: Consumer<Boolean>, id: String?, keepVisible: Boolean) {
        callback.accept(!isMutedFor(id, keepVisible))
    }

    private fun status(id: String?): MuteStatusStore.Status? {
        resetIfNeeded()
        if (id.isNullOrBlank()) return null
        // Every read also queues a throttled refresh, which keeps looked-up statuses fresh.
        requestStatusRefresh(id)
        val status = statuses[id]
        if (status != null) return status
        // Other users with no cached status count as unmuted until fetched. The own fallback below
        // is not stored, so a fetch still happens.
        if (id != currentAccount()) return null
        // Until the own status is fetched, fall back to the groups of the logged-in user.
        return MagicSession.getInstance().user?.userGroups
            ?.let { groups ->
                MuteStatusStore.Status(groups.any { it.groupCode == MuteRules.GROUP_CODE }, 0)
            }
    }

    /**
     * Called on every read and fetch. When the account differs from the cached one, it bumps
     * generation and clears every cache, as reset does.
     */
    private fun resetIfNeeded(): Unit = synchronized(this) {
        val id = currentAccount()
        if (account == id) return

        account = id
        generation++
        statuses.clear()
        observed.clear()
        requestedAt.clear()
        pending.clear()
        inFlight.clear()
        quoteSenders.clear()
        quoteRequests.clear()
    }

    @JvmStatic
    fun currentAccount(): String {
        return MagicSession.getInstance().user?.id?.toString().orEmpty()
    }
}
