/*
 * Binds one DndShareTask into a list row: a name with a fallback label, a summary line from
 * DndShareFormatter, an icon and a click handler. The icon is clipped to a rounded rectangle once,
 * at construction. Each bind clears any Glide request on the icon, then sets a placeholder
 * drawable and a scale type chosen by whether the entry is a folder. Only for a non-folder with a
 * thumbnail does it start an image load over that placeholder. A click on the row passes the bound
 * task to the constructor's callback.
 */
package com.bralalix.newstudios.dndshare

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareTask
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndTaskBinding

class DndShareTaskViewHolder(
    private val binding: ItemDndTaskBinding,
    private val click: (DndShareTask) -> Unit,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<DndShareTask> {

    init {
        binding.taskIcon.outlineProvider = RoundOutlineProvider()
        binding.taskIcon.clipToOutline = true
    }

    override fun onBindData(position: Int, d: DndShareTask) {
        binding.taskName.text = d.fileSystem?.name?.takeIf { it.isNotBlank() } ?: "文件操作"
        binding.taskMeta.text = DndShareFormatter.buildTaskSummary(d)
        // Clearing first stops an image requested for an earlier task from landing on this
        // recycled row after the placeholder is set.
        Glide.with(binding.taskIcon).clear(binding.taskIcon)
        val isFolder = d.fileSystem?.type == "folder"
        binding.taskIcon.scaleType = if (isFolder) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        binding.taskIcon.setImageResource(
            if (isFolder) R.drawable.dnd_recycle_folder else R.drawable.dnd_file_fallback
        )
        // A folder always keeps the folder drawable, and a file without a thumbnail keeps the
        // fallback drawable.
        if (!isFolder && !d.fileSystem?.thumbImg.isNullOrBlank()) {
            DndShareUi.loadImage(binding.taskIcon, d.fileSystem?.thumbImg)
        }
        binding.root.setOnClickListener {
            click(d)
        }
    }

    private class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The outline is computed from the view's current size, so the 6 dp corner radius
            // follows any resize.
            outline.setRoundRect(0, 0, view.width, view.height, DndShareUi.dpToPx(view.context, 6).toFloat())
        }
    }
}
