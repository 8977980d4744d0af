/*
 * An article-search filter bar with two drop-down panels, a sort list and a pro-search list, each
 * shown in its own RecyclerView through a SearchFilterAdapter that calls back into this view as
 * its FilterClickHandler. Data arrives through SearchArticleFilterViewModel LiveData observers
 * that setViewModel registers, so setViewModel must run before any reset, panel toggle or confirm
 * that touches viewModel. Choices are mirrored into the shared SearchFilterStore object.
 * Confirming pro search fetches results from SearchFilterRepository as a flow collected by
 * ProSearchResultCollector. The listener gates most clicks through its onBefore callbacks and
 * receives the outcomes.
 */
package com.bralalix.newstudios.search.filter

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.CacheManager2
import com.ns.module.common.views.SimpleProgressDialog
import com.bralalix.newstudios.databinding.SearchArticleFilterLayoutBinding
import com.bralalix.newstudios.search.filter.adapter.SearchFilterAdapter
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler
import com.bralalix.newstudios.search.filter.viewmodel.SearchArticleFilterViewModel
import app.publish.stats.SearchStatistics
import searchfilter.SearchFilterData
import searchfilter.SearchFilterRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class SearchArticleFilterView : FrameLayout, FilterClickHandler {

    /**
     * Internal so that ProSearchResultCollector can close the pro-search panel directly.
     */
    internal val binding: SearchArticleFilterLayoutBinding

    /**
     * Backing list handed to sortAdapter; it is rebuilt on every filterItemsLiveData update, and
     * updateSortSelection changes the selected flag of its items in place.
     */
    private val sortItems = ArrayList<AdapterData<*>>()
    private lateinit var sortAdapter: SearchFilterAdapter

    /**
     * Backing list for filterAdapter; onProSearchSelectedClick inserts or replaces child rows by
     * position, so list indexes must stay equal to adapter positions.
     */
    private val proSearchItems = ArrayList<AdapterData<*>>()
    private lateinit var filterAdapter: SearchFilterAdapter

    /**
     * Assigned only in setViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: SearchArticleFilterViewModel
    private var progressDialog: SimpleProgressDialog? = null

    var listener: SearchArticleFilterResultListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = SearchArticleFilterLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // The owner is found by walking the context chain; if none is found, the binding is left
        // without a lifecycle owner.
        findLifecycleOwner(this@SearchArticleFilterView)?.let { owner ->
            binding.lifecycleOwner = owner
        }
        // On this first call no checked-change listener is attached yet, so unchecking the switch
        // does not reach onAllowDownloadCheckedChange.
        resetViews()
        binding.clickHandler = this

        // The flag defaults to true, so the marker shows until onAllowDownloadCheckedChange stores
        // false.
        binding.filterSwitchAllDownloadableNew.visibility =
                if (CacheManager2.getInstance()
                        .getBoolean("show_new_sigh",true)) View.VISIBLE else View.GONE
        binding.filterProSearchBubble.visibility =
                if (CacheManager2.getInstance()
                        .getBoolean("show_new_bubble",true)) View.VISIBLE else View.GONE
        // The bubble flag is cleared right after it is read, so the bubble shows only on a
        // construction where the flag was still true.
        CacheManager2.getInstance().putBoolean("show_new_bubble",false)
        initSortRecycler()
        initFilterRecycler()
    }

    /**
     * Creates the dialog on first use and reuses the same instance afterwards.
     */
    private fun showProgressDialog(): SimpleProgressDialog {
        if (progressDialog == null) {
            progressDialog = SimpleProgressDialog(context)
        }
        progressDialog?.show()
        return progressDialog as SimpleProgressDialog
    }

    /**
     * Does nothing when the dialog was never created, e.g. when the request finished before the
     * 1000 ms delayed show ran.
     */
    private fun dismissProgressDialog() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    private fun toggleSortContainer(v: View) {
        if (binding.filterSortContainer.visibility == VISIBLE) {
            onSortContainerDismiss(v)
        } else {
            onSortContainerShow(v)
        }
    }

    /**
     * Rows whose typeText is "category_child" or "creator_location_child" get view type 103, all
     * others 102; 103 is also the type onProSearchSelectedClick uses for the child rows it adds.
     */
    private fun buildProSearchItems(groupItems: List<SearchFilterData>): List<AdapterData<*>> {
        return groupItems.map {
            if (it.typeText == "category_child"
                || it.typeText == "creator_location_child"
            ) {
                AdapterData(103, it)
            } else {
                AdapterData(102, it)
            }
        }
    }

    /**
     * Every sort option gets view type 101, which updateSortSelection checks before casting.
     */
    private fun buildSortItems(filterItems: List<SearchFilterItemData?>): List<AdapterData<*>> {
        return filterItems.map {
            AdapterData(101, it)
        }
    }

    // 观察专业筛选列表数据
    private fun observeProSearchItems() {
        // The pro-search list is filled only when a lifecycle owner is found.
        findLifecycleOwner(this)?.let { owner ->
            viewModel.groupsLiveData.observe(owner, Observer {
                updateProSearchItems(it)
            })
        }
    }

    /**
     * Replaces the whole list and redraws every row, discarding child rows added by
     * onProSearchSelectedClick.
     */
    private fun updateProSearchItems(items: List<SearchFilterData>?) {
        proSearchItems.clear()
        proSearchItems.addAll(buildProSearchItems(items!!))
        filterAdapter.setData(proSearchItems)
        filterAdapter.notifyDataSetChanged()
    }

    // 观察 ViewModel 数据变化
    private fun observeViewModel() {
        findLifecycleOwner(this)?.let { owner ->
            viewModel.filterItemsLiveData.observe(owner, Observer {
                updateSortItems(it)
            })
        }

        findLifecycleOwner(this)?.let { owner ->
            viewModel.selectedItemLiveData.observe(owner, Observer {
                updateSortSelection(it)
            })
        }

        findLifecycleOwner(this)?.let { owner ->
            viewModel.selectedFiltersLiveData.observe(owner, Observer {
                saveFilterParams(it)
            })
        }

        findLifecycleOwner(this)?.let { owner ->
            viewModel.errorLiveData.observe(owner, Observer {
                showToast(it)
            })
        }
    }

    /**
     * Each item flagged isDefaultFlag writes its value2 and name2 into the store and becomes the
     * selected item; if two are flagged, the later one overwrites the first.
     */
    private fun updateSortItems(items: List<SearchFilterItemData>?) {
        if (items != null) {
            for (item in items.filter { it.isDefaultFlag }) {
                SearchFilterStore.sortDefaultValue = item.value2
                SearchFilterStore.sortDefaultName = item.name2
                viewModel.setSelectedItem(item)
            }
        }
        sortItems.clear()
        sortItems.addAll(buildSortItems(items!!))
        sortAdapter.setData(sortItems)
        sortAdapter.notifyDataSetChanged()
    }

    /**
     * Matching is by value2, so exactly the options sharing the selected value2 end up marked; the
     * flag changes on the shared data objects.
     */
    private fun updateSortSelection(selected: SearchFilterItemData) {
        sortItems.forEach {
            if (it.type == 101) {
                val itemData = it.data as SearchFilterItemData
                itemData.selected = itemData.value2 == selected.value2
            }
        }
    }

    /**
     * Replaces, not merges, the confirmed result with the latest selected filters.
     */
    private fun saveFilterParams(filterParams: HashMap<String, SearchFilterItemData>) {
        SearchFilterStore.confirmProSearchResult.clear()
        SearchFilterStore.confirmProSearchResult.putAll(filterParams)
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs on the main dispatcher in its own scope; a MagicException is first offered to
     * ApiErrorHandler with the pro-search label and described filters, and a toast is shown only
     * when the handler returns false, while other throwables always get the toast. Any throwable
     * raised while reporting is discarded.
     */
    private fun showError(throwable: Throwable) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (throwable is MagicException) {
                    if (!ApiErrorHandler.handleErrorDetailed(
                            throwable,
                            context as FragmentActivity,
                            true,
                            null,
                            "专业搜索",
                            SearchStatistics.describeFilters(SearchFilterStore.proSearchResult)
                        )
                    ) {
                        Toast.makeText(context, HttpErrors.getErrorMessage(throwable), Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(context, HttpErrors.getErrorMessage(throwable), Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * The cast must come before itemAnimator is set to null, because casting null to
     * SimpleItemAnimator would throw; with no animator, child rows inserted or replaced later
     * appear without animation.
     */
    private fun initFilterRecycler() {
        filterAdapter = SearchFilterAdapter()
        filterAdapter.setFilterClickHandler(this)
        with(binding.filterProSearchRecycleView) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = filterAdapter
        }
    }

    /**
     * Unlike the pro-search list, this recycler keeps its default animator with only change
     * animations turned off.
     */
    private fun initSortRecycler() {
        sortAdapter = SearchFilterAdapter()
        sortAdapter.setFilterClickHandler(this)
        with(binding.filterSortRecycleView) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }
    }

    /**
     * Returns the first row whose group typeText equals key, or -1. With a null key, any row whose
     * data is not a SearchFilterData or whose typeText is null also matches, because the safe cast
     * yields null.
     */
    private fun findProSearchIndex(key: String?): Int {
        for ((index, item) in proSearchItems.withIndex()) {
            if ((item.data as? SearchFilterData)?.typeText == key) {
                return index
            }
        }
        return -1
    }

    // 沿 ContextWrapper 链查找 LifecycleOwner
    private fun findLifecycleOwner(view: View): LifecycleOwner? {
        // Walks baseContext links, e.g. a ContextThemeWrapper around an activity, and returns null
        // once the chain reaches a context that is not a ContextWrapper.
        var context = view.context
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * The field must be set before the observers are registered, because they read viewModel;
     * binding.viewModel feeds the layout expressions.
     */
    fun setViewModel(viewModel: SearchArticleFilterViewModel) {
        binding.viewModel = viewModel
        this.viewModel = viewModel
        observeViewModel()
        observeProSearchItems()
    }

    /**
     * Setting the listener again replaces the previous one, and on later calls the existing
     * listener sees the uncheck before being replaced.
     */
    fun resetViews() {
        binding.userInfoSwitchAllDownloadable.isChecked = false
        binding.userInfoSwitchAllDownloadable
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onAllowDownloadCheckedChange(buttonView, isChecked)
            }
        binding.filterProSearchContainer.visibility = GONE
        binding.filterProSearchTitle.isSelected = false
        binding.filterSortContainer.visibility = GONE
        binding.filterSortTitle.isSelected = false
    }

    /**
     * Clears every stored result before asking the view model to load filters again.
     */
    fun reset() {
        resetViews()
        SearchFilterStore.clearAllResults()
        viewModel.loadFilters()
    }

    /**
     * The block runs only if the listener invokes it, so with no listener nothing happens; it
     * hides the marker for good, closes both panels and then reports the checked state.
     */
    override fun onAllowDownloadCheckedChange(v: CompoundButton, checked: Boolean) {
        listener?.onBeforeAllowDownloadClick(v, checked) {
            binding.filterSwitchAllDownloadableNew.visibility = GONE
            CacheManager2.getInstance().putBoolean("show_new_sigh",false)
            onSortContainerDismiss(v)
            onProSearchContainerDismiss(v)
            listener?.onAllowDownloadResult(checked)
        }
    }

    /**
     * Gated the same way: the bubble is cleared and the panel toggled only when the listener runs
     * the block.
     */
    override fun onProSearchClick(v: View) {
        listener?.onBeforeProSearchClick {
            binding.filterProSearchBubble.visibility = GONE
            CacheManager2.getInstance().putBoolean("show_new_bubble",false)
            if (binding.filterProSearchContainer.visibility == VISIBLE) {
                onProSearchContainerDismiss(v)
            } else {
                onProSearchContainerShow(v)
            }
        }
    }

    /**
     * Every close, including the one triggered when the sort panel opens, also calls
     * resetFilters(false) on the view model.
     */
    override fun onProSearchContainerDismiss(v: View) {
        binding.filterProSearchContainer.visibility = GONE
        binding.filterProSearchTitle.isSelected = false
        viewModel.resetFilters(false)
    }

    /**
     * Without originalConfig the panel is not opened and resetFilters(false) is called instead.
     * Opening closes the sort panel first, so only one panel is shown at a time, and the panel
     * copies this view's own visibility.
     */
    override fun onProSearchContainerShow(v: View) {
        if (SearchFilterStore.originalConfig == null) {
            viewModel.resetFilters(false)
            return
        }
        onSortContainerDismiss(v)
        binding.filterProSearchContainer.visibility = this.visibility
        binding.filterProSearchTitle.isSelected = true
    }

    /**
     * The choice is stored first, then the child row goes right after the group row whose typeText
     * equals data.type2. Example: group at index 2 gives index 3; if index 3 already holds a 103
     * row it is replaced, otherwise a child row is inserted there. A missing group gives -1 + 1 =
     * 0 and returns.
     */
    override fun onProSearchSelectedClick(data: SearchFilterItemData) {
        SearchFilterStore.putProSearchItem(data)
        val index = findProSearchIndex(data.type2) + 1

        if (index == 0 || index > proSearchItems.size) {
            return
        }

        data.child2?.let { child ->
            val selectedItem = proSearchItems.getOrNull(index)
            // When index equals the list size, getOrNull returns null and the child row is
            // appended at the end.
            when (selectedItem?.type) {
                103 -> {
                    proSearchItems[index] = AdapterData(103, child)
                    filterAdapter.notifyItemChanged(index)
                    return
                }

                else -> {
                    proSearchItems.add(index, AdapterData(103, child))
                    filterAdapter.notifyItemInserted(index)
                }
            }
        }
    }

    /**
     * Statistics are reported before the request, and the filters come from the listener. The
     * progress dialog is posted with a 1000 ms delay, so a faster response never shows it.
     */
    override fun onProSearchSelectedConfirm(v: View) {
        listener?.onStatisProSearchResult(SearchFilterStore.proSearchResult)
        val showProgressTask = Runnable { showProgressDialog() }
        val flow = SearchFilterRepository().fetchSearchResult(
            "搜索列表页",
            "article",
            listener?.getFilters(SearchFilterStore.proSearchResult)
        )
        postDelayed(showProgressTask, 1000)
        findLifecycleOwner(this@SearchArticleFilterView)?.let { lifecycleOwner ->
            lifecycleOwner.lifecycleScope.launch {
                try {
                    // Upstream errors are shown and then end the collection normally, so the
                    // collector is not called for them.
                    flow.catch {
                        // 处理错误
                        showError(it)
                    }.collect(
                        ProSearchResultCollector(this@SearchArticleFilterView)
                    )
                } finally {
                    // This runs after collection ends, whether it succeeded, an error was caught or
                    // the coroutine was cancelled. It hides a dialog already shown and cancels one
                    // still pending.
                    dismissProgressDialog()
                    removeCallbacks(showProgressTask)
                }
            }
        }
    }

    /**
     * Clears the stored pro-search selection before asking the view model to reset with true.
     */
    override fun onProSearchSelectedReset(v: View) {
        SearchFilterStore.resetProSearchResult()
        viewModel.resetFilters(true)
    }

    /**
     * Toggles only when the listener runs the block.
     */
    override fun onSortClick(v: View) {
        listener?.onBeforeSortClick {
            toggleSortContainer(v)
        }
    }

    override fun onSortContainerDismiss(v: View) {
        binding.filterSortContainer.visibility = GONE
        binding.filterSortTitle.isSelected = false
    }

    /**
     * Without originalConfig the panel is not opened and refreshSort is called instead. Opening
     * first closes the pro-search panel, which also calls resetFilters(false).
     */
    override fun onSortContainerShow(v: View) {
        if (SearchFilterStore.originalConfig == null) {
            viewModel.refreshSort()
            return
        }
        onProSearchContainerDismiss(v)
        binding.filterSortContainer.visibility = this.visibility
        binding.filterSortTitle.isSelected = true
    }

    /**
     * The selected flags are updated through the selectedItemLiveData observer, which calls
     * updateSortSelection, before the panel closes and the listener hears the choice.
     */
    override fun onSortFilterSelectClick(data: SearchFilterItemData) {
        viewModel.setSelectedItem(data)
        binding.filterSortContainer.visibility = GONE
        binding.filterSortTitle.isSelected = false
        listener?.onSortResult(data)
    }

}
