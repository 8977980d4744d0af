/*
 * Shows a paged list of users for the current relation id and lets the user follow, unfollow or
 * remove each row in place. onRefresh fetches the first page from a URL built out of
 * ApiConfig.RELATION_FOLLOW_B and replaces the contents of items. onLoadMore appends further pages
 * from nextPageUrl, and canContentLoadMore decides when the list may ask for them. Each user is
 * wrapped as an AdapterData of view type 104 around a RelationRecommendBean. A follow action sets
 * the row's loading flag, sends a FollowRequests call, and its callback finds the row again by
 * object identity to clear the flag and write follow_status_v2.
 */
package com.bralalix.newstudios.relation

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationFollowBResult
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.ApiConfig
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentRelationFollowBOtherBinding
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import me.galterix.utils.async.resolver.DirectResolver

@StabilityInferred(parameters = 0)
class RelationFollowBOtherFragment : RelationTabFragment(), MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener, RelationContainerAdapter.OnAddFansItemClickListener {
    /**
     * Inflated in onCreate, so it already exists when onViewCreated and the request callbacks
     * reach it.
     */
    private lateinit var binding: FragmentRelationFollowBOtherBinding
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Created in onViewCreated, and every call goes through ?. so a call made without an adapter
     * does nothing.
     */
    private var adapter: RelationContainerAdapter? = null
    /**
     * The same list instance is given to the adapter through setData, so each change here is
     * followed by a notify call to keep the rows on screen in step with the list.
     */
    private val items = ArrayList<AdapterData<*>>()
    /**
     * Relative path of the next page, later prefixed with ApiConfig.HTTP_BASE_URL. It is null when
     * there is no further page, because setNextPageUrl turns an empty value into null.
     */
    private var nextPageUrl: String? = null
    /**
     * Set to true by the most recent successful request and to false by the most recent failed
     * one, whether that request was a refresh or a load-more. Reading it through
     * isDataValidSinceLastCalled does not reset it.
     */
    private var dataValid = false

    /**
     * A retry reruns the first-page request, so any rows already loaded are replaced and not
     * extended.
     */
    override fun onErrorRetry() {
        onRefresh()
    }

    override val pageFrom: String
        get() = "粉丝列表"

    override fun loadData() {
        binding!!.refreshLayout.startRefresh()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding's root becomes the content view here, before onViewCreated sets up the list
        // and the refresh layout.
        binding = FragmentRelationFollowBOtherBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        val animator = binding!!.recyclerView.itemAnimator
        // With change animations off, the frequent notifyItemChanged calls that toggle the loading
        // flag redraw the row without a cross-fade.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        binding!!.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color
        )
        // The pull gesture is turned off, so a refresh only starts through loadData or
        // onErrorRetry.
        binding!!.refreshLayout.isEnabled = false
        binding!!.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(context, 70f))
        binding!!.refreshLayout.setOnCheckMoreContentListener(this)
        binding!!.refreshLayout.setOnLoadingListener(this)
        adapter = RelationContainerAdapter()
        binding!!.recyclerView.adapter = adapter
        // The adapter gets the shared items list itself and not a copy, which is what lets the
        // notify calls below refer to its indices.
        adapter?.setData(items)
        adapter?.setAddFansItemClickListener(this)
    }


    /**
     * More pages are requested only when something is already shown and a next URL exists. For
     * example, an empty first page returns false even if the response carried a next URL.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && !TextUtils.isEmpty(nextPageUrl)
    }

    override fun onRefresh() {
        // The relation id is read once, before the coroutine starts, and then placed into the URL
        // template with String.format.
        val id = relationId
        setLoadingVisible(true)
        showErrorState(false, null)
        lifecycleScope.launch {
            var url = ApiConfig.RELATION_FOLLOW_B
            url = String.format(url, id)
            // onCompletion runs on success and on failure alike, so the spinner always stops. The
            // catch handles errors from the upstream request and keeps them from reaching collect.
            ApiRequests.create2(RelationFollowBResult::class.java).withGetUrl(url).asFlow()
                .onCompletion { stopRefreshing() }
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    // When isEditable is false, a failure shows the block layout in place of the
                    // retryable error state.
                    if (!isEditable) {
                        binding!!.blockLayout.visibility = View.VISIBLE
                    } else {
                        showErrorState(true, Exception(it))
                    }
                }.collect {
                    dataValid = true
                    showFirstPage(it)
                }
        }
    }

    override fun onLoadMore() {
        // Without a next URL the method returns at once and stopRefreshing is not called on this
        // path.
        if (TextUtils.isEmpty(nextPageUrl)) {
            return
        }
        lifecycleScope.launch {
            // next_page_url is relative, so it is joined to the base URL.
            ApiRequests.create2(RelationFollowBResult::class.java).withGetUrl(
                ApiConfig.HTTP_BASE_URL + nextPageUrl
            ).asFlow().onCompletion { stopRefreshing() }.catch {
                dataValid = false
                it.printStackTrace()
                // A failed page leaves the rows already loaded in place and only shows a toast.
                toast(HttpErrors.getErrorMessage(it))
            }.collect {
                dataValid = true
                // The next URL is replaced before the rows are appended, so an empty next_page_url
                // ends paging after this page.
                setNextPageUrl(it.next_page_url)
                val list = it.list
                // New rows go after the existing ones. For example, with 20 rows and 10 new users,
                // notifyItemRangeInserted(20, 10) is called.
                if (list != null && list.toList().isNotEmpty()) {
                    val size = items.size
                    val insertItems = wrapItems(list.toList())
                    val insertSize = insertItems.size
                    items.addAll(insertItems)
                    adapter?.notifyItemRangeInserted(size, insertSize)
                }
            }
        }
    }

    private fun showFirstPage(result: RelationFollowBResult?) {
        setNextPageUrl(result?.next_page_url)
        // Old rows are cleared and notified first, so stale entries disappear even when the new
        // page turns out to be empty.
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        val list = result?.list
        // An empty or null list leaves items empty and shows the empty view instead.
        if (list != null && list.toList().isNotEmpty()) {
            items.addAll(wrapItems(list.toList()))
            adapter?.notifyDataSetChanged()
        } else {
            setEmptyVisibility(true)
        }
    }

    private fun setNextPageUrl(nextPageUrl: String?) {
        // Folds both null and "" into null, so the TextUtils.isEmpty checks and canContentLoadMore
        // see a single "no more pages" state.
        this.nextPageUrl = if (nextPageUrl.isNullOrEmpty())null else nextPageUrl
    }


    /**
     * A null input gives an empty list. Every user becomes view type 104 holding a
     * RelationRecommendBean built with user set to that user.
     */
    private fun wrapItems(list: List<CreatorCardBean>?): List<AdapterData<*>> {
        val data : MutableList<AdapterData<*>> = ArrayList()
        list?.forEach {
            data.add(AdapterData(104,RelationRecommendBean(user = it)))
        }
        return data
    }

    /**
     * Called from onCompletion of both the refresh request and the load-more request.
     */
    private fun stopRefreshing() {
        binding!!.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    override fun  onItemClickListener(position: Int, targetUser: CreatorCardBean,fansItem: RelationRecommendBean?) {
        // The position comes from the adapter and may be stale, so out-of-range indices are
        // ignored.
        if (!items.isValidIndex(position)) return
        // Only a status of "normal" opens the user list. Any other status shows a toast and stops.
        if (targetUser.status != "normal") {
            toast("用户已注销")
            return
        }
        activity?.let { AppRouter.openUserList(it, targetUser.id, null) }
    }


    /**
     * Types 0 and 2 send a follow request at once, types 1 and 3 first ask for confirmation in a
     * dialog, and any other type is ignored. clicked keeps the row's data object so that later
     * callbacks can find it again by identity, even after rows have moved.
     */
    override fun onBtnClick(position: Int, type: Int, targetUser: CreatorCardBean) {
        if (!items.isValidIndex(position)) return
        val clicked = items[position].data
        when (type) {
            0 -> {
                (items[position].data as? RelationRecommendBean)?.loading = true
                adapter?.notifyItemChanged(position)
                // The follow is tracked with 1 and the page label before the request is sent,
                // whatever its outcome turns out to be.
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                        override fun reject(throwable: Exception): Void? {
                            // The row is looked up again because the list may have been refreshed
                            // in the meantime. If the object is gone (-1) or the fragment has no
                            // view, nothing is updated.
                            val position = items.indexOfFirst { it.data === clicked }
                            if (view == null || position == -1) return null
                            (items[position].data as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            if (throwable is MagicException) {
                                try {
                                    // A HAS_FOLLOWED error code is handled like a success and
                                    // writes the same "a_followed_b" status.
                                    if ("HAS_FOLLOWED" == throwable.code) {
                                        (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "a_followed_b"
                                        adapter?.notifyItemChanged(position)
                                    }
                                } catch (ignored: Exception) {
                                    ignored.printStackTrace()
                                }
                            }
                            return null
                        }
    
                        override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                            val position = items.indexOfFirst { it.data === clicked }
                            if (view == null || position == -1) return null
                            (items[position].data as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            // The loading flag is cleared on every response, but the status
                            // changes only when the response reports success.
                            if (result != null && result.isSuccess) {
                                (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "a_followed_b"
                                adapter?.notifyItemChanged(position)
                            }
                            return null
                        }
                    })
            }

            // Sends the same follow request as type 0, but both the success path and the
            // HAS_FOLLOWED path write "followed_each" instead of "a_followed_b".
            2 -> {
                (items[position].data as? RelationRecommendBean)?.loading = true
                adapter?.notifyItemChanged(position)
                StatisticsManager.trackCreatorFollow(targetUser, 1, pageFrom)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
                        override fun reject(throwable: Exception): Void? {
                            val position = items.indexOfFirst { it.data === clicked }
                            if (view == null || position == -1) return null
                            (items[position].data as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            if (throwable is MagicException) {
                                try {
                                    // HAS_FOLLOWED again counts as followed, here giving
                                    // "followed_each".
                                    if ("HAS_FOLLOWED" == throwable.code) {
                                        (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "followed_each"
                                        adapter?.notifyItemChanged(position)
                                    }
                                } catch (ignored: Exception) {
                                    ignored.printStackTrace()
                                }
                            }
                            return null
                        }
    
                        override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
                            val position = items.indexOfFirst { it.data === clicked }
                            if (view == null || position == -1) return null
                            (items[position].data as? RelationRecommendBean)?.loading = false
                            adapter?.notifyItemChanged(position)
                            if (result != null && result.isSuccess) {
                                (items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "followed_each"
                                adapter?.notifyItemChanged(position)
                            }
                            return null
                        }
                    })
            }

            3 -> {
                context?.let {
                        // The positive button finds the row by identity when it is pressed,
                        // because the list can change while the dialog is open. A row that has
                        // vanished is skipped.
                        AlertDialog.Builder(it)
                            .setMessage(R.string.un_follow_dialog_message)
                            .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ -> items.indexOfFirst { it.data === clicked }.let { if (it != -1) removeFan(it, targetUser) } }
                            .setNegativeButton(R.string.un_follow_dialog_negative, null)
                            .create().show()

                }
            }

            1 -> {
                context?.let {
                    // Same confirmation dialog as type 3, but confirming calls unfollowUser
                    // instead of removeFan.
                    AlertDialog.Builder(it)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ -> items.indexOfFirst { it.data === clicked }.let { if (it != -1) unfollowUser(it, targetUser) } }
                        .setNegativeButton(R.string.un_follow_dialog_negative, null).create()
                        .show()

                }
            }
            else -> {}
        }
    }

    /**
     * Requires a valid position, because UnfollowResolver reads items[position] when it is
     * constructed. The unfollow is tracked with 0 before the request is sent.
     */
    private fun unfollowUser(position: Int, user: CreatorCardBean) {
        (items[position].data as? RelationRecommendBean)?.loading=true
        adapter?.notifyItemChanged(position)
        StatisticsManager.trackCreatorFollow(user, 0, pageFrom)
        FollowRequests.setFollowCreator(user.id, false, null, null)
            .then(UnfollowResolver(this, position))
    }

    /**
     * Sends the same setFollowCreator(id, false) request as unfollowUser. Only the resolver
     * differs, and it writes "b_followed_a" instead of "no_relation".
     */
    private fun removeFan(position: Int, user: CreatorCardBean) {
        (items[position].data as? RelationRecommendBean)?.loading =true
        adapter?.notifyItemChanged(position)
        StatisticsManager.trackCreatorFollow(user, 0, pageFrom)
        FollowRequests.setFollowCreator(user.id, false, null, null)
            .then(RemoveFanResolver(this, position))
    }


    /**
     * The row is taken when the request is sent and looked up again when the response arrives;
     * the fragment is read only through this reference.
     */
    private class UnfollowResolver(
        private val fragment: RelationFollowBOtherFragment,
        position: Int
    ) : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
        /**
         * Captured when the resolver is built, right after the loading flag is set and before any
         * response arrives. The callbacks compare against this object by identity.
         */
        private val item = fragment.items[position].data

        override fun reject(throwable: Exception): Void? {
            val position = fragment.items.indexOfFirst { it.data === item }
            // When the fragment's view is gone or the row is no longer in the list, the response
            // is dropped.
            if (fragment.view == null || position == -1) return null
            (fragment.items[position].data as? RelationRecommendBean)?.loading = false
            fragment.adapter?.notifyItemChanged(position)
            if (throwable is MagicException){
                try {
                    // A NOT_FOLLOW_USER code results in "no_relation", the same status that a
                    // successful response writes.
                    if ("NOT_FOLLOW_USER" == throwable.code) {
                        (fragment.items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "no_relation"
                        fragment.adapter?.notifyItemChanged(position)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            return null
        }

        override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
            val position = fragment.items.indexOfFirst { it.data === item }
            if (fragment.view == null || position == -1) return null
            (fragment.items[position].data as? RelationRecommendBean)?.loading = false
            fragment.adapter?.notifyItemChanged(position)
            // As with the follow callbacks, the status changes only when the response reports
            // success.
            if (result != null && result.isSuccess) {
                (fragment.items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "no_relation"
                fragment.adapter?.notifyItemChanged(position)
            }
            return null
        }
    }

    /**
     * Has the same structure as UnfollowResolver: the item is taken at construction and the row is
     * found again by identity in both callbacks.
     */
    private class RemoveFanResolver(
        private val fragment: RelationFollowBOtherFragment,
        position: Int
    ) : DirectResolver<MagicApiResponse<CreatorCardBean>, Void?> {
        /**
         * Read from items at construction, so the position passed in must be valid at that moment.
         */
        private val item = fragment.items[position].data

        override fun reject(throwable: Exception): Void? {
            val position = fragment.items.indexOfFirst { it.data === item }
            // Skips the update when the view is destroyed or the row was removed by a refresh.
            if (fragment.view == null || position == -1) return null
            (fragment.items[position].data as? RelationRecommendBean)?.loading =false
            fragment.adapter?.notifyItemChanged(position)
            if (throwable is MagicException){
                try {
                    // On NOT_FOLLOW_USER this resolver writes "b_followed_a", the same
                    // state its success path writes.
                    if ("NOT_FOLLOW_USER" == throwable.code) {
                        (fragment.items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "b_followed_a"
                        fragment.adapter?.notifyItemChanged(position)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
            return null
        }

        override fun resolve(result: MagicApiResponse<CreatorCardBean>?): Void? {
            val position = fragment.items.indexOfFirst { it.data === item }
            // Same identity lookup as in reject, and the same early return when the row or the
            // view is missing.
            if (fragment.view == null || position == -1) return null
            (fragment.items[position].data as? RelationRecommendBean)?.loading = false
            fragment.adapter?.notifyItemChanged(position)
            // Only a successful response writes "b_followed_a". Any other result just clears the
            // loading flag.
            if (result != null && result.isSuccess) {
                (fragment.items[position].data as? RelationRecommendBean)?.user?.follow_status_v2 = "b_followed_a"
                fragment.adapter?.notifyItemChanged(position)
            }
            return null
        }
    }

}
