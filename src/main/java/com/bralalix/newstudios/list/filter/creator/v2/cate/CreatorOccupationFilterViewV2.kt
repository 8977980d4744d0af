/*
 * Shows a two-level occupation filter (sections, each with optional child options) in a
 * RecyclerView and turns the user's pick into a name/value pair for a listener. loadData stores
 * the requested value and id, collects the config flow from CreatorFilterCache2, and posts each
 * result to handleSections. handleSections finds the occupation options for that value, converts
 * them to SearchCreatorFilterItem trees, and passes them through buildItems to the adapter.
 * Pending picks live in CreatorFilterCache2.tempSelected and committed picks in originalSelected,
 * both keyed by section id: the constructor copies committed into pending, clicks edit pending and
 * reload, reset clears pending, and OK commits it. The OK handler relies on loadData having set a
 * non-null id.
 */
package com.bralalix.newstudios.list.filter.creator.v2.cate

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.bean.CreatorFilterOptionBeanV2
import com.ns.module.common.bean.CreatorFilterResultV2
import com.ns.module.common.bean.SearchCreatorFilterItem
import com.ns.module.common.databinding.FilterSearchCreatorLayoutBinding
import com.bralalix.newstudios.search.creator_filter.SearchCreatorFilterAdapter
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import searchfilter.SearchFilterData

class CreatorOccupationFilterViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout.
     */
    private val binding = FilterSearchCreatorLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Value and id from the last loadData call; reset, item clicks and OK reuse them to reload or
     * commit the same section.
     */
    private var selectedValue: String? = null
    private var selectedId: Int? = null
    private var onSelectListener: OnSelectListener? = null
    /**
     * Converted items for the current value; the type of the first item is compared with the next
     * value to decide whether they can be reused.
     */
    private var cachedItems: List<SearchCreatorFilterItem>? = null
    /**
     * The list last passed to buildItems, which applySelection and buildLabel search to map the
     * stored generateId strings back to names and values.
     */
    private var filterItems: List<SearchCreatorFilterItem>? = null
    /**
     * Assigned inside init before any click or load can reach it.
     */
    private lateinit var adapter: SearchCreatorFilterAdapter
    private var onStatisListener: OnStatisListener? = null

    init {
        binding.recyclerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            layoutManager = LinearLayoutManager(context)
            // The adapter reports clicks through handleSelection with the clicked position and its
            // item data.
            this@CreatorOccupationFilterViewV2.adapter = SearchCreatorFilterAdapter().apply {
                setListener(this@CreatorOccupationFilterViewV2::handleSelection)
            }

            binding.recyclerView.adapter = this@CreatorOccupationFilterViewV2.adapter
        }
        // Pending state starts as a field-by-field copy of the committed picks, so edits made
        // before OK don't change the originalSelected entries.
        CreatorFilterCache2.run {
            tempSelected.clear()
            originalSelected.forEach {
                tempSelected[it.key] = CreatorFilterSelection().apply {
                    label = it.value.label
                    value = it.value.value
                    selected = it.value.selected
                }
            }
        }

        // Reset drops every pending pick, so buildItems re-seeds the defaults for this section on
        // the reload.
        binding.resetView.setOnClickListener {
            CreatorFilterCache2.tempSelected.clear()
            loadData(selectedValue, selectedId)
        }
        // Statistics are reported before applySelection, because applySelection clears
        // tempSelected, which buildLabel reads.
        binding.okView.setOnClickListener {
            onStatisListener?.onStatisOk(selectedId!!, buildLabel(selectedId!!))
            applySelection()
        }
    }

    /**
     * In a pending entry, label holds the parent's generateId and value holds the child's
     * generateId; this commits that entry for selectedId and reports the chosen name and value.
     */
    private fun applySelection() {
        val result = CreatorFilterCache2.tempSelected[selectedId]
        val value = result?.label
        val childValue = result?.value
        // The committed entry is first reset to an empty selection, so when no pending entry
        // exists the section is committed as having nothing picked.
        CreatorFilterCache2.originalSelected[selectedId!!] = CreatorFilterSelection()
        CreatorFilterCache2.tempSelected[selectedId!!]?.let {
            CreatorFilterCache2.originalSelected[selectedId!!] = it
        }
        CreatorFilterCache2.tempSelected.clear()

        var filterType: String? = null
        var filterValue: String? = null
        var filterName: String? = null

        // A matching parent supplies the name, type and value. If it has children, the matched
        // child's type and value replace them, and its name replaces the name unless it is "全部".
        // If no child matches, all three become null. A parent without children keeps its own
        // values.
        filterItems?.firstOrNull { it.generateId == value }?.let { parentItem ->
            filterType = parentItem.type
            filterName = parentItem.name
            filterValue = parentItem.value
            parentItem.children?.let { children ->
                if (children.isNotEmpty()) {
                    val childItem = children.firstOrNull { it.generateId == childValue }
                    filterType = childItem?.type
                    filterValue = childItem?.value
                    val childName = childItem?.name
                    if ("全部" != childName) {
                        filterName = childName
                    }
                }
            }
        }
        onSelectListener?.onSelect(filterName, filterValue)
    }

    /**
     * A click on a section item sets label to that parent and clears the child value; a click on a
     * "child" item only sets value, keeping the current parent.
     */
    private fun handleSelection(pos: Int, filterItem: SearchFilterItemData) {
        // Creates the pending entry on first click, with selected mirroring the clicked item's
        // default flag.
        if (CreatorFilterCache2.tempSelected[selectedId] == null) {
            selectedId?.let {
                val sel = CreatorFilterSelection()
                if (filterItem.isDefaultFlag) {
                    sel.selected = true
                }
                CreatorFilterCache2.tempSelected[it] = sel
            }
        }
        // The selected flag is cleared on every click and set again only by a section click on a
        // default item, so a child click always leaves it false.
        CreatorFilterCache2.tempSelected[selectedId]?.selected = false
        if (filterItem.type2 == "child") {
            CreatorFilterCache2.tempSelected[selectedId].let {
                it?.value = filterItem.value2
            }
        } else {
            CreatorFilterCache2.tempSelected[selectedId].let {
                it?.label = filterItem.value2
                it?.value = null
                if (filterItem.isDefaultFlag) {
                    it?.selected = true
                }
            }
        }

        // The reload rebuilds the rows from the updated entry; after a section click buildItems
        // fills in that parent's default child, because the value was cleared.
        loadData(selectedValue, selectedId)
    }

    /**
     * Makes sure the pending entry names a parent and, where possible, a child, then builds the
     * section list and at most one child list.
     */
    private fun buildItems(
        id: Int, origin: List<SearchCreatorFilterItem>
    ): List<AdapterData<out Any>> {
        this.filterItems = origin

        val result = CreatorFilterCache2.tempSelected[selectedId]

        // Without a pending entry one is created that preselects the first default parent and its
        // first default child. If no parent is default, label stays null and no child list is
        // shown.
        if (result == null) {
            selectedId?.let {
                CreatorFilterCache2.tempSelected[it] = CreatorFilterSelection()
            }
            origin.firstOrNull { it.is_default == true }?.let { parentItem ->
                CreatorFilterCache2.tempSelected[selectedId].let {
                    it?.label = parentItem.generateId
                    parentItem.children?.let { childItems ->
                        childItems.firstOrNull { it.is_default == true }?.let { childItem ->
                            it?.value = childItem.generateId
                        }
                    }
                }
            }
        } else {
            // With an existing entry, a default child is filled in only when the chosen parent is
            // found and no child is picked yet, so an explicit child pick is kept.
            origin.firstOrNull { it.generateId == CreatorFilterCache2.tempSelected[selectedId].let { it?.label } }
                ?.let { parentItem ->
                    if (CreatorFilterCache2.tempSelected[selectedId].let { it?.value }
                            .isNullOrEmpty()) {
                        parentItem.children?.let { childItems ->
                            childItems.firstOrNull { it.is_default == true }?.let { childItem ->
                                CreatorFilterCache2.tempSelected[selectedId].let {
                                    it?.value = childItem.generateId
                                }
                            }
                        }

                    }
                }
        }
        val types = mutableListOf<SearchFilterData>()
        // Each parent becomes a "section" item whose nested SearchFilterData holds its children as
        // "child" items with their default flags.
        val parentItems = origin.map { parentItem ->
            SearchFilterItemData(
                "section",
                parentItem.name ?: "",
                parentItem.generateId,
                SearchFilterData(
                    parentItem.name ?: "",
                    "child",
                    parentItem.children?.map { childItem ->
                        SearchFilterItemData(
                            "child", childItem.name ?: "", childItem.generateId,
                            null, childItem.is_default == true
                        )
                    } as MutableList<SearchFilterItemData>?
                ),
                parentItem.is_default == true
            )
        }

        val parentData = SearchFilterData("", "section", parentItems as MutableList<SearchFilterItemData>)
        types.add(parentData)
        // Read with the id argument; this local shadows the field of the same name.
        var selectedId = CreatorFilterCache2.tempSelected[id].let {
            it?.label
        }
        // The child list is added only when the pending parent has a non-null child list, so
        // parents without children show only the section list.
        parentData.filterItems?.firstOrNull {
            it.value2 == selectedId && it.child2 != null
        }?.let { parentItem ->

            SearchFilterData(parentItem.name2, "child", parentItem.child2?.filterItems).also {
                types.add(it)
            }
        }

        // The list typed "child" becomes view type 105 and every other list becomes 106.
        return types.map { item ->
            if (item.typeText == "child") {
                AdapterData(105, item)
            } else {
                AdapterData(106, item)
            }

        }
    }

    /**
     * Builds "parent-child" for statistics, with "全部" for a missing part: a found parent with no
     * matching child gives "Name-全部", and no matching parent gives "全部-全部".
     */
    private fun buildLabel(id: Int): String {
        val result = CreatorFilterCache2.tempSelected[id]
        val value = result?.label
        val childValue = result?.value
        val parentItem = filterItems?.firstOrNull { it.generateId == value }
        val filterName = parentItem?.name
        var childName: String? = null
        if (!filterName.isNullOrEmpty()) {
            if (!parentItem?.children.isNullOrEmpty()) {
                val childItem = parentItem?.children?.firstOrNull { it.generateId == childValue }
                if (childItem != null) {
                    childName = childItem.name
                }
            }
            if (childName.isNullOrEmpty()) {
                childName = "全部"
            }
        }
        return listOf(
            if (filterName.isNullOrEmpty()) "全部" else filterName,
            if (!childName.isNullOrEmpty()) childName else "全部"
        ).joinToString("-")
    }

    /**
     * Walks the ContextWrapper chain through baseContext and returns the first LifecycleOwner; it
     * returns null once the chain reaches a context that is not a wrapper.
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
     * Runs on the view's thread for each config emission and hides the view when there is no id or
     * no occupation options for the value.
     */
    private fun handleSections(
        id: Int?,
        config: CreatorFilterResultV2?,
        value: String?
    ) {
        if (id == null) {
            visibility = GONE
            return
        }
        val filters = config?.list
            ?.firstOrNull { it?.value == value }
            ?.filters
            ?.occupation?.toMutableList()
        if (filters.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        // A null value falls back to "xx", which convertOptions stamps on every item and the cache
        // check compares against.
        val type = value ?: "xx"
        // Options are converted once per value, which each item keeps as its type. The result is
        // shared through CreatorFilterCache.originList and is stored only when non-empty, so an
        // empty result is converted again on the next load.
        if (cachedItems?.firstOrNull()?.type != type) {

            if (CreatorFilterCache.INSTANCE.originList?.firstOrNull()?.type == type) {
                cachedItems = CreatorFilterCache.INSTANCE.originList
            } else {
                val items = convertOptions(type, filters)
                if (items.isNotEmpty()) {
                    cachedItems = items
                    CreatorFilterCache.INSTANCE.originList = cachedItems
                }
            }
        }
        // The rows are rebuilt and fully redrawn on every load, including the reload after each
        // click.
        cachedItems?.let { originItems ->
            val items = buildItems(
                id,
                originItems,
            )
            adapter.setData(items)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Recursively copies name, value and default flag and stamps the same type on every level;
     * missing or empty sub lists become null children, which the null checks in buildItems treat
     * as having no children.
     */
    private fun convertOptions(
        type: String?,
        filters: List<CreatorFilterOptionBeanV2>
    ): List<SearchCreatorFilterItem> {
        val list = mutableListOf<SearchCreatorFilterItem>()
        filters.forEach { filterBean ->
            list.add(
                SearchCreatorFilterItem().apply {
                    this.type = type
                    this.value = filterBean.value
                    this.name = filterBean.name
                    this.is_default = filterBean.is_default
                    this.children = filterBean.sub?.toMutableList()?.let { children ->
                        if (children.isNotEmpty()) {
                            convertOptions(type,children)
                        } else {
                            null
                        }
                    }
                }
            )
        }
        return list
    }

    private fun postRunnable(runnable: Runnable) {
        binding.root.post(runnable)
    }

    /**
     * The fields are set before the coroutine starts, so reset and clicks can reuse them at once.
     * Each emission of the flow triggers a full rebuild; an exception is printed by catch and ends
     * the collection.
     */
    fun loadData(
        value: String?,
        id: Int?
    ) {
        this.selectedValue = value
        selectedId = id
        GlobalScope.launch {
            CreatorFilterCache2.loadConfigFlow()
                .catch {
                    it.printStackTrace()
                }
                .collect { result ->
                    // results are applied on the view's thread
                    postRunnable(Runnable {
                        handleSections(id, result, value)
                    })
                }
        }
    }

    // drops the pending selection and reloads the current section
    fun resetSelection() {
        CreatorFilterCache2.tempSelected.clear()
        loadData(selectedValue, selectedId)
    }

    fun setOnSelectListener(l: OnSelectListener?) {
        this.onSelectListener = l
    }

    fun setOnStatisListener(l: OnStatisListener?) {
        this.onStatisListener = l
    }

    fun setNestedRecyclerViewScrollingEnabled(enable: Boolean) {
        binding.recyclerView.setNestedEnable(enable)
    }


}
