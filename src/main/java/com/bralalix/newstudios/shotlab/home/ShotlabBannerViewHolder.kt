/*
 * Shows a config item's image in a banner page and passes taps to the caller's handler, with click
 * tracking around the handler. createView hands back the supplied itemView rather than building a
 * new view, and onBind loads the image into it and sets its click listener.
 */
package com.bralalix.newstudios.shotlab.home

import android.content.Context
import android.view.View
import android.widget.ImageView
import clickaspect.ViewClickTracker
import com.ns.module.common.bean.ShotlabConfigItemBean
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageOptions
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.banner.IBannerViewHolder
import com.bralalix.newstudios.R

/**
 * Banner ViewHolder — 渲染 ShotlabConfigItem 的图片。
 */
class ShotlabBannerViewHolder(
    private val itemView: View,
    private val onItemClick: (ShotlabConfigItemBean) -> Unit,
) : IBannerViewHolder<ShotlabConfigItemBean> {
    override fun onBind(context: Context, position: Int, bean: ShotlabConfigItemBean) {
        val imageView = itemView.findViewById<ImageView>(R.id.banner_image)
        GlideUtils.withView(imageView)
            .load(ImageLoader2.buildGlideUrl(bean.imageUrl))
            .apply(ImageOptions.sCoverGlideOptions)
            .into(imageView)
        // The listener is replaced on each bind, so a tap always reports the item that was bound
        // last to this view.
        itemView.setOnClickListener { onItemClicked(bean, it) }
    }

    override fun createView(context: Context): View = itemView

    @SensorsDataInstrumented
    private fun onItemClicked(
        bean: ShotlabConfigItemBean,
        v: View,
    ) {
        // Click tracking runs before the handler, and the analytics call runs after it.
        ViewClickTracker.recordClick(v)
        onItemClick(bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
