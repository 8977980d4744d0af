/*
 * Shows a screen that combines the people the user follows with a recommended list, fetched
 * together and laid out in one RecyclerView. requestRelationLists starts both requests at once and
 * hands both results to bindResults, which rebuilds items from scratch, picks one of three layouts
 * and attaches a scroll listener. More follow rows come from appendPendingFollowers (the rows held
 * back from the first page) and then from loadMoreFollow as the user scrolls; the recommended list
 * grows only through its footer callback into loadMoreRecommend. The followLoading and
 * recommendLoading flags block each other, so at most one of the two paging requests is in flight,
 * and each insertion or removal in items is followed by an adapter notify call.
 */
package com.bralalix.newstudios.relation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.ApiConfig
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
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentRelationFollowAInternalBinding
import com.bralalix.newstudios.util.AppRouter
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

/**
 * Implements the adapter's row listener itself, so the adapter calls back into onBtnClick and
 * onItemClickListener with a position that indexes items.
 */
class RelationFollowInternalAllFragment : AbsRelationFollowAInternalFragment(), RelationContainerAdapter.OnAddFansItemClickListener {

    /**
     * Inflated in onCreate; every later step reaches the list through binding.recyclerView.
     */
    private lateinit var binding: FragmentRelationFollowAInternalBinding

    /**
     * Created in onViewCreated; null before that, so each call on it goes through ?.
     */
    private var adapter: RelationContainerAdapter? = null
    /**
     * Assigned in onViewCreated and read by checkLoadMore to find the last visible row.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Relative path of the next follow page, appended to ApiConfig.HTTP_BASE_URL by
     * loadMoreFollow. It becomes null once a page returns an empty one, and the ?: return guard
     * then stops further requests.
     */
    private var followNextPageUrl: String? = null
    /**
     * True while a next follow page exists or, in the mixed layout, held-back rows remain;
     * checkLoadMore does nothing while it is false.
     */
    private var followHasMore = false
    private var recommendNextPageUrl: String? = null
    private var recommendHasMore = false
    /**
     * Set for the length of a loadMoreFollow request; loadMoreRecommend also refuses to start
     * while it is set.
     */
    private var followLoading = false
    private var recommendLoading = false
    /**
     * Gate for scroll-driven follow paging: false in the mixed layout until the user expands the
     * follow list through appendPendingFollowers, true at once in the follow-only layout.
     */
    private var allLoaded = false
    /**
     * Kept so bindResults can remove the previous listener before adding a new one; otherwise each
     * reload would stack another listener and run checkLoadMore several times per scroll.
     */
    private var loadMoreScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Rows for the adapter, each tagged with an int type. findLoadMoreIndex and the paging methods
     * locate footers and insertion points by these type numbers.
     */
    private val items = arrayListOf<AdapterData<*>>()

    // 页脚UI状态
    private var followFooterState: RelationLoadMoreUiState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    /**
     * Follow rows after the first six in the mixed layout, held back until appendPendingFollowers
     * inserts them.
     */
    private var pendingFollowers: List<CreatorCardBean> = emptyList()
    /**
     * Used only when bindResults creates the first recommend footer; loadMoreRecommend builds a
     * fresh VIEW_ALL state for each later footer.
     */
    private var initialRecommendFooterState: RelationLoadMoreUiState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    /**
     * Last state set by setRecommendFooterState, which also writes it into the 107 entry.
     */
    private var recommendFooterState: RelationLoadMoreUiState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)


    /**
     * Passed to StatisticsManager.trackCreatorFollow with each follow or unfollow.
     */
    override val pageFrom: String get() = "关注人列表"

    /**
     * The action code chooses the request and the status written on success: 0 follows and writes
     * a_followed_b, 1 confirms, unfollows and writes no_relation, 2 follows and writes
     * followed_each, and 3 confirms, unfollows and writes b_followed_a. Any other code does
     * nothing.
     */
    override fun onBtnClick(position: Int, action: Int, targetUser: CreatorCardBean) {
        if (!items.isValidIndex(position)) return
        // The row's data object is kept so the callbacks can find the row again by identity,
        // because paging inserts or removes rows and shifts positions while a request is in
        // flight.
        val clicked = items[position].data
        // 关注
        if (action == 0) {
            (items[position].data as? RelationRecommendBean)?.loading = true
            // Redraws the row with loading set; change animations are turned off in onViewCreated,
            // so this redraw does not cross-fade.
            adapter?.notifyItemChanged(position)
            // The second argument is 1 for follow requests and 0 for unfollows throughout this
            // method.
            StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
            FollowRequests.setFollowCreator(targetUser.id, true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                        override fun reject(reason: Exception?): Void? {
                            // The row is looked up again here. A result of -1 means a rebuild has
                            // dropped it, and a null view means the fragment's view is gone; in
                            // either case the result is ignored.
                            val position = items.indexOfFirst { it.data === clicked }
                            if (view == null || position == -1) return null
                            (items[position].data as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            // Loading is cleared for every failure; only a MagicException with
                            // HAS_FOLLOWED also changes the status, treating the follow as already
                            // in place.
                            if (reason is MagicException) {
                                try {
                                    if ("HAS_FOLLOWED" == reason.code) {
                                        (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "a_followed_b"
                                        adapter?.notifyItemChanged(position)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            return null
                        }

                        override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                            val position = items.indexOfFirst { it.data === clicked }
                            if (view == null || position == -1) return null
                            (items[position].data as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            // When isSuccess is false the status stays as it was, but the loading
                            // state has already been cleared above.
                            if (result?.isSuccess == true) {
                                (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "a_followed_b"
                                adapter?.notifyItemChanged(position)
                            }
                            return null
                        }
                    })
        } else if (action == 1) {
            // context ?: return leaves onBtnClick when the fragment is detached, so no dialog is
            // shown.
            val builder = AlertDialog.Builder(context ?: return)
            builder.setMessage(R.string.un_follow_dialog_message)
            builder.setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                val position = items.indexOfFirst { it.data === clicked }
                // The position is found again when the user confirms, because the list may have
                // changed while the dialog was open.
                if (position == -1) return@setPositiveButton
                (items[position].data as? RelationRecommendBean)?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(targetUser, 0, pageFrom)
                FollowRequests.setFollowCreator(targetUser.id, false, null, null)
                        .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                            override fun reject(reason: Exception?): Void? {
                                val position = items.indexOfFirst { it.data === clicked }
                                if (view == null || position == -1) return null
                                (items[position].data as? RelationRecommendBean)?.loading = false
                                adapter?.notifyItemChanged(position)
                                if (reason is MagicException) {
                                    try {
                                        // NOT_FOLLOW_USER means there was no follow to remove, so
                                        // the row gets no_relation just as it would on success.
                                        if ("NOT_FOLLOW_USER" == reason.code) {
                                            (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "no_relation"
                                            adapter?.notifyItemChanged(position)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                return null
                            }

                            override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                                val position = items.indexOfFirst { it.data === clicked }
                                if (view == null || position == -1) return null
                                (items[position].data as? RelationRecommendBean)?.loading = false
                                adapter?.notifyItemChanged(position)
                                if (result?.isSuccess == true) {
                                    (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "no_relation"
                                    adapter?.notifyItemChanged(position)
                                }
                                return null
                            }
                        })
            }
            // The negative button has no listener, so cancelling only closes the dialog and sends
            // no request.
            builder.setNegativeButton(R.string.un_follow_dialog_negative, null)
            builder.create().show()
        } else if (action == 2) {
            (items[position].data as? RelationRecommendBean)?.loading = true
            adapter?.notifyItemChanged(position)
            // Action 2 sends the same follow request as action 0; only the status written
            // afterwards differs.
            StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
            FollowRequests.setFollowCreator(targetUser.id, true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                        override fun reject(reason: Exception?): Void? {
                            val position = items.indexOfFirst { it.data === clicked }
                            if (view == null || position == -1) return null
                            (items[position].data as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            if (reason is MagicException) {
                                try {
                                    // For action 2, HAS_FOLLOWED leads to followed_each, matching
                                    // the success path below.
                                    if ("HAS_FOLLOWED" == reason.code) {
                                        (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "followed_each"
                                        adapter?.notifyItemChanged(position)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            return null
                        }

                        override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                            val position = items.indexOfFirst { it.data === clicked }
                            if (view == null || position == -1) return null
                            (items[position].data as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            // followed_each is written only on success; a failed response has only
                            // cleared loading.
                            if (result?.isSuccess == true) {
                                (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "followed_each"
                                adapter?.notifyItemChanged(position)
                            }
                            return null
                        }
                    })
        } else if (action == 3) {
            // Action 3 mirrors action 1 with the same dialog, differing only in the status written
            // afterwards.
            val builder = AlertDialog.Builder(context ?: return)
            builder.setMessage(R.string.un_follow_dialog_message)
            builder.setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                val position = items.indexOfFirst { it.data === clicked }
                if (position == -1) return@setPositiveButton
                (items[position].data as? RelationRecommendBean)?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(targetUser, 0, pageFrom)
                FollowRequests.setFollowCreator(targetUser.id, false, null, null)
                        .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                            override fun reject(reason: Exception?): Void? {
                                val position = items.indexOfFirst { it.data === clicked }
                                if (view == null || position == -1) return null
                                (items[position].data as? RelationRecommendBean)?.loading = false
                                adapter?.notifyItemChanged(position)
                                if (reason is MagicException) {
                                    try {
                                        // NOT_FOLLOW_USER here leads to b_followed_a, the same
                                        // status as the success path below.
                                        if ("NOT_FOLLOW_USER" == reason.code) {
                                            (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "b_followed_a"
                                            adapter?.notifyItemChanged(position)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                return null
                            }

                            override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                                val position = items.indexOfFirst { it.data === clicked }
                                if (view == null || position == -1) return null
                                (items[position].data as? RelationRecommendBean)?.loading = false
                                adapter?.notifyItemChanged(position)
                                // Undoing a mutual follow sets b_followed_a, as the
                                // NOT_FOLLOW_USER path above does.
                                if (result?.isSuccess == true) {
                                    (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "b_followed_a"
                                    adapter?.notifyItemChanged(position)
                                }
                                return null
                            }
                        })
            }
            builder.setNegativeButton(R.string.un_follow_dialog_negative, null)
            builder.create().show()
        }
    }

    /**
     * Rows whose user status is anything other than "normal" only show a toast; the rest open
     * through AppRouter.openUserList.
     */
    override fun onItemClickListener(position: Int, targetUser: CreatorCardBean, relationBean: RelationRecommendBean?) {
        if (!items.isValidIndex(position)) return
        if ("normal" != targetUser.status) {
            toast("用户已注销")
            return
        }
        activity?.let { activity ->
            AppRouter.openUserList(activity, targetUser.id, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before any view callback and handed to setContentView, so onViewCreated and the
        // paging methods can rely on binding.
        binding = FragmentRelationFollowAInternalBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroyView() {
        // Detaches the adapter from the RecyclerView before the view is torn down; the adapter
        // field still holds the same object.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        // A new LinearLayoutManager is made for each created view, replacing the lateinit value
        // that checkLoadMore reads.
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        attachRecyclerForTopTranslation(binding.recyclerView)
        adapter = RelationContainerAdapter()
        binding.recyclerView.adapter = adapter
        // The adapter receives items here; each later change to items is followed by a notify call
        // on this adapter.
        adapter?.setData(items)
        adapter?.setAddFansItemClickListener(this)
        // The follow footer's callback expands the held-back rows; the recommend footer's callback
        // requests the next recommend page.
        adapter?.setTopLoadMoreCallback { appendPendingFollowers() }
        adapter?.setRecommendLoadMoreCallback { loadMoreRecommend(true) }
    }

    override fun loadData() {
        // Each load reloads both lists and rebuilds items in bindResults.
        requestRelationLists()
    }

    // 查找加载更多项位置
    private fun findLoadMoreIndex(): Int {
        // Any follow footer (106) wins first. Otherwise the list is scanned from the end for a 102
        // entry.
        items.indexOfFirst { it.type == 106 }.let { if (it != -1) return it }
        for (i in items.indices.reversed()) {
            val type = items[i].type
            if (type == 106) return i
            // Without a follow footer, the slot just before the last 102 entry is returned. For
            // [104, 104, 108, 102, 101] that is index 2, so loadMoreFollow inserts new rows ahead
            // of the 108 entry.
            if (type == 102) return i - 1
        }
        // -1 when neither type is present, as in a follow-only layout without a footer.
        return -1
    }

    /**
     * Rebuilds items from scratch and chooses one of three layouts: follows with recommendations,
     * follows only, or recommendations only. It also resets the paging fields for both lists.
     */
    private fun bindResults(followResult: RelationFollowBResult?, recommendResult: RelationRecommendResult?) {
        items.clear()
        val followList = followResult?.list?.toList() ?: emptyList()
        val recommendList = recommendResult?.list?.toList() ?: emptyList()

        // When both lists are empty, the empty view is shown and the cleared list is pushed to the
        // adapter; no scroll listener is attached.
        if (followList.isEmpty() && recommendList.isEmpty()) {
            setEmptyVisibility(true)
            adapter?.notifyDataSetChanged()
            return
        }

        setEmptyVisibility(false)

        if (followList.isNotEmpty()) {
            if (recommendList.isNotEmpty()) {
                // 混合模式：前6条
                allLoaded = false
                // The total is reported only in the mixed layout, using 0 when the result or its
                // total is missing.
                getTotalCallback()?.onRelationFollowATotal(followResult?.total ?: 0L)
                val preview = followList.take(6)
                pendingFollowers = if (followList.size > 6) followList.drop(6) else emptyList()
                items.addAll(toFollowItems(preview))

                followNextPageUrl = followResult?.next_page_url
                // With 10 follows and no next_page_url, 6 rows show, 4 wait in pendingFollowers
                // and followHasMore is still true because of the held-back rows, so the footer is
                // added.
                followHasMore = !followResult?.next_page_url.isNullOrEmpty() || followList.size > 6
                // The footer carries followFooterState, so the last state set by
                // setFollowFooterState carries over into a rebuilt list.
                if (followHasMore) items.add(AdapterData(106, followFooterState))
            } else {
                // 仅关注模式
                allLoaded = true
                items.clear()
                adapter?.notifyDataSetChanged()
                items.addAll(toFollowItems(followList))
                followNextPageUrl = followResult?.next_page_url
                // Only next_page_url counts here, because every returned row is already shown.
                followHasMore = !followResult?.next_page_url.isNullOrEmpty()
                if (followHasMore) items.add(AdapterData(106, followFooterState))
            }
        } else {
            // 仅推荐模式 - 无关注用户
            pendingFollowers = emptyList()
            followNextPageUrl = followResult?.next_page_url
            followHasMore = false
            // With no follows, a single 112 entry takes the place of the follow rows, and
            // followHasMore stays false so checkLoadMore never pages follows.
            items.add(AdapterData(112, null))
        }

        if (recommendList.isNotEmpty()) {
            items.add(AdapterData(108, null))
            // The 108 and 102 entries go ahead of the recommend rows; findLoadMoreIndex uses the
            // last 102 to place follow pages before this block.
            items.add(AdapterData(102, null))
            items.addAll(toRecommendItems(recommendList))
            recommendNextPageUrl = recommendResult?.next_page_url
            recommendHasMore = !recommendResult?.next_page_url.isNullOrEmpty()
            // A recommend footer appears only when a next page URL exists.
            if (recommendHasMore) items.add(AdapterData(107, initialRecommendFooterState))
        } else {
            recommendNextPageUrl = recommendResult?.next_page_url
            recommendHasMore = false
        }

        adapter?.notifyDataSetChanged()
        // Replaces any listener left by an earlier call, so exactly one scroll listener drives
        // checkLoadMore.
        loadMoreScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkLoadMore()
            }
        }.also { loadMoreScrollListener = it })
    }

    // 同时请求关注列表和推荐列表
    private fun requestRelationLists() {
        // When no one is logged in, login starts and nothing is requested.
        if (!MagicSession.getInstance().isLoggedIn) {
            startLogin()
            return
        }
        val id = relationId
        setLoadingVisible(true)
        showErrorState(false, null)
        // The follow URL is RELATION_FOLLOW_A formatted with relationId, plus ?creator_type=all;
        // the recommend URL takes only relationId.
        val followPromise = MagicApiRequest.builder(RelationFollowBResult::class.java)
                .get(String.format(ApiConfig.RELATION_FOLLOW_A, id) + "?creator_type=all")
                .promise()
        val recommendPromise = MagicApiRequest.builder(RelationRecommendResult::class.java)
                .get(String.format(ApiConfig.RELATION_RECOMMEND, id))
                .promise()
        // The resolver reads index 0 as the follow response and index 1 as the recommend one,
        // matching the order of this list.
        Promise.all(listOf(followPromise, recommendPromise))
                .then(object : DirectResolver<Array<Any?>, Unit> {
                    override fun reject(reason: Exception?): Unit? {
                        // A null view means the fragment's view is gone, so neither the loading
                        // indicator nor the error state is touched.
                        if (view == null) return null
                        setLoadingVisible(false)
                        showErrorState(true, reason ?: Exception("load error"))
                        return null
                    }

                    override fun resolve(newValue: Array<Any?>): Unit? {
                        if (view == null) return null
                        setLoadingVisible(false)
                        // A response that is not a MagicApiResponse, or has no data, becomes null,
                        // which bindResults treats as an empty list.
                        val followResult = (newValue[0] as? MagicApiResponse<*>)?.data as RelationFollowBResult?
                        val recommendResult = (newValue[1] as? MagicApiResponse<*>)?.data as RelationRecommendResult?
                        bindResults(followResult, recommendResult)
                        return null
                    }
                })
    }

    // 转换函数
    private fun toFollowItems(list: List<CreatorCardBean>?): List<AdapterData<*>> {
        val result = arrayListOf<AdapterData<*>>()
        // Each follow card is wrapped in a RelationRecommendBean, so follow rows and recommend
        // rows share the bean type that onBtnClick's casts expect.
        list?.forEach { card -> result.add(AdapterData(104, RelationRecommendBean(user = card))) }
        return result
    }

    private fun toRecommendItems(list: List<RelationRecommendBean>?): List<AdapterData<*>> {
        val result = arrayListOf<AdapterData<*>>()
        // Recommend beans are used as they are, one row of type 101 each.
        list?.forEach { bean -> result.add(AdapterData(101, bean)) }
        return result
    }

    // 滚动加载更多检查
    private fun checkLoadMore() {
        // Scroll-driven paging applies only to follows, only after allLoaded, only while more
        // remain and only when neither paging request is running.
        if (!allLoaded || !followHasMore || followLoading || recommendLoading) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val loadMoreIdx = findLoadMoreIndex()
        if (loadMoreIdx != -1) {
            // With the footer slot at 20, a last visible row of 14 (distance 6) starts a load,
            // while 13 (distance 7) does not.
            if (loadMoreIdx - lastVisible <= 6) {
                loadMoreFollow(false)
            }
        }
    }

    private fun appendPendingFollowers() {
        // After this call, scrolling may page in follows, whether or not any rows were held back.
        allLoaded = true
        if (pendingFollowers.isNotEmpty()) {
            // 移除加载更多项
            var insertPos = items.indexOfFirst { it.type == 106 }
            // The held-back rows take the place of the removed footer, so they land directly after
            // the first six follows.
            if (insertPos != -1) {
                items.removeAt(insertPos)
                adapter?.notifyItemRemoved(insertPos)
            }
            val toAdd = toFollowItems(pendingFollowers)
            // 插入到合适位置
            if (insertPos == -1) {
                // Without a footer, the rows go one past the index from findLoadMoreIndex, or at 0
                // when it finds nothing. For [104, 108, 102] it returns 1, so the rows are
                // inserted at 2.
                insertPos = findLoadMoreIndex()
                if (insertPos == -1) insertPos = 0
                else insertPos = insertPos + 1
            }
            items.addAll(insertPos, toAdd)
            adapter?.notifyItemRangeInserted(insertPos, toAdd.size)
            pendingFollowers = emptyList()
            // followHasMore now depends only on followNextPageUrl. The footer removed above is not
            // added again, so later pages arrive through checkLoadMore.
            followHasMore = !followNextPageUrl.isNullOrEmpty()
            // The post defers the check to a later main-thread message, after the inserted rows
            // have had a chance to be laid out.
            binding.recyclerView.post { checkLoadMore() }
        } else {
            binding.recyclerView.post { checkLoadMore() }
        }
    }

    private fun loadMoreRecommend(fromRetry: Boolean) {
        // Returns when either paging request is running or no next recommend page is known.
        if (recommendLoading || followLoading) return
        val nextUrl = recommendNextPageUrl ?: return
        recommendLoading = true
        setRecommendFooterState(RelationLoadMoreUiState.LoadMoreState.LOADING)
        MagicApiRequest.builder(RelationRecommendResult::class.java)
                .get(ApiConfig.HTTP_BASE_URL + nextUrl)
                .promise()
                .then(object : DirectResolver<MagicApiResponse<RelationRecommendResult>, Void?> {
                    override fun reject(reason: Exception?): Void? {
                        recommendLoading = false
                        // On failure, the footer switches to RETRY and stays in place, so the same
                        // URL can be requested again.
                        setRecommendFooterState(RelationLoadMoreUiState.LoadMoreState.RETRY)
                        toast(HttpErrors.getErrorMessage(reason))
                        return null
                    }

                    override fun resolve(httpResult: MagicApiResponse<RelationRecommendResult>?): Void? {
                        recommendLoading = false
                        val result = httpResult?.data
                        val newItems = result?.list?.toList() ?: emptyList()
                        val loadMoreIndex = items.indexOfFirst { it.type == 107 }
                        // If the recommend footer has disappeared, for example after a rebuild,
                        // the page is dropped and recommendNextPageUrl is left unchanged.
                        if (loadMoreIndex == -1) return null
                        items.removeAt(loadMoreIndex)
                        adapter?.notifyItemRemoved(loadMoreIndex)
                        val addItems = toRecommendItems(newItems)
                        // New rows take the footer's old index, so they follow the recommend rows
                        // already shown.
                        items.addAll(loadMoreIndex, addItems)
                        adapter?.notifyItemRangeInserted(loadMoreIndex, addItems.size)
                        val nextPageUrl = result?.next_page_url
                        // An empty next_page_url is stored as null, so the ?: return guard stops
                        // further recommend requests.
                        recommendNextPageUrl = if (!nextPageUrl.isNullOrEmpty()) nextPageUrl else null
                        recommendHasMore = !recommendNextPageUrl.isNullOrEmpty()
                        if (recommendHasMore) {
                            // A fresh VIEW_ALL footer goes right after the new rows: with the
                            // footer at 30 and 10 new rows, it lands at 40.
                            items.add(loadMoreIndex + addItems.size, AdapterData(107, RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)))
                            adapter?.notifyItemInserted(loadMoreIndex + addItems.size)
                        }
                        return null
                    }
                })
    }

    private fun loadMoreFollow(fromRetry: Boolean) {
        // Returns when either paging request is running or followNextPageUrl is null.
        if (followLoading || recommendLoading) return
        val nextUrl = followNextPageUrl ?: return
        followLoading = true
        setFollowFooterState(RelationLoadMoreUiState.LoadMoreState.LOADING)
        MagicApiRequest.builder(RelationFollowBResult::class.java)
                .get(ApiConfig.HTTP_BASE_URL + nextUrl)
                .promise()
                .then(object : DirectResolver<MagicApiResponse<RelationFollowBResult>, Void?> {
                    override fun reject(reason: Exception?): Void? {
                        followLoading = false
                        // The follow footer switches to RETRY; followNextPageUrl is kept, so a
                        // later attempt asks for the same page.
                        setFollowFooterState(RelationLoadMoreUiState.LoadMoreState.RETRY)
                        toast(HttpErrors.getErrorMessage(reason))
                        return null
                    }

                    override fun resolve(httpResult: MagicApiResponse<RelationFollowBResult>?): Void? {
                        followLoading = false
                        val result = httpResult?.data
                        val newItems = result?.list?.toList() ?: emptyList()
                        val loadMoreIndex = findLoadMoreIndex()
                        // findLoadMoreIndex may point at a row that is not a footer (the slot
                        // before the last 102). That row is kept, and the new rows are inserted in
                        // front of it.
                        if (loadMoreIndex != -1 && items.getOrNull(loadMoreIndex)?.type == 106) {
                            items.removeAt(loadMoreIndex)
                            adapter?.notifyItemRemoved(loadMoreIndex)
                        }
                        val addItems = toFollowItems(newItems)
                        // The new follow rows start at the index found above, ahead of the
                        // recommend block.
                        items.addAll(loadMoreIndex, addItems)
                        adapter?.notifyItemRangeInserted(loadMoreIndex, addItems.size)
                        val nextPageUrl = result?.next_page_url
                        followNextPageUrl = if (!nextPageUrl.isNullOrEmpty()) nextPageUrl else null
                        // The follow footer is re-added while more pages remain, so later pages
                        // can still be found by scrolling.
                        followHasMore = !followNextPageUrl.isNullOrEmpty()
                        if (followHasMore) {
                            // The footer sits right after the added rows, which keeps it as the
                            // first 106 entry for the next findLoadMoreIndex call.
                            items.add(loadMoreIndex + addItems.size, AdapterData(106, RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)))
                            adapter?.notifyItemInserted(loadMoreIndex + addItems.size)
                        }
                        return null
                    }
                })
    }

    /**
     * The new state is stored in followFooterState, so bindResults reuses it when it rebuilds the
     * list.
     */
    private fun setFollowFooterState(state: RelationLoadMoreUiState.LoadMoreState) {
        followFooterState = RelationLoadMoreUiState(state)
        val idx = items.indexOfFirst { it.type == 106 }
        if (idx != -1) {
            // The entry is replaced with a new AdapterData rather than changed in place, then
            // redrawn alone.
            items[idx] = AdapterData(106, followFooterState)
            adapter?.notifyItemChanged(idx)
        }
    }

    /**
     * Does the same for the 107 entry; it does nothing to items when no recommend footer is
     * present.
     */
    private fun setRecommendFooterState(state: RelationLoadMoreUiState.LoadMoreState) {
        recommendFooterState = RelationLoadMoreUiState(state)
        val idx = items.indexOfFirst { it.type == 107 }
        if (idx != -1) {
            items[idx] = AdapterData(107, recommendFooterState)
            adapter?.notifyItemChanged(idx)
        }
    }

}
