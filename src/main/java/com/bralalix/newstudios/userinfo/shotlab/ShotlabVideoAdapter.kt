/*
 * Shows ShotlabSource videos as cards with a cover, a duration label and a 16:9 preview area sized
 * from the column width. setItems replaces the whole list and redraws everything, while
 * appendItems adds a page at the end and notifies only the inserted range. The column width is
 * measured whenever a holder is created and is read by every bind. Clicks pass the source last
 * bound to that holder to onItemClick.
 */
package com.bralalix.newstudios.userinfo.shotlab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.ShotlabSource
import com.ns.module.common.image.ImageLoader2
import com.dorrono.libs.basiclib.DensityUtil2 as DensityUtil
import com.bralalix.newstudios.databinding.ItemShotlabVideoBinding

class ShotlabVideoAdapter(
    private val onItemClick: (ShotlabSource) -> Unit,
) : RecyclerView.Adapter<ShotlabVideoAdapter.VideoViewHolder>() {

    private val items = mutableListOf<ShotlabSource>()
    /**
     * Stays 0 until the first onCreateViewHolder, and is shared by all holders and recomputed on
     * each creation.
     */
    private var columnWidth = 0

    fun setItems(list: List<ShotlabSource>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun appendItems(list: List<ShotlabSource>) {
        // An empty page is ignored, so no zero-length insert is notified.
        if (list.isEmpty()) return
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        columnWidth = computeColumnWidth(parent)
        val binding = ItemShotlabVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class VideoViewHolder(
        private val binding: ItemShotlabVideoBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null before the first bind, and a click does nothing until then.
         */
        private var source: ShotlabSource? = null

        init {
            binding.root.setOnClickListener {
                source?.let { onItemClick(it) }
            }
        }

        fun bind(value: ShotlabSource) {
            source = value
            // Keep the preview at a 16:9 ratio of the column width
            binding.shotlabVideoContainer.updateLayoutParams<ViewGroup.LayoutParams> {
                // For example, a columnWidth of 320 gives a height of 180, truncated toward zero.
                height = (columnWidth * 9f / 16f).toInt()
            }
            binding.shotlabVideoDuration.text = ShotlabUtils.formatDuration(value.duration)
            ImageLoader2.loadCover(
                binding.root.context,
                value.previewImage.orEmpty(),
                binding.shotlabVideoCover,
            )
        }
    }

    private fun computeColumnWidth(parent: ViewGroup): Int {
        // measuredWidth is 0 before the parent is laid out, so the screen width is used instead.
        val rawWidth = parent.measuredWidth.takeIf { it > 0 }
            ?: parent.resources.displayMetrics.widthPixels
        val spacing = DensityUtil.dpToPx(parent.context, 5f)
        // Two columns with three gaps: a width of 1080 and a 15 px spacing give (1080 - 45) / 2 =
        // 517.
        return (rawWidth - spacing * 3) / 2
    }
}
