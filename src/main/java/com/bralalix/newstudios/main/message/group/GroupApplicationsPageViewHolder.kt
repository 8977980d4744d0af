/*
 * Renders one tab page of group join applications inside a pull-to-refresh list. showApplications
 * filters the shared application list down to this page's tab and sorts it. It then feeds the
 * result into its own GroupApplicationsAdapter and switches between the loading, list and empty
 * views. Every call ends any running refresh. Pulling to refresh calls the supplied refresh
 * callback, while load-more is disabled and ends at once if triggered.
 */
package com.bralalix.newstudios.main.message.group

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.adapter.AdapterData
import com.tencent.imsdk.v2.V2TIMGroupApplication
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemGroupApplicationsPageBinding

class GroupApplicationsPageViewHolder(
    private val binding: ItemGroupApplicationsPageBinding,
    action: (V2TIMGroupApplication, Boolean) -> Unit,
    private val refresh: () -> Unit
) : RecyclerView.ViewHolder(binding.root), MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    private val adapter = GroupApplicationsAdapter(action)

    init {
        binding.refreshLayout.setLayoutManager(LinearLayoutManager(binding.root.context))
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.list.setAdapter(adapter)
        // Paging is not used, so the load-more footer is hidden from the start.
        binding.list.getFooterView().hideLoadMore()
        (binding.list.adapter as? WrapperBaseAdapter)?.setFooterVisible(false)
    }

    fun showApplications(
        allApplications: List<V2TIMGroupApplication>,
        pendingTab: Boolean,
        loading: Boolean
    ) {
        // The pending tab keeps handleStatus 0 and the other tab keeps everything else, with the
        // newest addTime first.
        val applications = allApplications
            .filter { (if (it.handleStatus == 0) pendingTab else !pendingTab) }
            .sortedWith { it1, it2 -> it2.addTime.compareTo(it1.addTime) }
        val items = mutableListOf<AdapterData<*>>()
        applications.forEach { items.add(AdapterData(GroupApplicationsAdapter.TYPE_APPLICATION, it)) }
        // The hint row goes after the last pending application and is left out on an empty pending
        // tab and on the handled tab.
        if (pendingTab && applications.isNotEmpty()) {
            items.add(AdapterData(GroupApplicationsAdapter.TYPE_FILTER_HINT, null))
        }
        adapter.setItems(items)
        binding.loadingState.root.isVisible = loading
        binding.refreshLayout.isVisible = !loading
        binding.emptyState.isVisible = !loading && applications.isEmpty()
        // Depends on the tab alone, not on whether the list is empty or loading.
        binding.emptySubtitle.isVisible = pendingTab
        finishRefresh()
    }

    fun finishRefresh() {
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    override fun canContentLoadMore(): Boolean = false

    override fun isDataValidSinceLastCalled(): Boolean = true

    override fun onLoadMore() {
        finishRefresh()
    }

    override fun onRefresh() {
        refresh()
    }
}
