/*
 * Shows a strip of file thumbnails in which at most one position is marked as selected. A tap
 * reports its position through onItemClick but does not change the selection itself; the caller
 * has to call setSelectedPosition, which redraws only the rows whose mark changes.
 */
package com.bralalix.newstudios.dndshare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.DndShareFileInfo
import com.bralalix.newstudios.databinding.ItemDndGalleryThumbnailBinding

class DndShareGalleryThumbnailAdapter(
    private val items: List<DndShareFileInfo>,
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<DndShareGalleryThumbnailAdapter.Holder>() {

    /**
     * -1 means nothing is selected; any index outside the list shows no mark.
     */
    private var selectedPosition: Int = -1

    class Holder(private val binding: ItemDndGalleryThumbnailBinding, private val onItemClick: (Int) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // NO_POSITION comes back while the row is being removed or relaid out, so such
                // taps are dropped.
                val pos = bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onItemClick(pos)
            }
        }

        fun bindThumbnail(item: DndShareFileInfo, selected: Boolean) {
            binding.thumbnailSelected.visibility = if (selected) View.VISIBLE else View.GONE
            DndShareUi.loadImage(
                binding.thumbnail,
                item.thumbImg.orEmpty().ifBlank { item.preview },
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemDndGalleryThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bindThumbnail(items[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Only the old and new rows are rebound. For example, going from 2 to 5 notifies rows 2 and 5;
     * going from -1 to 0 notifies only row 0, and setting the same value again does nothing.
     */
    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        if (old == position) return
        selectedPosition = position
        if (old in items.indices) notifyItemChanged(old)
        if (position in items.indices) notifyItemChanged(position)
    }
}
