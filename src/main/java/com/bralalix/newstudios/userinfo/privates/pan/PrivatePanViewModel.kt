/*
 * Drives a screen that browses private storage, with spaces at the root and folders inside a
 * space, creates new spaces or folders, and starts a copy into the chosen folder. Listing and
 * creation go through the repository with callbacks. Each callback is checked against a sequence
 * number and the session before it touches navigator state or LiveData, and each visible change
 * bumps changeCount. Copy progress lives in PrivatePanCopyTask, whose snapshots are mirrored into
 * copyState and the SavedStateHandle, so an unfinished copy survives recreation for the same
 * account.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.ns.module.common.bean.PrivatePanEntries
import com.ns.module.common.bean.PrivatePanEntry
import com.ns.module.common.bean.PrivatePanSpaceLimit
import com.ns.module.common.bean.PrivatePanUsage
import com.ns.module.common.http.MagicSession

internal class PrivatePanViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel(),
    MagicSession.UserEventLogin, MagicSession.UserEventLogout {

    // Incremented for every request so that stale responses are ignored.
    private var requestSeq = 0
    /**
     * Cancels the running list request.
     */
    private var cancelLoad: (() -> Unit)? = null
    /**
     * Cancels the running create or space-limit request.
     */
    private var cancelPending: (() -> Unit)? = null
    /**
     * Starts at 0, so switchUser(0) on a fresh instance returns without loading.
     */
    private var currentUserId: Long = 0

    /**
     * Captured once; isSessionValid compares the live session against it, so a different login
     * invalidates this instance.
     */
    private val userId = MagicSession.getInstance().userId
    private val mainHandler = Handler(Looper.getMainLooper())
    private val repository = PrivatePanApi(userId)
    val destinations = PrivatePanNavigator()
    private var active = true

    // Set once the account has changed; the view model stays unusable afterwards.
    private var invalidated = false

    /**
     * Only a change counter: each increment tells observers to re-read state from this view model.
     */
    val changeCount = MutableLiveData(0)
    val errorMessage = MutableLiveData<String>()
    val spaceCheckResult = MutableLiveData<Boolean?>()

    val copyState = MutableLiveData<PrivatePanCopyTask.Snapshot?>()
    private val syncController = PrivatePanCopyTask(
        repository,
        { System.currentTimeMillis() },
        { ms, action -> scheduleDelayed(ms, action) },
        ::saveCopyState
    )

    var usage: PrivatePanUsage? = null
        private set

    var isLoading: Boolean = false
        private set

    /**
     * The action is wrapped so that it runs only while the session is valid. The returned lambda
     * removes that exact runnable.
     */
    private fun scheduleDelayed(ms: Long, action: () -> Unit): () -> Unit {
        val safe = Runnable { runIfActive(action) }
        mainHandler.postDelayed(safe, ms)
        return { cancelDelayed(safe) }
    }

    private fun runIfActive(action: () -> Unit) {
        if (isSessionValid()) {
            action()
        }
    }

    private fun cancelDelayed(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    /**
     * Writes to both stores, so the UI and a recreated process see the same snapshot.
     */
    private fun saveCopyState(state: PrivatePanCopyTask.Snapshot?) {
        savedStateHandle[KEY_COPY] = state
        copyState.value = state
    }

    init {
        MagicSession.getInstance().addEventListener(this)
        val snapshot = savedStateHandle.get<PrivatePanCopyTask.Snapshot>(KEY_COPY)
        // A saved copy is resumed only for the account that started it. Any other snapshot is
        // dropped so it cannot be restored later.
        if (snapshot != null && snapshot.accountId == userId && isSessionValid()) {
            syncController.restore(snapshot)
        } else {
            savedStateHandle.remove<PrivatePanCopyTask.Snapshot>(KEY_COPY)
        }
    }

    /**
     * This is ignored while a copy is in flight. Bumping requestSeq drops late create or
     * space-check callbacks, and the limit flag is cleared so the new user's root is checked
     * again.
     */
    fun switchUser(newUserId: Long) {
        if (currentUserId == newUserId) return
        if (isCopying()) return
        if (!isSessionValid()) return
        currentUserId = newUserId
        requestSeq++
        cancelLoad?.invoke()
        cancelPending?.invoke()
        isLoading = false
        isSpaceLimitReached = false
        destinations.clear()
        loadDestinations()
    }

    /**
     * isLoading covers only create and space-check requests; listing is tracked by the navigator's
     * own loading state and sequence.
     */
    fun loadDestinations() {
        if (!isSessionValid() || isCopying() || isLoading) {
            return
        }
        cancelLoad?.invoke()
        val seq = destinations.beginLoading()
        val parent = destinations.peekNode()
        notifyChanged()
        val cb = { result: Result<PrivatePanEntries> -> onDestinationsLoaded(seq, parent, result) }
        // With no current node the root spaces are listed; otherwise the folders under that node
        // are listed.
        cancelLoad = if (parent == null) repository.listSpaces(cb) else repository.listFolders(parent, cb)
    }

    private fun onDestinationsLoaded(seq: Int, parent: PrivatePanFileNode?, result: Result<PrivatePanEntries>) {
        if (!isSessionValid()) return
        // At the root every entry with a non-blank id is kept, whatever its type. Inside a space,
        // a folder child of parent (spaceId "s1", folderId "f1") with id "f2" becomes ("s1",
        // "f2"), while a root entry with id "s2" becomes ("s2", "").
        result.fold(
            onSuccess = { item ->
                val nodes = item.list.orEmpty()
                    .filterNotNull()
                    // Inside a space only folders and untyped entries are listed.
                    .filter { (it.id?.isNotBlank() == true) && (it.type == null || it.type == "folder" || parent == null) }
                    .map { r ->
                        PrivatePanFileNode(
                            spaceId = parent?.spaceId ?: r.id!!,
                            folderId = if (parent == null) "" else r.id!!,
                            name = r.name ?: "",
                        )
                    }
                if (destinations.completeLoading(seq, nodes)) {
                    // Usage figures only come with the root listing.
                    if (parent == null) usage = item.usage
                    notifyChanged()
                }
            },
            onFailure = { error ->
                val message = error.message?.takeIf { it.isNotBlank() } ?: "加载失败"
                if (destinations.failLoading(seq, message)) {
                    // Only PrivatePanRejected failures raise errorMessage; any other failure is
                    // only recorded in the navigator.
                    if (error is PrivatePanRejected) errorMessage.value = message
                    notifyChanged()
                }
            }
        )
    }

    fun selectDestination(node: PrivatePanFileNode) {
        if (!isSessionValid() || isLoading || isCopying() || destinations.isLoading) return
        destinations.pushNode(node)
        loadDestinations()
    }

    fun goBackTo(index: Int) {
        if (isLoading || isCopying()) return
        // The running list request is cancelled only if the navigator accepted the jump back.
        if (destinations.restoreSnapshot(index)) {
            cancelLoad?.invoke()
            notifyChanged()
        }
    }

    var isSpaceLimitReached: Boolean = false
        private set

    fun checkSpaceLimit() {
        if (!canCreateFolder()) return
        // Inside a space no limit applies, so false is reported without a request.
        if (destinations.peekNode() != null) { spaceCheckResult.value = false; return }
        isLoading = true
        notifyChanged()
        val seq = ++requestSeq
        cancelPending = repository.checkSpaceLimit { result -> onSpaceCheckResult(seq, result) }
    }

    private fun onSpaceCheckResult(seq: Int, result: Result<PrivatePanSpaceLimit>) {
        // A later request or a user switch has bumped requestSeq, so this result is discarded.
        if (!isSessionValid() || seq != requestSeq) return
        isLoading = false
        result.fold(
            onSuccess = { lim ->
                when (lim.spaceOverMax) {
                    // A null flag means the server gave no answer, so creation is neither allowed
                    // nor blocked.
                    null -> { errorMessage.value = "无法确认空间数量，请稍后重试" }
                    // The flag stays set until switchUser, and it makes canCreateFolder false at
                    // the root.
                    true -> { isSpaceLimitReached = true; errorMessage.value = "当前空间数量已达上限" }
                    else -> spaceCheckResult.value = true
                }
            },
            onFailure = { e ->
                errorMessage.value = e.message?.takeIf { it.isNotBlank() } ?: "检查失败，请重试"
            }
        )
        notifyChanged()
    }

    fun createFolder(name: String, atSpace: Boolean) {
        val trimmed = name.trim()
        // For example, "  Trip  " trims to 4 characters and passes, while 31 characters are
        // rejected. atSpace must be true exactly when the navigator is at the root.
        if (!canCreateFolder() || trimmed.isEmpty() || trimmed.length > 30 || atSpace != (destinations.peekNode() == null)) return
        val parent = destinations.peekNode()
        val seq = ++requestSeq
        isLoading = true
        notifyChanged()
        val callback = { result: Result<PrivatePanEntry> -> onDestinationCreated(seq, parent, trimmed, result) }
        cancelPending = if (parent == null) repository.createSpace(trimmed, callback) else repository.createFolder(parent, trimmed, callback)
    }

    private fun onDestinationCreated(
        seq: Int,
        parent: PrivatePanFileNode?,
        expectedName: String,
        result: Result<PrivatePanEntry>,
    ) {
        if (!isSessionValid() || seq != requestSeq) return
        // This is cleared before selectDestination below, whose guard would otherwise refuse to
        // open the new node.
        isLoading = false
        result.fold(
            onSuccess = { created ->
                val id = created.id?.takeIf { it.isNotBlank() }
                if (id == null) {
                    errorMessage.value = "未收到新建位置信息，请刷新目录查看"
                } else {
                    // The node is built the same way as a listed entry. The typed name is used if
                    // the server returns none.
                    val node = PrivatePanFileNode(parent?.spaceId ?: id, if (parent == null) "" else id, created.name ?: expectedName)
                    // The new node goes to the top of the current children and is then opened at
                    // once.
                    destinations.children.add(0, node)
                    selectDestination(node)
                }
            },
            onFailure = { error ->
                errorMessage.value = error.message?.takeIf { it.isNotBlank() } ?: "创建失败，请重试"
            }
        )
        notifyChanged()
    }

    /**
     * Unresolved can hold even when nothing is in flight, unlike isCopying.
     */
    fun hasPendingCopy(): Boolean = syncController.snapshot()?.isUnresolved == true

    fun setSyncEnabled(enabled: Boolean) {
        if (isSessionValid()) {
            syncController.setAttached(enabled)
        } else if (syncController.snapshot() != null) {
            resetOnAccountChange()
        }
    }

    fun pauseSync() {
        if (isSessionValid()) syncController.retry()
    }

    fun startSync() {
        if (!canCopy()) return
        // Both the session's user and the selected user are passed, together with the path from
        // root to the chosen folder.
        syncController.startCopy(userId, currentUserId, destinations.nodes.toList())
    }

    fun cancelSync() {
        syncController.cancelIfUnfinished()
    }

    fun canOperate() = isSessionValid()
    /**
     * A copy needs a selected space or folder; at the root it is refused.
     */
    fun canCopy() = isSessionValid() && !isCopying() && !isLoading && destinations.isReady &&
        !destinations.isLoading && destinations.peekNode() != null
    fun canCreateFolder() = isSessionValid() && !isCopying() && !isLoading && destinations.isReady &&
        !destinations.isLoading && (destinations.peekNode() != null || !isSpaceLimitReached)
    fun isCopying() = syncController.snapshot()?.isInFlight == true

    /**
     * The session must be logged in as the same user captured at construction.
     */
    private fun isSessionValid() = active && !invalidated && MagicSession.getInstance().isLoggedIn()
        && MagicSession.getInstance().userId == userId

    private fun notifyChanged() {
        if (active) {
            changeCount.value = (changeCount.value ?: 0) + 1
        }
    }

    override fun onCleared() {
        active = false
        // The snapshot is read before release, and it is saved so that a recreated view model can
        // restore it in init.
        val state = syncController.snapshot()
        syncController.release()
        savedStateHandle[KEY_COPY] = state
        repository.shutdown()
        // Drops any delayed copy actions still queued on the main thread.
        mainHandler.removeCallbacksAndMessages(null)
        MagicSession.getInstance().removeEventListener(this)
    }

    override fun onUserLogin() {
        // A login event for the same user leaves this instance usable.
        if (!isSessionValid()) resetOnAccountChange()
    }

    override fun onUserLogout() = resetOnAccountChange()

    private fun resetOnAccountChange() {
        // This is never cleared, so the instance stays unusable for the rest of its life. Bumping
        // requestSeq drops late create and check callbacks.
        invalidated = true
        requestSeq++
        repository.cancel()
        syncController.reset()
        destinations.clear()
        isLoading = false
        // Clears any pending space-check result, so no dialog opens after the reset.
        spaceCheckResult.value = null
        errorMessage.value = "账号已变更，请重新打开私密视频列表"
        notifyChanged()
    }

    companion object {
        private const val KEY_COPY = "copy"
    }
}
