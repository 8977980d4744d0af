/*
 * Loads a resource's detail and then its owner's user info, publishes them as LiveData, and keeps
 * the like state in sync with a shared store. loadDetail publishes a result only if its coroutine
 * is still active and the session user has not changed. On success it obtains a like controller
 * from ShotlabStateHolder and starts a collector on likeChangeList, which then occupies loadJob.
 * collect() sends a collect or uncollect request through OnceTaskRunner and reports the outcome
 * through collectResult.
 */
package com.bralalix.newstudios.shotlab.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import com.bralalix.newstudios.shotlab.OnceTaskRunner
import com.bralalix.newstudios.shotlab.assets.AssetRevisionTracker
import com.bralalix.newstudios.shotlab.result.ShotlabTaskResult
import com.bralalix.newstudios.shotlab.result.TaskResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ShotlabDetailViewModel : ViewModel() {
    private val detailRepository = ShotlabRepository()
    private val collectRepository = ShotlabTaskResult()
    private val requestRunner = OnceTaskRunner(viewModelScope)
    /**
     * Like controller for the loaded resource; it is cleared at the start of every load and stays
     * null when the uuid is blank.
     */
    private var pendingRequest: ConflatedRunner? = null
    /**
     * Holds the fetch coroutine first and then the shared-state collector, so cancelling it stops
     * whichever of the two is running.
     */
    private var loadJob: Job? = null

    internal val detailState = MutableLiveData<DetailUiState>()

    val likeState = MutableLiveData<ShotlabLikeState>()

    val errorMessage = SingleLiveData<String>()

    val collectResult = SingleLiveData<TaskResult>()

    /**
     * Last successfully loaded content; like changes patch it and a failed load clears it.
     */
    internal var currentDetail: DetailUiState.Content? = null
        private set

    fun loadDetail(sourceId: Long, ownerId: Long, viewerId: Long) {
        pendingRequest = null
        // Cancels a previous fetch, or its like collector, so that earlier results cannot
        // overwrite this request.
        loadJob?.cancel()
        // Captured before the fetch so results can be dropped if the login user changes while it
        // runs.
        val sessionUserId: Long = MagicSession.getInstance().userId
        detailState.value = DetailUiState.Loading
        loadJob = viewModelScope.launch {
            runCatching {
                val detailContent = detailRepository.fetchSourceDetail(ownerId, sourceId).first()
                val sourceDetail = detailContent?.source_detail
                    ?: throw IllegalStateException("source detail is empty")
                // A null or non-positive user_id falls back to ownerId, e.g. user_id 0 with
                // ownerId 42 fetches user 42.
                val userId = sourceDetail.user_id?.takeIf { it > 0L } ?: ownerId
                val userInfo = detailRepository.fetchUserInfo(viewerId, userId).first()
                val userInfoResponse = userInfo?.user_info
                    ?: throw IllegalStateException("user info is empty")
                DetailUiState.Content(
                    taskSource = sourceDetail,
                    taskUserInfo = userInfoResponse,
                )
            }.onSuccess { content ->
                if (isActive && MagicSession.getInstance().userId == sessionUserId) {
                    currentDetail = content
                    // A null is_liked becomes false, and a null or negative count_like becomes 0.
                    val state = ShotlabLikeState(
                        content.taskSource.is_liked == true,
                        (content.taskSource.count_like ?: 0L).coerceAtLeast(0L),
                    )
                    likeState.value = state
                    val targetUuid = content.taskSource.uuid.orEmpty()
                    // 恢复详情时主动取消上一轮遗留的共享状态监听，避免 loadDetail
                    // 重入时出现双收集，触发双重赋值和双重 UI 刷新。
                    loadJob?.cancel()
                    val currentUserId: Long = MagicSession.getInstance().userId
                    pendingRequest = targetUuid.takeIf { it.isNotBlank() }?.let { resource ->
                        ShotlabStateHolder.INSTANCE.store.obtainController(
                            viewerId = currentUserId,
                            uuid = resource,
                            sourceId = sourceId,
                            initialState = state,
                            submitter = { liked ->
                                if (MagicSession.getInstance().userId != currentUserId) {
                                    // The controller is bound to the viewer captured at creation,
                                    // so it refuses to submit after the login changes.
                                    throw IllegalStateException("登录状态已改变，请重试")
                                }

                                detailRepository.likeResource(resource, liked)
                            },
                            onError = { errorMessage.value = HttpErrors.getErrorMsg(it) },
                        )
                    }
                    loadJob = viewModelScope.launch {
                        ShotlabStateHolder.INSTANCE.store.likeChangeList.collect { states ->
                            // the most recent entry for this resource and viewer wins
                            val sharedState = states.lastOrNull {
                                // Entries for other resources or viewers are ignored, and if none
                                // match, the collect step makes no update.
                                it.uuid == targetUuid && it.viewerId == currentUserId
                            }?.state ?: return@collect
                            // Both fields of taskSource are replaced through copy, and
                            // currentDetail stays null if it has been cleared.
                            currentDetail = currentDetail?.let {
                                it.copy(taskSource = it.taskSource.copy(
                                    is_liked = sharedState.isLiked,
                                    count_like = sharedState.count,
                                ))
                            }
                            likeState.value = sharedState
                        }
                    }
                    // The content is published after the controller and collector are set up.
                    detailState.value = content
                }
            }.onFailure { t ->
                if (isActive && MagicSession.getInstance().userId == sessionUserId) {
                    currentDetail = null
                    detailState.value = DetailUiState.Error(HttpErrors.getErrorMsg(t))
                }
            }
        }
    }

    fun collect(id: Long, collected: Boolean, hostId: Long = 0L) {
        // A positive hostId takes precedence over the session user, e.g. hostId 0 uses the session
        // user id.
        val userId = if (hostId > 0L) hostId else MagicSession.getInstance().userId
        // Non-positive ids are reported as an error at once, and no request is sent.
        if (userId <= 0L || id <= 0L) {
            collectResult.value = TaskResult.Error(id, collected, "参数错误")
            return
        }

        // The request is keyed by the item id, and exceptions are routed to showCollectError.
        requestRunner.runOnce(id, onFailure = { showCollectError(id, collected, it) }) {
            collectRepository.setCollected(userId, id, collected)
            // The revision is bumped only after setCollected returns, and before success is
            // posted.
            AssetRevisionTracker.INSTANCE.bumpRevision()
            collectResult.value = TaskResult.Success(id, collected)
        }
    }

    private fun showCollectError(id: Long, collected: Boolean, error: Exception) {
        collectResult.value = TaskResult.Error(
            id,
            collected,
            HttpErrors.getErrorMsg(error).takeIf { it.isNotBlank() } ?: "收藏失败",
        )
    }

    fun cancelPendingRequest() {
        // Calls requestSubmit on the controller from the last successful load, and does nothing if
        // there is none.
        pendingRequest?.requestSubmit()
    }
}
