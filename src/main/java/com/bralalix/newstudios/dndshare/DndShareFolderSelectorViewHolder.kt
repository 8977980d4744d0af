/*
 * Renders one folder-tree node as a selector row: section headers become short, icon-less,
 * unclickable titles, while folder rows get an icon, an indented name, an optional line of counts
 * and size, and reduced opacity when they cannot be chosen. Tapping a non-section row passes the
 * node to the onEnter callback given to the constructor.
 */
package com.bralalix.newstudios.dndshare

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.databinding.ItemDndFolderSelectorBinding

class DndShareFolderSelectorViewHolder(
    private val binding: ItemDndFolderSelectorBinding,
    private val onEnter: (DndShareFolderNode) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(node: DndShareFolderNode) {
        binding.name.text = node.folder.name
        binding.icon.visibility = if (node.section) View.GONE else View.VISIBLE
        // Section headers get a 40dp minimum height and folder rows 68dp; the name's container is
        // indented 14dp for folders and 0 for headers.
        binding.root.minimumHeight = DndShareUi.dpToPx(binding.root.context, if (node.section) 40 else 68)
        (binding.name.parent as View).layoutParams.let { params ->
            (params as LinearLayout.LayoutParams).marginStart = DndShareUi.dpToPx(binding.root.context, if (node.section) 0 else 14)
            (binding.name.parent as View).layoutParams = params
        }
        // Only non-null parts are joined with " · ", so a folder with a file count of 3, no folder
        // count and a known size shows two parts, and one with none shows an empty string.
        val meta = listOfNotNull(
            node.folder.fileNum?.let { "${it}个文件" },
            node.folder.folderNum?.let { "${it}个文件夹" },
            node.folder.fsize?.let { DndShareUi.formatFileSize(it) }
        ).joinToString(" · ")
        binding.meta.text = meta
        binding.meta.visibility = if (node.section || meta.isBlank()) View.GONE else View.VISIBLE
        // Headers are never selectable, but they are kept at full opacity so they don't look
        // disabled.
        binding.root.alpha = if (node.selectable || node.section) 1f else 0.55f
        // The listener is set on every bind because rows are recycled; passing null for headers
        // clears a listener left over from a previous folder row.
        binding.root.setOnClickListener(
            if (node.section) null
            else View.OnClickListener {
                onEnter(node)
            }
        )
    }
}
