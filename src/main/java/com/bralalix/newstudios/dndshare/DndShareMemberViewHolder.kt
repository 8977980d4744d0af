/*
 * Binds one space member into a row. The row shows a display name with a placeholder when blank
 * and a suffix when frozen, an inviter line hidden for the owner, the role label and the avatar.
 * Frozen members are drawn at half opacity. The more button's visibility, icon and click handling
 * are derived from the owner role, the adapter's read-only callback and canShowActions.
 */
package com.bralalix.newstudios.dndshare

import helper.AudioPermissionHelper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.DndShareSpaceMember
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemDndSpaceMemberBinding

class DndShareMemberViewHolder(
    private val binding: ItemDndSpaceMemberBinding,
    private val canShowActions: (DndShareSpaceMember) -> Boolean,
    private val onMore: (View, DndShareSpaceMember) -> Unit,
    private val isReadOnly: () -> Boolean,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<DndShareSpaceMember> {
    override fun onBindData(position: Int, data: DndShareSpaceMember) {
        binding.memberName.text = buildString {
            // A null nickname and a blank nickname both fall back to the same placeholder.
            append(data.nickname?.ifBlank { "未命名成员" } ?: "未命名成员")
            if (data.isFreeze) append("（已冻结）")
        }
        val isOwner = data.role == "owner"
        binding.memberInviter.visibility = if (isOwner) View.GONE else View.VISIBLE
        // The inviter text is set even for owners, whose line is hidden. A missing or blank
        // inviter nickname shows "--".
        binding.memberInviter.text = "邀请人：${data.inviteUser?.nickname?.ifBlank { "--" } ?: "--"}"
        binding.memberRole.text = DndSharePermissions.roleLabel(data.role)
        binding.root.alpha = if (data.isFreeze) 0.5f else 1f
        DndShareUi.bindAvatar(
            binding.memberAvatar,
            data.headerImg,
            4096,
        )

        val readOnly = isReadOnly()
        // An action needs all three conditions: not read-only, not owner, and canShowActions true.
        // canShowActions is not called when either earlier check fails.
        val showAction = !readOnly && isOwner.not() && canShowActions(data)
        // The read-only state is queried again for the icon choice
        val useNoActionIcon = isReadOnly() || isOwner
        // An owner gets a hidden button. A read-only non-owner sees the no-action icon with no
        // listener. An editable non-owner sees the more icon with a listener when canShowActions
        // is true, and a hidden button when it is false.
        binding.memberMore.visibility = if (isOwner || (!useNoActionIcon && !showAction)) View.GONE else View.VISIBLE
        binding.memberMoreIcon.setImageResource(
            if (useNoActionIcon) R.drawable.dnd_icon_member_no_action else R.drawable.dnd_icon_more_vertical
        )
        if (showAction) {
            binding.memberMore.setOnClickListener { view ->
                AudioPermissionHelper.onViewClick(view)
                onMore(view, data)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            // Clearing the listener stops a recycled row from keeping an earlier member's handler.
            binding.memberMore.setOnClickListener(null)
        }
    }
}
