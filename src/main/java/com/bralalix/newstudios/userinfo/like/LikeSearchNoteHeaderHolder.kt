/*
 * Binds the header row of the liked-note search grid, rendering the total count passed in as a
 * bold, colored number inside a formatted title.
 */
package com.bralalix.newstudios.userinfo.like

import android.text.Html
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemLikeSearchNoteHeaderBinding
import com.bralalix.newstudios.R

class LikeSearchNoteHeaderHolder(
    private val binding: ItemLikeSearchNoteHeaderBinding,
) :
    BaseViewBindingViewHolder<ItemLikeSearchNoteHeaderBinding>(binding),
    OnHolderBindDataListener<Long?> {
    fun getBinding(): ItemLikeSearchNoteHeaderBinding {
        return binding
    }

    /**
     * The count is wrapped in HTML bold and font tags built from the primary200 color value, and
     * Html.fromHtml turns that markup into styled text for the title.
     */
    override fun onBindData(position: Int, count: Long?) {
        val strCount: String = ("<b><font color=" + (itemView.context.getResources().getColor(
            R.color.primary200
        ).toString().toString() + ">" + count) + "</font></b>")
        binding.title.setText(Html.fromHtml(String.format("共 %s 条手记", strCount)))
    }
}
