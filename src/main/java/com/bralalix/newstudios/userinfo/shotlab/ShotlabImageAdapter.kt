/*
 * A RecyclerView adapter shows ShotlabSource previews in a two-column grid and passes taps to
 * onItemClick. replaceItems resets the list and addItems appends a page. onCreateViewHolder
 * computes the column width and stores it in itemWidth. bind then sets each cell's container
 * height from ShotlabUtils.computeHeightFromWidth before loading the preview image.
 */
package com.bralalix.newstudios.userinfo.shotlab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.ShotlabSource
import com.ns.module.common.image.ImageLoader2
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemShotlabImageBinding

class ShotlabImageAdapter(private val onItemClick: (ShotlabSource) -> Unit) :
    RecyclerView.Adapter<ShotlabImageAdapter.ImageViewHolder>() {

    /**
     * The elements are copied in by addAll, so the caller's list can change without affecting the
     * adapter.
     */
    private val items = arrayListOf<ShotlabSource>()
    private var itemWidth = 0

    fun replaceItems(newItems: List<ShotlabSource>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<ShotlabSource>) {
        // Empty input returns early; otherwise only the new range, starting at the old size, is
        // signalled.
        if (newItems.isEmpty()) return
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        itemWidth = computeItemWidth(parent)
        val binding = ItemShotlabImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    // Two columns with three 5dp gaps
    private fun computeItemWidth(parent: ViewGroup): Int {
        val parentWidth = parent.measuredWidth.takeIf { it > 0 } ?: parent.resources.displayMetrics.widthPixels
        // For example, a 1080px parent at 3x density: 5dp is 15px, so 1080 - 45 = 1035, and
        // integer division by 2 gives 517px.
        return (parentWidth - DensityUtil2.dpToPx(parent.context, 5f) * 3) / 2
    }

    inner class ImageViewHolder(
        private val binding: ItemShotlabImageBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        private var source: ShotlabSource? = null

        init {
            binding.root.setOnClickListener {
                // Clicks that arrive before the first bind have no source and are ignored.
                val current = source ?: return@setOnClickListener
                onItemClick(current)
            }
        }

        fun bind(current: ShotlabSource) {
            source = current
            // The height depends only on the shared itemWidth and not on the item, so every cell
            // measured with the same width gets the same height.
            binding.container.layoutParams = binding.container.layoutParams.apply {
                height = ShotlabUtils.computeHeightFromWidth(itemWidth)
            }
            ImageLoader2.loadCover(binding.root.context, current.previewImage.orEmpty(), binding.cover)
        }
    }
}
