/*
 * Shows a collapsible list of sort options for bookmark search and reports the chosen option to a
 * listener. setViewModel must run first: it binds the view model and starts observing its
 * LiveData, and reload then asks the view model for the options. Loaded options are wrapped into
 * adapterItems for SearchFilterAdapter, and the selected-item LiveData flags the matching row.
 * Clicks come back through FilterClickHandler: a sort click toggles the container, and a row click
 * selects that option and forwards it.
 */
package com.bralalix.newstudios.search.bookmark

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.views.SimpleProgressDialog
import com.bralalix.newstudios.databinding.SearchBookmarkFilterLayoutBinding
import com.bralalix.newstudios.search.filter.SearchArticleFilterResultListener
import com.bralalix.newstudios.search.filter.adapter.SearchFilterAdapter
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.filter.handler.FilterClickHandler

class SearchBookmarkFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FilterClickHandler {

    private val binding = SearchBookmarkFilterLayoutBinding.inflateViewWithRoot(
        LayoutInflater.from(context), this, true
    )
    private lateinit var sortAdapter: SearchFilterAdapter
    private lateinit var viewModel: SearchBookmarkFilterViewModel
    private var listener: SearchArticleFilterResultListener? = null

    private var progressDialog: SimpleProgressDialog? = null


    private val adapterItems = ArrayList<AdapterData<*>>()

    init {
        // Lets the layout's LiveData bindings follow the host lifecycle; if the context chain has
        // no owner, the binding gets none.
        context.findLifecycleOwner()?.let { binding.lifecycleOwner = it }
        hideSortContainer()

        binding.filterClickHandler = this

        setupSortList()
    }

    private fun handleError(e: Throwable?) {
    }

    private fun setupSortList() {
        sortAdapter = SearchFilterAdapter().apply { setFilterClickHandler(this@SearchBookmarkFilterView) }
        binding.filterSortRecycleView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }
    }

    /**
     * Walks down the ContextWrapper chain through baseContext and returns the first wrapper that
     * is a LifecycleOwner, such as an AndroidX activity. The walk ends with null as soon as a
     * context is not a wrapper.
     */
    private fun Context.findLifecycleOwner(): LifecycleOwner? {
        var context: Context = this
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) return context
            context = context.baseContext
        }
        return null
    }

    // 101: sort filter item type
    private fun List<SearchFilterItemData>.wrapSortItems(): List<AdapterData<*>> {
        return map {
            AdapterData(
                101,
                it
            )
        }
    }

    private fun observeViewModel() {
        // Without a lifecycle owner no observer is registered, so list and selection updates never
        // reach this view.
        val owner = context.findLifecycleOwner() ?: return
        viewModel.getSortItems().observe(owner) { list ->
            list?.filter { it.isDefaultFlag }?.forEach {
                viewModel.selectItem(it)
            }
            adapterItems.clear()
            // The list is copied into adapterItems before setData, because the selection observer
            // scans that same list.
            adapterItems.addAll(list!!.wrapSortItems())
            sortAdapter.setData(adapterItems)
            sortAdapter.notifyDataSetChanged()
        }
        viewModel.getSelectedItem().observe(owner) { item ->
            for (adapterItem in adapterItems) {
                if (adapterItem.type == 101) {
                    val adapterData = adapterItem.data as SearchFilterItemData
                    adapterData.selected = adapterData.value2 == item.value2
                }
            }
        }
        viewModel.getToastMessage().observe(owner) { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun hideSortContainer() {
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
    }

    /**
     * setViewModel must have run first, because viewModel is lateinit and throws if read before it
     * is set. Collapsing before loading keeps the container closed while the list refills.
     */
    fun reload() {
        hideSortContainer()
        viewModel.loadSortFilters();
    }

    override fun onAllowDownloadCheckedChange(v: CompoundButton, isChecked: Boolean) {
    }

    override fun onProSearchClick(v: View) {

    }

    override fun onProSearchSelectedReset(v: View) {
    }

    override fun onProSearchSelectedConfirm(v: View) {
    }

    override fun onProSearchSelectedClick(s: SearchFilterItemData) {
    }

    override fun onProSearchContainerShow(v: View) {

    }

    override fun onProSearchContainerDismiss(v: View) {
    }

    override fun onSortClick(v: View) {
        // The toggle runs only inside the listener's onBeforeSortClick callback, so with no
        // listener set a sort click does nothing.
        listener?.onBeforeSortClick {
            if (binding.filterSortContainer.visibility == View.VISIBLE) {
                onSortContainerDismiss(v)
            } else {
                onSortContainerShow(v)
            }
        }

    }

    override fun onSortContainerDismiss(v: View) {
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
    }

    override fun onSortContainerShow(v: View) {
        onProSearchContainerDismiss(v)
        binding.filterSortContainer.visibility = visibility
        binding.filterSortTitle.isSelected = true
    }

    /**
     * The view model records the choice first, then the container collapses, and only then does
     * the listener receive the item.
     */
    override fun onSortFilterSelectClick(s: SearchFilterItemData) {
        viewModel.selectItem(s)
        binding.filterSortContainer.visibility = View.GONE
        binding.filterSortTitle.isSelected = false
        listener?.onSortResult(s)
    }

    fun setListener(listener: SearchArticleFilterResultListener?) {
        this.listener = listener
    }

    /**
     * Each call registers a further set of observers on the same owner.
     */
    fun setViewModel(searchArticleFilterViewModel: SearchBookmarkFilterViewModel) {
        this.binding.viewModel = searchArticleFilterViewModel
        this.viewModel = searchArticleFilterViewModel
        observeViewModel()
    }


}
