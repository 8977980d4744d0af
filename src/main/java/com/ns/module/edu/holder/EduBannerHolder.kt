/*
 * Shows a carousel of EduBannerBean pages in which neighbouring pages peek in at the sides and are
 * scaled as they move off centre. init configures the inner ViewPager once per holder; onBindData
 * then sets the page factory, the data and a no-op page listener, and runs execute. Each page is
 * an EduBannerItemHolder sharing this holder's OnBannerListener.
 */
package com.ns.module.edu.holder

import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.bean.http.EduBannerBean
import com.ns.module.edu.databinding.ItemEduBannerItemLayoutBinding
import com.ns.module.edu.databinding.ItemEduBannerLayoutBinding
import com.ns.module.edu.view.ScaleInTransformer
import com.dorrono.libs.banner.IBannerViewHolder
import com.dorrono.libs.basiclib.DensityUtil2

class EduBannerHolder(
    val binding: ItemEduBannerLayoutBinding,
    val listener: IEduListener.OnBannerListener?,
) : BaseViewHolder(binding.root), OnHolderBindDataListener<List<EduBannerBean>> {

    init {
        binding.homeBanner.viewPager.also {
            val margin = DensityUtil2.dp2px(itemView.context, 16f)
            // Set the padding of ViewPager to margin, and when scrolling to the left or right,
            // can see the effect of two items on the left and right sides
            it.setPadding(margin, it.paddingTop, margin, it.paddingBottom)
            // Without this the padded side areas would clip the neighbouring pages instead of
            // showing them.
            it.clipToPadding = false
            // The gap between pages is half the side padding, e.g. 48px of padding gives a 24px
            // gap.
            it.pageMargin = margin / 2
            // false keeps the normal drawing order of pages while the transformer adjusts them
            // during scrolling.
            it.setPageTransformer(false, ScaleInTransformer(0.8666667f))
        }
    }

    override fun onBindData(position: Int, data: List<EduBannerBean>?) {
        binding.homeBanner
            .setBannerHolderCreator {
                return@setBannerHolderCreator createBannerItemHolder(this)
            }
            .setData(data)
            .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                }
            })
            .execute()
    }

    companion object {
        /**
         * Inflates each page against homeBanner for layout params without attaching it, and hands
         * the same listener to every page.
         */
        private fun createBannerItemHolder(holder: EduBannerHolder): IBannerViewHolder<EduBannerBean> {
            return EduBannerItemHolder(
                ItemEduBannerItemLayoutBinding.inflate(
                    LayoutInflater.from(
                        holder.itemView.context
                    ),
                    holder.binding.homeBanner,
                    false
                ),
                holder.listener
            )
        }
    }
}
