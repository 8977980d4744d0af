/*
 * Shows one image page of a note's banner and turns touches on it into note actions. onBind stores
 * the page's bean and position, sizes the cover from the image's own size and the container
 * limits, then loads a resized URL into it. The gesture detector is built once in init and reads
 * the stored bean, position and listener only when an event arrives, so setListener and onBind may
 * run after construction and each new bind changes what a tap reports.
 */
package com.ns.module.note.detail.holder

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.ns.module.common.adapter.BaseViewHolder
import com.ns.module.common.bean.NoteImageListBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.note.NoteActionListener
import com.ns.module.note.NoteResources
import com.ns.module.note.databinding.ItemNote2DetailBannerItemLayoutBinding
import com.dorrono.libs.banner.IBannerViewHolder

@SuppressLint("ClickableViewAccessibility")
class Note2DetailBannerItemHolder(
    private val binding: ItemNote2DetailBannerItemLayoutBinding,
    private val containerWidth: Int,
    private val containerHeight: Int,
    private val showBottomDivider: Boolean,
) : BaseViewHolder(binding.root), IBannerViewHolder<NoteImageListBean> {

    private var position: Int = 0
    private var bean: NoteImageListBean? = null
    private var listener: NoteActionListener? = null

    init {
        val gestureDetector = GestureDetector(binding.root.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                // When the bean or its URL is missing or empty, returning false means no click is
                // sent.
                val url = bean?.url
                if (url.isNullOrEmpty()) {
                    return false
                }
                listener?.onImageContainerClick2(
                    position,
                    mutableListOf(bean?.url!!),
                    position,
                    binding.cover,
                    NoteResources.Id.cover
                )
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                listener?.onDoubleTap()
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                listener?.onImageLongClick(bean?.url)
            }
        })
        // handleTouch returns true, so the root keeps the whole gesture and no other touch
        // handling on it runs.
        binding.root.setOnTouchListener { v, event -> handleTouch(gestureDetector, v, event) }
    }

    override fun createView(context: Context): View {
        return binding.root
    }

    override fun onBind(context: Context, position: Int, bannerBean: NoteImageListBean?) {
        this.bean = bannerBean
        this.position = position

        binding.bottomDivider.isVisible = showBottomDivider

        // A null bean passes 0 by 0 as the original size, so the calculator alone decides the
        // cover size.
        val originWidth = bannerBean?.width ?: 0
        val originHeight = bannerBean?.height ?: 0
        val viewDimensions = ImageSizeCalculator.INSTANCE.calcDisplaySize(
            originWidth,
            originHeight,
            containerWidth,
            containerHeight
        )
        val layoutParams = binding.cover.layoutParams
        layoutParams.width = viewDimensions.getWidthValue()
        layoutParams.height = viewDimensions.getHeightValue()
        binding.cover.layoutParams = layoutParams

        // Only heights are compared. A 600x400 image shown 800 high requests its own 600x400,
        // while a 1080x1920 image shown 800 high requests the displayed size instead.
        val shouldUseOriginal = originHeight <= viewDimensions.getHeightValue()
        val targetWidth = if (shouldUseOriginal) originWidth else viewDimensions.getWidthValue()
        val targetHeight = if (shouldUseOriginal) originHeight else viewDimensions.getHeightValue()
        val finalUrl = ImageUrlUtil.toResizedUrl(
            bannerBean?.url,
            targetWidth,
            targetHeight
        )

        // The cover is still sized for a null bean, but nothing is loaded into it.
        bannerBean?.let {
            ImageLoader2.loadUrl(context, finalUrl, binding.cover)
        }
    }

    companion object {
        /**
         * Returning true for every event, starting with ACTION_DOWN, keeps the later events of the
         * gesture coming to the detector, which needs them to spot double taps and long presses.
         */
        private fun handleTouch(detector: GestureDetector?, view: View?, event: MotionEvent): Boolean {
            detector?.onTouchEvent(event)
            return true
        }
    }

    fun setListener(listener: NoteActionListener?) {
        this.listener = listener
    }
}
