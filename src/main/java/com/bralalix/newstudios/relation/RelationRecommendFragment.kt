/*
 * Shows a paged list of recommended creators for relationId and lets the user follow or unfollow
 * each one from its row. onRefresh loads the first page, or shows the not-logged-in layout and
 * starts login; handleResult rebuilds the list as one leading row with no data followed by one row
 * per recommendation; onLoadMore appends later pages using the stored next-page URL. The items
 * list is handed to RelationContainerAdapter in onViewCreated and afterwards only mutated in
 * place, so each change is followed by an adapter notify call. Follow actions mark a row as
 * loading, send the request, and on reply find the row again by identity before clearing loading
 * and setting follow_status_v2.
 */
package com.bralalix.newstudios.relation

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.bean.RelationRecommendResult
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentRelationRecommendBinding
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import me.galterix.utils.async.resolver.DirectResolver

/**
 * The fragment is its own loading listener, load-more checker and row click listener;
 * onViewCreated registers this instance with the refresh layout and the adapter.
 */
class RelationRecommendFragment : RelationTabFragment(), MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener, RelationContainerAdapter.OnAddFansItemClickListener {
    private lateinit var binding: FragmentRelationRecommendBinding
    /**
     * Created in onViewCreated, and every use goes through ?., so a notify call made before then
     * is a no-op.
     */
    private var adapter: RelationContainerAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Relative path that onLoadMore appends to ApiConfig.HTTP_BASE_URL. It only ever holds null or
     * a non-empty string, because every write goes through setNextPageUrl.
     */
    private var nextPageUrl: String? = null

    //最近一次请求是否成功返回数据
    private var dataValid: Boolean = false

    /**
     * The same instance is given to the adapter in onViewCreated and is never reassigned, only
     * cleared, added to and read by index.
     */
    private val items: MutableList<AdapterData<*>> = ArrayList()

    /**
     * Passed as the page name to StatisticsManager.trackCreatorFollow for every follow and
     * unfollow on this screen.
     */
    override val pageFrom: String get() = "推荐关注列表"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated here, before onViewCreated reads binding.recyclerView and
        // binding.refreshLayout.
        binding = FragmentRelationRecommendBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
        // The layout is disabled here, so loads are started from code through loadData, onTabShown
        // or the load-more callback.
        binding.refreshLayout.isEnabled = false
        // The 70dp end position of the progress indicator is converted to pixels for the current
        // screen density.
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dip2px(context, 70F))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)

        adapter = RelationContainerAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setAddFansItemClickListener(this)
    }

    /**
     * 加载数据
     */
    override fun loadData() {
        // The load goes through the refresh layout so that its indicator shows, and this fragment
        // is registered as that layout's loading listener.
        binding.refreshLayout.startRefresh()
    }

    /**
     * Calls onRefresh directly, so each time the tab is shown the list reloads from the first
     * page.
     */
    fun onTabShown() {
        onRefresh()
    }

    /**
     * Load more is offered only once at least one row exists and a next-page URL is stored. For
     * example, after a first page whose next_page_url is null, this returns false.
     */
    override fun canContentLoadMore(): Boolean = items.isNotEmpty() && !TextUtils.isEmpty(nextPageUrl)

    /**
     * True when the latest request, first page or later page, produced a response. The catch
     * blocks set it to false and the collect blocks set it to true.
     */
    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    /**
     * Turns an empty string into null, so canContentLoadMore and onLoadMore only ever see null or
     * a usable path.
     */
    private fun setNextPageUrl(url: String?) {
        nextPageUrl = if (url.isNullOrEmpty()) null else url
    }

    /**
     * Appends the next page below the current rows without touching existing ones.
     */
    override fun onLoadMore() {
        val url = nextPageUrl
        // With no next page, it returns before any request and does not call stopRefreshing.
        if (url.isNullOrEmpty()) return
        lifecycleScope.launch {
            ApiRequests.create(RelationRecommendResult::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + nextPageUrl)
                .asFlow()
                .onCompletion {
                    // onCompletion runs after both success and failure, so the loading indicator
                    // is always cleared.
                    stopRefreshing()
                }.catch { e ->
                    dataValid = false
                    e.printStackTrace()
                    // A failed later page keeps every row already shown and only reports the error
                    // as a toast.
                    toast(HttpErrors.getErrorMessage(e))
                }.collect {
                    dataValid = true
                    // The URL is stored before the list is checked, so a page with no rows but
                    // with a next URL still advances the paging.
                    setNextPageUrl(it.next_page_url)
                    val list = it.list?.filterNotNull()
                    if (!list.isNullOrEmpty()) {
                        // Rows are appended at the end. For example, with 11 items (the leading
                        // row plus 10) and 5 new beans, the new rows take indexes 11 to 15, and
                        // notifyItemRangeInserted(11, 5) is sent.
                        val startPosition = items.size
                        val newItems = toRecommendItems(list)
                        val itemCount = newItems.size
                        items.addAll(newItems)
                        adapter?.notifyItemRangeInserted(startPosition, itemCount)
                    }
                }
        }
    }

    /**
     * Clears both the refresh layout's indicator and the base class's loading view. The refresh,
     * load-more and not-logged-in paths all share it.
     */
    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    /**
     * Reloads from the first page. On success handleResult replaces all rows; on failure the error
     * state is shown and the old rows remain.
     */
    override fun onRefresh() {
        val mSession = MagicSession.getInstance()
        // When not logged in, no request is made and the current items are left as they are. The
        // not-logged-in layout is shown, login starts at once, and tapping the layout starts login
        // again.
        if (!mSession.isLoggedIn) {
            stopRefreshing()
            showErrorState(false, null)
            //未登录
            binding.notLoginLayout.visibility = View.VISIBLE
            binding.notLoginLayout.setOnClickListener { onNotLoginClick(it) }
            startLogin()
            return
        }
        // relationId is read before the coroutine starts, so the URL uses the value at call time.
        val userId = relationId
        setLoadingVisible(true)
        showErrorState(false, null)
        lifecycleScope.launch {
            // RELATION_RECOMMEND is a format string that receives the user id.
            val url = String.format(ApiConfig.RELATION_RECOMMEND, userId)
            ApiRequests.create(RelationRecommendResult::class.java)
                .withGetUrl(url)
                .asFlow()
                .onCompletion {
                    stopRefreshing()
                }.catch { e ->
                    dataValid = false
                    e.printStackTrace()
                    // A failed first page shows the error state instead of a toast.
                    showErrorState(true, Exception(e))
                }.collect {
                    dataValid = true
                    handleResult(it)
                }
        }
    }

    /**
     * Replaces all rows with the first page and stores that page's next URL.
     */
    private fun handleResult(result: RelationRecommendResult?) {
        setNextPageUrl(result?.next_page_url)
        // Clearing and notifying first means an empty result leaves no old rows behind the empty
        // view.
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }

        val list = result?.list?.filterNotNull()
        // A null result, a null list or a list holding only nulls shows the empty state and adds
        // no leading row.
        if (list.isNullOrEmpty()) {
            setEmptyVisibility(true)
            return
        }
        // This data-less row of type 102 always comes first, so recommendation rows start at index
        // 1. For example, 3 beans give 4 items, and load-more later appends only type 101 rows
        // after them.
        items.add(AdapterData<Any?>(102, null))
        items.addAll(toRecommendItems(list))
        adapter?.notifyDataSetChanged()
    }

    /**
     * Wraps each bean as a type 101 row in its original order; a null list gives an empty result.
     */
    private fun toRecommendItems(list: List<RelationRecommendBean>?): List<AdapterData<*>> {
        val items = ArrayList<AdapterData<*>>()
        list?.forEach {
            items.add(AdapterData(101, it))
        }
        return items
    }

    /**
     * Opens the target user's list page. A stale position does nothing, and a user whose status is
     * not "normal" only gets a toast.
     */
    override fun onItemClickListener(position: Int, targetUser: CreatorCardBean, item: RelationRecommendBean?) {
        if (!items.isValidIndex(position)) return
        if (targetUser.status != "normal") {
            toast("用户已注销")
            return
        }
        activity?.let { AppRouter.openUserList(it, targetUser.id, null) }
    }

    /**
     * Dispatches on type: 0 and 2 follow at once, while 1 and 3 first ask for confirmation and
     * then unfollow.
     */
    override fun onBtnClick(position: Int, type: Int, targetUser: CreatorCardBean) {
        if (!items.isValidIndex(position)) return
        // The row object is kept so the dialog callbacks can find its index again, because a
        // refresh or load-more may change the list while the dialog is open.
        val clicked = items[position]
        when (type) {
            0 -> { //关注
                // The bean is captured here, and both callbacks locate it by identity, because the
                // row may have moved or gone by the time the reply arrives.
                val data = items[position].data as? RelationRecommendBean
                // loading is set before the request, and both resolve and reject reset it once the
                // row is found.
                data?.loading = true
                adapter?.notifyItemChanged(position)
                // The second argument is 1 for follow actions and 0 in the unfollow paths.
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(
                    targetUser.id,
                    true,
                    null,
                    null
                ).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun reject(e: Exception): Void? {
                        // A reply that arrives after the view is destroyed is ignored.
                        if (view == null) return null
                        // With no bean captured, nothing can match, so the reply is dropped
                        // without touching any row.
                        val position = items.indexOfFirst { data != null && it.data === data }
                        if (position < 0) return null
                        val bean = items[position].data as? RelationRecommendBean
                        bean?.loading = false
                        adapter?.notifyItemChanged(position)
                        if (e is MagicException) {
                            try {
                                // A HAS_FOLLOWED error is shown the same as a success, with the
                                // row marked a_followed_b.
                                if ("HAS_FOLLOWED" == e.code) {
                                    val recommend = items[position].data as? RelationRecommendBean
                                    val user = recommend?.user
                                    user?.follow_status_v2 = "a_followed_b"
                                    adapter?.notifyItemChanged(position)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        return null
                    }

                    override fun resolve(response: MagicApiResponse<CreatorCardBean>): Void? {
                        if (view == null) return null
                        val position = items.indexOfFirst { data != null && it.data === data }
                        if (position < 0) return null
                        val bean = items[position].data as? RelationRecommendBean
                        bean?.loading = false
                        adapter?.notifyItemChanged(position)
                        // loading is cleared even for an unsuccessful response, but the follow
                        // status changes only when isSuccess is true.
                        if (response != null && response.isSuccess) {
                            val recommend = items[position].data as? RelationRecommendBean
                            val user = recommend?.user
                            user?.follow_status_v2 = "a_followed_b"
                            adapter?.notifyItemChanged(position)
                        }
                        return null
                    }
                })
            }
            // Same flow as type 0, except that a success or a HAS_FOLLOWED error sets
            // followed_each.
            2 -> { //相互关注
                val data = items[position].data as? RelationRecommendBean
                data?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(
                    targetUser.id,
                    true,
                    null,
                    null
                ).then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                    override fun reject(e: Exception): Void? {
                        if (view == null) return null
                        val position = items.indexOfFirst { data != null && it.data === data }
                        if (position < 0) return null
                        val bean = items[position].data as? RelationRecommendBean
                        bean?.loading = false
                        adapter?.notifyItemChanged(position)
                        if (e is MagicException) {
                            try {
                                if ("HAS_FOLLOWED" == e.code) {
                                    val recommend = items[position].data as? RelationRecommendBean
                                    val user = recommend?.user
                                    user?.follow_status_v2 = "followed_each"
                                    adapter?.notifyItemChanged(position)
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                        return null
                    }

                    override fun resolve(response: MagicApiResponse<CreatorCardBean>): Void? {
                        if (view == null) return null
                        val position = items.indexOfFirst { data != null && it.data === data }
                        if (position < 0) return null
                        val bean = items[position].data as? RelationRecommendBean
                        bean?.loading = false
                        adapter?.notifyItemChanged(position)
                        if (response != null && response.isSuccess) {
                            val recommend = items[position].data as? RelationRecommendBean
                            val user = recommend?.user
                            // On success the row moves to the mutual state.
                            user?.follow_status_v2 = "followed_each"
                            adapter?.notifyItemChanged(position)
                        }
                        return null
                    }
                })
            }
            1 -> { //取消关注
                // The unfollow request is sent only from the positive button. The negative button
                // just closes the dialog, and with no context no dialog is shown.
                context?.let { it ->
                    AlertDialog.Builder(it)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(
                            R.string.un_follow_dialog_positive
                        ) { dialog: DialogInterface, which: Int ->
                            val position = items.indexOfFirst { it === clicked }
                            // A result of -1 means the row was removed while the dialog was open,
                            // for example by a refresh, and then nothing is sent.
                            if (position != -1) onUnfollowConfirmed(position, targetUser, dialog, which)
                        }
                        .setNegativeButton(R.string.un_follow_dialog_negative, null)
                        .create()
                        .show()
                }
            }
            // Same dialog as type 1, but it confirms through onUnfollowFanConfirmed, which leaves
            // the status at b_followed_a.
            3 -> { //取消相互关注
                context?.let {
                    AlertDialog.Builder(it)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(
                            R.string.un_follow_dialog_positive
                        ) { dialog: DialogInterface, which: Int ->
                            val position = items.indexOfFirst { it === clicked }
                            if (position != -1) onUnfollowFanConfirmed(position, targetUser, dialog, which)
                        }
                        .setNegativeButton(R.string.un_follow_dialog_negative, null)
                        .create()
                        .show()
                }
            }
        }
    }

    /**
     * The caller must pass an index that is valid in the current items; the dialog callback
     * computes it just before calling.
     */
    private fun onUnfollowConfirmed(position: Int, user: CreatorCardBean, dialog: DialogInterface, which: Int) {
        val data = items[position].data as? RelationRecommendBean
        data?.loading = true
        adapter?.notifyItemChanged(position)
        StatisticsManager.trackCreatorFollow(user, 0, pageFrom)
        // UnfollowResolver takes the row at position now and uses identity, not this index, when
        // the reply comes.
        FollowRequests.setFollowCreator(
            user.id,
            false,
            null,
            null
        ).then(UnfollowResolver(position))
    }

    /**
     * Holds the row taken at click time and finds its current position when the reply arrives.
     */
    private inner class UnfollowResolver(private val position: Int) : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
        /**
         * Captured when the resolver is built, right after the request is sent. It is null if
         * position is out of range, and then currentPosition never matches.
         */
        private val item = items.getOrNull(position)

        /**
         * Identity search that returns -1 once a refresh has replaced the row.
         */
        private fun currentPosition(): Int = items.indexOfFirst { it === item }

        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
            if (view == null) return null
            val position = currentPosition()
            if (position < 0) return null
            val bean = items[position].data as? RelationRecommendBean
            bean?.loading = false
            adapter?.notifyItemChanged(position)
            // On success the row goes to no_relation.
            if (response != null && response.isSuccess) {
                val recommend = items[position].data as? RelationRecommendBean
                val user = recommend?.user
                user?.follow_status_v2 = "no_relation"
                adapter?.notifyItemChanged(position)
            }
            return null
        }

        override fun reject(e: Exception): Void? {
            if (view == null) return null
            val position = currentPosition()
            if (position < 0) return null
            val bean = items[position].data as? RelationRecommendBean
            bean?.loading = false
            adapter?.notifyItemChanged(position)
            if (e is MagicException) {
                try {
                    // A NOT_FOLLOW_USER error is treated like a success, since the user was not
                    // following anyway.
                    if ("NOT_FOLLOW_USER" == e.code) {
                        val recommend = items[position].data as? RelationRecommendBean
                        val user = recommend?.user
                        user?.follow_status_v2 = "no_relation"
                        adapter?.notifyItemChanged(position)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return null
        }

    }

    /**
     * Same as onUnfollowConfirmed, but the reply is handled by UnfollowFanResolver.
     */
    private fun onUnfollowFanConfirmed(position: Int, user: CreatorCardBean, dialog: DialogInterface, which: Int) {
        val data = items[position].data as? RelationRecommendBean
        data?.loading = true
        adapter?.notifyItemChanged(position)
        StatisticsManager.trackCreatorFollow(user, 0, pageFrom)
        FollowRequests.setFollowCreator(
            user.id,
            false,
            null,
            null
        ).then(UnfollowFanResolver(position))
    }

    /**
     * Uses the same identity lookup as UnfollowResolver. A success or a NOT_FOLLOW_USER error sets
     * b_followed_a, because only this user's follow is removed.
     */
    private inner class UnfollowFanResolver(private val position: Int) : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
        private val item = items.getOrNull(position)

        private fun currentPosition(): Int = items.indexOfFirst { it === item }

        override fun reject(e: Exception): Void? {
            if (view == null) return null
            val position = currentPosition()
            if (position < 0) return null
            val bean = items[position].data as? RelationRecommendBean
            bean?.loading = false
            adapter?.notifyItemChanged(position)
            if (e is MagicException) {
                try {
                    if ("NOT_FOLLOW_USER" == e.code) {
                        val recommend = items[position].data as? RelationRecommendBean
                        val user = recommend?.user
                        // The row keeps showing that the other user still follows.
                        user?.follow_status_v2 = "b_followed_a"
                        adapter?.notifyItemChanged(position)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return null
        }

        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
            if (view == null) return null
            val position = currentPosition()
            if (position < 0) return null
            val bean = items[position].data as? RelationRecommendBean
            bean?.loading = false
            adapter?.notifyItemChanged(position)
            if (response != null && response.isSuccess) {
                val recommend = items[position].data as? RelationRecommendBean
                val user = recommend?.user
                user?.follow_status_v2 = "b_followed_a"
                adapter?.notifyItemChanged(position)
            }
            return null
        }
    }

    /**
     * Handles taps on the not-logged-in layout set up in onRefresh by starting login again.
     */
    private fun onNotLoginClick(v: View?) {
        startLogin()
    }

}
