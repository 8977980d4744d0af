/*
 * Lays out a note's image carousel. It sizes the container once from the tallest image, fills the
 * banner with one page holder per image, and keeps a current/total counter in step with the
 * selected page. onBindData hands off to bindImages, which reads only the bean passed in. Each
 * page copies the listener at the moment the banner creates it, so setListener must come before
 * the pages are built.
 */
package com.ns.module.note.detail.holder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.ns.module.common.adapter.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.note.NoteActionListener
import com.ns.module.note.databinding.ItemNote2DetailBannerItemLayoutBinding
import com.ns.module.note.databinding.Note2DetailImagesLayoutBinding
import com.dorrono.libs.basiclib.DensityUtil2

class Note2DetailImagesHolder(private val binding: Note2DetailImagesLayoutBinding) :
    BaseViewBindingViewHolder<Note2DetailImagesLayoutBinding>(binding), OnHolderBindDataListener<NoteDetailBean> {

    private var listener: NoteActionListener? = null

    @SuppressLint("SetTextI18n")
    private fun bindImages(bean: NoteDetailBean) {
        val context = itemView.context
        val screenWidth = DensityUtil2.getScreenWidth(context)

        val images = bean.image_list?.toList()
        // With no images it returns before touching any view, so the container and counter keep
        // their old state.
        if (images.isNullOrEmpty()) return

        val maxImageWidth = DensityUtil2.getScreenWidth(itemView.context)
        // Height limits come from the screen width. For 1080 px they are 607 (16:9, integer
        // division) and 1440 (3:4).
        val maxImageHeight = maxImageWidth * 9 / 16
        val maxImageHeight2 = maxImageWidth * 4 / 3

        // Images whose width or height is zero or negative are skipped. Of the rest, the one with
        // the largest height-to-width ratio sets the size. If none remain, a screen-wide 16:9 box
        // is used.
        val validImages = images.filter { it.width > 0 && it.height > 0 }
        val maxAspectImage = validImages.maxByOrNull { it.height.toDouble() / it.width }
        val (maxImageWidth2, maxImageHeight3) = maxAspectImage?.let {
            it.width to it.height
        } ?: (maxImageWidth to maxImageHeight)

        val viewDimensions = ImageSizeCalculator.INSTANCE.calcClampedViewSize(
            maxImageWidth2,
            maxImageHeight3,
            screenWidth,
            maxImageHeight,
            maxImageHeight2
        )
        val itemWidth = viewDimensions.getViewWidthValue()
        // With more than one image the container is 15 dp taller than the pages, whose holders get
        // the height without it.
        val itemHeight = viewDimensions.getViewHeightValue() + if (images.size == 1) 0 else DensityUtil2.dp2px(context, 15f)
        var layoutParams = binding.imageContainer.layoutParams
        layoutParams.width = itemWidth
        layoutParams.height = itemHeight
        binding.imageContainer.layoutParams = layoutParams

        binding.indicatorNumber.text = "1/${images.size}"
        // The counter resets to the first page on every bind and shows only for two or more
        // images.
        binding.indicatorNumber.isVisible = images.size > 1

        binding.imageContainer.setBannerHolderCreator {
            val binding = ItemNote2DetailBannerItemLayoutBinding.inflate(
                LayoutInflater.from(context),
                this.binding.imageContainer,
                false
            )
            Note2DetailBannerItemHolder(
                binding = binding,
                containerWidth = itemWidth,
                containerHeight = viewDimensions.getViewHeightValue(),
                showBottomDivider = images.size > 1,
            ).apply {
                // This reads the listener when the banner builds the page, not when bindImages
                // runs.
                this@apply.setListener(this@Note2DetailImagesHolder.listener)
            }
        }.setData(
            images,
        ).setOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                @SuppressLint("SetTextI18n")
                override fun onPageSelected(position: Int) {
                    // Pages are zero-based, so the counter adds one.
                    binding.indicatorNumber.text = "${position + 1}/${images.size}"
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            }
        ).execute()
    }

    override fun onBindData(position: Int, bean: NoteDetailBean) {
        bindImages(bean)
    }

    fun getBinding(): Note2DetailImagesLayoutBinding {
        return binding
    }

    fun setListener(listener: NoteActionListener) {
        this.listener = listener
    }
}
