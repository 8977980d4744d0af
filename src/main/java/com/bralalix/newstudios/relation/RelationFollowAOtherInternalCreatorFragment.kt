/*
 * Shows a paged list of creators for the account in relationId and lets the user follow or
 * unfollow each one from its row. The first page is fetched in onRefresh and replaces the rows
 * through replaceItems, while onLoadMore appends pages using the stored nextPageUrl. The items
 * list and the adapter are kept in step by explicit notify calls after every change. Follow
 * buttons set a row's loading flag, send the request, then find the row again by bean identity
 * before writing the new follow status. Vertical scrolling is also clamped and forwarded to the
 * parent fragment as a negative translation.
 */
package com.bralalix.newstudios.relation

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationFollowBResult
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentRelationFollowAOtherInternalCreatorBinding
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 用户关注的人 -> 标签：创作者
 */
class RelationFollowAOtherInternalCreatorFragment : RelationTabFragment(),
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
    RelationContainerAdapter.OnAddFansItemClickListener {

    /**
     * Inflated in onCreate, so it exists before onViewCreated and before any refresh; reading it
     * earlier throws.
     */
    private lateinit var binding: FragmentRelationFollowAOtherInternalCreatorBinding
    /**
     * Stays null until onViewCreated, and every use goes through ?., so notify calls made before
     * then are skipped while items still changes.
     */
    private var adapter: RelationContainerAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Relative path of the next page, appended to ApiConfig.HTTP_BASE_URL in onLoadMore; null
     * means there are no more pages.
     */
    private var nextPageUrl: String? = null
    /**
     * Set true whenever a refresh or load-more page is collected and false when either fails;
     * reading it through isDataValidSinceLastCalled does not reset it.
     */
    private var dataValid: Boolean = false

    /**
     * Pixels scrolled down, kept between 0 and maxScrollOffset; it is the parent translation with
     * the sign flipped.
     */
    private var scrollOffset: Float = 0f
    private var maxScrollOffset: Float = 0f
    /**
     * The adapter is given this list in onViewCreated, and each change to it here is followed by a
     * notify call on the adapter.
     */
    private val items = ArrayList<AdapterData<*>>()

    /**
     * The old rows are cleared and notified first, so they disappear even when the new page is
     * empty. Null entries are dropped, so a list [a, null, b] yields two rows, while a null or
     * all-null list shows the empty state instead.
     */
    private fun replaceItems(result: RelationFollowBResult?) {
        updateNextPage(result?.next_page_url)
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        val list = result?.list
        if (list != null && list.filterNotNull().isNotEmpty()) {
            items.addAll(convertCreators(list.filterNotNull()))
            adapter?.notifyDataSetChanged()
        } else {
            setEmptyVisibility(true)
        }
    }

    /**
     * Stores an empty string as null, so canContentLoadMore and onLoadMore treat "" the same as a
     * missing next page.
     */
    private fun updateNextPage(nextUrl: String?) {
        nextPageUrl = nextUrl?.takeIf { it.isNotEmpty() }
    }

    /**
     * Wraps each creator in a RelationRecommendBean and tags every row with the same 104; a null
     * input gives an empty list.
     */
    private fun convertCreators(users: List<CreatorCardBean>?): List<AdapterData<*>> {
        val data = ArrayList<AdapterData<*>>()
        users?.forEach {
            val recommendBean = RelationRecommendBean(user = it)
            data.add(AdapterData(104, recommendBean))
        }
        return data
    }

    /**
     * Both page flows call this from onCompletion, so the spinner stops and the loading view hides
     * after success and failure alike.
     */
    private fun finishLoadMore() {
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    /**
     * A retry reruns the whole first-page load, not a load-more.
     */
    override fun onErrorRetry() {
        onRefresh()
    }

    override val pageFrom: String
        get() = "关注人列表"

    /**
     * Does not fetch anything itself; it asks the refresh layout to start refreshing, and this
     * fragment is registered as that layout's loading listener.
     */
    override fun loadData() {
        binding.refreshLayout.startRefresh()
    }

    /**
     * More is offered only when at least one row is shown and a non-empty next page path is
     * stored.
     */
    override fun canContentLoadMore(): Boolean =
        items.isNotEmpty() && !nextPageUrl.isNullOrEmpty()

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    /**
     * Uses the system density, so 52 dp at a density of 3.0 becomes 156 px.
     */
    private fun Float.dpToPx() = this * Resources.getSystem().displayMetrics.density

    /**
     * Has no effect unless the parent fragment is a RelationFollowAOtherFragment.
     */
    protected fun notifyParentScroll(dy: Float) {
        (parentFragment as? RelationFollowAOtherFragment)?.setContentTranslationY(dy)
    }

    /**
     * Example with a 156 px maximum: at offset 150, dy 20 gives 170, which is clamped to 156, and
     * the parent gets -156. A further dy of 10 stays at 156 and sends nothing. A dy of -200 clamps
     * to 0.
     */
    protected fun setupScrollTracking(recyclerView: RecyclerView, maxOffsetDp: Float = 52f) {
        maxScrollOffset = maxOffsetDp.dpToPx()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A scroll event with no vertical movement cannot change the offset.
                if (dy == 0) return
                val next = (scrollOffset + dy).coerceIn(0f, maxScrollOffset)
                // When the offset is already pinned at 0 or at the maximum, the parent is not
                // updated again.
                if (next == scrollOffset) return
                scrollOffset = next
                notifyParentScroll(-scrollOffset)
            }
        })
    }

    /**
     * Operations 0 and 2 follow right away, while 1 and 3 unfollow only after a confirmation
     * dialog. On success they write a_followed_b, followed_each, no_relation and b_followed_a
     * respectively. Each sets the row's loading flag and redraws it before sending the request.
     */
    override fun onBtnClick(clickPosition: Int, operation: Int, targetUser: CreatorCardBean) {
        // Ignores clicks whose position no longer fits the current items.
        if (!items.isValidIndex(clickPosition)) return
        when (operation) {
            0 -> {
                val bean = items[clickPosition].data as? RelationRecommendBean
                bean?.loading = true
                adapter?.notifyItemChanged(clickPosition)
                // The 1 here marks a follow; the unfollow branches pass 0.
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null).then(object :
                    DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                    override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                        // The reply can arrive after the view is destroyed; in that case no row or
                        // adapter is touched.
                        if (view == null) return null
                        // The row's current position is looked up from the bean held since the
                        // click, as a refresh may have moved or removed it meanwhile.
                        val clickPosition = items.indexOfFirst { it.data === bean }
                        // The lookup compares by identity (===), so after a refresh that rebuilt
                        // the beans, even the same user is not found and the reply is dropped.
                        if (clickPosition < 0) return null
                        val bean =
                            items[clickPosition].data as? RelationRecommendBean
                        // Loading is cleared whatever the outcome; only a successful reply also
                        // changes the follow status.
                        bean?.loading = false
                        adapter?.notifyItemChanged(clickPosition)
                        // A null or unsuccessful result leaves the old status in place, with only
                        // the spinner removed.
                        if (result != null && result.isSuccess) {
                            bean?.user?.follow_status_v2 = "a_followed_b"
                            adapter?.notifyItemChanged(clickPosition)
                        }
                        return null
                    }

                    override fun reject(e: Exception): Void? {
                        if (view == null) return null
                        val clickPosition = items.indexOfFirst { it.data === bean }
                        if (clickPosition < 0) return null
                        val bean =
                            items[clickPosition].data as? RelationRecommendBean
                        bean?.loading = false
                        adapter?.notifyItemChanged(clickPosition)
                        try {
                            // A HAS_FOLLOWED error means the follow already exists on the server,
                            // so the row is shown as followed, as on success.
                            if (e is MagicException && "HAS_FOLLOWED" == e.code) {
                                bean?.user?.follow_status_v2 = "a_followed_b"
                                adapter?.notifyItemChanged(clickPosition)
                            }
                        } catch (ee: Exception) {
                            ee.printStackTrace()
                        }
                        return null
                    }
                })
            }

            2 -> {
                // Same flow as operation 0; only the status written on success or on HAS_FOLLOWED
                // differs.
                val bean = items[clickPosition].data as? RelationRecommendBean
                bean?.loading = true
                adapter?.notifyItemChanged(clickPosition)
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null).then(object :
                    DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                    override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                        if (view == null) return null
                        val clickPosition = items.indexOfFirst { it.data === bean }
                        if (clickPosition < 0) return null
                        val bean =
                            items[clickPosition].data as? RelationRecommendBean
                        bean?.loading = false
                        adapter?.notifyItemChanged(clickPosition)
                        if (result != null && result.isSuccess) {
                            // Branch 2 marks the relation as mutual.
                            bean?.user?.follow_status_v2 = "followed_each"
                            adapter?.notifyItemChanged(clickPosition)
                        }
                        return null
                    }

                    override fun reject(e: Exception): Void? {
                        if (view == null) return null
                        val clickPosition = items.indexOfFirst { it.data === bean }
                        if (clickPosition < 0) return null
                        val bean =
                            items[clickPosition].data as? RelationRecommendBean
                        bean?.loading = false
                        adapter?.notifyItemChanged(clickPosition)
                        try {
                            if (e is MagicException && "HAS_FOLLOWED" == e.code) {
                                // HAS_FOLLOWED is handled like success here, giving followed_each.
                                bean?.user?.follow_status_v2 = "followed_each"
                                adapter?.notifyItemChanged(clickPosition)
                            }
                        } catch (ee: Exception) {
                            ee.printStackTrace()
                        }
                        return null
                    }
                })
            }

            1 -> {
                // The row's data object is captured instead of its position, because the list can
                // change while the dialog is open.
                val clicked = items[clickPosition].data
                context?.let {
                        AlertDialog.Builder(it)
                            .setMessage(R.string.un_follow_dialog_message)
                            .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                                val clickPosition = items.indexOfFirst { it.data === clicked }
                                if (clickPosition < 0) return@setPositiveButton
                                val bean = items[clickPosition].data as? RelationRecommendBean
                                bean?.loading = true
                                adapter?.notifyItemChanged(clickPosition)
                                // 0 marks an unfollow in tracking.
                                StatisticsManager.trackCreatorFollow(targetUser, 0, pageFrom)
                                FollowRequests.setFollowCreator(targetUser.id, false, null, null).then(object :
                                    DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                                    override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                                        if (view == null) return null
                                        val clickPosition = items.indexOfFirst { it.data === bean }
                                        if (clickPosition < 0) return null
                                        val bean =
                                            items[clickPosition].data as? RelationRecommendBean
                                        bean?.loading = false
                                        adapter?.notifyItemChanged(clickPosition)
                                        if (result != null && result.isSuccess) {
                                            // Branch 1 leaves no relation after a successful
                                            // unfollow.
                                            bean?.user?.follow_status_v2 = "no_relation"
                                            adapter?.notifyItemChanged(clickPosition)
                                        }
                                        return null
                                    }

                                    override fun reject(e: Exception): Void? {
                                        if (view == null) return null
                                        val clickPosition = items.indexOfFirst { it.data === bean }
                                        if (clickPosition < 0) return null
                                        val bean =
                                            items[clickPosition].data as? RelationRecommendBean
                                        bean?.loading = false
                                        adapter?.notifyItemChanged(clickPosition)
                                        try {
                                            // NOT_FOLLOW_USER means the server already has no
                                            // follow, so the row is shown as unfollowed, as on
                                            // success.
                                            if (e is MagicException && "NOT_FOLLOW_USER" == e.code) {
                                                bean?.user?.follow_status_v2 = "no_relation"
                                                adapter?.notifyItemChanged(clickPosition)
                                            }
                                        } catch (ee: Exception) {
                                            ee.printStackTrace()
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

            3 -> {
                // Same flow as operation 1; only the status written afterwards differs.
                val clicked = items[clickPosition].data
                context?.let {
                    AlertDialog.Builder(it)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                            val clickPosition = items.indexOfFirst { it.data === clicked }
                            if (clickPosition < 0) return@setPositiveButton
                            val bean = items[clickPosition].data as? RelationRecommendBean
                            bean?.loading = true
                            adapter?.notifyItemChanged(clickPosition)
                            StatisticsManager.trackCreatorFollow(targetUser, 0, pageFrom)
                            FollowRequests.setFollowCreator(targetUser.id, false, null, null).then(object :
                                DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {
                                override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                                    if (view == null) return null
                                    val clickPosition = items.indexOfFirst { it.data === bean }
                                    if (clickPosition < 0) return null
                                    val bean =
                                        items[clickPosition].data as? RelationRecommendBean
                                    bean?.loading = false
                                    adapter?.notifyItemChanged(clickPosition)
                                    if (result != null && result.isSuccess) {
                                        // In this branch a successful unfollow leaves
                                        // "b_followed_a", as does the NOT_FOLLOW_USER path below.
                                        bean?.user?.follow_status_v2 = "b_followed_a"
                                        adapter?.notifyItemChanged(clickPosition)
                                    }
                                    return null
                                }

                                override fun reject(e: Exception): Void? {
                                    if (view == null) return null
                                    val clickPosition = items.indexOfFirst { it.data === bean }
                                    if (clickPosition < 0) return null
                                    val bean =
                                        items[clickPosition].data as? RelationRecommendBean
                                    bean?.loading = false
                                    adapter?.notifyItemChanged(clickPosition)
                                    try {
                                        if (e is MagicException && "NOT_FOLLOW_USER" == e.code) {
                                            bean?.user?.follow_status_v2 = "b_followed_a"
                                            adapter?.notifyItemChanged(clickPosition)
                                        }
                                    } catch (ee: Exception) {
                                        ee.printStackTrace()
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
    }

    /**
     * The binding is created here and handed to the base class as content, before onViewCreated
     * wires up the list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentRelationFollowAOtherInternalCreatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Rows whose user status is not "normal" only show a toast; other rows open
     * AppRouter.openUserList for that user id.
     */
    override fun onItemClickListener(clickPosition: Int, targetUser: CreatorCardBean, data: RelationRecommendBean?) {
        if (!items.isValidIndex(clickPosition)) return
        if (targetUser.status != "normal") {
            toast("用户已注销")
            return
        }
        activity?.let { AppRouter.openUserList(it, targetUser.id, null) }
    }

    override fun onLoadMore() {
        val nextPage = nextPageUrl
        // Without a next page path, no request is made and the refresh layout is not stopped by
        // this call.
        if (nextPage.isNullOrEmpty()) return
        lifecycleScope.launch {
            ApiRequests.create(RelationFollowBResult::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + nextPageUrl)
                .asFlow()
                .onCompletion {
                    finishLoadMore()
                }
                .catch { e ->
                    dataValid = false

                    e.printStackTrace()
                    toast(HttpErrors.getErrorMessage(e))
                }
                .collect { result: RelationFollowBResult ->
                    dataValid = true
                    // The next path is replaced before rows are added; a missing path ends paging,
                    // because canContentLoadMore then returns false.
                    updateNextPage(result.next_page_url)
                    val list = result.list
                    if (list != null && list.filterNotNull().isNotEmpty()) {
                        // The old size is the first inserted index: 20 rows plus 10 new gives an
                        // insertion at 20 with a count of 10.
                        val position = items.size
                        val converted = convertCreators(list.filterNotNull())
                        items.addAll(converted)
                        adapter?.notifyItemRangeInserted(position, converted.size)
                    }
                }
        }
    }

    override fun onRefresh() {
        // The first page URL is built by formatting ApiConfig.RELATION_FOLLOW_A with relationId.
        val accountId = relationId
        // Loading is shown and any earlier error view is hidden before the request starts.
        setLoadingVisible(true)
        showErrorState(false, null)
        lifecycleScope.launch {
            ApiRequests.create(RelationFollowBResult::class.java)
                .withGetUrl(String.format(ApiConfig.RELATION_FOLLOW_A, accountId))
                .asFlow()
                .onCompletion { finishLoadMore() }
                .catch { e ->
                    dataValid = false

                    e.printStackTrace()
                    // When isModeEnabled is false, a failure shows blockLayout instead of the
                    // retryable error state, which gets the cause wrapped in an Exception.
                    if (!isModeEnabled) {
                        binding.blockLayout.visibility = View.VISIBLE
                    } else {
                        showErrorState(true, Exception(e))
                    }
                }
                .collect {
                    dataValid = true
                    // A successful refresh replaces all rows and resets paging from the new
                    // result.
                    replaceItems(it)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val animator = binding.recyclerView.itemAnimator as? SimpleItemAnimator
        // Disables change animations, so the repeated notifyItemChanged calls for the loading flag
        // redraw rows in place without a crossfade.
        animator?.setSupportsChangeAnimations(false)
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        // The refresh layout is disabled here; in this class refreshes are started from loadData
        // and onErrorRetry.
        binding.refreshLayout.setEnabled(false)
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp(context, 70f))
        // This fragment answers both whether more content exists and the refresh and load-more
        // callbacks.
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        // Uses the default 52 dp limit for the parent translation.
        setupScrollTracking(binding.recyclerView)
        adapter = RelationContainerAdapter()
        binding.recyclerView.adapter = adapter
        // The adapter gets items before the click listener, and both are needed before any row is
        // tapped.
        adapter?.setData(items)
        adapter?.setAddFansItemClickListener(this)
    }

    /**
     * Only the scroll state is reset here; no data is reloaded.
     */
    fun onErrorRetryReset() {
        resetScrollState()
    }

    /**
     * Sets the offset to zero and moves the parent content back to no translation, so later
     * scrolling starts from the top state.
     */
    fun resetScrollState() {
        scrollOffset = 0f
        notifyParentScroll(0f)
    }
}
