/*
 * Binds one space row. It sets the name, a meta line, a fixed folder icon, and a tap that opens
 * the space. The meta line shows either a frozen notice or the file count, folder count and
 * formatted size. The more button needs both showMoreAction and showMenu, but a long press depends
 * on showMenu alone.
 */
package com.bralalix.newstudios.dndshare

import android.view.View
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareSpace
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndSpaceBinding

class DndShareSpaceViewHolder(
    private val binding: ItemDndSpaceBinding,
    private val onClick: (DndShareSpace) -> Unit,
    private val onMore: (DndShareSpace) -> Unit,
    private val showMoreAction: Boolean
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<DndShareSpace> {
    init {
        // Runs once per created view, not on every bind.
        DndShareUi.applyPressEffect(binding.root)
    }
    override fun onBindData(position: Int, item: DndShareSpace) {
        binding.spaceName.text = item.name
        binding.spaceMeta.text = if (item.isFreeze) "空间已冻结" else "${item.fileNum}个文件 · ${item.folderNum}个文件夹 · ${DndShareUi.formatFileSize(item.fsize)}"
        binding.spaceIcon.setImageResource(R.drawable.dnd_space_folder)
        binding.root.setOnClickListener { onClick(item) }
        // A frozen space only offers its menu to members who may delete it
        val showMenu = !item.isFreeze || item.permission.contains("delete")
        // For example, a frozen space without "delete" hides the button. When showMoreAction is
        // false the button is hidden, but a long press still opens the menu if showMenu is true.
        binding.spaceMore.isGone = !(showMoreAction && showMenu)
        binding.spaceMore.setOnClickListener(if (showMoreAction && showMenu) View.OnClickListener { onMore(item) } else null)
        binding.root.setOnLongClickListener {
            if (showMenu) onMore(item)
            // The long press is consumed only when the menu opened; returning false lets it pass
            // on.
            showMenu
        }
    }
}
