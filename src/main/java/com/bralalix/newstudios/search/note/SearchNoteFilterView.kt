/*
 * Filter bar for note search that shows a dropdown of sort options backed by
 * `SearchNoteFilterViewModel`. Call `setViewModel` after construction, because it is the step that
 * registers the LiveData observers, which fill the list, track the selection and show toasts. Taps
 * on the sort title go through `listener.onBeforeSortClick`, which decides whether the dropdown
 * toggles. Picking an option updates the ViewModel and reports the choice to
 * `listener.onSortResult`. The shared `items` list is both the adapter's data and the place where
 * selection flags are set. Every professional-search callback is empty.
 */
package com.bralalix.newstudios.search.note

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.views.SimpleProgressDialog
import com.bralalix.newstudios.databinding.SearchNoteFilterLayoutBinding
import com.bralalix.newstudios.search.filter.SearchArticleFilterResultListener
import com.bralalix.newstudios.search.filter.adapter.SearchFilterAdapter
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler

@StabilityInferred(parameters = 0)
class SearchNoteFilterView : FrameLayout, FilterClickHandler {

    /**
     * Set only by `setViewModel`; calling `resetFilters` before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var viewModel: SearchNoteFilterViewModel
    private val binding: SearchNoteFilterLayoutBinding
    private lateinit var sortAdapter: SearchFilterAdapter
    /**
     * Passed to the adapter by `setData`, and then edited in place when the sort list or the
     * selection changes.
     */
    private val items = ArrayList<AdapterData<*>>()

    private var progressDialog: SimpleProgressDialog? = null

    var listener: SearchArticleFilterResultListener? = null

    constructor(context: Context) : super(context) {
        binding = SearchNoteFilterLayoutBinding
            .inflate(LayoutInflater.from(context), this, true)
        // If no `LifecycleOwner` is found in the context chain, the binding gets no lifecycle
        // owner.
        findLifecycleOwner(this)?.let {
            binding.lifecycleOwner = it
        }
        hideSortContainer()
        binding.clickHandler = this
        initRecyclerView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = SearchNoteFilterLayoutBinding
            .inflate(LayoutInflater.from(context), this, true)
        findLifecycleOwner(this)?.let {
            binding.lifecycleOwner = it
        }
        hideSortContainer()
        binding.clickHandler = this
        initRecyclerView()
    }

    private fun handleError(error: Throwable) {
    }

    private fun initRecyclerView() {
        sortAdapter = SearchFilterAdapter()
        sortAdapter.setFilterClickHandler(this)
        binding.filterSortRecycleView.run {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }
    }

    private fun findLifecycleOwner(view: View): LifecycleOwner? {
        var context = view.context
        // Unwraps nested `ContextWrapper`s until an activity or other `LifecycleOwner` turns up,
        // and returns null when the chain ends first.
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    override fun onSortClick(v: View) {
        // The toggle runs only if the listener invokes the lambda; with no listener, a tap does
        // nothing.
        listener?.onBeforeSortClick {
           toggleSortContainer(this,v)
        }
    }

    private fun toggleSortContainer(view: SearchNoteFilterView, v: View) {
        if (view.binding.filterSortContainer.visibility == View.VISIBLE) {
            view.onSortContainerDismiss(v)
        } else {
            view.onSortContainerShow(v)
        }
    }

    override fun onSortContainerShow(v: View) {
        onProSearchContainerDismiss(v)
        binding.filterSortContainer.visibility = visibility
        binding.filterSortTitle.isSelected = true
    }

    fun hideSortContainer() {
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
    }

    fun resetFilters() {
        hideSortContainer()
        viewModel.loadDefaultSort()
    }

    private fun buildAdapterItems(list: List<SearchFilterItemData>): List<AdapterData<*>> {
        return list.map {
            // Type 101 is the same tag that `onFilterItemChanged` checks before it casts.
            AdapterData(101, it)
        }
    }

    private fun observeViewModel() {
        // Each observer is tied to the host's lifecycle, and nothing is observed if no owner is
        // found; each call registers new observers.
        findLifecycleOwner(this)?.let { owner ->
            viewModel.sortItems.observe(owner, Observer { list ->
                onSortListChanged(this, list)
            })
        }
        findLifecycleOwner(this)?.let { owner ->
            viewModel.selectedItem.observe(owner, Observer { data ->
                onFilterItemChanged(this, data)
            })
        }
        findLifecycleOwner(this)?.let { owner ->
            viewModel.toastMessage.observe(owner, Observer { message ->
                showToast(this, message)
            })
        }
    }

    private fun onSortListChanged(
        view: SearchNoteFilterView,
        list: List<SearchFilterItemData>?
    ) {
        // Every item flagged as default is posted as the selection; `postValue` delivers it later,
        // after the list has been bound.
        list?.filter { item ->
            item.isDefaultFlag
        }?.forEach { item ->
            view.viewModel.selectItem(item)
        }
        view.items.clear()
        view.items.addAll(view.buildAdapterItems(list!!))
        view.sortAdapter.setData(view.items)
        // Replaces the whole list, so a full refresh follows.
        view.sortAdapter.notifyDataSetChanged()
    }

    private fun onFilterItemChanged(
        view: SearchNoteFilterView,
        data: SearchFilterItemData
    ) {
        // Sets `selected` by matching `value2`. For example, after "hot" is chosen, only the item
        // whose `value2` is "hot" stays selected and the "recentHot" item is cleared.
        view.items.forEach { item ->
            if (item.type == 101) {
                val itemData = item.data as SearchFilterItemData
                itemData.selected = itemData.value2 == data.value2
            }
        }
    }

    private fun showToast(view: SearchNoteFilterView, message: String) {
        Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onSortContainerDismiss(v: View) {
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.setSelected(false)
    }

    /**
     * Updates the selection, closes the dropdown and then reports the choice, in that order.
     */
    override fun onSortFilterSelectClick(data: SearchFilterItemData) {
        viewModel.selectItem(data)
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
        listener?.onSortResult(data)
    }

    override fun onProSearchClick(v: View) {
    }

    override fun onProSearchContainerDismiss(v: View) {
    }

    override fun onProSearchContainerShow(v: View) {
    }

    override fun onProSearchSelectedClick(data: SearchFilterItemData) {
    }

    override fun onProSearchSelectedConfirm(v: View) {
    }

    override fun onProSearchSelectedReset(v: View) {
    }

    override fun onAllowDownloadCheckedChange(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
    }

    /**
     * `viewModel` must be assigned before `observeViewModel` reads it.
     */
    fun setViewModel(viewModel: SearchNoteFilterViewModel) {
        binding.viewModel = viewModel
        this.viewModel = viewModel
        observeViewModel()
    }
}
