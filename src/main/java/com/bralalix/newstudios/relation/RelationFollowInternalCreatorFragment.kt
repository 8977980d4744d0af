/*
 * Shows a paged list of followed creators, with a paged block of recommended creators below it
 * when the first recommendation page is not empty. loadFirstPage fetches both first pages together
 * and applyFirstPageResults rebuilds the shared items list from them, using integer row types that
 * the adapter draws. Later pages are spliced into items next to their footer rows, triggered by
 * scrolling for follows and by adapter callbacks for the held-back follows and for
 * recommendations. The follow and recommendation loaders share followLoading and recommendLoading,
 * so only one page request runs at a time. Follow-button taps update a row's follow_status_v2 in
 * place and find the row again by object identity when the request finishes.
 */
package com.bralalix.newstudios.relation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationFollowBResult
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.bean.RelationRecommendResult
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.ns.module.common.ApiConfig
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentRelationFollowAInternalBinding
import com.bralalix.newstudios.util.AppRouter
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

class RelationFollowInternalCreatorFragment : AbsRelationFollowAInternalFragment(),
    RelationContainerAdapter.OnAddFansItemClickListener {

    /**
     * Inflated in onCreate, so it exists before onViewCreated reads binding.recyclerView.
     */
    private lateinit var binding: FragmentRelationFollowAInternalBinding
    /**
     * Replaced with a new instance in each onViewCreated and detached from the RecyclerView in
     * onDestroyView.
     */
    private var adapter: RelationContainerAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Relative path of the next follow page; loadMoreFollows prefixes it with
     * ApiConfig.HTTP_BASE_URL, and null stops further follow loads.
     */
    private var followNextPageUrl: String? = null
    /**
     * State object shown by the 106 footer row; updateFollowFooter replaces it, and a first page
     * built later reuses whatever state it holds.
     */
    private var followFooterState: RelationLoadMoreUiState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    private var followHasMore = false

    /**
     * Follow entries after the first six, kept back when recommendations are also shown;
     * appendPendingCreators inserts them and empties this list.
     */
    private var pendingCreators: List<CreatorCardBean> = emptyList()

    private var recommendNextPageUrl: String? = null


    /**
     * State for the 107 footer added by applyFirstPageResults; later state changes go through
     * recommendFooterState instead.
     */
    private var initialRecommendFooterState: RelationLoadMoreUiState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    private var recommendFooterState: RelationLoadMoreUiState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    private var recommendHasMore = false
    /**
     * Set while a follow page request is in flight; loadMoreRecommendations also checks it, so the
     * two loaders never overlap.
     */
    private var followLoading = false
    private var recommendLoading = false
    /**
     * Gates scroll-driven follow paging in loadMoreIfNeeded. It becomes true at once when there
     * are no recommendations, and otherwise only after appendPendingCreators runs from the top
     * load-more callback.
     */
    private var followLoaded = false
    /**
     * Kept so that each rebuild removes the previous listener before adding a new one, leaving
     * exactly one listener attached.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Row list handed to the adapter; every insert or removal below is followed by the matching
     * notify call with the same index.
     */
    private val items = arrayListOf<AdapterData<*>>()
    /**
     * Label passed to StatisticsManager.trackCreatorFollow as the page the follow action came
     * from.
     */
    override val pageFrom: String get() = "关注人列表"

    override fun loadData() {
        loadFirstPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        attachRecyclerForTopTranslation(binding.recyclerView)

        adapter = RelationContainerAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.apply {
            // The top load-more callback expands the held-back follows, and the recommendation
            // load-more callback loads the next recommendation page.
            setData(items)
            setAddFansItemClickListener(this@RelationFollowInternalCreatorFragment)
            setTopLoadMoreCallback { appendPendingCreators() }
            setRecommendLoadMoreCallback { loadMoreRecommendations(true) }
        }
    }

    /**
     * Starts login and returns without any request when there is no session. Otherwise it requests
     * the follow list (creator type only) and the recommendations in parallel, and waits for both
     * before rebuilding the list.
     */
    private fun loadFirstPage() {
        if (!MagicSession.getInstance().isLoggedIn) {
            startLogin()
            return
        }
        val id = relationId
        setLoadingVisible(true)
        showErrorState(false, null)
        val followPromise = MagicApiRequest.builder(RelationFollowBResult::class.java)
            .get(String.format(ApiConfig.RELATION_FOLLOW_A, id) + "?creator_type=creator")
            .promise()
        val recommendPromise = MagicApiRequest.builder(RelationRecommendResult::class.java)
            .get(String.format(ApiConfig.RELATION_RECOMMEND, id))
            .promise()
        // Promise.all returns results in list order, so index 0 is the follow response and index 1
        // the recommendation response; either one failing takes the reject path and shows the
        // error state.
        Promise.all(listOf(followPromise, recommendPromise))
            .then(object : DirectResolver<Array<Any?>, Unit> {
                override fun reject(e: Exception?) {
                    // The fragment's view may already be destroyed when the response arrives; in
                    // that case nothing is touched.
                    if (view == null) return
                    setLoadingVisible(false)
                    showErrorState(true, e ?: Exception("load error"))
                }

                override fun resolve(results: Array<Any?>) {
                    if (view == null) return
                    setLoadingVisible(false)
                    // Each result is the data of a MagicApiResponse; a missing response gives
                    // null, which applyFirstPageResults treats as an empty list.
                    val followResult = (results[0] as? MagicApiResponse<*>)?.data as RelationFollowBResult?
                    val recommendResult = (results[1] as? MagicApiResponse<*>)?.data as RelationRecommendResult?
                    applyFirstPageResults(followResult, recommendResult)
                }
            })
    }

    /**
     * Rebuilds items from scratch. With recommendations present, at most six follows are shown and
     * the rest wait in pendingCreators. Without them, every follow is shown and scroll paging is
     * enabled. Row types appended here, in order: 104 follow rows, 106 follow footer, 113 end
     * marker, 112 when there are no follows, then 108, 102, 101 recommendation rows and the 107
     * footer.
     */
    private fun applyFirstPageResults(
        followResult: RelationFollowBResult?,
        recommendResult: RelationRecommendResult?
    ) {
        items.clear()
        // The total is reported even when the follow result is missing, as 0.
        getTotalCallback()?.onRelationFollowATotal(followResult?.total ?: 0L)

        val followList = followResult?.list?.toList().orEmpty()
        val recommendList = recommendResult?.list?.toList().orEmpty()

        // When both lists are empty, only the empty view is shown; no rows and no scroll listener
        // are added.
        if (followList.isEmpty() && recommendList.isEmpty()) {
            setEmptyVisibility(true)
            adapter?.notifyDataSetChanged()
            return
        }
        setEmptyVisibility(false)
        // 初始加载后进行分页与列表切割：有推荐时关注列表先只展示前 6 个
        if (followList.isNotEmpty()) {
            if (recommendList.isNotEmpty()) {
                getTotalCallback()?.onRelationFollowATotal(followResult?.total ?: 0L)
                // Example: 10 follows with recommendations shows rows for follows 1–6, keeps
                // follows 7–10 pending, and sets followHasMore from the pending list even when
                // next_page_url is empty.
                val head = followList.take(6)
                pendingCreators = if (followList.size > 6) followList.drop(6) else emptyList()
                items.addAll(mapFollowItems(head))
                followNextPageUrl = followResult?.next_page_url
                followHasMore = !followNextPageUrl.isNullOrEmpty() || followList.size > 6
                if (followHasMore) {
                    items.add(AdapterData(106, followFooterState))
                }
            } else {
                // With no recommendations, the whole follow list is shown and scroll paging is
                // allowed straight away.
                followLoaded = true
                items.clear()
                adapter?.notifyDataSetChanged()
                items.addAll(mapFollowItems(followList))
                followNextPageUrl = followResult?.next_page_url
                followHasMore = !followNextPageUrl.isNullOrEmpty()
                if (followHasMore) {
                    items.add(AdapterData(106, followFooterState))
                }
                // Adds the 113 end row only when there is no next follow page.
                addEndOfListFooter()
            }
        } else {
            // With no follows, only the 112 row stands in the follow section, and follow paging
            // stays off.
            pendingCreators = emptyList()
            followNextPageUrl = followResult?.next_page_url
            followHasMore = false
            items.add(AdapterData(112, null))
        }

        if (recommendList.isNotEmpty()) {
            // 108 is always added directly before 102, and findFollowFooterIndex relies on this to
            // find the end of the follow section.
            items.add(AdapterData(108, null))
            items.add(AdapterData(102, null))
            items.addAll(mapRecommendItems(recommendList))
            recommendNextPageUrl = recommendResult?.next_page_url
            recommendHasMore = !recommendNextPageUrl.isNullOrEmpty()
            if (recommendHasMore) {
                // Added only when a next recommendation page exists; tapping it runs
                // loadMoreRecommendations.
                items.add(AdapterData(107, initialRecommendFooterState))
            }
        } else {
            recommendNextPageUrl = recommendResult?.next_page_url
            recommendHasMore = false
        }

        adapter?.notifyDataSetChanged()

        // Removes the listener from an earlier load before attaching the new one, so refresh and
        // search don't stack listeners.
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                loadMoreIfNeeded()
            }
        }.also { scrollListener = it })
    }

    // 关注列表没有下一页时，在末尾追加结束标记
    private fun addEndOfListFooter() {
        // Returns while a follow next page exists, so the end row appears only once the follows
        // are exhausted.
        if (followNextPageUrl.isNullOrEmpty().not()) return
        val footerIndex = items.size
        items.add(AdapterData(113, null))
        adapter?.notifyItemInserted(footerIndex)
    }

    // 滚动到关注页尾附近（6 项以内）时加载下一页关注
    private fun loadMoreIfNeeded() {
        // Does nothing until the follow section is expanded, when no follow page remains, or while
        // either loader is busy.
        if (!followLoaded || !followHasMore || followLoading || recommendLoading) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        val footerIndex = findFollowFooterIndex()
        if (footerIndex == -1) return
        // Loads only when the follow footer is at most six rows below the last visible row.
        // Example: footer at 20 with last visible 14 loads; with last visible 13 the gap is 7 and
        // nothing happens.
        if (footerIndex - lastVisible > 6) {
            return
        }

        loadMoreFollows(false)
    }

    /**
     * Posted from appendPendingCreators when nothing was pending, so the check runs after the
     * current layout pass.
     */
    private fun postLoadMoreCheckAfterEmpty() {
        loadMoreIfNeeded()
    }

    // 从后往前查找关注页尾；遇到推荐区的 102 项时返回其前一位
    private fun findFollowFooterIndex(): Int {
        // Scans from the end, so when a recommendation block exists it meets 102 before any 106
        // and returns the index of the 108 row just above it. Without recommendations it returns
        // the 106 footer, or -1 when there is none.
        for (i in items.indices.reversed()) {
            val type = items[i].type
            if (type == 106) {
                return i
            }
            if (type == 102) {
                return i - 1
            }
        }
        return -1
    }

    /**
     * Runs from the top load-more callback. It enables scroll paging, replaces the 106 footer with
     * the pending follows, and then re-checks whether the next network page is needed.
     */
    private fun appendPendingCreators() {
        followLoaded = true
        if (pendingCreators.isEmpty()) {
            // With nothing pending, only the scroll check runs; it is posted so it sees the
            // current layout.
            binding.recyclerView.post { postLoadMoreCheckAfterEmpty() }
            return
        }
        // The footer is removed before inserting, and its old index becomes the insert position,
        // so the pending rows take its place.
        val footerItemIndex = items.indexOfFirst { it.type == 106 }
        if (footerItemIndex != -1) {
            items.removeAt(footerItemIndex)
            adapter?.notifyItemRemoved(footerItemIndex)
        }
        val followItems = mapFollowItems(pendingCreators)
        // Falls back to one past findFollowFooterIndex, or 0, only when no 106 footer was found.
        val insertIndex = if (footerItemIndex != -1) footerItemIndex else findFollowFooterIndex().takeIf { it != -1 }?.plus(1) ?: 0
        items.addAll(insertIndex, followItems)
        adapter?.notifyItemRangeInserted(insertIndex, followItems.size)
        pendingCreators = emptyList()
        // The footer is not put back here. Any further follow pages load on scroll, positioned by
        // findFollowFooterIndex.
        followHasMore = !followNextPageUrl.isNullOrEmpty()
        // Posted so findLastVisibleItemPosition reflects the newly inserted rows.
        binding.recyclerView.post { postLoadMoreCheck() }
    }

    private fun postLoadMoreCheck() {
        // pending 数据插入后再次检查是否需要加载
        loadMoreIfNeeded()
    }

    /**
     * Replaces the 107 footer with the next page of recommendation rows and adds a fresh footer if
     * more remain. Either loader being busy makes the call a no-op.
     */
    private fun loadMoreRecommendations(isFooterClick: Boolean) {
        if (recommendLoading || followLoading) return
        // A null next URL means no more pages; an empty string is turned into null after each page
        // load.
        val next = recommendNextPageUrl ?: return
        recommendLoading = true
        updateRecommendFooter(RelationLoadMoreUiState.LoadMoreState.LOADING)
        MagicApiRequest.builder(RelationRecommendResult::class.java)
            .get(ApiConfig.HTTP_BASE_URL + next)
            .promise()
            .then(object : DirectResolver<MagicApiResponse<RelationRecommendResult>?, Void?> {
                override fun resolve(response: MagicApiResponse<RelationRecommendResult>?): Void? {
                    recommendLoading = false
                    val result = response?.data
                    val recommendList = result?.list?.toList().orEmpty()

                    // If the footer disappeared while loading, for example after a rebuild, the
                    // page is dropped.
                    val footerIndex = items.indexOfFirst { it.type == 107 }
                    if (footerIndex == -1) return null
                    items.removeAt(footerIndex)
                    adapter?.notifyItemRemoved(footerIndex)

                    val recommendItems = mapRecommendItems(recommendList)
                    items.addAll(footerIndex, recommendItems)
                    adapter?.notifyItemRangeInserted(footerIndex, recommendItems.size)
                    // Normalizes a blank next_page_url to null so the null check at the top of
                    // this method stops paging.
                    recommendNextPageUrl = if (result?.next_page_url.isNullOrEmpty()) null else result?.next_page_url
                    recommendHasMore = !recommendNextPageUrl.isNullOrEmpty()
                    if (recommendHasMore) {
                        // Added at the first index after the inserted page, with a new VIEW_ALL
                        // state instead of the LOADING state the old footer had.
                        items.add(footerIndex + recommendItems.size, AdapterData(107, RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)))
                        adapter?.notifyItemInserted(footerIndex + recommendItems.size)
                    }
                    return null
                }

                override fun reject(e: Exception?): Void? {
                    recommendLoading = false
                    updateRecommendFooter(RelationLoadMoreUiState.LoadMoreState.RETRY)
                    toast(HttpErrors.getErrorMessage(e))
                    return null
                }
            })
    }

    /**
     * Fetches the next follow page and inserts it at the position given by findFollowFooterIndex.
     * Afterwards it adds a 106 footer or the 113 end row depending on whether more pages remain
     * and whether a recommendation block exists.
     */
    private fun loadMoreFollows(isFooterClick: Boolean) {
        if (followLoading || recommendLoading) return
        val next = followNextPageUrl ?: return
        followLoading = true
        updateFollowFooter(RelationLoadMoreUiState.LoadMoreState.LOADING)
        MagicApiRequest.builder(RelationFollowBResult::class.java)
            .get(ApiConfig.HTTP_BASE_URL + next)
            .promise()
            .then(object : DirectResolver<MagicApiResponse<RelationFollowBResult>?, Void?> {
                override fun resolve(response: MagicApiResponse<RelationFollowBResult>?): Void? {
                    followLoading = false
                    val result = response?.data
                    val followList = result?.list?.toList().orEmpty()

                    // With recommendations present, this index points at the 108 row, so new
                    // follows are inserted above the recommendation block.
                    val footerIndex = findFollowFooterIndex()
                    if (footerIndex == -1) return null
                    // A row is removed only when it really is the 106 footer; the 108 row found
                    // when recommendations exist stays in place.
                    if (footerIndex != -1) {
                        val item = items.getOrNull(footerIndex)
                        if (item != null && item.type == 106) {
                            items.removeAt(footerIndex)
                            adapter?.notifyItemRemoved(footerIndex)
                        }
                    }
                    val followItems = mapFollowItems(followList)
                    items.addAll(footerIndex, followItems)
                    adapter?.notifyItemRangeInserted(footerIndex, followItems.size)

                    followNextPageUrl = if (result?.next_page_url.isNullOrEmpty()) null else result?.next_page_url
                    followHasMore = !followNextPageUrl.isNullOrEmpty()
                    // A footer is re-added only when none can be found, which means only when
                    // there is no recommendation block.
                    if (followHasMore && findFollowFooterIndex() == -1) {
                        items.add(footerIndex + followItems.size, AdapterData(106, RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)))
                        adapter?.notifyItemInserted(footerIndex + followItems.size)
                    } else if (!followHasMore && items.none { it.type == 102 }) {
                        addEndOfListFooter()
                    }

                    return null
                }

                override fun reject(e: Exception?): Void? {
                    followLoading = false
                    updateFollowFooter(RelationLoadMoreUiState.LoadMoreState.RETRY)
                    toast(HttpErrors.getErrorMessage(e))
                    return null
                }
            })
    }

    /**
     * Builds a new state object and replaces the 107 row's AdapterData, then notifies that single
     * row. Nothing is updated when no 107 row exists.
     */
    private fun updateRecommendFooter(stateValue: RelationLoadMoreUiState.LoadMoreState) {
        recommendFooterState = RelationLoadMoreUiState(stateValue)
        val index = items.indexOfFirst { it.type == 107 }
        if (index != -1) {
            items[index] = AdapterData(107, recommendFooterState)
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Builds a new state object for the 106 row in the same way; the stored state is also what a
     * later first-page build reuses.
     */
    private fun updateFollowFooter(stateValue: RelationLoadMoreUiState.LoadMoreState) {
        followFooterState = RelationLoadMoreUiState(stateValue)
        val index = items.indexOfFirst { it.type == 106 }
        if (index != -1) {
            items[index] = AdapterData(106, followFooterState)
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Wraps each followed creator in a RelationRecommendBean so that follow rows (104) and
     * recommendation rows (101) carry the same data type for the button handlers.
     */
    private fun mapFollowItems(list: List<CreatorCardBean>?): List<AdapterData<*>> {
        val result = arrayListOf<AdapterData<*>>()
        list?.forEach { result.add(AdapterData(104, RelationRecommendBean(user = it))) }
        return result
    }

    /**
     * Recommendation beans are used as they are, so button handlers change these same objects.
     */
    private fun mapRecommendItems(list: List<RelationRecommendBean>?): List<AdapterData<*>> {
        val result = arrayListOf<AdapterData<*>>()
        list?.forEach { result.add(AdapterData(101, it)) }
        return result
    }

    fun refresh() {
        // Ignored before the view exists or before the first load has happened.
        if (view == null || !isLoaded) return
        // 刷新时重置关注/推荐的分页与 hasMore
        followNextPageUrl = null
        followFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        followHasMore = false
        pendingCreators = emptyList()

        recommendNextPageUrl = null
        initialRecommendFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        recommendHasMore = false
        followLoading = false
        recommendLoading = false
        followLoaded = false
        loadFirstPage()
    }

    /**
     * Runs a filtered follow-only query; the pattern is appended unchanged to the query string
     * after creator_type=creator.
     */
    fun searchCreators(pattern: String?) {
        // 搜索时同样重置分页与状态
        followNextPageUrl = null
        followFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        followHasMore = false
        pendingCreators = emptyList()

        recommendNextPageUrl = null
        initialRecommendFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        recommendHasMore = false

        followLoading = false
        recommendLoading = false
        followLoaded = false
        setLoadingVisible(true)
        showErrorState(false, null)
        // All paging state has been reset and the loading indicator shown before this check. An
        // empty pattern loads the unfiltered first page instead of a search.
        if (pattern.isNullOrEmpty()) {
            loadFirstPage()
            return
        }
        val id = relationId
        val followPromise = MagicApiRequest.builder(RelationFollowBResult::class.java)
            .get(String.format(ApiConfig.RELATION_FOLLOW_A, id) + "?creator_type=creator&" + pattern)
            .promise()
        // Only the follow request is made, so applyFirstPageResults receives null recommendations
        // and builds the follow-only layout with scroll paging enabled.
        Promise.all(listOf(followPromise))
            .then(object : DirectResolver<Array<Any?>, Unit> {
                override fun reject(e: Exception?) {
                    if (view == null) return
                    setLoadingVisible(false)
                    showErrorState(true, e ?: Exception("load error"))
                }

                override fun resolve(results: Array<Any?>) {
                    if (view == null) return
                    setLoadingVisible(false)
                    val followResult = (results[0] as? MagicApiResponse<*>)?.data as RelationFollowBResult?
                    applyFirstPageResults(followResult, null)
                }
            })
    }

    /**
     * Ignores positions outside items and shows a toast instead of navigating when the creator's
     * status is not "normal".
     */
    override fun onItemClickListener(
        position: Int,
        user: CreatorCardBean,
        recommendBean: RelationRecommendBean?
    ) {
        if (!items.isValidIndex(position)) return
        if (user.status != "normal") {
            toast("用户已注销")
            return
        }
        activity?.let { AppRouter.openUserList(it, user.id, null) }
    }

    /**
     * Tapped rows are captured as RelationRecommendBean objects, and responses look them up again
     * by identity. Rows may move, or be replaced by a rebuild, while a request or a dialog is
     * pending, so the tapped position can no longer be trusted.
     */
    override fun onBtnClick(position: Int, type: Int, creatorCardBean: CreatorCardBean) {
        if (!items.isValidIndex(position)) return
        // Type codes map to the resulting relation. 0 (follow) gives a_followed_b. 2 (follow back)
        // gives followed_each. 1 (unfollow) gives no_relation. 3 (unfollow) gives b_followed_a, also
        // on NOT_FOLLOW_USER. Unfollows ask for confirmation first.
        when (type) {
            // 关注
            0 -> {
                // Marks the row as loading before the request so the adapter can show progress on
                // the button.
                val clicked = items[position].data as? RelationRecommendBean
                clicked?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(creatorCardBean, 1, pageFrom)
                FollowRequests.setFollowCreator(creatorCardBean.id, true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
                        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                            if (view == null) return null
                            // -1 when a rebuild replaced the bean; the loading flag is still
                            // cleared on the captured object.
                            val index = items.indexOfFirst { clicked != null && it.data === clicked }
                            clicked?.loading = false
                            if (index != -1) adapter?.notifyItemChanged(index)
                            if (response != null && response.isSuccess) {
                                clicked?.user?.follow_status_v2 = "a_followed_b"
                                if (index != -1) adapter?.notifyItemChanged(index)
                            }
                            return null
                        }

                        override fun reject(e: Exception?): Void? {
                            if (view == null) return null
                            val index = items.indexOfFirst { clicked != null && it.data === clicked }
                            clicked?.loading = false
                            if (index != -1) adapter?.notifyItemChanged(index)
                            if (e is MagicException) {
                                try {
                                    // HAS_FOLLOWED is treated as success and produces the same
                                    // followed state as a successful response.
                                    if ("HAS_FOLLOWED" == e.getCode()) {
                                        clicked?.user?.follow_status_v2 = "a_followed_b"
                                        if (index != -1) adapter?.notifyItemChanged(index)
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                            return null
                        }
                    })
            }

            // 回关
            2 -> {
                val clicked = items[position].data as? RelationRecommendBean
                clicked?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(creatorCardBean, 1, pageFrom)
                FollowRequests.setFollowCreator(creatorCardBean.id, true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
                        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                            if (view == null) return null
                            // Unlike the follow branch, this returns without clearing loading when
                            // the row can no longer be found.
                            val position = items.indexOfFirst { clicked != null && it.data === clicked }
                            if (position == -1) return null
                            val bean = items[position].data as? RelationRecommendBean
                            bean?.loading = false
                            adapter?.notifyItemChanged(position)
                            if (response != null && response.isSuccess) {
                                (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "followed_each"
                                adapter?.notifyItemChanged(position)
                            }
                            return null
                        }

                        override fun reject(e: Exception?): Void? {
                            if (view == null) return null
                            val position = items.indexOfFirst { clicked != null && it.data === clicked }
                            if (position == -1) return null
                            val bean = items[position].data as? RelationRecommendBean
                            bean?.loading = false
                            adapter?.notifyItemChanged(position)
                            if (e is MagicException) {
                                try {
                                    if ("HAS_FOLLOWED" == e.getCode()) {
                                        // HAS_FOLLOWED is treated as success, as in the follow
                                        // branch, giving followed_each.
                                        val bean2 = items[position].data as? RelationRecommendBean
                                        bean2?.user?.follow_status_v2 = "followed_each"
                                        adapter?.notifyItemChanged(position)
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                            return null
                        }
                    })
            }

            // 取消关注
            1 -> context?.let {
                // The bean is captured before the dialog opens, and its position is looked up
                // again only when the user confirms.
                val clicked = items[position].data as? RelationRecommendBean
                AlertDialog.Builder(it)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                        val position = items.indexOfFirst { clicked != null && it.data === clicked }
                        // Confirming after the row was replaced does nothing.
                        if (position == -1) return@setPositiveButton
                        clicked?.loading = true
                        adapter?.notifyItemChanged(position)
                        StatisticsManager.trackCreatorFollow(creatorCardBean, 0, pageFrom)
                        FollowRequests.setFollowCreator(creatorCardBean.id, false, null, null)
                            .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
                                override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                    if (view == null) return null
                                    val position = items.indexOfFirst { clicked != null && it.data === clicked }
                                    if (position == -1) return null
                                    val bean = items[position].data as? RelationRecommendBean
                                    bean?.loading = false
                                    adapter?.notifyItemChanged(position)
                                    if (response != null && response.isSuccess) {
                                        (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "no_relation"
                                        adapter?.notifyItemChanged(position)
                                    }
                                    return null
                                }

                                override fun reject(e: Exception?): Void? {
                                    if (view == null) return null
                                    val position = items.indexOfFirst { clicked != null && it.data === clicked }
                                    if (position == -1) return null
                                    val bean = items[position].data as? RelationRecommendBean
                                    bean?.loading = false
                                    adapter?.notifyItemChanged(position)
                                    if (e is MagicException) {
                                        try {
                                            // NOT_FOLLOW_USER is handled as if the unfollow had
                                            // succeeded.
                                            if ("NOT_FOLLOW_USER" == e.getCode()) {
                                                val bean2 = items[position].data as? RelationRecommendBean
                                                bean2?.user?.follow_status_v2 = "no_relation"
                                                adapter?.notifyItemChanged(position)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }
                                    return null
                                }
                            })
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
                    .show()
            }

            // 取消关注，成功后变为对方关注自己
            3 -> context?.let {
                // Same flow as branch 1; only the resulting status string differs.
                val clicked = items[position].data as? RelationRecommendBean
                AlertDialog.Builder(it)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                        val position = items.indexOfFirst { clicked != null && it.data === clicked }
                        if (position == -1) return@setPositiveButton
                        clicked?.loading = true
                        adapter?.notifyItemChanged(position)
                        StatisticsManager.trackCreatorFollow(creatorCardBean, 0, pageFrom)
                        FollowRequests.setFollowCreator(creatorCardBean.id, false, null, null)
                            .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
                                override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                    if (view == null) return null
                                    val position = items.indexOfFirst { clicked != null && it.data === clicked }
                                    if (position == -1) return null
                                    val bean = items[position].data as? RelationRecommendBean
                                    bean?.loading = false
                                    adapter?.notifyItemChanged(position)
                                    if (response != null && response.isSuccess) {
                                        (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "b_followed_a"
                                        adapter?.notifyItemChanged(position)
                                    }
                                    return null
                                }

                                override fun reject(e: Exception?): Void? {
                                    if (view == null) return null
                                    val position = items.indexOfFirst { clicked != null && it.data === clicked }
                                    if (position == -1) return null
                                    val bean = items[position].data as? RelationRecommendBean
                                    bean?.loading = false
                                    adapter?.notifyItemChanged(position)
                                    if (e is MagicException) {
                                        try {
                                            if ("NOT_FOLLOW_USER" == e.getCode()) {
                                                val bean2 = items[position].data as? RelationRecommendBean
                                                bean2?.user?.follow_status_v2 = "b_followed_a"
                                                adapter?.notifyItemChanged(position)
                                            }
                                        } catch (ex: Exception) {
                                            ex.printStackTrace()
                                        }
                                    }
                                    return null
                                }
                            })
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
                    .show()
            }
        }
    }

    /**
     * Detaches the adapter from the RecyclerView before the base teardown; items and paging fields
     * stay on the fragment.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * The binding is inflated here, not in onCreateView, and its root is passed to setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentRelationFollowAInternalBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
