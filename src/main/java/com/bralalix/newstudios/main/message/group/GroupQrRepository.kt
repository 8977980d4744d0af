/*
 * Reads and saves a group's QR-code switch, which is stored in the group custom field
 * "xpc_qr_enabled" next to the group's groupAddOpt, through GroupChatService. Loading reads the
 * field and builds GroupQrSettings from it and the group info the caller passes in. Saves are
 * queued per group ID so one save per group runs at a time; each save refetches the group, reads
 * the old field value, writes the field and, if needed, groupAddOpt, then polls until both read
 * back as expected. A failed write or check writes the old value and addOpt back with retries, and
 * the caller gets the first error, with any rollback error attached. Queue state is guarded by
 * queueLock, and queue steps and retry delays are posted to a main-looper handler.
 */
package com.bralalix.newstudios.main.message.group

import android.os.Handler
import android.os.Looper
import com.ns.module.common.utils.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupInfo
import java.util.ArrayDeque

/**
 * 二维码开关通过 `xpc_qr_enabled` 自定义字段读写，
 * 真实入群控制由 `groupAddOpt` 完成；保存后做有限重试回读，必要时回滚。
 */
internal object GroupQrRepository {

    private const val TAG = "GroupQrSettings"
    /**
     * Counts every verification fetch, including the first, so at most three 200 ms waits, about
     * 600 ms, come before the last check.
     */
    private const val VERIFY_MAX_ATTEMPTS = 4
    private const val VERIFY_DELAY_MS = 200L
    /**
     * Each rollback attempt is a full write followed by a read-back check, and attempts are also
     * spaced by VERIFY_DELAY_MS.
     */
    private const val RESTORE_MAX_ATTEMPTS = 4
    /**
     * Queue starts, queue finishes and all retry delays are posted here, so the queue steps run on
     * the main looper whatever thread the SDK callbacks use.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * One FIFO per group ID whose head is the save now running; a group's entry is removed once
     * its queue is empty.
     */
    private val saveQueues = HashMap<String, ArrayDeque<PendingSave>>()
    /**
     * Guards saveQueues and each PendingSave.cancelled flag.
     */
    private val queueLock = Any()

    /**
     * Uses the caller's groupInfo as given, without refetching, so addOpt and approveOpt come from
     * that object and only the custom field is read fresh; a read error yields (null, error),
     * otherwise (settings, null).
     */
    fun loadQrSettings(
        groupId: String,
        groupInfo: V2TIMGroupInfo,
        callback: (GroupQrSettings?, Exception?) -> Unit
    ) {
        LogUtils.b(
            TAG,
            "load start group=$groupId type=${groupInfo.groupType} role=${groupInfo.role} " +
                "lastInfoTime=${groupInfo.lastInfoTime} addOpt=${groupInfo.groupAddOpt} " +
                "approveOpt=${groupInfo.groupApproveOpt} customField=xpc_qr_enabled"
        )
        readQrCustomField(groupId, "xpc_qr_enabled") { qrValue, error ->
            if (error != null) {
                callback(null, error)
                return@readQrCustomField
            }
            val settings = GroupQrSettings.parseQrSettings(groupInfo, qrValue)
            LogUtils.b(
                TAG,
                "load result group=$groupId xpc_qr_enabled=$qrValue " +
                    "resolvedEnabled=${settings.isQRCodeEnabled} " +
                    "requiresApproval=${settings.requiresApproval} " +
                    "sdkAddOpt=${groupInfo.groupAddOpt} joinMode=${GroupQrSettings.toGroupAddMode(groupInfo.groupAddOpt)} " +
                    "sdkApproveOpt=${groupInfo.groupApproveOpt}"
            )
            callback(settings, null)
        }
    }

    /**
     * Callback fires at most once, after every earlier save for the same group has finished, and
     * carries null on success or the save, verification or combined rollback error.
     */
    fun saveQrSettings(
        groupId: String,
        settings: GroupQrSettings,
        callback: (Exception?) -> Unit
    ) {
        enqueueSave(groupId, callback) { done ->
            runSettingsSave(groupId, settings, done)
        }
    }

    private fun runSettingsSave(
        groupId: String,
        settings: GroupQrSettings,
        done: (Exception?) -> Unit
    ) {
        // Refetches the group so that the old addOpt used for planning and rollback is current
        // rather than whatever the caller last cached.
        GroupChatService.getInstance().fetchGroupInfo(groupId) info@{ latestGroupInfo, loadError ->
            if (loadError != null || latestGroupInfo == null) {
                done(loadError ?: IllegalStateException("群聊信息获取失败"))
                return@info
            }
            readQrCustomField(groupId, "xpc_qr_enabled") { previousQrValue, previousFieldError ->
                if (previousFieldError != null) {
                    done(previousFieldError)
                    return@readQrCustomField
                }
                // The caller's requiresApproval is replaced by whether the fetched groupApproveOpt
                // equals 1, so this save never changes the approval value the server already has.
                val effectiveSettings = settings.copy(
                    requiresApproval = latestGroupInfo.groupApproveOpt == 1
                )
                savePlan(groupId, latestGroupInfo, previousQrValue, effectiveSettings, done)
            }
        }
    }

    // 同一群的保存按顺序逐个执行，队首完成后再启动下一个
    private fun enqueueSave(
        groupId: String,
        callback: (Exception?) -> Unit,
        operation: ((Exception?) -> Unit) -> Unit
    ) {
        // Example: two saves for group A. The first makes the queue size 1 and is posted to start;
        // the second makes it 2 and waits until finishSave of the first peeks it.
        val pending = PendingSave(operation, callback)
        val shouldStart = synchronized(queueLock) {
            val queue = saveQueues.getOrPut(groupId) { ArrayDeque() }
            queue.addLast(pending)
            queue.size == 1
        }
        // Only the caller that created a one-element queue starts work; later entries are started
        // by finishSave.
        if (shouldStart) {
            mainHandler.post { startSave(groupId, pending) }
        }
    }

    private fun startSave(groupId: String, pending: PendingSave) {
        // Catches exceptions thrown synchronously by the operation; results delivered later arrive
        // through the done lambda. Both paths post finishSave to the main handler.
        runCatching {
            pending.operation { result ->
                mainHandler.post { finishSave(groupId, pending, result) }
            }
        }.onFailure { throwable ->
            mainHandler.post {
                finishSave(groupId, pending, throwable as? Exception ?: Exception(throwable))
            }
        }
    }

    private fun finishSave(groupId: String, pending: PendingSave, result: Exception?) {
        val nextSave = synchronized(queueLock) {
            // Makes completion idempotent: if an operation calls done and then throws, two
            // finishSave posts arrive and the second returns here without calling back or starting
            // anything.
            if (pending.cancelled) return
            pending.cancelled = true
            val queue = saveQueues[groupId]
            // PendingSave does not override equals, so this removes this exact instance, the queue
            // head.
            queue?.remove(pending)
            val next = queue?.peekFirst()
            // Dropping the empty queue lets the next enqueueSave for this group see size 1 and
            // start itself.
            if (queue == null || queue.isEmpty()) saveQueues.remove(groupId)
            next
        }
        // Exceptions from the caller's callback are swallowed so the queue still moves on.
        runCatching { pending.callback(result) }
        // Started directly rather than posted because finishSave only runs from main-handler
        // posts.
        if (nextSave != null) startSave(groupId, nextSave)
    }

    private fun savePlan(
        groupId: String,
        groupInfo: V2TIMGroupInfo,
        previousQrValue: String?,
        settings: GroupQrSettings,
        callback: (Exception?) -> Unit
    ) {
        val previousAddOpt = groupInfo.groupAddOpt
        LogUtils.b(
            TAG,
            "save plan group=$groupId previous xpc_qr_enabled=$previousQrValue " +
                "previousJoinMode=${GroupQrSettings.toGroupAddMode(previousAddOpt)} " +
                "target xpc_qr_enabled=${settings.isQRCodeEnabled} " +
                "targetAddOpt=${settings.toGroupAddOpt()} " +
                "targetJoinMode=${GroupQrSettings.toGroupAddMode(settings.toGroupAddOpt())}"
        )
        // When the target addOpt equals the current one, changed is false and only the custom
        // field is written.
        writeQrField(
            groupInfo = groupInfo,
            value = toEnabledFlag(settings),
            addOpt = settings.toGroupAddOpt(),
            changed = previousAddOpt != settings.toGroupAddOpt(),
            operation = "save"
        ) { saveError ->
            if (saveError != null) {
                // Runs whether the field write or the addOpt update failed, because the field may
                // already hold the new value when only the addOpt step fails.
                rollbackQrField(groupId, groupInfo, previousQrValue, previousAddOpt) { restoreError ->
                    callback(combineErrors(saveError, restoreError))
                }
                return@writeQrField
            }
            verifyQrSave(
                groupId = groupId,
                groupInfo = groupInfo,
                settings = settings,
                previousQrValue = previousQrValue,
                previousAddOpt = previousAddOpt,
                callback = callback
            )
        }
    }

    private fun verifyQrSave(
        groupId: String,
        groupInfo: V2TIMGroupInfo,
        settings: GroupQrSettings,
        previousQrValue: String?,
        previousAddOpt: Int,
        callback: (Exception?) -> Unit
    ) {
        // Verification starts at attempt 1; any final mismatch or error triggers the same rollback
        // as a write failure.
        fetchAndVerify(groupId, settings, attempt = 1) { verifyError ->
            if (verifyError == null) {
                callback(null)
                return@fetchAndVerify
            }
            rollbackQrField(groupId, groupInfo, previousQrValue, previousAddOpt) { restoreError ->
                callback(combineErrors(verifyError, restoreError))
            }
        }
    }

    private fun fetchAndVerify(
        groupId: String,
        settings: GroupQrSettings,
        attempt: Int,
        callback: (Exception?) -> Unit
    ) {
        GroupChatService.getInstance().fetchGroupInfo(groupId) fetch@{ groupInfo, error ->
            if (error != null || groupInfo == null) {
                scheduleVerifyRetry(groupId, settings, attempt, error, callback)
                return@fetch
            }
            readQrCustomField(groupId, "xpc_qr_enabled") { qrValue, fieldError ->
                if (fieldError != null) {
                    scheduleVerifyRetry(groupId, settings, attempt, fieldError, callback)
                    return@readQrCustomField
                }
                // A null field value never matches, because null is compared with a non-null
                // Boolean.
                val enabledMatches = qrValue?.let { GroupQrSettings.isTrueString(it) } == settings.isQRCodeEnabled
                val addOptMatches = groupInfo.groupAddOpt == settings.toGroupAddOpt()
                LogUtils.b(
                    TAG,
                    "verify group=$groupId attempt=$attempt xpc_qr_enabled=$qrValue " +
                        "enabledMatches=$enabledMatches addOpt=${groupInfo.groupAddOpt} approveOpt=${groupInfo.groupApproveOpt} " +
                        "joinMode=${GroupQrSettings.toGroupAddMode(groupInfo.groupAddOpt)} " +
                        "expectedAddOpt=${settings.toGroupAddOpt()} " +
                        "expectedJoinMode=${GroupQrSettings.toGroupAddMode(settings.toGroupAddOpt())}"
                )
                // Both the field and addOpt must match; a match on one alone still counts as not
                // yet in sync and is retried.
                if (!enabledMatches || !addOptMatches) {
                    scheduleVerifyRetry(
                        groupId,
                        settings,
                        attempt,
                        IllegalStateException("二维码设置尚未同步"),
                        callback
                    )
                    return@readQrCustomField
                }
                callback(null)
            }
        }
    }

    private fun scheduleVerifyRetry(
        groupId: String,
        settings: GroupQrSettings,
        attempt: Int,
        lastError: Exception?,
        callback: (Exception?) -> Unit
    ) {
        // With VERIFY_MAX_ATTEMPTS = 4, attempts 1 to 3 schedule another fetch and attempt 4
        // delivers the last error; it falls back to a generic error when a fetch returned no info
        // and no error.
        if (attempt >= VERIFY_MAX_ATTEMPTS) {
            callback(lastError ?: IllegalStateException("二维码设置尚未同步"))
            return
        }
        mainHandler.postDelayed(
            { fetchAndVerify(groupId, settings, attempt + 1, callback) },
            VERIFY_DELAY_MS
        )
    }

    private fun rollbackQrField(
        groupId: String,
        groupInfo: V2TIMGroupInfo,
        previousQrValue: String?,
        previousAddOpt: Int,
        attempt: Int = 1,
        callback: (Exception?) -> Unit
    ) {
        // changed is always true here, so groupAddOpt is written back even if only the field was
        // touched.
        writeQrField(
            groupInfo = groupInfo,
            value = previousQrValue,
            addOpt = previousAddOpt,
            changed = true,
            operation = "rollback"
        ) { restoreError ->
            if (restoreError != null) {
                // Failed writes and failed read-back checks share one attempt counter, so at most
                // four rollback writes happen in total.
                if (attempt >= RESTORE_MAX_ATTEMPTS) {
                    callback(restoreError)
                } else {
                    mainHandler.postDelayed({
                        rollbackQrField(groupId, groupInfo, previousQrValue, previousAddOpt, attempt + 1, callback)
                    }, VERIFY_DELAY_MS)
                }
                return@writeQrField
            }
            fetchForRollback(groupId, previousQrValue, previousAddOpt) { verifyError ->
                if (verifyError == null) {
                    callback(null)
                } else if (attempt >= RESTORE_MAX_ATTEMPTS) {
                    callback(verifyError)
                } else {
                    mainHandler.postDelayed({
                        rollbackQrField(groupId, groupInfo, previousQrValue, previousAddOpt, attempt + 1, callback)
                    }, VERIFY_DELAY_MS)
                }
            }
        }
    }

    private fun fetchForRollback(
        groupId: String,
        previousQrValue: String?,
        previousAddOpt: Int,
        callback: (Exception?) -> Unit
    ) {
        GroupChatService.getInstance().fetchGroupInfo(groupId) fetch@{ groupInfo, error ->
            if (error != null || groupInfo == null) {
                callback(error ?: IllegalStateException("群聊设置回滚校验失败"))
                return@fetch
            }
            readQrCustomField(groupId, "xpc_qr_enabled") { restoredQrValue, fieldError ->
                if (fieldError != null) {
                    callback(fieldError)
                    return@readQrCustomField
                }
                // Restored means the field is equivalent to the old value and groupAddOpt equals
                // the old addOpt exactly.
                val restored = isEquivalent(restoredQrValue, previousQrValue) &&
                    groupInfo.groupAddOpt == previousAddOpt
                if (!restored) {
                    callback(IllegalStateException("群聊设置回滚校验失败"))
                } else {
                    callback(null)
                }
            }
        }
    }

    /**
     * The primary error becomes the cause and the rollback error is attached as suppressed, so
     * both stay reachable from one exception.
     */
    private fun combineErrors(
        primary: Exception,
        secondary: Exception?
    ): Exception {
        if (secondary == null) return primary
        return IllegalStateException("二维码设置失败且回滚未完成", primary).apply {
            addSuppressed(secondary)
        }
    }

    /**
     * Example: old value null and current "" gives true, both null gives true, old "0" and current
     * null gives false; a missing old value accepts an empty field after rollback.
     */
    private fun isEquivalent(first: String?, second: String?): Boolean {
        return first == second || (second == null && first.isNullOrEmpty())
    }

    /**
     * Saves always write "1" or "0", while rollback may write null or any earlier string.
     */
    private fun toEnabledFlag(settings: GroupQrSettings): String {
        return if (settings.isQRCodeEnabled) "1" else "0"
    }

    /**
     * The custom field is written first and groupAddOpt second; an addOpt failure is reported
     * after the field has already changed.
     */
    private fun writeQrField(
        groupInfo: V2TIMGroupInfo,
        value: String?,
        addOpt: Int,
        changed: Boolean,
        operation: String,
        callback: (Exception?) -> Unit
    ) {
        val groupId = groupInfo.groupID
        LogUtils.b(
            TAG,
            "set QR custom field group=$groupId operation=$operation " +
                "xpc_qr_enabled=$value addOpt=$addOpt " +
                "joinMode=${GroupQrSettings.toGroupAddMode(addOpt)}"
        )
        GroupChatService.getInstance().setGroupCustomField(
            groupId,
            "xpc_qr_enabled",
            value
        ) { _, fieldError ->
            LogUtils.b(
                TAG,
                "set QR custom field callback group=$groupId operation=$operation " +
                    "key=xpc_qr_enabled success=${fieldError == null} " +
                    "error=${fieldError?.message}"
            )
            if (fieldError != null) {
                callback(fieldError)
                return@setGroupCustomField
            }
            if (!changed) {
                callback(null)
                return@setGroupCustomField
            }
            // After a successful addOpt update the callback is invoked only once the logging
            // read-back below completes.
            setGroupAddOpt(groupId, addOpt, operation, callback)
        }
    }

    private fun setGroupAddOpt(
        groupId: String,
        addOpt: Int,
        operation: String,
        callback: (Exception?) -> Unit
    ) {
        // A fresh info object carrying only groupID and groupAddOpt is sent, so only the join
        // option is part of this update.
        val updateInfo = V2TIMGroupInfo().apply {
            groupID = groupId
            groupAddOpt = addOpt
        }
        LogUtils.b(
            TAG,
            "set groupAddOpt group=$groupId operation=$operation addOpt=$addOpt " +
                "joinMode=${GroupQrSettings.toGroupAddMode(addOpt)}"
        )
        GroupChatService.getInstance().updateGroupInfo(updateInfo) { _, updateError ->
            LogUtils.b(
                TAG,
                "set groupAddOpt callback group=$groupId operation=$operation " +
                    "success=${updateError == null} error=${updateError?.message}"
            )
            if (updateError != null) {
                callback(updateError)
                return@updateGroupInfo
            }
            // The read-back result only goes to the log, and success is reported whatever it
            // finds.
            readbackQrField(groupId, operation) { callback(null) }
        }
    }

    /**
     * Always calls back, even when the fetch or the field read fails; it exists for logging.
     */
    private fun readbackQrField(groupId: String, operation: String, callback: () -> Unit) {
        LogUtils.b(TAG, "readback QR custom field start group=$groupId operation=$operation")
        GroupChatService.getInstance().fetchGroupInfo(groupId) { info, error ->
            if (error != null || info == null) {
                LogUtils.b(
                    TAG,
                    "readback QR custom field result group=$groupId operation=$operation " +
                        "success=false error=${error?.message ?: "群聊信息为空"}"
                )
                callback()
                return@fetchGroupInfo
            }
            readQrCustomField(groupId, "xpc_qr_enabled") { qrValue, fieldError ->
                LogUtils.b(
                    TAG,
                    "readback QR custom field result group=$groupId operation=$operation " +
                        "success=${fieldError == null} xpc_qr_enabled=$qrValue " +
                        "addOpt=${info.groupAddOpt} joinMode=${GroupQrSettings.toGroupAddMode(info.groupAddOpt)} error=${fieldError?.message}"
                )
                callback()
            }
        }
    }

    /**
     * Passes the SDK's value and error through unchanged after logging them; callers treat a
     * non-null error as failure regardless of the value.
     */
    private fun readQrCustomField(
        groupId: String,
        key: String,
        callback: (String?, Exception?) -> Unit
    ) {
        GroupChatService.getInstance().getGroupCustomField(groupId, key) { value, error ->
            LogUtils.b(
                TAG,
                "read group custom field group=$groupId key=$key value=$value success=${error == null} error=${error?.message}"
            )
            callback(value, error)
        }
    }

    /**
     * One queued save: operation receives the completion lambda, and callback is the caller's
     * result handler.
     */
    private class PendingSave(
        val operation: ((Exception?) -> Unit) -> Unit,
        val callback: (Exception?) -> Unit
    ) {
        /**
         * Set under queueLock when the save completes, so later completions for it are ignored.
         */
        var cancelled: Boolean = false
    }
}
