/*
 * Shows a creator relationship list in a RecyclerView: a block of follow cards from one endpoint,
 * then a recommendation block from another, with follow, unfollow and chat buttons on each card.
 * loadInitialData fetches both first pages together, and applyLoadedResults rebuilds the shared
 * items list given to the adapter; each later change to that list is paired with a notify call.
 * The follow block shows 6 users at first. Tapping its footer reveals the held-back rest and arms
 * scroll-driven paging through checkLoadMoreFromScroll and loadFollowPage, while the
 * recommendation footer pages through loadRecommendPage. The followLoading and recommendLoading
 * flags keep the two page loads from running at once, and button callbacks find their card again
 * by identity because inserts can shift positions while a request is in flight.
 */
package com.bralalix.newstudios.relation

import android.os.Bundle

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
import com.bralalix.newstudios.databinding.FragmentRelationFollowAbBinding
import com.bralalix.newstudios.main.message.ChatLauncher
import com.bralalix.newstudios.util.AppRouter

import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

/**
 * Implements the adapter's click listener, so card buttons reach onBtnClick and card taps reach
 * onItemClickListener.
 */
class RelationFollowABFragment : RelationTabFragment(), RelationContainerAdapter.OnAddFansItemClickListener {

    companion object {
        /**
         * Number of follow users from the first response that are rendered at once; with 10
         * returned, 6 are shown and 4 go into overflowUsers until the footer is tapped.
         */
        private const val INITIAL_FOLLOW_SERVER_LIMIT = 6
        /**
         * Auto paging starts only once the follow insert point is at most this many rows past the
         * last visible row.
         */
        private const val AUTO_LOAD_REMAIN_THRESHOLD = 6
    }

    private lateinit var binding: FragmentRelationFollowAbBinding
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * List given to the adapter by setData; every mutation below is followed by a matching notify
     * call, and its indices are used as adapter positions.
     */
    private val items = ArrayList<AdapterData<*>>()
    private var adapter: RelationContainerAdapter? = null

    private var hasMoreFollow = false
    /**
     * Relative path of the next follow page, appended to ApiConfig.HTTP_BASE_URL; null or empty
     * means there is no further page.
     */
    private var followNextPageUrl: String? = null
    private var hasMoreRecommend = false
    private var recommendNextPageUrl: String? = null
    /**
     * These two flags gate each other: loadFollowPage and loadRecommendPage each return early
     * while either one is set.
     */
    private var recommendLoading = false
    private var followLoading = false
    /**
     * Set only by a follow footer tap; until then scroll events never start a follow page load,
     * and nothing in this class clears it.
     */
    private var loadMoreRequested = false
    /**
     * The same instance is placed in the 106 footer row; setFollowFooterState replaces both the
     * field and the row's data with a new one.
     */
    private var followFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    /**
     * Follow users from the first response beyond the first 6, inserted only when the footer is
     * tapped.
     */
    private var overflowUsers: List<CreatorCardBean> = emptyList()
    private var recommendFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
    /**
     * Runs the auto-load check on every scroll event; it is registered in applyLoadedResults.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            checkLoadMoreFromScroll()
        }
    }

    /**
     * Page label sent with every follow and unfollow event to StatisticsManager.
     */
    override val pageFrom: String
        get() = "互相关注列表"

    /**
     * Reloads both sections from scratch when the user is logged in.
     */
    override fun loadData() {
        loadInitialData()
    }

    /**
     * Action 0 and 2 follow, 1 unfollows after confirmation, 3 opens a chat for a normal account
     * or otherwise confirms an unfollow; any other action does nothing.
     */
    override fun onBtnClick(position: Int, action: Int, targetUser: CreatorCardBean) {
        if (!items.isValidIndex(position)) return
        when (action) {
            0 -> {
                // The card object is captured here and looked up by identity in the callbacks,
                // since rows inserted during the request can move it to another index.
                val card = cardData(position)
                card?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun resolve(value: MagicApiResponse<CreatorCardBean>?): Void? {
                        // With no view the callback does nothing; an index of -1 means the card
                        // left the list, for example because a reload cleared items.
                        if (view == null) return null
                        val index = items.indexOfFirst { it.data === card }
                        if (index == -1) return null
                        card?.loading = false
                        adapter?.notifyItemChanged(index)
                        // Only a successful response changes the status; an unsuccessful one just
                        // clears the loading flag.
                        if (value?.isSuccess == true) {
                            card?.user?.follow_status_v2 = "a_followed_b"
                            adapter?.notifyItemChanged(index)
                        }
                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if (view == null) return null
                        val index = items.indexOfFirst { it.data === card }
                        if (index == -1) return null
                        card?.loading = false
                        adapter?.notifyItemChanged(index)
                        // HAS_FOLLOWED means the server already holds the follow, so the card
                        // shows the same status as on success; any other error only clears
                        // loading.
                        if (e is MagicException) {
                            try {
                                val code = e.code
                                if ("HAS_FOLLOWED" == code) {
                                    card?.user?.follow_status_v2 = "a_followed_b"
                                    adapter?.notifyItemChanged(index)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        return null
                    }
                })
            }
            1 -> {
                // Kept by identity because the list can change while the dialog is open; the
                // position is found again when the user confirms.
                val clicked = items[position].data
                context?.let {
                    AlertDialog.Builder(it)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                            val position = items.indexOfFirst { it.data === clicked }
                            // If the card is no longer in the list, the confirmation is dropped
                            // without a request.
                            if (position == -1) return@setPositiveButton
                            cardData(position)?.loading = true
                            adapter?.notifyItemChanged(position)
                            StatisticsManager.trackCreatorFollow(targetUser, 0, pageFrom)
                            // UnfollowResolver records the card at this position at once and later
                            // finds it again by identity.
                            FollowRequests.setFollowCreator(targetUser.id, false, null, null).then(UnfollowResolver(this, position))
                        }
                        .setNegativeButton(R.string.un_follow_dialog_negative, null)
                        .create()
                        .show()
                }
            }
            // Same flow as action 0, but success or HAS_FOLLOWED sets "followed_each" instead.
            2 -> {
                val card = cardData(position)
                card?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun resolve(value: MagicApiResponse<CreatorCardBean>?): Void? {
                        if (view == null) return null
                        val index = items.indexOfFirst { it.data === card }
                        if (index == -1) return null
                        card?.loading = false
                        adapter?.notifyItemChanged(index)
                        if (value?.isSuccess == true) {
                            card?.user?.follow_status_v2 = "followed_each"
                            adapter?.notifyItemChanged(index)
                        }
                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if (view == null) return null
                        val index = items.indexOfFirst { it.data === card }
                        if (index == -1) return null
                        card?.loading = false
                        adapter?.notifyItemChanged(index)
                        if (e is MagicException) {
                            try {
                                val code = e.code
                                if ("HAS_FOLLOWED" == code) {
                                    card?.user?.follow_status_v2 = "followed_each"
                                    adapter?.notifyItemChanged(index)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        return null
                    }
                })
            }
            3 -> {
                // Only accounts with status "normal" open a chat; any other status falls through
                // to the unfollow confirmation.
                if (targetUser.status == "normal") {
                    ChatLauncher.openChat(ui, targetUser.id.toString(), "私信列表", 102)
                } else {
                    val clicked = items[position].data
                    context?.let {
                        AlertDialog.Builder(it)
                            .setMessage(R.string.un_follow_dialog_message)
                            .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                                val position = items.indexOfFirst { it.data === clicked }
                                if (position == -1) return@setPositiveButton
                                cardData(position)?.loading = true
                                adapter?.notifyItemChanged(position)
                                StatisticsManager.trackCreatorFollow(targetUser, 0, pageFrom)
                                // FollowResolver sets "b_followed_a" on success and on a
                                // NOT_FOLLOW_USER error.
                                FollowRequests.setFollowCreator(targetUser.id, false, null, null).then(FollowResolver(this, position))
                            }
                            .setNegativeButton(R.string.un_follow_dialog_negative, null)
                            .create()
                            .show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is built here, before onViewCreated reads binding.recyclerView.
        binding = FragmentRelationFollowAbBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        adapter = RelationContainerAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setAddFansItemClickListener(this)
        // A follow footer tap goes to loadMoreFromFooter and a recommendation footer tap to
        // loadMoreRecommend.
        adapter?.setTopLoadMoreCallback { loadMoreFromFooter() }
        adapter?.setRecommendLoadMoreCallback { loadMoreRecommend() }
    }

    override fun onDestroyView() {
        // Detaches the adapter from the RecyclerView before the parent tears the view down.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onItemClickListener(position: Int, targetUser: CreatorCardBean, bean: RelationRecommendBean?) {
        // The position is only range-checked; the user to open comes from targetUser.
        if (!items.isValidIndex(position)) return
        // Accounts whose status is not "normal" get a toast instead of opening.
        if (targetUser.status != "normal") {
            toast("用户已注销")
            return
        }
        activity?.let { AppRouter.openUserList(it, targetUser.id, null) }
    }

    private fun loadInitialData() {
        // When not logged in, login is started and the list is left untouched.
        if (!MagicSession.getInstance().isLoggedIn) {
            startLogin()
            return
        }
        // relationId is formatted into both endpoint templates.
        val uid = relationId
        // The loader is shown and any earlier error hidden before both requests start.
        setLoadingVisible(true)
        showErrorState(false, null)
        val followReq = MagicApiRequest.builder(RelationFollowBResult::class.java)
            .get(String.format(ApiConfig.RELATION_FOLLOW_AB, uid)).promise()
        val recommendReq = MagicApiRequest.builder(RelationRecommendResult::class.java)
            .get(String.format(ApiConfig.RELATION_RECOMMEND, uid)).promise()
        // The resolved array is read by position in listOf order: index 0 is the follow response
        // and index 1 the recommendation response.
        Promise.all(listOf(followReq, recommendReq)).then(object : DirectResolver<Array<Any?>, Unit?> {
            override fun resolve(newValue: Array<Any?>): Unit? {
                if (view == null) return null
                setLoadingVisible(false)
                applyLoadedResults(
                    (newValue[0] as? MagicApiResponse<*>)?.data as RelationFollowBResult?,
                    (newValue[1] as? MagicApiResponse<*>)?.data as RelationRecommendResult?
                )
                return null
            }

            override fun reject(e: Exception?): Unit? {
                if (view == null) return null
                setLoadingVisible(false)
                // A null exception is replaced with a generic one, so showErrorState always
                // receives a value.
                showErrorState(true, e ?: Exception("load error"))
                return null
            }
        })
    }

    private fun applyLoadedResults(followResult: RelationFollowBResult?, recommendResult: RelationRecommendResult?) {
        // Rebuilds the list from scratch; paging URLs are overwritten below, while
        // loadMoreRequested and the footer state objects keep their earlier values.
        items.clear()
        val allFollow = followResult?.list?.toList().orEmpty()
        val allRecommend = recommendResult?.list?.toList().orEmpty()
        val hasAny = allFollow.isNotEmpty() || allRecommend.isNotEmpty()
        // With both lists empty, only the empty view is shown and the adapter gets an empty list.
        if (!hasAny) {
            setEmptyVisibility(true)
            adapter?.notifyDataSetChanged()
            return
        }
        setEmptyVisibility(false)
        if (allFollow.isNotEmpty()) {
            followResult?.total
            // Example: 8 users give 6 rows now and 2 in overflowUsers; the footer is added even
            // without a next URL because the overflow is non-empty.
            val firstPageItems = allFollow.take(INITIAL_FOLLOW_SERVER_LIMIT)
            overflowUsers = allFollow.drop(INITIAL_FOLLOW_SERVER_LIMIT)
            items.addAll(toFollowItems(firstPageItems))
            followNextPageUrl = followResult?.next_page_url
            hasMoreFollow = !followNextPageUrl.isNullOrEmpty() || overflowUsers.isNotEmpty()
            if (hasMoreFollow) items.add(AdapterData(106, followFooterState))
        } else {
            overflowUsers = emptyList()
            followNextPageUrl = followResult?.next_page_url
            hasMoreFollow = false
            // Row type 110 takes the follow block's place when no follow users came back.
            items.add(AdapterData(110, null))
        }
        if (allRecommend.isNotEmpty()) {
            // The recommendation block is row 108, the 102 header, the cards, then a 107 footer
            // only when a next page URL exists; findInsertIndex depends on this 102 row.
            items.add(AdapterData(108, null))
            items.add(AdapterData(102, null))
            items.addAll(toRecommendItems(allRecommend))
            recommendNextPageUrl = recommendResult?.next_page_url
            hasMoreRecommend = !recommendNextPageUrl.isNullOrEmpty()
            if (hasMoreRecommend) items.add(AdapterData(107, recommendFooterState))
        } else {
            recommendNextPageUrl = recommendResult?.next_page_url
            hasMoreRecommend = false
        }
        adapter?.notifyDataSetChanged()
        // The listener is removed before being added, so repeated loads never register it twice.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    private fun loadMoreFromFooter() {
        // Arms scroll paging and shows the held-back users, then checks after the next layout
        // pass, so lastVisible reflects the inserted rows.
        loadMoreRequested = true
        appendOverflowItems()
        binding.recyclerView.post { checkLoadMoreFromScroll() }
    }

    private fun loadMoreRecommend() {
        loadRecommendPage(true)
    }

    /**
     * Gives null for rows whose data is not a RelationRecommendBean, such as headers, footers and
     * the placeholder; callers use ?. for that case.
     */
    private fun cardData(position: Int): RelationRecommendBean? = items[position].data as? RelationRecommendBean

    private fun appendOverflowItems() {
        // With nothing held back, the tap only arms scroll paging and the 106 footer stays.
        if (overflowUsers.isEmpty()) return
        // The footer is dropped and the overflow rows take its position directly.
        val footerIndex = items.indexOfFirst { it.type == 106 }
        if (footerIndex != -1) {
            items.removeAt(footerIndex)
            adapter?.notifyItemRemoved(footerIndex)
        }
        val appendItems = toFollowItems(overflowUsers)
        val insertIndex = when {
            footerIndex != -1 -> footerIndex
            else -> findInsertIndex().let { if (it == -1) 0 else it + 1 }
        }
        items.addAll(insertIndex, appendItems)
        adapter?.notifyItemRangeInserted(insertIndex, appendItems.size)
        overflowUsers = emptyList()
        // From here on, only the server's next URL can keep follow paging alive.
        hasMoreFollow = !followNextPageUrl.isNullOrEmpty()
    }

    private fun loadFollowPage(fromUserScroll: Boolean) {
        // A running load of either kind blocks this one; a null next URL means the follow list is
        // finished.
        if (followLoading || recommendLoading) return
        val nextUrl = followNextPageUrl ?: return
        followLoading = true
        setFollowFooterState(RelationLoadMoreUiState.LoadMoreState.LOADING)
        // next_page_url is a relative path joined to the base URL.
        val request = MagicApiRequest.builder(RelationFollowBResult::class.java).get(ApiConfig.HTTP_BASE_URL + nextUrl).promise()
        request.then(object : DirectResolver<MagicApiResponse<RelationFollowBResult>, Void?> {
            override fun resolve(value: MagicApiResponse<RelationFollowBResult>?): Void? {
                followLoading = false
                // No follow footer row is added back after a page, so further pages depend on
                // checkLoadMoreFromScroll.
                followFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
                val result = value?.data
                val pageItems = result?.list?.toList().orEmpty()
                // If the row at the insert point is a 106 footer it is removed and its slot
                // reused; otherwise page rows go in at that index. Example: [111×10, 108, 102, …]
                // gives 10, so the page lands ahead of the 108 row.
                val insertIndex = findInsertIndex()
                if (insertIndex != -1 && items.getOrNull(insertIndex)?.type == 106) {
                    items.removeAt(insertIndex)
                    adapter?.notifyItemRemoved(insertIndex)
                }
                val followItems = toFollowItems(pageItems)
                items.addAll(insertIndex, followItems)
                adapter?.notifyItemRangeInserted(insertIndex, followItems.size)
                // An empty string is turned into null, so the null check in loadFollowPage stops
                // paging.
                followNextPageUrl = result?.next_page_url?.takeIf { it.isNotEmpty() }
                hasMoreFollow = !followNextPageUrl.isNullOrEmpty()
                return null
            }

            override fun reject(e: Exception?): Void? {
                followLoading = false
                // On failure followNextPageUrl is left as it was, so the same page can be
                // requested again; the footer shows RETRY if it exists.
                setFollowFooterState(RelationLoadMoreUiState.LoadMoreState.RETRY)
                toast(HttpErrors.getErrorMessage(e))
                return null
            }
        })
    }

    private fun loadRecommendPage(fromUserScroll: Boolean) {
        if (recommendLoading || followLoading) return
        // A running load of either kind blocks this one; a null URL ends recommendation paging.
        val nextUrl = recommendNextPageUrl ?: return
        recommendLoading = true
        setRecommendFooterState(RelationLoadMoreUiState.LoadMoreState.LOADING)
        val request = MagicApiRequest.builder(RelationRecommendResult::class.java).get(ApiConfig.HTTP_BASE_URL + nextUrl).promise()
        request.then(object : DirectResolver<MagicApiResponse<RelationRecommendResult>, Void?> {
            override fun resolve(value: MagicApiResponse<RelationRecommendResult>?): Void? {
                recommendLoading = false
                recommendFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
                val result = value?.data
                val pageItems = result?.list?.toList().orEmpty()
                val footerIndex = items.indexOfFirst { it.type == 107 }
                // Without a 107 footer the fetched page is dropped after the loading flag is
                // cleared.
                if (footerIndex == -1) return null
                items.removeAt(footerIndex)
                adapter?.notifyItemRemoved(footerIndex)
                val appendItems = toRecommendItems(pageItems)
                // Page rows take the footer's slot, and a fresh VIEW_ALL footer goes after them
                // only if another page exists. Example: footer at 20 with 10 rows gives rows 20–29
                // and a footer at 30.
                items.addAll(footerIndex, appendItems)
                adapter?.notifyItemRangeInserted(footerIndex, appendItems.size)
                recommendNextPageUrl = result?.next_page_url?.takeIf { it.isNotEmpty() }
                hasMoreRecommend = !recommendNextPageUrl.isNullOrEmpty()
                if (hasMoreRecommend) {
                    items.add(footerIndex + appendItems.size, AdapterData(107, RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)))
                    adapter?.notifyItemInserted(footerIndex + appendItems.size)
                }
                return null
            }

            override fun reject(e: Exception?): Void? {
                recommendLoading = false
                setRecommendFooterState(RelationLoadMoreUiState.LoadMoreState.RETRY)
                toast(HttpErrors.getErrorMessage(e))
                return null
            }
        })
    }

    private fun checkLoadMoreFromScroll() {
        // Needs a prior footer tap, more follow data, and no load of either kind in progress.
        if (!loadMoreRequested || !hasMoreFollow || followLoading || recommendLoading) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        val footerIndex = findInsertIndex()
        // Example: last visible 10 and insert point 15 give a gap of 5, so a page loads; an insert
        // point of 20 gives 10 and is skipped. An insert point of -1 also skips.
        if (footerIndex == -1 || footerIndex - lastVisible > AUTO_LOAD_REMAIN_THRESHOLD) return
        loadFollowPage(false)
    }

    // Index of the follow footer (type 106), or of the item just before the type-102 header; -1 if neither exists.
    private fun findInsertIndex(): Int {
        // Scans backwards, so whichever of 106 or 102 comes later decides. Example: [111×6, 106,
        // 108, 102, 101, 101] meets 102 at 8 first and returns 7; with no recommendation block,
        // [111×6, 106] returns 6.
        for (index in items.indices.reversed()) {
            val type = items[index].type
            if (type == 106) return index
            if (type == 102) return index - 1
        }
        return -1
    }

    /**
     * Wraps each follow user in a RelationRecommendBean as type 111, so follow rows carry the same
     * loading flag and user that the button handlers change; null input gives an empty list.
     */
    private fun toFollowItems(list: List<CreatorCardBean>?): List<AdapterData<*>> {
        val converted = mutableListOf<AdapterData<*>>()
        list?.forEach { user ->
            converted.add(AdapterData(111, RelationRecommendBean(user = user)))
        }
        return converted
    }

    /**
     * Recommendation beans are used as they are, under type 101; null input gives an empty list.
     */
    private fun toRecommendItems(list: List<RelationRecommendBean>?): List<AdapterData<*>> {
        val converted = mutableListOf<AdapterData<*>>()
        list?.forEach { card ->
            converted.add(AdapterData(101, card))
        }
        return converted
    }

    private fun setFollowFooterState(state: RelationLoadMoreUiState.LoadMoreState) {
        // A new state object and a new AdapterData replace the old ones before the row is
        // notified; without a 106 row, only the field changes.
        followFooterState = RelationLoadMoreUiState(state)
        val index = items.indexOfFirst { it.type == 106 }
        if (index == -1) return
        items[index] = AdapterData(106, followFooterState)
        adapter?.notifyItemChanged(index)
    }

    private fun setRecommendFooterState(state: RelationLoadMoreUiState.LoadMoreState) {
        // Same as setFollowFooterState, for the 107 recommendation footer.
        recommendFooterState = RelationLoadMoreUiState(state)
        val index = items.indexOfFirst { it.type == 107 }
        if (index == -1) return
        items[index] = AdapterData(107, recommendFooterState)
        adapter?.notifyItemChanged(index)
    }

    /**
     * Completes the unfollow from action 1: success or a NOT_FOLLOW_USER error sets "no_relation",
     * and any other outcome only clears loading.
     */
    internal class UnfollowResolver(
        private val fragment: RelationFollowABFragment,
        index: Int
    ) : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
        /**
         * The card is read by position at construction and later found by identity, so the index
         * must be valid when the resolver is built.
         */
        private val item = fragment.items[index].data

        override fun resolve(value: MagicApiResponse<CreatorCardBean>?): Void? {
            val index = fragment.items.indexOfFirst { it.data === item }
            // The identity lookup runs first; a missing view or a missing card ends the callback.
            if (fragment.view == null || index == -1) return null
            (fragment.items[index].data as? RelationRecommendBean)?.loading = false
            fragment.adapter?.notifyItemChanged(index)
            if (value?.isSuccess == true) {
                ((fragment.items[index].data as? RelationRecommendBean)?.user)?.follow_status_v2 = "no_relation"
                fragment.adapter?.notifyItemChanged(index)
            }
            return null
        }

        override fun reject(e: Exception?): Void? {
            val index = fragment.items.indexOfFirst { it.data === item }
            if (fragment.view == null || index == -1) return null
            (fragment.items[index].data as? RelationRecommendBean)?.loading = false
            fragment.adapter?.notifyItemChanged(index)
            if (e is MagicException) {
                try {
                    val code = e.code
                    if ("NOT_FOLLOW_USER" == code) {
                        ((fragment.items[index].data as? RelationRecommendBean)?.user)?.follow_status_v2 = "no_relation"
                        fragment.adapter?.notifyItemChanged(index)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return null
        }
    }

    /**
     * Completes the unfollow started from action 3. Success and a NOT_FOLLOW_USER error both set
     * "b_followed_a".
     */
    internal class FollowResolver(
        private val fragment: RelationFollowABFragment,
        index: Int
    ) : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
        /**
         * Captured the same way as in UnfollowResolver, so the index must be valid at
         * construction.
         */
        private val item = fragment.items[index].data

        override fun resolve(value: MagicApiResponse<CreatorCardBean>?): Void? {
            val index = fragment.items.indexOfFirst { it.data === item }
            if (fragment.view == null || index == -1) return null
            (fragment.items[index].data as? RelationRecommendBean)?.loading = false
            fragment.adapter?.notifyItemChanged(index)
            if (value?.isSuccess == true) {
                ((fragment.items[index].data as? RelationRecommendBean)?.user)?.follow_status_v2 = "b_followed_a"
                fragment.adapter?.notifyItemChanged(index)
            }
            return null
        }

        override fun reject(e: Exception?): Void? {
            val index = fragment.items.indexOfFirst { it.data === item }
            if (fragment.view == null || index == -1) return null
            (fragment.items[index].data as? RelationRecommendBean)?.loading = false
            fragment.adapter?.notifyItemChanged(index)
            if (e is MagicException) {
                try {
                    val code = e.code
                    if ("NOT_FOLLOW_USER" == code) {
                        ((fragment.items[index].data as? RelationRecommendBean)?.user)?.follow_status_v2 = "b_followed_a"
                        fragment.adapter?.notifyItemChanged(index)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return null
        }
    }
}
