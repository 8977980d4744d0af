/*
 * Shows a total-count heading, with the count rendered in bold and a theme color through HTML.
 */
package com.bralalix.newstudios.history

import android.text.Html
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemHistorySearchTotalTitleBinding
import com.bralalix.newstudios.R

class HistoryTotalTitleHolder(
    val binding: ItemHistorySearchTotalTitleBinding
) : BaseViewBindingViewHolder<ItemHistorySearchTotalTitleBinding>(binding),
    OnHolderBindDataListener<Long?> {

    override fun onBindData(position: Int, item: Long?) {
        // getColor returns an ARGB int, which is inserted as a decimal number; a null item prints
        // as the text null.
        val text = "<b><font color=${itemView.context.resources.getColor(R.color.primary200)}>$item</font></b>"
        binding.title.text = Html.fromHtml(String.format("共 %s 部作品", text))
    }
}
