/*
 * Binds one location row: it shows the name, hides the meta line and forwards taps to onEnter.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemPrivatePanDestinationBinding

class PrivatePanDestinationViewHolder(
    private val binding: ItemPrivatePanDestinationBinding,
    private val onEnter: (PrivatePanLocation) -> Unit
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<PrivatePanLocation> {

    override fun onBindData(position: Int, data: PrivatePanLocation) {
        binding.selectorName.text = data.displayName
        binding.selectorMeta.visibility = View.GONE
        // The listener is replaced on every bind, so a recycled row reports the location it now
        // shows.
        binding.root.setOnClickListener { onEnter(data) }
    }
}
