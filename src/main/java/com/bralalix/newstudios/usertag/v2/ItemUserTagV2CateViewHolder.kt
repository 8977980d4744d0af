/*
 * Binds one category tag with an icon and a label and reports taps by position. onBindData sets
 * both the root and the label selected from the tag's flag, loads the icon image and sets the
 * name. A tap on the item logs analytics and calls onCateClick with the current layout position.
 */
package com.bralalix.newstudios.usertag.v2

import clickaspect.ViewClickTracker
import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.UserTagV2Bean
import com.ns.module.common.image.ImageLoader2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.databinding.ItemUserTagV2CateBinding

internal class ItemUserTagV2CateViewHolder(
    val binding: ItemUserTagV2CateBinding,
    val clickListener: ItemUserTagV2ClickListener?,
) : BaseViewBindingViewHolder<ItemUserTagV2CateBinding>(binding),
    OnHolderBindDataListener<UserTagV2Bean> {

    private var bean: UserTagV2Bean? = null

    init {
        itemView.setOnClickListener {
            onCateItemClick(it)
        }
    }

    override fun onBindData(position: Int, data: UserTagV2Bean?) {
        bean = data
        if (data != null) {
            // The root and the label take the same selected state so their selectors stay in step.
            // A null selected counts as false.
            binding.cateRoot.isSelected = data.selected == true

            // With null data nothing is reset, so a recycled row keeps its previous icon, text and
            // selection.
            ImageLoader2.loadPlaceholderImage(itemView.context, data.imgSrc, binding.icon)
            binding.label.text = data.name
            binding.label.isSelected = data.selected == true
        }
    }

    @SensorsDataInstrumented
    private fun onCateItemClick(view: View) {
        ViewClickTracker.trackClick(view)
        // Selection is not toggled here. The listener receives only the index.
        clickListener?.onCateClick(layoutPosition)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
