/*
 * Shows a two-column grid of recommended bookmarks for one sort order and pages more in as the
 * list scrolls. For the featured order, the first page comes from the hosting activity's
 * recommendResult; the other orders send a GET request with a sort parameter. renderResult
 * replaces the whole list and attaches a new adapter, while onLoadMore appends to the same items
 * list and notifies only the inserted range. dataValid records whether the last load succeeded,
 * and each request clears the loading indicator when its flow completes.
 */
package com.bralalix.newstudios.recommend.v2

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.route.ActionRouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkRecommendBean
import com.ns.module.common.bean.BookmarkRecommendResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.ApiConfig
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentBookmarkRecommendInternalBinding
import com.bralalix.newstudios.recommend.BookmarkRecommendAdapter
import com.bralalix.newstudios.recommend.BookmarkRecommendDecoration
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

class BookmarkRecommendInternalFragment : BaseMagicFragment(),
    LoadMoreRecyclerView.OnLoadMoreListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
    BookmarkRecommendAdapter.OnBookmarkRecommendListener {
    companion object {
        const val INTENT_SORT_TYPE = "sort_type"
        const val INTENT_SORT_FEATURED = "featured"
        const val INTENT_SORT_LATEST = "latest"
        const val INTENT_SORT_HOTTEST = "hottest"
    }

    private lateinit var binding: FragmentBookmarkRecommendInternalBinding
    private var adapter: BookmarkRecommendAdapter? = null
    private var loadMoreUrl: String? = null
    private var dataValid = false
    /**
     * Falls back to featured when no argument is given, and featured is the only order that skips
     * the network on first display.
     */
    private val sortType: String by lazy { // 排序类型
        arguments?.getString(INTENT_SORT_TYPE) ?: INTENT_SORT_FEATURED
    }
    /**
     * Backs the adapter and the load-more check; onLoadMore's range notifications use positions in
     * this list.
     */
    private val items = arrayListOf<AdapterData<*>>()
    private val layoutManager: GridLayoutManager by lazy { // 列表布局管理
        GridLayoutManager(context, 2)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun renderResult(result: BookmarkRecommendResult?) {
        // Set even when result is null, so a featured page with no activity data still counts as
        // valid.
        dataValid = true
        setLoadMoreUrl(result?.loadMoreURL)
        // Clears old entries before rebuilding; if the rebuilt list is empty, the old adapter
        // stays attached and shows nothing.
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        result?.data?.takeIf { it.toList().isNotEmpty() }?.also {
            items.addAll(buildItems(it.toList()))
        }
        if (items.isNotEmpty()) {
            // 重建数据
            adapter = BookmarkRecommendAdapter().apply {
                setData(items)
                listener = this@BookmarkRecommendInternalFragment
            }
            binding.recyclerView.adapter = adapter
        } else {
            Logger2.log("数据为空，这种情况不应该存在")
        }
    }

    /**
     * 设置加载下一页的链接
     */
    private fun setLoadMoreUrl(url: String?) {
        // A relative path from the server is joined to the base URL; null or empty gives null,
        // which turns off canContentLoadMore and onLoadMore.
        loadMoreUrl = if (url.isNullOrEmpty()) null else ApiConfig.HTTP_BASE_URL + url
    }

    /**
     * 创建列表数据
     */
    private fun buildItems(list: List<BookmarkRecommendBean>): List<AdapterData<*>> {
        val items = arrayListOf<AdapterData<*>>()
        // 收藏夹
        list.find { it.type == "new" }?.list?.map {
            AdapterData(4, it)
        }?.takeIf { it.isNotEmpty() }?.also {
            items.addAll(it)
        }
        return items
    }

    /**
     * 结束加载
     */
    private fun stopLoadingMore() {
        binding.recyclerView.setLoadingMore(false)
    }

    private fun onRefresh() {
        // onCompletion runs after both success and failure, so the indicator always stops; a
        // failure here is only logged, with no toast as onLoadMore shows.
        lifecycleScope.launch {
            ApiRequests.create(BookmarkRecommendResult::class.java)
                .withGetUrl(ApiConfig.BOOKMARK_RECOMMEND)
                .withParam("sort", sortType)
                .asFlow()
                .onCompletion {
                    stopLoadingMore()
                }
                .catch {
                    dataValid = false
                    it.printStackTrace()
                }
                .collect {
                    renderResult(it)
                }
        }
    }

    override fun canContentLoadMore(): Boolean {
        // For example, 10 items with a null next-page link gives false, so no further page is
        // requested.
        return items.isNotEmpty() && !TextUtils.isEmpty(loadMoreUrl)
    }

    /**
     * 回到顶部
     */
    fun scrollToTop() {
        // binding is only usable once a view exists, so nothing scrolls before onViewCreated or
        // after the view is gone.
        if (view != null) {
            if (binding.recyclerView.adapter != null && items.isValidIndex(0)) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun isDataValidSinceLastCalled() = dataValid

    override fun onArticleItemClick(bean: VideoCardBean?) {
    }

    override fun onBookmarkItemClick(bean: BookmarkBean?) {
        if (bean == null) return
        val id = bean.id ?: return
        // A missing article count counts as 0, so a bookmark with 3 articles opens with related
        // content and one with 12 does not.
        ActionRouter.openBookmarksDetail(
            id.toLong(),
            from = "收藏夹广场",
            commentId = -1L,
            commentStatus = null,
            withRelatedContent = (bean.article_count ?: 0L) < 10L
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here rather than in onCreateView because the base class takes the root through
        // setContentView.
        binding = FragmentBookmarkRecommendInternalBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onLoadMore() {
        // The null check is needed because the next-page link is cleared whenever the server sends
        // none.
        if (loadMoreUrl.isNullOrEmpty()) return
        lifecycleScope.launch {
            ApiRequests.create(BookmarkRecommendResult::class.java)
                .withGetUrl(loadMoreUrl!!)
                .asFlow()
                .onCompletion {
                    stopLoadingMore()
                }
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    toast(HttpErrors.getErrorMessage(it))
                }
                .collect {
                    dataValid = true
                    setLoadMoreUrl(it.loadMoreURL)
                    it.data?.takeIf { it.toList().isNotEmpty() }?.also {
                        // Taken before addAll so the range is right: 20 existing plus 10 new
                        // notifies positions 20 to 29. If no adapter exists yet, items grow but
                        // nothing is shown.
                        val originalListSize = items.size
                        val newItems = buildItems(it.toList())
                        val addCount = newItems.size
                        items.addAll(newItems)
                        adapter?.notifyItemRangeInserted(originalListSize, addCount)
                    }
                }
        }
    }

    override fun onRefreshHotList() {
    }

    override fun onSubscribeClick(position: Int, bookmark: BookmarkBean?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 最后一项占满整行
                return if (position == layoutManager.itemCount - 1) {
                    2
                } else {
                    1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        val decoration = BookmarkRecommendDecoration(context)
        binding.recyclerView.addItemDecoration(decoration)
        // Removes the decoration when the view's disposables are released, so a recreated view
        // does not add a second one.
        viewDisposables.add(Disposables.onDispose {
            binding.recyclerView.removeItemDecoration(decoration)
        })
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.recyclerView.setOnLoadMoreListener(this)
        // 计算内容刷新
        val parent = activity as? BookmarkRecommendActivity2
        val result = parent?.recommendResult
        if (sortType == INTENT_SORT_FEATURED) {
            renderResult(result)
        } else {
            onRefresh()
        }
    }
}
