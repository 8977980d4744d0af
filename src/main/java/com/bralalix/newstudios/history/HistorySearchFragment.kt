/*
 * Shows play-history search results for the keyword passed in the fragment arguments, loading the
 * first page on view creation and later pages when the refresh layout asks for more. A shared
 * items list feeds the adapter and holds a type-106 total header, type-101 video entries and, once
 * paging ends, one type-105 end marker. nextPageUrl joins the response handlers to the load-more
 * checks: a null or empty value stops paging and triggers the end marker. Response handlers return
 * early once the fragment's view is gone.
 */
package com.bralalix.newstudios.history

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.HistoryArticleBean
import com.ns.module.common.bean.HistorySearchResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.ns.module.common.ApiConfig
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentHistorySearchBinding
import com.dorrono.libs.basiclib.DensityUtil2
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 播放历史搜索结果页。
 */
class HistorySearchFragment : BaseMagicFragment(),
        MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {
    private lateinit var binding: FragmentHistorySearchBinding
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Read from the arguments on first use, which is the first-page request. A missing argument
     * becomes an empty keyword.
     */
    private val keyword: String by lazy { readKeyword() }
    private var adapter: HistoryAdapter? = null
    /**
     * The fragment adds to and clears this list itself and then notifies the adapter of each
     * change, so items and notifications must stay in step.
     */
    private val items = ArrayList<AdapterData<*>>()
    /**
     * A relative path appended to the API base URL. Null or empty means there is no further page.
     */
    private var nextPageUrl: String? = null
    /**
     * Reported through isDataValidSinceLastCalled. Set to true after a non-empty first page or any
     * next page, and false after any failed request.
     */
    private var hasValidData = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentHistorySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        // Pull-to-refresh stays off, which is why onRefresh is empty. The layout is used only for
        // its load-more callbacks.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(context, 70f))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        adapter = HistoryAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        // Runs after the adapter is attached, so results from the first page have somewhere to
        // render.
        loadFirstPage()
    }

    private fun loadFirstPage() {
        setLoadingVisible(true)
        showErrorState(false, null)
        requestFirstPage()
    }

    /**
     * Sends the keyword as the kw parameter. Success replaces the whole list, and failure shows
     * the error state unless ApiErrorHandler reports it as handled.
     */
    private fun requestFirstPage() {
        MagicApiRequest.builder(HistorySearchResult::class.java)
                .url(ApiConfig.HISTORY_SEARCH)
                .param("kw", keyword)
                .promise()
                .then(object : DirectResolver<MagicApiResponse<HistorySearchResult>, Void?> {
                    override fun resolve(response: MagicApiResponse<HistorySearchResult>?): Void? {
                        // A null view means the fragment's view was destroyed while the request
                        // was pending, so nothing is touched.
                        if (view == null) return null
                        stopRefreshing()
                        showSearchResult(response?.data)
                        return null
                    }

                    override fun reject(e: Exception?): Void? {
                        if (view == null) return null
                        hasValidData = false
                        stopRefreshing()
                        // A true result means the shared handler already dealt with the error, so
                        // the error state is not shown.
                        if (ApiErrorHandler.handleError(e as? MagicException, activity)) {
                            return null
                        }
                        // A null error is replaced by a generic exception so the error state
                        // always gets one.
                        showErrorState(true, e ?: Exception("load error"))
                        return null
                    }
                })
    }

    private fun requestNextPage() {
        val nextUrl = nextPageUrl ?: return
        // The stored path is joined to HTTP_BASE_URL, so next_page_url has to be relative.
        MagicApiRequest.builder(HistorySearchResult::class.java)
                .url(ApiConfig.HTTP_BASE_URL + nextUrl)
                .promise()
                .then(object : DirectResolver<MagicApiResponse<HistorySearchResult>, Void?> {
                    override fun resolve(response: MagicApiResponse<HistorySearchResult>?): Void? {
                        if (view == null) return null
                        stopRefreshing()
                        val result = response?.data
                        val list = buildItems(result?.list?.toList() ?: emptyList())
                        // New rows are appended after the existing ones. With 21 items (one header
                        // and 20 videos) and 20 new cards, start is 21 and positions 21 to 40 are
                        // reported as inserted.
                        val start = items.size
                        items.addAll(list)
                        adapter?.notifyItemRangeInserted(start, list.size)
                        // An empty next_page_url is stored as null, so the load-more checks and
                        // updateFooter treat it as the last page.
                        nextPageUrl = result?.next_page_url.orEmpty().takeIf { it.isNotEmpty() }
                        hasValidData = true
                        updateFooter()
                        return null
                    }

                    // A failed next page keeps the rows already loaded and only shows a toast.
                    override fun reject(e: Exception?): Void? {
                        if (view == null) return null
                        hasValidData = false
                        stopRefreshing()
                        toast(HttpErrors.getErrorMessage(e))
                        return null
                    }
                })
    }

    private fun showSearchResult(result: HistorySearchResult?) {
        items.clear()
        val list = buildItems(result?.list?.toList() ?: emptyList())
        // With no cards, the list is left empty, without a header, and the empty view is shown.
        // nextPageUrl and the footer are not updated on this path.
        if (list.isEmpty()) {
            setEmptyVisibility(true)
            adapter?.notifyDataSetChanged()
            return
        }
        // With a total of 3 and three cards, items becomes one type-106 header followed by three
        // type-101 entries.
        hasValidData = true
        setEmptyVisibility(false)

        // 106: 搜索结果总数
        items.add(AdapterData(106, result?.total ?: 0L))
        items.addAll(list)
        adapter?.notifyDataSetChanged()
        nextPageUrl = result?.next_page_url
        updateFooter()
    }

    /**
     * Sets the source label on each card, which changes the passed beans, and wraps each one in a
     * HistoryArticleBean as a type-101 row. A null list gives an empty result.
     */
    private fun buildItems(list: List<VideoCardBean>?): List<AdapterData<*>> {
        val adapterData: MutableList<AdapterData<*>> = ArrayList()
        if (list != null) {
            for (cardBean in list) {
                cardBean.from = "播放历史"
                val bean = HistoryArticleBean()
                bean.article = cardBean
                // 101: 视频条目
                adapterData.add(AdapterData(101, bean))
            }
        }
        return adapterData
    }

    /**
     * Both an existing row and a next URL are required, so an empty result never asks for more.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return hasValidData
    }

    override fun onRefresh() {}
    /**
     * Without a next URL, it only stops the loading indicator, so the layout does not stay in its
     * loading state.
     */
    override fun onLoadMore() {
        if (!nextPageUrl.isNullOrEmpty()) {
            requestNextPage()
        } else {
            stopRefreshing()
        }
    }

    /**
     * Does nothing while more pages remain. On the last page it hides the wrapper footer, if the
     * recycler's adapter is a WrapperBaseAdapter, and appends the end marker.
     */
    private fun updateFooter() {
        if (!nextPageUrl.isNullOrEmpty()) {
            return
        }
        (binding.recyclerView.adapter as? WrapperBaseAdapter)?.setFooterVisible(false)
        if (!nextPageUrl.isNullOrEmpty()) {
            return
        }
        // 105: 没有更多数据的提示
        for (item in items) {
            if (item.type == 105) {
                return
            }
        }
        // The loop above ensures that only one type-105 row is ever added, even when updateFooter
        // runs after several last-page responses.
        items.add(AdapterData(105, null))
        adapter?.notifyItemInserted(items.size - 1)
    }

    private fun readKeyword(): String {
        return arguments?.getString(KEY_KW) ?: ""
    }

    /**
     * Retries the whole first page, showing the loading view again and hiding the error state.
     */
    protected override fun onErrorRetry() {
        loadFirstPage()
    }

    /**
     * Stops both the refresh layout's indicator and the fragment's own loading view. Every
     * response path calls this before touching the data.
     */
    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    companion object {
        const val KEY_KW = "kw"
    }
}
