/*
 * Shows a fixed welcome row for a newly created group, whose two buttons forward taps to
 * caller-supplied callbacks; nothing depends on the bound item.
 */
package com.bralalix.newstudios.main.message.v2.holder

import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemGroupCreationWelcomeBinding
import com.bralalix.newstudios.main.message.group.GroupCreationWelcomeItem

class GroupCreationWelcomeViewHolder(
    binding: ItemGroupCreationWelcomeBinding,
    onInviteFriend: () -> Unit,
    onDismiss: () -> Unit,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<GroupCreationWelcomeItem> {

    /**
     * Listeners are wired once at construction rather than on each bind, so recycling the holder
     * never reassigns them.
     */
    init {
        binding.inviteAfterCreation.setOnClickListener { onInviteFriend() }
        binding.dismissCreationSuccess.setOnClickListener { onDismiss() }
    }

    override fun onBindData(position: Int, item: GroupCreationWelcomeItem?) {
        // Static layout; nothing to bind.
    }
}
