/*
 * A list row that shows an award name and a selected mark. A click hands the row position and the
 * bound bean to the listener.
 */
package com.bralalix.newstudios.userinfo.award

import android.view.View
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.AddAwardNameBean
import com.bralalix.newstudios.databinding.ItemAddAwardNameBinding

class ItemAddAwardNameHolder(val binding: ItemAddAwardNameBinding, val listener: AddAwardNameListener?): BaseViewHolder(binding.root), OnHolderBindDataListener<AddAwardNameBean> {

    private var nameBean: AddAwardNameBean? = null

    init {
        // The click reads whichever bean was bound last and takes layoutPosition when the click
        // happens. A null bean or listener makes it a no-op.
        itemView.setOnClickListener {
            nameBean?.let {
                listener?.onAwardNameAdded(layoutPosition, it)
            }
        }
    }

    override fun onBindData(position: Int, data: AddAwardNameBean?) {
        nameBean = data
        binding.title.text = data?.name
        // The row is marked only when selected is true. Null data counts as unselected.
        binding.selected.visibility = if(data?.selected == true) View.VISIBLE else View.GONE
    }
}
