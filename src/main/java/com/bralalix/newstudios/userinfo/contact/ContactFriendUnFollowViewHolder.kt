/*
 * Binds a Long count into the section title above the friends not yet followed, and treats a null
 * count as zero.
 */
package com.bralalix.newstudios.userinfo.contact

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemContactFriendsUnFollowBinding

class ContactFriendUnFollowViewHolder(val binding: ItemContactFriendsUnFollowBinding) :
    BaseViewBindingViewHolder<ItemContactFriendsUnFollowBinding>(binding), OnHolderBindDataListener<Long> {


    override fun onBindData(position: Int, item: Long?) {
        // For example, an item of 5 puts 5 between the two fixed phrases, and a null item puts 0
        // there.
        binding.topSectionTitle.text = "已有" + (item ?: 0L) + "位朋友加入新片场"

    }
}
