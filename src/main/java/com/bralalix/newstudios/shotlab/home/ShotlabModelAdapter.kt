/*
 * Displays configuration items as image-only cards and forwards taps to one optional listener.
 * setData replaces the whole list and redraws every row. Each bind hides the mask, title and
 * description, loads the item's image, and installs a click handler that records the click with
 * two trackers around the listener call.
 */
package com.bralalix.newstudios.shotlab.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import clickaspect.ViewClickTracker
import com.ns.module.common.bean.ShotlabConfigItemBean
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageOptions
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralalix.newstudios.databinding.ItemShotlabModelBinding

class ShotlabModelAdapter : RecyclerView.Adapter<ShotlabModelAdapter.ModelHolder>() {

    private val items = mutableListOf<ShotlabConfigItemBean>()

    /**
     * Read at bind time, so a listener set after rows are bound reaches only rows bound later.
     */
    var itemClickListener: ((ShotlabConfigItemBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelHolder {
        val binding = ItemShotlabModelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ModelHolder(binding)
    }

    override fun onBindViewHolder(holder: ModelHolder, position: Int) {
        holder.bindItem(items[position], itemClickListener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list show
     * only after the next setData.
     */
    fun setData(items: List<ShotlabConfigItemBean>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    class ModelHolder(
        private val binding: ItemShotlabModelBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        @SensorsDataInstrumented
        private fun handleClick(
            onItemClick: ((ShotlabConfigItemBean) -> Unit)?,
            item: ShotlabConfigItemBean,
            view: View
        ) {
            // Tracking runs before the listener and SensorsData reporting after it, so both record
            // the click even when no listener is set.
            ViewClickTracker.trackClick(view)
            onItemClick?.invoke(item)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        fun bindItem(
            item: ShotlabConfigItemBean,
            onItemClick: ((ShotlabConfigItemBean) -> Unit)?
        ) {
            // Hidden on every bind because holders are reused; this adapter never shows these
            // views.
            binding.mask.visibility = View.GONE
            binding.title.visibility = View.GONE
            binding.description.visibility = View.GONE
            val imageUrl = ImageLoader2.buildGlideUrl(item.imageUrl)
            GlideUtils.withView(binding.cover)
                .load(imageUrl)
                .apply(ImageOptions.sCoverGlideOptions)
                .into(binding.cover)
            binding.root.setOnClickListener {
                handleClick(onItemClick, item, it)
            }
        }
    }
}
