/*
 * Shows a list of item view models through data-binding layouts. getItemViewType records which
 * layout each view type uses, and onCreateViewHolder inflates that layout into a
 * BindableViewHolder. Bind, attach, detach and recycle events are passed on to the holder and then
 * to its model.
 */
package com.ns.module.common.base.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindableRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the live backing list. getItemViewModels returns it, and setItemViewModels swaps it
     * without sending any notify call, so the caller must notify.
     */
    private var itemViewModels: MutableList<ItemViewModel<*>> = ArrayList()
    // Filled in getItemViewType, read back in onCreateViewHolder.
    private val layoutIdByViewType: MutableMap<Int, Int> = LinkedHashMap()

    @SuppressLint("NotifyDataSetChanged")
    fun appendItems(items: List<ItemViewModel<*>>?) {
        if (items == null) {
            return
        }
        // For example, with 3 items, appending 2 inserts them at positions 3 and 4, and notifies a
        // range starting at 3 with count 2.
        val startPosition = itemViewModels.size
        itemViewModels.addAll(items)
        notifyItemRangeInserted(startPosition, items.size)
    }

    fun notifyRangeChanged(positionStart: Int, itemCount: Int) {
        notifyItemRangeChanged(positionStart, itemCount)
    }

    fun removeItem(position: Int) {
        // Removes the model and announces it, so the rows after it shift up by one.
        if (position >= itemViewModels.size) {
            throw IndexOutOfBoundsException("removed position index out of itemViewModels")
        }
        itemViewModels.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = itemViewModels.size

    override fun getItemViewType(position: Int): Int {
        val model = itemViewModels[position]
        // The first model seen for a view type decides its layout. A later model with the same
        // viewType but a different layoutId gets the first one's layout.
        if (layoutIdByViewType.containsKey(model.viewType).not()) {
            layoutIdByViewType[model.viewType] = model.layoutId
        }
        return model.viewType
    }

    fun getItemViewModels(): MutableList<ItemViewModel<*>> {
        return itemViewModels
    }

    fun setItemViewModels(itemViewModels: MutableList<ItemViewModel<*>>) {
        this.itemViewModels = itemViewModels
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(items: List<ItemViewModel<*>>?) {
        itemViewModels.clear()
        if (items != null) {
            itemViewModels.addAll(items)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder this adapter creates is a BindableViewHolder. Other holders are left
        // untouched.
        if (holder is BindableViewHolder) {
            holder.bind(itemViewModels[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // This works because RecyclerView calls getItemViewType for a position before it creates a
        // holder for that type.
        val layoutId = layoutIdByViewType[viewType] ?: 0
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, parent, false)
        return BindableViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BindableViewHolder) {
            holder.dispatchAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is BindableViewHolder) {
            holder.dispatchDetached()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BindableViewHolder) {
            holder.dispatchRecycled()
        }
    }
}
