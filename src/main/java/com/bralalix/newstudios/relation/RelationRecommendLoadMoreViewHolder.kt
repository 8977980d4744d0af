/*
 * Renders the bottom load-more row from a RelationLoadMoreUiState and invokes the load-more
 * callback when the row is tapped outside the loading state.
 */
package com.bralalix.newstudios.relation

import clickaspect.ViewClickTracker
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.databinding.ItemRelationRecommendLoadMoreBinding

class RelationRecommendLoadMoreViewHolder(
    private val binding: ItemRelationRecommendLoadMoreBinding,
    private val loadMoreCallback: (() -> Unit)?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<Any> {
    override fun onBindData(i: Int, o: Any?) {
        // Null or any other data type is treated as VIEW_ALL, so the row stays clickable.
        val state = (o as? RelationLoadMoreUiState)?.state
            ?: RelationLoadMoreUiState.LoadMoreState.VIEW_ALL
        when (state) {
            RelationLoadMoreUiState.LoadMoreState.LOADING -> {
                binding.topSectionTitle.isEnabled = false
                binding.topSectionTitle.text = "加载中..."
            }

            // RETRY and VIEW_ALL look the same; only LOADING disables the title and changes its
            // text.
            RelationLoadMoreUiState.LoadMoreState.RETRY -> {
                binding.topSectionTitle.isEnabled = true
                binding.topSectionTitle.text = "点击查看更多"
            }

            RelationLoadMoreUiState.LoadMoreState.VIEW_ALL -> {
                binding.topSectionTitle.isEnabled = true
                binding.topSectionTitle.text = "点击查看更多"
            }
        }
        // The listener is replaced on every bind and captures the state from that bind. A row
        // bound as LOADING therefore ignores taps until it is bound again, and a null callback
        // makes every tap a no-op.
        binding.root.setOnClickListener {
            ViewClickTracker.trackClick(it)
            if (state != RelationLoadMoreUiState.LoadMoreState.LOADING) {
                loadMoreCallback?.invoke()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
