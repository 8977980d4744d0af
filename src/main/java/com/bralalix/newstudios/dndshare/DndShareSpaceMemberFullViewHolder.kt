/*
 * Fills one member row with a name, a role label and an avatar; a blank or null nickname falls
 * back to a placeholder. Tapping the avatar or the name opens the profile. The more button appears
 * only for non-owner members, and only when canShowActions returns true at bind time.
 */
package com.bralalix.newstudios.dndshare

import android.view.View
import androidx.core.view.isGone
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareSpaceMember
import com.bralalix.newstudios.databinding.ItemDndSpaceMemberFullBinding

class DndShareSpaceMemberFullViewHolder(
    private val binding: ItemDndSpaceMemberFullBinding,
    private val canShowActions: () -> Boolean,
    private val onMore: (View, DndShareSpaceMember) -> Unit,
    private val onProfile: (DndShareSpaceMember) -> Unit
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<DndShareSpaceMember> {
    override fun onBindData(position: Int, item: DndShareSpaceMember) {
        binding.memberFullName.text = item.nickname.orEmpty().ifBlank { "未命名成员" }
        binding.memberFullRole.text = DndSharePermissions.roleLabel(item.role)
        DndShareUi.bindAvatar(binding.memberFullAvatar, item.headerImg, 4096)
        binding.memberFullAvatar.setOnClickListener { onProfile(item) }
        binding.memberFullName.setOnClickListener { onProfile(item) }
        // Built from the name text set above, so it must follow it.
        binding.memberFullMore.contentDescription = "${binding.memberFullName.text}的成员权限"
        // For example, role "owner" hides the button even when actions are allowed, while "admin"
        // shows it only if canShowActions() is true.
        val showMore = item.role != "owner" && canShowActions()
        binding.memberFullMore.isGone = !showMore
        // Clearing the listener when hidden stops a recycled row from keeping an earlier member's
        // callback.
        binding.memberFullMore.setOnClickListener(if (showMore) View.OnClickListener { onMore(it, item) } else null)
    }
}
