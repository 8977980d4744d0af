/*
 * Binds one feed entry to a preview card: the cover's constraint ratio comes from the entry's
 * declared ratio or its pixel size, a blurred play badge is shown only for video entries, and the
 * preview image is loaded fit-centred through Glide. The badge's blur is set up once when the
 * holder is built, so each bind only toggles the badge's visibility and reloads the image.
 */
package com.bralalix.newstudios.shotlab.home

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ShotlabFeedItemBean
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemShotlabFeedBinding

class ShotlabFeedHolder(
    private val binding: ItemShotlabFeedBinding,
) : RecyclerView.ViewHolder(binding.root), OnHolderBindDataListener<ShotlabFeedItemBean> {

    companion object {
        private const val DEFAULT_RATIO = "3:4"
        private const val RESOURCE_TYPE_VIDEO = "video"
        /**
         * Shared by all holders; the placeholder colour also covers errors and a null model, so a
         * recycled cover shows the placeholder rather than the previous entry's image while
         * loading or after a failed load.
         */
        private val FIT_CENTER_OPTIONS = RequestOptions().fitCenter()
            .placeholder(R.color.img_place_holder)
            .error(R.color.img_place_holder)
            .fallback(R.color.img_place_holder)
    }

    init {
        binding.playBadge
            .setupWith(binding.cover.parent as ViewGroup)
            .setBlurRadius(8.12f)
            .setOverlayColor(Color.parseColor("#4D000000"))
    }

    /**
     * A non-blank declared ratio wins; otherwise both sizes must be positive, e.g. width 1080 and
     * height 1920 give "1080:1920", while a missing or zero size falls back to "3:4".
     */
    private fun computeAspectRatio(bean: ShotlabFeedItemBean) = bean.aspect_ratio
        ?.takeIf { it.isNotBlank() }
        ?: run {
            val width = bean.width ?: 0
            val height = bean.height ?: 0
            if (width > 0 && height > 0) "$width:$height" else DEFAULT_RATIO
        }

    override fun onBindData(position: Int, bean: ShotlabFeedItemBean) {
        val params = binding.cover.layoutParams as? ConstraintLayout.LayoutParams
        params?.let { it.dimensionRatio = computeAspectRatio(bean) }
        // Reassigning the params makes the view lay out again with the new ratio.
        binding.cover.layoutParams = params

        // Matched exactly against "video", so any other value or casing hides the badge.
        val isVideo = bean.resource_type == RESOURCE_TYPE_VIDEO
        binding.playBadge.visibility = if (isVideo) View.VISIBLE else View.GONE

        // Set on every bind because holders are reused.
        binding.cover.scaleType = ImageView.ScaleType.FIT_CENTER
        val image = ImageLoader2.buildGlideUrl(bean.preview_image)

        GlideUtils.withView(binding.cover)
            .load(image)
            .apply(FIT_CENTER_OPTIONS)
            .into(binding.cover)
    }

}
