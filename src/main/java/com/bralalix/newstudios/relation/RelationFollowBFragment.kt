/*
 * Shows a fans list followed by a recommendation section, kept as one `items` list of typed
 * AdapterData rows that RelationContainerAdapter renders. loadFirstPage fetches fans and
 * recommendations together, and applyResults rebuilds `items` from both results: a 105 total row,
 * 104 fan cards, a 106 fans footer, 108 and 102 rows before 101 recommendation rows, a 107
 * recommend footer, or a 109 row when there are no fans. Only six fans are shown at first. The
 * rest wait in pendingCards until the adapter's top-load-more callback inserts them and sets
 * loadMoreReady; after that, scrolling near the fans footer pages in more fans through
 * loadFollowPage. Row buttons set a bean's loading flag, call FollowRequests, and on the result
 * find the row again by bean identity to write follow_status_v2.
 */
package com.bralalix.newstudios.relation

import com.ns.module.common.extension.isValidIndex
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
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentRelationFollowBBinding
import com.bralalix.newstudios.util.AppRouter
import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

/**
 * Implements OnAddFansItemClickListener so the adapter can send row button presses (onBtnClick)
 * and row taps (onItemClickListener) back to this fragment.
 */
class RelationFollowBFragment : RelationTabFragment(),
    RelationContainerAdapter.OnAddFansItemClickListener {
    /**
     * Label passed to StatisticsManager.trackCreatorFollow by every follow and unfollow action
     * below.
     */
    override val pageFrom: String get() = "粉丝列表"

    /**
     * Base-class load hook; it restarts from the first page, so `items` is cleared and rebuilt
     * instead of appended to.
     */
    override fun loadData() {
        loadFirstPage()
    }

    private lateinit var binding: FragmentRelationFollowBBinding
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * The same list instance is handed to the adapter by setData in onViewCreated, so every change
     * made here must be followed by the matching notify call to keep adapter positions in step.
     */
    private val items: MutableList<AdapterData<*>> = mutableListOf()
    private var adapter: RelationContainerAdapter? = null

    /**
     * Relative path that loadFollowPage appends to ApiConfig.HTTP_BASE_URL; null makes
     * loadFollowPage return without a request.
     */
    private var followNextPageUrl: String? = null
    /**
     * True while either a server page or held-back pendingCards remain; when false,
     * onListScrolledInternal does not page.
     */
    private var hasMoreFollow: Boolean = false
    /**
     * loadingFollow and loadingRecommend are checked by both page loaders, so a fans request and a
     * recommend request do not run at the same time.
     */
    private var loadingFollow: Boolean = false
    /**
     * applyResults resets this field to VIEW_ALL before it re-adds the 106 row, so that row starts
     * from VIEW_ALL.
     */
    private var followFooterState: RelationLoadMoreUiState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)

    /**
     * Same role as followNextPageUrl, for the recommendation section, read by loadRecommendPage.
     */
    private var recommendNextPageUrl: String? = null
    private var hasMoreRecommend: Boolean = false
    private var loadingRecommend: Boolean = false
    private var recommendFooterState: RelationLoadMoreUiState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)

    /**
     * Fans past the first six of the first response, kept out of `items` until the top-load-more
     * callback inserts them.
     */
    private var pendingCards: List<CreatorCardBean> = emptyList()
    /**
     * Stays false until the adapter first runs the top-load-more callback; until then
     * onListScrolledInternal returns at once, so scrolling alone cannot page fans.
     */
    private var loadMoreReady: Boolean = false

    /**
     * Kept so applyResults can remove the previous listener before it adds a new one; without
     * that, each reload would stack another listener that calls onListScrolledInternal.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * The binding is lateinit and read in onViewCreated, so it has to be inflated and set as
     * content here first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentRelationFollowBBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Actions 0 and 2 follow at once; actions 1 and 3 ask for confirmation and then unfollow. A
     * position outside `items` is ignored before any row is read.
     */
    override fun onBtnClick(
        position: Int,
        action: Int,
        targetUser: CreatorCardBean
    ) {
        if (!items.isValidIndex(position)) {
            return
        }
        // Status written on success: 0 writes a_followed_b, 2 writes followed_each, 1 writes
        // no_relation, 3 writes b_followed_a. Any other action value does nothing.
        when (action) {
            0 -> {
                val itemB = items[position].data as? RelationRecommendBean
                // The flag is set before the request so the adapter can draw the row as busy; both
                // resolve and reject clear it again.
                itemB?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(targetUser, 1, this.pageFrom)
                FollowRequests.setFollowCreator(
                    targetUser.id,
                    true,
                    null,
                    null
                ).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                        // Once the fragment has no view, the callback returns here and touches no
                        // row.
                        if (this@RelationFollowBFragment.view == null) {
                            return null
                        }
                        // The row's position is looked up again in `items` by the bean read at
                        // click time when the callback runs, rather than reusing the captured position.
                        val rowIndex = items.indexOfFirst { itemB != null && it.data === itemB }
                        val b = itemB
                        b?.loading = false
                        if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                        // Only a non-null successful response changes the status; otherwise the
                        // row only loses its loading state.
                        if (response != null && response.isSuccess) {
                            val newUser = b?.user
                            newUser?.follow_status_v2 = "a_followed_b"
                            if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                        }
                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if (this@RelationFollowBFragment.view == null) {
                            return null
                        }
                        val rowIndex = items.indexOfFirst { itemB != null && it.data === itemB }
                        val b = itemB
                        b?.loading = false
                        if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                        // A MagicException with code HAS_FOLLOWED means the server already has the
                        // follow, so the row is marked followed as on success; other errors only
                        // clear loading.
                        if (e is MagicException) {
                            try {
                                val ex = e as? MagicException
                                if (ex != null) {
                                    if ("HAS_FOLLOWED" == ex.code) {
                                        val newUser = b?.user
                                        newUser?.follow_status_v2 = "a_followed_b"
                                        if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        return null
                    }
                })
            }
            1 -> {
                // Without a context no dialog is shown and nothing changes.
                val context = context ?: return
                val itemC = items[position].data as? RelationRecommendBean
                // The request starts only from the positive button; the negative button has a null
                // listener, so cancelling leaves the row untouched.
                AlertDialog.Builder(context)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { d, which ->
                        itemC?.loading = true
                        // The row is looked up again inside the click handler because `items` can
                        // change while the dialog is open.
                        val rowIndex = items.indexOfFirst { itemC != null && it.data === itemC }
                        if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                        StatisticsManager.trackCreatorFollow(
                            targetUser, 0, this.pageFrom
                        )
                        FollowRequests.setFollowCreator(
                            targetUser.id,
                            false,
                            null,
                            null
                        ).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                            override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                if (this@RelationFollowBFragment.view == null) {
                                    return null
                                }
                                val rowIndex = items.indexOfFirst { itemC != null && it.data === itemC }
                                val b = itemC
                                b?.loading = false
                                if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                if (response != null && response.isSuccess) {
                                    val newUser = b?.user
                                    newUser?.follow_status_v2 = "no_relation"
                                    if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                }
                                return null
                            }

                            override fun reject(e: Exception?): Void? {
                                if (this@RelationFollowBFragment.view == null) {
                                    return null
                                }
                                val rowIndex = items.indexOfFirst { itemC != null && it.data === itemC }
                                val b = itemC
                                b?.loading = false
                                if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                if (e is MagicException) {
                                    try {
                                        val ex = e as? MagicException
                                        if (ex != null) {
                                            // NOT_FOLLOW_USER means the server had no follow to
                                            // remove, so the row gets the same status as on
                                            // success.
                                            if ("NOT_FOLLOW_USER" == ex.code) {
                                                val newUser = b?.user
                                                newUser?.follow_status_v2 = "no_relation"
                                                if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                return null
                            }
                        })
                        // The dialog button press is recorded after the unfollow request has been
                        // sent.
                        SensorsDataAutoTrackHelper.trackDialog(d, which)
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
                    .show()
            }

            // Same confirm-then-unfollow flow as action 1; only the status written differs.
            3 -> {
                val context = context ?: return
                val itemD = items[position].data as? RelationRecommendBean
                AlertDialog.Builder(context)
                    .setMessage(R.string.un_follow_dialog_message)
                    .setPositiveButton(R.string.un_follow_dialog_positive) { d, which ->
                        itemD?.loading = true
                        val rowIndex = items.indexOfFirst { itemD != null && it.data === itemD }
                        if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                        StatisticsManager.trackCreatorFollow(
                            targetUser, 0, this.pageFrom
                        )
                        FollowRequests.setFollowCreator(
                            targetUser.id,
                            false,
                            null,
                            null
                        ).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                            override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                if (this@RelationFollowBFragment.view == null) {
                                    return null
                                }
                                val rowIndex = items.indexOfFirst { itemD != null && it.data === itemD }
                                val b = itemD
                                b?.loading = false
                                if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                if (response != null && response.isSuccess) {
                                    val newUser = b?.user
                                    // On success this path writes "b_followed_a", unlike action 1.
                                    // Its "NOT_FOLLOW_USER" branch below writes the same.
                                    newUser?.follow_status_v2 = "b_followed_a"
                                    if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                }
                                return null
                            }

                            override fun reject(e: Exception?): Void? {
                                if (this@RelationFollowBFragment.view == null) {
                                    return null
                                }
                                val rowIndex = items.indexOfFirst { itemD != null && it.data === itemD }
                                val b = itemD
                                b?.loading = false
                                if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                if (e is MagicException) {
                                    try {
                                        val ex = e as? MagicException
                                        if (ex != null) {
                                            if ("NOT_FOLLOW_USER" == ex.code) {
                                                val newUser = b?.user
                                                newUser?.follow_status_v2 = "b_followed_a"
                                                if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                return null
                            }
                        })
                        SensorsDataAutoTrackHelper.trackDialog(d, which)
                    }
                    .setNegativeButton(R.string.un_follow_dialog_negative, null)
                    .create()
                    .show()
            }

            // Same immediate follow flow as action 0, but a success or HAS_FOLLOWED writes
            // followed_each.
            2 -> {
                val itemE = items[position].data as? RelationRecommendBean
                itemE?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(targetUser, 1, this.pageFrom)
                FollowRequests.setFollowCreator(
                    targetUser.id,
                    true,
                    null,
                    null
                ).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                        if (this@RelationFollowBFragment.view == null) {
                            return null
                        }
                        val rowIndex = items.indexOfFirst { itemE != null && it.data === itemE }
                        val b = itemE
                        b?.loading = false
                        if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                        if (response != null && response.isSuccess) {
                            val newUser = b?.user
                            newUser?.follow_status_v2 = "followed_each"
                            if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                        }
                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if (this@RelationFollowBFragment.view == null) {
                            return null
                        }
                        val rowIndex = items.indexOfFirst { itemE != null && it.data === itemE }
                        val b = itemE
                        b?.loading = false
                        if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                        if (e is MagicException) {
                            try {
                                val ex = e as? MagicException
                                if (ex != null) {
                                    if ("HAS_FOLLOWED" == ex.code) {
                                        val newUser = b?.user
                                        newUser?.follow_status_v2 = "followed_each"
                                        if (rowIndex != -1) adapter?.notifyItemChanged(rowIndex)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        return null
                    }
                })
            }
        }
    }

    /**
     * The RecyclerView drops its adapter before super runs; the adapter field and `items` stay,
     * and onViewCreated builds a new adapter for the next view.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * Opens AppRouter.openUserList for the tapped user. relationRecommendBean is not read.
     */
    override fun onItemClickListener(
        position: Int,
        targetUser: CreatorCardBean,
        relationRecommendBean: RelationRecommendBean?
    ) {
        if (!items.isValidIndex(position)) {
            return
        }
        // Any status other than exactly "normal", null included, shows the toast and stops.
        if ("normal" != targetUser.status) {
            toast("用户已注销")
            return
        }
        // With no activity attached, the tap does nothing.
        activity?.let { activity ->
            AppRouter.openUserList(activity, targetUser.id, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ui.bindView is called before the list is set up; the shown code does not show what it
        // binds.
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false

        adapter = RelationContainerAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setAddFansItemClickListener(this)
        // Runs when the adapter asks for more fans at the top section. The first call also sets
        // loadMoreReady, which enables scroll paging. Example: with the 106 footer at 7 and four
        // pending cards, the footer is removed and the cards go in at 7–10, straight after the
        // first six.
        adapter?.setTopLoadMoreCallback {
            loadMoreReady = true
            if (pendingCards.isNotEmpty()) {
                val footerIndex = items.indexOfFirst { it.type == 106 }
                if (footerIndex != -1) {
                    items.removeAt(footerIndex)
                    adapter?.notifyItemRemoved(footerIndex)
                }
                val newCards = createCardItems(pendingCards)
                // With no 106 row, the cards go one past findLoadMoreFooterIndex. For example, a
                // 102 row at 8 gives 7 + 1 = 8. If there is no slot at all, they go at 0.
                val toPos = if (footerIndex != -1) footerIndex else (findLoadMoreFooterIndex().takeIf { it != -1 }?.plus(1) ?: 0)
                items.addAll(toPos, newCards)
                adapter?.notifyItemRangeInserted(toPos, newCards.size)
                pendingCards = emptyList()
                // pendingCards is empty now, so only the server URL decides whether fans can still
                // be paged.
                hasMoreFollow = !followNextPageUrl.isNullOrEmpty()
                // Posting lets the inserted rows be laid out before onListScrolledInternal reads
                // findLastVisibleItemPosition.
                binding.recyclerView.post { onListScrolledInternal() }
            } else {
                binding.recyclerView.post { onListScrolledInternal() }
            }
        }
        // Each time the adapter asks for more recommendations, the next recommend page is loaded;
        // loadRecommendPage ignores the call while a load is running or no URL is left.
        adapter?.setRecommendLoadMoreCallback {
            loadRecommendPage(true)
        }
    }

    /**
     * Preloads the next fans page when the last visible row comes within six rows of the insertion
     * slot. Example: with the slot at 20, any last visible position of 14 or more starts
     * loadFollowPage.
     */
    private fun onListScrolledInternal() {
        if (!loadMoreReady) return
        if (!hasMoreFollow || loadingFollow || loadingRecommend) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // With no fans footer and no recommend section, further fans go at the end of the list.
        val footerPos = findLoadMoreFooterIndex().takeIf { it != -1 } ?: items.size
        if (footerPos == -1) return
        val maxVisibleBeforePreload = footerPos - 6
        if (lastVisible >= maxVisibleBeforePreload) {
            loadFollowPage(false)
        }
    }

    /**
     * Fetches the next fans page and inserts its cards at the fans slot. fromPagination is not
     * read.
     */
    private fun loadFollowPage(fromPagination: Boolean) {
        if (loadingFollow || loadingRecommend) return
        val url = followNextPageUrl ?: return
        loadingFollow = true
        // The footer shows LOADING while the request runs; reject switches it to RETRY.
        setFollowFooter(RelationLoadMoreUiState.LoadMoreState.LOADING)
        MagicApiRequest.builder(RelationFollowBResult::class.java)
            .get(ApiConfig.HTTP_BASE_URL + url)
            .promise()
            .then(object : DirectResolver<MagicApiResponse<RelationFollowBResult>, Void?> {
                override fun resolve(response: MagicApiResponse<RelationFollowBResult>?): Void? {
                    loadingFollow = false
                    val result = response?.data
                    val list = result?.list?.toList() ?: emptyList<CreatorCardBean>()
                    // The insertion point is the footer or slot index, or items.size when there is
                    // none. Only a 106 row found there is removed, and the new cards take its
                    // index.
                    val loadMoreIndex = findLoadMoreFooterIndex().takeIf { it != -1 } ?: items.size
                    if (loadMoreIndex != -1 && items.getOrNull(loadMoreIndex)?.type == 106) {
                        items.removeAt(loadMoreIndex)
                        adapter?.notifyItemRemoved(loadMoreIndex)
                    }
                    val newItems = createCardItems(list)
                    items.addAll(loadMoreIndex, newItems)
                    adapter?.notifyItemRangeInserted(loadMoreIndex, newItems.size)
                    // A missing or empty next_page_url becomes null, so the `?: return` at the top
                    // of loadFollowPage stops further requests.
                    followNextPageUrl =
                        if (result != null && !result.next_page_url.isNullOrEmpty()) result.next_page_url else null
                    hasMoreFollow = !followNextPageUrl.isNullOrEmpty()
                    return null
                }

                // On failure the footer turns to RETRY and HttpErrors provides the toast text; the
                // URL is kept, so the same page can be requested again.
                override fun reject(e: Exception?): Void? {
                    loadingFollow = false
                    setFollowFooter(RelationLoadMoreUiState.LoadMoreState.RETRY)
                    val msg = HttpErrors.getErrorMessage(e)
                    toast(msg)
                    return null
                }
            })
    }

    /**
     * Replaces the 107 footer with the next page of recommendations and adds a new footer after
     * them only while another page exists.
     */
    private fun loadRecommendPage(fromPagination: Boolean) {
        if (loadingRecommend || loadingFollow) return
        val url = recommendNextPageUrl ?: return
        loadingRecommend = true
        setRecommendFooter(RelationLoadMoreUiState.LoadMoreState.LOADING)
        MagicApiRequest.builder(RelationRecommendResult::class.java)
            .get(ApiConfig.HTTP_BASE_URL + url)
            .promise()
            .then(object : DirectResolver<MagicApiResponse<RelationRecommendResult>, Void?> {
                override fun resolve(response: MagicApiResponse<RelationRecommendResult>?): Void? {
                    loadingRecommend = false
                    val result = response?.data
                    val list = result?.list?.toList() ?: emptyList<RelationRecommendBean>()
                    val loadMoreIndex = items.indexOfFirst { it.type == 107 }
                    // Without a 107 row, the fetched rows are discarded and recommendNextPageUrl
                    // keeps its old value.
                    if (loadMoreIndex == -1) return null
                    items.removeAt(loadMoreIndex)
                    adapter?.notifyItemRemoved(loadMoreIndex)
                    val newItems = createRecommendItems(list)
                    items.addAll(loadMoreIndex, newItems)
                    adapter?.notifyItemRangeInserted(loadMoreIndex, newItems.size)
                    recommendNextPageUrl =
                        if (result != null && !result.next_page_url.isNullOrEmpty()) result.next_page_url else null
                    hasMoreRecommend = !recommendNextPageUrl.isNullOrEmpty()
                    // Example: footer at 30 and 10 new rows; the new rows fill 30–39 and the new
                    // footer goes in at 40.
                    if (hasMoreRecommend) {
                        items.add(
                            loadMoreIndex + newItems.size,
                            AdapterData(
                                107,
                                RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
                            )
                        )
                        adapter?.notifyItemInserted(loadMoreIndex + newItems.size)
                    }
                    return null
                }

                override fun reject(e: Exception?): Void? {
                    loadingRecommend = false
                    setRecommendFooter(RelationLoadMoreUiState.LoadMoreState.RETRY)
                    val msg = HttpErrors.getErrorMessage(e)
                    toast(msg)
                    return null
                }
            })
    }

    /**
     * The 107 row is replaced with a new AdapterData instead of being changed in place. With no
     * 107 row, only the stored state changes.
     */
    private fun setRecommendFooter(state: RelationLoadMoreUiState.LoadMoreState) {
        recommendFooterState = RelationLoadMoreUiState(state)
        val index = items.indexOfFirst { it.type == 107 }
        if (index != -1) {
            items[index] = AdapterData(
                107,
                recommendFooterState
            )
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Same as setRecommendFooter, for the 106 fans footer.
     */
    private fun setFollowFooter(state: RelationLoadMoreUiState.LoadMoreState) {
        followFooterState = RelationLoadMoreUiState(state)
        val index = items.indexOfFirst { it.type == 106 }
        if (index != -1) {
            items[index] = AdapterData(
                106,
                followFooterState
            )
            adapter?.notifyItemChanged(index)
        }
    }

    /**
     * Without a login, startLogin runs and nothing is requested. Otherwise the loading view is
     * shown and the error state cleared before both requests start together.
     */
    private fun loadFirstPage() {
        if (!MagicSession.getInstance().isLoggedIn) {
            startLogin()
            return
        }
        // relationId comes from the base class and fills both URL templates below.
        val relationId = relationId
        setLoadingVisible(true)
        showErrorState(false, null)

        Promise.all(
            listOf(
                MagicApiRequest.builder(RelationFollowBResult::class.java)
                    .get(String.format(ApiConfig.RELATION_FOLLOW_B, relationId))
                    .promise(),
                MagicApiRequest.builder(RelationRecommendResult::class.java)
                    .get(String.format(ApiConfig.RELATION_RECOMMEND, relationId))
                    .promise()
            )
        ).then(object : DirectResolver<Array<Any?>, Unit?> {
            // Index 0 of the array is read as the fans response and index 1 as the recommend
            // response, matching the order of the list passed to Promise.all.
            override fun resolve(newValue: Array<Any?>): Unit? {
                if (view == null) return null
                setLoadingVisible(false)
                // A missing response or data becomes null, and applyResults treats a null result
                // as an empty list.
                val followResponse = newValue[0] as? MagicApiResponse<*>
                val recommendResponse = newValue[1] as? MagicApiResponse<*>
                val followResult = followResponse?.data as RelationFollowBResult?
                val recommendResult = recommendResponse?.data as RelationRecommendResult?
                applyResults(followResult, recommendResult)
                return null
            }

            override fun reject(e: Exception?): Unit? {
                if (view == null) return null
                setLoadingVisible(false)
                // When the rejection carries no exception, a generic one is passed so the error
                // state still gets a value.
                showErrorState(true, e ?: Exception("load error"))
                return null
            }
        })
    }

    /**
     * Rebuilds `items` from scratch. Example: 10 fans with no next URL give a 105 row, six 104
     * rows and a 106 footer with four cards pending, followed by the 108 and 102 rows, the 101
     * recommendation rows, and a 107 row only if the recommend result has a next URL.
     */
    private fun applyResults(
        followResult: RelationFollowBResult?,
        recommendResult: RelationRecommendResult?
    ) {
        items.clear()
        val fansList = followResult?.list?.toList() ?: emptyList()
        val recommendList = recommendResult?.list?.toList() ?: emptyList()
        // With both lists empty the cleared list is shown with the empty view, and the method
        // returns before a scroll listener is attached.
        if (fansList.isEmpty() && recommendList.isEmpty()) {
            setEmptyVisibility(true)
            adapter?.notifyDataSetChanged()
            return
        }
        setEmptyVisibility(false)
        if (fansList.isNotEmpty()) {
            // The 105 row carries the server total, or 0 when the result or its total is null.
            val total = followResult?.total ?: 0L
            items.add(
                AdapterData(
                    105,
                    total
                )
            )
            // Only the first six fans are shown until the user expands the list
            val firstPage = fansList.take(6)
            // Example: 8 fans show 6 and keep 2 pending, so hasMoreFollow is true even when
            // next_page_url is empty.
            val remaining = if (fansList.size > 6) fansList.drop(6) else emptyList()
            pendingCards = remaining
            items.addAll(createCardItems(firstPage))
            followNextPageUrl = followResult?.next_page_url
            hasMoreFollow = !followNextPageUrl.isNullOrEmpty() || remaining.isNotEmpty()
            followFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
            if (hasMoreFollow) {
                items.add(
                    AdapterData(
                        106,
                        followFooterState
                    )
                )
            }
        } else {
            // With no fans, a 109 row stands in for the section, nothing is pending and fans
            // paging is off.
            pendingCards = emptyList()
            followNextPageUrl = followResult?.next_page_url
            hasMoreFollow = false
            items.add(AdapterData(109, null))
        }
        if (recommendList.isNotEmpty()) {
            // The recommend section opens with a 108 row and a 102 row; findLoadMoreFooterIndex
            // uses the 102 row to place fans when there is no 106 footer.
            items.add(AdapterData(108, null))
            items.add(AdapterData(102, null))
            items.addAll(createRecommendItems(recommendList))
            recommendNextPageUrl = recommendResult?.next_page_url
            hasMoreRecommend = !recommendNextPageUrl.isNullOrEmpty()
            recommendFooterState = RelationLoadMoreUiState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
            if (hasMoreRecommend) {
                items.add(
                    AdapterData(
                        107,
                        recommendFooterState
                    )
                )
            }
        } else {
            // The next URL is stored even for an empty list, but hasMoreRecommend stays false, so
            // no recommend footer is shown.
            recommendNextPageUrl = recommendResult?.next_page_url
            hasMoreRecommend = false
        }
        adapter?.notifyDataSetChanged()
        // The old listener is removed first so that only one scroll listener calls
        // onListScrolledInternal after each rebuild.
        scrollListener?.let { binding.recyclerView.removeOnScrollListener(it) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onListScrolledInternal()
            }
        }.also { scrollListener = it })
    }

    // Position where further fan cards go: the fans footer, or the slot just before the recommend title
    private fun findLoadMoreFooterIndex(): Int {
        // The list is scanned from the start, and the first 106 or 102 found wins. For example, with
        // [105, 104×6, 106, 108, 102, …] the result is 7; without the 106 row, 102 sits at 8 and
        // the result is 7. If neither row exists, the result is -1.
        for (i in items.indices) {
            when (items[i].type) {
                106 -> return i
                // A 102 row at index 0 gives -1, which callers treat the same as finding no row.
                102 -> return i - 1
            }
        }
        return -1
    }

    /**
     * Each CreatorCardBean is wrapped in a new RelationRecommendBean as a 104 row; a null list
     * gives no rows. Because the beans are new, the identity lookups in onBtnClick only match rows
     * made by this call.
     */
    private fun createCardItems(list: List<CreatorCardBean>?): List<AdapterData<*>> {
        val list = list?.map {
            AdapterData(
                104,
                RelationRecommendBean(
                    user = it
                )
            )
        } ?: emptyList()
        return list
    }

    /**
     * Recommendation beans are wrapped as 101 rows without copying, so a loading or status change
     * on a bean shows in its row.
     */
    private fun createRecommendItems(list: List<RelationRecommendBean>?): List<AdapterData<*>> {
        val list = list?.map {
            AdapterData(
                101,
                it
            )
        } ?: emptyList()
        return list
    }

}
