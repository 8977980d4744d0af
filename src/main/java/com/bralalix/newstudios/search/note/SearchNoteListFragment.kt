/*
 * Shows note search results in a staggered grid inside SearchActivity and keeps them in step with
 * a SearchNoteListViewModel. A load starts in onRefresh, which runs when the view is first
 * created, on each new keyword from onSearch, on a sort choice and on error retry, and passes the
 * current keyword and sort key to the view model. The view model's LiveData, observed from
 * onResume, drives the loading, error and empty panels, the result count, and whole or appended
 * lists, which are turned into adapter items in noteItems. Note deletions and screen-size changes
 * are observed for the view's lifetime, and adapter callbacks open detail, profile or ad pages or
 * send likes.
 */
package com.bralalix.newstudios.search.note

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.route.ActionRouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.bean.Note2AdBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.views.applyFullSpanToLast
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteActionListener
import com.ns.module.note.NoteApi
import com.ns.module.note.list.v2.NoteListAdapter2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentSearchNoteBinding
import com.bralalix.newstudios.search.ScrollVisibilityHelper
import com.bralalix.newstudios.search.SearchActivity
import com.bralalix.newstudios.search.filter.SearchArticleFilterResultListener
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import event.LikeResult

/**
 * Acts as the load-more and refresh listener, the filter listener and the search observer, and
 * hands its RecyclerView to SearchActivity for scrolling. Most filter and note callbacks have
 * empty bodies.
 */
@ExperimentalCoroutinesApi
class SearchNoteListFragment : BaseMagicFragment(),
    LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    MagicRefreshLayout.OnLoadingListener,
    SearchArticleFilterResultListener,
    SearchActivity.onSearchContentObserver,
    SearchActivity.SearchResultScrollable,
    NoteActionListener {

    private lateinit var binding: FragmentSearchNoteBinding
    private lateinit var viewModel: SearchNoteListViewModel
    private lateinit var layoutManager: StaggeredGridLayoutManager

    /**
     * Read once, on first access; it is only a fallback for keyword.
     */
    private val argumentKeyword by lazy { arguments?.getString(SEARCH_KEYWORD) }
    /**
     * Null means the default sort: onRefresh then sends "recentHot". teardownFilter clears it, so
     * each new search starts on the default sort.
     */
    private var sortKey: String? = null
    private var filterViewModel: SearchNoteFilterViewModel? = null
    /**
     * Set by onSearch even before the view exists, so a keyword that arrives early wins over the
     * argument.
     */
    private var keyword: String? = null

    /**
     * Backing list of adapter rows. It is changed in place, and each change is followed by a
     * matching notify call on the adapter.
     */
    private val noteItems = ArrayList<AdapterData<*>>()
    private var adapter: NoteListAdapter2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSearchNoteBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(SearchNoteListViewModel::class.java)
        setContentView(binding.root)
        // Registering with the hosting SearchActivity is what routes new keywords into onSearch.
        // The cast assumes the host is a SearchActivity.
        if (activity != null) {
            val sa = activity as SearchActivity
            sa.addSearchContentObserver(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument keyword is used only when onSearch has not stored one already.
        keyword = keyword ?: argumentKeyword
        // The layout manager must exist before the adapter is attached below.
        onFirstShow()

        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)

        adapter = NoteListAdapter2()
        binding.recyclerView.adapter = adapter
        adapter?.setData(noteItems)
        adapter?.setActionListener(this)
        // Posted so that it runs on a later main-thread pass, after onViewCreated has returned.
        view.post { this.relayoutRecyclerView() }

        val deleteObserver = Observer<Long?> { removeDeletedNote(it) }
        // observeForever is not tied to a lifecycle, so the disposer added to viewDisposables is
        // the only thing that removes this observer.
        NoteActionHub.getDeleteAction().observeForever(deleteObserver)
        viewDisposables.add(Disposables.onDispose { removeDeleteObserver(deleteObserver) })

        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.setOnCheckMoreContentListener(this)

        // Pull gestures are turned off, so loads start only from code: requestRefresh, onSearch,
        // sort results and retry.
        binding.refreshLayout.isEnabled = false
        setupFilter()

        val helper = ScrollVisibilityHelper()
        helper.bindScrollVisibility(binding.recyclerView, binding.filterView, viewDisposables)
        helper.bindScrollVisibility(binding.recyclerView, binding.bookmarkCount, viewDisposables)

        // First load for the resolved keyword. Its results reach the UI only through the observers
        // that onResume adds.
        requestRefresh()

        val screenSizeObserver = Observer<Boolean> { onFirstShow() }
        // observeForever delivers the current value at once if one is set. In that case
        // onFirstShow runs a second time and builds a fresh layout manager.
        ActivityScreenSizeHelper.screenInfo.observeForever(screenSizeObserver)
        viewDisposables.add(Disposables.onDispose { removeScreenSizeObserver(screenSizeObserver) })
    }

    override fun onFirstShow() {
        // A true screenInfo value gives 3 columns and false or unset gives 2. Each call swaps in a
        // brand-new layout manager.
        val spanCount = if (ActivityScreenSizeHelper.screenInfo.value == true) 3 else 2
        layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun canContentLoadMore(): Boolean {
        // The load-more view asks this before calling onLoadMore, so paging stops once the view
        // model reports no more data.
        return viewModel.hasMore()
    }

    override fun getFilters(sMap: HashMap<String, SearchFilterItemData?>): Map<String, String>? {
        return null
    }

    override fun getSearchResultRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun onResume() {
        super.onResume()
        // Each onResume registers a fresh set of observers. The disposers queued in
        // pauseDisposables are what remove them again.
        observeViewModel()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onRefresh() {
        // Setting loadingState to true here shows the loading UI at once, before the view model
        // replies.
        binding.filterView.visibility = View.VISIBLE
        viewModel.loadingState.value = true
        viewModel.refresh(keyword, sortKey ?: "recentHot")
    }

    override fun onSortResult(sortDataBean: SearchFilterItemData) {
        // value2 of the chosen item becomes the sort key for the reload. The other fields of the
        // bean are not used.
        sortKey = sortDataBean.value2
        reloadNotes()
    }

    override fun onBeforeSortClick(callback: Runnable?) {
        // Runs the callback at once, so a sort click always goes ahead.
        callback?.run()
    }

    override fun onAllowDownloadResult(isAllowCross: Boolean) {
    }

    override fun onProSearchResult(sMap: HashMap<String, SearchFilterItemData?>) {
    }

    override fun onStatisProSearchResult(map: HashMap<String, SearchFilterItemData?>) {
    }

    override fun onBeforeAllowDownloadClick(buttonView: CompoundButton, isChecked: Boolean, callback: Runnable?) {
    }

    override fun onBeforeProSearchClick(callback: Runnable?) {
    }

    override fun onStartVipPage() {
    }

    override fun onErrorRetry() {
        requestRefresh()
    }

    override fun onBookmarkDetailPage(detailBean: BookmarkBean?) {
    }

    override fun onArticleDetailPage(detailBean: VideoCardBean?) {
    }

    override fun onArticleUserInfoPage(detailBean: VideoCardBean?) {
    }

    override fun onSearch(keyword: String) {
        this.keyword = keyword
        // Without a view, only the keyword is stored. onViewCreated then picks it up and loads it.
        if (view == null) return

        // Resets the filters and clears sortKey, so the new keyword loads with the default sort.
        setupFilter()
        requestRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the filter listener so the filter view no longer calls back into this fragment.
        teardownFilter()
    }

    override fun onStartDetailPage(note: NoteDetailBean?) {
        ActionRouter.openNoteDetailAuto(note?.id, note, false, null, PAGE_FROM)
    }

    override fun onStartUserInfoPage(note: NoteDetailBean?) {
        val user = note?.user_info ?: return
        // Users with this migrate flag get the note detail page instead of a profile page.
        if (user.isIs_dorrono_migrate_user) {
            onStartDetailPage(note)
        } else {
            ActionRouter.openUserDetail(user.id, from = PAGE_FROM)
        }
    }

    override fun onComment(note: NoteDetailBean?) {
    }

    override fun onLike(position: Int, note: NoteDetailBean?) {
        note ?: return
        val currentState = note.is_liked ?: false
        // The request runs in lifecycleScope. Failures are printed and shown as a toast, and
        // collect ignores any emitted values.
        lifecycleScope.launch {
            NoteApi().likeNote(note.id, !currentState, null)
                .catch { error ->
                    error.printStackTrace()
                    toast(HttpErrors.getErrorMessage(error))
                }
                .collect { }
        }
        // Posted straight away, without waiting for the request above, with the toggled state. For
        // example, is_liked null or false gives LikeResult(id, true).
        NoteActionHub.getLikeAction().value = LikeResult(note.id, !currentState)
    }

    override fun onShare(note: NoteDetailBean?) {
    }

    override fun onRecommendClick(recommend: NoteRecommendBean?) {
    }

    override fun onNote2AdClick(ad: Note2AdBean?) {
        ad ?: return
        DeepLinkUtils.openScheme(activity, ad.link)
    }

    override fun onFollowCreatorClick(noteId: Long, position: Int, creator: CreatorCardBean?) {
    }

    override fun onFollowCreatorClickWithRecommend(
        noteId: Long, position: Int, creator: CreatorCardBean?, recommend: FollowRecommendCreatorsResult?
    ) {
    }

    override fun onImageContainerClick(
        position: Int, images: MutableList<String>?, indexInList: Int,
        parentView: RecyclerView, imageIndex: Int
    ) {
    }

    override fun onImageLongClick(imageUrl: String?) {
    }


    private fun observeViewModel() {
        val loadingObserver = Observer<Boolean> { applyLoadingState(it) }
        viewModel.loadingState.observeForever(loadingObserver)
        // pauseDisposables owns the removal of this observer and of the five registered below it.
        pauseDisposables.add(Disposables.onDispose { removeLoadingStateObserver(loadingObserver) })

        val errorObserver = Observer<Boolean> { applyErrorState(it) }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.onDispose { removeErrorStateObserver(errorObserver) })

        val emptyObserver = Observer<Boolean> { applyEmptyState(it) }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.onDispose { removeEmptyStateObserver(emptyObserver) })

        val refreshActionObserver = Observer<Long> { applyRefreshAction(it) }
        viewModel.refreshAction.observeForever(refreshActionObserver)
        pauseDisposables.add(Disposables.onDispose { removeRefreshActionObserver(refreshActionObserver) })

        val refreshDataObserver = Observer<List<NoteDetailBean>?> { updateNoteList(it) }
        viewModel.refreshData.observeForever(refreshDataObserver)
        pauseDisposables.add(Disposables.onDispose { removeRefreshDataObserver(refreshDataObserver) })

        val loadMoreObserver = Observer<List<NoteDetailBean>?> { appendLoadMoreData(it) }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposables.add(Disposables.onDispose { removeLoadMoreObserver(loadMoreObserver) })
    }

    private fun applyLoadingState(isLoading: Boolean) {
        if (isLoading) {
            setLoadingVisible(true)
            return
        }
        // Hides the loading view and also ends the refresh or load-more indicator of the refresh
        // layout.
        setLoadingVisible(false)
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    private fun applyErrorState(isError: Boolean) {
        showErrorState(isError, null)
    }

    private fun applyEmptyState(isEmpty: Boolean) {
        // The empty panel and the list are shown exclusively: exactly one of them is visible.
        binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.refreshLayout.visibility = if (!isEmpty) View.VISIBLE else View.GONE
    }

    private fun applyRefreshAction(count: Long) {
        // A new result set always starts at the top of the list.
        binding.recyclerView.scrollToPosition(0)
        // The plain count stays on screen if the fragment has no context. In that case
        // setLoadingMore(false) is not reached either.
        binding.bookmarkCount.text = count.toString()
        val context = context ?: return
        val countHtml = "<b><font color=" + context.resources.getColor(R.color.primary200) + ">" + count + "</font></b>"
        // The bold, coloured count HTML is put in place of %s in the format string, then parsed
        // with Html.fromHtml.
        binding.bookmarkCount.text = Html.fromHtml(String.format("共 %s 个手记", countHtml))
        binding.recyclerView.setLoadingMore(false)
    }

    private fun updateNoteList(list: List<NoteDetailBean?>?) {
        // Clears and notifies first, so a null or empty result still leaves the list empty.
        if (noteItems.isNotEmpty()) {
            noteItems.clear()
            adapter?.notifyDataSetChanged()
        }
        if (!list.isNullOrEmpty()) {
            noteItems.addAll(toAdapterData(list))
            adapter?.notifyDataSetChanged()
        }
    }

    private fun appendLoadMoreData(list: List<NoteDetailBean?>?) {
        // Returns when the list is null or holds only nulls. Note that the value is
        // filterNotNull() followed by the nullable isNullOrEmpty check.
        if (list?.filterNotNull().isNullOrEmpty()) return
        val start = noteItems.size
        val items = toAdapterData(list)
        // count can be smaller than the list. For example, 20 rows plus 5 new notes, one with an
        // unknown card_type, gives notifyItemRangeInserted(20, 4).
        val count = items.size
        noteItems.addAll(items)
        adapter?.notifyItemRangeInserted(start, count)
    }

    private fun toAdapterData(list: List<NoteDetailBean?>?): List<AdapterData<*>> {
        val result = ArrayList<AdapterData<*>>()
        // Null entries are dropped before mapping, and each kept bean is changed in place.
        list?.filterNotNull()?.forEach { bean ->
            // Card type decides the adapter's view type; unknown types are skipped
            val viewType = when (bean.display?.card_type) {
                "image" -> 103
                "text" -> 104
                "video" -> 105
                else -> -1
            }
            if (viewType != -1) {
                // showEye is true only when the note's author id equals the signed-in user's id.
                // With no user, it is true only when both ids are null.
                bean.showEye = bean.user_info?.id == MagicSession.getInstance().getUser()?.id
                bean.allowBigScreen = true
                bean.fromSearch = true
                result.add(AdapterData(viewType, bean))
            }
        }
        return result
    }

    private fun removeDeletedNote(noteId: Long?) {
        // Only the first row whose NoteDetailBean id matches is removed. Rows of other data types
        // are ignored.
        val item = noteItems.firstOrNull {
            it.data is NoteDetailBean && (it.data as NoteDetailBean).id == noteId
        }
        if (item != null) {
            // The index is taken before removal, so the notify call points at the row that was
            // just removed.
            val index = noteItems.indexOf(item)
            noteItems.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
    }

    private fun relayoutRecyclerView() {
        binding.recyclerView.applyFullSpanToLast()
    }

    private fun setupFilter() {
        // Without an activity, the filter keeps its current listener and sortKey.
        if (activity == null) return

        teardownFilter()
        // The filter view model is created and bound only once. Later calls only reset the filters
        // and reattach the listener.
        if (filterViewModel == null) {
            filterViewModel = ViewModelProvider(this).get(SearchNoteFilterViewModel::class.java)
            binding.filterView.setViewModel(filterViewModel!!)
        }
        binding.filterView.resetFilters()
        binding.filterView.listener = this
    }

    private fun teardownFilter() {
        // Clearing the sort key here means every setupFilter also returns the sort to "recentHot"
        // on the next refresh.
        sortKey = null
        binding.filterView.listener = null
    }

    private fun requestRefresh() {
        // Same as a manual refresh: it reloads page one for the current keyword and sortKey.
        onRefresh()
    }

    private fun reloadNotes() {
        // A sort change reloads from the start, through the same path as a refresh.
        onRefresh()
    }

    private fun removeDeleteObserver(observer: Observer<Long?>) {
        NoteActionHub.getDeleteAction().removeObserver(observer)
    }

    private fun removeScreenSizeObserver(observer: Observer<Boolean>) {
        ActivityScreenSizeHelper.screenInfo.removeObserver(observer)
    }

    private fun removeLoadingStateObserver(observer: Observer<Boolean>) {
        viewModel.loadingState.removeObserver(observer)
    }

    private fun removeErrorStateObserver(observer: Observer<Boolean>) {
        viewModel.errorState.removeObserver(observer)
    }

    private fun removeEmptyStateObserver(observer: Observer<Boolean>) {
        viewModel.emptyState.removeObserver(observer)
    }

    private fun removeRefreshActionObserver(observer: Observer<Long>) {
        viewModel.refreshAction.removeObserver(observer)
    }

    private fun removeRefreshDataObserver(observer: Observer<List<NoteDetailBean>?>) {
        viewModel.refreshData.removeObserver(observer)
    }

    private fun removeLoadMoreObserver(observer: Observer<List<NoteDetailBean>?>) {
        viewModel.loadMoreData.removeObserver(observer)
    }

    companion object {
        /**
         * Passed as the from value to ActionRouter when detail or user pages are opened.
         */
        const val PAGE_FROM = "搜索手记"
        /**
         * Arguments key that argumentKeyword reads.
         */
        const val SEARCH_KEYWORD = "keyword"
    }
}
