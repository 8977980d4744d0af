/*
 * A FrameLayout with two collapsible panels, a sort list and an advanced filter list, each shown
 * in a RecyclerView through a SearchFilterAdapter, with this view handling clicks for the binding
 * and both adapters. Data comes from VideoListFilterViewModel LiveData, which the observers added
 * in setViewModel copy into sortItems and filterItems. User choices are written to the shared
 * SearchFilterState object and reported to the SearchArticleFilterResultListener. Opening the
 * filter panel copies the confirmed download, VIP and enterprise flags into temp fields, and
 * confirming copies them back and fetches results through SearchFilterRepository. setViewModel
 * must run before refresh or any handler that uses viewModel, because that field is lateinit.
 */
package com.bralalix.newstudios.list.videolist.v2

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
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
import com.bralalix.newstudios.databinding.VideoListFilterLayoutBinding
import com.bralalix.newstudios.search.filter.SearchArticleFilterResultListener
import com.bralalix.newstudios.search.filter.adapter.SearchFilterAdapter
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import searchfilter.SearchFilterData
import searchfilter.SearchFilterRepository

/**
 * The layout binding and both adapters get this view as their FilterClickHandler, so header clicks
 * and row clicks all reach the overridden methods below.
 */
class VideoListFilterView : FrameLayout, FilterClickHandler {

    private val binding: VideoListFilterLayoutBinding
    private var listener: SearchArticleFilterResultListener? = null
    private lateinit var viewModel: VideoListFilterViewModel
    /**
     * Created on first use by showProgressDialog and reused after that.
     */
    private var progressDialog: SimpleProgressDialog? = null

    private lateinit var filterAdapter: SearchFilterAdapter
    /**
     * filterAdapter gets this same list through setData, so onProSearchSelectedClick edits it in
     * place and then calls a notify method for the changed position.
     */
    private val filterItems: ArrayList<AdapterData<*>> = ArrayList()
    private lateinit var sortAdapter: SearchFilterAdapter
    private val sortItems: ArrayList<AdapterData<*>> = ArrayList()

    /**
     * binding has to be assigned first, because resetPanels and both init methods read it. If no
     * LifecycleOwner is found in the context chain, the binding gets no lifecycle owner.
     */
    constructor(context: Context) : super(context) {
        binding = VideoListFilterLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        findLifecycleOwner(this)?.let { binding.lifecycleOwner = it }
        resetPanels()
        binding.clickHandler = this
        initSortRecycler()
        initFilterRecycler()
    }

    /**
     * Repeats the steps of the single-argument constructor, so any change must be made in both.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = VideoListFilterLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        findLifecycleOwner(this)?.let { binding.lifecycleOwner = it }
        resetPanels()
        binding.clickHandler = this
        initSortRecycler()
        initFilterRecycler()
    }

    /**
     * Collapses both panels and clears the selected state of their titles.
     */
    fun resetPanels() {
        binding.filterProSearchContainer.visibility = View.GONE
        binding.filterProSearchTitle.isSelected = false
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
    }

    /**
     * Clears every stored result in SearchFilterState and reloads the filter groups; throws if
     * setViewModel has not run yet.
     */
    fun refresh() {
        resetPanels()
        SearchFilterState.clearAllResults()
        viewModel.loadFilters()
    }

    /**
     * Editing starts from the last confirmed state: the confirmed category id and the three
     * committed flags are copied into the working and temp fields. Only confirm copies them back.
     */
    override fun onProSearchClick(view: View) {
        SearchFilterState.firstCateId = SearchFilterState.confirmFirstCateId
        SearchFilterState.selectDownloadTemp = SearchFilterState.selectDownload
        SearchFilterState.selectVipTemp = SearchFilterState.selectVip
        SearchFilterState.selectEnterpriseTemp = SearchFilterState.selectEnterprise

        listener?.onBeforeProSearchClick(null)
        binding.filterProSearchBubble.visibility = View.GONE
        // The cleared bubble flag is stored in CacheManager2, so the bubble stays hidden after it
        // has been tapped once.
        CacheManager2.getInstance().putBoolean("show_new_bubble", false)

        if (binding.filterProSearchContainer.visibility == View.VISIBLE) {
            onProSearchContainerDismiss(view)
        } else {
            onProSearchContainerShow(view)
        }

        // Posted so row 0, the leading row added in observeFilterList, is redrawn after the panel
        // changes visibility; any exception is only printed.
        post {
            try {
                filterAdapter.notifyItemChanged(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hiding the panel calls resetFilters with isCurrent false, which is how unconfirmed edits are
     * dropped.
     */
    override fun onProSearchContainerDismiss(view: View) {
        binding.filterProSearchContainer.visibility = View.GONE
        binding.filterProSearchTitle.isSelected = false
        viewModel.resetFilters(isCurrent = false)
    }

    /**
     * When SearchFilterState has no originalConfig, this calls resetFilters and does not open the
     * panel.
     */
    override fun onProSearchContainerShow(view: View) {
        if (SearchFilterState.originalConfig == null) {
            viewModel.resetFilters(isCurrent = false)
        } else {
            // Closes the sort panel first, so only one panel is open at a time.
            onSortContainerDismiss(view)
            binding.filterProSearchContainer.visibility = visibility
            binding.filterProSearchTitle.isSelected = true
        }
    }

    /**
     * The item is added to SearchFilterState first. Example: if the group row whose typeText
     * equals item.type2 is at index 3, the child goes at 4. If row 4 is already a 103 child row it
     * is replaced, otherwise a new row is inserted there.
     */
    override fun onProSearchSelectedClick(item: SearchFilterItemData) {
        SearchFilterState.addFilterItem(item)
        // The child row goes right after its group row
        val index = indexOfFilter(item.type2) + 1
        // A missing group gives -1 + 1 = 0 and is skipped. An index equal to filterItems.size is
        // allowed and appends the child row.
        if (index == 0 || index > filterItems.size) {
            return
        }
        item.child2?.let {
            val filtersItemData = filterItems.getOrNull(index)
            val itemViewType = filtersItemData?.type
            if (itemViewType == 103) {
                filterItems[index] = AdapterData(103, it)
                filterAdapter.notifyItemChanged(index)
            } else {
                val childItem = AdapterData(103, it)
                filterItems.add(index, childItem)
                filterAdapter.notifyItemInserted(index)
            }
        }
    }

    /**
     * Confirming commits the temp flags, builds the listener's parameters for proSearchResult and
     * adds each flag as "1" or "0".
     */
    override fun onProSearchSelectedConfirm(view: View) {
        SearchFilterState.selectDownload = SearchFilterState.selectDownloadTemp
        SearchFilterState.selectVip = SearchFilterState.selectVipTemp
        SearchFilterState.selectEnterprise = SearchFilterState.selectEnterpriseTemp
        listener?.onStatisProSearchResult(SearchFilterState.proSearchResult)
        val showTask = Runnable { showProgressLater() }
        val requestParams = mutableMapOf<String, String>()
        listener?.getFilters(SearchFilterState.proSearchResult)?.let {
            requestParams.putAll(it)
        }
        requestParams["allow_download"] = if (SearchFilterState.selectDownload) "1" else "0"
        requestParams["author_is_vip"] = if (SearchFilterState.selectVip) "1" else "0"
        requestParams["is_enterprise_article"] =
            if (SearchFilterState.selectEnterprise) "1" else "0"
        // A cate_id that is not all digits is moved out of cate_id. With "vmRecommend", only
        // system_tags=vmRecommend is set. With any other non-numeric value, for example "abc",
        // location_tag=abc is set as well. A numeric id such as "12" stays in cate_id.
        val locationId = requestParams["cate_id"]
        if (locationId != null && !TextUtils.isDigitsOnly(locationId)) {
            requestParams.remove("cate_id")
            if ("vmRecommend" != locationId) {
                requestParams["location_tag"] = locationId
            }
            requestParams["system_tags"] = "vmRecommend"
        }
        val response = SearchFilterRepository().fetchSearchResult("搜索列表页", "channel", requestParams)
        // The progress dialog shows only if the request is still running after 1000 ms;
        // removeCallbacks below cancels a pending show.
        postDelayed(showTask, 1000)
        // The flow is collected only when a LifecycleOwner is found, in that owner's
        // lifecycleScope.
        findLifecycleOwner(this)?.apply {
            lifecycleScope.launch {
                // A failed flow goes to handleError. Each emitted value stores proSearchResult in
                // the view model, closes the panel and passes the result to the listener. The
                // dialog is dismissed after either outcome.
                response.catch {
                    handleError(it)
                }.collect {
                    viewModel.setSelectedFilters(SearchFilterState.proSearchResult)
                    binding.filterProSearchContainer.visibility = View.GONE
                    binding.filterProSearchTitle.isSelected = false
                    listener?.onProSearchResult(SearchFilterState.proSearchResult)
                }
                dismissProgressDialog()
                removeCallbacks(showTask)
            }
        }
    }

    private fun showProgressDialog(): SimpleProgressDialog? {
        if (progressDialog == null) {
            progressDialog = SimpleProgressDialog(context)
        }
        return progressDialog?.apply { show() }
    }

    private fun showProgressLater() {
        showProgressDialog()
    }

    private fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Returns the index of the first row whose SearchFilterData typeText equals type2, or -1 if
     * none matches. When type2 is null, the leading row matches because its data is null.
     */
    private fun indexOfFilter(type2: String?): Int {
        filterItems.forEachIndexed { index, item ->
            val data: SearchFilterData? = item.data as? SearchFilterData
            if (data?.typeText == type2) {
                return index
            }
        }
        return -1
    }

    /**
     * A MagicException goes to ApiErrorHandler first, and a toast is shown only if the handler
     * returns false; any other throwable always shows a toast. runCatching swallows anything
     * thrown here, including a failed FragmentActivity cast of context.
     */
    private fun handleError(throwable: Throwable) {
        CoroutineScope(Dispatchers.Main).launch {
            runCatching {
                if (throwable is MagicException) {
                    if (!ApiErrorHandler.handleErrorDetailed(
                            throwable,
                            context as FragmentActivity,
                            true,
                            null,
                            "专业搜索",
                            null
                        )
                    ) {
                        Toast.makeText(
                            context,
                            HttpErrors.getErrorMessage(throwable),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    Toast.makeText(
                        context,
                        HttpErrors.getErrorMessage(throwable),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Reset clears the working category id, the pro search result and the temp flags. The
     * committed flags stay unchanged until the next confirm.
     */
    override fun onProSearchSelectedReset(view: View) {
        SearchFilterState.firstCateId = ""
        SearchFilterState.clearProSearchResult()
        viewModel.resetFilters(isCurrent = true)
        SearchFilterState.selectDownloadTemp = false
        SearchFilterState.selectVipTemp = false
        SearchFilterState.selectEnterpriseTemp = false
        try {
            filterAdapter.notifyItemChanged(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggles the sort panel based on whether it is currently visible.
     */
    override fun onSortClick(view: View) {
        if (binding.filterSortContainer.visibility == View.VISIBLE) {
            onSortContainerDismiss(view)
        } else {
            onSortContainerShow(view)
        }
    }

    override fun onSortContainerDismiss(view: View) {
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
    }

    /**
     * Like onProSearchContainerShow: with no originalConfig, the sort list is refreshed and the
     * panel stays closed. Otherwise the filter panel is closed first, which also resets
     * unconfirmed filter edits.
     */
    override fun onSortContainerShow(view: View) {
        if (SearchFilterState.originalConfig == null) {
            viewModel.refreshSort()
        } else {
            onProSearchContainerDismiss(view)
            binding.filterSortContainer.visibility = visibility
            binding.filterSortTitle.isSelected = true
        }
    }

    /**
     * Picking a sort row selects it in the view model, closes the panel and passes the item to the
     * listener.
     */
    override fun onSortFilterSelectClick(item: SearchFilterItemData) {
        viewModel.setSelectedItem(item)
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
        listener?.onSortResult(item)
    }

    /**
     * Stores the cleared sigh flag and closes both panels before the listener sees the new checked
     * state.
     */
    override fun onAllowDownloadCheckedChange(view: CompoundButton, isChecked: Boolean) {
        CacheManager2.getInstance().putBoolean("show_new_sigh", false)
        onSortContainerDismiss(view)
        onProSearchContainerDismiss(view)
        listener?.onAllowDownloadResult(isChecked)
    }

    fun setListener(listener: SearchArticleFilterResultListener?) {
        this.listener = listener
    }

    /**
     * Change animations are turned off so notifyItemChanged redraws the row without a crossfade;
     * the cast assumes the RecyclerView's default animator.
     */
    private fun initSortRecycler() {
        sortAdapter = SearchFilterAdapter()
        sortAdapter.setFilterClickHandler(this)
        with(binding.filterSortRecycleView) {
            val itemAnimator = itemAnimator
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }
    }

    private fun initFilterRecycler() {
        filterAdapter = SearchFilterAdapter()
        filterAdapter.setFilterClickHandler(this)
        with(binding.filterProSearchRecycleView) {
            val itemAnimator = itemAnimator
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = filterAdapter
        }
    }

    /**
     * Walks down the ContextWrapper chain through baseContext and returns the first context that
     * is a LifecycleOwner. If none is found, the observers in setViewModel are never registered.
     */
    private fun findLifecycleOwner(view: View): LifecycleOwner? {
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
     * Rows typed category_child or creator_location_child become 103 child rows, and all other
     * rows become 102 group rows.
     */
    private fun toFilterItems(list: List<SearchFilterData>): List<AdapterData<*>> {
        return ArrayList<AdapterData<*>>(list.size).apply {
            for (item in list) {
                item.let {
                    add(
                        if (item.typeText == "category_child"
                            || item.typeText == "creator_location_child"
                        ) AdapterData(103, item)
                        else AdapterData(102, item)
                    )
                }
            }
        }
    }

    /**
     * Every sort option becomes a 101 row.
     */
    private fun toSortItems(list: List<SearchFilterItemData>): List<AdapterData<*>> {
        return ArrayList<AdapterData<*>>(list.size).also { items ->
            list.forEach { items.add(AdapterData(101, it)) }
        }
    }

    /**
     * Each call registers the observers again, so calling this more than once adds duplicate
     * observers.
     */
    fun setViewModel(searchArticleFilterViewModel: VideoListFilterViewModel) {
        binding.viewModel = searchArticleFilterViewModel
        this.viewModel = searchArticleFilterViewModel
        observeViewModel()
        observeFilterList()
    }

    private fun observeViewModel() {
        findLifecycleOwner(this)?.let { owner ->
            viewModel.sortItems.observe(owner) { items ->
                // Apply the selected item, or else every item flagged as default
                val selected = items?.firstOrNull { it.selected }
                // If no item is marked selected, each default-flagged item is applied in list
                // order, so the last one sets the stored default.
                if (selected != null) {
                    SearchFilterState.sortDefaultValue = selected.value2
                    SearchFilterState.sortDefaultName = selected.name2
                    viewModel.setSelectedItem(selected)
                } else {
                    items?.filter { it.isDefaultFlag }?.forEach { item ->
                        SearchFilterState.sortDefaultValue = item.value2
                        SearchFilterState.sortDefaultName = item.name2
                        viewModel.setSelectedItem(item)
                    }
                }
                sortItems.clear()
                // A null emission throws at this !!, after the selection step above has already
                // run.
                sortItems.addAll(toSortItems(items!!))
                sortAdapter.setData(sortItems)
                sortAdapter.notifyDataSetChanged()
            }
        }
        findLifecycleOwner(this)?.let { owner ->
            viewModel.selectedItem.observe(owner) { selectedItem ->
                sortItems.forEach { adapterData ->
                    if (adapterData.type == 101) {
                        // Rows are marked selected by comparing value2, so only rows whose value2
                        // equals that of the chosen item get selected set to true.
                        val data = adapterData.data as SearchFilterItemData
                        data.selected = data.value2 == selectedItem.value2
                    }
                }
            }
        }
        findLifecycleOwner(this)?.let { owner ->
            viewModel.selectedFilters.observe(owner) { result ->
                SearchFilterState.confirmProSearchResult.clear()
                SearchFilterState.confirmProSearchResult.putAll(result)
            }
        }
        findLifecycleOwner(this)?.let { owner ->
            viewModel.errorMessage.observe(owner) { message ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeFilterList() {
        findLifecycleOwner(this)?.let { owner ->
            viewModel.filterGroups.observe(owner) { dataList ->
                filterItems.clear()
                // A leading 105 row with null data is added first, so group rows start at index 1
                // and notifyItemChanged(0) refreshes this row.
                filterItems.add(AdapterData(105, null))
                filterItems.addAll(toFilterItems(dataList!!))
                filterAdapter.setData(filterItems)
                filterAdapter.notifyDataSetChanged()
            }
        }
    }
}
