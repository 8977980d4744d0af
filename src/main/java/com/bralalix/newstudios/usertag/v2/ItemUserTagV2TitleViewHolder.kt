/*
 * Shows a section title string in a list row.
 */
package com.bralalix.newstudios.usertag.v2

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.ItemUserTagV2TitleBinding

internal class ItemUserTagV2TitleViewHolder(
    val binding: ItemUserTagV2TitleBinding,
) : BaseViewBindingViewHolder<ItemUserTagV2TitleBinding>(binding),
    OnHolderBindDataListener<String> {

    override fun onBindData(position: Int, data: String?) {
        // A null title clears the text, so a recycled row does not keep an old heading.
        binding.title.text = data
    }

}
