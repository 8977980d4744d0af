/*
 * Renders the top load-more row's label and enabled state from a RelationLoadMoreUiState and
 * forwards taps to the optional click listener. Data of any other type, or null, is shown as
 * VIEW_ALL.
 */
package com.bralalix.newstudios.relation

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemRelationTopLoadMoreBinding

/**
 * 关注关系页顶部的“查看全部/加载更多”条目。
 */
class RelationTopLoadMoreViewHolder(
    private val binding: ItemRelationTopLoadMoreBinding,
    private val clickListener: (() -> Unit)?,
) : BaseViewHolder(binding.root), OnHolderBindDataListener<Any> {

    override fun onBindData(type: Int, data: Any?) {
        val uiState = data as? RelationLoadMoreUiState
        val state = uiState?.state ?: RelationLoadMoreUiState.LoadMoreState.VIEW_ALL

        when (state) {
            RelationLoadMoreUiState.LoadMoreState.VIEW_ALL -> {
                binding.topSectionTitle.isEnabled = true
                binding.topSectionTitle.text = "查看全部"
            }

            RelationLoadMoreUiState.LoadMoreState.LOADING -> {
                binding.topSectionTitle.isEnabled = false
                binding.topSectionTitle.text = "加载中..."
            }

            RelationLoadMoreUiState.LoadMoreState.RETRY -> {
                binding.topSectionTitle.isEnabled = true
                binding.topSectionTitle.text = "点击查看更多"
            }
        }

        // The listener is set again on every bind and captures that bind's state, so taps are
        // ignored while the row shows LOADING.
        binding.root.setOnClickListener {
            if (state == RelationLoadMoreUiState.LoadMoreState.LOADING) return@setOnClickListener
            // With a null clickListener, taps do nothing.
            clickListener?.invoke()
        }
    }
}
