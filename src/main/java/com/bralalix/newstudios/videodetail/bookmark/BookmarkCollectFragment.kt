/*
 * Shows a paged list of bookmark entries for one video id, fetched from the article's
 * collected_folders endpoint. onRefresh loads the first page and applyResult replaces the shared
 * items list, while onLoadMore requests the stored nextPageUrl and appends to it. After each
 * response, setNextPageUrlField stores the next page and posts addLoadMoreFooter, which adds an
 * end-of-list row once no page remains. onResume starts a refresh once after view creation or
 * after resetForVideo, which clears all per-video state so the next resume reloads.
 */
package com.bralalix.newstudios.videodetail.bookmark

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.bean.VideoDetailBookmarkCollectResult
import com.ns.module.common.databinding.FragmentLikeAndCollectBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.util.AppRouter
import com.bralalix.newstudios.videodetail.VideoDetailActivity2
import com.bralalix.newstudios.videodetail.VideoDetailScrollableProvider
import app.route.ActionRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class BookmarkCollectFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
    BookmarkTabCollectAdapter.OnBookmarkItemClickListener, VideoDetailScrollableProvider {
    companion object {
        @JvmField
		val PAGE_FROM = "\u88ab\u6536\u85cf"
    }

    /**
     * The adapter receives this same list through setData in onViewCreated, so every change here
     * must be followed by a matching notify call.
     */
    private val items = ArrayList<AdapterData<*>>()

    private lateinit var binding: FragmentLikeAndCollectBinding

    private lateinit var layoutManager: LinearLayoutManager

    private var adapter: BookmarkTabCollectAdapter? = null

    private var videoId: String? = null

    /**
     * Relative path appended to ApiConfig.HTTP_BASE_URL; null means there are no more pages, and
     * setNextPageUrlField turns an empty string into null.
     */
    private var nextPageUrl: String? = null

    private var videoDetail: VideoDetailBean? = null

    /**
     * Returned by isDataValidSinceLastCalled; set true on each successful response and false on
     * reset or on a failed load-more.
     */
    private var dataLoaded = false

    /**
     * Set by onViewCreated and resetForVideo and cleared by the first onResume, so each of those
     * triggers exactly one refresh.
     */
    private var shouldRefreshOnResume = true

    @SuppressLint("NotifyDataSetChanged")
    private fun applyResult(result: VideoDetailBookmarkCollectResult?) {
        dataLoaded = true
        val hasResult = result != null
        // The footer check inside is posted, so it runs after this method has finished rebuilding
        // items.
        setNextPageUrlField(result?.next_page_url)
        val itemsSize = items.size
        // Old rows are dropped and the adapter is notified before new rows are added, so a refresh
        // replaces rather than appends.
        if (itemsSize > 0) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        val dataList = if (hasResult) result?.list else null
        // Null entries are dropped, for example a list of [a, null, b] becomes two type-101 rows.
        if (dataList?.filterNotNull()?.isNotEmpty() == true) {
            val parsed = wrapBookmarkItems(dataList.filterNotNull())
            items.addAll(parsed)
        }
        val newItemCount = items.size
        if (newItemCount > 0) {
            adapter?.notifyDataSetChanged()
        } else {
            val currentAdapter = binding.recyclerView.adapter
            if (currentAdapter is WrapperBaseAdapter) {
                currentAdapter.setFooterVisible(false)
            }
            // 103: placeholder item shown when the list is empty
            items.add(AdapterData(103, null))
            adapter?.notifyDataSetChanged()
        }
    }

    private fun addLoadMoreFooter() {
        // Only the last page gets the end marker; while a next page exists this returns at once.
        if ((!nextPageUrl.isNullOrEmpty())) {
            return
        }
        // When the empty placeholder is present, the end marker is skipped so both never show
        // together.
        val indexOfItem = items.firstOrNull { it.type == 103 }
        if (indexOfItem == null) {
            val currentAdapter = binding.recyclerView.adapter
            if (currentAdapter is WrapperBaseAdapter) {
                currentAdapter.setFooterVisible(false)
            }
            // 102: end-of-list item once there is no next page
            items.add(AdapterData(102, null))
            adapter?.notifyItemInserted(items.size - 1)
        }
    }

    private fun setNextPageUrlField(s: String?) {
        // Both null and "" become null, which is what canContentLoadMore and onLoadMore test.
        nextPageUrl = if (s == null || s.length == 0) null else s
        // If the view is already gone nothing is posted; the inner check covers the view being
        // destroyed before the posted block runs.
        view?.post {
            val activityView = view
            if (activityView != null) {
                addLoadMoreFooter()
            }
        }
    }

    private fun wrapBookmarkItems(list: List<BookmarkBean>?): List<AdapterData<*>> {
        val wrapped = ArrayList<AdapterData<*>>()
        if (list != null) {
            for (bean in list) {
                // 101: a bookmark row
                wrapped.add(AdapterData(101, bean))
            }
        }
        return wrapped
    }

    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    /**
     * Retrying from the error state repeats the first-page load.
     */
    override fun onErrorRetry() {
        onRefresh()
    }

    override fun getVideoDetailScrollableView(): LoadMoreRecyclerView? {
        // Returns null before onCreate has inflated the binding.
        return if (this::binding.isInitialized) {
            binding.recyclerView
        } else null
    }

    /**
     * For example, after an empty result items is [103] and nextPageUrl is null, so loading more
     * is refused.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && (!TextUtils.isEmpty(nextPageUrl))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetForVideo(newVideoId: String) {
        videoId = newVideoId
        videoDetail = null
        nextPageUrl = null
        dataLoaded = false
        shouldRefreshOnResume = true
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        if (this::binding.isInitialized) {
            binding.refreshLayout.stopLoadingOrRefresh()
        }
        showErrorState(false, null)
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataLoaded
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The binding is inflated in onCreate and handed to the base class with setContentView, so
        // it exists before onViewCreated.
        binding = FragmentLikeAndCollectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        videoId = arguments?.getString("video_id")
    }

    override fun onCreateClick(position: Int, bean: BookmarkBean?) {
        val validActivity = activity
        if (validActivity != null) {
            // Falls back to -1 when the bean or its user info is missing.
            AppRouter.openUserList(validActivity, (bean?.user_info?.id ?: -1L), null)
        }
    }

    fun onFetchVideoDetail(videoDetailBean: VideoDetailBean) {
        videoDetail = videoDetailBean
    }

    override fun onItemClickListener(position: Int, bean: BookmarkBean?) {
        // The bean id is converted to Long, with -1 when the bean or its id is null.
        ActionRouter.openBookmarksDetail((bean?.id?.toLong() ?: -1L), from = null, commentId = -1L, commentStatus = null)
    }

    override fun onLoadMore() {
        // Does nothing when there is no next page.
        if ((!nextPageUrl.isNullOrEmpty())) {
            lifecycleScope.launch {
                // onCompletion stops the spinner on both success and failure; catch marks the data
                // invalid and shows a toast without touching the current rows.
                ApiRequests.create(VideoDetailBookmarkCollectResult::class.java).withGetUrl(ApiConfig.HTTP_BASE_URL + nextPageUrl).asFlow()
                    .onCompletion { stopRefreshing() }
                    .catch { cause ->
                        dataLoaded = false
                        cause.printStackTrace()
                        toast(HttpErrors.getErrorMessage(cause))
                    }.collect { result ->
                        dataLoaded = true
                        setNextPageUrlField(result.next_page_url)
                        val dataList = result.list
                        if (dataList?.filterNotNull()?.isNotEmpty() == true) {
                            // Rows are appended after the existing ones, for example 10 items plus
                            // 5 parsed gives notifyItemRangeInserted(10, 5).
                            val oldSize = items.size
                            val parsed = wrapBookmarkItems(dataList.filterNotNull())
                            val newSize = parsed.size
                            items.addAll(parsed)
                            adapter?.notifyItemRangeInserted(oldSize, newSize)
                        }
                    }
            }
        }
    }

    override fun onRefresh() {
        // Any earlier error view is hidden before the request starts.
        showErrorState(false, null)
        lifecycleScope.launch {
            // The video id is inserted into the path with String.format.
            val url = String.format(ApiConfig.HTTP_BASE_URL + "/v2/article/%s/collected_folders", videoId)
            ApiRequests.create(VideoDetailBookmarkCollectResult::class.java).withGetUrl(url).asFlow()
                .onCompletion { stopRefreshing() }
                .catch { cause ->
                    cause.printStackTrace()
                    // On failure the cause is wrapped in an Exception for the error view; items
                    // keep their previous contents.
                    showErrorState(true, java.lang.Exception(cause))
                }.collect { result -> applyResult(result) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefreshOnResume) {
            // The flag is cleared right after starting, so later resumes do not reload the list.
            binding.refreshLayout.startRefresh()
            shouldRefreshOnResume = false
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ui.bindView(true)
        shouldRefreshOnResume = true
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        val itemAnimator = binding.recyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Change animations are turned off on the default animator when it is a
            // SimpleItemAnimator.
            itemAnimator.supportsChangeAnimations = false
        }
        binding.refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(context, 70f))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.isEnabled = false
        // The adapter is attached to the recycler view, then bound to the shared items list and to
        // this fragment for row clicks.
        adapter = BookmarkTabCollectAdapter().also {
            binding.recyclerView.adapter = it
        }
        adapter?.setData(items)
        val currentAdapter1 = adapter
        currentAdapter1?.setOnBookmarkItemClickListener(this)
        val hostActivity = activity
        // The host activity is told to refresh its scrollable once the recycler view has been set
        // up.
        if (hostActivity is VideoDetailActivity2) {
            hostActivity.refreshScrollable()
        }
    }

}
