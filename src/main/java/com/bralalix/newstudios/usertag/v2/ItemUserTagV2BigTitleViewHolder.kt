/*
 * Wraps the big title row's binding. It has no bind method of its own, so its content comes only
 * from the layout.
 */
package com.bralalix.newstudios.usertag.v2

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.databinding.ItemUserTagV2BigTitleBinding

internal class ItemUserTagV2BigTitleViewHolder(
    val binding: ItemUserTagV2BigTitleBinding,
) : BaseViewBindingViewHolder<ItemUserTagV2BigTitleBinding>(binding) {

}
