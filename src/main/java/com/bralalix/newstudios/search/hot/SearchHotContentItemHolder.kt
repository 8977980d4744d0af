/*
 * Binds one hot-search row: its 1-based rank, its title and a strip of tag icons. `onBindData`
 * stores the bean, so a later tap on the row reports that same bean to
 * `clickHandler.onHotLabelClick`. The click listener is attached once, in `init`, and reads
 * `hotBean` and `clickHandler` when the tap happens, so values set after construction still apply.
 */
package com.bralalix.newstudios.search.hot

import clickaspect.ViewClickTracker

import android.view.LayoutInflater
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.SearchHotBean
import com.ns.module.common.databinding.ItemSearchHotContentBinding
import com.ns.module.common.databinding.ItemSearchHotTagViewBinding
import com.ns.module.common.image.GlideUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

@StabilityInferred(parameters = 0)
class SearchHotContentItemHolder(val binding: ItemSearchHotContentBinding) :
    BaseViewBindingViewHolder<ItemSearchHotContentBinding>(binding),
    OnHolderBindDataListener<SearchHotBean> {

    /**
     * Holds the last bound bean; it is null until the first bind, and a tap before then reports
     * null.
     */
    private var hotBean: SearchHotBean? = null

    var clickHandler: SearchHotContentClickHandler? = null

    init {
        binding.root.setOnClickListener { onItemClick(it) }
    }

    override fun onBindData(position: Int, data: SearchHotBean?) {
        hotBean = data

        val numberTextView = binding.number
        // The rank is 1-based; for example, position 0 shows "1".
        numberTextView.text = String.format("%s", position + 1)
        // Positions 0 to 2 (ranks 1 to 3) get `grey2`, and every later rank gets `grey4`.
        if (position < 3) {
            numberTextView.setTextColor(
                numberTextView.resources.getColor(R.color.grey2)
            )
        } else {
            numberTextView.setTextColor(
                numberTextView.resources.getColor(R.color.grey4)
            )
        }
        binding.titleView.text = data?.title

        val tagsLayout = binding.tagList
        // With null or empty tags, the strip is hidden and the method returns; the rank and title
        // are already set at this point.
        if (data?.tags.isNullOrEmpty()) {
            tagsLayout.visibility = View.GONE
            return
        }
        tagsLayout.visibility = View.VISIBLE
        // Holders are recycled, so icons from an earlier bind must be cleared, or the tags would
        // pile up.
        if (tagsLayout.childCount != 0) {
            tagsLayout.removeAllViews()
        }
        data?.tags?.let {
            for (tag in it) {
                // Null entries in the tag list are skipped.
                tag?.run {
                    val iconDp =
                        DensityUtil2.dp2px(tagsLayout.context, 14.0f)
                    val tagViewBinding = ItemSearchHotTagViewBinding
                        .inflate(LayoutInflater.from(tagsLayout.context))

                    // Asks Glide for a 1000 px wide by 14 dp high target, with `fitCenter`, so the
                    // icon scales to fit inside that box.
                    GlideUtils.withContext(tagsLayout.context).load(icon).override(1000, iconDp).fitCenter()
                        .into(tagViewBinding.image)
                    tagsLayout.addView(tagViewBinding.root)
                }
            }
        }
    }

    @SensorsDataInstrumented
    private fun onItemClick(view: View) {
        ViewClickTracker.onViewClick(view)
        // Sends the bean from the most recent bind, not the position at the time of the click.
        clickHandler?.onHotLabelClick(hotBean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
