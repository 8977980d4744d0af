/*
 * Queues, runs and tracks uploads (type 0) and downloads (type 1) whose state lives in a database
 * table, one row per task keyed by entry id and owner account. Public calls post work to a single
 * control thread, which alone touches the DAO, the callback map, the cleanup set and the queue
 * flags. Transfers and file cleanups run on a worker pool and hop back to the control thread,
 * often blocking on it, to record each step. Each run is an ActiveTransfer tied to the row's
 * generation, and DAO writes that take a generation are checked to hit one row, so a stopped run
 * cannot overwrite a newer one. Results reach per-task callbacks and change listeners on the main
 * thread; a finished run releases its slot, triggers cleanup and calls resumeQueue to start more
 * tasks.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.database.SQLException
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.ns.module.common.bean.DndShareDownloadParams
import com.ns.module.common.bean.DndShareUploadParams
import com.bralalix.newstudios.MainApp
import com.bralalix.newstudios.dndshare.DndShareTransferEntity as DndShareItem
import com.bralalix.newstudios.dndshare.TransferMetrics as DndShareProgress
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

object DndShareTransferManager {
    /**
     * Called on the main thread from notifyListeners, at most once per 100 ms burst of changes,
     * with no detail of what changed; listeners reload what they need.
     */
    interface ChangeListener {
        fun onTransfersChanged()
    }

    /**
     * One item for enqueueBatchDownload; spaceId and fileId are stored as the download's source
     * ids so resolveDownloadUrl can fetch a fresh address when the stored one cannot be resumed,
     * and a negative totalBytes is stored as 0.
     */
    data class QueuedDownload(
        val name: String,
        val url: String,
        val destination: DndShareDownloader.DownloadDestination,
        val thumbnail: String?,
        val spaceId: String,
        val fileId: String,
        val totalBytes: Long = 0L,
    )

    /**
     * One run of a task. The generation is copied from the row when the run starts, and the
     * manager compares instances by identity in the active map, so a restarted task gets a new
     * instance and callbacks from the old one are ignored.
     */
    private class ActiveTransfer(val generation: Long, val type: Int) {
        @Volatile
        var cancelled = false

        // Set once the uploader has been started for this transfer.
        @Volatile
        var targetReady = false
        /**
         * Written only on the control thread by finishUploadSession; together with targetReady it
         * decides whether finishTask may release the slot or must wait for the upload session to
         * end.
         */
        var uploadFinished = false

        // Set once the final result has been delivered.
        var persistent = false

        /**
         * Assigned only after the uploader has started, so cancel() may find it null; startUpload
         * checks the cancelled flag again after assigning it to cover that gap.
         */
        @Volatile
        var uploader: DndShareUploader.UploadTask? = null

        /**
         * Same pattern as uploader: startDownload assigns it after runDownload returns and cancels
         * it at once if the run was cancelled meanwhile.
         */
        @Volatile
        var downloadTask: DndShareTransferSource.DownloadHandle? = null

        @Volatile
        var future: Future<*>? = null
        /**
         * Fed from updateProgress on the control thread; its sample gives the speed stored in
         * progressSnapshot.
         */
        val speedTracker = TransferSpeedTracker()
        /**
         * These two throttle fields are read and written only inside synchronized(transfer) in
         * onProgressUpdate; lastReportedBytes keeps the total passed with the last accepted
         * report, and -1 means none yet.
         */
        var lastReportTime = 0L
        var lastReportedBytes = -1L

        fun isCancelled(): Boolean = cancelled

        /**
         * The flag is set first so that every later ensureActive on a worker throws, then any
         * handle already assigned is told to stop; the transfer stays in the active map until
         * finishTask or finishUploadSession releases it.
         */
        fun cancel() {
            cancelled = true
            uploader?.cancelUpload()
            downloadTask?.cancel()
        }

        /**
         * Written on the control thread by updateProgress and read from any thread by progressOf,
         * hence volatile; null until the first accepted progress report.
         */
        @Volatile
        var progressSnapshot: DndShareProgress? = null
    }


    /**
     * The one thread that serialises all state changes. Code running here must never call
     * runOnControlAndWait, since waiting on a task queued behind the current one on a
     * single-thread executor would never return.
     */
    private val control: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Runs transfer bodies, source copies and cleanups; these block on the control thread whenever
     * they record progress in the database.
     */
    private val workers: ExecutorService = Executors.newCachedThreadPool()

    /**
     * Read and written only on the control thread; while true, resumeQueue starts nothing until
     * initialize clears it.
     */
    private var queuesSuspended = false

    private val main = Handler(Looper.getMainLooper())

    /**
     * Copy-on-write so listeners can be added or removed from any thread while notifyListeners
     * iterates on the main thread.
     */
    private val listeners = CopyOnWriteArraySet<ChangeListener>()

    /**
     * Becomes true only after a callback is registered, which happens only on API 24 and later; on
     * older systems every call checks again and registers nothing.
     */
    private var networkRegistered = false

    /**
     * Entry id to its current run. Concurrent because workers and UI calls read it while the
     * control thread changes it; an entry stays here after cancel until its release runs.
     */
    private val active = ConcurrentHashMap<String, ActiveTransfer>()

    /**
     * Keyed by account and entry id so sessions of different accounts never mix; filled from the
     * persisted session in startTask or created in startUpload, and removed by
     * cleanupTaskResources.
     */
    private val uploadSessions = ConcurrentHashMap<Pair<String, String>, MultipartUploadSession>()

    /**
     * Replaced as a whole by loadTasks; maps entry id to the generation it was read at and the
     * byte progress of a download that was not running then.
     */
    @Volatile
    private var stoppedDownloads: Map<String, Pair<Long, DndShareProgress>> = emptyMap()

    /**
     * True while a listener notification is posted but not yet run, which lets scheduleNotify
     * collapse bursts into one.
     */
    private val changeQueued = AtomicBoolean()

    /**
     * Touched only on the control thread; notifyCallback removes an entry when it delivers, so
     * each callback fires at most once.
     */
    private val callbacks = mutableMapOf<String, (Result<Uri>) -> Unit>()

    /**
     * Entry ids whose cleanup is in flight, used only on the control thread to stop a second
     * cleanup of the same task.
     */
    private val cleaning = mutableSetOf<String>()

    /**
     * Once set, nothing here clears it: resumeQueue starts nothing, loadTasks fails and startTask
     * throws for as long as the object lives.
     */
    @Volatile
    private var databaseError: Throwable? = null

    private fun getDao() = DndShareTransferDb.getDatabase().getTransferDao()

    private fun getContext(): Context = MainApp.getInstance().applicationContext

    /**
     * Empty when no user is signed in; callers treat a blank id as signed out and as owning no
     * task.
     */
    private fun getCurrentAccountId(): String {
        val id = DndShareSession.getUser()?.id.orEmpty()
        return id
    }

    /**
     * All steps run on the control thread, so the suspension flag is cleared and the queue resumed
     * in order after any suspendQueues posted earlier.
     */
    fun initialize(context: Context) {
        postControlTask {
            val appContext = context.applicationContext
            registerNetworkCallback(appContext)
            queuesSuspended = false
            resumeQueue()
        }
    }

    /**
     * After a login the queues start again for the signed-in account, as at initialisation: its
     * auto-resumable tasks are picked up once the control thread runs.
     */
    fun resumeAfterLogin(context: Context) {
        initialize(context)
    }

    /**
     * Each running row's generation is bumped with its status and autoResume unchanged, so later
     * conditional writes from the cancelled run no longer match. The runs stay in the active map
     * until their own finish tasks release them.
     */
    fun suspendQueues() {
        postControlTask {
            queuesSuspended = true
            for ((entryId, transfer) in active) {
                getDao().findById(entryId)?.let {
                    getDao().bumpGeneration(entryId, it.status, it.autoResume, System.currentTimeMillis())
                }
                transfer.cancel()
                notifyCallback(entryId, Result.failure<Unit>(CancellationException("账号已切换")))
            }
            scheduleNotify()
        }
    }

    fun addChangeListener(listener: ChangeListener) {
        listeners.add(listener)
    }

    fun removeChangeListener(listener: ChangeListener) {
        listeners.remove(listener)
    }

    fun isDatabaseUnavailable(): Boolean = databaseError != null || DndShareTransferDb.isUnavailable()

    /**
     * The generation check keeps an item read before a restart from being reported as running
     * under the newer run.
     */
    fun isRunning(item: DndShareItem): Boolean {
        val transfer = active[item.entryId]
        return transfer != null && transfer.generation == item.generation && !transfer.isCancelled()
    }

    /**
     * A running run's snapshot wins; otherwise the value loadTasks saved is used, but only if the
     * item is still at that generation. For example a snapshot sampled at 10000 ms read at 12500
     * ms is 2500 ms old, so it comes back with speed 0.
     */
    fun progressOf(item: DndShareItem): DndShareProgress? {
        active[item.entryId]
            ?.takeIf { it.generation == item.generation && !it.isCancelled() }
            ?.progressSnapshot
            ?.let { snapshot ->
                // A snapshot that has not been refreshed recently no longer reports a speed.
                return if (SystemClock.elapsedRealtime() - snapshot.sampledAt >= 2000L) {
                    snapshot.copy(snapshot.bytes, snapshot.total, 0L, snapshot.sampledAt)
                } else {
                    snapshot
                }
            }
        stoppedDownloads[item.entryId]
            ?.takeIf { it.first == item.generation }
            ?.let { return it.second }
        return null
    }

    /**
     * Adds a row of type 1 with status 2 and the error message but no url or params, so the
     * failure shows in the list without anything to run.
     */
    fun recordFailedDownload(name: String, error: Throwable) {
        postControlTask {
            getDao().insert(
                DndShareItem(
                    id = UUID.randomUUID().toString(),
                    type = 1,
                    name = name,
                    status = 2,
                    errorMessage = error.message.orEmpty(),
                    accountId = getCurrentAccountId(),
                )
            )
            scheduleNotify()
        }
    }

    /**
     * Three passes on the control thread: rows marked for deletion get full cleanup and row
     * deletion, while completed downloads and uploads that still hold resources get resource
     * cleanup and keep their row. Active entries are skipped because releaseActive handles them
     * when their run ends.
     */
    fun cleanupPendingTasks(context: Context) {
        postControlTask {
            getDao().listPendingCleanup()
                .filter { !active.containsKey(it.entryId) }
                .forEach(::scheduleCleanup)
            getDao().listCompletedDownloadResources()
                .filter { !active.containsKey(it.entryId) && !it.pendingCleanup }
                .forEach(::scheduleResourceCleanup)
            getDao().listCompletedUploadResources()
                .filter { !active.containsKey(it.entryId) && !it.pendingCleanup }
                .forEach(::scheduleResourceCleanup)
        }
    }

    /**
     * Returns the new id at once; the row is written later on the control thread. The account is
     * read on the caller's thread and read again there, so a sign-out or switch in between fails
     * the request instead of filing it under another account.
     */
    fun enqueueDownload(
        context: Context,
        url: String,
        fileName: String,
        destination: DndShareDownloader.DownloadDestination,
        thumbnail: String? = null,
        totalBytes: Long = 0L,
        callback: ((Result<Uri>) -> Unit)? = null,
    ): String {
        val entryId = UUID.randomUUID().toString()
        val accountId = getCurrentAccountId()
        postControlTask {
            // Registered before the account check so that a rejection is delivered through the
            // same callback.
            if (callback != null) callbacks[entryId] = callback
            if (accountId.isBlank() || accountId != getCurrentAccountId()) {
                notifyCallback(entryId, Result.failure<Uri>(IOException("请登录后下载")))
                notifyError("请登录后下载")
                return@postControlTask
            }
            val placement = DndShareJsonCodec.toKindAndPath(destination)
            val params = DndShareJsonCodec.downloadParamsToJson(
                DndShareDownloadParams(
                    url = url,
                    fileName = fileName,
                    kind = placement.first,
                    treeUri = placement.second,
                    parents = (destination as? DndShareDownloader.DownloadDestination.TreeDestination)
                        ?.parents.orEmpty(),
                )
            )
            // The row starts with autoResume true; resumeQueue, called right after, decides
            // whether it may start now.
            getDao().insert(
                DndShareItem(
                    id = entryId,
                    type = 1,
                    name = fileName,
                    uri = url,
                    thumbnail = thumbnail.orEmpty(),
                    totalBytes = totalBytes.coerceAtLeast(0L),
                    params = params,
                    accountId = accountId,
                    autoResume = true,
                )
            )
            scheduleNotify()
            resumeQueue()
        }
        return entryId
    }

    /**
     * Runs directly on the control executor instead of postControlTask, so a failure goes to the
     * caller's callback; only an SQLException also marks the database unavailable.
     */
    fun enqueueBatchDownload(
        owner: String,
        items: List<QueuedDownload>,
        callback: (Result<Unit>) -> Unit,
    ) = control.execute {
        val result = runCatching {
            if (owner.isBlank() || owner != getCurrentAccountId()) {
                throw IllegalStateException("账号已切换，请重新下载")
            }
            // All rows of one batch share the same creation and update time.
            val createdAt = System.currentTimeMillis()
            val entries = items.map { item ->
                val placement = DndShareJsonCodec.toKindAndPath(item.destination)
                DndShareItem(
                    id = UUID.randomUUID().toString(),
                    type = 1,
                    name = item.name,
                    uri = item.url,
                    thumbnail = item.thumbnail.orEmpty(),
                    totalBytes = item.totalBytes.coerceAtLeast(0L),
                    params = DndShareJsonCodec.downloadParamsToJson(
                        DndShareDownloadParams(
                            url = item.url,
                            fileName = item.name,
                            kind = placement.first,
                            treeUri = placement.second,
                            parents = (item.destination as? DndShareDownloader.DownloadDestination.TreeDestination)
                                ?.parents.orEmpty(),
                            sourceSpaceId = item.spaceId,
                            sourceFileId = item.fileId,
                        )
                    ),
                    createdAt = createdAt,
                    updatedAt = createdAt,
                    accountId = owner,
                    autoResume = true,
                )
            }
            getDao().insertAll(entries)
            scheduleNotify()
        }
        result.exceptionOrNull()?.let { if (it is SQLException) setDatabaseError(it) }
        main.post { callback(result) }
        // Resuming is posted as a separate control task, after the callback has been queued on the
        // main thread.
        if (result.isSuccess) postControlTask { resumeQueue() }
    }

    /**
     * Unlike downloads there is no result callback; progress and outcome are seen only through the
     * rows and change listeners.
     */
    fun enqueueUpload(
        context: Context,
        uri: Uri,
        spaceId: String,
        folderId: String,
        folderName: String = "",
    ): String {
        val entryId = UUID.randomUUID().toString()
        val accountId = getCurrentAccountId()
        postControlTask {
            if (accountId.isBlank() || accountId != getCurrentAccountId()) {
                notifyError("请登录后上传")
                return@postControlTask
            }
            val appContext = context.applicationContext
            // Runs the content-resolver query on the control thread, so a slow provider delays
            // every queued control task.
            val (fileName, totalBytes) = queryFileInfo(appContext, uri)
            val params = DndShareJsonCodec.uploadParamsToJson(
                DndShareUploadParams(spaceId, folderId, folderName)
            )
            getDao().insert(
                DndShareItem(
                    id = entryId,
                    type = 0,
                    name = fileName,
                    uri = uri.toString(),
                    thumbnail = uri.toString(),
                    totalBytes = totalBytes,
                    params = params,
                    accountId = accountId,
                    autoResume = true,
                )
            )
            scheduleNotify()
            resumeQueue()
        }
        return entryId
    }

    /**
     * Runs on the control thread and reports on the main thread. Any exception here, not only an
     * SQL one, passes through setDatabaseError.
     */
    fun loadTasks(type: Int, callback: (Result<List<DndShareItem>>) -> Unit) {
        control.execute {
            val result = runCatching {
                databaseError?.let { throw IOException("传输数据库不可用", it) }
                val entries = getDao().listForAccount(type, getCurrentAccountId())
                if (type == 1) {
                    val downloads = entries.filterNot(::isRunning)
                    // For each download not running now, progress is rebuilt from the saved part
                    // file. For example metadata total -1, row total 5000, a 1200-byte part and
                    // status 3 give (1200, 5000); status 1 gives (5000, 5000). Entries whose
                    // lookup throws are left out.
                    stoppedDownloads = downloads.mapNotNull { entry ->
                        runCatching {
                            val file = DndShareTransferSource.findSavedDownload(getContext(), entry.entryId)
                            val totalBytes = file.metadata?.total
                                ?.takeIf { it >= 0L }
                                ?: entry.totalBytes
                            val downloadedBytes =
                                if (entry.status == 1) totalBytes else file.partFile.length()
                            entry.entryId to (entry.generation to DndShareProgress(
                                downloadedBytes,
                                totalBytes,
                                0L,
                                0L,
                            ))
                        }.getOrNull()
                    }.toMap()
                }
                entries
            }
            result.exceptionOrNull()?.let(::setDatabaseError)
            main.post { callback(result) }
        }
    }

    /**
     * Only a running (status 0) row of the current account that is not being deleted can be
     * paused. Its generation is bumped with status 3 and autoResume off before the run is
     * cancelled, so the run's remaining writes miss.
     */
    fun pauseTask(entryId: String, callback: (Result<Unit>) -> Unit) {
        runOnControlWithCallback(callback) {
            val entry = getDao().findById(entryId)
                ?: throw IllegalStateException("任务不存在")
            if (!isOwnedByCurrentAccount(entry) || entry.pendingCleanup || entry.status != 0) {
                throw IllegalStateException("任务不可暂停")
            }
            getDao().bumpGeneration(
                entryId,
                3,
                false,
                System.currentTimeMillis(),
            )
            active[entryId]?.cancel()
            notifyCallback(entryId, Result.failure<Unit>(CancellationException("任务已暂停")))
            scheduleNotify()
            // Lets the queue look for other startable tasks; releaseActive calls it again once the
            // cancelled run leaves the active map.
            resumeQueue()
        }
    }

    /**
     * Completed rows, rows being deleted and rows of another account cannot be restarted. A
     * cancelled run still in the active map also blocks it, since its finish task has not yet
     * released the slot.
     */
    fun restartTask(entryId: String, callback: (Result<Unit>) -> Unit) {
        runOnControlWithCallback(callback) {
            val entry = getDao().findById(entryId)
                ?: throw IllegalStateException("任务不存在")
            if (!isOwnedByCurrentAccount(entry) || entry.pendingCleanup || entry.status == 1) {
                throw IllegalStateException("任务已失效，请重新发起")
            }
            if (active.containsKey(entryId)) {
                throw IllegalStateException("任务正在停止，请稍后再试")
            }
            getDao().bumpGeneration(
                entryId,
                0,
                true,
                System.currentTimeMillis(),
            )
            scheduleNotify()
            resumeQueue()
        }
    }

    /**
     * Each owned row is marked for cleanup and its callback failed. The Elvis branch runs only
     * when no run is active, because cancel() returns Unit; an active run is cleaned by
     * releaseActive once it stops, using the row that now carries the mark.
     */
    fun deleteTasks(entryIds: Collection<String>, callback: (() -> Unit)? = null) {
        postControlTask {
            entryIds.forEach { entryId ->
                val task = getDao().findById(entryId) ?: return@forEach
                if (!isOwnedByCurrentAccount(task)) return@forEach
                getDao().markPendingCleanup(entryId, System.currentTimeMillis())
                notifyCallback(entryId, Result.failure<Unit>(CancellationException("任务已删除")))
                active[entryId]?.cancel() ?: scheduleCleanup(getDao().findById(entryId)!!)
            }
            scheduleNotify()
            resumeQueue()
            callback?.let { main.post { it() } }
        }
    }

    /**
     * Removing before posting makes delivery at most once even if several paths report the same
     * entry; the cast is unchecked because the map holds callbacks typed for Uri results.
     */
    private fun notifyCallback(entryId: String, result: Result<*>) {
        callbacks.remove(entryId)?.let { callback ->
            main.post {
                @Suppress("UNCHECKED_CAST")
                callback(result as Result<Uri>)
            }
        }
    }

    private fun notifyError(message: String) {
        main.post { DndShareUi.showToast(getContext(), message) }
    }

    /**
     * Both this and scheduleCleanup use the cleaning set, so a task never has two cleanups in
     * flight at once.
     */
    private fun scheduleResourceCleanup(task: DndShareItem) {
        if (!cleaning.add(task.entryId)) return
        workers.execute { runResourceCleanup(task) }
    }

    /**
     * Failures are ignored here, as the row is kept. Back on the control thread the id is removed
     * from cleaning before scheduleCleanup, which would otherwise refuse it, picks up a row that
     * was marked for deletion while the cleanup ran.
     */
    private fun runResourceCleanup(task: DndShareItem) {
        runCatching { cleanupTaskResources(task, allowDeferredCleanup = false) }
        postControlTask {
            cleaning.remove(task.entryId)
            getDao().findById(task.entryId)
                ?.takeIf { it.pendingCleanup }
                ?.let(::scheduleCleanup)
        }
    }

    /**
     * Must run on the control thread. Nothing starts while suspended, after a database error or
     * when signed out. Offline or without an access token, only downloads that canResumeDownload
     * accepts are started.
     */
    fun resumeQueue() {
        if (queuesSuspended || databaseError != null || getCurrentAccountId().isBlank()) return
        registerNetworkCallback(getContext())
        val token = DndShareSession.getAccess()
        val online = !token.isNullOrBlank() && isNetworkConnected()
        val accountId = getCurrentAccountId()
        val candidates = DndShareTransferQueue.pickStartable(
            getDao().listAutoResumable(accountId),
            accountId,
            active.values.map { it.type }.toSet(),
        )
        for (task in candidates) {
            // Offline, only downloads that can finish locally are started.
            if (!online && !canResumeDownload(task)) continue
            startTask(task)
        }
    }

    /**
     * Throws on a database error, which runSafely turns into another setDatabaseError. The row is
     * reread after bumpGeneration so the new run carries the generation the row now holds.
     */
    private fun startTask(entry: DndShareItem) {
        databaseError?.let { throw IOException("传输数据库不可用", it) }
        if (!isOwnedByCurrentAccount(entry) || entry.pendingCleanup || active.containsKey(entry.entryId)) return
        getDao().bumpGeneration(entry.entryId, 0, true, System.currentTimeMillis())
        val task = getDao().findById(entry.entryId) ?: return
        registerNetworkCallback(getContext())
        val token = DndShareSession.getAccess()
        // Online state is checked again after the bump; a task that cannot start stays at status 0
        // without a run and waits for the next resumeQueue, for example from the network callback.
        if ((token.isNullOrBlank() || !isNetworkConnected()) && !canResumeDownload(task)) {
            scheduleNotify()
            return
        }
        val transfer = ActiveTransfer(task.generation, task.type)
        // Put in the active map before submitting, so a later resumeQueue sees the entry as
        // running and does not start it twice.
        active[entry.entryId] = transfer
        scheduleNotify()
        transfer.future = workers.submit(Runnable {
            try {
                // An upload with no session in memory rebuilds it from the persisted session and
                // its local copy; if that fails the leftovers are cleaned in deferred mode, which
                // keeps the owned source copy.
                if (task.type == 0 &&
                    !uploadSessions.containsKey(task.accountId to task.entryId)
                ) {
                    val file = java.io.File(
                        getContext().filesDir,
                        "dnd_transfer/${task.entryId}/upload"
                    )
                    check(isInTransferDir(file)) { "上传副本路径无效" }
                    val session = DndShareSessionCodec.decodeSession(
                        task.uploadSession,
                        task.accountId,
                        task.entryId,
                        file
                    )
                    if (session != null) {
                        uploadSessions[task.accountId to task.entryId] = session
                    } else cleanupTaskResources(task, allowDeferredCleanup = true)
                }
                ensureActive(entry, transfer)
                if (task.type == 0) {
                    startUpload(task, transfer)
                } else {
                    startDownload(task, transfer)
                }
            } catch (error: Exception) {
                finishTask(task, transfer, Result.failure<Unit>(error))
            }
        })
    }

    /**
     * Passed to the uploader so it can stop an upload when the run is stale or another account is
     * signed in.
     */
    private fun checkAccountLogin(task: DndShareItem, transfer: ActiveTransfer) {
        ensureActive(task, transfer)
        if (!DndShareSession.isCurrentAccount(task.accountId)) {
            throw IllegalStateException("账号已切换")
        }
    }

    /**
     * Uses the deprecated activeNetworkInfo; no active network counts as offline.
     */
    private fun isNetworkConnected(): Boolean {
        val manager = getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        val networkInfo = manager.activeNetworkInfo
        return (networkInfo?.isConnected ?: false) ?: false
    }

    /**
     * Registered at most once, on the application context. Each time a default network becomes
     * available, resumeQueue is posted to the control thread.
     */
    private fun registerNetworkCallback(context: Context) {
        if (networkRegistered) return
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    postControlTask { resumeQueue() }
                }
            })
            networkRegistered = true
        }
    }

    /**
     * Throws when the map no longer holds this exact run or the run was cancelled; workers call it
     * between steps so a stopped run goes no further.
     */
    private fun ensureActive(task: DndShareItem, transfer: ActiveTransfer) {
        if (!isActiveSession(task.entryId, transfer)) throw CancellationException("任务已停止")
    }

    private fun isActiveSession(entryId: String, transfer: ActiveTransfer): Boolean =
        active[entryId] === transfer && !transfer.isCancelled()

    /**
     * Called on worker threads. Within 300 ms of the last accepted report, a report is dropped
     * when the total is unknown (negative), or when it is not the final byte and the total equals
     * the stored one. For example, with total 1000 reported before, bytes 400 after 100 ms is
     * dropped but bytes 1000 passes. The time passed along is the time of acceptance, not of
     * posting.
     */
    private fun onProgressUpdate(
        task: DndShareItem,
        transfer: ActiveTransfer,
        bytes: Long,
        totalBytes: Long,
    ) {
        if (!isActiveSession(task.entryId, transfer)) return
        val now = SystemClock.elapsedRealtime()
        synchronized(transfer) {
            if (now - transfer.lastReportTime < 300L
                && (totalBytes < 0L || bytes != totalBytes
                        && totalBytes == transfer.lastReportedBytes)
            ) return
            transfer.lastReportTime = now
            transfer.lastReportedBytes = totalBytes
        }
        postControlTask { updateProgress(task, transfer, bytes, totalBytes, now) }
    }

    /**
     * Runs on the control thread. Uploads report a total of -1, so their total comes from the row.
     * Downloads store a percentage, not bytes: 450 of 1000 gives 45, and 1000 of 1000 is capped at
     * 99 until finishTask writes 100; a total of 0 or less stores 0.
     */
    private fun updateProgress(
        task: DndShareItem,
        transfer: ActiveTransfer,
        bytes: Long,
        totalBytes: Long,
        updatedTime: Long,
    ) {
        if (!isActiveSession(task.entryId, transfer)) return
        val current = getDao().findById(task.entryId) ?: return
        val upload = task.type == 0
        val total =
            if (upload) current.totalBytes
            else totalBytes
        transfer.progressSnapshot =
            DndShareProgress(
                bytes,
                total,
                transfer.speedTracker.sample(bytes, updatedTime),
                updatedTime
            )
        // A download whose reported total differs from the row saves the new total under the
        // current generation.
        if (!upload && total >= 0L && total != current.totalBytes) {
            getDao().saveUploadSize(task.entryId, transfer.generation, total)
        }
        val progress =
            if (upload) maxOf(bytes, current.progressBytes)
            else if (total <= 0L) 0L
            else (bytes.toDouble() / total * 100).toLong().coerceIn(0L, 99L)
        getDao().updateProgressIfCurrent(
            task.entryId,
            transfer.generation,
            progress,
            System.currentTimeMillis()
        )
        scheduleNotify()
    }

    /**
     * Runs on a worker. It first reuses an owned copy recorded as ready inside the transfer
     * directory, then tries the original uri, and only then copies into
     * files/dnd_transfer/<id>/source.
     */
    private fun prepareUploadSource(task: DndShareItem, transfer: ActiveTransfer): Uri {
        val context = getContext()
        if (task.sourceReady && task.ownedPath.isNotBlank()) {
            val owned = java.io.File(task.ownedPath)
            if (isInTransferDir(owned) && owned.isFile) return Uri.fromFile(owned)
        }
        val sourceUri = Uri.parse(task.uriString)
        if (DndShareJsonCodec.canOpenUri(context, sourceUri)) return sourceUri
        val directory = java.io.File(context.filesDir, "dnd_transfer/${task.entryId}")
        if (!directory.isDirectory && !directory.mkdirs()) throw IOException("无法创建上传文件目录")
        val temporary = java.io.File(directory, "source.part")
        val owned = java.io.File(directory, "source")
        // The destination path is recorded as not ready before copying, so a crash mid-copy leaves
        // a row that cleanup can follow to the files.
        runOnControlAndWait { recordSource(task, transfer, owned) }
        try {
            context.contentResolver.openInputStream(sourceUri).use { input ->
                if (input == null) throw IOException("上传文件不可访问，请重新选择")
                temporary.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        // Checked before every 64 KiB read so a pause or delete stops a long copy
                        // quickly.
                        ensureActive(task, transfer)
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                    }
                    // The data is synced to disk before the rename, so the final name never points
                    // at a partly written file.
                    output.fd.sync()
                }
            }
            ensureActive(task, transfer)
            if (!temporary.renameTo(owned)) throw IOException("无法保存上传文件")
            // Marked ready with the real file length only after the rename succeeded; a stale run
            // fails the check and the copy is not claimed.
            runOnControlAndWait { recordLocalSource(task, transfer, owned) }
            return Uri.fromFile(owned)
        } finally {
            // Removes the partial file on any failure; after a successful rename it no longer
            // exists.
            if (temporary.exists()) temporary.delete()
        }
    }

    /**
     * Runs on a worker and blocks on the control thread for record changes. In deferred mode a
     * download is left alone and an upload keeps its owned copy and source record. An upload in
     * the initializing or completing phase throws, so scheduleCleanup keeps the row for a later
     * retry.
     */
    private fun cleanupTaskResources(task: DndShareItem, allowDeferredCleanup: Boolean) {
        if (task.type == 1) {
            if (allowDeferredCleanup) return
            DndShareTransferSource.finishTransfer(
                getContext(),
                task.entryId,
                task.targetUri,
                task.phase,
                task.status == 1
            )
            runOnControlAndWait { getDao().clearResources(task.entryId) }
            return
        }
        if (task.uploadSession.isNotBlank() &&
            task.phase == "uploading"
        ) {
            // Aborting the remote upload needs the owning account signed in; otherwise this throws
            // and the row stays marked for the next attempt.
            check(isOwnedByCurrentAccount(task)) { "等待原账号登录以清理上传任务" }
            DndShareUploader.cleanupUpload(task.uploadSession, task.accountId)
            runOnControlAndWait { clearUploadSession(task) }
        }
        if (task.phase in setOf("initializing", "completing")) {
            throw IOException("上传结果待确认，保留会话和清理记录")
        }
        // Only an unfinished upload's target is deleted; a completed one keeps it.
        if (task.targetUri.isNotBlank() && task.status != 1) {
            DndShareTransferSource.deleteTarget(getContext(), Uri.parse(task.targetUri))
        }
        if (!allowDeferredCleanup && task.ownedPath.isNotBlank()) {
            val owned = java.io.File(task.ownedPath)
            check(isInTransferDir(owned)) { "文件不属于片场盘任务目录" }
            if (owned.exists() && !owned.delete()) throw IOException("无法删除上传副本")
            java.io.File(owned.parentFile, "source.part").let {
                if (it.exists() && !it.delete()) throw IOException("无法删除上传临时文件")
            }
        }
        java.io.File(getContext().filesDir, "dnd_transfer/${task.entryId}/upload").let {
            check(isInTransferDir(it)) { "上传副本路径无效" }
            if (it.exists() && !it.delete()) throw IOException("无法删除上传副本")
        }
        uploadSessions.remove(task.accountId to task.entryId)
        runOnControlAndWait { resetTaskRecords(allowDeferredCleanup, task) }
    }

    /**
     * Both paths are made canonical so ".." parts and links are resolved before comparing, and the
     * appended separator keeps the root itself or a sibling such as dnd_transfer2 from matching.
     */
    private fun isInTransferDir(file: java.io.File): Boolean {
        val root = java.io.File(getContext().filesDir, "dnd_transfer").canonicalPath
        return file.canonicalPath.startsWith(root + java.io.File.separator)
    }

    /**
     * Uses the row's latest generation rather than the run's, since cleanup can run after the
     * generation has moved on; the check fails unless exactly one row changed.
     */
    private fun clearUploadSession(task: DndShareItem) {
        val latest = getDao().findById(task.entryId)
            ?: throw IllegalStateException("任务不存在")
        check(
            getDao().saveUploadSession(
                task.entryId,
                latest.generation,
                "",
                ""
            ) == 1
        )
    }

    /**
     * Deferred mode blanks only the target and upload session at the latest generation, keeping
     * the source record; otherwise all resources are cleared.
     */
    private fun resetTaskRecords(allowDeferredCleanup: Boolean, task: DndShareItem) {
        if (allowDeferredCleanup) {
            val latest = getDao().findById(task.entryId) ?: return
            getDao().saveTarget(
                task.entryId,
                latest.generation,
                "",
                ""
            )
            getDao().saveUploadSession(
                task.entryId,
                latest.generation,
                "",
                ""
            )
        } else getDao().clearResources(task.entryId)
    }

    /**
     * Asks the provider for display name and size, with a null size read as 0. With no cursor or
     * no row it falls back to the last path segment, plus the file length for file uris; if
     * anything throws, a blank segment becomes a placeholder name with size 0.
     */
    private fun queryFileInfo(context: Context, uri: Uri): Pair<String, Long> =
        runCatching<Pair<String, Long>> {
            context.contentResolver.query(uri, arrayOf("_display_name", "_size"), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return@runCatching cursor.getString(0) to
                            if (cursor.isNull(1)) 0L else cursor.getLong(1)
                }
            }
            val name = uri.lastPathSegment.orEmpty()
            name to (if (uri.scheme == "file") {
                java.io.File(uri.path!!).length()
            } else 0L)
        }.getOrDefault(
            (uri.lastPathSegment.orEmpty().ifBlank {
                "未命名文件"
            }) to 0L
        )

    /**
     * The flag is cleared before dispatch so that changes made during dispatch post a new
     * notification.
     */
    private fun notifyListeners() {
        changeQueued.set(false)
        listeners.forEach { it.onTransfersChanged() }
    }

    /**
     * Only the call that flips the flag posts; every other call within the 100 ms delay is
     * absorbed by that one notification.
     */
    private fun scheduleNotify() {
        if (changeQueued.compareAndSet(false, true)) {
            main.postDelayed({ notifyListeners() }, 100L)
        }
    }

    /**
     * Any exception thrown by the task is treated as a database failure by runSafely.
     */
    fun postControlTask(task: () -> Unit) {
        control.execute { runSafely(task) }
    }

    /**
     * Blocks the calling worker until the task has run; a failure comes back wrapped in
     * ExecutionException and, unless caught, ends the run through finishTask.
     */
    private fun <T> runOnControlAndWait(task: () -> T): T {
        return control.submit<T> { task() }.get()
    }

    /**
     * Only an SQLException marks the database unavailable; state errors such as a missing or
     * non-pausable task just reach the callback.
     */
    private fun runOnControlWithCallback(
        callback: (Result<Unit>) -> Unit,
        task: () -> Unit,
    ) {
        control.execute {
            val result = runCatching(task)
            result.exceptionOrNull()?.let { if (it is SQLException) setDatabaseError(it) }
            main.post { callback(result) }
        }
    }

    private fun runSafely(task: () -> Unit) {
        try {
            task()
        } catch (error: Exception) {
            setDatabaseError(error)
        }
    }

    /**
     * Runs on the control thread. Clearing the active map makes every later finish task of the
     * cancelled runs see a stale session, and every pending callback is failed.
     */
    private fun setDatabaseError(error: Throwable) {
        databaseError = error
        active.values.forEach { it.cancel() }
        active.clear()
        callbacks.keys.toList().forEach {
            notifyCallback(it, Result.failure<Unit>(IOException("传输数据库不可用", error)))
        }
        scheduleNotify()
    }

    /**
     * On success the row is deleted on the control thread; on failure it stays marked
     * pendingCleanup and cleanupPendingTasks retries it.
     */
    private fun scheduleCleanup(task: DndShareItem) {
        if (!cleaning.add(task.entryId)) return
        workers.execute {
            val result = runCatching {
                cleanupTaskResources(task, allowDeferredCleanup = false)
            }
            postControlTask {
                cleaning.remove(task.entryId)
                if (result.isSuccess) {
                    getDao().delete(listOf(task.entryId))
                } else {
                    notifyError("任务清理未完成，将在下次启动重试")
                }
                scheduleNotify()
            }
        }
    }

    /**
     * The path is saved as not ready with the row's byte total; the check fails if the run's
     * generation no longer matches the row.
     */
    private fun recordSource(task: DndShareItem, transfer: ActiveTransfer, file: java.io.File) {
        ensureActive(task, transfer)
        check(
            getDao().saveSource(
                task.entryId,
                transfer.generation,
                file.absolutePath,
                false,
                task.totalBytes
            ) == 1
        )
    }

    private fun recordLocalSource(task: DndShareItem, transfer: ActiveTransfer, file: java.io.File) {
        ensureActive(task, transfer)
        check(
            getDao().saveSource(
                task.entryId,
                transfer.generation,
                file.absolutePath,
                true,
                file.length()
            ) == 1
        )
    }

    private fun saveUploadSize(task: DndShareItem, transfer: ActiveTransfer, totalBytes: Long) {
        ensureActive(task, transfer)
        check(
            getDao().saveUploadSize(
                task.entryId,
                transfer.generation,
                totalBytes
            ) == 1
        )
    }

    /**
     * The target is written at the latest generation before the run check, so a copy's location is
     * recorded even when the run was just stopped and cleanup can still find it.
     */
    private fun recordCopyTarget(task: DndShareItem, uri: Uri, transfer: ActiveTransfer) {
        check(
            getDao().saveTarget(
                task.entryId,
                getDao().findById(task.entryId)!!.generation,
                uri.toString(),
                "copying"
            ) == 1
        )
        ensureActive(task, transfer)
    }

    private fun recordPublishSource(task: DndShareItem, transfer: ActiveTransfer) {
        runOnControlAndWait { recordPublishTarget(task, transfer) }
    }

    /**
     * Moves the row to the publishing phase with its already stored target, under the run's own
     * generation.
     */
    private fun recordPublishTarget(task: DndShareItem, transfer: ActiveTransfer) {
        ensureActive(task, transfer)
        check(
            getDao().saveTarget(
                task.entryId,
                transfer.generation,
                getDao().findById(task.entryId)!!.targetUri,
                "publishing"
            ) == 1
        )
    }

    /**
     * Marks the download published at the row's latest generation, not the run's.
     */
    private fun markPublished(task: DndShareItem) {
        runOnControlAndWait {
            val latest = getDao().findById(task.entryId)
                ?: throw IllegalStateException("任务不存在")
            check(
                getDao().markDownloadPublished(
                    task.entryId,
                    System.currentTimeMillis(),
                    latest.generation
                ) == 1
            )
        }
    }

    /**
     * The stored url and the url inside the params are both replaced with the resolved one, which
     * canResumeDownload later compares with the saved metadata.
     */
    private fun saveDownloadSource(
        task: DndShareItem,
        transfer: ActiveTransfer,
        url: String,
        params: DndShareDownloadParams,
    ) {
        ensureActive(task, transfer)
        if (!isOwnedByCurrentAccount(task)) throw IllegalStateException("账号已切换")
        check(
            getDao().saveDownloadSource(
                task.entryId,
                transfer.generation,
                url,
                DndShareJsonCodec.downloadParamsToJson(params.copy(url = url))
            ) == 1
        )
    }

    /**
     * A fresh address is fetched only when the download cannot resume and both source ids are
     * present; otherwise the stored url is used.
     */
    private fun resolveDownloadUrl(
        task: DndShareItem,
        transfer: ActiveTransfer,
        params: DndShareDownloadParams,
    ): String {
        val spaceId = params.sourceSpaceId
        val fileId = params.sourceFileId
        if (!canResumeDownload(task) && !spaceId.isNullOrBlank() && !fileId.isNullOrBlank()) {
            ensureActive(task, transfer)
            if (!isOwnedByCurrentAccount(task)) throw IllegalStateException("账号已切换")
            val latch = CountDownLatch(1)
            val reference = AtomicReference<Result<String>>()
            DndShareRepository.fetchDownloadInfo(spaceId, fileId, null, DownloadCallback(reference, latch))
            val deadline = SystemClock.elapsedRealtime() + 120_000L
            // Waits in 200 ms steps so a cancel is noticed quickly; with a deadline of start +
            // 120000 ms, a reply at 121 s is never read and the run fails.
            while (!latch.await(200, TimeUnit.MILLISECONDS)) {
                ensureActive(task, transfer)
                if (SystemClock.elapsedRealtime() >= deadline) {
                    throw IOException("获取下载地址超时，请重试")
                }
            }
            val url = reference.get().getOrThrow()
            runOnControlAndWait { saveDownloadSource(task, transfer, url, params) }
            return url
        }
        return params.url
    }

    /**
     * Runs on a worker. The handle is assigned after runDownload returns, so a cancel that landed
     * in between is applied right after.
     */
    private fun startDownload(
        task: DndShareItem,
        transfer: ActiveTransfer,
    ) {
        val params = DndShareJsonCodec.parseDownloadParams(task.params)
            ?: throw IOException("下载参数缺失，请重新发起")
        val destination = with(DndShareJsonCodec) { params.toDestination(getContext()) }
            ?: throw IOException("下载位置不可访问，请重新发起")
        val url = resolveDownloadUrl(task, transfer, params)
        ensureActive(task, transfer)
        val handle = DndShareTransferSource.runDownload(
            getContext(),
            url,
            task.name,
            destination,
            // Percentage updates are not used; byte progress is reported separately.
            { },
            { written, total -> onProgressUpdate(task, transfer, written, total) },
            task.entryId,
            { uri -> onUriCopied(task, transfer, uri) },
            { recordPublishSource(task, transfer) },
            { markPublished(task) },
            task.targetUri,
            task.phase,
            { ensureActive(task, transfer) },
        ) { result -> finishTask(task, transfer, result) }
        transfer.downloadTask = handle
        if (transfer.isCancelled()) handle.cancel()
    }

    /**
     * Blocks the download worker until the copy target is saved on the control thread.
     */
    private fun onUriCopied(task: DndShareItem, transfer: ActiveTransfer, uri: Uri) {
        runOnControlAndWait { recordCopyTarget(task, uri, transfer) }
    }

    /**
     * targetReady is set before the uploader starts, so from then on finishTask leaves the slot to
     * finishUploadSession unless that has already run.
     */
    private fun startUpload(
        task: DndShareItem,
        transfer: ActiveTransfer,
    ) {
        val params = DndShareJsonCodec.parseUploadParams(task.params)
            ?: throw IOException("任务参数缺失，请重新发起")
        val session = uploadSessions.getOrPut(task.accountId to task.entryId) {
            MultipartUploadSession(task.accountId, task.entryId)
        }
        val source = session.sourceFile?.let(Uri::fromFile)
            ?: prepareUploadSource(task, transfer)
        ensureActive(task, transfer)
        transfer.targetReady = true
        val uploader = DndShareUploader.startUpload(
            getContext(),
            source,
            params.spaceId,
            params.folderId,
            session,
            { progress -> onUploadProgress(task, transfer, session, progress) },
            { ok, message -> onUploadResult(task, transfer, source, ok, message) },
            task.name,
            { checkAccountLogin(task, transfer) },
            { totalBytes -> onUploadBytes(task, transfer, totalBytes) },
            { checkpoint, phase ->
                runOnControlAndWait { saveCheckpoint(task, transfer, phase, checkpoint, session) }
            },
        ) { finishUploadSession(transfer, task, session) }
        transfer.uploader = uploader
        if (transfer.isCancelled()) uploader.cancelUpload()
    }

    /**
     * Runs on the control thread through runOnControlAndWait. It requires the same run object in
     * the map but writes at the row's current generation. The completed phase stores the session's
     * file id in the params; other phases store progress as uploadedBytes times calculateProgress
     * over 1000, for example 2000 × 500 / 1000 = 1000.
     */
    private fun saveCheckpoint(
        task: DndShareItem,
        transfer: ActiveTransfer,
        phase: String,
        checkpoint: String,
        session: MultipartUploadSession,
    ) {
        check(active[task.entryId] === transfer) { "上传执行已失效" }
        val current = getDao().findById(task.entryId) ?: throw IllegalStateException("任务不存在")
        check(current.accountId == task.accountId)
        if (phase == "completed") {
            val params = DndShareJsonCodec.parseUploadParams(current.params)?.copy(
                fileId = session.uploadToken?.fileId
            )?.let(DndShareJsonCodec::uploadParamsToJson)
            check(
                getDao().markUploadCompleted(
                    task.entryId,
                    current.generation,
                    checkpoint,
                    System.currentTimeMillis(),
                    params
                ) == 1
            )
        } else {
            check(
                getDao().saveUploadCheckpoint(
                    task.entryId,
                    current.generation,
                    checkpoint,
                    phase,
                    session.uploadedBytes * DndShareUploader.calculateProgress(session) / 1000L
                ) == 1
            )
        }
    }

    /**
     * Scaled the same way as saveCheckpoint: uploadedBytes 4000 and value 250 give 1000 bytes. The
     * total of -1 makes the throttle use time only and makes updateProgress read the total from
     * the row.
     */
    private fun onUploadProgress(
        task: DndShareItem,
        transfer: ActiveTransfer,
        session: MultipartUploadSession,
        percent: Int,
    ) {
        onProgressUpdate(
            task,
            transfer,
            session.uploadedBytes * percent / 1_000L,
            -1L
        )
    }

    private fun onUploadResult(task: DndShareItem, transfer: ActiveTransfer, source: Uri, ok: Boolean, message: String) {
        finishTask(task, transfer, if (ok) Result.success(source) else Result.failure(IOException(message)))
    }

    /**
     * Blocks the upload worker until the new total is stored; a stale run makes the check fail
     * there.
     */
    private fun onUploadBytes(task: DndShareItem, transfer: ActiveTransfer, totalBytes: Long) {
        runOnControlAndWait { saveUploadSize(task, transfer, totalBytes) }
    }

    /**
     * Runs on the control thread. While the run is current and the row not completed, stored
     * progress only moves up. The slot is released here only if the run was cancelled or
     * finishTask has already run; otherwise finishTask releases it on seeing uploadFinished.
     */
    private fun finishUploadSession(transfer: ActiveTransfer, task: DndShareItem, session: MultipartUploadSession) {
        postControlTask {
            transfer.uploadFinished = true
            if (active[task.entryId] === transfer) {
                val current = getDao().findById(task.entryId)
                if (current != null && current.status != 1) {
                    getDao().updateProgressIfCurrent(
                        task.entryId,
                        current.generation,
                        maxOf(current.progressBytes, session.uploadedBytes * DndShareUploader.calculateProgress(session) / 1000L),
                        System.currentTimeMillis()
                    )
                }
            }
            if (transfer.isCancelled() || transfer.persistent) releaseActive(task.entryId, transfer)
        }
    }

    /**
     * Runs on the control thread. A current run writes status 1 or 2 with autoResume off, unless
     * the row is already completed; on success progress becomes 100 for downloads or the row's
     * total for uploads, on failure it stays as stored.
     */
    private fun finishTask(task: DndShareItem, transfer: ActiveTransfer, result: Result<*>) {
        postControlTask {
            transfer.persistent = true
            if (isActiveSession(task.entryId, transfer)) {
                val latest = getDao().findById(task.entryId) ?: return@postControlTask
                if (latest.status != 1) {
                    getDao().updateStatusIfCurrent(
                        task.entryId,
                        transfer.generation,
                        if (result.isSuccess) 1 else 2,
                        result.exceptionOrNull()?.message.orEmpty(),
                        if (result.isSuccess) {
                            if (task.type == 1) 100L else latest.totalBytes
                        } else {
                            latest.progressBytes
                        },
                        false,
                        System.currentTimeMillis()
                    )
                }
                notifyCallback(task.entryId, result)
                scheduleNotify()
            }
            // An upload is released only after its session has also finished.
            if (!transfer.targetReady || transfer.uploadFinished) releaseActive(task.entryId, transfer)
        }
    }

    /**
     * remove(entryId, transfer) succeeds only for this exact run, so release happens once even
     * when finishTask and finishUploadSession both reach it. Deleted rows get full cleanup,
     * completed rows resource cleanup, and the queue is resumed to fill the slot.
     */
    private fun releaseActive(entryId: String, transfer: ActiveTransfer) {
        if (!active.remove(entryId, transfer)) return
        val task = getDao().findById(entryId)
        if (task != null && task.pendingCleanup) {
            scheduleCleanup(task)
        } else if (task != null && task.status == 1) {
            scheduleResourceCleanup(task)
        }
        scheduleNotify()
        resumeQueue()
    }

    /**
     * Tells whether a download can finish without the network: either its target is known and it
     * is publishing or published, or a complete saved part from the same url has exactly the byte
     * length its metadata records.
     */
    private fun canResumeDownload(task: DndShareItem): Boolean {
        if (task.type != 1) return false
        if (task.targetUri.isNotBlank() &&
            task.phase in setOf("publishing", "published")
        ) return true
        val file = DndShareTransferSource.findSavedDownload(getContext(), task.entryId)
        val metadata = file.metadata ?: return false
        return metadata.complete &&
                metadata.url == task.uriString &&
                file.partFile.isFile &&
                metadata.total == file.partFile.length()
    }

    /**
     * A row with a blank account id belongs to no one, so it is never treated as owned.
     */
    private fun isOwnedByCurrentAccount(task: DndShareItem): Boolean =
        task.accountId.isNotBlank() && task.accountId == getCurrentAccountId()
}
