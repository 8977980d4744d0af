/*
 * Shows a two-column staggered feed of notes with an optional top header, a filter row and note or
 * ad cards, plus a sticky copy of the filter buttons above the list. A pull to refresh calls
 * viewModel.refresh, and its refreshData result rebuilds the whole list and the sticky buttons;
 * load-more pages arrive through loadMoreData and are appended. A filter tap bumps requestId and
 * calls requestList, and only the requestListWithFilter result carrying that same id replaces the
 * cards. Every change mutates items first and then notifies the adapter. Observers use
 * observeForever and are paired with removals in disposables: view-scoped for errorMsg and the
 * scroll listener, pause-scoped for the rest, which onResume adds again.
 */
package com.ns.module.note.list.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import event.LikeResult
import app.events.LiveEvents
import app.events.ScrollStateData
import app.route.ActionRouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.HomeTabFragment
import com.ns.module.common.base.IRefreshTab
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowRecommendCreatorsResult
import com.ns.module.common.bean.Note2AdBean
import com.ns.module.common.bean.Note2FeedTopResult
import com.ns.module.common.bean.Note2FilterBean
import com.ns.module.common.bean.Note2FilterBtnBean
import com.ns.module.common.bean.Note2ListCardBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.NoteFeedResult
import com.ns.module.common.bean.NoteListResult
import com.ns.module.common.bean.NoteRecommendBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.applyFullSpanToLast
import com.ns.module.note.NoteActionHub
import com.ns.module.note.NoteActionListener
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.FragmentNote2Binding
import com.ns.module.note.databinding.ItemNote2MainFilterItemBinding
import com.ns.module.note.list.NoteListViewModel
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables

/**
 * Acts as its own refresh, load-more, note action, top header and filter listener, so the adapter
 * and the refresh layout call back into the methods below.
 */
class NoteNativeFragment2 : HomeTabFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, IRefreshTab, NoteActionListener
    , NoteListAdapter2.NoteTopListener
    , NoteListAdapter2.NoteFilterListener
 {

    companion object{
        /**
         * Argument key for the feed type string; typeArg falls back to "all" when it is absent.
         */
        const val VALUE_TYPE = "type"
        /**
         * Argument key for a Long topic id; topicIdArg falls back to 0 when it is absent.
         */
        const val VALUE_ID = "topic_id"
        /**
         * Passed as the source tag when opening detail or user pages, and stamped onto each note
         * card as cardFrom.
         */
        private const val LOG_FROM = "\u9996\u9875-\u624b\u8bb0"
    }

    // Read once on first use and then passed unchanged to every refresh call.
    private val typeArg: String by lazy {
        arguments?.getString(VALUE_TYPE, "all") ?: "all"
    }
    private val topicIdArg: Long by lazy {
        arguments?.getLong(VALUE_ID, 0L) ?: 0L
    }

    private lateinit var binding: FragmentNote2Binding
    private lateinit var viewModel: NoteListViewModel
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: NoteListAdapter2? = null
    // Incremented on each filter tap; a filtered list result is applied only when its requestId
    // equals this value, so a slower answer to an earlier tap is dropped. Example: taps A then B
    // give ids 1 and 2, and a late response carrying id 1 is ignored.
    private var requestId = 0L
    // At most one dialog is kept: onFilterClick dismisses the previous one before showing a new
    // one, and loading, error, empty and filtered results dismiss it.
    private var loadingDialog: Note2MainLoading? = null

    // Header and filter rows from the last full refresh, kept so a filtered result can rebuild the
    // list with the same two rows ahead of the new cards.
    private var topItem: AdapterData<Note2FeedTopResult>? = null
    private var filterItem: AdapterData<*>? = null
    // Rows in display order: type 102 is the header, 107 the filter row, and 103 to 106 are the
    // cards chosen in buildCards.
    private val items: ArrayList<AdapterData<*>> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated here, before any view callback, so later methods use it without
        // a null check.
        binding = FragmentNote2Binding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(NoteListViewModel::class.java)
        setContentView(binding.root)
    }
    override fun onResume() {
        super.onResume()
        // Adds a fresh set of observers on each resume; each one is paired with a removal placed
        // in pauseDisposables.
        observeViewModel()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        ui.unBindView()
    }

     override fun onErrorRetry() {
         binding.refreshLayout.startRefresh()
     }
     override fun getRecyclerView2(): RecyclerView {
        return binding.recyclerView
    }
     // The list asks this before loading more, and it defers to the view model's paging state.
     override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }
     override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onArticleDetailPage(bean: VideoCardBean?) {
    }
    override fun onArticleUserInfoPage(bean: VideoCardBean?) {
    }
    override fun onBookmarkDetailPage(bean: BookmarkBean?) {
    }
    override fun onComment(bean: NoteDetailBean?) {
    }
    override fun onDoubleTap() {
        super<NoteActionListener>.onDoubleTap()
    }
    override fun onImageContainerClick(
        position: Int,
        strings: MutableList<String>?,
        startIndex: Int,
        thumb: RecyclerView,
        favoritesCount: Int,
    ) {
    }
    override fun onImageContainerClick2(
        position: Int,
        strings: MutableList<String>?,
        startIndex: Int,
        thumb: ImageView,
        favoritesCount: Int,
    ) {
        super<NoteActionListener>.onImageContainerClick2(
            position,strings,startIndex,thumb,favoritesCount)

    }
    override fun onImageLongClick(fileId: String?) {
    }

    // Sends the opposite of the current like state; a null is_liked counts as not liked, so the
    // request likes the note. The new state is also posted to the shared like action at once,
    // without waiting for the request.
    override fun onLike(position: Int, bean: NoteDetailBean?) {
        bean ?: return
        val isLiked = bean.is_liked ?: false
        viewModel.like(bean.id, !isLiked, "手记")
        NoteActionHub.getLikeAction().value = LikeResult(bean.id, !isLiked)
    }
    override fun onLoadMore() {
        viewModel.loadMore()
    }
    override fun onRecommendClick(bean: NoteRecommendBean?) {
    }
    override fun onSchemeClick(scheme: String?) {
        super<NoteActionListener>.onSchemeClick(scheme)
    }

    override fun onShare(bean: NoteDetailBean?) {
    }

    override fun onStartDetailPage(bean: NoteDetailBean?) {
        ActionRouter.openNoteDetailAuto(bean?.id, bean, false, null, LOG_FROM)
    }
    // A missing bean or user_info does nothing, and users flagged as migrated open the note detail
    // instead of a user page.
    override fun onStartUserInfoPage(bean: NoteDetailBean?) {
        bean ?: return
        val userInfo = bean.user_info ?: return
        if (userInfo.isIs_dorrono_migrate_user) {
            onStartDetailPage(bean)
        } else {
            ActionRouter.openUserDetail(userInfo.id, from = LOG_FROM)
        }
    }
    override fun onStartVipPage() {
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.bindView(false)

         val errorObserver = Observer<String?> { errorMsg: String? ->
             showErrorToast(errorMsg)
         }
         viewModel.errorMsg.observeForever(errorObserver)
         viewDisposables.add(Disposables.onDispose {
             removeErrorMsgObserver(errorObserver)
         })

         // Two columns in vertical orientation (1 is StaggeredGridLayoutManager.VERTICAL); the
         // scroll listener reads this manager back to find the first visible row.
         layoutManager = StaggeredGridLayoutManager(2, 1)
         // Turning off change animations keeps notifyItemChanged, which is used on the filter row,
         // from cross-fading the row.
         val itemAnimator = binding.recyclerView.itemAnimator as SimpleItemAnimator?
         itemAnimator?.supportsChangeAnimations = false

        val refreshLayout: MagicRefreshLayout = binding.refreshLayout
        // The spinner stops below the status bar, at the dimension offset plus the status bar
        // height in pixels.
        refreshLayout.setProgressViewEndTarget(
            false,
            refreshLayout.resources.getDimensionPixelSize(NoteResources.dimen.refresh_progress_top_offset) + StatusBarHeightHelper
                .getInstance().getStatusBarHeight(refreshLayout.context)
        )
        val color: Int = NoteResources.color.refresh_loading_color
         refreshLayout.setColorSchemeResources(color, color, color)
         refreshLayout.setLayoutManager(this.layoutManager)
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
         adapter = NoteListAdapter2()
        binding.recyclerView.setAdapter(adapter)
         // The adapter is given items once; later methods change items in place and then call a
         // notify method.
         adapter?.setData(items)
         adapter?.setActionListener(this)
         adapter?.setTopListener(this)
         adapter?.setFilterListener(this)
        // Starts the first load right after the adapter and listeners are in place.
        binding.refreshLayout.startRefresh()
        // Deferred with post so it runs after the current message is handled, once the view set-up
        // above has finished.
        view.post { prepareRecycler() }
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A negative dy posts state 1 and a positive dy posts state 2, while zero
                    // posts nothing; onScrollStateChanged posts 0 when scrolling stops.
                    if (dy < 0) {
                        // scrolling up
                        LiveEvents.homeListScroll.value =
                            ScrollStateData(1)
                    } else if (dy > 0) {
                        // scrolling down
                        LiveEvents.homeListScroll.value =
                            ScrollStateData(2)
                    }
                    try {
                        val first = run {
                            val manager = layoutManager as? StaggeredGridLayoutManager
                            // findFirstVisibleItemPositions gives one position per column, and the
                            // first column's value is used, with 0 when the manager or array is
                            // missing. A NO_POSITION of -1 makes getOrNull return null, which
                            // shows the sticky row.
                            val first = manager?.findFirstVisibleItemPositions(null)?.firstOrNull() ?: 0
                            first
                        }
                        // While the header (type 102) is the first visible row, the sticky buttons
                        // are hidden because the list's own filter row comes right after it;
                        // otherwise they are shown.
                        val adapterData = items.getOrNull(first)
                        // hide the sticky filter while the top header is the first visible item
                        binding.stickyFilterContainer.visibility =
                            if (adapterData?.type == 102) View.GONE else View.VISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LiveEvents.homeListScroll.value =
                        ScrollStateData(0)
                }
            }
        }
        // The listener is removed with the view disposables, so its lifetime matches the view's.
        binding.recyclerView.addOnScrollListener(scrollListener)
         viewDisposables.add(Disposables.onDispose {
             removeScrollListener(scrollListener)
         })
    }

    private fun prepareRecycler() {
        binding.recyclerView.applyFullSpanToLast()
    }
    override fun refreshTab() {
        scrollToTopOrRefresh(binding.refreshLayout)
    }
    override fun onRefresh() {
        // Each pull refresh reloads with the same type and topic arguments, and the result arrives
        // through refreshData.
        viewModel.refresh(typeArg, topicIdArg)
    }

    override fun setEmptyVisibility(isEmpty: Boolean) {
        binding.emptyLayout.setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
    }


    private fun observeViewModel() {
        // Only a ProgressBaseActivity host can show this progress; with any other host, or with
        // none, the value is ignored.
        val progressStateObserver = Observer<Boolean> { isVisible: Boolean ->
            val activity: android.app.Activity? = activity
            if (activity !is ProgressBaseActivity) {
                return@Observer
            }
            if (isVisible) {
                activity.showProgress2()
            } else {
                activity.dismissProgress2()
            }
        }
        viewModel.showLoadProgressState.observeForever(progressStateObserver)
        pauseDisposables.add(Disposables.onDispose {
            removeProgressStateObserver(progressStateObserver)
        })
        val loadingObserver = Observer<Boolean> { isLoading: Boolean ->
            this.handleRefreshLoading(isLoading)
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose {
            removeLoadingObserver(loadingObserver)
        })
        val errorStateObserver = Observer<Boolean> { hasError: Boolean ->
            this.handleErrorState(hasError)
        }
        viewModel.errorState.observeForever(errorStateObserver)
        pauseDisposables.add(Disposables.onDispose {
            removeErrorStateObserverOnDestroy(errorStateObserver)
        })
        val emptyStateObserver = Observer<Boolean> { isEmpty: Boolean ->
            this.handleEmptyState(isEmpty)
        }
        viewModel.emptyState.observeForever(emptyStateObserver)
        pauseDisposables.add(Disposables.onDispose {
            removeEmptyStateObserver(emptyStateObserver)
        })
        // Filtered results go through applyRequestListResult, which checks requestId; full refresh
        // and paging results go to their own handlers.
        val requestListObserver = Observer<NoteListResult?> { result: NoteListResult? ->
            this.applyRequestListResult(result)
        }
        viewModel.requestListWithFilter.observeForever(requestListObserver)
        pauseDisposables.add(Disposables.onDispose {
            removeRequestListObserver(requestListObserver)
        })
        val refreshDataObserver = Observer<NoteFeedResult?> { result: NoteFeedResult? ->
            this.applyFeedResult(result)
        }
        viewModel.refreshData.observeForever(refreshDataObserver)
        pauseDisposables.add(Disposables.onDispose {
            removeRefreshDataObserver(refreshDataObserver)
        })
        val loadMoreObserver = Observer<NoteListResult?> { result: NoteListResult? ->
            this.appendListResult(result)
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposables.add(Disposables.onDispose {
            removeLoadMoreObserver(loadMoreObserver)
        })
    }

    private fun showErrorToast(errorMsg: String?) {
        errorMsg?.let { toast(it) }
    }
     private fun handleErrorState(isError: Boolean) {
        showErrorState(isError, null)
        loadingDialog?.dismiss()
    }
     private fun handleEmptyState(isEmpty: Boolean) {
        setEmptyVisibility(isEmpty)
        loadingDialog?.dismiss()
    }
    // A true value only shows the loading view; false hides it, stops the refresh or load-more
    // indicator and closes the filter dialog.
    private fun handleRefreshLoading(isLoading: Boolean) {
        val refreshLayout: MagicRefreshLayout = binding.refreshLayout
        if (isLoading) {
            setLoadingVisible(true)
            return
        }
        setLoadingVisible(false)
        refreshLayout.stopLoadingOrRefresh()
        loadingDialog?.dismiss()
    }
    // A null result changes nothing. Otherwise the list is emptied and notified first, then
    // rebuilt as the header (only when topResult is not empty), the filter row (always, even with
    // no tabs) and the cards, and notified again.
    private fun applyFeedResult(result: NoteFeedResult?) {
        result ?: return
        items.clear()
        topItem = null
        adapter?.notifyDataSetChanged()

        val filterList = viewModel.getFilterTabs()
        val (topResult, listResult) = result
        if (topResult != null && !topResult.checkIsEmpty()) {
            // One hot entry is picked at random on each refresh; with no non-null entries, uiHot
            // becomes null.
            topResult.uiHot = topResult.hot?.filterNotNull()?.takeIf { it.isNotEmpty() }?.random()
            val adapterData = AdapterData(102, topResult)
            topItem = adapterData
            items.add(adapterData)
        }
        val filterAdapterData =  AdapterData(107, Note2FilterBean(filterList))
        filterItem = filterAdapterData
        items.add(filterAdapterData)
        val cards = listResult?.list
        if (!cards.isNullOrEmpty()) {
            items.addAll(buildCards(cards))
        }
        adapter?.notifyDataSetChanged()

        // The sticky buttons are rebuilt from the same tab list as the filter row inside the list.
        renderFilterButtons(filterList)

    }
    // A null result or list, or an empty page, leaves the rows as they are.
    private fun appendListResult(result: NoteListResult?) {
        val listResult = result ?: return
        val list = listResult.list ?: return
        val preSize = items.size
        if (list.isEmpty()) {
            return
        }
        val addAll = buildCards(list)
        items.addAll(addAll)
        // Insertion starts at the old size and uses the count of built rows, which can be smaller
        // than the page once buildCards drops cards. Example: 20 rows and a page of 10 with 2
        // unknown card types insert 8 rows at positions 20 to 27.
        adapter?.notifyItemRangeInserted(preSize, addAll.size)
    }
    private fun applyRequestListResult(result: NoteListResult?) {
        loadingDialog?.dismiss()
        val listResult: NoteListResult? = result
        // A null result has a null requestId, so it fails this check too; results for any older
        // tap stop here.
        if(listResult?.requestId != requestId){
            return
        }
        items.clear()
        adapter?.notifyDataSetChanged()

        // The header and filter rows from the last refresh are kept, and only the cards are
        // replaced.
        topItem?.let { items.add(it) }
        filterItem?.let { items.add(it) }
        val list = listResult?.list
        if (!list.isNullOrEmpty()) {
            val cards = buildCards(list)
            items.addAll(cards)
        }
        adapter?.notifyDataSetChanged()
        // Brings the filter row into view after the cards are swapped; the isValidIndex guard
        // skips the scroll when findFilterItemIndex returns -1.
        val findFilterItemIndex = findFilterItemIndex()
        if (items.isValidIndex(findFilterItemIndex)) {
            binding.recyclerView.scrollToPosition(findFilterItemIndex)
        }

    }
    // Rebuilds one equally weighted button per tab. Each button's tag holds its tab value, which
    // onFilterClick compares to disable only the chosen button.
    private fun renderFilterButtons(filterList: List<Note2FilterBtnBean>?) {
        binding.stickyFilterContainer.removeAllViews()
        filterList?.forEachIndexed { index, item->
            val binding = ItemNote2MainFilterItemBinding.inflate(LayoutInflater.from(context),binding.stickyFilterContainer,false)
            binding.root.tag = item.value
            binding.text.text = item.name
            // A button is enabled only when its selected flag is false, so the current tab cannot
            // be tapped again.
            binding.text.isEnabled = item.selected == false
            binding.text.setOnClickListener { view -> onFilterButtonClick(item, view) }
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    // Buttons are spaced 5dp apart, with no margin after the last one.
                    marginEnd =
                        if (index == filterList.size- 1) 0 else DensityUtil2.dp2px(context, 5.0f)
                    weight = 1.0f
                }
            this.binding.stickyFilterContainer.addView(binding.root, params)
        }
    }

    // Each remover undoes exactly one observeForever or addOnScrollListener call made above, and
    // is run from the disposable registered next to that call.
    private fun removeProgressStateObserver(observer: Observer<Boolean>) {
        viewModel.showLoadProgressState.removeObserver(observer)
    }
    private fun removeErrorStateObserverOnDestroy(observer: Observer<Boolean>) {
        viewModel.errorState.removeObserver(observer)
    }
    private fun removeErrorMsgObserver(observer: Observer<String?>) {
        viewModel.errorMsg.removeObserver(observer)
    }
    private fun removeLoadingObserver(observer: Observer<Boolean>) {
        viewModel.loadingState.removeObserver(observer)
    }
    private fun removeRefreshDataObserver(observer: Observer<NoteFeedResult?>) {
        viewModel.refreshData.removeObserver(observer)
    }
    private fun removeLoadMoreObserver(observer: Observer<NoteListResult?>) {
        viewModel.loadMoreData.removeObserver(observer)
    }
    private fun removeEmptyStateObserver(observer: Observer<Boolean>) {
        viewModel.emptyState.removeObserver(observer)
    }
    private fun removeRequestListObserver(observer: Observer<NoteListResult?>) {
        viewModel.requestListWithFilter.removeObserver(observer)
    }
    private fun removeScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.recyclerView.removeOnScrollListener(listener)
    }

    private fun onFilterButtonClick(item:Note2FilterBtnBean, view: View) {
        // Taps on the sticky buttons are forwarded only when the list has a filter row, and that
        // row's index becomes the position to redraw.
        val findFilterItemIndex = findFilterItemIndex()
        if (items.isValidIndex(findFilterItemIndex)) {
            onFilterClick(findFilterItemIndex, item.value)
        }
    }

    // Returns the index of the first type 107 row, or -1 when there is none.
    private fun findFilterItemIndex(): Int {
        items.forEachIndexed { index, o ->
            if (o.type == 107) {
                return index
            }
        }
        return -1
    }
    
    // Maps cards to rows: note_ad gives 106, and notes give 103 for image, 105 for video and 104
    // for text; null entries and any other type or card_type are dropped. Example: a note with
    // card_type "text" followed by a note_ad gives rows 104 and 106.
    private fun buildCards(list: List<Note2ListCardBean>?): List<AdapterData<*>> {
        val resultList = mutableListOf<AdapterData<*>>()
        if(list==null){
            return resultList
        }
        list.filterNotNull().forEach { cardBean ->
            // 过滤无效卡片并分类
            val adapterData: AdapterData<*>? = when {
                cardBean.type == "note_ad" -> {
                    val note2AdBean = cardBean.note_ad
                    AdapterData(106, note2AdBean)
                }
                cardBean.type == "note" -> {
                    val viewType = when (cardBean.note?.display?.card_type) {
                        "image" -> 103
                        "video" -> 105
                        "text" -> 104
                        else -> null // 非 image, video, text 类型，不需要添加
                    }
                    viewType?.let {
                        // Notes that pass are tagged with LOG_FROM as cardFrom before they are
                        // wrapped.
                        val noteDetailBean = cardBean.note?.apply {
                            cardFrom = LOG_FROM
                        }
                        AdapterData(it, noteDetailBean)
                    }
                }
                else -> null // 非 note_ad 或 note 类型，过滤掉
            }

            if (adapterData != null) {
                resultList.add(adapterData as AdapterData<*>)
            }
        }
        return resultList
    }


    override fun onNote2AdClick(bean: Note2AdBean?) {
        if (bean == null) {
            return
        }
        // A null bean is ignored; otherwise its link is handed to the deep link handler with the
        // host activity.
        DeepLinkUtils.handleSchemeUrl(activity, bean.link)
    }

    override fun onFollowCreatorClick(creatorId: Long, position: Int, bean: CreatorCardBean?) {
    }

    override fun onFollowCreatorClickWithRecommend(
        creatorId: Long,
        position: Int,
        bean: CreatorCardBean?,
        recommendResult: FollowRecommendCreatorsResult?
    ) {
    }

    override fun onTopClick(id: Long?, section: String) {
        // section is passed for both of the last two arguments.
        ActionRouter.openNoteTopicDetail(id, section, section)
    }

    // Runs a filtered load. It returns early on a null key or a missing context, then bumps
    // requestId, swaps in a non-cancelable loading dialog, updates both filter UIs and requests
    // with the new id.
    override fun onFilterClick(position: Int, filterKey: String?) {

        filterKey?:return
        val context = context ?: return
        requestId++
        loadingDialog?.dismiss()
        loadingDialog = null
        val loading = Note2MainLoading(context)
        loading.show()
        loading.setCancelable(false)
        loading.setCanceledOnTouchOutside(false)
        this.loadingDialog = loading

        binding.stickyFilterContainer.children.forEach {
            // tag holds the tab value set in renderFilterButtons, so only the button matching
            // filterKey is disabled.
            it.isEnabled = it.tag!=filterKey
        }
         val findFilterItemIndex = findFilterItemIndex()
        if (items.isValidIndex(findFilterItemIndex)) {
            (items.getOrNull(findFilterItemIndex)?.data as? Note2FilterBean)?.apply {
                tab_list?.forEach {
                    it.selected = it.value == filterKey
                }
            }
            adapter?.notifyItemChanged(position)
        }

        // The answer comes back through requestListWithFilter to applyRequestListResult, which
        // matches it against this requestId.
        viewModel.requestList(requestId, filterKey)
    }

}
