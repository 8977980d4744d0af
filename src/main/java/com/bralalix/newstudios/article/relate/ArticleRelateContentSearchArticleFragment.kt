/*
 * Shows article search results for a keyword taken from the fragment arguments, with paged loading
 * and item selection. The first page is fetched once per fragment instance, and each later page is
 * fetched from the resolved next_page_url of the page before it. Every loaded item is written into
 * RelateSessionStore under the session id. Selection lives in that store: clicks toggle it there,
 * and the adapter's selected keys are re-read from it whenever its live items change. dataValid
 * and nextPageUrl are read by the list's load-more callbacks to decide whether to fetch again.
 */
package com.bralalix.newstudios.article.relate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ArticleRelateContentItem
import com.ns.module.common.bean.BaseHolderBean
import com.ns.module.common.bean.SearchResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.bralalix.newstudios.databinding.FragmentArticleRelateContentListBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 搜索文章 Tab
 *
 * 关键词来自 arguments；请求 SEARCH（type="article"）。
 * 分页 URL 取上一页返回的 next_page_url（相对路径自动补 HTTP_BASE_URL）。
 */
class ArticleRelateContentSearchArticleFragment : BaseMagicFragment(),
    LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    /**
     * Created in onCreate, which runs before onViewCreated, so the view setup can use it.
     */
    private lateinit var binding: FragmentArticleRelateContentListBinding
    private lateinit var adapter: ArticleRelateContentAdapter

    /**
     * Null means no further page; onLoadMore then does nothing and canContentLoadMore returns
     * false.
     */
    private var nextPageUrl: String? = null
    /**
     * Set to false when a request starts or fails and to true once a page arrives;
     * isDataValidSinceLastCalled reports it.
     */
    private var dataValid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentArticleRelateContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created only once per fragment instance, so its items carry over when the
        // view is recreated.
        if (!::adapter.isInitialized) adapter = ArticleRelateContentAdapter { onItemClicked(it) }
        // Pull-to-refresh is off, so only load-more and error retry trigger requests.
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            setOnCheckMoreContentListener(this@ArticleRelateContentSearchArticleFragment)
            setOnLoadMoreListener(this@ArticleRelateContentSearchArticleFragment)
            adapter = this@ArticleRelateContentSearchArticleFragment.adapter
        }
        binding.emptyText.text = "暂无搜索结果"
        // Re-applies the selected keys every time the session store's items change, including
        // selections made on other tabs of the same session.
        RelateSessionStore.observeItems(readSessionId()).observe(viewLifecycleOwner) { onListChanged(it) }

        // initialLoadDone is a field of the fragment, not the view, so a recreated view keeps its
        // items and does not fetch the first page again.
        if (!initialLoadDone) {
            initialLoadDone = true
            loadFirstPage()
        }
    }

    private var initialLoadDone = false

    private fun readKeyword(): String =
        arguments?.getString("article_relate_content_search_keyword").orEmpty()

    private fun readSessionId(): String =
        arguments?.getString("article_relate_content_session_id").orEmpty()

    private fun resolveUrlValue(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        return if (url.startsWith("http")) url else ApiConfig.HTTP_BASE_URL + url
    }

    /**
     * 构建注册了 BaseHolderBean 反序列化器的 GsonBuilder。
     */
    private fun createGsonBuilder(): GsonBuilder {
        // Every BaseHolderBean element is parsed as a VideoCardBean, which is what the
        // filterIsInstance in both collectors relies on.
        return GsonBuilder()
            .registerTypeAdapter(
                BaseHolderBean::class.java,
                JsonDeserializer<BaseHolderBean> { json, _, context ->
                    // 列表元素统一按 VideoCardBean 解析
                    context.deserialize(json, VideoCardBean::class.java)
                },
            )
    }

    private fun loadFirstPage() {
        // State is reset and both the list and the empty view are hidden, so only the loading
        // indicator shows until the request completes.
        nextPageUrl = null
        dataValid = false
        binding.recyclerView.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        showErrorState(false, null)
        setLoadingVisible(true)

        lifecycleScope.launch {
            ApiRequests.create2(SearchResult::class.java)
                .withGsonBuilder(createGsonBuilder())
                .withGetUrl(ApiConfig.SEARCH)
                .withParam("type", "article")
                .withParam("kw", readKeyword())
                .asFlow()
                .onCompletion {
                    // This runs on both success and failure, because it sits before catch and so
                    // also sees the error.
                    setLoadingVisible(false)
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .catch { e ->
                    dataValid = false
                    e.printStackTrace()
                    // On failure the list is cleared and the error state replaces both the list
                    // and the empty view.
                    adapter.replaceItems(emptyList())
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyLayout.visibility = View.GONE
                    showErrorState(true, Exception(e))
                }
                .collect { pageData ->
                    dataValid = true
                    // A missing next_page_url clears nextPageUrl, which ends paging.
                    nextPageUrl = pageData?.next_page_url?.let { resolveUrlValue(it.toString()) }
                    // Items that the mapper returns null for are dropped.
                    val items = pageData?.list
                        .orEmpty()
                        .filterIsInstance<VideoCardBean>()
                        .mapNotNull { ArticleRelateContentMapper.fromVideo(it) }
                    // Items are stored in the session before the adapter shows them.
                    items.forEach { RelateSessionStore.updateItem(readSessionId(), it) }
                    adapter.replaceItems(items)
                    // Selection is re-applied because replaceItems loads a fresh list.
                    adapter.setSelectedKeys(RelateSessionStore.selectedKeys(readSessionId()))
                    updateEmptyState()
                }
        }
    }

    override fun onLoadMore() {
        // On failure nextPageUrl keeps its value, so the next load-more retries the same URL.
        val url = nextPageUrl ?: return
        dataValid = false
        lifecycleScope.launch {
            ApiRequests.create2(SearchResult::class.java)
                .withGsonBuilder(createGsonBuilder())
                .withGetUrl(url)
                .asFlow()
                .catch { e ->
                    dataValid = false
                    e.printStackTrace()
                    // A failed extra page only shows a toast; the rows already loaded stay as they
                    // are.
                    toast(HttpErrors.getErrorMessage(e))
                }
                .onCompletion { binding.refreshLayout.stopLoadingOrRefresh() }
                .collect { pageData ->
                    dataValid = true
                    nextPageUrl = pageData?.next_page_url?.let { resolveUrlValue(it.toString()) }
                    val items = pageData?.list
                        .orEmpty()
                        .filterIsInstance<VideoCardBean>()
                        .mapNotNull { ArticleRelateContentMapper.fromVideo(it) }
                    items.forEach { RelateSessionStore.updateItem(readSessionId(), it) }
                    // Appends to the existing rows instead of replacing them, unlike the first
                    // page.
                    adapter.addItems(items)
                    updateEmptyState()
                }
        }
    }

    override fun canContentLoadMore(): Boolean {
        // No further pages are offered after an empty first page, even if the server sent a next
        // URL.
        return adapter.getItems().isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    /**
     * Retry restarts from the first page with the same keyword.
     */
    override fun onErrorRetry() {
        loadFirstPage()
    }

    private fun updateEmptyState() {
        val isEmpty = adapter.getItems().isEmpty()
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun onItemClicked(item: ArticleRelateContentItem) {
        // Only the LIMIT result gives feedback; the adapter picks up other changes through the
        // store observer.
        when (RelateSessionStore.toggleSelection(readSessionId(), item)) {
            RelateSelectState.LIMIT -> toast("最多不超过 10 项")
            else -> Unit
        }
    }

    /**
     * The list passed in is not read; only the current selected keys are fetched again.
     */
    private fun onListChanged(list: List<ArticleRelateContentItem>) {
        adapter.setSelectedKeys(RelateSessionStore.selectedKeys(readSessionId()))
    }
}
