/*
 * Shows one FunctionBean cell of the function grid through the data-binding variable item. A click
 * sends the cell's current layout position and its bound item to itemClickListener, between two
 * click-tracking calls.
 */
package com.bralalix.newstudios.main.home.viewholder

import android.view.View

import clickaspect.ViewClickTracker
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.FunctionBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.databinding.ItemFunctionGridItemBinding
import com.bralalix.newstudios.viewholder.BaseCardViewHolder

class ItemFunctionGridItemHolder(itemView: View) :
    BaseCardViewHolder(itemView),
    OnHolderBindDataListener<FunctionBean?> {

    private val binding: ItemFunctionGridItemBinding = ItemFunctionGridItemBinding.bind(itemView)

    init {
        binding.root.setOnClickListener { view ->
            ViewClickTracker.onViewClick(view)
            // The item comes from the binding, not the last onBindData argument, so a click
            // reports whatever was last bound. The position is read at click time.
            itemClickListener?.onFunctionItemClick(layoutPosition, binding.item)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onBindData(position: Int, data: FunctionBean?) {
        // Null data skips binding and leaves the previous item shown and reported on click.
        data?.let {
            binding.item = it
            binding.executePendingBindings()

        }

    }

}
