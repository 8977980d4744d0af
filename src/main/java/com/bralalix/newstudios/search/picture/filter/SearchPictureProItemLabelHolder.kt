/*
 * Cell holder for one filter option label. It binds the item and itself into the layout, so a
 * click in the layout can call dispatchLabelClick. That call forwards to the handler set by
 * setLabelClickHandler. This must be set before a click, or the lateinit access throws.
 */
package com.bralalix.newstudios.search.picture.filter

import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.SearchPictureProLabelBinding

class SearchPictureProItemLabelHolder(
    val binding: SearchPictureProLabelBinding
) : BaseViewBindingViewHolder<SearchPictureProLabelBinding>(binding),
    OnHolderBindDataListener<SearchPictureFilterItemData> {

    private lateinit var labelClickHandler: SearchPictureLabelFilterClickHandler

    override fun onBindData(pos: Int, data: SearchPictureFilterItemData?) {
        binding.itemData = data
        binding.labelHolder = this
    }

    fun dispatchLabelClick(view: View, data: SearchPictureFilterItemData) {
        labelClickHandler.onFilterLabelClick(data)
    }

    fun setLabelClickHandler(labelClickHandler: SearchPictureLabelFilterClickHandler) {
        this.labelClickHandler = labelClickHandler
    }
}
