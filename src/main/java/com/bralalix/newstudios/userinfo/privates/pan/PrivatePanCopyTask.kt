/*
 * Tracks one copy request for an article and a Pan file node: it submits through the transport,
 * then polls the task status with a one-second wait between queries while attached, until the task
 * ends or an hour has passed since submission. Every state change goes through publish, which
 * stores the Snapshot and passes it to the changed callback. Two counters drop late callbacks:
 * generation moves with each new copy and each clear, and pollGeneration moves with each status
 * request and each stop of polling. Hosts toggle setAttached to run or pause polling, use snapshot
 * and restore across recreation, and call release at the end.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import com.ns.module.common.bean.PrivatePanTask

import java.io.Serializable

/**
 * 创作内容 Pan 复制任务状态机。
 *
 * 状态机：
 * SUBMITTING -> RUNNING -> SUCCESS
 *                       -> FAILURE
 *                       -> QUERY_ERROR（可重试查询）
 *                       -> UNCERTAIN（任务缺失/无法判定）
 */
internal class PrivatePanCopyTask(
    private val transport: PrivatePanTaskTransport,
    private val now: () -> Long,
    private val schedule: (delayMs: Long, action: () -> Unit) -> () -> Unit,
    private val changed: (Snapshot?) -> Unit
) {
    enum class CopyPhase { SUBMITTING, RUNNING, SUCCESS, FAILURE, QUERY_ERROR, UNCERTAIN }

    /**
     * Serializable so a host can keep it and hand it back to restore; taskId stays null until a
     * task response carries a non-blank id.
     */
    data class Snapshot(
        val accountId: Long,
        val articleId: Long,
        val path: List<PrivatePanFileNode>,
        val startedAt: Long,
        val phase: CopyPhase,
        val taskId: String? = null,
        val message: String = ""
    ) : Serializable {
        val isInFlight: Boolean
            get() = phase == CopyPhase.SUBMITTING || phase == CopyPhase.RUNNING

        // Still running or waiting for the user to check / retry the query.
        val isUnresolved: Boolean
            get() = isInFlight || phase == CopyPhase.QUERY_ERROR || phase == CopyPhase.UNCERTAIN
        /**
         * This throws on an empty path, and startCopy refuses empty paths.
         */
        val firstPathNode: PrivatePanFileNode
            get() = path.first()
    }

    private var snapshot: Snapshot? = null
    private var attached = false
    private var released = false
    /**
     * Holds the cancel handle for whichever request is outstanding: the copy submission while
     * SUBMITTING, otherwise the latest status query.
     */
    private var statusCancel: (() -> Unit)? = null
    private var retryCancel: (() -> Unit)? = null
    /**
     * Each callback compares the value it captured with this one and is ignored once it has
     * changed.
     */
    private var generation = 0
    private var pollGeneration = 0
    /**
     * True from issuing a status request until its callback runs or polling stops, which blocks
     * overlapping queries and user retries.
     */
    private var pollPending = false

    fun startCopy(accountId: Long, articleId: Long, path: List<PrivatePanFileNode>) {
        if (released) return
        // Only one unresolved copy can exist at a time, so a QUERY_ERROR or UNCERTAIN copy has to
        // be cleared with reset first.
        if (snapshot?.isUnresolved == true) return
        if (accountId <= 0L || articleId <= 0L || path.isEmpty()) return

        val issuedGeneration = ++generation
        publish(
            Snapshot(
                accountId = accountId,
                articleId = articleId,
                path = path.toList(),
                startedAt = now(),
                phase = CopyPhase.SUBMITTING
            )
        )
        // Only the first node is submitted; the rest of the path travels only in the snapshot.
        statusCancel = transport.copy(articleId, path.first()) { result ->
            onCopyResult(issuedGeneration, result)
        }
    }

    fun reset() {
        generation += 1
        pollGeneration += 1
        retryCancel?.invoke()
        retryCancel = null
        statusCancel?.invoke()
        statusCancel = null
        pollPending = false
        publish(null)
    }

    fun cancelIfUnfinished() {
        // Clears only an absent or finished (SUCCESS or FAILURE) snapshot; an unresolved one is
        // kept and its callbacks stay valid.
        if (snapshot?.isUnresolved == true) return
        generation += 1
        publish(null)
    }

    fun release() {
        reset()
        released = true
    }

    fun snapshot(): Snapshot? = snapshot

    fun restore(snapshot: Snapshot?) {
        // Ignored when a state already exists, so saved state never overwrites a live copy.
        if (snapshot == null || this.snapshot != null) return
        // A restored submission has no copy callback on this instance, so the user must check its
        // outcome; a restored RUNNING snapshot resumes polling once setAttached switches to true.
        val restored = if (snapshot.phase == CopyPhase.SUBMITTING) {
            snapshot.copy(
                phase = CopyPhase.UNCERTAIN,
                message = "复制结果尚未确认，请前往目标目录查看"
            )
        } else {
            snapshot
        }
        publish(restored)
    }

    fun retry() {
        val current = snapshot ?: return
        // Only a query error with a known task id can be queried again; force skips the timeout
        // check, so a retry still runs after the hour has passed.
        if (current.phase != CopyPhase.QUERY_ERROR) return
        if (current.taskId.isNullOrBlank()) return
        if (pollPending || released) return
        publish(current.copy(phase = CopyPhase.RUNNING, message = ""))
        schedulePoll(force = true)
    }

    fun setAttached(value: Boolean) {
        if (attached == value || released) return
        attached = value
        if (value) {
            schedulePoll(force = false)
        } else {
            retryCancel?.invoke()
            retryCancel = null
            // While SUBMITTING, the copy request is not cancelled, so its callback can still
            // update the state; otherwise the status query is cancelled and any late result is
            // ignored.
            if (snapshot?.phase != CopyPhase.SUBMITTING) {
                pollGeneration += 1
                statusCancel?.invoke()
                statusCancel = null
                pollPending = false
            }
        }
    }

    private fun onPollResult(expectedGeneration: Int, expectedPollGeneration: Int, result: Result<PrivatePanTask>) {
        // Both counters must match, so results from before a reset, from an older copy or from
        // before a detach are dropped.
        if (released || expectedGeneration != generation || expectedPollGeneration != pollGeneration) return
        pollPending = false
        statusCancel = null
        result.fold(
            onSuccess = { task -> handleTaskResult(task) },
            onFailure = { throwable ->
                publish(
                    snapshot!!.copy(
                        phase = CopyPhase.QUERY_ERROR,
                        message = throwable.message?.takeIf { it.isNotBlank() } ?: "查询失败，请重试查询"
                    )
                )
            }
        )
    }

    private fun onCopyResult(expectedGeneration: Int, result: Result<PrivatePanTask>) {
        if (released || expectedGeneration != generation) return
        statusCancel = null
        result.fold(
            onSuccess = { task -> handleTaskResult(task) },
            onFailure = { throwable ->
                val phase = if (throwable is PrivatePanRejected || throwable is PrivatePanUnauthorized) {
                    CopyPhase.FAILURE
                } else {
                    CopyPhase.UNCERTAIN
                }
                publish(
                    snapshot!!.copy(
                        phase = phase,
                        message = if (phase == CopyPhase.UNCERTAIN) {
                            "复制结果尚未确认，请前往目标目录查看"
                        } else {
                            throwable.message?.takeIf { it.isNotBlank() } ?: "复制失败，请稍后重试"
                        }
                    )
                )
            }
        )
    }

    private fun handleTaskResult(task: PrivatePanTask) {
        val current = snapshot ?: return
        val taskId = task.id?.takeIf { it.isNotBlank() } ?: current.taskId
        val updated = current.copy(taskId = taskId)

        // The branch order decides the outcome: explicit SUCCESS or FAILURE comes first, then the
        // ready flag, then a missing id, then unknown states, and only PENDING, STARTED or RETRY
        // with an id keeps polling.
        when {
            task.state == "SUCCESS" -> {
                val originalNode = updated.firstPathNode
                val targetNode = originalNode.copy(
                    spaceId = task.spaceId?.takeIf { it.isNotBlank() } ?: originalNode.spaceId,
                    folderId = task.folderId ?: originalNode.folderId
                )
                // A blank spaceId or null folderId keeps the original value, so the path collapses
                // to the single target node only when the task reports a different space or
                // folder.
                val updatedPath = if (targetNode.spaceId != originalNode.spaceId ||
                    targetNode.folderId != originalNode.folderId
                ) {
                    listOf(targetNode)
                } else {
                    updated.path
                }
                publish(
                    updated.copy(
                        path = updatedPath,
                        phase = CopyPhase.SUCCESS,
                        message = "复制完成，前往片场盘空间查看"
                    )
                )
            }
            task.state == "FAILURE" -> {
                publish(
                    updated.copy(
                        phase = CopyPhase.FAILURE,
                        message = "复制失败，请稍后重试"
                    )
                )
            }
            task.ready -> {
                publish(
                    updated.copy(
                        phase = if (updated.taskId == null) CopyPhase.UNCERTAIN else CopyPhase.QUERY_ERROR,
                        message = "任务已结束，但未确认复制成功，请查看目标目录或重试查询"
                    )
                )
            }
            updated.taskId.isNullOrBlank() -> {
                publish(
                    updated.copy(
                        phase = CopyPhase.UNCERTAIN,
                        message = "未收到任务信息，复制结果尚未确认，请前往目标目录查看"
                    )
                )
            }
            task.state !in listOf("PENDING", "STARTED", "RETRY") -> {
                publish(
                    updated.copy(
                        phase = CopyPhase.QUERY_ERROR,
                        message = "无法识别任务状态，请重试查询"
                    )
                )
            }
            else -> {
                publish(
                    updated.copy(
                        phase = CopyPhase.RUNNING,
                        message = ""
                    )
                )
                scheduleRetry()
            }
        }
    }

    private fun schedulePoll(force: Boolean) {
        // With force false, checkTimeout runs last and may itself publish QUERY_ERROR.
        if (!attached || released || pollPending || snapshot?.phase != CopyPhase.RUNNING || (!force && checkTimeout())) return
        val taskId = snapshot?.taskId ?: return
        pollPending = true
        val issuedGeneration = generation
        // A new poll generation makes any older status callback stale.
        val issuedPollGeneration = ++pollGeneration
        statusCancel = transport.status(taskId) { result ->
            onPollResult(issuedGeneration, issuedPollGeneration, result)
        }
    }

    private fun scheduleRetry() {
        retryCancel?.invoke()
        retryCancel = null
        if (!attached || released || snapshot?.phase != CopyPhase.RUNNING || checkTimeout()) return
        retryCancel = schedule(1000L) {
            // The timer has already fired, so its handle is dropped before polling.
            retryCancel = null
            schedulePoll(force = false)
        }
    }

    private fun checkTimeout(): Boolean {
        // A missing snapshot counts as timed out, so callers stop.
        val current = snapshot ?: return true
        // Time is measured from startedAt, the submission time, not from the last poll, so a copy
        // submitted more than an hour ago times out on its next check, including a restored one.
        if (now() - current.startedAt < MAX_POLL_MS) return false
        publish(
            current.copy(
                phase = CopyPhase.QUERY_ERROR,
                message = "复制耗时较长，请查看目标目录或重试查询"
            )
        )
        return true
    }

    private fun publish(newSnapshot: Snapshot?) {
        snapshot = newSnapshot
        // The listener is called on every publish, even when the value is unchanged, and it
        // receives null on a clear.
        changed(newSnapshot)
    }

    companion object {
        /**
         * 60 × 60,000 = 3,600,000 ms, which is one hour.
         */
        const val MAX_POLL_MS = 60 * 60_000L
    }
}
