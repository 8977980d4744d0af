/*
 * Hosts a search-results filter bar with two drop-down panels: a sort list and a two-mode filter
 * list that is either "default" or "pro". Filter items come from SearchPictureFilterViewModel,
 * through LiveData observers and getCombinedFilters(). They are turned into typed AdapterData rows
 * and kept in two lists, and currentFilterData switches between them by isProSearchMode. Pending
 * choices live in the shared SearchPictureFilterState object. Confirm copies them into confirmed
 * state and pushes them to the ViewModel and the listener. setViewModel must be called before any
 * handler that touches viewModel.
 */
package com.bralalix.newstudios.search.picture.filter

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.extension.isValidIndex
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import com.ns.module.common.utils.CacheManager2
import com.ns.module.common.views.SimpleProgressDialog
import com.bralalix.newstudios.databinding.SearchPictureListFilterLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own click handler for both adapters and for the data-bound layout, so every panel
 * toggle and item selection lands in the overrides below.
 */
class SearchPictureFilterView : FrameLayout, SearchPictureFilterClickHandler {

    /**
     * Inflated in a property initializer, so it exists before either constructor body runs.
     */
    private val binding = SearchPictureListFilterLayoutBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Both adapters are created in the constructors; any notify call before that would throw an
     * uninitialized-property error.
     */
    private lateinit var filterAdapter: SearchPictureFilterAdapter
    private lateinit var sortAdapter: SearchPictureFilterAdapter
    /**
     * Set only by setViewModel; resetFilters, confirm, reset and the panel toggles all dereference
     * it.
     */
    private lateinit var viewModel: SearchPictureFilterViewModel

    /**
     * Created lazily on first show and then reused for every later show.
     */
    private var progressDialog: SimpleProgressDialog? = null

    /** 默认筛选数据 */
    private val defaultFilterData = ArrayList<AdapterData<*>>()
    /** 专业筛选数据 */
    private val proFilterData = ArrayList<AdapterData<*>>()
    /** 当前是否处于专业搜索模式 */
    private var isProSearchMode = false

    /** 获取当前有效的筛选数据列表 */
    private val currentFilterData: ArrayList<AdapterData<*>>
        get() = if (isProSearchMode) proFilterData else defaultFilterData

    /**
     * Both constructors run the same steps: bind a lifecycle owner if one is found, start
     * collapsed, wire handlers and build the two lists.
     */
    constructor(context: Context) : super(context) {
        // If no LifecycleOwner is reachable from the context, the binding gets no owner and its
        // LiveData expressions do not auto-update.
        find(this)?.let { binding.lifecycleOwner = it }
        hideAllContainers()
        binding.clickHandler = this
        setupSortList()
        setupFilterList()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        find(this)?.let { binding.lifecycleOwner = it }
        hideAllContainers()
        binding.clickHandler = this
        setupSortList()
        setupFilterList()
    }

    /** 回调接口：搜索结果和筛选回调 */
    private var listener: SearchPictureFilterResultListener? = null

    /**
     * 设置筛选结果监听器
     */
    fun setListener(listener: SearchPictureFilterResultListener?) {
        this.listener = listener
    }

    /**
     * 关联 ViewModel，开始监听数据
     *
     * @param searchArticleFilterViewModel 搜索筛选的 ViewModel
     */
    fun setViewModel(searchArticleFilterViewModel: SearchPictureFilterViewModel) {
        // Sets the model both on the binding for layout expressions and on the field for code,
        // then registers observers; each call registers another set of observers.
        binding.viewModel = searchArticleFilterViewModel
        viewModel = searchArticleFilterViewModel

        fandObserver()
        observeLiveData()
    }

    /**
     * 根据当前模式切换专业搜索/默认搜索
     * 已在目标模式时直接触发搜索
     */
    fun setProSearchMode(mode: Boolean) {
        // When the panel is already open, asking for the mode already shown goes through
        // onProSearchClick, which toggles the panel and so closes it; asking for the other mode
        // swaps the list in place and keeps it open.
        if (binding.filterProSearchContainer.visibility == VISIBLE) {
            // 面板已展开才需要判断模式切换
            if (mode == isProSearchMode) {
                onProSearchClick(this)
                return
            }
            isProSearchMode = mode
            updateFilterData(if (mode) proFilterData else defaultFilterData)
            // Posted so the default list's last row is refreshed after the adapter has laid out
            // the new data.
            if (!mode) post { refreshLastItem() }
        } else {
            // 面板未展开：先加载数据并切换模式，再展开面板
            if (mode) showProFilter() else showDefaultFilter()
            // The panel was closed, so this call opens it; if originalConfig is still null it
            // reloads filters instead of opening.
            onProSearchClick(this)
        }
    }

    /**
     * 根据 key 查找 filterData 列表中对应下标
     *
     * @param key filterData 的 typeName
     * @return 找到的下标，未找到返回 -1
     */
    private fun findFilterIndex(key: String): Int {
        // Compares typeValue against the key and returns the first match in the list of the active
        // mode.
        currentFilterData.forEachIndexed { index, item ->
            if ((item.data as? SearchPictureFilterData)?.typeValue == key) return index
        }
        return -1
    }

    /** 更新 RecyclerView 数据源，通知 Adapter 刷新 */
    private fun updateFilterData(data: List<AdapterData<*>>) {
        // A full reset; no per-row animations are run for this replacement.
        filterAdapter.setData(data)
        filterAdapter.notifyDataSetChanged()
    }

    // ==================== 筛选项选中事件 ====================

    /**
     * 筛选项被选中，更新子项列表（级联选择）
     *
     * @param data 被选中的父类筛选项数据
     */
    override fun onProSearchSelectedClick(data: SearchPictureFilterItemData) {
        // The pick is recorded first, so it is kept even when no child row is found to update.
        SearchPictureFilterState.putProSearchResult(data)

        // 子项位于父项的下一行
        val index = findFilterIndex(data.typeValue) + 1
        // A missing parent gives -1 + 1 = 0 and is skipped; index may equal size, which appends.
        // For example, a parent at 2 in a 3-row list gives index 3, and a 103 child row is
        // inserted at the end.
        if (index != 0 && index <= currentFilterData.size) {
            data.childItem?.let { childData ->
                val adapterData = currentFilterData.getOrNull(index)
                // 103：子项类型
                if (adapterData?.type == 103) {
                    // A 103 row already directly below the parent is replaced rather than stacked,
                    // so re-picking a parent keeps exactly one child row under it.
                    currentFilterData[index] = AdapterData(103, childData)
                    filterAdapter.notifyItemChanged(index)
                } else {
                    // The insert also shifts every following row down by one in currentFilterData.
                    currentFilterData.add(index, AdapterData(103, childData))
                    filterAdapter.notifyItemInserted(index)
                }
            }
        }
    }

    /**
     * 确认按钮点击事件
     * 统计分析隐藏面板并触发搜索
     *
     * @param v 触发事件的 View
     */
    override fun onProSearchSelectedConfirm(v: View) {
        // The temporary colour becomes the confirmed colour only here; onProSearchClick copies it
        // back into the temporary slot.
        SearchPictureFilterState.selectColor = SearchPictureFilterState.selectColorTemp

        listener?.onStatisProSearchResult(SearchPictureFilterState.proSearchResult)

        val params = mutableMapOf<String, String>()

        // Null values from the listener's mapping are dropped, so params only holds keys with a
        // value.
        listener?.getFilters(SearchPictureFilterState.proSearchResult)?.forEach { (key, value) ->
            if (value != null) {
                params[key] = value
            }
        }

        params["select_color"] = SearchPictureFilterState.selectColor ?: ""

        // A cate_id that is not all digits is moved out. For example, "abc" becomes
        // location_tag=abc with system_tags=vmRecommend, while "vmRecommend" only sets
        // system_tags, and "12" stays as cate_id.
        params["cate_id"]?.let {
            val cate_id = it
            if (!TextUtils.isDigitsOnly(cate_id)) {
                params.remove("cate_id")
                if ("vmRecommend" != cate_id) {
                    params["location_tag"] = cate_id
                }
                params["system_tags"] = "vmRecommend"
            }
        }

        // The ViewModel echoes this map through selectedFilterMap, which the observer in
        // fandObserver copies into confirmProSearchResult.
        viewModel.setSelectedFilterMap(SearchPictureFilterState.proSearchResult)

        // The panel is closed before the listener is told, so the listener sees a collapsed bar.
        binding.filterProSearchContainer.visibility = GONE
        binding.filterProSearchTitle.isSelected = false

        listener?.onProSearchResult(SearchPictureFilterState.proSearchResult)
    }

    // ==================== 重置操作 ====================

    /**
     * 重置整个筛选面板：收起面板、清空状态并重新加载
     */
    fun resetFilters() {
        // Collapses both panels before clearing shared state and asking the ViewModel for fresh
        // data.
        hideAllContainers()
        SearchPictureFilterState.clearAll()
        viewModel.loadInitialFilters()
    }

    /**
     * 重置选中项并重新加载筛选数据
     *
     * @param v 触发事件的 View
     */
    override fun onProSearchSelectedReset(v: View) {
        // Clears pending choices only; confirmed choices are left alone until the next confirm.
        SearchPictureFilterState.firstCateId = ""

        SearchPictureFilterState.resetSearchResult()
        viewModel.reloadFilters(true)

        SearchPictureFilterState.selectColorTemp = null

        try {
            // Rebinds the default list's trailing 105 row so it reflects the cleared state; any
            // exception is printed and ignored.
            if (!isProSearchMode) {
                if (defaultFilterData.isNotEmpty()) {
                    filterAdapter.notifyItemChanged(defaultFilterData.size - 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ==================== 面板显隐控制 ====================

    /**
     * 关闭专业搜索面板，重新加载筛选数据
     *
     * @param v 触发事件的 View
     */
    override fun onProSearchContainerDismiss(v: View) {
        // Closing also calls reloadFilters(false), so each close requests the filter data again.
        binding.filterProSearchContainer.visibility = GONE
        binding.filterProSearchTitle.isSelected = false
        viewModel.reloadFilters(false)
    }

    /**
     * 打开专业搜索面板，已加载数据时直接显示，未加载则重新加载
     *
     * @param v 触发事件的 View
     */
    override fun onProSearchContainerShow(v: View) {
        // 如果还没有获得源数据，就重新拉取数据，结束本次触发
        if (null == SearchPictureFilterState.originalConfig) {
            // With no source config yet, a click only starts a load, and the user must click again
            // after it arrives.
            viewModel.reloadFilters(false)

            // 结束本次触发
            return
        }

        // The sort panel is closed first, so at most one panel is open at a time.
        onSortContainerDismiss(v)

        binding.filterProSearchContainer.visibility = visibility
        binding.filterProSearchTitle.isSelected = true
    }

    override fun onAllowDownloadCheckedChange(v: CompoundButton, allowed: Boolean) {
        // Turns off the stored "show_new_sigh" flag on any change, then closes both panels before
        // reporting the new value.
        CacheManager2.getInstance().putBoolean("show_new_sigh", false)

        onSortContainerDismiss(v)
        onProSearchContainerDismiss(v)

        listener?.onAllowDownloadResult(allowed)
    }

    override fun onProSearchClick(v: View) {
        // Each toggle restores the pending state from the confirmed state, discarding choices that
        // were never confirmed.
        SearchPictureFilterState.firstCateId = SearchPictureFilterState.confirmFirstCateId
        SearchPictureFilterState.selectColorTemp = SearchPictureFilterState.selectColor

        listener?.onBeforeProSearchClick(null)

        // The bubble is hidden and its "show_new_bubble" flag stored as false, so it stays hidden
        // on later screens that read it.
        binding.filterProSearchBubble.visibility = GONE
        CacheManager2.getInstance().putBoolean("show_new_bubble", false)

        // Toggles the pro panel by its current visibility, then posts a refresh of the default
        // list's last row if default mode is active.
        if (binding.filterProSearchContainer.visibility == VISIBLE) {
            onProSearchContainerDismiss(v)
        } else {
            onProSearchContainerShow(v)
        }

        // 刷新默认筛选列表的最后一行
        post { refreshLastItemIfDefault() }
    }

    /**
     * 关闭排序面板
     *
     * @param v 触发事件的 View
     */
    override fun onSortContainerDismiss(v: View) {
        // Closing the sort panel always fires listener.onProSearchDismiss.
        binding.filterSortContainer.visibility = GONE
        binding.filterSortTitle.isSelected = false

        listener?.onProSearchDismiss()
    }

    override fun onSortClick(v: View) {
        if (binding.filterSortContainer.visibility == VISIBLE) {
            onSortContainerDismiss(v)
        } else {
            onSortContainerShow(v)
        }
    }

    override fun onSortContainerShow(v: View) {
        // 已经获得源数据时，关闭专业搜索面板并显示排序面板
        if (null != SearchPictureFilterState.originalConfig) {
            // Opening sort closes the pro panel, which also triggers reloadFilters(false); without
            // a source config nothing happens.
            onProSearchContainerDismiss(v)

            binding.filterSortContainer.visibility = visibility
            binding.filterSortTitle.isSelected = true
        }
    }

    override fun onSortFilterSelectClick(data: SearchPictureFilterItemData) {
        // Closes the sort panel directly rather than through onSortContainerDismiss, so
        // onProSearchDismiss is not fired on a selection.
        binding.filterSortContainer.visibility = GONE
        binding.filterSortTitle.isSelected = false

        listener?.onSortResult(data)
    }

    private fun refreshLastItem() {
        try {
            // The last default row is the 105 entry appended by loadAllFilterData and the
            // pictureFilters observer.
            if (defaultFilterData.isNotEmpty()) {
                filterAdapter.notifyItemChanged(defaultFilterData.size - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 在默认筛选模式下刷新最后一行
     */
    private fun refreshLastItemIfDefault() {
        try {
            // Unlike refreshLastItem, this does nothing while pro mode is active.
            if (!isProSearchMode && defaultFilterData.isNotEmpty()) {
                filterAdapter.notifyItemChanged(defaultFilterData.size - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupFilterList() {
        filterAdapter = SearchPictureFilterAdapter()
        filterAdapter.setFilterClickHandler(this)

        // Change animations are turned off so notifyItemChanged on a row redraws it in place
        // instead of cross-fading.
        binding.filterProSearchRecycleView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            layoutManager = LinearLayoutManager(context)
            adapter = filterAdapter
        }
    }

    private fun setupSortList() {
        sortAdapter = SearchPictureFilterAdapter()
        sortAdapter.setFilterClickHandler(this)

        binding.filterSortRecycleView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }
    }

    /**
     * 将 SearchFilterData 列表转为 AdapterData 列表
     *
     * 类型映射：
     * - "category_child"、"creator_location_child" → 103（子项）
     * - 其他                                       → 102
     */
    private fun transformToAdapterDataList(dataList: List<SearchPictureFilterData>): ArrayList<AdapterData<*>> {
        // Rows keep the input order; only the type is derived from typeValue.
        val result = ArrayList<AdapterData<*>>(dataList.size)
        for (item in dataList) {
            // For example, ["color", "category_child"] becomes rows typed [102, 103].
            val type = when (item.typeValue) {
                "category_child", "creator_location_child" -> 103
                else -> 102
            }
            result.add(AdapterData(type, item))
        }
        return result
    }

    /** 从 ViewModel 聚合数据加载默认和专业两组筛选数据并分别填充 */
    private fun loadAllFilterData() {
        // If the ViewModel has no combined data yet, both lists are left as they were.
        val combined = viewModel.getCombinedFilters() ?: return
        val (defaultDataList, proDataList) = combined

        // The default list gets one extra row, so its size is defaultDataList.size + 1.
        defaultFilterData.clear()
        defaultFilterData.addAll(transformToAdapterDataList(defaultDataList))
        // 默认筛选列表末尾追加一个无数据的 105 类型条目
        defaultFilterData.add(AdapterData(105, null))

        // The pro list gets no trailing 105 row.
        proFilterData.clear()
        proFilterData.addAll(transformToAdapterDataList(proDataList))
    }

    /** 显示默认筛选模式（非专业搜索） */
    private fun showDefaultFilter() {
        loadAllFilterData()
        isProSearchMode = false
        updateFilterData(defaultFilterData)
    }

    /** 显示专业筛选模式（专业搜索） */
    private fun showProFilter() {
        loadAllFilterData()
        isProSearchMode = true
        updateFilterData(proFilterData)
    }

    private fun observeLiveData() {
        // 默认数据：非专业模式
        find(this)?.let {
            // Each emission rebuilds the default list, but the adapter is only updated when that
            // list is both active and visible; otherwise the new rows wait for the next mode
            // switch.
            viewModel.pictureFilters.observe(it) { dataList ->
                defaultFilterData.clear()
                defaultFilterData.addAll(transformToAdapterDataList(dataList))
                defaultFilterData.add(AdapterData(105, null))
                // Rows are never pushed to the adapter while the panel is hidden, so opening it
                // relies on showDefaultFilter or showProFilter to supply data.
                if (!isProSearchMode && binding.filterProSearchContainer.visibility == VISIBLE) {
                    updateFilterData(defaultFilterData)
                }
            }
        }
        // 专业数据：专业模式
        find(this)?.let {
            viewModel.articleFilters.observe(it) { dataList ->
                proFilterData.clear()
                proFilterData.addAll(transformToAdapterDataList(dataList))
                // Same rule as the default observer, for the pro list.
                if (isProSearchMode && binding.filterProSearchContainer.visibility == VISIBLE) {
                    updateFilterData(proFilterData)
                }
            }
        }
    }

    private fun find(view: View): LifecycleOwner? {
        // Walks the ContextWrapper chain through baseContext until a LifecycleOwner is found, such
        // as an activity wrapped in a themed context.
        var context = view.context
        // A context that is not a ContextWrapper ends the search with null.
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) {
                return context
            }
            context = context.baseContext
        }

        return null
    }

    private fun fandObserver() {
        find(this)?.let {
            // Mirrors each confirmed map from the ViewModel into the shared state, replacing the
            // whole content rather than merging.
            viewModel.selectedFilterMap.observe(it) { map ->
                SearchPictureFilterState.confirmProSearchResult.clear()
                SearchPictureFilterState.confirmProSearchResult.putAll(map)
            }
        }
        find(this)?.let {
            // Each error message emitted by the ViewModel is shown as a short toast.
            viewModel.errorMessage.observe(it) { message ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun hideAllContainers() {
        // Only changes visibility and title selection; no listener callback or reload is fired.
        binding.filterProSearchContainer.visibility = GONE
        binding.filterProSearchTitle.isSelected = false

        binding.filterSortContainer.visibility = GONE
        binding.filterSortTitle.isSelected = false
    }

    /**
     * 显示加载对话框
     */
    private fun showProgressDialog(): SimpleProgressDialog? {
        // The non-null assertion holds because the field is assigned just above when it was null.
        if (progressDialog == null) {
            progressDialog = SimpleProgressDialog(context)
        }

        progressDialog!!.show()
        return progressDialog
    }

    /** 关闭加载对话框 */
    private fun dismissProgressDialog() {
        // Safe to call when no dialog was created or it is already hidden; either case does
        // nothing.
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
    }

    // ==================== 错误处理 ====================

    /**
     * 统一处理 API 错误，展示错误 Toast
     *
     * @param error 请求异常
     */
    private fun showError(error: Throwable) {
        // Launched on the Main dispatcher so the toast can be posted from any calling thread.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (error is MagicException) {
                    // MagicException is first offered to ApiErrorHandler with the context cast to
                    // FragmentActivity; a toast is shown only if the handler returns false. Any
                    // throwable inside this block, including from the cast, is swallowed.
                    if (!ApiErrorHandler.handleErrorDetailed(error, context as FragmentActivity, true, null, "专业搜索", null)) {
                        Toast.makeText(
                            context,
                            HttpErrors.getErrorMessage(error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    val message: String = HttpErrors.getErrorMessage(error)
                    Toast.makeText(
                        context,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (_: Throwable) {
            }
        }
    }
}
