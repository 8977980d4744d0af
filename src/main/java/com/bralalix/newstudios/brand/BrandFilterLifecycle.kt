/*
 * Drives two drop-down filter panels, one for sort order and one for category, and reports the
 * chosen pair through callback. dispatchCreate caches the views and wires the clicks. bind then
 * fills both RecyclerViews from a BrandFilterResult, so it must run after dispatchCreate, or the
 * lateinit views are read too early. Opening a panel runs the matching onShow lambda and then the
 * show step. Picking an item closes the panels, updates both label copies and the selection flags,
 * and calls callback with selectedOrderValue and selectedCateId.
 */
package com.bralalix.newstudios.brand

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.NSLifecycleObserver
import com.ns.module.common.bean.BrandFilterBean
import com.ns.module.common.bean.BrandFilterResult
import com.ns.module.common.bean.FilterOptionBean
import com.bralalix.newstudios.databinding.ActivityBrandBinding
import com.bralalix.newstudios.list.filter.creator.CreatorFilterAdapter
import com.bralalix.newstudios.list.filter.creator.CreatorFilterDecoration

@StabilityInferred(parameters = 0)
class BrandFilterLifecycle(
    private val binding: ActivityBrandBinding,
    private val onShowOrder: () -> Unit,
    private val onShowCate: () -> Unit,
    private val callback: (sort: String?, cateId: Long?) -> Unit
) : NSLifecycleObserver() {
    /**
     * All these views are set in dispatchCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderLabel: TextView
    private lateinit var cateLabel: TextView
    private lateinit var orderViewArrow: ImageView
    private lateinit var cateViewArrow: ImageView
    private lateinit var orderFilter: RecyclerView
    private lateinit var cateFilter: RecyclerView
    private lateinit var filter: View
    /**
     * The second labels and arrows mirror the first set, and every show, hide and select step
     * updates both copies.
     */
    private lateinit var orderLabel2: TextView
    private lateinit var cateLabel2: TextView
    private lateinit var orderViewArrow2: ImageView
    private lateinit var cateViewArrow2: ImageView
    var selectedOrderValue: String? = null
    /**
     * This starts at 0, but bind overwrites it with the default category, or with null when there
     * is no default.
     */
    var selectedCateId: Long? = 0
    var dirty = false
    override fun dispatchCreate() {
        super.dispatchCreate()
        orderLabel = binding.brandFilterOrder
        cateLabel = binding.brandFilterCate
        orderViewArrow = binding.brandFilterOrderArrow
        cateViewArrow = binding.brandFilterCateArrow
        orderLabel2 = binding.brandFilterOrder2
        cateLabel2 = binding.brandFilterCate2
        orderViewArrow2 = binding.brandFilterOrderArrow2
        cateViewArrow2 = binding.brandFilterCateArrow2
        orderFilter = binding.orderRecyclerView
        cateFilter = binding.cateRecyclerView
        filter = binding.brandFilter

        // The second labels forward their clicks, so both copies share the same handlers below.
        binding.brandFilterOrder2.setOnClickListener {
            binding.brandFilterOrder.performClick()
        }
        binding.brandFilterCate2.setOnClickListener {
            binding.brandFilterCate.performClick()
        }
        binding.brandFilterOrder.setOnClickListener {
            onShowOrder()
            // The panel is shown in a posted message, so it opens only after onShowOrder has
            // returned.
            it.post { showOrderFilter() }
        }
        binding.brandFilterCate.setOnClickListener {
            onShowCate()
            it.post { showCateFilter() }
        }
        // Tapping the overlay closes whichever panel is open.
        filter.setOnClickListener { hideAllFilters() }
    }

    /**
     * Each show method calls this first, so at most one panel and its arrows are active at a time.
     */
    private fun hideAllFilters() {
        orderViewArrow.isSelected = false
        orderViewArrow2.isSelected = false
        orderFilter.visibility = View.GONE
        cateViewArrow.isSelected = false
        cateViewArrow2.isSelected = false
        cateFilter.visibility = View.GONE
        filter.visibility = View.GONE
    }

    private fun showOrderFilter() {
        hideAllFilters()
        filter.visibility = View.VISIBLE
        orderViewArrow.isSelected = true
        orderViewArrow2.isSelected = true
        orderFilter.visibility = View.VISIBLE
    }

    private fun showCateFilter() {
        hideAllFilters()
        filter.visibility = View.VISIBLE
        cateViewArrow.isSelected = true
        cateViewArrow2.isSelected = true
        cateFilter.visibility = View.VISIBLE
    }

    private fun onOrderSelected(
        filters: List<BrandFilterBean>?,
        data: List<AdapterData<FilterOptionBean>>,
        adapter: CreatorFilterAdapter,
        position: Int
    ) {
        hideAllFilters()
        // position indexes filters and data alike; they line up because bind maps data from the
        // same list.
        val filter = filters?.get(position)
        selectedOrderValue = filter?.value as? String
        orderLabel.text = filter?.name
        orderLabel2.text = filter?.name

        // Every flag is cleared before the tapped row is marked, so exactly one row shows as
        // selected; notifyDataSetChanged then redraws all rows.
        for (datum in data) {
            val value = datum.data as FilterOptionBean
            value.isSelected = false
        }
        val value = data[position].data as FilterOptionBean
        value.isSelected = true
        adapter.notifyDataSetChanged()

        // The callback always gets both current values, not only the one that changed.
        dispatchFilterChange()
    }

    private fun onCateSelected(
        filters: List<BrandFilterBean>?,
        data: List<AdapterData<FilterOptionBean>>,
        adapter: CreatorFilterAdapter,
        position: Int
    ) {
        hideAllFilters()
        val filterBean = filters?.get(position)

        // This relies on bind having turned the value into a Long; any other type yields null.
        selectedCateId = filterBean?.value as? Long
        cateLabel.text = filterBean?.name
        cateLabel2.text = filterBean?.name

        for (datum in data) {
            val value = datum.data as FilterOptionBean
            value.isSelected = false
        }
        val value = data[position].data as FilterOptionBean
        value.isSelected = true
        adapter.notifyDataSetChanged()

        dispatchFilterChange()
    }

    private fun dispatchFilterChange() {
        callback(selectedOrderValue, selectedCateId)
    }


    fun bind(
        result: BrandFilterResult?
    ) {
        // A null result leaves both panels unfilled and the selections unchanged.
        result ?: return

        val brandCategories = result.brand_category

        // Category values come in as Double; store them as Long
        brandCategories?.forEach {
            // For example, 12.0 becomes 12L, while any value that is not a Double, including one
            // that is already a Long, becomes null.
            it.value = (it.value as? Double)?.toLong()
        }

        // The first entry flagged is_default gives the initial selection; if none is flagged, the
        // selection is null.
        selectedOrderValue = result.order?.run { find { it.is_default }?.value as? String }
        selectedCateId = result.brand_category?.run { find { it.is_default }?.value as? Long }


        val context = orderViewArrow.context


        val filters = result.order
        val data = result.order?.map {
            AdapterData(
                1002,
                FilterOptionBean().apply {
                    title = it.name
                    value = it.value as? String
                    // Only the row equal to the default order starts selected.
                    isSelected = value == selectedOrderValue
                }
            )
        } ?: listOf()

        orderFilter.layoutManager = LinearLayoutManager(context)

        val orderAdapter = CreatorFilterAdapter()

        orderAdapter.setData(data)
        orderFilter.adapter = orderAdapter

        // Order rows use the list click listener, and the clicked index is passed on as position.
        orderAdapter.setListFilterItemClickListener {
            onOrderSelected(filters, data, orderAdapter, it)
        }


        val filters2 = result.brand_category
        val data2 = result.brand_category?.map {
            AdapterData(
                1001,
                FilterOptionBean().apply {
                    title = it.name
                    // A missing or non-Long value is stored as "0"; selection compares the Long
                    // itself, so 0L matches a selectedCateId of 0.
                    value = (it.value as? Long ?: 0L).toString()
                    isSelected = (it.value as? Long ?: 0L) == selectedCateId
                }
            )
        } ?: listOf()

        // Categories are laid out in a grid four columns wide.
        val layoutManager = GridLayoutManager(context, 4)

        cateFilter.layoutManager = layoutManager
        cateFilter.addItemDecoration(CreatorFilterDecoration(context))


        val cateAdapter = CreatorFilterAdapter()

        cateAdapter.setData(data2)
        cateFilter.adapter = cateAdapter

        // Category rows use the tag click listener instead, with filters2 and data2 as the
        // parallel lists.
        cateAdapter.setTagFilterItemClickListener {
            onCateSelected(filters2, data2, cateAdapter, it)
        }
    }
}
