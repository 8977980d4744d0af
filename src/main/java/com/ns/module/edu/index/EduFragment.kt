/*
 * Runs the education home tab as a pull-to-refresh, two-column grid fed by EduViewModel.
 * onViewCreated sets up the refresh layout, span rules and adapter, then starts the first refresh;
 * each onResume registers forever-observers whose removals are queued in pauseDisposables. Refresh
 * results replace the contents of the shared bindData list and load-more results are appended to
 * it. After each refresh that delivers data, refreshData is set so that consumers reached through
 * CardProvider can react. Item clicks add tracking parameters to the item's link and open the
 * result as a deep link.
 */
package com.ns.module.edu.index

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.HomeTabFragment
import com.ns.module.common.utils.DeepLinkUtils as SchemeUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.StatusBarHeightHelper
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.ns.module.edu.EduAdapter
import com.ns.module.edu.EduResources
import com.ns.module.edu.bean.http.EduBannerBean
import com.ns.module.edu.bean.http.EduCardBean
import com.ns.module.edu.bean.http.EduFunctionBean
import com.ns.module.edu.databinding.FragmentEduBinding
import com.ns.module.edu.holder.IEduListener
import com.ns.module.edu.statis.EduStatistics
import com.dorrono.libs.disposable.Disposables
import edu.TitleItemBean

class EduFragment : HomeTabFragment(), MagicRefreshLayout.OnLoadingListener,
        LoadMoreRecyclerView.OnCheckMoreContentListener,
        IEduListener.OnBannerListener,
        IEduListener.OnAdBannerListener,
        IEduListener.OnFunctionListener,
        IEduListener.OnHorizontalFunctionListener,
        IEduListener.OnGridCardListener,
        IEduListener.OnTitleListener {

    private lateinit var binding: FragmentEduBinding
    private lateinit var viewModel: EduViewModel

    private lateinit var homeAdapter: EduAdapter
    private lateinit var cardLogLifecycle: EduCardLogLifecycle

    /**
     * The list is mutated in place and never reassigned. The same instance is passed to the
     * adapter and returned by CardProvider.
     */
    private val bindData = mutableListOf<AdapterData<*>>()
    /**
     * Set to true only after a refresh that delivers non-null data; it is exposed to card logging
     * through CardProvider.getRefreshData.
     */
    private val refreshData = MutableLiveData<Boolean>()

    private val cardProvider: CardProvider by lazy {
        CardProvider(this)
    }

    private fun removeCardLogObserver(lifecycle: Lifecycle) {
        lifecycle.removeObserver(cardLogLifecycle)
    }

    /**
     * Runs on every onResume. observeForever is not bound to a lifecycle, so each observer gets a
     * matching removal in pauseDisposables; without it every resume would stack another set of
     * observers.
     */
    private fun observeViewModel() {
        val loadingObserver = Observer<Boolean> { isLoading ->
            with(binding.refreshLayout) {
                if (isLoading) {
                    setLoadingVisible(true)
                } else {
                    setLoadingVisible(false)
                    // When loading turns false, the pull or load-more indicator is also stopped,
                    // not just hidden.
                    stopLoadingOrRefresh()
                }
            }
        }

        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose { removeLoadingObserver(loadingObserver) })

        // An error hides the list. It becomes visible again only when refreshObserver next
        // receives a value.
        val errorObserver = Observer<Boolean> { isError ->
            showErrorState(isError, null)
            if (isError) {
                binding.refreshLayout.visibility = View.GONE
            }
        }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.onDispose { removeErrorObserver(errorObserver) })

        val emptyObserver = Observer<Boolean> { isEmpty ->
            setEmptyVisibility(isEmpty)
            if (isEmpty) {
                binding.refreshLayout.visibility = View.GONE
            }
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.onDispose { removeEmptyObserver(emptyObserver) })

        val refreshObserver = Observer<List<AdapterData<*>>?> { data ->
            binding.refreshLayout.visibility = View.VISIBLE
            // A null adapter marks the first delivery. The adapter is attached only after bindData
            // is filled, so the first layout already has the rows.
            if (binding.recyclerView.adapter == null) {
                // 第一次加载
                data?.let {
                    bindData.addAll(it)
                }
                binding.recyclerView.adapter = homeAdapter
            } else {
                // 刷新
                data?.let {
                    // The list is emptied and refilled in place rather than replaced, so the
                    // adapter and CardProvider keep the same instance. A null refresh leaves the
                    // old rows untouched.
                    bindData.clear()
                    homeAdapter.notifyDataSetChanged()
                    bindData.addAll(it)
                    homeAdapter.notifyDataSetChanged()
                }
            }
            // A null result neither changes bindData nor signals refreshData.
            if (data != null) {
                refreshData.setValue(true)
            }
        }
        viewModel.refreshData.observeForever(refreshObserver)
        pauseDisposables.add(Disposables.onDispose { removeRefreshObserver(refreshObserver) })

        val loadMoreObserver = Observer<List<AdapterData<*>>?> { data ->
            if (data != null && data.isNotEmpty()) {
                // For example, with 10 rows and 4 new ones, the call is
                // notifyItemRangeInserted(10, 4), covering positions 10 to 13. Null or empty pages
                // are ignored.
                val oldSize = bindData.size
                bindData.addAll(data)
                homeAdapter.notifyItemRangeInserted(oldSize, data.size)
            }
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposables.add(Disposables.onDispose { removeLoadMoreObserver(loadMoreObserver) })
    }

    private fun removeLoadingObserver(observer: Observer<Boolean>) {
        viewModel.loadingState.removeObserver(observer)
    }

    private fun removeErrorObserver(observer: Observer<Boolean>) {
        viewModel.errorState.removeObserver(observer)
    }

    private fun removeEmptyObserver(observer: Observer<Boolean>) {
        viewModel.emptyState.removeObserver(observer)
    }

    private fun removeRefreshObserver(observer: Observer<List<AdapterData<*>>?>) {
        viewModel.refreshData.removeObserver(observer)
    }

    private fun removeLoadMoreObserver(observer: Observer<List<AdapterData<*>>?>) {
        viewModel.loadMoreData.removeObserver(observer)
    }

    override fun onErrorRetry() {
        // The loading state is raised before refreshing so the indicator shows during the retry.
        viewModel.loadingState.value = true
        viewModel.refresh()
    }

    override fun reportPageView() {
        super.reportPageView()
        EduStatistics.trackPageShow()
    }

    override fun onAdBannerItemClick(position: Int, item: EduBannerBean?) {
        val link = StatisticsManager.replaceNestedUrlParams(item?.link,
            mutableMapOf("from" to "homePage"))
        // If the rewritten link comes back null, the click does nothing.
        if (link != null) {
            SchemeUtil.openScheme(activity, link)
        }
    }

    override fun onBannerItemClick(position: Int, item: EduBannerBean?) {
        val link = StatisticsManager.replaceNestedUrlParams(item?.link,
            mutableMapOf("utm_medium" to "homeBanner", "utm_source" to "eduApp", "index" to position.toString()))
        if (link != null) {
            SchemeUtil.openScheme(activity, link)
        }
    }

    override fun onCardItemClick(cardBean: EduCardBean?) {
        // utm_campaign may be null when the card has no section. A missing section index becomes
        // an empty string.
        val link = StatisticsManager.replaceNestedUrlParams(cardBean?.link, mutableMapOf(
            "utm_source" to "eduApp",
            "utm_medium" to "homeShowcase",
            "utm_campaign" to cardBean?.sectionBean?.title,
            "from" to "eduIndex",
            "index" to (cardBean?.sectionBean?.index?.toString() ?: "")
        ))
        if (link != null) {
            SchemeUtil.openScheme(activity, link)
        }
    }

    /**
     * The refresh layout asks this before starting load-more, so paging stops once the view model
     * reports no more pages.
     */
    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding is inflated in onCreate and handed to setContentView, so it exists before
        // onViewCreated runs.
        binding = FragmentEduBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[EduViewModel::class.java]

        setContentView(binding.root)

        setPageName("竖屏")

        // It is created here, but it is attached to the view lifecycle only in onViewCreated.
        cardLogLifecycle = EduCardLogLifecycle(cardProvider)
    }

    override fun onFunctionItemClick(position: Int, functionBean: EduFunctionBean?) {
        val link = StatisticsManager.replaceNestedUrlParams(functionBean?.link,
            mutableMapOf("from" to "blackCard", "index" to position.toString()))
        if (link != null) {
            SchemeUtil.openScheme(activity, link)
        }
    }

    /**
     * Unlike onFunctionItemClick, this uses the adapter position as index and adds the section
     * title as the campaign.
     */
    override fun onHorizontalFunctionItemClick(position: Int, functionBean: EduFunctionBean?) {
        val link = StatisticsManager.replaceNestedUrlParams(functionBean?.link, mutableMapOf(
            "utm_source" to "eduApp",
            "utm_medium" to "homeShowcase",
            "utm_campaign" to functionBean?.sectionBean?.title,
            "from" to "eduIndex",
            "index" to position.toString()
        ))
        if (link != null) {
            SchemeUtil.openScheme(activity, link)
        }
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    /**
     * The link comes from the title's "more" entry, and position is fixed to "more" instead of a
     * number.
     */
    override fun onTitleItemClick(titleItemBean: TitleItemBean?) {
        val link = StatisticsManager.replaceNestedUrlParams(titleItemBean?.moreBean?.link, mutableMapOf(
            "utm_source" to "eduApp",
            "utm_medium" to "homeShowcase",
            "utm_campaign" to titleItemBean?.title,
            "from" to "eduIndex",
            "position" to "more"
        ))
        if (link != null) {
            SchemeUtil.openScheme(activity, link)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.refreshLayout) {
            // The spinner's end point is a dimension plus the status bar height. For example, 40px
            // + 63px puts it at 103px, below the status bar.
            setProgressViewEndTarget(false,
                resources.getDimensionPixelSize(EduResources.DimenRes.refresh_progress_top_offset) +
                StatusBarHeightHelper.getInstance().getStatusBarHeight(context))

            setColorSchemeResources(
                EduResources.ColorRes2.refresh_loading_color,
                EduResources.ColorRes2.refresh_loading_color,
                EduResources.ColorRes2.refresh_loading_color
            )

            // A grid with two spans per row. A row item takes either span 1 (half width) or span 2
            // (full width).
            val layoutManager = LayoutManagerWithCompletedV2(context, 2)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The last position always fills the row. With 9 items, position 8 gets span 2
                    // whatever its view type.
                    if (position == layoutManager.itemCount - 1) {
                        return 2
                    }

                    // 这些类型占满整行
                    return when (homeAdapter.getItemViewType(position)) {
                        // Items of view types 1, 2, 4, 5 and 6 take the whole row. Any other type
                        // takes one span, so two such items sit side by side.
                        1, 2, 4, 5, 6 -> 2
                        else -> 1
                    }
                }
            }
            setLayoutManager(layoutManager)

            binding.refreshLayout.setOnCheckMoreContentListener(this@EduFragment)
            binding.refreshLayout.setOnLoadingListener(this@EduFragment)
        }

        binding.recyclerView.addItemDecoration(EduIndexDecoration(context))

        // The span lookup above reads homeAdapter only when layout runs. Layout follows attaching
        // the adapter in refreshObserver, which happens after this assignment.
        homeAdapter = EduAdapter().also {
            it.setData(bindData)
            it.setBannerListener(this)
            it.setAdBannerListener(this)
            it.setFunctionListener(this)
            it.setHorizontalFunctionListener(this)
            it.setGridCardListener(this)
            it.setTitleListener(this)
        }

        // The first load is started here, before onResume registers observers. LiveData hands its
        // latest value to a new observer, so results that arrive early are still delivered.
        viewModel.loadingState.value = true
        viewModel.refresh()

        // The card-log observer follows the view lifecycle, not the fragment's. Its removal is
        // queued in viewDisposables so it ends with the view.
        viewLifecycleOwner.lifecycle.apply {
            addObserver(cardLogLifecycle)
            viewDisposables.add(Disposables.onDispose { removeCardLogObserver(this) })
        }
    }

    /**
     * Gives EduCardLogLifecycle access to the fragment's shared rows, recycler view, view
     * lifecycle owner and refresh signal. getFrom returns a fixed label. getLifecycleOwner reads
     * viewLifecycleOwner, so it should be called only while the view exists.
     */
    private class CardProvider(private val fragment: EduFragment) : IEduCardRecyclerViewProvider {

        override fun getAdapterBindData(): MutableList<AdapterData<*>> {
            return fragment.bindData
        }

        override fun getFrom(): String {
            return "首页"
        }

        override fun getLifecycleOwner(): LifecycleOwner {
            return fragment.viewLifecycleOwner
        }

        override fun getRecyclerView(): RecyclerView {
            return fragment.binding.recyclerView
        }

        override fun getRefreshData(): MutableLiveData<Boolean> {
            return fragment.refreshData
        }

    }

}
