/*
 * Loads a note's comments one page at a time and posts each page through LiveData once its authors
 * have profiles and follow statuses. For each page, the author ids and parent-author ids are
 * collected, then a profile lookup and a follow-status lookup are combined, and setUser attaches
 * the results to the comments. refreshComment resets the paging state, so it must run before
 * loadMoreComment, which does nothing while totalCount is zero. Send, reply, like and delete each
 * make one request and report the outcome through their own state LiveData and errorMsg.
 */
package com.ns.module.note.comment

import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ns.module.common.NSApplication
import com.bralalix.newstudios.bean.MultiUserStausBean
import com.ns.module.common.bean.NoteCommentUserBean
import com.ns.module.common.bean.NoteNativeCommentBean
import com.ns.module.common.bean.NoteNativeCommentListResult
import com.ns.module.common.guide.notification.NotificationNudge
import com.ns.module.common.guide.notification.NotificationNudge.NudgeDispatcher.NudgeReason
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.fetchFollowStatuses
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.note.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class NoteCommentViewModel : ViewModel(), INoteCommentViewModel {

    /**
     * Each page load clears this in onCompletion, whether the page request succeeded or failed.
     */
    override val loadingState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val emptyState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val errorState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val likeState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val sendState: SingleLiveData<Boolean> = SingleLiveData(false)
    override val deleteState: SingleLiveData<Boolean> = SingleLiveData(false)
    /**
     * Set from HttpErrors when a refresh, send, reply, like or delete fails; a failed load-more
     * leaves it unchanged.
     */
    override val errorMsg: SingleLiveData<String> = SingleLiveData()
    /**
     * Carries a fully populated first page, or null when the page request or the user lookup
     * fails.
     */
    override val refreshData: SingleLiveData<NoteNativeCommentListResult> = SingleLiveData()
    override val loadMoreData: SingleLiveData<NoteNativeCommentListResult> = SingleLiveData()

    /**
     * Counts the comments posted so far and serves as the offset of the next page request; zero
     * blocks loadMoreComment.
     */
    private var totalCount = 0            //评论总数量
    /**
     * Size of the most recently posted page, read only by hasMore.
     */
    private var pageSize = 0              //评论列表size
    /**
     * Set by refreshComment and reused by loadMoreComment, so later pages come from the same note.
     */
    private var commentId = 0L            //笔记ID
    private val repository: NoteCommentApi = NoteCommentApi()
    /**
     * Set to true once a page arrives, and back to false when the page or its user lookup fails.
     */
    private var dataValid = false

    /**
     * 加载更多
     */
    override fun hasMore(): Boolean {
        // A last page of 10 or more suggests more remain, so 10 gives true and 7 gives false;
        // nothing loaded also gives false.
        return totalCount > 0 && pageSize >= 10
    }

    /**
     * 是否成功加载过数据.
     */
    override fun isDataValidSinceLastCalled(): Boolean {
        // Reading the flag does not reset it; it reflects the most recent load.
        return dataValid
    }

    /**
     * 加载更多评论
     */
    override fun loadMoreComment() {
        // Zero means no refresh has posted a page yet, so there is no offset to continue from.
        if (totalCount == 0) return
        viewModelScope.launch {
            // totalCount doubles as the offset for the next page. It grows by each page's size once
            // the page is posted, so 10 + 10 loaded comments make the next request start at 20.
            repository.getCommentList(commentId, totalCount)
                .onCompletion {
                    /** 加载完毕 */
                    loadingState.setValue(false)
                }
                .catch {
                    // 数据加载失败.
                    dataValid = false
                    // Null tells the observer the page failed; no error message is set here,
                    // unlike in refreshComment.
                    loadMoreData.setValue(null)
                }
                .collect { data ->
                    // 数据加载成功
                    if (data != null) {
                        // Set before the user lookup runs; the lookup's catch turns it back to
                        // false if that step fails.
                        dataValid = true
                        val noteComments = data.comments
                        if (noteComments != null) {
                            // The set removes duplicate ids and keeps first-seen order, so a
                            // comment by 5 replying to 7 plus another by 5 gives [5, 7].
                            val userIds = LinkedHashSet<Long>()
                            noteComments.forEach { bean ->
                                bean.userId?.let { userIds.add(it.toLong()) }
                                bean.parent?.userId?.let { userIds.add(it.toLong()) }
                            }
                            val idList = userIds.toList()
                            // The follow-status call takes the ids as one string, so [5, 7]
                            // becomes "5,7".
                            val idsString = idList.joinToString(",")
                            // combine waits until both lookups have emitted, then pairs their
                            // latest values, so the page is posted only when profiles and statuses
                            // are both present.
                            repository.getCommentsByIds(idList)
                                .combine(
                                    fetchFollowStatuses(idsString)
                                ) { userResult, statusResult ->
                                    WrapperData(userResult, statusResult)
                                }
                                .onCompletion {

                                }
                                .catch { e ->
                                    // 处理用户信息失败
                                    e.printStackTrace()
                                    dataValid = false
                                    // Either lookup failing drops the whole page; the counters
                                    // stay unchanged, so the same offset is requested again next
                                    // time.
                                    loadMoreData.setValue(null)
                                }
                                .collect { wrapperResult ->
                                    setUser(
                                        wrapperResult.userResult.toString(),
                                        data.comments!!,
                                        wrapperResult.statusResult
                                    )
                                    // The counters change only after a page is posted; a page of
                                    // 10 after 20 loaded gives 30 as the next offset.
                                    totalCount += noteComments.size
                                    pageSize = noteComments.size
                                    loadMoreData.setValue(data)
                                }
                        }
                    }
                }
        }
    }

    /**
     * 刷新评论
     */
    override fun refreshComment(noteId: Long) {
        commentId = noteId
        // Restarting at zero makes the request below fetch the first page and discards the old
        // paging state.
        totalCount = 0
        dataValid = false
        emptyState.setValue(false)
        errorState.setValue(false)
        viewModelScope.launch {
            repository.getCommentList(noteId, totalCount)
                .onCompletion {
                    loadingState.setValue(false)
                }
                .catch {
                    // 数据加载失败
                    dataValid = false
                    errorState.setValue(true)
                    errorMsg.setValue(HttpErrors.getErrorMessage(it))
                    refreshData.setValue(null)
                }
                .collect { data ->
                    // 数据加载成功
                    if (data == null) {
                        dataValid = false
                        // A null body counts as an empty list, not as an error.
                        emptyState.setValue(true)
                    } else {
                        dataValid = true
                        val noteComments = data.comments
                        // An empty first page shows the empty view without posting refreshData;
                        // totalCount stays zero, so loadMoreComment stays inactive.
                        if (noteComments?.isEmpty() == true) {
                            emptyState.setValue(true)
                            return@collect
                        }
                        if (noteComments != null) {
                            val userIds = LinkedHashSet<Long>()
                            noteComments.forEach { bean ->
                                bean.userId?.let { userIds.add(it.toLong()) }
                                bean.parent?.userId?.let { userIds.add(it.toLong()) }
                            }
                            val idList = userIds.toList()
                            val idsString = idList.joinToString(",")
                            repository.getCommentsByIds(idList)
                                .combine(
                                    fetchFollowStatuses(idsString)
                                ) { userResult, statusResult ->
                                    WrapperData(userResult, statusResult)
                                }
                                .onCompletion {

                                }
                                .catch { e ->
                                    // 处理用户信息失败
                                    e.printStackTrace()
                                    dataValid = false
                                    refreshData.setValue(null)
                                    // A failed user lookup shows the empty view rather than
                                    // errorState, even though comments were received.
                                    emptyState.setValue(true)
                                }
                                .collect { wrapperResult ->
                                    setUser(
                                        wrapperResult.userResult.toString(),
                                        data.comments!!,
                                        wrapperResult.statusResult
                                    )
                                    totalCount += noteComments.size
                                    pageSize = noteComments.size
                                    // Once this is posted, hasMore and loadMoreComment read the
                                    // updated counters.
                                    refreshData.setValue(data)
                                }
                        }
                    }
                }
        }
    }

    /**
     * 回复评论
     */
    override fun replyComment(noteId: Long?, commentId: Long?, contentText: String) {
        viewModelScope.launch {
            // Both ids may be null; they are passed to the repository unchanged.
            repository.replyComment(noteId, commentId, contentText)
                .catch {
                    // 评论失败
                    errorMsg.setValue(HttpErrors.getErrorMessage(it))
                    sendState.setValue(false)
                }
                .collect {
                    // The toast is shown before sendState, so it appears even if no one observes
                    // sendState.
                    Toast.makeText(NSApplication.context, R.string.comment_reply_success, Toast.LENGTH_SHORT).show()
                    // 回复评论成功
                    sendState.setValue(true)
                }
        }
    }

    /**
     * 发送评论
     */
    override fun sendComment(noteId: Long?, contentText: String) {
        viewModelScope.launch {
            repository.sendComment(noteId, contentText)
                .catch {
                    // 评论失败
                    errorMsg.setValue(HttpErrors.getErrorMessage(it))
                    sendState.setValue(false)
                }
                .collect {
                    Toast.makeText(NSApplication.context, R.string.comment_send_success, Toast.LENGTH_SHORT).show()
                    // 发表评论成功
                    sendState.setValue(true)
                    // Only a new top-level comment emits this nudge; replies do not.
                    NotificationNudge.NudgeDispatcher.emit(NudgeReason.TO_PUBLISH_NOTE)
                }
        }
    }

    /**
     * 点赞评论
     */
    override fun likeComment(noteId: Long?, commentId: Long?, isLike: Boolean) {
        viewModelScope.launch {
            repository.likeComment(noteId, commentId, isLike)
                .catch {
                    // 点赞失败
                    errorMsg.setValue(HttpErrors.getErrorMessage(it))
                    // Failure sets false and success sets true; unlike send and delete, no toast
                    // is shown.
                    likeState.setValue(false)
                }
                .collect {
                    // 点赞成功
                    likeState.setValue(true)
                }
        }
    }

    /**
     * 删除评论
     */
    override fun deleteComment(noteId: Long?, commentId: Long?) {
        viewModelScope.launch {
            repository.deleteComment(noteId, commentId)
                .catch {
                    // 删除失败
                    errorMsg.setValue(HttpErrors.getErrorMessage(it))
                    // deleteState is false on failure and true on success; the list is not
                    // reloaded here.
                    deleteState.setValue(false)
                }
                .collect {
                    // 删除成功
                    Toast.makeText(NSApplication.context, R.string.comment_delete_success, Toast.LENGTH_SHORT).show()
                    deleteState.setValue(true)
                }
        }
    }

    /**
     * 设置用户信息
     */
    override fun setUser(userJson: String, list: List<NoteNativeCommentBean>, detail: MultiUserStausBean?) {
        // The profile JSON is parsed again from its text; a null result becomes "null", which
        // parses to null and ends the method at the next line.
        val userList = Gson().fromJson<List<NoteCommentUserBean?>>(
            userJson,
            object : TypeToken<List<NoteCommentUserBean>>() {}.type
        )
        if (userList.isNullOrEmpty()) return
        list.forEach { item ->
            userList.forEach { user ->
                if (user != null && user.id == item.userId) {
                    // Each matched author receives the follow status for its own id.
                    user.userStatus = resolveFollowStatus(user.id, detail)
                    item.setUser(user)
                    // The parent's author is attached only when this comment's own author was
                    // found in userList, and it gets no follow status.
                    item.parent?.let { parent ->
                        userList.forEach { child ->
                            if (child != null && child.id == parent.userId) {
                                parent.setUser(child)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 查找用户的关注状态, 找不到时为 "no_relation"
     */
    private fun resolveFollowStatus(userId: Long?, detail: MultiUserStausBean?): String {
        if (userId == null || detail == null) return "no_relation"
        // The first entry in list_v2 whose user_id matches is used; a missing entry, or one with
        // an empty status, falls back to "no_relation".
        val status = detail.list_v2?.firstOrNull { entry -> entry.user_id == userId }?.follow_status
        return if (!status.isNullOrEmpty()) status else "no_relation"
    }

    /**
     * Holds one combined emission of profile JSON and follow statuses so both can reach setUser
     * together.
     */
    private data class WrapperData(
        val userResult: JsonElement? = null,
        val statusResult: MultiUserStausBean? = null
    )
}
