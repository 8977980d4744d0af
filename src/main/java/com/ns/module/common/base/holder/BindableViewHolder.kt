/*
 * Binds one item view model to a data-binding layout. bind stores the model, lets it fill the
 * binding, records the position on both and applies the bindings at once. The attach, detach and
 * recycle calls go to the last bound model, so bind must run first.
 */
package com.ns.module.common.base.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.BrIds

class BindableViewHolder(private val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {
    lateinit var itemViewModel: ItemViewModel<*>
    fun bind(itemViewModel: ItemViewModel<*>) {
        this.itemViewModel = itemViewModel
        itemViewModel.onBindData(binding)
        itemViewModel.layoutPosition = layoutPosition
        binding.setVariable(BrIds.position, layoutPosition)
        binding.setVariable(BrIds.itemViewModel, itemViewModel)
        // Applies the variables now rather than on the next frame, so the row shows the new item
        // when it is displayed.
        binding.executePendingBindings()
    }

    fun dispatchAttached() {
        itemViewModel.onViewHolderAttached()
    }

    fun dispatchDetached() {
        itemViewModel.onViewHolderDetached()
    }

    fun dispatchRecycled() {
        itemViewModel.onViewRecycled()
    }
}
