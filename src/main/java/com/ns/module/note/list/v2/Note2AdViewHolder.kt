/*
 * Binds a posting ad card in the two-column note list. The cover is sized from the ad's image
 * dimensions, bounded by height limits derived from the column width, and loaded at that exact
 * size. The title is shown only when it is non-empty. A click on the card passes the last bound
 * bean to the NoteActionListener.
 */
package com.ns.module.note.list.v2

import android.annotation.SuppressLint
import android.view.View
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.Note2AdBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.note.NoteActionListener
import com.ns.module.note.databinding.ItemNote2AdCardBinding
import com.ns.module.note.detail.holder.ImageSizeCalculator
import com.dorrono.libs.basiclib.DensityUtil2

/**
 * 发帖广告卡片
 */
@SuppressLint("ClickableViewAccessibility")
class Note2AdViewHolder(val binding: ItemNote2AdCardBinding) : BaseViewBindingViewHolder<ItemNote2AdCardBinding?>(
    binding
), OnHolderBindDataListener<Note2AdBean> {

    private var adBean: Note2AdBean? = null
    private var actionListener: NoteActionListener? = null

    init {
        binding.root.setOnClickListener {
            actionListener?.onNote2AdClick(adBean)
        }
    }

    override fun onBindData(position: Int, adBean: Note2AdBean) {
        this.adBean = adBean
        val context = itemView.context
        // Half the screen width after 15dp is taken off; for example, a 1080 px screen at density
        // 3 gives (1080 - 45) / 2 = 517 px.
        val coverWidth = (DensityUtil2.getScreenWidth(context) - DensityUtil2.dip2px(context, 15f)) / 2
        // Height bounds are 4/3 and 3/4 of the width, so a width of 517 gives a max of 689 and a
        // min of 387 after truncation.
        val maxHeight = (coverWidth * 1.3333334f).toInt()
        val minHeight = (coverWidth * 0.75f).toInt()

        // fall back to a square cover when the image size is unknown
        val imageWidth = adBean.cover_image_width
        val imageHeight = adBean.cover_image_height
        // Both dimensions must be non-null and non-zero; one missing value discards the other as
        // well.
        val widthHeight = if (imageWidth != null && imageWidth != 0 && imageHeight != null && imageHeight != 0) {
            Pair(imageWidth, imageHeight)
        } else {
            Pair(coverWidth, coverWidth)
        }
        val viewSize = ImageSizeCalculator.INSTANCE.calcClampedViewSize(
            widthHeight.first, widthHeight.second, coverWidth, minHeight, maxHeight
        )
        val w = viewSize.viewWidth
        val h = viewSize.viewHeight

        binding.cover.apply {
            val params = layoutParams
            params.width = w
            params.height = h
            layoutParams = params
        }
        // The url is requested at the computed view size, so the loaded image matches the cover's
        // layout size.
        val resizeUrl: String = ImageUrlUtil.toResizedUrl(adBean.cover_image, w, h)
        ImageLoader2.loadNoteImage(itemView.context, resizeUrl, binding.cover, w, h)

        binding.title.apply {
            visibility = if (adBean.title.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (visibility == View.VISIBLE) {
                text = adBean.title
            }
        }
    }

    fun setActionListener(l: NoteActionListener) {
        actionListener = l
    }
}
