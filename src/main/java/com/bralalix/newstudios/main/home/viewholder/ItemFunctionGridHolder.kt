/*
 * Renders a list of FunctionBean as a nested four-column grid inside one feed card. Each bind
 * wraps every bean in an AdapterData of type 130 and hands the list to an inner
 * BaseListRecyclerAdapter. The holder's own itemClickListener is passed down, so taps in the inner
 * cells reach the same listener as the card.
 */
package com.bralalix.newstudios.main.home.viewholder

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.FunctionBean
import com.bralalix.newstudios.adapter.BaseListRecyclerAdapter
import com.bralalix.newstudios.databinding.ItemFunctionGridLayoutBinding
import com.bralalix.newstudios.viewholder.BaseCardViewHolder

class ItemFunctionGridHolder(itemView: View) :
    BaseCardViewHolder(itemView),
    OnHolderBindDataListener<List<FunctionBean>> {

    private val binding: ItemFunctionGridLayoutBinding = ItemFunctionGridLayoutBinding.bind(itemView)
    private val adapter = BaseListRecyclerAdapter()
    /**
     * One list is reused across binds instead of allocating a new one each time.
     */
    private val items = ArrayList<AdapterData<*>>()

    init {
        binding.apply {
            functionRecycleView.layoutManager = GridLayoutManager(functionRecycleView.context,4 )
            (functionRecycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            // Change animations are off and last zero time, so rebinding the grid replaces cells
            // without a crossfade flash.
            functionRecycleView.itemAnimator?.changeDuration = 0
            functionRecycleView.adapter = adapter
        }
    }

    override fun onBindData(position: Int, data: List<FunctionBean>) {
        // The listener is set again on every bind, so inner cells use whatever itemClickListener
        // the holder has now.
        adapter.setOnItemClickListener(itemClickListener)
        // Clearing first drops the previous card's entries; an empty data list leaves an empty
        // grid.
        items.clear()
        items.addAll(data.map {
            AdapterData(130, it)
        })
        adapter.setData(items)
        binding.executePendingBindings()
    }
}
