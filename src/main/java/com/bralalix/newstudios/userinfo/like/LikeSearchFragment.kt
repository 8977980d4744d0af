/*
 * Lists the current user's approved articles that match a search keyword, as a paged list.
 * onViewCreated sets up the list and starts the first search. requestSearch builds the first page,
 * with a header row, article rows and possibly an end row. onLoadMore follows nextPageUrl through
 * loadNextPage to append further rows. items is passed to the adapter once and is afterwards
 * changed in place, followed only by notify calls. playlistSource is kept in step with the loaded
 * articles.
 */
package com.bralalix.newstudios.userinfo.like

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.ApiConfig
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
import com.ns.module.common.http.MagicSession
import com.ns.module.common.play.ArticlePlaylistSource
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentUserLikeArticleSearchBinding
import com.bralalix.newstudios.history.HistoryAdapter
import me.galterix.utils.async.resolver.DirectResolver

class LikeSearchFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    /**
     * Read lazily from the fragment arguments on first use; empty when the argument is absent.
     */
    private val keyword: String by lazy { readKeyword() }
    private var adapter: HistoryAdapter? = null
    private lateinit var binding: FragmentUserLikeArticleSearchBinding
    private lateinit var layoutManager: LinearLayoutManager
    private val items = ArrayList<AdapterData<*>>()
    /**
     * Relative path of the next page; null or empty means no further page, which drives
     * onLoadMore, canContentLoadMore and the footer.
     */
    private var nextPageUrl: String? = null
    /**
     * Recreated on every first-page search, so an older playlist is dropped when the search
     * reruns.
     */
    private var playlistSource: ArticlePlaylistSource? = null
    /**
     * Set true after rows are filled and false on any failed request; reported by
     * isDataValidSinceLastCalled.
     */
    private var dataValid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUserLikeArticleSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(true)
        layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color
        )
        // Pull-to-refresh is off (onRefresh does nothing), so only the load-more listeners set
        // below act.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil.dp2px(context, 70f))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)

        adapter = HistoryAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)

        reloadData()
    }

    override fun onRefresh() {}

    /**
     * With no next page there is nothing to fetch, so only the loading indicator is stopped.
     */
    override fun onLoadMore() {
        if (!nextPageUrl.isNullOrEmpty()) {
            loadNextPage()
        } else {
            finishLoading()
        }
    }

    private fun readKeyword(): String {
        return arguments?.getString(KEY_KW).orEmpty()
    }

    private fun reloadData() {
        setLoadingVisible(true)
        showErrorState(false, null)
        requestSearch()
    }

    private fun requestSearch() {
        // With no signed-in user, no request is made and the empty state is shown.
        val user = MagicSession.getInstance().user ?: run {
            finishLoading()
            showResults(null)
            return
        }
        val userId = user.id
        val url = String.format(ApiConfig.ARTICLES_APPROVED, userId)
        // The playlist key carries kw as an encoded query string, while the request below sends it
        // as a separate parameter on the bare url.
        playlistSource = ArticlePlaylistSource("likes_search", url + "?kw=" + Uri.encode(keyword))

        MagicApiRequest.builder(HistorySearchResult::class.java).url(url).param("kw", keyword).promise()
            .then(object : DirectResolver<MagicApiResponse<HistorySearchResult>?, Void?> {
                override fun reject(arg: Exception?): Void? {
                    // The view may already be destroyed when the response arrives, so every UI
                    // update is skipped.
                    if (view == null) return null
                    dataValid = false
                    finishLoading()
                    // If ApiErrorHandler reports the error as handled, the error state is not
                    // shown; otherwise a null error is replaced by a generic exception.
                    if (ApiErrorHandler.handleError(arg as? MagicException, activity)) return null
                    showErrorState(true, arg ?: Exception("load error"))
                    return null
                }

                override fun resolve(data: MagicApiResponse<HistorySearchResult>?): Void? {
                    if (view == null) return null
                    finishLoading()
                    showResults(data?.data)
                    return null
                }
            })
    }

    private fun showResults(result: HistorySearchResult?) {
        // The rows are replaced, not merged; an empty or null result leaves no header or footer,
        // only the empty view.
        items.clear()
        val list = (result?.list?.toList()) ?: emptyList()
        if (list.isEmpty()) {
            setEmptyVisibility(true)
            adapter?.notifyDataSetChanged()
            return
        }
        dataValid = true
        setEmptyVisibility(false)
        // A missing total is shown as 0 in the header row.
        val total = result?.total ?: 0L
        // 106: header row carrying the total result count
        items.add(AdapterData(106, total))
        // The playlist is reset to this first page only.
        playlistSource?.update(list, result?.next_page_url, true)
        items.addAll(toAdapterItems(list))
        adapter?.notifyDataSetChanged()
        nextPageUrl = result?.next_page_url
        updateFooter()
    }

    private fun loadNextPage() {
        val url = nextPageUrl ?: return
        // The stored path is prefixed with HTTP_BASE_URL; no kw parameter is added here.
        MagicApiRequest.builder(HistorySearchResult::class.java).url(ApiConfig.HTTP_BASE_URL + url).promise()
            .then(object : DirectResolver<MagicApiResponse<HistorySearchResult>?, Void?> {
                override fun reject(arg: Exception?): Void? {
                    if (view == null) return null
                    dataValid = false
                    finishLoading()
                    toast(HttpErrors.getErrorMessage(arg))
                    return null
                }

                override fun resolve(data: MagicApiResponse<HistorySearchResult>?): Void? {
                    if (view == null) return null
                    finishLoading()
                    val result = data?.data
                    val list = (result?.list?.toList()) ?: emptyList()
                    // New rows start after the existing ones. For example, 1 header row plus 20
                    // article rows gives 21, so 10 new rows take positions 21 to 30.
                    val start = items.size
                    // The new cards are appended to the cards the playlist already holds, so it
                    // matches the full loaded list.
                    playlistSource?.update(playlistSource!!.items + list, result?.next_page_url, true)
                    items.addAll(toAdapterItems(list))
                    adapter?.notifyItemRangeInserted(start, list.size)
                    // An empty next link becomes null, so later checks treat it as the last page.
                    nextPageUrl = if (!result?.next_page_url.isNullOrEmpty()) result?.next_page_url else null
                    dataValid = true
                    updateFooter()
                    return null
                }
            })
    }

    private fun toAdapterItems(list: List<VideoCardBean>?): List<AdapterData<*>> {
        val out = ArrayList<AdapterData<*>>()
        list?.forEach { item ->
            item.from = "播放历史"
            val holder = HistoryArticleBean().also { it.article = item }
            // 101: history article row
            out.add(AdapterData(101, holder))
        }
        return out
    }

    /**
     * On the last page, the wrapper's load-more footer is hidden (only when the adapter is a
     * WrapperBaseAdapter). A single end row is also appended; the none check stops repeat calls
     * from adding duplicates.
     */
    private fun updateFooter() {
        if (nextPageUrl.isNullOrEmpty()) {
            (binding.recyclerView.adapter as? WrapperBaseAdapter)?.setFooterVisible(false)
        }
        // 107: end-of-list footer, added once when there is no further page
        if (nextPageUrl.isNullOrEmpty() && items.none { it.type == 107 }) {
            items.add(AdapterData<Any>(107, null))
            adapter?.notifyItemInserted(items.size - 1)
        }
    }

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    /**
     * More can load only once rows exist and a next page path is known.
     */
    override fun canContentLoadMore(): Boolean {
        return items.isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    /**
     * Called on every outcome, so both the refresh indicator and the loading view are cleared.
     */
    private fun finishLoading() {
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

    /**
     * A retry reruns the whole first-page search, which rebuilds all rows.
     */
    override fun onErrorRetry() {
        reloadData()
    }

    companion object {
        /**
         * Argument key from which readKeyword reads the search keyword.
         */
        const val KEY_KW = "kw"
    }
}
