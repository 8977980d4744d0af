/*
 * Binds one filter label as its own list item. The single click listener set in init reads the
 * item stored by the latest bind and reports it along with this holder's layoutPosition. Label
 * text shrinks to fit, between 8 and 12 dp. A label is disabled when any tempSelected entry's
 * altValue or value equals the item's value2.
 */
package com.bralalix.newstudios.search.creator_filter

import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemSearchCreatorFilterLabelBinding
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData

class SearchCreatorFilterLabelViewHolder(
    val binding: ItemSearchCreatorFilterLabelBinding,
    listener: OnSearchCreatorFilterLabelClickListener?
) : BaseViewBindingViewHolder<ItemSearchCreatorFilterLabelBinding>(binding),
    OnHolderBindDataListener<SearchFilterItemData?> {

    private var filterItem: SearchFilterItemData? = null

    init {
        itemView.setOnClickListener {
            // A click that comes before any bind, or after a bind with null, does nothing.
            filterItem?.let { item ->
                listener?.onFilterLabelClick(layoutPosition, item)
            }
        }

        val minSize = DensityUtil2.dp2px(itemView.context, 8F)
        val maxSize = DensityUtil2.dp2px(itemView.context, 12F)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            binding.itemFilterLabel, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        // The dp sizes were already turned into pixels, so the sizes are given in px and text
        // shrinks in 1 px steps between them.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.itemFilterLabel,
            minSize,
            maxSize,
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
    }

    override fun onBindData(position: Int, item: SearchFilterItemData?) {
        filterItem = item
        // A null item leaves the earlier text and enabled state on the view, and only clears what
        // a click reports.
        item?.let { filterItem ->
            binding.itemFilterLabel.text = filterItem.name2
            val selectedList =
                SearchCreatorFilterCache.tempSelected.filter { it.value.altValue == filterItem.value2 || it.value.value == filterItem.value2 }
            binding.itemFilterLabel.isEnabled = selectedList.isEmpty()
        }
    }

}
