/*
 * A RecyclerView adapter shows ShotlabProject items as cards, each with a 16:9 cover and a title,
 * and passes taps to onItemClick. replaceItems swaps in a whole new list and addItems appends a
 * page. The card width is worked out in onCreateViewHolder and shared through itemWidth, which
 * bind then reads to size each cover.
 */
package com.bralalix.newstudios.userinfo.shotlab

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.bean.ShotlabProject
import com.ns.module.common.image.ImageLoader2
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemShotlabCanvasBinding

class ShotlabCanvasAdapter(private val onItemClick: (ShotlabProject) -> Unit) :
    RecyclerView.Adapter<ShotlabCanvasAdapter.CanvasViewHolder>() {

    /**
     * The adapter keeps its own list: addAll copies the elements in, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val items = arrayListOf<ShotlabProject>()
    /**
     * The card width in pixels is shared by all holders and stays 0 until the first holder is
     * created.
     */
    private var itemWidth = 0

    fun replaceItems(newItems: List<ShotlabProject>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<ShotlabProject>) {
        // Empty input returns early, so no zero-length insert is signalled. For example, 10 items
        // plus 5 new ones notifies a range starting at 10 with a count of 5.
        if (newItems.isEmpty()) return
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CanvasViewHolder {
        // Falls back to the screen width while the parent is not measured yet
        val parentWidth = parent.measuredWidth.takeIf { it > 0 } ?: parent.resources.displayMetrics.widthPixels
        // For example, a 1080px parent at 3x density loses 32dp (96px), which gives a 984px card.
        itemWidth = parentWidth - DensityUtil2.dpToPx(parent.context, 32f)
        val binding = ItemShotlabCanvasBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CanvasViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CanvasViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class CanvasViewHolder(
        private val binding: ItemShotlabCanvasBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        private var item: ShotlabProject? = null

        init {
            binding.root.setOnClickListener {
                // Clicks that arrive before the first bind have no item and are ignored.
                val current = item ?: return@setOnClickListener
                onItemClick(current)
            }
        }

        fun bind(current: ShotlabProject) {
            item = current
            // Cover keeps a 16:9 aspect ratio
            binding.cover.layoutParams = binding.cover.layoutParams.apply {
                // For example, a 984px width gives 984 * 9 / 16 = 553.5, which truncates to 553px.
                height = (itemWidth * 9f / 16f).toInt()
            }
            binding.title.text = current.name.orEmpty()
            ImageLoader2.loadCover(binding.root.context, current.cover.orEmpty(), binding.cover)
        }
    }
}
