/*
 * Builds the pick list for a chooser screen from two independent sources: a paged followee HTTP
 * request run in viewModelScope, and a recent-contact loader that reports through callbacks.
 * refresh() resets state and starts both sources, and loadMore() appends further followee pages
 * from the stored next-page URL. Every result is checked against the generation counter and user
 * id captured at its start, so results from a superseded refresh, a changed login or a cleared
 * ViewModel are dropped. Each accepted result rebuilds the whole adapter list in buildItems, which
 * then recomputes the loading, empty and error flags in updateStates.
 */
package com.bralalix.newstudios.main.message.v2.select.creator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowUserListResult
import com.ns.module.common.bean.ForwardGroupTarget
import com.ns.module.common.bean.ShareRecentTarget
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.SingleLiveData
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.main.message.instantmsg.RecentContactLoader
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SelectCreatorVM : ViewModel(), ISelectCreatorVM {

    override val loadingState = SingleLiveData<Boolean>(false)
    override val errorState = SingleLiveData<Boolean>(false)
    override val emptyState = SingleLiveData<Boolean>(false)
    override val errorMsg = SingleLiveData<Exception>()
    override val refreshData = SingleLiveData<List<AdapterData<*>>>()
    override val loadMoreData = SingleLiveData<List<AdapterData<*>>>()

    // ──── 内部状态 ────
    private var userId: String = ""
    /**
     * recentTargets is replaced whole on each callback, while followedCreators grows page by page
     * and is cleared only by a first page or a change of user.
     */
    private var recentTargets: List<ShareRecentTarget> = emptyList()
    private val followedCreators = mutableListOf<CreatorCardBean>()

    // ──── 请求的序列号机制 ────
    private var requestGeneration = 0
    private var recentContactRequest: RecentContactLoader.RecentContactSession? = null
    private var refreshJob: Job? = null
    private var loadMoreJob: Job? = null

    // 分页状态
    private var nextPageUrl: String? = null
    /**
     * Set true once any followee page is applied, and set false at refresh start and on a
     * load-more failure; isDataValidSinceLastCalled reads it without resetting it.
     */
    private var dataValid = false
    private var loadingMore = false

    // 独立加载标志
    private var recentLoaded = false
    /**
     * The empty or error state can only show once both of these loaded flags are true.
     */
    private var followeeLoaded = false
    private var recentError: Exception? = null
    private var followeeError: Exception? = null
    /**
     * Compared by identity in updateStates, so repeated state recomputations post the same error
     * to errorMsg only once.
     */
    private var lastReportedError: Exception? = null

    // 是否加载近期联系人
    private var recentContactsEnabled = false

    // ──── 公开方法 ────

    override fun hasMore(): Boolean = nextPageUrl != null

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    /**
     * loadMore does nothing until a refresh has loaded the first followee page, because only this
     * path sets followeeLoaded.
     */
    override fun refresh() {
        // 递增序列号，使之前的请求结果自动无效
        val gen = ++requestGeneration
        val uid = getCurrentUserId()

        // 取消之前的请求
        recentContactRequest?.markReady()
        refreshJob?.cancel()
        loadMoreJob?.cancel()
        recentContactRequest = null
        loadingMore = false
        // Lists are kept for the same user, so old rows stay visible while reloading; they are
        // cleared on a user change so one account's contacts never show for another.
        if (userId != uid) {
            recentTargets = emptyList()
            followedCreators.clear()
        }
        userId = uid

        // 重置状态
        nextPageUrl = null
        dataValid = false
        recentLoaded = false
        followeeLoaded = false
        recentError = null
        followeeError = null
        lastReportedError = null
        errorState.value = false
        emptyState.value = false

        // Publishes the kept content right away; with both loaded flags false, updateStates
        // reports loading only when there are no rows.
        buildItems()

        // Without a login, both sources are marked loaded with an error, so updateStates shows the
        // error state and posts the error without making any request.
        if (uid.isEmpty()) {
            recentLoaded = true
            followeeLoaded = true
            recentError = IllegalStateException("未登录")
            updateStates()
            return
        }

        // ── 请求 1：关注列表（主接口，先请求）──
        refreshJob = viewModelScope.launch {
            try {
                val url = String.format(ApiConfig.FOLLOWEE_LIST, uid)
                ApiRequests.create2(FollowUserListResult::class.java)
                    .withGetUrl(url)
                    .asFlow()
                    .collect { result ->
                        if (!isRequestCurrent(gen, uid)) return@collect

                        // This is the first page, so it replaces the list instead of appending to
                        // it.
                        followedCreators.clear()
                        val items = result.list ?: emptyList()
                        val creators = items.mapNotNull { it?.userinfo }
                        followedCreators.addAll(creators)

                        // 更新分页信息
                        nextPageUrl = result.next_page_url?.toString()?.takeIf { it.isNotEmpty() }

                        followeeLoaded = true
                        dataValid = true
                        buildItems()
                    }
            } catch (e: CancellationException) {
                // Rethrown so the coroutine cancels normally and is not recorded as a load
                // failure.
                throw e
            } catch (e: Exception) {
                if (isRequestCurrent(gen, uid)) {
                    followeeError = e
                    Logger2.e("SelectCreatorVM", "load follow section failed", e)
                }
            } finally {
                // Runs even after a failure or an empty flow, so the followee side always counts
                // as finished and the combined state can settle.
                if (isRequestCurrent(gen, uid)) {
                    followeeLoaded = true
                    updateStates()
                }
            }
        }

        // ── 请求 2：近期联系人（辅助，从 IM SDK 回调）──
        recentContactRequest = RecentContactLoader.load(
            recentContactsEnabled,
            object : RecentContactLoader.Callback {
                override fun onTargets(targets: List<com.ns.module.common.bean.ShareRecentTarget>) {
                    if (!isRequestCurrent(gen, uid)) return
                    // Skips the rebuild for an identical list; see isSameTargets.
                    if (isSameTargets(recentTargets, targets)) return
                    recentTargets = targets.toList()
                    buildItems()
                }

                override fun onError(e: Exception) {
                    if (!isRequestCurrent(gen, uid)) return
                    recentLoaded = true
                    recentError = e
                    updateStates()
                }

                override fun onComplete() {
                    if (!isRequestCurrent(gen, uid)) return
                    recentLoaded = true
                    // 状态汇总需等两个请求都结束
                    updateStates()
                }
            }
        )
    }

    override fun loadMore() {
        val url = nextPageUrl ?: return
        // Allows only one load-more at a time, and only after the first page has finished.
        if (loadingMore || !followeeLoaded) return

        val gen = requestGeneration
        val uid = userId
        // Fails when the session user has changed since the last refresh.
        if (!isRequestCurrent(gen, uid)) return

        loadingMore = true
        loadMoreJob = viewModelScope.launch {
            try {
                ApiRequests.create2(FollowUserListResult::class.java)
                    .withGetUrl(url)
                    .asFlow()
                    .collect { result ->
                        if (!isRequestCurrent(gen, uid)) return@collect

                        val items = result.list ?: emptyList()
                        val creators = items.mapNotNull { it?.userinfo }
                        followedCreators.addAll(creators)
                        // 下一页地址与当前页相同时视为没有更多
                        nextPageUrl = result.next_page_url?.toString()?.takeIf { it.isNotEmpty() && it != url }
                        dataValid = true
                        buildItems()
                    }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (isRequestCurrent(gen, uid)) {
                    // The existing rows stay, so the error goes straight to errorMsg instead of
                    // through updateStates.
                    dataValid = false
                    errorMsg.value = e
                }
            } finally {
                if (isRequestCurrent(gen, uid)) {
                    loadingMore = false
                    loadingState.value = false
                }
            }
        }
    }

    /**
     * Bumping the generation makes any callback that arrives after cancellation fail
     * isRequestCurrent.
     */
    override fun onCleared() {
        // 递增序列号使未完成的请求结果失效，然后取消请求
        requestGeneration++
        recentContactRequest?.markReady()
        refreshJob?.cancel()
        loadMoreJob?.cancel()
        super.onCleared()
    }

    // ──── 公开属性 ────

    fun setRecentContactsEnabled(enabled: Boolean) {
        recentContactsEnabled = enabled
    }

    fun getRecentContactsEnabled(): Boolean = recentContactsEnabled

    // ──── 内部方法 ────

    private fun getCurrentUserId(): String =
        if (MagicSession.getInstance().isLoggedIn) {
            MagicSession.getInstance().user?.id?.toString() ?: ""
        } else ""

    /**
     * All three must hold. For example, a request started at generation 3 is ignored once a new
     * refresh moves the counter to 4, and it is also ignored if the session logs out or switches
     * user.
     */
    private fun isRequestCurrent(gen: Int, uid: String): Boolean =
        requestGeneration == gen && userId == uid && getCurrentUserId() == uid

    private fun buildItems() {
        // 视图类型：153 分组标题，154 关注的创作者，169 群聊，170 最近联系的创作者
        val all = mutableListOf<AdapterData<*>>()

        // 最近联系人 section（有 target 才显示 header）
        val recentItems = recentTargets.mapNotNull {
            when {
                // Targets that are neither groups nor creators are dropped; if all of them are
                // dropped, the "最近联系" header is omitted too.
                it.isGroup -> AdapterData(169, ForwardGroupTarget(it.targetId, it.displayName, it.avatar))
                it.creator != null -> AdapterData(170, it.creator!!)
                else -> null
            }
        }
        if (recentItems.isNotEmpty()) {
            all.add(AdapterData(153, "最近联系"))
            all.addAll(recentItems)
        }

        // 关注 section（有数据才显示 header）
        if (followedCreators.isNotEmpty()) {
            all.add(AdapterData(153, "我的关注"))
            all.addAll(followedCreators.map { AdapterData(154, it) })
        }

        refreshData.value = all
        updateStates()
    }

    private fun updateStates() {
        // Uses the same filter as buildItems, so recent targets that produce no rows do not count
        // as data.
        val hasData = recentTargets.any { it.isGroup || it.creator != null } || followedCreators.isNotEmpty()
        val hasLoaded = recentLoaded && followeeLoaded
        val error = recentError ?: followeeError
        // An error shows only when there is nothing to list. For example, if the recent contacts
        // fail but five creators have loaded, the list shows and no error is raised. recentError
        // takes precedence over followeeError.
        val hasError = !hasData && hasLoaded && error != null

        // Loading is shown only while there is nothing to display and at least one source is still
        // pending.
        val loading = !hasData && !hasLoaded
        if (loadingState.value != loading) loadingState.value = loading
        emptyState.value = !hasData && hasLoaded && error == null
        errorState.value = hasError

        if (hasError && error !== lastReportedError) {
            lastReportedError = error
            errorMsg.value = error
        }
    }

    /**
     * The comparison is order-sensitive and compares creator by reference, so an equal but newly
     * created creator object counts as a change.
     */
    private fun isSameTargets(old: List<ShareRecentTarget>, new: List<ShareRecentTarget>): Boolean {
        if (old.size != new.size) return false
        for (index in old.indices) {
            val left = old[index]
            val right = new[index]
            if (left.isGroup != right.isGroup ||
                left.targetId != right.targetId ||
                left.displayName != right.displayName ||
                left.avatar != right.avatar ||
                left.creator !== right.creator
            ) return false
        }
        return true
    }
}
