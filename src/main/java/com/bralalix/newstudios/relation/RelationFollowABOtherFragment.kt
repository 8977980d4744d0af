/*
 * Shows a list of creator cards fetched for the current relationId, with paging and
 * follow/unfollow buttons on each row. The first page is loaded in onRefresh and handled by
 * applyResult, which replaces the list. Later pages are loaded in onLoadMore from the relative
 * nextPageUrl and appended to the end. dataList is the single list shared with
 * RelationContainerAdapter, so every change to it is followed by a matching notify call. Follow
 * actions set a row's loading flag, send a request, and let an asynchronous callback write the
 * final follow_status_v2. Each callback finds its row again by object identity, because the list
 * may have been refreshed or extended in the meantime.
 */
package com.bralalix.newstudios.relation

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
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
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentRelationFollowAbOtherBinding
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

/**
 * Acts as the refresh layout's loading listener, its load-more check, and the adapter's row-click
 * listener; onViewCreated registers all three.
 */
class RelationFollowABOtherFragment : RelationTabFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, RelationContainerAdapter.OnAddFansItemClickListener {
    /**
     * Inflated in onCreate; onViewCreated and every request path read it, so onCreate must run
     * first.
     */
    private lateinit var binding: FragmentRelationFollowAbOtherBinding
    /**
     * Null until onViewCreated; every notify call uses ?. so changes made before that only touch
     * dataList.
     */
    private var adapter: RelationContainerAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Path relative to ApiConfig.HTTP_BASE_URL; setNextPageUrl turns empty into null, so null
     * alone means no further page.
     */
    private var nextPageUrl: String? = null
    /**
     * Set to true when a request delivers a result and to false when it fails;
     * isDataValidSinceLastCalled returns it without resetting it.
     */
    private var dataValid: Boolean = false

    /**
     * The same instance is handed to the adapter through setData, so it is mutated in place and
     * never reassigned.
     */
    private val dataList: ArrayList<AdapterData<*>> =
        ArrayList()

    override val pageFrom: String
        get() = "互相关注列表"

    override fun onErrorRetry() {
        onRefresh()
    }

    /**
     * Only starts the refresh layout's refresh; the loading listener on that layout is this
     * fragment, registered in onViewCreated.
     */
    override fun loadData() {
        binding.refreshLayout.startRefresh()
    }

    /**
     * Both conditions are required, for example a stored next page with an empty list still
     * answers false.
     */
    override fun canContentLoadMore(): Boolean {
        return dataList.isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * Replaces the whole list with the first page; the page link is stored first, so a null result
     * also clears nextPageUrl and stops load-more.
     */
    private fun applyResult(result: RelationFollowBResult?) {
        setNextPageUrl(result?.next_page_url)
        // The old rows are cleared and announced before the new ones are added, so the adapter
        // never sees a size that does not match its last notify.
        if (dataList.isNotEmpty()) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
        }
        // Null entries are dropped; a page that holds only nulls counts as empty and shows the
        // empty state.
        val list = result?.list?.filterNotNull()
        if (list.isNullOrEmpty()) {
            setEmptyVisibility(true)
            return
        }
        setEmptyVisibility(false)
        dataList.addAll(buildItems(list))
        adapter?.notifyDataSetChanged()
    }

    /**
     * Wraps each card in an AdapterData holding a RelationRecommendBean whose user is that card,
     * with the same type code for every row; a null list gives an empty result.
     */
    private fun buildItems(list: List<CreatorCardBean>?): List<AdapterData<*>> {
        val res: MutableList<AdapterData<*>> =
            ArrayList()
        if (list != null) {
            for (creatorCardBean in list) {
                res.add(
                    AdapterData<RelationRecommendBean>(
                        104,
                        RelationRecommendBean(user = creatorCardBean)
                    )
                )
            }
        }
        return res
    }

    /**
     * Keeps one representation of "no more pages", so both canContentLoadMore and onLoadMore can
     * test with isNullOrEmpty.
     */
    private fun setNextPageUrl(nextUrl: String?) {
        nextPageUrl = if (nextUrl.isNullOrEmpty()) null else nextUrl
    }

    /**
     * Ends both the refresh and the load-more indicator and hides the loading view; it is called
     * from onCompletion, so it runs after success and after failure.
     */
    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    // action: 0 follow, 1 unfollow, 2 follow back, 3 cancel follow back
    override fun onBtnClick(position: Int, action: Int, targetUser: CreatorCardBean) {
        // A stale or out-of-range position from the adapter is ignored with no request and no
        // dialog.
        if (dataList.isValidIndex(position)) {
            // Kept as a reference so each callback can find this row again even if its index has
            // changed by the time the reply arrives.
            val clicked = dataList[position]
            when (action) {
                0 -> {
                    val holderData1: RelationRecommendBean? =
                        dataList[position].data as? RelationRecommendBean
                    if (holderData1 != null) {
                        // The loading flag is set and the row redrawn before the request, so the
                        // button shows progress until a callback clears it.
                        holderData1.loading = true
                    }
                    adapter?.notifyItemChanged(position)
                    StatisticsManager.trackCreatorFollow(
                        targetUser,
                        1,
                        pageFrom
                    )
                    // The result comes back later through the resolver below; nothing after this
                    // line waits for it.
                    FollowRequests.setFollowCreator(targetUser.id, true, null, null)
                        .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                            override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                // Once the fragment's view is gone there is no row to update, so
                                // the reply is dropped.
                                if (view == null) {
                                    return null
                                }
                                // Identity lookup handles list changes, for example a row at index
                                // 3 stays found at 3 after a load-more appends, but a refresh that
                                // rebuilt the list gives -1 and the reply is ignored.
                                val position = dataList.indexOfFirst { it === clicked }
                                if (position == -1) return null
                                val holderData1: RelationRecommendBean? =
                                    dataList[position].data as? RelationRecommendBean
                                if (holderData1 != null) {
                                    holderData1.loading = false
                                }
                                adapter?.notifyItemChanged(position)
                                // The status changes only on a successful response; a non-null
                                // response that is not a success just clears loading.
                                if (response != null && response.isSuccess) {
                                    val holderData: RelationRecommendBean? =
                                        dataList[position].data as? RelationRecommendBean
                                    if (holderData != null) {
                                        holderData.user?.follow_status_v2 = "a_followed_b"
                                    }
                                    adapter?.notifyItemChanged(position)
                                }
                                return null
                            }

                            // On failure the loading flag is always cleared so the row does not
                            // stay stuck.
                            override fun reject(e: Exception): Void? {
                                if (view == null) {
                                    return null
                                }
                                val position = dataList.indexOfFirst { it === clicked }
                                if (position == -1) return null
                                val holderData: RelationRecommendBean? =
                                    dataList[position].data as? RelationRecommendBean
                                if (holderData != null) {
                                    holderData.loading = false
                                }
                                adapter?.notifyItemChanged(position)
                                if (e is MagicException) {
                                    try {
                                        // HAS_FOLLOWED is treated as the follow having taken
                                        // effect, so the row gets the same status as on success.
                                        if ("HAS_FOLLOWED" == e.code) {
                                            val holderData1: RelationRecommendBean? =
                                                dataList[position].data as? RelationRecommendBean
                                            if (holderData1 != null) {
                                                holderData1.user?.follow_status_v2 = "a_followed_b"
                                            }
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
                // Unfollow asks for confirmation first; the request is only sent from the positive
                // button.
                1 -> {
                    context?.let {
                        val dialog = AlertDialog.Builder(it)
                            .setMessage(R.string.un_follow_dialog_message)
                            .setPositiveButton(R.string.un_follow_dialog_positive) { dialog, which ->
                                val position = dataList.indexOfFirst { it === clicked }
                                if (position == -1) return@setPositiveButton
                                val holderData: RelationRecommendBean? =
                                    dataList[position].data as? RelationRecommendBean
                                if (holderData != null) {
                                    holderData.loading = true
                                }
                                adapter?.notifyItemChanged(position)
                                StatisticsManager.trackCreatorFollow(
                                    targetUser,
                                    0,
                                    pageFrom
                                )
                                // Gets the freshly found index; UnfollowCallback captures the row
                                // at that index at construction time.
                                FollowRequests.setFollowCreator(targetUser.id, false, null, null)
                                    .then(
                                        UnfollowCallback(
                                            position
                                        )
                                    )
                            }
                            .setNegativeButton(R.string.un_follow_dialog_negative, null)
                            .create()
                        dialog.show()
                        // Returns after showing the dialog; when context is null nothing is shown
                        // and no request is sent.
                        return
                    }
                }
                // Same flow as action 0, except success or HAS_FOLLOWED sets "followed_each"
                // instead of "a_followed_b".
                2 -> {
                    val holderData1: RelationRecommendBean? =
                        dataList[position].data as? RelationRecommendBean
                    if (holderData1 != null) {
                        holderData1.loading = true
                    }
                    adapter?.notifyItemChanged(position)
                    StatisticsManager.trackCreatorFollow(
                        targetUser,
                        1,
                        pageFrom
                    )
                    FollowRequests.setFollowCreator(targetUser.id, true, null, null)
                        .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                            override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                if (view == null) {
                                    return null
                                }
                                // Same identity lookup as in action 0, so a rebuilt list makes the
                                // reply a no-op.
                                val position = dataList.indexOfFirst { it === clicked }
                                if (position == -1) return null
                                val holderData: RelationRecommendBean? =
                                    dataList[position].data as? RelationRecommendBean
                                if (holderData != null) {
                                    holderData.loading = false
                                }
                                adapter?.notifyItemChanged(position)
                                if (response != null && response.isSuccess) {
                                    val holderData1: RelationRecommendBean? =
                                        dataList[position].data as? RelationRecommendBean
                                    if (holderData1 != null) {
                                        // Both users now follow each other, so the row switches to
                                        // the mutual status.
                                        holderData1.user?.follow_status_v2 = "followed_each"
                                    }
                                    adapter?.notifyItemChanged(position)
                                }
                                return null
                            }

                            override fun reject(e: Exception): Void? {
                                if (view == null) {
                                    return null
                                }
                                val position = dataList.indexOfFirst { it === clicked }
                                if (position == -1) return null
                                val holderData: RelationRecommendBean? =
                                    dataList[position].data as? RelationRecommendBean
                                if (holderData != null) {
                                    holderData.loading = false
                                }
                                adapter?.notifyItemChanged(position)
                                if (e is MagicException) {
                                    try {
                                        // An already-followed error again counts as the desired
                                        // state and marks the row as mutual.
                                        if ("HAS_FOLLOWED" == e.code) {
                                            val holderData1: RelationRecommendBean? =
                                                dataList[position].data as? RelationRecommendBean
                                            if (holderData1 != null) {
                                                holderData1.user?.follow_status_v2 =
                                                    "followed_each"
                                            }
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
                // Cancels a follow back after confirmation; apart from the callback, the flow
                // matches action 1.
                3 -> {
                    context?.let {
                        val dialog = AlertDialog.Builder(it)
                            .setMessage(R.string.un_follow_dialog_message)
                            .setPositiveButton(R.string.un_follow_dialog_positive) { dialog, which ->
                                val position = dataList.indexOfFirst { it === clicked }
                                if (position == -1) return@setPositiveButton
                                val holderData: RelationRecommendBean? =
                                    dataList[position].data as? RelationRecommendBean
                                if (holderData != null) {
                                    holderData.loading = true
                                }
                                adapter?.notifyItemChanged(position)
                                StatisticsManager.trackCreatorFollow(
                                    targetUser,
                                    0,
                                    pageFrom
                                )
                                // FollowBackCallback sets "b_followed_a" rather than
                                // "no_relation", because the other side's follow remains.
                                FollowRequests.setFollowCreator(
                                    targetUser.id,
                                    false,
                                    null,
                                    null
                                ).then(
                                    FollowBackCallback(position)
                                )
                            }
                            .setNegativeButton(R.string.un_follow_dialog_negative, null)
                            .create()
                        dialog.show()
                        return
                    }
                }
            }
        }
    }

    override fun onItemClickListener(
        position: Int,
        creatorCardBean: CreatorCardBean,
        relationRecommendBean: RelationRecommendBean?
    ) {
        // Clicks on positions that are no longer in the list are ignored.
        if (!dataList.isValidIndex(position)) {
            return
        }
        // Any status other than "normal" shows a toast and does not navigate.
        if ("normal" != creatorCardBean.status) {
            toast("用户已注销")
            return
        }
        // Navigation needs a live activity; a detached fragment does nothing.
        val activity: FragmentActivity? = activity
        if (activity != null) {
            AppRouter.openUserList(activity, creatorCardBean.id, null)
        }
    }

    /**
     * Called by the refresh layout when the user reaches the end; with no stored next page it
     * returns at once.
     */
    override fun onLoadMore() {
        if (nextPageUrl.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch {
            // nextPageUrl is relative, so it is appended to the base URL to form the request.
            ApiRequests.create(RelationFollowBResult::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + nextPageUrl)
                .asFlow()
                .onCompletion {
                    stopRefreshing()
                }.catch {
                    // A failed page keeps the rows already shown and only reports the error
                    // through a toast.
                    dataValid = false
                    it.printStackTrace()
                    toast(HttpErrors.getErrorMessage(it))
                }.collect {
                    dataValid = true
                    // The new link is stored before the rows are appended; a missing link ends
                    // paging after this page.
                    setNextPageUrl(it.next_page_url)
                    val recommendList = it.list?.filterNotNull()
                    if (!recommendList.isNullOrEmpty()) {
                        // Inserts are announced as a range at the old end, for example 20 existing
                        // rows plus a page of 10 gives notifyItemRangeInserted(20, 10).
                        val startIndex = dataList.size
                        val items = buildItems(recommendList)
                        val size = items.size
                        dataList.addAll(items)
                        adapter?.notifyItemRangeInserted(startIndex, size)
                    }
                }
        }
    }

    /**
     * Loads the first page; the relation id is read once, before the coroutine starts, and
     * formatted into RELATION_FOLLOW_AB_OTHER.
     */
    override fun onRefresh() {
        val userId = relationId
        setLoadingVisible(true)
        // Any earlier error state is cleared before the new request starts.
        showErrorState(false, null)
        lifecycleScope.launch {
            ApiRequests.create(RelationFollowBResult::class.java)
                .withGetUrl(String.format(ApiConfig.RELATION_FOLLOW_AB_OTHER, userId))
                .asFlow()
                .onCompletion {
                    stopRefreshing()
                }.catch {
                    dataValid = false
                    it.printStackTrace()
                    // With nothing on screen the blocking layout is shown; when rows exist they
                    // stay visible and the error state is shown instead.
                    if (dataList.isEmpty()) {
                        binding.blockLayout.visibility = View.VISIBLE
                    } else {
                        showErrorState(true, Exception(it))
                    }
                }.collect {
                    dataValid = true
                    // applyResult replaces the list wholesale, so rows loaded by earlier load-more
                    // calls are discarded.
                    applyResult(it)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val animator: RecyclerView.ItemAnimator? = binding.recyclerView.itemAnimator
        // Turning off change animations lets the many notifyItemChanged calls from loading toggles
        // redraw rows in place without a cross-fade.
        if (animator is SimpleItemAnimator) {
            animator.setSupportsChangeAnimations(false)
        }
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.refreshLayout.setEnabled(false)
        // The 70dp end position is converted to pixels for the current screen density.
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(context, 70f))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        // The adapter is created here rather than in onCreate, so notify calls made before this
        // point are skipped through the null adapter.
        adapter = RelationContainerAdapter()
        binding.recyclerView.adapter = adapter
        // Passes the shared dataList itself; the fragment keeps editing it and the adapter reads
        // it.
        adapter?.setData(dataList)
        adapter?.setAddFansItemClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating in onCreate makes binding available before onViewCreated, which configures the
        // same views.
        binding = FragmentRelationFollowAbOtherBinding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    /**
     * Handles the result of an unfollow started from action 1; success or a NOT_FOLLOW_USER error
     * sets "no_relation".
     */
    private inner class UnfollowCallback(private val position: Int) :
        DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
        /**
         * Read once when the callback is built; if position was invalid this is null, and the
         * identity search below then finds no row.
         */
        private val item = dataList.getOrNull(position)

        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
            if (view == null) {
                return null
            }
            val position = dataList.indexOfFirst { it === item }
            // The row may have been removed by a refresh while the request was in flight; in that
            // case the reply changes nothing.
            if (position == -1) return null
            val holderData: RelationRecommendBean? =
                dataList[position].data as? RelationRecommendBean
            if (holderData != null) {
                holderData.loading = false
            }
            adapter?.notifyItemChanged(position)
            // Only a successful response changes the status; other responses just end the loading
            // state.
            if (response != null && response.isSuccess) {
                val holderData1: RelationRecommendBean? =
                    dataList[position].data as? RelationRecommendBean
                if (holderData1 != null) {
                    holderData1.user?.follow_status_v2 = "no_relation"
                }
                adapter?.notifyItemChanged(position)
            }
            return null
        }

        override fun reject(e: Exception): Void? {
            if (view == null) {
                return null
            }
            val position = dataList.indexOfFirst { it === item }
            if (position == -1) return null
            val holderData: RelationRecommendBean? =
                dataList[position].data as? RelationRecommendBean
            if (holderData != null) {
                holderData.loading = false
            }
            adapter?.notifyItemChanged(position)
            if (e is MagicException) {
                try {
                    // NOT_FOLLOW_USER means there was no follow to remove, so the row is shown as
                    // having no relation, as on success.
                    if ("NOT_FOLLOW_USER" == e.code) {
                        val holderData1: RelationRecommendBean? =
                            dataList[position].data as? RelationRecommendBean
                        if (holderData1 != null) {
                            holderData1.user?.follow_status_v2 = "no_relation"
                        }
                        adapter?.notifyItemChanged(position)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            return null
        }
    }

    /**
     * Result handler for cancelling a follow back. Success leaves "b_followed_a", because the
     * other user still follows this one. A NOT_FOLLOW_USER reply sets the same.
     */
    private inner class FollowBackCallback(private val position: Int) :
        DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
        /**
         * Captured when the callback is built so the row can be found again by identity when the
         * reply arrives.
         */
        private val item = dataList.getOrNull(position)

        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
            if (view == null) {
                return null
            }
            val position = dataList.indexOfFirst { it === item }
            // A -1 result means the row is no longer in dataList, so the reply is dropped.
            if (position == -1) return null
            val holderData: RelationRecommendBean? =
                dataList[position].data as? RelationRecommendBean
            if (holderData != null) {
                holderData.loading = false
            }
            adapter?.notifyItemChanged(position)
            if (response != null && response.isSuccess) {
                val holderData1: RelationRecommendBean? =
                    dataList[position].data as? RelationRecommendBean
                if (holderData1 != null) {
                    holderData1.user?.follow_status_v2 = "b_followed_a"
                }
                adapter?.notifyItemChanged(position)
            }
            return null
        }

        /**
         * Failure always clears loading; only a MagicException with NOT_FOLLOW_USER also changes
         * the status.
         */
        override fun reject(e: Exception): Void? {
            if (view == null) {
                return null
            }
            val position = dataList.indexOfFirst { it === item }
            if (position == -1) return null
            val holderData: RelationRecommendBean? =
                dataList[position].data as? RelationRecommendBean
            if (holderData != null) {
                holderData.loading = false
            }
            adapter?.notifyItemChanged(position)
            if (e is MagicException) {
                try {
                    if ("NOT_FOLLOW_USER" == e.code) {
                        val holderData1: RelationRecommendBean? =
                            dataList[position].data as? RelationRecommendBean
                        if (holderData1 != null) {
                            holderData1.user?.follow_status_v2 = "b_followed_a"
                        }
                        adapter?.notifyItemChanged(position)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            return null
        }
    }


}
