/*
 * Shows one full-size image page per file in a fixed list of DndShareFileInfo, with a single view
 * type. Each bound row passes DndShareUi.loadImage the item's preview address, or its thumbImg
 * when the preview is blank.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.DndShareFileInfo
import com.bralalix.newstudios.databinding.ItemDndGalleryBinding

class DndShareGalleryAdapter(
    private val items: List<DndShareFileInfo>,
) : RecyclerView.Adapter<DndShareGalleryAdapter.Holder>() {

    class Holder(private val binding: ItemDndGalleryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DndShareFileInfo) {
            binding.loading.visibility = View.VISIBLE
            // The preview wins here, which is the reverse of the thumbnail strip; a null thumbImg
            // becomes an empty string rather than null.
            DndShareUi.loadImage(binding.image, item.preview.ifBlank { item.thumbImg.orEmpty() })
            binding.loading.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemDndGalleryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
