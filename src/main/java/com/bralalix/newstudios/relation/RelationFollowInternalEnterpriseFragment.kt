/*
 * Shows a relation list of enterprise creators: followed creators on top and, when the server
 * returns any, recommended creators below. Both sections live as typed rows in one items list that
 * backs a RelationContainerAdapter. loadFirstPage or search fetches the first pages, and
 * applyResults rebuilds items from them. Paging then takes over: a scroll listener and a tap on
 * the follow footer lead to appendPendingCards and fetchFollowPage, while a tap on the recommend
 * footer runs fetchRecommendPage. The two paging paths check each other's busy flag and place rows
 * by scanning for footer rows. onBtnClick follows or unfollows a creator and rewrites that row's
 * follow status when the request returns.
 */
package com.bralalix.newstudios.relation

import android.content.DialogInterface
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
 * Implements the adapter's add-fans click listener, so row taps and follow-button taps come back
 * here with the adapter position and the creator.
 */
class RelationFollowInternalEnterpriseFragment : AbsRelationFollowAInternalFragment(),
    RelationContainerAdapter.OnAddFansItemClickListener {

    /**
     * Inflated in onCreate and passed to setContentView rather than built per view, so it lives as
     * long as the fragment; onDestroyView only detaches the adapter from it.
     */
    private lateinit var binding: FragmentRelationFollowAInternalBinding

    /**
     * Recreated in each onViewCreated over the same items list; nullable, so the safe calls skip
     * work while no adapter exists.
     */
    private var adapter: RelationContainerAdapter? = null
    /**
     * Read by maybeLoadMoreFollow to find the last visible row; lateinit, so it must not be used
     * before onViewCreated has run.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Next follow page path, appended to ApiConfig.HTTP_BASE_URL by fetchFollowPage; hasMoreFollow
     * is false whenever it is null or empty.
     */
    private var followNextPageUrl: String? = null
    /**
     * True while a follow page request is in flight; fetchRecommendPage also checks it, so the two
     * sections never page at the same time.
     */
    private var followLoadingMore = false
    /**
     * Whether more follow rows exist, either on the server or held in pendingCards;
     * maybeLoadMoreFollow does nothing while it is false.
     */
    private var hasMoreFollow = false
    /**
     * State placed in the follow footer row (type 106); updateFollowFooter replaces it rather than
     * changing it in place.
     */
    private var followFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    /**
     * Kept so applyResults can remove the previous listener before adding a new one; otherwise
     * each reload would stack another listener.
     */
    private var followScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Next recommend page path, under the same null-or-empty rule as followNextPageUrl.
     */
    private var recommendNextPageUrl: String? = null
    /**
     * True while a recommend page request is in flight; maybeLoadMoreFollow and fetchFollowPage
     * refuse to start while it is set.
     */
    private var recommendLoading = false
    private var hasMoreRecommend = false
    /**
     * State placed in the recommend footer row (type 107) when applyResults builds the list.
     */
    private var recommendFooter = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    /**
     * State written by updateRecommendFooter when the recommend footer switches to loading or
     * retry.
     */
    private var recommendFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)

    /**
     * Follow cards beyond the first six, held back while the recommend section is also shown;
     * appendPendingCards inserts them when the follow footer is tapped.
     */
    private var pendingCards: List<CreatorCardBean> = emptyList()
    /**
     * Gate for scroll-driven follow paging. It stays false until every first-page follow card is
     * on screen, which happens after appendPendingCards runs or at once when there is no recommend
     * section.
     */
    private var followLoaded = false

    /**
     * Rows of the whole screen in display order, each tagged with an integer view type. The
     * adapter gets this same list in onViewCreated, so each edit here is paired with a notify call
     * at the matching index.
     */
    private val items: MutableList<AdapterData<*>> = mutableListOf()

    /**
     * Passed to StatisticsManager.trackCreatorFollow with each follow or unfollow.
     */
    override val pageFrom: String = "关注人列表"

    /**
     * Entry point required by the base class; it simply starts the first-page load.
     */
    override fun loadData() {
        loadFirstPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentRelationFollowAInternalBinding.inflate(layoutInflater)
        setContentView(binding.root)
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
        // The adapter receives the same items list that this fragment edits.
        adapter?.setData(items)
        adapter?.setAddFansItemClickListener(this)
        // Tapping the follow section's load-more row first reveals pendingCards rather than
        // calling the server.
        adapter?.setTopLoadMoreCallback {
            appendPendingCards()
        }
        // Tapping the recommend load-more row fetches the next recommend page.
        adapter?.setRecommendLoadMoreCallback {
            fetchRecommendPage(fromClick = true)
        }

    }

    private fun loadFirstPage() {
        // Without a session no request is sent; stopLoad is called and the list is left as it is.
        if (!MagicSession.getInstance().isLoggedIn) {
            stopLoad()
            return
        }
        // Reading the base property once keeps both request URLs on the same id.
        val relationId = relationId
        setLoadingVisible(true)
        showErrorState(false, null)

        // The follow URL is the formatted relation path with creator_type=enterprise added as its
        // query string.
        val followRequest = MagicApiRequest.builder(RelationFollowBResult::class.java)
            .get(String.format(ApiConfig.RELATION_FOLLOW_A, relationId) + "?creator_type=enterprise")
            .promise()

        val recommendRequest = MagicApiRequest.builder(RelationRecommendResult::class.java)
            .get(String.format(ApiConfig.RELATION_RECOMMEND, relationId))
            .promise()

        // The resolver receives an array in request order, so index 0 holds the follow response
        // and index 1 the recommend response; reject shows the error state with the exception, or
        // with a generic one when none is passed.
        Promise.all(listOf(followRequest, recommendRequest))
            .then(object : DirectResolver<Array<Any>, Unit> {
                override fun resolve(newValue: Array<Any>) {
                    // The fragment's view may be gone by the time the responses arrive; in that
                    // case the UI is left untouched.
                    if (view == null) return
                    setLoadingVisible(false)

                    val followResult = run {
                        // A missing or mistyped response yields a null result, which applyResults
                        // treats as an empty list.
                        val response = newValue[0] as? MagicApiResponse<*>
                        response?.data as RelationFollowBResult?
                    }
                    val recommendResult = run {
                        val response = newValue[1] as? MagicApiResponse<*>
                        response?.data as RelationRecommendResult?
                    }
                    applyResults(followResult, recommendResult)
                }

                override fun reject(e: Exception?) {
                    if (view == null) return
                    setLoadingVisible(false)
                    showErrorState(true, e ?: Exception("load error"))
                }
            })
    }

    /**
     * Reloads from scratch. Every paging field returns to its initial value so the rebuilt list
     * cannot reuse a stale next-page URL, pending cards or busy flag. Does nothing before the view
     * exists or before the base reports the page as loaded.
     */
    fun refresh() {
        if (view == null || !isLoaded) {
            return
        }
        followNextPageUrl = null
        followFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        hasMoreFollow = false
        pendingCards = emptyList()
        recommendNextPageUrl = null
        recommendFooter = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        hasMoreRecommend = false
        followLoadingMore = false
        recommendLoading = false
        followLoaded = false
        loadFirstPage()
    }

    /**
     * Resets paging the same way as refresh, then loads only the follow list filtered by query;
     * only a non-empty query sends a request. The query is appended unchanged after an ampersand,
     * so k=v yields ...?creator_type=enterprise&k=v, and it must already be an encoded query
     * fragment.
     */
    fun search(query: String?) {
        followNextPageUrl = null
        followFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        hasMoreFollow = false
        pendingCards = emptyList()
        recommendNextPageUrl = null
        recommendFooter = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        hasMoreRecommend = false
        followLoadingMore = false
        recommendLoading = false
        followLoaded = false
        setLoadingVisible(true)
        showErrorState(false, null)

        if (!query.isNullOrEmpty()) {
            val relationId = relationId
            val followRequest = MagicApiRequest.builder(RelationFollowBResult::class.java)
                .get(String.format(ApiConfig.RELATION_FOLLOW_A, relationId) + "?creator_type=enterprise&" + query)
                .promise()
            // Promise.all with a single request keeps the same array-shaped result that
            // loadFirstPage reads.
            Promise.all(listOf(followRequest))
                .then(object : DirectResolver<Array<Any>, Unit> {
                    override fun resolve(newValue: Array<Any>) {
                        if (view == null) return
                        setLoadingVisible(false)

                        val followResult = run {
                            val response = newValue[0] as? MagicApiResponse<*>
                            response?.data as RelationFollowBResult?
                        }
                        // Passing null for recommendations sends applyResults down its follow-only
                        // branch, so every matching card shows at once and scroll paging is
                        // enabled.
                        applyResults(followResult, null)
                    }

                    override fun reject(e: Exception?) {
                        if (view == null) return
                        setLoadingVisible(false)
                        showErrorState(true, e ?: Exception("load error"))
                    }
                })
        }
    }

    /**
     * Rebuilds items from a first-page result. With both lists non-empty it shows at most six
     * follow cards, a 106 footer when more exist, then the 108 and 102 rows and the recommend
     * cards. Follow-only shows every card plus a 106 or 113 row. Recommend-only puts a 112 row
     * where the follow section would be. With both lists empty it shows the empty view instead.
     */
    private fun applyResults(followResult: RelationFollowBResult?, recommendResult: RelationRecommendResult?) {
        items.clear()
        // The total is reported even when the list turns out empty, so a null result reports 0.
        getTotalCallback()?.onRelationFollowATotal(followResult?.total ?: 0)

        // Null entries are dropped before sizes are compared, so the six-card cut below counts
        // only real cards.
        val followList = followResult?.list?.filterNotNull().orEmpty()
        val recommendList = recommendResult?.list?.filterNotNull().orEmpty()
        if (followList.isEmpty() && recommendList.isEmpty()) {
            setEmptyVisibility(true)
            adapter?.notifyDataSetChanged()
            return
        }
        setEmptyVisibility(false)

        if (followList.isNotEmpty()) {
            if (recommendList.isNotEmpty()) {
                getTotalCallback()?.onRelationFollowATotal(followResult?.total ?: 0)
                // Example: with 10 follow cards, cards 0..5 are shown and cards 6..9 (four) wait
                // in pendingCards; with six or fewer nothing is held back.
                pendingCards = if (followList.size > 6) followList.subList(6, followList.size) else emptyList()

                val inserted = followList.take(6)
                items.addAll(toFollowItems(inserted))
                followNextPageUrl = followResult?.next_page_url
                // The footer is needed either for held-back cards or for a server page; with six
                // cards and no next URL this is false and no footer is added. followLoaded stays
                // false here, so scrolling does not page until the footer tap has run
                // appendPendingCards.
                hasMoreFollow = !followNextPageUrl.isNullOrEmpty() || followList.size > 6

                if (hasMoreFollow) {
                    // follow list "load more" footer
                    items.add(AdapterData(106, followFooterState))
                }
            } else {
                // With no recommend section every card is already visible, so scroll paging is
                // enabled right away.
                followLoaded = true
                items.clear()
                adapter?.notifyDataSetChanged()
                items.addAll(toFollowItems(followList))
                followNextPageUrl = followResult?.next_page_url
                hasMoreFollow = !followNextPageUrl.isNullOrEmpty()
                if (hasMoreFollow) {
                    items.add(AdapterData(106, followFooterState))
                }
                // Adds the 113 row only when there is no next page, which is exactly the case
                // where no 106 row was added above.
                addNoMoreFooter()
            }
        } else {
            pendingCards = emptyList()
            followNextPageUrl = followResult?.next_page_url
            hasMoreFollow = false
            // When there are no follow cards, a 112 row takes the follow section's place and
            // follow paging stays off.
            items.add(AdapterData(112, null))
        }

        if (recommendList.isNotEmpty()) {
            // The 108 and 102 rows come before the recommend cards; findFollowFooterIndex treats
            // the 102 row as the end of the follow section.
            items.add(AdapterData(108, null))
            items.add(AdapterData(102, null))
            items.addAll(toRecommendItems(recommendList))
            recommendNextPageUrl = recommendResult?.next_page_url
            hasMoreRecommend = !recommendNextPageUrl.isNullOrEmpty()
            if (hasMoreRecommend) {
                // recommend list "load more" footer
                items.add(AdapterData(107, recommendFooter))
            }
        } else {
            recommendNextPageUrl = recommendResult?.next_page_url
            hasMoreRecommend = false
        }

        // One full notify covers all the rows added above.
        adapter?.notifyDataSetChanged()
        // The old listener is removed first, so each rebuild leaves a single follow-paging
        // listener calling maybeLoadMoreFollow.
        followScrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        followScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                maybeLoadMoreFollow()
            }
        }.also { binding.recyclerView.addOnScrollListener(it) }
    }

    /**
     * Appends the 113 row at the end of items when the follow list has no next page.
     */
    private fun addNoMoreFooter() {
        if (followNextPageUrl.isNullOrEmpty()) {
            items.add(AdapterData(113, null))
            adapter?.notifyItemInserted(items.size - 1)
        }
    }

    /**
     * Handles the follow footer tap. It enables scroll paging and, if cards are held back, puts
     * them in place of the 106 row. Example: with six cards at 0..5, the footer at 6 and the 108
     * row at 7, the four pending cards land at 6..9 and the 108 row moves to 10. The 106 row is
     * not put back, so later follow pages are placed by findFollowFooterIndex.
     */
    private fun appendPendingCards() {
        followLoaded = true
        if (pendingCards.isNotEmpty()) {
            val loadingIndex = items.indexOfFirst { it.getType() == 106 }
            if (loadingIndex != -1) {
                items.removeAt(loadingIndex)
                adapter?.notifyItemRemoved(loadingIndex)
            }

            val append = toFollowItems(pendingCards)
            val insertIndex = if (loadingIndex != -1) {
                loadingIndex
            } else {
                // Without a 106 row, the cards go one past the index findFollowFooterIndex
                // returns, which is the 102 row's old position, or at the top when neither marker
                // is found.
                val footerIndex = findFollowFooterIndex()
                if (footerIndex == -1) 0 else footerIndex + 1
            }
            items.addAll(insertIndex, append)
            adapter?.notifyItemRangeInserted(insertIndex, append.size)
            pendingCards = emptyList()
            // With pendingCards now empty, more follow rows can only come from the server.
            hasMoreFollow = !followNextPageUrl.isNullOrEmpty()
            // Posted so the check runs after the RecyclerView has laid out the inserted rows and
            // findLastVisibleItemPosition reflects them.
            binding.recyclerView.post {
                recheckFollowPreload()
            }
        } else {
            // Even with nothing pending the tap enables paging, so a check is posted that may
            // start a server page if the follow section's end is near the screen.
            binding.recyclerView.post {
                recheckFollowPreloadEmpty()
            }
        }
    }

    private fun recheckFollowPreload() {
        maybeLoadMoreFollow()
    }

    private fun recheckFollowPreloadEmpty() {
        maybeLoadMoreFollow()
    }

    /**
     * Follow cards are wrapped in RelationRecommendBean so both sections share the row data type
     * that onBtnClick reads and updates; they use view type 104.
     */
    private fun toFollowItems(cards: List<CreatorCardBean>): List<AdapterData<*>> {
        return cards.map { AdapterData(104, RelationRecommendBean(user = it)) }
    }

    /**
     * Recommend entries keep their own beans and use view type 101.
     */
    private fun toRecommendItems(list: List<RelationRecommendBean>): List<AdapterData<*>> {
        return list.map { AdapterData(101, it) }
    }

    /**
     * Scans from the end and returns the first match: a 106 row's own index, or the index just
     * before a 102 row. The 102 row sits below any 106 row, so when both exist the 102 rule wins.
     * For follow cards at 0..5, the 106 row at 6, 108 at 7 and 102 at 8, the result is 7. Returns
     * -1 when neither row exists.
     */
    private fun findFollowFooterIndex(): Int {
        for (i in items.indices.reversed()) {
            when (items[i].getType()) {
                106 -> return i
                102 -> return i - 1
                else -> Unit
            }
        }
        return -1
    }
    /**
     * Starts a server follow page when paging is enabled, more rows exist, nothing is loading, and
     * the follow section's end is within six rows of the last visible row. Example: an end index
     * of 7 with the last visible row at 2 gives 5, which starts a load; with the last visible row
     * at 0 it gives 7 and waits.
     */
    private fun maybeLoadMoreFollow() {
        if (!followLoaded || !hasMoreFollow || followLoadingMore || recommendLoading) {
            return
        }
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val footerIndex = findFollowFooterIndex()
        if (footerIndex != -1 && footerIndex - lastVisible <= 6) {
            fetchFollowPage(fromClick = false)
        }
    }

    private fun fetchFollowPage(fromClick: Boolean) {
        // Both busy flags are checked, so follow and recommend pages are never requested together;
        // a null next URL means there is nothing to fetch.
        if (followLoadingMore || recommendLoading) return
        val nextPage = followNextPageUrl ?: return

        followLoadingMore = true
        // Shows the loading state on the 106 row if one exists; without such a row nothing changes
        // on screen.
        updateFollowFooter(RelationLoadMoreUiState.LoadMoreState.LOADING)

        MagicApiRequest.builder(RelationFollowBResult::class.java)
            .get(ApiConfig.HTTP_BASE_URL + nextPage)
            .promise()
            .then(object : DirectResolver<MagicApiResponse<RelationFollowBResult>, Void> {
                override fun resolve(response: MagicApiResponse<RelationFollowBResult>?): Void? {
                    followLoadingMore = false
                    val result = response?.data
                    val list = result?.list?.filterNotNull().orEmpty()
                    // The 106 row's index is looked up again when the response arrives, because
                    // rows may have moved while the request was out.
                    val loadingIndex = items.indexOfFirst { it.getType() == 106 }
                    // Without a 106 row, the new cards go before the row findFollowFooterIndex
                    // points at, and that row stays, since only a 106 row is removed.
                    val footerIndex = if (loadingIndex != -1) loadingIndex else findFollowFooterIndex()
                    if (footerIndex != -1) {
                        if (items.getOrNull(footerIndex)?.getType() == 106) {
                            items.removeAt(footerIndex)
                            adapter?.notifyItemRemoved(footerIndex)
                        }
                    }
                    val inserted = toFollowItems(list)
                    // Inserting at the removed footer's index puts the new cards directly after
                    // the existing follow cards.
                    items.addAll(footerIndex, inserted)
                    adapter?.notifyItemRangeInserted(footerIndex, inserted.size)

                    // An empty string becomes null, so the next fetchFollowPage stops at its null
                    // check.
                    followNextPageUrl = result?.next_page_url?.takeIf { it.isNotEmpty() }
                    hasMoreFollow = !followNextPageUrl.isNullOrEmpty()
                    // A fresh 106 row goes back after the new cards only if one was there before
                    // this load; otherwise placement keeps relying on findFollowFooterIndex.
                    if (hasMoreFollow && loadingIndex != -1) {
                        followFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
                        items.add(footerIndex + inserted.size, AdapterData(106, followFooterState))
                        adapter?.notifyItemInserted(footerIndex + inserted.size)
                    }
                    return null
                }

                // The 106 row switches to retry and the URL is kept, so a later attempt fetches
                // the same page.
                override fun reject(e: Exception?): Void? {
                    followLoadingMore = false
                    updateFollowFooter(RelationLoadMoreUiState.LoadMoreState.RETRY)
                    toast(HttpErrors.getErrorMessage(e))
                    return null
                }
            })
    }

    private fun fetchRecommendPage(fromClick: Boolean) {
        // Same mutual exclusion as in fetchFollowPage.
        if (recommendLoading || followLoadingMore) return
        val nextPage = recommendNextPageUrl ?: return

        recommendLoading = true
        updateRecommendFooter(RelationLoadMoreUiState.LoadMoreState.LOADING)

        MagicApiRequest.builder(RelationRecommendResult::class.java)
            .get(ApiConfig.HTTP_BASE_URL + nextPage)
            .promise()
            .then(object : DirectResolver<MagicApiResponse<RelationRecommendResult>, Void> {
                override fun resolve(response: MagicApiResponse<RelationRecommendResult>?): Void? {
                    recommendLoading = false
                    val result = response?.data
                    val list = result?.list?.filterNotNull().orEmpty()
                    // If no 107 row remains, the response is dropped; the busy flag has already
                    // been cleared above.
                    val footerIndex = items.indexOfFirst { it.getType() == 107 }
                    if (footerIndex == -1) {
                        return null
                    }
                    // The footer is removed and the cards take its slot, which applyResults placed
                    // after the last recommend card.
                    items.removeAt(footerIndex)
                    adapter?.notifyItemRemoved(footerIndex)
                    val inserted = toRecommendItems(list)
                    items.addAll(footerIndex, inserted)
                    adapter?.notifyItemRangeInserted(footerIndex, inserted.size)

                    // Same empty-to-null rule as for the follow URL; a new footer with a fresh
                    // state is added only when another page exists.
                    recommendNextPageUrl = result?.next_page_url?.takeIf { it.isNotEmpty() }
                    hasMoreRecommend = !recommendNextPageUrl.isNullOrEmpty()
                    if (hasMoreRecommend) {
                        items.add(
                            footerIndex + inserted.size,
                            AdapterData(107, RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL))
                        )
                        adapter?.notifyItemInserted(footerIndex + inserted.size)
                    }
                    return null
                }

                // The footer shows retry and the URL is unchanged, so tapping it requests the same
                // page again.
                override fun reject(e: Exception?): Void? {
                    recommendLoading = false
                    updateRecommendFooter(RelationLoadMoreUiState.LoadMoreState.RETRY)
                    toast(HttpErrors.getErrorMessage(e))
                    return null
                }
            })
    }

    /**
     * Puts a new AdapterData holding the new state in place of the 106 row and notifies that
     * index; followFooterState keeps the state for footers built later.
     */
    private fun updateFollowFooter(state: RelationLoadMoreUiState.LoadMoreState) {
        followFooterState = RelationLoadMoreUiState(state)
        val index = items.indexOfFirst { it.getType() == 106 }
        if (index != -1) {
            items[index] = AdapterData(106, followFooterState)
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Counterpart for the 107 row; recommendFooterState records the last state set here, while the
     * row built in applyResults uses recommendFooter.
     */
    private fun updateRecommendFooter(state: RelationLoadMoreUiState.LoadMoreState) {
        recommendFooterState = RelationLoadMoreUiState(state)
        val index = items.indexOfFirst { it.getType() == 107 }
        if (index != -1) {
            items[index] = AdapterData(107, recommendFooterState)
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * A position outside items is ignored. Creators whose status is not normal only get a toast;
     * the others open through AppRouter.openUserList with the creator's id.
     */
    override fun onItemClickListener(position: Int, targetUser: CreatorCardBean, bean: RelationRecommendBean?) {
        if (!items.isValidIndex(position)) {
            return
        }
        if (targetUser.getStatus() != "normal") {
            toast("用户已注销")
        } else {
            activity?.let { AppRouter.openUserList(it, targetUser.getId(), null) }
        }
    }

    /**
     * Dispatches the follow button by status: 0 and 2 send a follow at once, while 1 and 3 ask for
     * confirmation and then send an unfollow. Each path marks the row as loading and notifies it.
     * When the reply comes, it clears loading and writes a new follow status only if the same
     * creator still sits at that position, since paging inserts can shift rows while a request or
     * dialog is open.
     */
    override fun onBtnClick(position: Int, status: Int, targetUser: CreatorCardBean) {
        if (!items.isValidIndex(position)) {
            return
        }

        when (status) {
            0 -> {
                (items[position].getData() as? RelationRecommendBean)?.loading = true
                adapter?.notifyItemChanged(position)
                // Tracked with 1 for a follow; the unfollow paths pass 0.
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(targetUser.getId(), true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                            // The result is written only when the row at the clicked position
                            // still holds the same creator when the response arrives.
                            if (view == null) return null
                            if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != targetUser.getId()) return null
                            (items[position].getData() as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            // A failed or missing response only clears loading; the follow status
                            // stays as it was.
                            if (response != null && response.isSuccess) {
                                (items[position].getData() as? RelationRecommendBean)?.user?.setFollow_status_v2("a_followed_b")
                                adapter?.notifyItemChanged(position)
                            }
                            return null
                        }

                        override fun reject(e: Exception?): Void? {
                            if (view == null) return null
                            if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != targetUser.getId()) return null
                            (items[position].getData() as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            // A HAS_FOLLOWED error code is treated like success, and the row gets
                            // the same status.
                            if (e is MagicException) {
                                try {
                                    if ("HAS_FOLLOWED" == e.getCode()) {
                                        (items[position].getData() as? RelationRecommendBean)?.user?.setFollow_status_v2("a_followed_b")
                                        adapter?.notifyItemChanged(position)
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                            return null
                        }
                    })
            }

            1 -> {
                context?.let {
                    // The position check is repeated when the user confirms, since rows may shift
                    // while the dialog is open.
                    AlertDialog.Builder(it)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(R.string.un_follow_dialog_positive) { dialog, _ ->
                            if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != targetUser.getId()) return@setPositiveButton
                            unfollowUser(position, targetUser, dialog)
                        }
                        .setNegativeButton(R.string.un_follow_dialog_negative, null)
                        .create()
                        .show()
                }
            }

            // Same request as status 0; only the status written afterwards differs, followed_each
            // instead of a_followed_b.
            2 -> {
                (items[position].getData() as? RelationRecommendBean)?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(targetUser.getId(), true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                            if (view == null) return null
                            if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != targetUser.getId()) return null
                            (items[position].getData() as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            if (response != null && response.isSuccess) {
                                (items[position].getData() as? RelationRecommendBean)?.user?.setFollow_status_v2("followed_each")
                                adapter?.notifyItemChanged(position)
                            }
                            return null
                        }

                        override fun reject(e: Exception?): Void? {
                            if (view == null) return null
                            if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != targetUser.getId()) return null
                            (items[position].getData() as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            if (e is MagicException) {
                                try {
                                    if ("HAS_FOLLOWED" == e.getCode()) {
                                        (items[position].getData() as? RelationRecommendBean)?.user?.setFollow_status_v2("followed_each")
                                        adapter?.notifyItemChanged(position)
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                            return null
                        }
                    })
            }

            3 -> {
                context?.let {
                    AlertDialog.Builder(it)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(R.string.un_follow_dialog_positive) { dialog, _ ->
                            if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != targetUser.getId()) return@setPositiveButton
                            removeFan(position, targetUser, dialog)
                        }
                        .setNegativeButton(R.string.un_follow_dialog_negative, null)
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * Sends an unfollow for this creator. On success, or on a NOT_FOLLOW_USER error, the row
     * becomes b_followed_a.
     */
    private fun removeFan(position: Int, creator: CreatorCardBean, dialog: DialogInterface) {
        (items[position].getData() as? RelationRecommendBean)?.loading = true
        adapter?.notifyItemChanged(position)
        StatisticsManager.trackCreatorFollow(creator, 0, pageFrom)
        FollowRequests.setFollowCreator(creator.getId(), false, null, null)
            .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                    if (view == null) return null
                    if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != creator.getId()) return null
                    (items[position].getData() as? RelationRecommendBean)?.loading = false
                    adapter?.notifyItemChanged(position)
                    if (response != null && response.isSuccess) {
                        (items[position].getData() as? RelationRecommendBean)?.user?.setFollow_status_v2("b_followed_a")
                        adapter?.notifyItemChanged(position)
                    }
                    return null
                }

                override fun reject(e: Exception?): Void? {
                    if (view == null) return null
                    if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != creator.getId()) return null
                    (items[position].getData() as? RelationRecommendBean)?.loading = false
                    adapter?.notifyItemChanged(position)
                    if (e is MagicException) {
                        try {
                            if ("NOT_FOLLOW_USER" == e.getCode()) {
                                (items[position].getData() as? RelationRecommendBean)?.user?.setFollow_status_v2("b_followed_a")
                                adapter?.notifyItemChanged(position)
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                    return null
                }
            })
    }

    /**
     * Sends the same unfollow request as removeFan; on success, or on a NOT_FOLLOW_USER error
     * code, the row's status becomes no_relation instead of b_followed_a.
     */
    private fun unfollowUser(position: Int, creator: CreatorCardBean, dialog: DialogInterface) {
        (items[position].getData() as? RelationRecommendBean)?.loading = true
        adapter?.notifyItemChanged(position)
        StatisticsManager.trackCreatorFollow(creator, 0, pageFrom)
        FollowRequests.setFollowCreator(creator.getId(), false, null, null)
            .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                    if (view == null) return null
                    if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != creator.getId()) return null
                    (items[position].getData() as? RelationRecommendBean)?.loading = false
                    adapter?.notifyItemChanged(position)
                    if (response != null && response.isSuccess) {
                        (items[position].getData() as? RelationRecommendBean)?.user?.setFollow_status_v2("no_relation")
                        adapter?.notifyItemChanged(position)
                    }
                    return null
                }

                override fun reject(e: Exception?): Void? {
                    if (view == null) return null
                    if (!items.isValidIndex(position) || (items[position].getData() as? RelationRecommendBean)?.user?.getId() != creator.getId()) return null
                    (items[position].getData() as? RelationRecommendBean)?.loading = false
                    adapter?.notifyItemChanged(position)
                    if (e is MagicException) {
                        try {
                            if ("NOT_FOLLOW_USER" == e.getCode()) {
                                (items[position].getData() as? RelationRecommendBean)?.user?.setFollow_status_v2("no_relation")
                                adapter?.notifyItemChanged(position)
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                    return null
                }
            })
    }

    /**
     * Detaches the adapter before the view is destroyed; the binding and items outlive the view,
     * and onViewCreated builds a new adapter over the same items when the view returns.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
