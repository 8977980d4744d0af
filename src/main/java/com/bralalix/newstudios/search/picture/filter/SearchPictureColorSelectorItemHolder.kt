/*
 * Connects a color selector view to the shared SearchPictureFilterState.selectColorTemp field. A
 * pick writes the color there, and each bind reads it back, so a recycled row shows the last color
 * picked.
 */
package com.bralalix.newstudios.search.picture.filter

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.bralalix.newstudios.databinding.SearchPictureColorSelectorItemLayoutBinding

class SearchPictureColorSelectorItemHolder(val binding: SearchPictureColorSelectorItemLayoutBinding) :
    BaseViewBindingViewHolder<SearchPictureColorSelectorItemLayoutBinding>(binding), OnHolderBindDataListener<String> {

    init {
        binding.colorSelector.setOnColorSelectedListener { colorInt, rowNum, colNum ->
            handleColorSelected(colorInt, rowNum, colNum)
        }
    }

    private fun handleColorSelected(colorInt: Int, rowNum: Int, colNum: Int) {
        // A negative row or column clears the temporary color. Otherwise the ARGB int is masked to
        // its RGB part and formatted as six upper-case hex digits, so 0x80FF8800 becomes
        // "#FF8800".
        if (rowNum < 0 || colNum < 0) {
            // 未选中
            SearchPictureFilterState.selectColorTemp = null
        } else {
            // 选中
            val color = String.format("#%06X", 0xFFFFFF and colorInt)
            SearchPictureFilterState.selectColorTemp = color
        }
    }

    override fun onBindData(position: Int, data: String?) {
        // Position and data are ignored. The selector state comes only from the shared field,
        // which the selection listener above keeps current.
        val selectColorTemp = SearchPictureFilterState.selectColorTemp
        binding.colorSelector.selectColor(selectColorTemp, true)
    }
}
