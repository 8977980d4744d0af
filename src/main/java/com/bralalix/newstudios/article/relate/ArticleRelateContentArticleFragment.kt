/*
 * Lists the signed-in user's articles in a paged recycler view and lets the user toggle items into
 * a selection held by RelateSessionStore, keyed by a session id from the fragment arguments. The
 * first page loads once, when the view is first created, and again on error retry. Further pages
 * follow nextPageUrl when the list asks for more. Each loaded item is written to the store before
 * it reaches the adapter, and the adapter's selected keys are re-read from the store after the
 * first page loads and whenever the store's items change.
 */
package com.bralalix.newstudios.article.relate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.SelectMyArticleListBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.databinding.FragmentArticleRelateContentListBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ArticleRelateContentArticleFragment : BaseMagicFragment(),
    LoadMoreRecyclerView.OnLoadMoreListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: FragmentArticleRelateContentListBinding
    private lateinit var adapter: ArticleRelateContentAdapter
    /**
     * Absolute URL of the next page, or null when the server gave none; null stops paging.
     */
    private var nextPageUrl: String? = null
    /**
     * Reported to the load-more list; false while a request is pending or after one failed, true
     * once a response arrives.
     */
    private var dataValid = false
    /**
     * Keeps a recreated view from requesting the first page again; the adapter field likewise
     * outlives the view.
     */
    private var initialized = false

    /**
     * Every store call in this class uses this key, which is empty when no argument was passed.
     */
    private fun readSessionId(): String {
        return arguments?.getString("article_relate_content_session_id") ?: ""
    }

    private fun loadInitialData() {
        nextPageUrl = null
        dataValid = false
        binding.recyclerView.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        showErrorState(false, null)
        setLoadingVisible(true)
        val userId = MagicSession.getInstance().user?.id ?: -1L
        // With no user or a non-positive id, no request is made and the list counts as valid but
        // empty, so the empty layout shows instead of an error.
        if (userId <= 0L) {
            setLoadingVisible(false)
            dataValid = true
            adapter.replaceItems(emptyList())
            adapter.setSelectedKeys(RelateSessionStore.selectedKeys(readSessionId()))
            updateEmptyState()
            return
        }
        lifecycleScope.launch {
            ApiRequests.create2(SelectMyArticleListBean::class.java)
                .withGetUrl(String.format(ApiConfig.ARTICLES_V2, userId))
                .withParam("public_status", "0")
                .withParam("order", "default")
                .asFlow()
                .onCompletion {
                    // Runs after both success and failure, so the spinner and the loading
                    // indicator are always cleared.
                    setLoadingVisible(false)
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .catch { throwable ->
                    dataValid = false
                    throwable.printStackTrace()
                    adapter.replaceItems(emptyList())
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyLayout.visibility = View.GONE
                    // The error state hides both the list and the empty layout; onErrorRetry
                    // restarts from the first page.
                    showErrorState(true, Exception(throwable))
                }
                .collect { response ->
                    dataValid = true
                    nextPageUrl = buildFullUrl(response?.next_page_url?.toString())
                    val items = response?.list
                        ?.filterNotNull()
                        ?.mapNotNull { ArticleRelateContentMapper.fromVideo(it) }
                        .orEmpty()
                    // Items go into the store first, so the store holds the copy of everything
                    // shown.
                    items.forEach { RelateSessionStore.updateItem(readSessionId(), it) }
                    adapter.replaceItems(items)
                    // Re-applied after the replace so earlier selections stay checked.
                    adapter.setSelectedKeys(RelateSessionStore.selectedKeys(readSessionId()))
                    updateEmptyState()
                }
        }
    }

    private fun updateEmptyState() {
        val isEmpty = adapter.getItems().isEmpty()
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun buildFullUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        // A path such as "/x?page=2" gets HTTP_BASE_URL prefixed, while anything starting with
        // "http", https included, is kept as is.
        return if (url.startsWith("http")) url else ApiConfig.HTTP_BASE_URL + url
    }

    override fun onErrorRetry() {
        loadInitialData()
    }

    override fun canContentLoadMore(): Boolean {
        // Paging continues only while at least one item is shown and a next URL exists.
        return adapter.getItems().isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentArticleRelateContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::adapter.isInitialized) {
            adapter = ArticleRelateContentAdapter { item ->
                val result = RelateSessionStore.toggleSelection(readSessionId(), item)
                // The store decides whether a toggle is allowed and returns LIMIT when the
                // selection cap stops it.
                if (result == RelateSelectState.LIMIT) {
                    toast("最多不超过 10 项")
                }
            }
        }
        // Pull-to-refresh is off, but refreshLayout still stops the load-more indicator.
        binding.refreshLayout.setEnabled(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.adapter = adapter
        binding.emptyText.text = "暂无作品"
        // Any change to this session's items in the store re-syncs the checked state until the
        // view is destroyed.
        RelateSessionStore.observeItems(readSessionId()).observe(viewLifecycleOwner) {
            adapter.setSelectedKeys(RelateSessionStore.selectedKeys(readSessionId()))
        }
        if (!initialized) {
            initialized = true
            loadInitialData()
        }
    }

    override fun onLoadMore() {
        val url = nextPageUrl ?: return
        // Marked invalid while the page is in flight.
        dataValid = false
        lifecycleScope.launch {
            ApiRequests.create2(SelectMyArticleListBean::class.java)
                .withGetUrl(url)
                .asFlow()
                .catch { throwable ->
                    dataValid = false
                    throwable.printStackTrace()
                    // Unlike a failed first page, a failed later page keeps the shown items and
                    // only shows a toast.
                    toast(HttpErrors.getErrorMessage(throwable))
                }
                .onCompletion {
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .collect { response ->
                    dataValid = true
                    nextPageUrl = buildFullUrl(response?.next_page_url?.toString())
                    val items = response?.list
                        ?.filterNotNull()
                        ?.mapNotNull { ArticleRelateContentMapper.fromVideo(it) }
                        .orEmpty()
                    items.forEach { RelateSessionStore.updateItem(readSessionId(), it) }
                    // Appends to the existing rows instead of replacing them.
                    adapter.addItems(items)
                    updateEmptyState()
                }
        }
    }

}
