/*
 * Shows a paged list of note search results for a keyword taken from the fragment arguments, and
 * lets the user toggle items into a selection that RelateSessionStore keeps under a session id.
 * loadFirstPage fetches the first page, copies each mapped item into the store and replaces the
 * adapter contents, while onLoadMore follows nextPageUrl and appends. Both requests set
 * nextPageUrl and dataValid, which the LoadMoreRecyclerView reads through canContentLoadMore and
 * isDataValidSinceLastCalled to decide on further loads.
 */
package com.bralalix.newstudios.article.relate

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.SearchNoteListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.bralalix.newstudios.databinding.FragmentArticleRelateContentListBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Description: 搜索 note 结果页。
 */
class ArticleRelateContentSearchNoteFragment : BaseMagicFragment(), LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: FragmentArticleRelateContentListBinding

    /**
     * Created only once and kept when the view is rebuilt, so items loaded earlier stay in the
     * list.
     */
    private lateinit var adapter: ArticleRelateContentAdapter

    private val searchKeyword: String
        get() = arguments?.getString("article_relate_content_search_keyword").orEmpty()
    private val sessionId: String
        get() = arguments?.getString("article_relate_content_session_id").orEmpty()
    /**
     * Holds the absolute URL of the next page; null means there are no more pages, which stops
     * onLoadMore and canContentLoadMore.
     */
    private var nextPageUrl: String? = null
    /**
     * Set to false while a request runs or after it fails, and to true once a page has been
     * collected.
     */
    private var dataValid = false
    /**
     * Keeps the first page from being fetched again when the view is recreated, since the retained
     * adapter still holds the earlier results.
     */
    private var initialLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentArticleRelateContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::adapter.isInitialized) adapter = ArticleRelateContentAdapter { item ->
            when (RelateSessionStore.toggleSelection(sessionId, item)) {
                // The only toggle result that gives feedback is LIMIT, which shows a toast instead
                // of selecting the item.
                RelateSelectState.LIMIT -> toast("最多不超过 10 项")
                else -> Unit
            }
        }
        // Pull-to-refresh is off, but refreshLayout still receives stopLoadingOrRefresh after each
        // request.
        binding.refreshLayout.setEnabled(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.adapter = adapter
        binding.emptyText.text = "暂无搜索结果"
        // The observer ignores the emitted value and reads the selected keys again, so any change
        // to this session's items updates the selection marks.
        RelateSessionStore.observeItems(sessionId).observe(viewLifecycleOwner) {
            adapter.setSelectedKeys(RelateSessionStore.selectedKeys(sessionId))
        }
        if (!initialLoaded) {
            initialLoaded = true
            loadFirstPage()
        }
    }

    private fun loadFirstPage() {
        nextPageUrl = null
        dataValid = false
        binding.recyclerView.isVisible = false
        binding.emptyLayout.isVisible = false
        showErrorState(false, null)
        setLoadingVisible(true)
        lifecycleScope.launch {
            ApiRequests.create(SearchNoteListResult::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + "/v2/search")
                .withParam("type", "note")
                .withParam("kw", searchKeyword)
                .asFlow()
                .onCompletion {
                    // Because onCompletion comes before catch, it runs on both success and
                    // failure, so the loading view is always hidden.
                    setLoadingVisible(false)
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .catch { e ->
                    dataValid = false
                    e.printStackTrace()
                    adapter.replaceItems(emptyList())
                    binding.recyclerView.isVisible = false
                    binding.emptyLayout.isVisible = false
                    // The error state's retry goes through onErrorRetry, which starts again from
                    // the first page.
                    showErrorState(true, Exception(e))
                }.collect { result ->
                    dataValid = true
                    // Relative next-page paths get the base URL in front, and an empty value
                    // becomes null, which ends paging.
                    nextPageUrl = result?.next_page_url?.toAbsoluteUrl()
                    // Null entries and notes that the mapper turns into null are dropped; a null
                    // result or list gives an empty list, which shows the empty layout.
                    val uiItems = result?.list?.filterNotNull()?.mapNotNull { ArticleRelateContentMapper.fromNote(it) }.orEmpty()
                    // Items go into the store before they are shown, so toggling a visible row
                    // finds its entry.
                    uiItems.forEach { RelateSessionStore.updateItem(sessionId, it) }
                    adapter.replaceItems(uiItems)
                    adapter.setSelectedKeys(RelateSessionStore.selectedKeys(sessionId))
                    updateEmptyState()
                }
        }
    }

    private fun updateEmptyState() {
        val hasData = adapter.getItems().isNotEmpty()
        binding.recyclerView.isVisible = hasData
        binding.emptyLayout.isVisible = !hasData
    }

    override fun onErrorRetry() {
        loadFirstPage()
    }

    override fun onLoadMore() {
        val nextUrl = nextPageUrl ?: return
        dataValid = false
        lifecycleScope.launch {
            ApiRequests.create(SearchNoteListResult::class.java)
                .withGetUrl(nextUrl)
                .asFlow()
                .catch { e ->
                    dataValid = false
                    e.printStackTrace()
                    // A failed load-more keeps the items already shown and only toasts the error
                    // message.
                    toast(HttpErrors.getErrorMessage(e))
                }
                .onCompletion {
                    binding.refreshLayout.stopLoadingOrRefresh()
                }.collect { result ->
                    dataValid = true
                    nextPageUrl = result?.next_page_url?.toAbsoluteUrl()
                    val uiItems = result?.list?.filterNotNull()?.mapNotNull { ArticleRelateContentMapper.fromNote(it) }.orEmpty()
                    uiItems.forEach { RelateSessionStore.updateItem(sessionId, it) }
                    adapter.addItems(uiItems)
                    updateEmptyState()
                }
        }
    }

    /**
     * For example, with 20 items and a next page of "/v2/search?page=2" this returns true; after a
     * page whose next_page_url was empty it returns false.
     */
    override fun canContentLoadMore(): Boolean = adapter.getItems().isNotEmpty() && !nextPageUrl.isNullOrEmpty()

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    private fun String.toAbsoluteUrl(): String? {
        if (isEmpty()) return null
        // Any value starting with "http", https included, is kept as it is; "/v2/search?page=2"
        // becomes HTTP_BASE_URL followed by that path.
        return if (startsWith("http")) this else ApiConfig.HTTP_BASE_URL + this
    }
}
