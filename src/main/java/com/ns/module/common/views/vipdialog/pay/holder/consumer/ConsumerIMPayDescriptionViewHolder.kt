/*
 * Shows one description row in the pay dialog list by rendering its string data as HTML-styled
 * text.
 */
package com.ns.module.common.views.vipdialog.pay.holder.consumer

import android.text.Html

import androidx.recyclerview.widget.RecyclerView

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemConsumerImPayDescriptionLayoutBinding

class ConsumerIMPayDescriptionViewHolder(val binding: ItemConsumerImPayDescriptionLayoutBinding) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<String> {
    override fun onBindData(position: Int, data: String) {
        // The string is parsed as HTML markup, so tags in the data become formatted text.
        binding.description.text = Html.fromHtml(data)
    }
}
