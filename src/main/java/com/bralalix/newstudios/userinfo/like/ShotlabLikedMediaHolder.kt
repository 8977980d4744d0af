/*
 * RecyclerView holder that binds one liked image or video bean. It sizes the cover from an aspect
 * ratio, picks the type icon, shows a mm:ss duration for videos, and shifts that label so its
 * glyphs meet the view's bottom-right corner. Finally it loads the preview with Glide using
 * fit-center options. The label offset is computed at once when the label is already laid out;
 * otherwise it is computed once, after the next layout.
 */
package com.bralalix.newstudios.userinfo.like

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.ShotlabFeedItemBean
import com.ns.module.common.image.GlideUtils
import com.ns.module.common.image.ImageLoader2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemShotlabLikedMediaBinding
import java.util.Locale

class ShotlabLikedMediaHolder(private val binding: ItemShotlabLikedMediaBinding) :
    RecyclerView.ViewHolder(binding.root),
    OnHolderBindDataListener<ShotlabFeedItemBean> {

    companion object {
        /**
         * Used when the bean gives neither a non-blank aspect_ratio nor a positive width and
         * height.
         */
        private const val DEFAULT_RATIO = "3:4"
        private const val RESOURCE_TYPE_VIDEO = "video"

        /**
         * Shared by all holders; the placeholder colour shows while loading, on error, and when
         * the load model is null.
         */
        private val FIT_CENTER_OPTIONS: RequestOptions =
            RequestOptions()
                .fitCenter()
                .placeholder(R.color.img_place_holder)
                .error(R.color.img_place_holder)
                .fallback(R.color.img_place_holder)
    }

    override fun onBindData(position: Int, bean: ShotlabFeedItemBean) {
        val lp = binding.feedCover.layoutParams as? ConstraintLayout.LayoutParams
        // dimensionRatio is a ConstraintLayout ratio string such as "1080:1920"; assigning
        // layoutParams again requests a layout so the new ratio applies.
        lp?.dimensionRatio = resolveAspectRatio(bean)
        binding.feedCover.layoutParams = lp

        binding.mediaType.setImageResource(
            if (bean.resource_type == RESOURCE_TYPE_VIDEO) {
                R.drawable.ic_shotlab_video
            } else {
                R.drawable.ic_shotlab_image
            }
        )
        // Non-video items hide the label, but its text and offset are still computed below.
        binding.duration.isVisible = bean.resource_type == RESOURCE_TYPE_VIDEO
        // The duration string is parsed as a double and truncated, so null or unparseable text
        // gives 0 and negatives clamp to 0; "125.9" gives 125, which prints as "02:05". Minutes
        // are not capped, so 3700 seconds prints as "61:40".
        val durationSec = bean.duration?.toDoubleOrNull()?.toLong()
            ?.coerceAtLeast(0L) ?: 0L
        val minute = durationSec / 60L
        val second = durationSec % 60L
        binding.duration.text = String.format(Locale.US, "%02d:%02d", minute, second)
        // Shift the label so its drawn glyphs sit flush with the bottom-right corner of the view.
        val durationContainer = binding.duration
        // Before layout, width, baseline and the text layout are stale, so the offset waits for
        // the next layout change; the listener removes itself so it runs only once.
        if (!durationContainer.isLaidOut || durationContainer.isLayoutRequested) {
            durationContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    durationContainer.removeOnLayoutChangeListener(this)
                    val label = binding.duration.text.toString()
                    val bounds = Rect()
                    binding.duration.paint.getTextBounds(label, 0, label.length, bounds)
                    // If no text layout exists yet, the translation is left as it was.
                    val layout = binding.duration.layout ?: return
                    val offsetX = binding.duration.compoundPaddingLeft + layout.getLineLeft(0)
                    // The glyphs' right edge sits at offsetX + bounds.right, and this moves it
                    // onto the view's width; with width 100, padding 4, lineLeft 0 and
                    // bounds.right 40, translationX is 56.
                    val targetX = durationContainer.width - (offsetX + bounds.right.toFloat())
                    binding.duration.translationX = targetX
                    // baseline + bounds.bottom is the lowest inked pixel; with height 30, baseline
                    // 22 and bounds.bottom 3, translationY is 5, which lands that pixel on the
                    // bottom edge.
                    binding.duration.translationY =
                        (durationContainer.height - binding.duration.baseline - bounds.bottom).toFloat()
                }
            })
        } else {
            // This is the same computation as in the listener, for a label that is already laid
            // out, so the two copies must stay in step.
            val label = binding.duration.text.toString()
            val bounds = Rect()
            binding.duration.paint.getTextBounds(label, 0, label.length, bounds)
            val layout = binding.duration.layout
            if (layout != null) {
                val offsetX = binding.duration.compoundPaddingLeft + layout.getLineLeft(0)
                val targetX = durationContainer.width - (offsetX + bounds.right.toFloat())
                binding.duration.translationX = targetX
                binding.duration.translationY =
                    (durationContainer.height - binding.duration.baseline - bounds.bottom).toFloat()
            }
        }

        binding.feedCover.scaleType = ImageView.ScaleType.FIT_CENTER
        GlideUtils.withView(binding.feedCover)
            .load(ImageLoader2.buildGlideUrl(bean.preview_image))
            .apply(FIT_CENTER_OPTIONS)
            .into(binding.feedCover)
    }

    /**
     * Checks in order: a non-blank aspect_ratio is used verbatim, then "width:height" when both
     * are positive (1080 by 1920 gives "1080:1920"), else "3:4"; missing or zero sizes fall
     * through.
     */
    private fun resolveAspectRatio(bean: ShotlabFeedItemBean): String {
        val provided = bean.aspect_ratio?.takeIf { it.isNotBlank() }
        if (!provided.isNullOrEmpty()) return provided

        val width = bean.width ?: 0
        val height = bean.height ?: 0
        if (width > 0 && height > 0) {
            return "$width:$height"
        }
        return DEFAULT_RATIO
    }
}
