/*
 * Binds one selectable area tag and reports taps by position. Binding copies the tag's name and
 * selected flag onto the label. A tap anywhere on the item logs analytics and calls onAreaClick
 * with the holder's current layout position, and any change of selection is left to the listener.
 */
package com.bralalix.newstudios.usertag.v2

import clickaspect.ViewClickTracker
import android.view.View
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.UserTagV2Bean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.databinding.ItemUserTagV2AreaBinding

internal class ItemUserTagV2AreaViewHolder(
    val binding: ItemUserTagV2AreaBinding,
    val clickListener: ItemUserTagV2ClickListener?,
) : BaseViewBindingViewHolder<ItemUserTagV2AreaBinding>(binding),
    OnHolderBindDataListener<UserTagV2Bean> {

    private var bean: UserTagV2Bean? = null

    init {
        itemView.setOnClickListener {
            onAreaItemClick(it)
        }
    }

    override fun onBindData(position: Int, data: UserTagV2Bean?) {
        bean = data
        if (data != null) {
            // A null selected counts as unselected. With null data the label keeps its previous
            // text and state.
            binding.areaLabel.isSelected = data.selected == true
            binding.areaLabel.text = data.name
        }
    }

    @SensorsDataInstrumented
    private fun onAreaItemClick(view: View) {
        ViewClickTracker.trackClick(view)
        // layoutPosition is read at tap time, so the index matches the row as it is laid out now,
        // not when it was bound.
        clickListener?.onAreaClick(layoutPosition)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
