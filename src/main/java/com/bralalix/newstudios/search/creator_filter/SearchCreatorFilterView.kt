/*
 * Shows a two-level filter for creator search: a list of top-level options, plus a second list of
 * children when the chosen option has any. The kind of list depends on selectedType: 1 shows role,
 * 2 shows a role's creator_type_children, 3 shows creator_location. Taps edit
 * SearchCreatorFilterCache.tempSelected, which is seeded from originalSelected when the view is
 * built. Pressing OK commits the temp entry to originalSelected and reports the chosen type and
 * value to OnSelectListener. Each reload collects configFlow and posts applyConfig, which uses
 * buildItems to rebuild the adapter rows, so reload must run before OK can resolve anything.
 */
package com.bralalix.newstudios.search.creator_filter

import helper.AudioPermissionHelper
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.SearchCreatorFilterConfigBean
import com.ns.module.common.bean.SearchCreatorFilterItem
import com.ns.module.common.databinding.FilterSearchCreatorLayoutBinding
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import com.ns.module.common.views.SimpleProgressDialog
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import searchfilter.SearchFilterData
import searchfilter.SearchFilterRepository

/**
 * Both constructors repeat the same row listener, reset handler and OK handler. A change to one
 * body needs the same change in the other.
 */
class SearchCreatorFilterView : FrameLayout {

    /**
     * Inflating with attachToParent true adds the layout to this FrameLayout during field
     * initialisation, so the binding's views already exist when either constructor body runs.
     */
    private val binding = FilterSearchCreatorLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only reload assigns this value. It chooses the branch in applyConfig and is also the key
     * into both cache maps.
     */
    private var selectedType: Int? = null
    private lateinit var adapter: SearchCreatorFilterAdapter
    /**
     * Holds the list most recently passed to buildItems. Label building and applySelection search
     * it by generateId. It stays null until the first config has been applied.
     */
    private var items: List<SearchCreatorFilterItem>? = null
    private var progressDialog: SimpleProgressDialog? = null

    private var onSelectListener: OnSelectListener? = null
    private var onStatisListener: OnStatisListener? = null

    constructor(context: Context) : super(context) {
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            this@SearchCreatorFilterView.adapter = SearchCreatorFilterAdapter().also {
                // Handles a row tap by editing the temp entry for the current kind, then redraws.
                // Example: a first tap on a section item with kind 2 creates an entry, sets
                // altValue to item.value2, clears value, and sets enabled true only if
                // isDefaultFlag. A later tap on a "child" item sets only value and keeps the
                // parent's altValue.
                it.setListener { position, item ->
                    SearchCreatorFilterCache.apply {
                        // An entry is created only when the kind is set and none exists yet, so
                        // the ?. updates below have a target.
                        if (tempSelected[this@SearchCreatorFilterView.selectedType] == null && this@SearchCreatorFilterView.selectedType != null) {
                            val selection = SelectionState()
                            if (item.isDefaultFlag)
                                selection.enabled = true
                            tempSelected.put(this@SearchCreatorFilterView.selectedType!!, selection)
                        }
                        // enabled is reset on every tap. Only a section tap on a default-flag item
                        // turns it back on.
                        tempSelected[this@SearchCreatorFilterView.selectedType]?.enabled = false

                        if (item.type2 == "child") {
                            tempSelected[this@SearchCreatorFilterView.selectedType]?.value = item.value2
                        } else {
                            tempSelected[this@SearchCreatorFilterView.selectedType]?.altValue = item.value2
                            // Clearing the child id on a section tap lets buildItems fill in the
                            // new section's default child.
                            tempSelected[this@SearchCreatorFilterView.selectedType]?.value = null
                            if (item.isDefaultFlag)
                                tempSelected[this@SearchCreatorFilterView.selectedType]?.enabled = true
                        }
                    }
                    // reload re-reads the config and rebuilds the rows. The listener's
                    // currentCateType goes in as the role type, which is used only by kind 2.
                    reload(onSelectListener?.currentCateType, selectedType)
                }
            }
            adapter = this@SearchCreatorFilterView.adapter
        }
        // Copies, rather than the same objects, go into tempSelected, so edits made in this view
        // leave the confirmed state unchanged until OK.
        SearchCreatorFilterCache.apply {
            tempSelected.clear()
            originalSelected.forEach {
                tempSelected.put(it.key, copySelection(it.value))
            }
        }
        // Reset clears the temp entries for every kind. reload then lets buildItems recreate the
        // current entry from the is_default items.
        binding.resetView.setOnClickListener {
            AudioPermissionHelper.onViewClicked(it)
            SearchCreatorFilterCache.tempSelected.clear()
            reload(onSelectListener?.currentCateType, selectedType)
        }
        binding.okView.setOnClickListener {
            AudioPermissionHelper.onViewClicked(it)
            // The statistics label is built before applySelection because applySelection clears
            // tempSelected, which the label functions read. selectedType must be non-null at this
            // point.
            onStatisListener?.onStatisOk(selectedType!!, when(selectedType) {
                1 -> roleLabel()

                2 -> creatorTypeLabel()

                3 -> locationLabel()

                else -> {
                    ""
                }
            })

            // Kind 1 commits at once. Other kinds first run a repository fetch and commit for each
            // value it emits.
            if (selectedType == 1) {

                applySelection()

            } else {
                // The progress dialog appears only if the fetch takes longer than 1000 ms.
                // removeCallbacks below cancels it if it has not yet run.
                val runnable = Runnable {
                    showProgressDialog()
                }
                // Collection runs in the lifecycle scope of the nearest LifecycleOwner context. If
                // none is found, nothing is launched and no selection is committed.
                val flow = SearchFilterRepository().fetchSearchResult("搜索列表页", "creator", null)
                postDelayed(runnable, 1000)

                findLifecycleOwner(this)?.lifecycleScope?.launch {
                    flow
                        .catch { err ->
                            showErrorToast(err)
                        }
                        .collect {

                            // The emitted value itself is not read. Each emission only triggers
                            // the commit.
                            applySelection()

                        }
                    // These run once the flow completes, including after catch has handled an
                    // error, so the dialog is closed and the pending delayed show is dropped.
                    dismissProgress()
                    removeCallbacks(runnable)
                }
            }
        }
    }

    /**
     * Dismisses only a dialog that was created and is currently showing.
     */
    private fun dismissProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Copies each field into a new object, so changes to one entry do not alter the other.
     */
    private fun copySelection(state: SelectionState): SelectionState = SelectionState().also {
        it.enabled = state.enabled
        it.value = state.value
        it.altValue = state.altValue
    }

    /**
     * Commits the temp entry for the current kind and reports the resolved item. The top-level id
     * (altValue) and child id (value) are read first because tempSelected is cleared before the
     * lookups.
     */
    private fun applySelection() {
        val selection = SearchCreatorFilterCache.tempSelected[selectedType]
        val childAdapterValue = selection?.value
        val selectedId = selection?.altValue

        // The empty placeholder gives the kind an original entry even when there is no temp entry.
        // When a temp entry exists, the next statement replaces the placeholder with that same
        // instance.
        SearchCreatorFilterCache.originalSelected.put(selectedType!!, SelectionState())
        SearchCreatorFilterCache.tempSelected[selectedType!!]?.apply {
            SearchCreatorFilterCache.originalSelected.put(selectedType!!, this)
        }
        SearchCreatorFilterCache.tempSelected.clear()

        // type and value come from the top item matching altValue. If that item has children, they
        // are replaced by the matching child's values. Example: altValue "A", value "A1", and A's
        // children contain A1, so A1's type and value are reported.
        var type = items?.firstOrNull {
            it.generateId == selectedId
        }?.type
        var value = items?.firstOrNull {
            it.generateId == selectedId
        }?.value

        if (items?.firstOrNull {
                it.generateId == selectedId
            }?.children?.isNotEmpty() == true) {
            type = items?.firstOrNull {
                it.generateId == selectedId
            }?.children?.firstOrNull {
                it.generateId == childAdapterValue
            }?.type
            value = items?.firstOrNull {
                it.generateId == selectedId
            }?.children?.firstOrNull {
                it.generateId == childAdapterValue
            }?.value
        }

        // Either argument can be null when no item or child matches the stored ids.
        onSelectListener?.onSelect(type, value)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            this@SearchCreatorFilterView.adapter = SearchCreatorFilterAdapter().also {
                it.setListener { position, item ->
                    SearchCreatorFilterCache.apply {
                        if (tempSelected[this@SearchCreatorFilterView.selectedType] == null && this@SearchCreatorFilterView.selectedType != null) {
                            val selection = SelectionState()
                            if (item.isDefaultFlag)
                                selection.enabled = true
                            tempSelected.put(this@SearchCreatorFilterView.selectedType!!, selection)
                        }
                        tempSelected[this@SearchCreatorFilterView.selectedType]?.enabled = false

                        if (item.type2 == "child") {
                            tempSelected[this@SearchCreatorFilterView.selectedType]?.value = item.value2
                        } else {
                            tempSelected[this@SearchCreatorFilterView.selectedType]?.altValue = item.value2
                            tempSelected[this@SearchCreatorFilterView.selectedType]?.value = null
                            if (item.isDefaultFlag)
                                tempSelected[this@SearchCreatorFilterView.selectedType]?.enabled = true
                        }
                    }
                    reload(onSelectListener?.currentCateType, selectedType)
                }
            }
            adapter = this@SearchCreatorFilterView.adapter
        }

        SearchCreatorFilterCache.apply {
            tempSelected.clear()
            originalSelected.forEach {
                tempSelected.put(it.key, copySelection(it.value))
            }
        }
        binding.resetView.setOnClickListener {
            AudioPermissionHelper.onViewClicked(it)
            SearchCreatorFilterCache.tempSelected.clear()
            reload(onSelectListener?.currentCateType, selectedType)
        }
        binding.okView.setOnClickListener {
            AudioPermissionHelper.onViewClicked(it)
            onStatisListener?.onStatisOk(selectedType!!, when(selectedType) {
                1 -> roleLabel()

                2 -> creatorTypeLabel()

                3 -> locationLabel()

                else -> {
                    ""
                }
            })

            if (selectedType == 1) {

                applySelection()

            } else {
                val runnable = Runnable {
                    showProgressDialog()
                }
                val flow = SearchFilterRepository().fetchSearchResult("搜索列表页", "creator", null)
                postDelayed(runnable, 1000)

                findLifecycleOwner(this)?.lifecycleScope?.launch {
                    flow
                        .catch { err ->
                            showErrorToast(err)
                        }
                        .collect {

                            applySelection()

                        }
                    dismissProgress()
                    removeCallbacks(runnable)
                }
            }
        }
    }

    /**
     * Stores the kind, then collects configFlow on GlobalScope. Each emitted bean is posted to the
     * view for applyConfig. Errors are only printed. Every call starts a new collection, and
     * selected is passed on as selectedChild.
     */
    fun reload(selected: String? = null, selectedType: Int? = null) {
        this.selectedType = selectedType
        GlobalScope.launch {
            SearchCreatorFilterCache.configFlow
                .catch { err ->
                    err.printStackTrace()
                }
                .collect { bean ->
                    postRunnable {
                        // Posting through binding.root runs the adapter update on the view's UI
                        // thread instead of the collecting coroutine's thread.
                        applyConfig(selectedType, bean, this@SearchCreatorFilterView, selected)
                    }
                }
        }
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        onSelectListener = listener
    }

    fun setOnStatisListener(listener: OnStatisListener?) {
        onStatisListener = listener
    }

    /**
     * Builds "top-child" for kind 1, and each part falls back to 全部 when missing or empty.
     * Example: top "X" has children but no child id matches, giving "X-全部". A top item with no
     * children also gives "X-全部".
     */
    private fun roleLabel(): String {
        val selection = SearchCreatorFilterCache.tempSelected[1]
        val value = selection?.altValue
        val childAdapterValue = selection?.value
        val top = items?.firstOrNull { it.generateId == value }
        val topName = top?.name?.takeIf { it.isNotEmpty() } ?: "全部"
        val childName = if (top?.children?.isNotEmpty() == true) {
            val child = top.children?.firstOrNull { it.generateId == childAdapterValue }
            child?.name
        } else {
            null
        }?.takeIf { it.isNotEmpty() } ?: "全部"
        return listOf(topName, childName).joinToString("-")
    }

    /**
     * Only the first part depends on the selection. The second part is fixed.
     */
    private fun locationLabel(): String {
        val selection = SearchCreatorFilterCache.tempSelected[3]
        val value = selection?.altValue
        val city = items?.firstOrNull { it.generateId == value }?.name?.takeIf { it.isNotEmpty() } ?: "全部"
        return "$city-全部"
    }

    /**
     * Returns only the top-level name for kind 2, or 全部.
     */
    private fun creatorTypeLabel(): String {
        val selection = SearchCreatorFilterCache.tempSelected[2]
        val value = selection?.altValue
        val displayValue = items?.firstOrNull { it.generateId == value }?.name?.takeIf { it.isNotEmpty() } ?: "全部"
        return displayValue
    }

    /**
     * Walks the ContextWrapper chain, checking each context before unwrapping it, until it finds a
     * LifecycleOwner. It returns null when the chain ends without one.
     */
    private fun findLifecycleOwner(view: View): LifecycleOwner? {
        var ctx: Context? = view.context
        while (ctx is ContextWrapper) {
            if (ctx is LifecycleOwner) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * Posts to the main thread because it is called from the flow's catch. Any exception while
     * showing the error, including the FragmentActivity cast, falls back to a plain toast.
     */
    private fun showErrorToast(e: Throwable) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                if (e is MagicException) {
                    // When handleErrorDetailed returns false, a plain toast is shown. The fixed
                    // context string and the current filter labels go with the call.
                    if (!ApiErrorHandler.handleErrorDetailed(
                            e, context as FragmentActivity, true, null,
                            "创作人搜索高级筛选",
                            getFilterLabels()
                        )
                    )
                        Toast.makeText(context, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show()
                }
            } catch (t: Throwable) {
                Toast.makeText(context, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds a one-element list such as "地区-city-zone" for the current kind. listOfNotNull drops a
     * null city name, and the zone falls back to 全部. Example: no matching city gives "地区-全部".
     */
    private fun getFilterLabels(): List<String> {
        val selection = SearchCreatorFilterCache.tempSelected[selectedType]
        val value = selection?.altValue
        val childAdapterValue = selection?.value
        val city = items?.firstOrNull { it.generateId == value }
        val cityName = city?.name

        val zoneName = if (city?.children?.isNotEmpty() == true) {
            val district = city.children?.firstOrNull { it.generateId == childAdapterValue }
            district?.name
        } else {
            "全部"
        }?.takeIf { it.isNotEmpty() } ?: "全部"

        return mutableListOf(listOfNotNull("地区", cityName, zoneName).joinToString("-"))
    }

    private fun postRunnable(runnable: Runnable) {
        binding.root.post(runnable)
    }

    /**
     * Stores the items, fills default ids into the temp entry, then builds the adapter rows.
     * Example: with no entry, altValue becomes the first is_default top item's id and value
     * becomes that item's first is_default child. With an entry but an empty value, only the child
     * default is filled.
     */
    private fun buildItems(type: Int?, items: List<SearchCreatorFilterItem>): List<AdapterData<SearchFilterData>> {
        this.items = items

        val selection = SearchCreatorFilterCache.tempSelected[selectedType]
        if (selection == null) {
            if (this.selectedType != null) {
                SelectionState().let {
                    SearchCreatorFilterCache.tempSelected.put(this.selectedType!!, it)
                }
            }

            items.firstOrNull {
                it.is_default == true
            }?.apply {
                SearchCreatorFilterCache.tempSelected[this@SearchCreatorFilterView.selectedType]?.altValue = generateId

                this.children?.firstOrNull {
                    it.is_default == true
                }?.apply {
                    SearchCreatorFilterCache.tempSelected[this@SearchCreatorFilterView.selectedType]?.value = generateId
                }
            }
        } else {
            items.firstOrNull {
                it.generateId == SearchCreatorFilterCache.tempSelected[this.selectedType]?.altValue
            }?.apply {
                val childAdapterValue = SearchCreatorFilterCache.tempSelected[this@SearchCreatorFilterView.selectedType]?.value
                if (childAdapterValue.isNullOrEmpty())
                    this.children?.firstOrNull {
                        it.is_default == true
                    }?.apply {
                        SearchCreatorFilterCache.tempSelected[this@SearchCreatorFilterView.selectedType]?.value = generateId
                    }
            }
        }

        // One "section" row holds every top item. Each top item carries its children as nested
        // "child" data, and a top item without children gets null there.
        val condsition = SearchFilterData(
            "",
            "section",
            items.map { filterData ->
                SearchFilterItemData("section", filterData.name ?: "", filterData.generateId, SearchFilterData(filterData.name ?: "",
                    "child",
                    filterData.children?.map {
                        SearchFilterItemData("child", it.name ?: "", it.generateId, null, it.is_default == true)
                    } as MutableList<SearchFilterItemData>?), filterData.is_default == true)
            } as MutableList<SearchFilterItemData>
        )

        val tmp = listOf(
            condsition
        ).toMutableList()

        // This lookup uses the type parameter. applyConfig passes the same selectedType that
        // reload stored.
        val selected = SearchCreatorFilterCache.tempSelected[type]

        val value = selected?.altValue

        var subItem: SearchFilterItemData? = null
        // A second row is added only when the selected top item has child data.
        condsition.filterItems?.firstOrNull {
            value == it.value2 && it.child2 != null
        }?.let {
            subItem = it
        }

        subItem?.let {
            tmp.add(SearchFilterData(it.name2, "child", it.child2?.filterItems))
        }

        // Only the two typeText values built above occur. Rows marked "child" get code 102, and
        // the section row gets 101.
        val result = tmp.map {
            when (it.typeText) {
                "child" -> {
                    AdapterData(
                        102,
                        it
                    )
                }

                else -> {
                    AdapterData(
                        101,
                        it
                    )
                }
            }
        }
        return result
    }

    /**
     * The dialog is created on first use and reused on later OK presses.
     */
    private fun showProgressDialog(): SimpleProgressDialog? {
        if (progressDialog == null) {
            progressDialog = SimpleProgressDialog(context)
        }
        progressDialog?.apply {
            show()
        }
        return progressDialog
    }

    companion object {

        /**
         * Picks the list for the kind and rebuilds the adapter from it. A missing or empty list,
         * or an unhandled kind, hides the whole view and leaves the adapter as it is.
         */
        private fun applyConfig(
            selectedType: Int?,
            config: SearchCreatorFilterConfigBean?,
            self: SearchCreatorFilterView,
            selectedChild: String?
        ) {
            when (selectedType) {
                1 -> {
                    val roleList = config?.role

                    if (roleList.isNullOrEmpty()) {
                        self.visibility = View.GONE
                        return
                    }

                    self.adapter.setData(self.buildItems(selectedType, roleList))
                    self.adapter.notifyDataSetChanged()
                }

                2 -> {
                    // 取 type 与 selectedChild 相同的 role 的 creator_type_children，为空时取 role[0] 的
                    val children =
                        config?.role?.firstOrNull {
                            // Example: selectedChild "x" matches a role whose
                            // creator_type_children is empty, so the list from role[0] is used
                            // instead.
                            it.type == selectedChild
                        }?.creator_type_children?.takeIf { it.isNotEmpty() }
                            ?: config?.role?.firstOrNull()?.creator_type_children

                    if (children.isNullOrEmpty()) {
                        self.visibility = View.GONE
                        return
                    }

                    self.adapter.setData(self.buildItems(selectedType, children))
                    self.adapter.notifyDataSetChanged()
                }

                3 -> {
                    val locations = config?.creator_location
                    if (locations.isNullOrEmpty()) {
                        self.visibility = View.GONE
                        return
                    }

                    self.adapter.setData(self.buildItems(selectedType, locations))
                    self.adapter.notifyDataSetChanged()
                }

                else -> {
                    self.visibility = View.GONE
                }
            }
        }
    }
}
