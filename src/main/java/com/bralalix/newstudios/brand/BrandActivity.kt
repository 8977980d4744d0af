/*
 * Shows a brand wall screen: a collapsing app bar with a cover image and order/category filters
 * sits above a paged list of brand rows. BrandViewModel delivers its results through LiveData.
 * bindObservers registers the observers on each resume and queues their removal in
 * pauseDisposableList, while the filter lifecycle and the StatusBus bookmark observer are released
 * through destroyDisposableList. Filter changes and error retries call viewModel.refresh with a
 * BrandQuery. A refresh result rebuilds the adapter over the shared items list, and load-more
 * results are appended to that same list. Subscribe toggles and StatusBus broadcasts update
 * BookmarkBean rows in place, and the state layout's top margin tracks the app bar state.
 */
package com.bralalix.newstudios.brand

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonElement
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BrandFilterResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.AppBarLayoutEventHelper
import com.ns.module.common.views.AppBarStateListener
import com.ns.module.common.views.AppBarStateListener.AppBarState
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.databinding.ActivityBrandBinding
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import app.route.ActionRouter
import app.route.VideoDetailLauncher
import app.status.StatusBus
import app.status.SubscribeState
import me.galterix.utils.async.resolver.DirectResolver

/**
 * 品牌墙入口页
 */
@Route(path = "/app/brand/list")
class BrandActivity : ProgressBaseActivity(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: ActivityBrandBinding

    private lateinit var viewModel: BrandViewModel

    /**
     * Stays null until the first non-empty refresh, and is replaced by a new instance on every
     * non-empty refresh.
     */
    private var adapter: BrandAdapter? = null
    /**
     * Single backing list shared by the adapter (via setData), the load-more append, the bookmark
     * observer and findBeanPosition, so positions in it are adapter positions.
     */
    private val items: MutableList<AdapterData<*>> = mutableListOf()
    private lateinit var eventHelper: AppBarLayoutEventHelper

    private lateinit var brandFilterLifecycle: BrandFilterLifecycle

    /**
     * Pixel height of the expanded header, computed once in onCreate; contentHeight is the screen
     * height left below it.
     */
    private var expandedHeight: Int = 0
    private var contentHeight: Int = 0
    /**
     * Current top margin wanted for stateLayout; starts at expandedHeight and becomes 0 while the
     * app bar is collapsed.
     */
    private var stateTopMargin: Int = 0

    /**
     * Main-thread handler used only to post refreshTask with a delay.
     */
    private val handler3: Handler by lazy {
        Handler(android.os.Looper.getMainLooper())
    }

    /**
     * Applies stateTopMargin to stateLayout. It runs directly on app bar state changes and again 2
     * seconds after each refresh result.
     */
    private val refreshTask: Runnable by lazy {
        Runnable {
            val lp = binding.stateLayout.layoutParams as CoordinatorLayout.LayoutParams
            lp.topMargin = stateTopMargin
            binding.stateLayout.layoutParams = lp
        }
    }

    private var appBarState: AppBarState = AppBarState.EXPANDED

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun shouldUseDarkTheme(): Boolean = true

    /**
     * Retries with the filters currently selected; loadingState is set first so the loading view
     * shows before the request starts.
     */
    override fun onErrorViewClicked() {
        viewModel.loadingState.value = true
        val order = brandFilterLifecycle.selectedOrderValue
        val catId = brandFilterLifecycle.selectedCateId
        viewModel.refresh(BrandQuery(order, catId))
    }

    override fun setStatusBarTheme(isDark: Boolean) {
        super.setStatusBarTheme(isDark)
        // Runs after super so the toolbar colour overrides whatever the base theme set.
        ui.setStatusBarColor(ContextCompat.getColor(this, R.color.colorToolbar))
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    /**
     * Left empty because pull-to-refresh is disabled in onCreate; reloads come from the initial
     * load, filter changes and error retry.
     */
    override fun onRefresh() {
    }

    /**
     * Load-more is offered only while the view model reports more pages.
     */
    override fun canContentLoadMore(): Boolean = viewModel.hasMore()

    override fun isDataValidSinceLastCalled(): Boolean = viewModel.isDataValidSinceLastCalled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrandBinding.inflate(LayoutInflater.from(this))
        viewModel = ViewModelProvider(this).get(BrandViewModel::class.java)
        setContentView(binding.root)
        ui.bindView(true)
        titleText.setText("品牌墙")

        // Example: at density 3 with a 72 px status bar, expandedHeight = 777 + 60 + 72 = 909 px,
        // and on a 2400 px screen contentHeight = 1491 px.
        val statusBarHeight = StatusBarHeightHelper.getInstance().getStatusBarHeight(this)
        expandedHeight =
            DensityUtil2.dip2px(this, 259f) + DensityUtil2.dip2px(this, 20f) + statusBarHeight
        contentHeight = CommonUtils.getScreenHeight() - expandedHeight
        stateTopMargin = expandedHeight

        // Opening either filter collapses the app bar with animation, and a new order/category
        // pair triggers a fresh query.
        brandFilterLifecycle = BrandFilterLifecycle(
            binding = binding,
            onShowOrder = { binding.brandAppbar.setExpanded(false, true) },
            onShowCate = { binding.brandAppbar.setExpanded(false, true) },
            callback = { order, cate ->
                viewModel.refresh(BrandQuery(order, cate))
            },
        )
        // Added here and removed on destroy through the disposable, so the lifecycle observer does
        // not outlive this activity.
        lifecycle.addObserver(brandFilterLifecycle)
        destroyDisposableList.add(
            Disposables.onDispose { lifecycle.removeObserver(brandFilterLifecycle) }
        )

        // Disables pull-to-refresh; only the load-more listener below stays active.
        binding.refreshLayout.setEnabled(false)
        eventHelper = AppBarLayoutEventHelper.get(this)
        eventHelper.init(binding.brandAppbar)

        binding.brandList.setOnClickListener {
            startActivity(android.content.Intent(this, BrandListActivity::class.java))
        }

        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)

        // First load. Its result reaches the screen through refreshData once bindObservers has
        // registered in onResume.
        viewModel.refresh()

        // observeForever has no lifecycle owner, so the matching removeObserver is queued for
        // destroy.
        StatusBus.getSubscribeLiveData().observeForever(bookmarkObserver)
        destroyDisposableList.add(
            Disposables.onDispose {
                StatusBus.getSubscribeLiveData().removeObserver(bookmarkObserver)
            }
        )

        // Centres the cover horizontally: a 1440 px wide drawable on a 1080 px screen gives (1440
        // - 1080) / 2 = 180 px of scroll.
        val scrollOffSet = (binding.cover.drawable.intrinsicWidth - DensityUtil2.getScreenWidth(this)) / 2
        if (scrollOffSet != 0) {
            binding.cover.scrollX = scrollOffSet
        }
    }

    /**
     * Observers are re-added on every resume, so each set must be removed on pause through
     * pauseDisposableList to avoid duplicates.
     */
    override fun onResume() {
        super.onResume()
        bindObservers()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindObservers() {
        // Maps collapsed to 0 and expanded to expandedHeight; any other state keeps the current
        // margin. Returning early when the target is unchanged avoids rewriting layout params on
        // every offset callback.
        val appBarListener = object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState) {
                val target = when (state) {
                    AppBarState.COLLAPSED -> 0
                    AppBarState.EXPANDED -> expandedHeight
                    else -> stateTopMargin
                }
                if (target == stateTopMargin) return
                stateTopMargin = target
                refreshTask.run()
            }
        }
        binding.brandAppbar.addOnOffsetChangedListener(appBarListener)
        pauseDisposableList.add(
            Disposables.onDispose {
                binding.brandAppbar.removeOnOffsetChangedListener(appBarListener)
            }
        )

        val loadingObserver = Observer<Boolean> { loading ->
            handleLoadingState(loading)
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposableList.add(
            Disposables.onDispose {
                viewModel.loadingState.removeObserver(loadingObserver)
            }
        )

        // A null message falls back to a generic server-error text.
        val errorObserver = Observer<String?> { message ->
            showToast(message ?: "服务器异常")
        }
        viewModel.errorMsg.observeForever(errorObserver)
        pauseDisposableList.add(
            Disposables.onDispose {
                viewModel.errorMsg.removeObserver(errorObserver)
            }
        )

        val emptyObserver = Observer<Boolean> { empty ->
            setEmptyVisible(empty)
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposableList.add(
            Disposables.onDispose {
                viewModel.emptyState.removeObserver(emptyObserver)
            }
        )

        val errorStateObserver = Observer<Boolean> { errorState ->
            setErrorVisible(errorState, null)
        }
        viewModel.errorState.observeForever(errorStateObserver)
        pauseDisposableList.add(
            Disposables.onDispose {
                viewModel.errorState.removeObserver(errorStateObserver)
            }
        )

        // Handles a full reload: updates the app bar helper, applies the filter header once, then
        // either clears the list and shows the empty state or installs a new adapter.
        val refreshObserver = Observer<BrandFilterData> { data ->
            data ?: return@Observer
            val list = data.items
            val filterResult = data.filterResult
            // With 4 or more rows, the helper is updated after layout via post, so it measures the
            // list against contentHeight.
            if ((list?.size ?: 0) > 3) {
                view.post {
                    eventHelper.updateEventStatus(binding.recyclerView, contentHeight)
                }
            }
            applyFilterResult(filterResult)
            val brandList = list.orEmpty()
            if (brandList.isEmpty()) {
                adapter?.let {
                    items.clear()
                    it.notifyDataSetChanged()
                }
                viewModel.emptyState.setValue(true)
            } else {
                // A fresh adapter is built for each non-empty result, which also resets the scroll
                // position; its listener holds this activity.
                val adapter = BrandAdapter()
                adapter.setOnItemClickListener(ItemClickListener(this))
                items.clear()
                items.addAll(brandList)
                adapter.setData(items)
                binding.recyclerView.setAdapter(adapter)
                this.adapter = adapter
            }
            // Re-applies the state layout margin 2 seconds after the result, whichever branch ran.
            handler3.postDelayed(refreshTask, 2000)
        }
        viewModel.refreshData.observeForever(refreshObserver)
        pauseDisposableList.add(
            Disposables.onDispose {
                viewModel.refreshData.removeObserver(refreshObserver)
            }
        )

        // Appends at the old end: with 20 rows and 10 new, the insert notification is for
        // positions 20 to 29. If no adapter exists yet, the rows are stored but nothing is
        // notified.
        val loadMoreObserver = Observer<List<AdapterData<*>>?> { list ->
            if (!list.isNullOrEmpty()) {
                val startPosition = items.size
                items.addAll(list)
                adapter?.notifyItemRangeInserted(startPosition, list.size)
            }
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposableList.add(
            Disposables.onDispose {
                viewModel.loadMoreData.removeObserver(loadMoreObserver)
            }
        )
    }

    /**
     * When loading ends, the list's load-more footer is also cleared, not only the loading view.
     */
    private fun handleLoadingState(loading: Boolean) {
        val recyclerView: LoadMoreRecyclerView = binding.recyclerView
        if (loading) {
            setLoadingVisible(true)
        } else {
            recyclerView.setLoadingMore(false)
            setLoadingVisible(false)
        }
    }

    /**
     * Runs only for the first non-null filter result, guarded by the dirty flag. Both filter bars
     * get the names of the entries marked is_default, which may be null if none is marked.
     */
    private fun applyFilterResult(filterResult: BrandFilterResult?) {
        filterResult ?: return
        if (!brandFilterLifecycle.dirty) {
            brandFilterLifecycle.dirty = true
            val orderName = filterResult.order?.firstOrNull { it.is_default }?.name
            val categoryName = filterResult.brand_category?.firstOrNull { it.is_default }?.name
            binding.brandFilterOrder.setText(orderName)
            binding.brandFilterCate.setText(categoryName)
            binding.brandFilterOrder2.setText(orderName)
            binding.brandFilterCate2.setText(categoryName)

            brandFilterLifecycle.bind(filterResult)
            binding.brandFilterContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Walks the visible rows and copies a changed subscribe status from StatusBus into the
     * matching bean. The scan ends at the first row that is out of range, is not a BookmarkBean,
     * or lacks an id or status.
     */
    private val bookmarkObserver = Observer<SubscribeState> { bean ->
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        var i = first
        while (i <= last) {
            if (!items.isValidIndex(i)) {
                return@Observer
            }
            val dataBean = items[i].data as? BookmarkBean ?: return@Observer
            val id = dataBean.id ?: return@Observer
            val state = dataBean.subscribe_status ?: return@Observer
            if (StatusBus.isSubscribeChanged(id, state, bean)) {
                dataBean.subscribe_status = bean.status
                adapter?.notifyItemChanged(i)
            }
            i++
        }
    }

    /**
     * Optimistically marks the row as loading, then toggles. Status 0 means unsubscribed, so b is
     * true and success sets 1; any other status sends b false and success sets 0. A null id is
     * sent as -1.
     */
    private fun subscribeFromClick(
        bean: BookmarkBean,
    ) {
        val position = findBeanPosition(bean)
        if (position == -1) return
        val subscribeStatus = bean.subscribe_status
        val b = subscribeStatus == 0
        bean.isSubscribeLoading = true
        adapter?.notifyItemChanged(position)
        BookmarkManager.toggleBookmark(bean.id ?: -1L, b, null)
            .then(object : DirectResolver<MagicApiResponse<JsonElement>, Void?> {
                // Skipped if the activity is finishing or the bean is no longer in items. The row
                // notified is the position captured before the request.
                override fun resolve(value: MagicApiResponse<JsonElement>): Void? {
                    if (isFinishing) return null
                    if (value.isSuccess) {
                        if (findBeanPosition(bean) == -1) return null
                        bean.isSubscribeLoading = false
                        bean.subscribe_status = if (b) 1 else 0
                        adapter?.notifyItemChanged(position)
                    } else {
                        if (findBeanPosition(bean) == -1) return null
                        bean.isSubscribeLoading = false
                        adapter?.notifyItemChanged(position)
                        showToast(value.message)
                    }
                    return null
                }

                // On failure the loading flag is cleared and the message from HttpErrors is shown
                // as a toast, with the same finishing and presence checks as resolve.
                override fun reject(e: Exception): Void? {
                    if (isFinishing) return null
                    if (findBeanPosition(bean) == -1) return null
                    bean.isSubscribeLoading = false
                    adapter?.notifyItemChanged(position)
                    val msg = HttpErrors.getErrorMessage(e)
                    showToast(msg)
                    return null
                }
            })
    }

    /**
     * Linear search by id rather than identity; returns the first match, or -1 if none.
     */
    private fun findBeanPosition(bean: BookmarkBean): Int {
        var index = 0
        items.forEach {
            val dataBean = it.data as? BookmarkBean
            if (dataBean?.id == bean.id) return index
            index++
        }
        return -1
    }

    /**
     * Routes row callbacks: subscribe clicks go back to the activity, bookmark clicks open brand
     * detail only when an id exists, and video clicks open detail with the id as given.
     */
    private class ItemClickListener(
        private val activity: BrandActivity,
    ) : DefaultHolderItemClickListener() {

        override fun onBrandSubscribeClick(bean: BookmarkBean?) {
            if (bean != null) {
                activity.subscribeFromClick(bean)
            }
        }

        override fun onBookmarkClick(pos: Int, bean: BookmarkBean?) {
            val id = bean?.id ?: return
            ActionRouter.openBrandDetail(id)
        }

        override fun onVideoItemClick(pos: Int, bean: VideoCardBean?) {
            VideoDetailLauncher.openVideoDetail(videoId = bean?.id)
        }
    }
}
