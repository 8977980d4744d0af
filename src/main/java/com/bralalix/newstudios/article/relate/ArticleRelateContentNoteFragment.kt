/*
 * Shows the signed-in user's notes as a selectable list and records each tap as a selection toggle
 * in RelateSessionStore, keyed by the session id from the fragment arguments. onViewCreated wires
 * the list and starts the first load only once; loadUserNotes fetches the first page and replaces
 * the list, while onLoadMore appends the page at nextPageUrl. Every received item is also written
 * to the store, and any change to the store's items re-applies the selected keys to the adapter.
 * dataValid and nextPageUrl report to LoadMoreRecyclerView whether the last request succeeded and
 * whether another page exists.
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
import com.ns.module.common.bean.NoteListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.databinding.FragmentArticleRelateContentListBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ArticleRelateContentNoteFragment : BaseMagicFragment(), LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: FragmentArticleRelateContentListBinding
    private lateinit var adapter: ArticleRelateContentAdapter

    /**
     * Absolute URL of the next page. It is null before the first page arrives or when the server
     * sends none, and onLoadMore does nothing while it is null.
     */
    private var nextPageUrl: String? = null
    /**
     * Set to false when a request starts or fails and to true once a page arrives. It is reported
     * through isDataValidSinceLastCalled.
     */
    private var dataValid = false
    /**
     * A fragment field rather than view state, so recreating the view reuses the loaded list
     * instead of fetching again.
     */
    private var loadStarted = false

    private fun readSessionId(): String {
        return arguments?.getString("article_relate_content_session_id") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentArticleRelateContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter outlives view recreation for the same reason, keeping its items when the
        // view is rebuilt.
        if (!::adapter.isInitialized) {
            adapter = ArticleRelateContentAdapter { item ->
                val result = RelateSessionStore.toggleSelection(readSessionId(), item)
                // LIMIT means the store did not add the item; the toast states the cap.
                if (result == RelateSelectState.LIMIT) toast("最多不超过 10 项")
            }
        }
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.adapter = adapter
        binding.emptyText.text = "暂无手记"
        // The observer is tied to viewLifecycleOwner, so it is removed with the view. Every store
        // change re-reads the selected keys, including toggles made elsewhere under the same
        // session id.
        RelateSessionStore.observeItems(readSessionId()).observe(viewLifecycleOwner) {
            adapter.setSelectedKeys(RelateSessionStore.selectedKeys(readSessionId()))
        }
        if (!loadStarted) {
            loadStarted = true
            loadUserNotes()
        }
    }

    private fun loadUserNotes() {
        nextPageUrl = null
        dataValid = false
        binding.recyclerView.visibility = android.view.View.GONE
        binding.emptyLayout.visibility = android.view.View.GONE
        showErrorState(false, null)
        setLoadingVisible(true)
        // With no user the id is -1. That fails the check below, which shows the empty state
        // without making a request.
        val userId = MagicSession.getInstance().user?.id ?: -1L
        if (userId <= 0) {
            setLoadingVisible(false)
            dataValid = true
            adapter.replaceItems(emptyList())
            adapter.setSelectedKeys(RelateSessionStore.selectedKeys(readSessionId()))
            updateEmptyState()
            return
        }
        lifecycleScope.launch {
            ApiRequests.create2(NoteListResult::class.java)
                .withGetUrl(String.format(ApiConfig.NOTE2_USER_NOTE_LIST, userId))
                .withParam("from", "article_publish")
                .asFlow()
                .onCompletion {
                    // onCompletion runs after success and after failure, so the spinner is always
                    // hidden. It sits ahead of catch, so it also sees the error.
                    setLoadingVisible(false)
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .catch { error ->
                    dataValid = false
                    error.printStackTrace()
                    adapter.replaceItems(emptyList())
                    binding.recyclerView.visibility = android.view.View.GONE
                    binding.emptyLayout.visibility = android.view.View.GONE
                    showErrorState(true, Exception(error))
                }
                .collect { result ->
                    dataValid = true
                    nextPageUrl = result?.next_page_url.toAbsoluteUrlOrNull()
                    // Null entries, entries without a note and notes the mapper rejects are all
                    // dropped. A null result gives an empty list.
                    val items = result?.list
                        ?.filterNotNull()
                        ?.mapNotNull { it.note }
                        ?.mapNotNull(ArticleRelateContentMapper::fromNote)
                        .orEmpty()
                    // Update session shared storage with server data
                    items.forEach { RelateSessionStore.updateItem(readSessionId(), it) }
                    adapter.replaceItems(items)
                    // Selection is re-applied after the replace so that items already chosen in
                    // this session stay marked.
                    adapter.setSelectedKeys(RelateSessionStore.selectedKeys(readSessionId()))
                    updateEmptyState()
                }
        }
    }

    override fun onLoadMore() {
        // Without a next page there is nothing to request.
        val url = nextPageUrl ?: return
        dataValid = false
        lifecycleScope.launch {
            ApiRequests.create2(NoteListResult::class.java)
                .withGetUrl(url)
                .asFlow()
                .catch { error ->
                    dataValid = false
                    error.printStackTrace()
                    // A failed page only shows a toast, and the items already loaded stay in
                    // place.
                    toast(HttpErrors.getErrorMessage(error))
                }
                .onCompletion {
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .collect { result ->
                    dataValid = true
                    nextPageUrl = result?.next_page_url.toAbsoluteUrlOrNull()
                    val items = result?.list
                        ?.filterNotNull()
                        ?.mapNotNull { it.note }
                        ?.mapNotNull(ArticleRelateContentMapper::fromNote)
                        .orEmpty()
                    items.forEach { RelateSessionStore.updateItem(readSessionId(), it) }
                    adapter.addItems(items)
                    updateEmptyState()
                }
        }
    }

    override fun onErrorRetry() {
        // A retry restarts from the first page and clears the pagination state.
        loadUserNotes()
    }

    override fun canContentLoadMore(): Boolean {
        // Loading more needs at least one item and a non-empty next URL.
        return adapter.getItems().isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    private fun updateEmptyState() {
        val isEmpty = adapter.getItems().isEmpty()
        binding.recyclerView.visibility = if (isEmpty) android.view.View.GONE else android.view.View.VISIBLE
        binding.emptyLayout.visibility = if (isEmpty) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun String?.toAbsoluteUrlOrNull(): String? {
        if (this.isNullOrEmpty()) return null
        // A relative path such as "/notes?page=2" becomes HTTP_BASE_URL + "/notes?page=2".
        // Anything starting with "http", including "https", is kept as it is.
        return if (this.startsWith("http")) this else ApiConfig.HTTP_BASE_URL + this
    }
}
