/*
 * Holds a comment draft for one file and sends it through a ticket gate that allows one request at
 * a time. submitReview checks the caption and the scale range, takes a ticket and bumps
 * pendingCount; the callback bumps it again and stores a (fileId, error) result only if its ticket
 * is still held and the draft is the same object. Callers read that result once through
 * takePendingResult. reset and setReplyCommentId replace or drop the draft, so the result of a
 * request still in flight for the old draft is discarded.
 */
package com.bralalix.newstudios.dndshare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ns.module.common.bean.DndShareComment

/**
 * 保存评论草稿、提交状态与提交结果。
 */
class DndReviewDraftViewModel : ViewModel() {
    var draft: DndShareItem? = null
    var draftKey: String? = null
    /**
     * The second value is null on success, otherwise the error text.
     */
    var pendingResult: Pair<String, String?>? = null
        private set
    private val requestGate = TransferTicketGate()
    /**
     * Bumped once when a request is sent and once when its result is stored (0 to 1, then 2), so
     * it acts as a change signal, not a count of open requests.
     */
    val pendingCount = MutableLiveData(0)

    val isBlocked: Boolean get() = requestGate.isBusy

    fun submitReview(spaceId: String, folderId: String, projectId: String?) {
        val currentDraft = draft ?: return
        if (isBlocked || currentDraft.caption.isBlank()) return

        val (scaleStart, scaleEnd) = currentDraft.scaleOrDefault
        // A null start skips the check; start 1.5 with end null, or start 2.0 with end 1.0, is
        // rejected without sending.
        if (
            scaleStart != null &&
            (!scaleStart.isFinite() || scaleStart < 0 || scaleEnd == null ||
                !scaleEnd.isFinite() || scaleEnd < scaleStart)
        ) {
            return
        }
        // A null ticket means the gate is already held.
        val ticket = requestGate.acquire() ?: return
        pendingCount.value = (pendingCount.value ?: 0) + 1
        DndShareRepository.createComment(
            spaceId,
            folderId,
            currentDraft.fileId,
            projectId,
            currentDraft.caption.trim().toString(),
            currentDraft.comment?.id,
            scaleStart,
            scaleEnd,
            currentDraft.tags,
            object : DndShareApi.ResultCallback<DndShareComment> {
                override fun onSuccess(data: DndShareComment) = notifyResult(null)
                override fun onFailure(error: Throwable) = notifyResult(error.message ?: "发送失败，请重试")

                private fun notifyResult(error: String?) {
                    // The draft check fails after reset (null) or setReplyCommentId (new object),
                    // so stale results are never stored.
                    if (requestGate.tryRelease(ticket) && draft === currentDraft) {
                        pendingResult = currentDraft.fileId to error
                        // postValue allows the callback to arrive on any thread.
                        pendingCount.postValue((pendingCount.value ?: 0) + 1)
                    }
                }
            })
    }

    /**
     * Id of the comment the current draft replies to, or null for a top-level comment.
     */
    fun replyCommentId(): String? = draft?.comment?.id

    /**
     * The draft keeps its reply target only while its id is the one given; otherwise (null) the
     * draft becomes a top-level comment with the same text, mentions and time.
     */
    fun setReplyCommentId(commentId: String?) {
        val current = draft ?: return
        if (current.comment?.id == commentId) return
        // A new object is built even when only the reply target changes, which detaches any
        // request in flight from this draft.
        draft = DndShareItem(current.fileId, null, current.uploadState, current.scale).also {
            it.caption = current.caption
            it.tags = current.tags
        }
    }

    fun takePendingResult(): Pair<String, String?>? {
        // Returns the result once and clears it, so an observer reacting twice does not handle it
        // twice.
        return pendingResult.also { pendingResult = null }
    }

    fun reset() {
        requestGate.release()
        draft = null
        pendingResult = null
    }

    override fun onCleared() = requestGate.release()
}
