/*
 * Binds a section title row of the badge list by setting the given string as its text.
 */
package com.bralalix.newstudios.badge.list

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemBadgeListSectionTitleBinding

class ItemBadgeListTitleHolder(val binding: ItemBadgeListSectionTitleBinding, val clickListener: BadgeListAdapter.OnBadgeListItemClickListener?) :
    BaseViewHolder(binding.root), OnHolderBindDataListener<String> {

    override fun onBindData(position: Int, d: String) {
        binding.title.text = d
    }

}
