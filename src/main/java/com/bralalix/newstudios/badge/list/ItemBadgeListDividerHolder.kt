/*
 * Holds the binding of a section-divider row in the badge list together with the optional item
 * click listener passed in.
 */
package com.bralalix.newstudios.badge.list

import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.databinding.ItemBadgeListSectionDividerBinding

class ItemBadgeListDividerHolder(
    val binding: ItemBadgeListSectionDividerBinding,
    val itemClickListener: BadgeListAdapter.OnBadgeListItemClickListener?
) :
    BaseViewHolder(binding.root) {
}
