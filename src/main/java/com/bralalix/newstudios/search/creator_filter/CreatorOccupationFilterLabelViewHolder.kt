/*
 * Shows one filter item as a single auto-sized label in a list cell and reports taps on the cell
 * to the listener. The click handler is installed once and reads whichever item was bound last.
 */
package com.bralalix.newstudios.search.creator_filter

import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.ItemSearchCreatorFilterLabelBinding
import com.bralalix.newstudios.list.filter.creator.v2.cate.CreatorFilterCache2
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData

class CreatorOccupationFilterLabelViewHolder(
    val labelBinding: ItemSearchCreatorFilterLabelBinding,
    listener: OnSearchCreatorFilterLabelClickListener?
): BaseViewBindingViewHolder<ItemSearchCreatorFilterLabelBinding>(labelBinding),
    OnHolderBindDataListener<SearchFilterItemData> {

    /**
     * Replaced on every bind, including with null, and read by the click handler at tap time.
     */
    private var item: SearchFilterItemData? = null


    init {
        // A tap while no item is bound reports nothing.
        itemView.setOnClickListener {
            val filterData = this.item
            if (filterData != null) {
                listener?.onFilterLabelClick(layoutPosition, filterData)
            }
        }
        val minSize = DensityUtil2.dp2px(itemView.context, 8f)
        val maxSize = DensityUtil2.dp2px(itemView.context, 12f)
        // Uniform auto-sizing shrinks text between 8dp and 12dp, converted to pixels, in 1px
        // steps.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(labelBinding.itemFilterLabel, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(labelBinding.itemFilterLabel, minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_PX)
    }


    /**
     * On null data only the stored item is cleared, so later taps are ignored.
     */
    override fun onBindData(position: Int, data: SearchFilterItemData?) {
        this.item = data
        if (data != null) {
            labelBinding.itemFilterLabel.text = data.name2
            // 已选中的item设置不可点击
            labelBinding.itemFilterLabel.isEnabled = CreatorFilterCache2.tempSelected
                .filter { it.value.label == data.value2 || it.value.value == data.value2 }
                .isEmpty()
        }
    }
}
