package com.bralalix.newstudios.main.home.city.article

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
import com.bralalix.newstudios.databinding.HomeCityListFilterLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Sort and pro-search filter bar of the home city article list (FragmentHomeCityListBinding.articleFilterView),
 * built like the search list's filter views over HomeCityListFilterLayoutBinding and HomeCityArticleFilterState.
 */
class HomeCityArticleFilterView : FrameLayout, HomeCityArticleFilterClickHandler {

    private val binding: HomeCityListFilterLayoutBinding
    private var listener: HomeCityArticleFilterResultListener? = null
    private lateinit var viewModel: HomeCityArticleFilterViewModel
    private var progressDialog: SimpleProgressDialog? = null

    private lateinit var filterAdapter: HomeCityArticleFilterAdapter
    private val filterItems: ArrayList<AdapterData<*>> = ArrayList()
    private lateinit var sortAdapter: HomeCityArticleFilterAdapter
    private val sortItems: ArrayList<AdapterData<*>> = ArrayList()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = HomeCityListFilterLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        findLifecycleOwner(this)?.let { binding.lifecycleOwner = it }
        resetPanels()
        binding.clickHandler = this
        binding.filterProSearchBubble.visibility =
            if (CacheManager2.getInstance()
                    .getBoolean(HomeCityArticleFilterState.SHOW_NEW_BUBBLE, true)) View.VISIBLE else View.GONE
        initSortRecycler()
        initFilterRecycler()
    }

    fun resetPanels() {
        binding.filterProSearchContainer.visibility = View.GONE
        binding.filterProSearchTitle.isSelected = false
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
    }

    /**
     * Closes both panels and rebuilds sort and filter rows from the stored config (loaded once if
     * missing). setViewModel must have run before.
     */
    fun setup() {
        resetPanels()
        viewModel.restoreFilters()
    }

    fun setListener(listener: HomeCityArticleFilterResultListener?) {
        this.listener = listener
    }

    /**
     * Each call adds another set of observers, so it is called once per view model.
     */
    fun setViewModel(viewModel: HomeCityArticleFilterViewModel) {
        binding.viewModel = viewModel
        this.viewModel = viewModel
        observeViewModel()
        observeFilterList()
    }

    override fun onProSearchClick(view: View) {
        // Panel edits work on temp copies of the confirmed state; only confirm copies them back.
        HomeCityArticleFilterState.firstCateId = HomeCityArticleFilterState.confirmFirstCateId
        HomeCityArticleFilterState.selectDownloadTemp = HomeCityArticleFilterState.selectDownload
        HomeCityArticleFilterState.selectVipTemp = HomeCityArticleFilterState.selectVip
        HomeCityArticleFilterState.selectEnterpriseTemp = HomeCityArticleFilterState.selectEnterprise

        listener?.onBeforeProSearchClick(null)
        binding.filterProSearchBubble.visibility = View.GONE
        CacheManager2.getInstance().putBoolean(HomeCityArticleFilterState.SHOW_NEW_BUBBLE, false)

        if (binding.filterProSearchContainer.visibility == View.VISIBLE) {
            onProSearchContainerDismiss(view)
        } else {
            onProSearchContainerShow(view)
        }

        // Row 0 is the download/VIP/enterprise row added in observeFilterList.
        post {
            try {
                filterAdapter.notifyItemChanged(0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onProSearchContainerDismiss(view: View) {
        binding.filterProSearchContainer.visibility = View.GONE
        binding.filterProSearchTitle.isSelected = false
        viewModel.refreshFilters(false)
        listener?.onProSearchDismiss()
    }

    override fun onProSearchContainerShow(view: View) {
        // Without a loaded config the panel stays hidden and a reload is requested instead.
        if (HomeCityArticleFilterState.originalConfig == null) {
            viewModel.refreshFilters(false)
        } else {
            onSortContainerDismiss(view)
            binding.filterProSearchContainer.visibility = visibility
            binding.filterProSearchTitle.isSelected = true
        }
    }

    override fun onProSearchSelectedClick(item: HomeCityArticleFilterItemData) {
        HomeCityArticleFilterState.putProSearchResult(item)
        // The child row goes right after its group row
        val index = indexOfFilter(item.typeKey) + 1
        if (index == 0 || index > filterItems.size) {
            return
        }
        item.childData?.let {
            // A child row already after the group is replaced, so each group keeps at most one.
            if (filterItems.isValidIndex(index) && filterItems[index].type == HomeCityArticleFilterAdapter.CHILD_TYPE) {
                filterItems[index] = AdapterData(HomeCityArticleFilterAdapter.CHILD_TYPE, it)
                filterAdapter.notifyItemChanged(index)
            } else {
                filterItems.add(index, AdapterData(HomeCityArticleFilterAdapter.CHILD_TYPE, it))
                filterAdapter.notifyItemInserted(index)
            }
        }
    }

    override fun onProSearchSelectedConfirm(view: View) {
        HomeCityArticleFilterState.selectDownload = HomeCityArticleFilterState.selectDownloadTemp
        HomeCityArticleFilterState.selectVip = HomeCityArticleFilterState.selectVipTemp
        HomeCityArticleFilterState.selectEnterprise = HomeCityArticleFilterState.selectEnterpriseTemp
        HomeCityArticleFilterState.confirmFirstCateId = HomeCityArticleFilterState.firstCateId
        listener?.onStatisProSearchResult(HomeCityArticleFilterState.proSearchResult)
        val showTask = Runnable { showProgressDialog() }
        val requestParams = mutableMapOf<String, String>()
        listener?.getFilters(HomeCityArticleFilterState.proSearchResult)?.forEach { (key, value) ->
            if (value != null) {
                requestParams[key] = value
            }
        }
        requestParams["allow_download"] = if (HomeCityArticleFilterState.selectDownload) "1" else "0"
        requestParams["author_is_vip"] = if (HomeCityArticleFilterState.selectVip) "1" else "0"
        requestParams["is_enterprise_article"] =
            if (HomeCityArticleFilterState.selectEnterprise) "1" else "0"
        // The pro-search permission check of the search list applies here too.
        val response = SearchArticleFilterApi().fetchArticleFilterJson("同城列表页", "article", requestParams)
        // The dialog appears only if the request is still running after one second.
        postDelayed(showTask, 1000)
        findLifecycleOwner(this)?.apply {
            lifecycleScope.launch {
                response.catch {
                    handleError(it)
                }.collect {
                    viewModel.postSelectedItems(HashMap(HomeCityArticleFilterState.proSearchResult))
                    HomeCityArticleFilterState.confirmProSearchResult.clear()
                    HomeCityArticleFilterState.confirmProSearchResult.putAll(HomeCityArticleFilterState.proSearchResult)
                    binding.filterProSearchContainer.visibility = View.GONE
                    binding.filterProSearchTitle.isSelected = false
                    listener?.onAuthorIsVip(HomeCityArticleFilterState.selectVip)
                    listener?.onProSearchResult(HomeCityArticleFilterState.proSearchResult)
                }
                dismissProgressDialog()
                removeCallbacks(showTask)
            }
        }
    }

    override fun onProSearchSelectedReset(view: View) {
        // Reset clears only the panel's temp flags; the confirmed ones stay until the next confirm.
        HomeCityArticleFilterState.firstCateId = ""
        HomeCityArticleFilterState.clearProSearchResult()
        viewModel.refreshFilters(true)
        HomeCityArticleFilterState.selectDownloadTemp = false
        HomeCityArticleFilterState.selectVipTemp = false
        HomeCityArticleFilterState.selectEnterpriseTemp = false
        try {
            filterAdapter.notifyItemChanged(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSortClick(view: View) {
        listener?.onBeforeSortClick(null)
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

    override fun onSortContainerShow(view: View) {
        if (HomeCityArticleFilterState.originalConfig == null) {
            viewModel.refreshSortItems()
        } else {
            onProSearchContainerDismiss(view)
            binding.filterSortContainer.visibility = visibility
            binding.filterSortTitle.isSelected = true
        }
    }

    override fun onSortFilterSelectClick(item: HomeCityArticleFilterItemData) {
        viewModel.postSelectedItem(item)
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
        listener?.onSortResult(item)
    }

    override fun onAllowDownloadCheckedChange(view: CompoundButton, isChecked: Boolean) {
        CacheManager2.getInstance().putBoolean(HomeCityArticleFilterState.SHOW_NEW_SIGH, false)
        onSortContainerDismiss(view)
        onProSearchContainerDismiss(view)
        listener?.onAllowDownloadResult(isChecked)
    }

    private fun showProgressDialog(): SimpleProgressDialog? {
        if (progressDialog == null) {
            progressDialog = SimpleProgressDialog(context)
        }
        return progressDialog?.apply { show() }
    }

    private fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Rows are matched by the group's typeKey; the download/VIP row at 0 carries no group.
     */
    private fun indexOfFilter(typeKey: String): Int {
        filterItems.forEachIndexed { index, item ->
            val data = item.data as? HomeCityArticleFilterData
            if (data?.typeKey == typeKey) {
                return index
            }
        }
        return -1
    }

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
                        Toast.makeText(context, HttpErrors.getErrorMessage(throwable), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(context, HttpErrors.getErrorMessage(throwable), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun initSortRecycler() {
        sortAdapter = HomeCityArticleFilterAdapter()
        sortAdapter.setFilterClickHandler(this)
        // The adapter has no sort row type: sort options are label rows whose click selects the sort.
        sortAdapter.setLabelFilterClickHandler(HomeCityArticleLabelFilterClickHandler { onSortFilterSelectClick(it) })
        with(binding.filterSortRecycleView) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }
    }

    private fun initFilterRecycler() {
        filterAdapter = HomeCityArticleFilterAdapter()
        filterAdapter.setFilterClickHandler(this)
        with(binding.filterProSearchRecycleView) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = filterAdapter
        }
    }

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
     * Category and location child groups become child rows; every other group a group row.
     */
    private fun toFilterItems(list: List<HomeCityArticleFilterData>): List<AdapterData<*>> {
        return list.map {
            if (it.typeKey == HomeCityArticleFilterState.CATEGORY_CHILD
                || it.typeKey == HomeCityArticleFilterState.CREATOR_LOCATION_CHILD
            ) AdapterData(HomeCityArticleFilterAdapter.CHILD_TYPE, it)
            else AdapterData(HomeCityArticleFilterAdapter.PRO_SEARCH_TYPE, it)
        }
    }

    /**
     * Sort options show as label rows of the same adapter.
     */
    private fun toSortItems(list: List<HomeCityArticleFilterItemData>): List<AdapterData<*>> {
        return list.map { AdapterData(HomeCityArticleFilterAdapter.PRO_SEARCH_LABEL_TYPE, it) }
    }

    private fun observeViewModel() {
        findLifecycleOwner(this)?.let { owner ->
            viewModel.getSortItems().observe(owner) { items ->
                // Apply the selected item, or else every item flagged as default
                val selected = items?.firstOrNull { it.isSelected }
                if (selected != null) {
                    HomeCityArticleFilterState.sortDefaultName = selected.displayName
                    viewModel.postSelectedItem(selected)
                } else {
                    items?.filter { it.isDefaultState }?.forEach { item ->
                        HomeCityArticleFilterState.sortDefaultName = item.displayName
                        viewModel.postSelectedItem(item)
                    }
                }
                sortItems.clear()
                sortItems.addAll(toSortItems(items.orEmpty()))
                sortAdapter.setData(sortItems)
                sortAdapter.notifyDataSetChanged()
            }
        }
        findLifecycleOwner(this)?.let { owner ->
            viewModel.getSelectedItem().observe(owner) { selectedItem ->
                sortItems.forEach { adapterData ->
                    val data = adapterData.data as? HomeCityArticleFilterItemData
                    if (data != null) {
                        data.isSelected = data.valueText == selectedItem.valueText
                    }
                }
            }
        }
        findLifecycleOwner(this)?.let { owner ->
            viewModel.getErrorMessage().observe(owner) { message ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeFilterList() {
        findLifecycleOwner(this)?.let { owner ->
            viewModel.getFilterGroups().observe(owner) { dataList ->
                filterItems.clear()
                // The download/VIP/enterprise row always sits at position 0, ahead of the groups.
                filterItems.add(AdapterData(HomeCityArticleFilterAdapter.DOWNLOAD_AND_VIP_TYPE, null))
                filterItems.addAll(toFilterItems(dataList.orEmpty()))
                filterAdapter.setData(filterItems)
                filterAdapter.notifyDataSetChanged()
            }
        }
    }
}
