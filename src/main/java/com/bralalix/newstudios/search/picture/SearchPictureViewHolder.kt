/*
 * Binds one picture search result to a card. It works out the card width from the screen width and
 * column count. It then turns the result's width-to-height ratio into a cover size clamped between
 * fixed height limits, sizes the cover container to that height and loads the image at that size.
 * Clicks on the card go through a static helper that reports the last bound bean to the optional
 * listener. The gap count uses the same spacing as SearchPictureSpacing.
 */
package com.bralalix.newstudios.search.picture

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import aspect.ClickAspect
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.bean.SearchPictureBean
import com.ns.module.common.databinding.ItemSearchPictureCardBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.note.detail.holder.ImageSizeCalculator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

@SuppressLint("ClickableViewAccessibility")
class SearchPictureViewHolder(
    private val binding: ItemSearchPictureCardBinding
) : BaseViewBindingViewHolder<ItemSearchPictureCardBinding>(binding),
    OnHolderBindDataListener<SearchPictureBean> {
    /**
     * Last bound result; it stays null until onBindData runs, and a click before then reports
     * null.
     */
    private var pictureBean: SearchPictureBean? = null
    private companion object {
        @JvmStatic
        fun onCoverClick(holder: SearchPictureViewHolder, view: View) {
            // ClickAspect is called first and the Sensors tracker last, with the listener notified
            // in between; with no listener set, only those two calls run.
            ClickAspect.onViewClick(view)
            holder.listener?.onSearchPictureClick(holder.pictureBean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    init {
        binding.root.setOnClickListener { view -> onCoverClick(this, view) }
    }

    override fun onBindData(position: Int, pictureBean: SearchPictureBean) {
        this.pictureBean = pictureBean
        val context: Context = itemView.context
        val screenWidth = DensityUtil2.getScreenWidth(context)
        val intervalSize: Int = SearchPictureSpacing.getSpacingPx(context)
        // Three columns with four gaps when the screen flag is true, otherwise two columns with
        // three gaps; for example, width 1080 and spacing 6 give (1080 - 18) / 2 = 531.
        val intValue = if (ActivityScreenSizeHelper.screenInfo.value == true) {
            (screenWidth - (intervalSize * 4)) / 3
        } else {
            (screenWidth - (intervalSize * 3)) / 2
        }
        //1080/1920
        val minHeight = (intValue * 0.5625f).toInt()
        //7/3
        val maxHeight = (intValue * 2.3333333f).toInt()
        // A ratio of 1.5 becomes a 150 by 100 cover size; a null, zero or negative ratio, or one
        // under 0.01 that truncates to 0, falls back to a square of the column width.
        val valueWhRate = ((pictureBean.wh_rate ?: 0f) * 100).toInt()
        val coverWidth: Int
        val coverHeight: Int
        if (valueWhRate > 0) {
            coverWidth = valueWhRate
            coverHeight = 100
        } else {
            coverWidth = intValue
            coverHeight = intValue
        }
        val viewSize = ImageSizeCalculator.INSTANCE.calcClampedViewSize(
            coverWidth, coverHeight, intValue, minHeight, maxHeight
        )
        val viewWidthValue = viewSize.viewWidth
        val viewHeightValue = viewSize.viewHeight
        val coverContainer: View = binding.coverContainer
        val layoutParams = coverContainer.layoutParams ?: throw NullPointerException(
            "null cannot be cast to non-null type android.view.ViewGroup.LayoutParams"
        )
        layoutParams.width = 0
        layoutParams.height = viewHeightValue
        coverContainer.setLayoutParams(layoutParams)
        ImageLoader2.loadSizedWithPlaceholder(
            itemView.context,
            pictureBean.getCoverUrl(),
            binding.cover,
            viewWidthValue,
            viewHeightValue,
            if (pictureBean.fromDetail) {
                R.color.img_place_holder
            } else {
                R.color.note_img_place_holder
            }
        )
    }

    private var listener: OnSearchPictureListener? = null

    fun getBinding(): ItemSearchPictureCardBinding {
        return binding
    }

    fun setListener(listener: OnSearchPictureListener) {
        this.listener = listener
    }
}
