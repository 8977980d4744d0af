/*
 * Searches the articles of one bookmark folder and shows the matches in a two-column grid that
 * loads more pages as the user scrolls. The fragment arguments supply the keyword, user id, folder
 * id and vote-mode flags. onViewCreated builds the grid and adapter, then starts the first
 * refresh, which calls the view model's refresh(keyword, bookmarkId). Results come back through
 * LiveData observers that are added in every onResume and removed through pauseDisposables.
 * onRefreshData replaces the shared items list and onLoadMoreData appends to it, and both go
 * through toAdapterItems. Edit clicks open a dialog whose result can pass the card to
 * BookmarkManager, and vote clicks post a vote and update the bean in place.
 */
package com.bralalix.newstudios.userinfo.bookmark.search

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ArticleEventVoteResult
import com.ns.module.common.bean.BookmarkArticleBean
import com.ns.module.common.bean.BottomShowItem
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.FragmentBookmarkArticleSearchBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.ApiConfig
import com.ns.module.common.views.GridSpacingItemDecoration
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.ns.module.common.views.dialog.IFragmentResultListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkEditDialogFragment
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.bookmark.detail.BookmarkAdapter
import com.bralalix.newstudios.bookmark.detail.BookmarkEditListener
import com.bralalix.newstudios.util.AppRouter
import app.status.CollectState
import app.events.BookmarkLiveData
import clicktrack.ClickTracker
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class BookmarkArticleSearchFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener, IFragmentResultListener, BookmarkEditListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, BookmarkAdapter.VoteListener {

    private lateinit var binding: FragmentBookmarkArticleSearchBinding
    private val keyword: String? by lazy { arguments?.getString(KEYWORD) }
    /**
     * getLong returns 0 when the key is absent, so this is null only when arguments itself is
     * null. Otherwise a missing id reads as 0L.
     */
    private val userId: Long? by lazy { arguments?.getLong(USER_ID) }
    private val bookmarkId: Long? by lazy { arguments?.getLong(BOOKMARK_ID) }
    /**
     * Like voteEnd, this falls back to false when there are no arguments or the key is absent.
     */
    private val fromVote: Boolean by lazy { arguments?.getBoolean(BOOKMARK_FROM_VOTE) ?: false }
    private val voteEnd: Boolean by lazy { arguments?.getBoolean(BOOKMARK_VOTE_END) ?: false }
    /**
     * When arguments exist but have no sort type, the value is "activityIndex". It is null only
     * without arguments.
     */
    private val sortType: String? by lazy {
        arguments?.getString(BOOKMARK_SORT_TYPE, "activityIndex")
    }
    private lateinit var viewModel: IBookmarkArticleSearchViewModel
    private lateinit var bookmarkAdapter: BookmarkAdapter
    private lateinit var linearLayoutManager: LayoutManagerWithCompletedV2
    private var editingBean: VideoCardBean? = null
    /**
     * Stays -1 until onBookmarkEditClick records the tapped position.
     */
    private var editPosition = -1
    /**
     * Lazy so that one instance is both registered and later removed from BookmarkLiveData.
     */
    private val refreshObserver by lazy { Observer<CollectState> { onRefreshEvent(it) } }
    /**
     * This list is handed to the adapter in onViewCreated. Every mutation below is followed by a
     * notify call so the grid matches it.
     */
    private val items = mutableListOf<AdapterData<*>>()

    companion object {
        const val KEYWORD = "keyword"
        const val USER_ID = "user_id"
        const val BOOKMARK_ID = "bookmark_id"
        const val BOOKMARK_FROM_VOTE = "from_vote"
        const val BOOKMARK_VOTE_END = "vote_end"
        const val BOOKMARK_SORT_TYPE = "sort_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentBookmarkArticleSearchBinding.inflate(layoutInflater)
        // The view model is scoped to this fragment and used only through its interface.
        viewModel = ViewModelProvider(this).get(BookmarkArticleSearchViewModel::class.java)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayoutManager = LayoutManagerWithCompletedV2(context, 2)
        binding.recyclerView.run {
            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
        }
        val space = GridSpacingItemDecoration(2, DensityUtil2.dp2px(context, 8f), false)
        binding.refreshLayout.run {
            loadMoreRecyclerView.addItemDecoration(space)
            setColorSchemeResources(
                R.color.refresh_loading_color,
                R.color.refresh_loading_color,
                R.color.refresh_loading_color
            )
            // The last item (footer) spans the full row
            linearLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // With 11 items, position 10 returns 2 and fills the row, while positions 0 to
                    // 9 each take one of the two columns.
                    return if (position == linearLayoutManager.itemCount - 1) 2 else 1
                }

            }
            setLayoutManager(linearLayoutManager)
            isEnabled = false
        }
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        bookmarkAdapter = BookmarkAdapter()
        binding.recyclerView.adapter = bookmarkAdapter
        bookmarkAdapter.setData(items)
        bookmarkAdapter.setEditListener(this)
        bookmarkAdapter.setVoteListener(this)
        // The loading and check-more listeners are registered above, so the first load can report
        // back to this fragment.
        binding.refreshLayout.startRefresh()
        // observeForever is not tied to the view lifecycle, so the observer is removed explicitly
        // through viewDisposables. Until then, any change in collect state reruns the search.
        BookmarkLiveData.isCollect().observeForever(refreshObserver)
        viewDisposables.add(Disposables.onDispose {
            BookmarkLiveData.isCollect().removeObserver(refreshObserver)
        })
        binding.searchEmptyStateToCommonSearch.setOnClickListener {
            openSearch(it)
        }
    }

    /**
     * The state value is ignored: every event triggers a full reload with the same keyword and
     * folder.
     */
    private fun onRefreshEvent(state: CollectState) {
        onRefresh()
    }

    @SensorsDataInstrumented
    private fun openSearch(it: View) {
        ClickTracker.trackClick(it)
        // Opens the general search, prefilled with this fragment's keyword.
        AppRouter.openSearchWithTransition(requireActivity(), null, false, keyword, null, null, null)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * Each call adds a new set of observeForever observers that are not bound to a lifecycle. They
     * go away only when pauseDisposables disposes them, so a second call before that would deliver
     * every update twice.
     */
    private fun observeViewModel() {
        val loadingObs = Observer<Boolean?> { updateLoading(it) }
        viewModel.loadingState.observeForever(loadingObs)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.loadingState.removeObserver(loadingObs)
        })
        val errorStateObs = Observer<Boolean?> { onErrorState(it) }
        viewModel.errorState.observeForever(errorStateObs)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.errorState.removeObserver(errorStateObs)
        })
        val errorMsgObs = Observer<String?> { showErrorMsg(it) }
        viewModel.errorMsg.observeForever(errorMsgObs)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.errorMsg.removeObserver(errorMsgObs)
        })
        val refreshDataObs = Observer<List<BookmarkArticleBean>?> { onRefreshData(it) }
        viewModel.refreshData.observeForever(refreshDataObs)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.refreshData.removeObserver(refreshDataObs)
        })
        val loadMoreObs = Observer<List<BookmarkArticleBean>?> { onLoadMoreData(it) }
        viewModel.loadMoreData.observeForever(loadMoreObs)
        pauseDisposables.add(Disposables.onDispose {
            viewModel.loadMoreData.removeObserver(loadMoreObs)
        })
    }

    private fun updateLoading(it: Boolean?) {
        // A null value throws here. True hides the loading view, and false stops the refresh or
        // load-more animation.
        if (it!!) {
            setLoadingVisible(false)
        } else {
            binding.refreshLayout.stopLoadingOrRefresh()
        }
    }

    private fun onErrorState(it: Boolean?) {
        // Like updateLoading, this throws if the LiveData emits null.
        showErrorState(it!!, null)
    }

    private fun showErrorMsg(it: String?) {
        it?.let { toast(it) }
    }

    private fun onRefreshData(it: List<BookmarkArticleBean>?) {
        // The adapter is set in onViewCreated, so this is normally false and the replace branch
        // runs.
        val noAdapter = binding.recyclerView.adapter == null
        if (!it.isNullOrEmpty()) {
            binding.recyclerView.visibility = View.VISIBLE
            setEmptyVisibility(false)
            val newItems = toAdapterItems(it.toList())
            if (noAdapter) {
                items.addAll(newItems)
                binding.recyclerView.adapter = bookmarkAdapter
            } else {
                // Old items are removed and reported before the new ones are added, so the adapter
                // never sees a stale count between the two calls.
                items.clear()
                bookmarkAdapter.notifyDataSetChanged()
                items.addAll(newItems)
                bookmarkAdapter.notifyDataSetChanged()
            }
        } else {
            // An empty or null result clears the grid and hides it, and the empty state below
            // shows either way.
            if (!noAdapter) {
                items.clear()
                bookmarkAdapter.notifyDataSetChanged()
                binding.recyclerView.visibility = View.GONE
            }
            setEmptyVisibility(true)
        }
    }

    private fun onLoadMoreData(it: List<BookmarkArticleBean>?) {
        if (!it.isNullOrEmpty()) {
            val newItems = toAdapterItems(it.toList())
            // The current size is where the new rows start. With 20 items and 10 new ones, the
            // call becomes notifyItemRangeInserted(20, 10).
            val err = items.size
            items.addAll(newItems)
            bookmarkAdapter.notifyItemRangeInserted(err, newItems.size)
        }
    }

    /**
     * This mutates each bean in place before wrapping it. Every bean gets the user id and a source
     * label, and in vote mode also the vote-end flag and sort type.
     */
    private fun toAdapterItems(list: List<BookmarkArticleBean>): List<AdapterData<*>> {
        val adapterItems = mutableListOf<AdapterData<*>>()
        for (content in list) {
            content.userid = userId
            content.item?.run { this.from = "收藏夹详情页" }
            // The adapter dispatches on these view types: 103 for vote-mode cards and 101
            // otherwise, chosen once per list from the fromVote argument.
            val viewType = if (fromVote) {
                content.vote_end = voteEnd
                content.sortType = sortType
                103
            } else {
                101
            }
            adapterItems.add(AdapterData(viewType, content))
        }
        return adapterItems
    }

    override fun onErrorRetry() {
        onRefresh()
    }

    /**
     * The refresh layout asks this before calling onLoadMore, so paging stops once the view model
     * reports no more pages.
     */
    override fun canContentLoadMore(): Boolean = viewModel.hasMore()

    override fun isDataValidSinceLastCalled(): Boolean = viewModel.isDataValidSinceLastCalled()

    /**
     * Refresh, error retry and bookmark events all route here, so each reload uses the same
     * keyword and folder id.
     */
    override fun onRefresh() {
        viewModel.refresh(keyword, bookmarkId)
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onResume() {
        super.onResume()
        // Observers are added on every resume. A result delivered while they are detached is not
        // handled until the next resume adds them again.
        observeViewModel()
    }

    override fun setEmptyVisibility(visible: Boolean) {
        binding.searchEmptyState.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter, listeners and layout manager are detached so the refresh layout keeps no
        // reference to this fragment's views after they are gone.
        binding.refreshLayout.run {
            setAdapter(null)
            setOnLoadingListener(null)
            setOnCheckMoreContentListener(null)
            setLayoutManager(null)
        }
        ui.unBindView()
    }

    /**
     * The tapped card is kept so onFragmentResult can act on it. Request code 2002 must match the
     * check there.
     */
    override fun onBookmarkEditClick(position: Int, data: VideoCardBean) {
        editPosition = position
        editingBean = data
        val editDialog = BookmarkEditDialogFragment().apply {
            arguments = Bundle().apply {
                putString("title", "编辑")
                putBoolean("exist_edit", true)
            }
        }
        editDialog.showForResult(this, 2002, false)
    }

    /**
     * Only an OK result for request 2002 whose returned item has type 1 leads on. That case opens
     * folder selection for the card saved in onBookmarkEditClick.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2002) {
                data?.let {
                    val edit =
                        it.getParcelable<BottomShowItem<*>?>("bottom_show_back_data")
                    if (edit?.type == 1) {
                        editingBean?.let { video ->
                            BookmarkManager.selectBookmark("收藏夹详情页", requireActivity(), video)
                        }
                    }
                }
            }
        }
    }

    /**
     * The request runs in lifecycleScope and is cancelled when the fragment's lifecycle is
     * destroyed. Failures end in a toast built from HttpErrors, and the card keeps its old counts.
     */
    override fun voteClick(position: Int, bean: BookmarkArticleBean?) {
        lifecycleScope.launch {
            ApiRequests.create(ArticleEventVoteResult::class.java)
                .withPostUrl(
                    String.format(
                        ApiConfig.ARTICLE_DETAIL_EVENT_VOTE,
                        bean?.activity_article_id
                    )
                )
                .withParam("page_from", "favfolder")
                .asFlow()
                .onCompletion { }
                .catch { toast(HttpErrors.getErrorMessage(it)) }
                .collect {
                    // The response's index and count are copied onto the bean held in items and
                    // the card is marked as voted. notifyItemChanged then rebinds just that row.
                    bean?.activity_vote_index = it.vote_index
                    bean?.activity_vote_count = it.vote_count
                    bean?.activity_voted = true
                    bookmarkAdapter.notifyItemChanged(position)
                    toast("投票成功")
                }
        }
    }
}
