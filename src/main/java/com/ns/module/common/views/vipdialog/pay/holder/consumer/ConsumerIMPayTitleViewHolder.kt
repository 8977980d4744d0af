/*
 * Holds one title row of a RecyclerView list and keeps the row's layout binding, so onBindData can
 * put the string for each position into its title view.
 */
package com.ns.module.common.views.vipdialog.pay.holder.consumer

import androidx.recyclerview.widget.RecyclerView

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemConsumerImPayTitleLayoutBinding

class ConsumerIMPayTitleViewHolder(val binding: ItemConsumerImPayTitleLayoutBinding) :
    RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<String> {
    override fun onBindData(position: Int, s: String) {
        binding.title.text = s
    }
}
