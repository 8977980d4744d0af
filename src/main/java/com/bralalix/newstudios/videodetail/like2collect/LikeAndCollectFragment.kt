/*
 * Shows the list of users who liked or collected a video inside the video detail screen, with a
 * follow button on each row. A refresh fetches the first page into the shared items list,
 * load-more appends further pages through the relative next_page_url, and setNextPageUrl appends
 * one end-of-list row once no page remains. Follow and unfollow taps send a request, mark the row
 * as loading, and on reply find the row again by identity before changing its follow_status_v2.
 * resetForVideo lets the same fragment switch to another video; the reload then happens in the
 * next onResume.
 */
package com.bralalix.newstudios.videodetail.like2collect

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.LikeAndCollectResult
import com.ns.module.common.bean.LikeAndCollectUserBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.databinding.FragmentLikeAndCollectBinding
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.FollowRequests
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.videodetail.VideoDetailActivity2
import com.bralalix.newstudios.videodetail.VideoDetailScrollableProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import me.galterix.utils.async.resolver.DirectResolver

class LikeAndCollectFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
    LikeAndCollectAdapter.OnAddFansItemClickListener, VideoDetailScrollableProvider {
    /**
     * Read from the "video_id" argument in onCreate and replaced by resetForVideo; it fills the
     * first-page URL in onRefresh.
     */
    private var videoId: String? = null
    private lateinit var binding: FragmentLikeAndCollectBinding
    private var adapter: LikeAndCollectAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Relative path of the next page; null means no more pages, because setNextPageUrl turns an
     * empty string into null.
     */
    private var nextPageUrl: String? = null
    /**
     * Set true after each successful load, false after a failed load-more or a reset, and reported
     * through isDataValidSinceLastCalled.
     */
    private var dataValid = false
    /**
     * Stays null until onFetchVideoDetail runs; buildItems and onEmptyClick both depend on it.
     */
    private var videoDetail: VideoDetailBean? = null
    private var totalListener: OnFetchLikeAndCollectTotalListener? = null
    /**
     * Row list handed to the adapter once in onViewCreated; every change to it here is followed by
     * a notify call on the adapter.
     */
    private val items = ArrayList<AdapterData<*>>()
    /**
     * True after view creation or a reset, so the next onResume starts exactly one refresh.
     */
    private var needs2Refresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created here, before onViewCreated, so the view callbacks below can use
        // it right away.
        binding = FragmentLikeAndCollectBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        videoId = arguments?.getString("video_id")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Called on the base class before the list is set up.
        ui.bindView(true)

        needs2Refresh = true
        // A new layout manager is made on each view creation and kept in the field that shares its
        // name with the RecyclerView property.
        layoutManager = LinearLayoutManager(context)
        with(binding.recyclerView) {
            layoutManager = this@LikeAndCollectFragment.layoutManager
            val itemAnimator = itemAnimator
            // Change animations are turned off because the follow flow calls notifyItemChanged
            // several times per tap; without this each call would crossfade the row.
            if (itemAnimator is SimpleItemAnimator) {
                itemAnimator.supportsChangeAnimations = false
            }
        }
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(context, 70f))
        // This fragment is both listeners: canContentLoadMore decides whether load-more may run,
        // and onLoadMore/onRefresh do the fetching.
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.isEnabled = false
        adapter = LikeAndCollectAdapter()
        binding.recyclerView.adapter = adapter
        // Items is attached before any fetch, so refresh and load-more only need to mutate it and
        // notify.
        adapter?.setData(items)
        adapter?.setOnAddFansItemClickListener(this)

        (activity as? VideoDetailActivity2)?.refreshScrollable()
    }

    override fun onEmptyClick() {
        // The share dialog opens only once video detail has arrived through onFetchVideoDetail.
        videoDetail?.also {
            (activity as? VideoDetailActivity2)?.showShareDialog()
        }
    }

    fun onFetchVideoDetail(videoDetailBean: VideoDetailBean) {
        this.videoDetail = videoDetailBean
    }

    /**
     * Drops rows with no user or that fail isValid, and wraps each remaining bean as an item of
     * type 101. For example, 5 beans with one null user and one invalid give 3 rows.
     */
    private fun buildItems(list: List<LikeAndCollectUserBean>?): List<AdapterData<*>> {
        val items = ArrayList<AdapterData<*>>()
        list
            ?.filter { it.user != null }
            ?.filter { it.isValid() }
            ?.forEach {
                // Both flags come from videoDetail rather than from the row's user, and isTeam is
                // only set when isAuthor is false, so the two are never both true.
                it.isAuthor = VideoCardBean.isAuthor(videoDetail)
                it.isTeam = !it.isAuthor && VideoCardBean.isInAuthorTeam(videoDetail)
                items += AdapterData<LikeAndCollectUserBean>(101, it)
            }
        return items
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * Replaces the whole list with the first page.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun applyResult(result: LikeAndCollectResult?) {
        dataValid = true

        // This runs before the rows are rebuilt, but the footer check it schedules is posted to
        // the view, so it runs after this method has filled items.
        setNextPageUrl(result?.next_page_url)

        // The old rows are cleared and announced first so the adapter never sees a stale count
        // while items is being rebuilt.
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        result?.list?.filterNotNull()?.takeIf { it.isNotEmpty() }?.also {
            items += buildItems(it)
        }
        // When the result has no rows, the wrapper footer is hidden and a single type 103 item is
        // added instead. For example, an empty list gives items = [103], and the posted footer
        // check then adds nothing because a 103 item is present.
        if (items.isNotEmpty()) {
            adapter?.notifyDataSetChanged()
        } else {
            (binding.recyclerView.adapter as? WrapperBaseAdapter)?.setFooterVisible(false)
            items += AdapterData<Any?>(103, null)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Status picks the action: 0 and 2 follow, 1 and 3 unfollow after a confirm dialog. Each
     * branch sets isLoading, sends the request and, on reply, clears isLoading and sets the target
     * follow_status_v2.
     */
    override fun onBtnClick(position: Int, status: Int, targetUser: CreatorCardBean) {
        // Position is checked with isValidIndex before items[position] is read.
        if (!items.isValidIndex(position)) {
            return
        }
        when (status) {
            // + 关注
            0 -> {
                (items[position].data as? LikeAndCollectUserBean)?.isLoading = true
                // Redraws the row at once so its loading state shows while the request runs.
                adapter?.notifyItemChanged(position)
                // The bean itself is kept, not the position, because a refresh or reset may move
                // or replace rows before the reply comes back.
                val bean = items[position].data as? LikeAndCollectUserBean
                // The second argument is 1 for follow requests and 0 for unfollow requests in
                // every branch.
                StatisticsManager.trackCreatorFollow(targetUser, 1, PAGE_FROM)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
                        override fun reject(e: Exception): Void? {
                            // The row is found again by reference. If the view is gone or the bean
                            // is no longer in items, for example after a refresh built new beans,
                            // the reply is ignored.
                            val index = items.indexOfFirst { it.data === bean }
                            if (view == null || bean == null || index < 0) {
                                return null
                            }
                            bean.isLoading = false
                            adapter?.notifyItemChanged(index)

                            if (e is MagicException) {
                                try {
                                    // The server says the user is already followed, so the row is
                                    // set to the followed state as if the request had worked.
                                    if ("HAS_FOLLOWED" == e.code) {
                                        bean.user?.user_status?.follow_status_v2 = "a_followed_b"
                                        adapter?.notifyItemChanged(index)
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }


                            return null
                        }

                        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                            val index = items.indexOfFirst { it.data === bean }
                            if (view == null || bean == null || index < 0) {
                                return null
                            }
                            bean.isLoading = false
                            adapter?.notifyItemChanged(index)

                            // The loading state is cleared on any reply, but the status changes
                            // only when isSuccess is true.
                            if (response?.isSuccess == true) {
                                bean.user?.user_status?.follow_status_v2 = "a_followed_b"
                                adapter?.notifyItemChanged(index)
                            }


                            return null
                        }
                    })
            }
            // 取消关注
            1 -> {
                // Unfollow asks for confirmation first; nothing is marked loading or sent until
                // the positive button is pressed, and the negative button just closes the dialog.
                context?.also { context ->
                    AlertDialog.Builder(context)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                            (items[position].data as? LikeAndCollectUserBean)?.isLoading = true
                            adapter?.notifyItemChanged(position)
                            val bean = items[position].data as? LikeAndCollectUserBean
                            StatisticsManager.trackCreatorFollow(targetUser, 0, PAGE_FROM)
                            FollowRequests.setFollowCreator(targetUser.id, false, null, null)
                                .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
                                    override fun reject(e: Exception): Void? {
                                        val index = items.indexOfFirst { it.data === bean }
                                        if (view == null || bean == null || index < 0) {
                                            return null
                                        }
                                        bean.isLoading = false
                                        adapter?.notifyItemChanged(index)

                                        if (e is MagicException) {
                                            try {
                                                // The server reports the target is not followed, so
                                                // the row is set to the no-relation state just as a
                                                // successful unfollow would be.
                                                if ("NOT_FOLLOW_USER" == e.code) {
                                                    bean.user?.user_status?.follow_status_v2 = "no_relation"
                                                    adapter?.notifyItemChanged(index)
                                                }
                                            } catch (exception: Exception) {
                                                exception.printStackTrace()
                                            }
                                        }


                                        return null
                                    }

                                    override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                        val index = items.indexOfFirst { it.data === bean }
                                        if (view == null || bean == null || index < 0) {
                                            return null
                                        }
                                        bean.isLoading = false
                                        adapter?.notifyItemChanged(index)

                                        if (response?.isSuccess == true) {
                                            // A successful unfollow here always results in
                                            // "no_relation".
                                            bean.user?.user_status?.follow_status_v2 = "no_relation"
                                            adapter?.notifyItemChanged(index)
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
            // + 回粉
            2 -> {
                (items[position].data as? LikeAndCollectUserBean)?.isLoading = true
                adapter?.notifyItemChanged(position)
                val bean = items[position].data as? LikeAndCollectUserBean
                StatisticsManager.trackCreatorFollow(targetUser, 1, PAGE_FROM)
                FollowRequests.setFollowCreator(targetUser.id, true, null, null)
                    .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
                        override fun reject(e: Exception): Void? {
                            val index = items.indexOfFirst { it.data === bean }
                            if (view == null || bean == null || index < 0) {
                                return null
                            }
                            bean.isLoading = false
                            adapter?.notifyItemChanged(index)

                            if (e is MagicException) {
                                try {
                                    if ("HAS_FOLLOWED" == e.code) {
                                        bean.user?.user_status?.follow_status_v2 = "followed_each"
                                        adapter?.notifyItemChanged(index)
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }


                            return null
                        }

                        override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                            val index = items.indexOfFirst { it.data === bean }
                            if (view == null || bean == null || index < 0) {
                                return null
                            }
                            bean.isLoading = false
                            adapter?.notifyItemChanged(index)

                            if (response?.isSuccess == true) {
                                bean.user?.user_status?.follow_status_v2 = "followed_each"
                                adapter?.notifyItemChanged(index)
                            }


                            return null
                        }
                    })
            }
            // 取消互相关注
            3 -> {
                // Cancelling a mutual follow uses the same request as status 1, but the row falls
                // back to "b_followed_a", so the other side's follow is kept.
                context?.also { context ->
                    AlertDialog.Builder(context)
                        .setMessage(R.string.un_follow_dialog_message)
                        .setPositiveButton(R.string.un_follow_dialog_positive) { _, _ ->
                            (items[position].data as? LikeAndCollectUserBean)?.isLoading = true
                            adapter?.notifyItemChanged(position)
                            val bean = items[position].data as? LikeAndCollectUserBean
                            StatisticsManager.trackCreatorFollow(targetUser, 0, PAGE_FROM)
                            FollowRequests.setFollowCreator(targetUser.id, false, null, null)
                                .then(object : DirectResolver<MagicApiResponse<CreatorCardBean>?, Void?> {
                                    override fun reject(e: Exception): Void? {
                                        val index = items.indexOfFirst { it.data === bean }
                                        if (view == null || bean == null || index < 0) {
                                            return null
                                        }
                                        bean.isLoading = false
                                        adapter?.notifyItemChanged(index)

                                        if (e is MagicException) {
                                            try {
                                                if ("NOT_FOLLOW_USER" == e.code) {
                                                    bean.user?.user_status?.follow_status_v2 = "b_followed_a"
                                                    adapter?.notifyItemChanged(index)
                                                }
                                            } catch (exception: Exception) {
                                                exception.printStackTrace()
                                            }
                                        }


                                        return null
                                    }

                                    override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
                                        val index = items.indexOfFirst { it.data === bean }
                                        if (view == null || bean == null || index < 0) {
                                            return null
                                        }
                                        bean.isLoading = false
                                        adapter?.notifyItemChanged(index)

                                        if (response?.isSuccess == true) {
                                            bean.user?.user_status?.follow_status_v2 = "b_followed_a"
                                            adapter?.notifyItemChanged(index)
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
     * Retrying from the error state runs a full first-page refresh.
     */
    override fun onErrorRetry() {
        onRefresh()
    }

    override fun onItemClickListener(position: Int, targetUser: CreatorCardBean, userBean: LikeAndCollectUserBean?) {
        if (items.isValidIndex(position)) {
            // Rows whose user_status is "deleted" show a toast with the username instead of
            // opening the profile.
            if ("deleted" == userBean?.user_status) {
                toast(targetUser.username)
                return
            }
            activity?.also {
                AppRouter.openUserList(it, targetUser.id, null)
            }
        }
    }

    /**
     * Appends the next page, if there is one. No request is sent when nextPageUrl is null or
     * empty.
     */
    override fun onLoadMore() {
        val nextPageUrl = this.nextPageUrl
        if (nextPageUrl.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch {
            // next_page_url is a relative path, so the base URL is put in front of it.
            ApiRequests.create2(LikeAndCollectResult::class.java)
                .withGetUrl("${ApiConfig.HTTP_BASE_URL}${nextPageUrl}")
                .asFlow()
                .onCompletion {
                    // Runs on both success and failure, so the load-more indicator always stops.
                    stopRefreshing()
                }
                .catch {
                    // A failed page keeps the rows already shown, marks the data invalid and shows
                    // a toast with the error message.
                    dataValid = false
                    it.printStackTrace()

                    toast(HttpErrors.getErrorMessage(it))
                }
                .collect {
                    dataValid = true
                    setNextPageUrl(it.next_page_url)

                    // New rows go after the existing ones, and only that range is announced. For
                    // example, 20 rows plus a page giving 10 valid rows calls
                    // notifyItemRangeInserted(20, 10).
                    it.list?.filterNotNull()?.takeIf { list -> list.isNotEmpty() }?.also { list ->
                        val start = items.size
                        val newItems = buildItems(list)
                        val count = newItems.size
                        items += newItems
                        adapter?.notifyItemRangeInserted(start, count)
                    }
                }
        }
    }

    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    private fun setNextPageUrl(nextPageUrl: String?) {
        // Empty strings are stored as null, so the other checks only need isNullOrEmpty or a null
        // test.
        this.nextPageUrl = nextPageUrl?.takeIf { it.isNotEmpty() }

        // The footer check is posted so it runs after the caller has finished changing items. When
        // there is no view, nothing is posted.
        view?.post {
            addFooterIfViewReady()
        }
    }

    private fun addFooterIfViewReady() {
        if (view == null) {
            return
        }

        addLoadingFooter()
    }

    /**
     * Appends the end-of-list row (type 102) only when no further page exists and there is no type
     * 103 item. The wrapper footer is hidden first, so two footers are never shown together.
     */
    private fun addLoadingFooter() {
        if (nextPageUrl.isNullOrEmpty()) {
            val footer = items.firstOrNull { it.type == 103 }

            if (footer == null) {
                (binding.recyclerView.adapter as? WrapperBaseAdapter)?.setFooterVisible(false)
                items.add(AdapterData<Any?>(102, null))

                // The new row is the last item, so its index is size - 1.
                adapter?.notifyItemInserted(items.size - 1)
            }
        }
    }

    fun setTotalListener(listener: OnFetchLikeAndCollectTotalListener?) {
        totalListener = listener
    }

    /**
     * Load-more is offered only when there are rows and a next page. After an empty result, items
     * holds the type 103 item and no next page is set, so the answer is false.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    override fun onRefresh() {
        // Any earlier error state is cleared before the new request starts.
        showErrorState(false, null)

        lifecycleScope.launch {
            ApiRequests.create2(LikeAndCollectResult::class.java)
                .withGetUrl(String.format(ApiConfig.ARTICLE_LIKE_AND_COLLECT, videoId))
                .asFlow()
                .onCompletion {
                    stopRefreshing()
                }
                .catch {
                    it.printStackTrace()
                    // A failed first page shows the error state and leaves items and dataValid as
                    // they were.
                    showErrorState(true, Exception(it))
                }
                .collect {
                    // Success replaces the whole list through applyResult.
                    applyResult(it)
                }
        }
    }

    override fun onResume() {
        super.onResume()

        // This starts the refresh once after each view creation or reset; clearing the flag stops
        // later resumes from reloading.
        if (needs2Refresh) {
            binding.refreshLayout.startRefresh()
            needs2Refresh = false
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetForVideo(newVideoId: String) {
        this.videoId = newVideoId
        // Cleared so the author and team flags, and the share action, do not use the previous
        // video's detail.
        videoDetail = null

        nextPageUrl = null
        dataValid = false

        needs2Refresh = true
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        // This can run before onCreate has created the binding, so the binding is checked first.
        if (::binding.isInitialized) {
            binding.refreshLayout.stopLoadingOrRefresh()
        }
        showErrorState(false, null)
    }

    override fun getVideoDetailScrollableView(): LoadMoreRecyclerView? {
        // Returns null until onCreate has created the binding.
        return if (::binding.isInitialized) binding.recyclerView else null
    }

    companion object {
        /**
         * Page label passed to StatisticsManager.trackCreatorFollow for every follow and unfollow
         * sent from this screen.
         */
        const val PAGE_FROM = "喜欢和收藏"
    }

    /**
     * Callback type stored by setTotalListener.
     */
    interface OnFetchLikeAndCollectTotalListener {
        fun onFetchLikeAndCollectTotal(total: Long)
    }
}
