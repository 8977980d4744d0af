/*
 * Fills a banner widget with a list of EduBannerBean ads, each page drawn by an
 * EduAdBannerItemHolder. onBindData configures the banner in a chained style: page holder factory,
 * data, a page listener whose callbacks do nothing, then execute. The factory passes this holder's
 * listener to every page, so all ad clicks reach the same OnAdBannerListener.
 */
package com.ns.module.edu.holder

import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.edu.bean.http.EduBannerBean
import com.ns.module.edu.databinding.ItemEduAdBannerItemLayoutBinding
import com.ns.module.edu.databinding.ItemEduAdBannerLayoutBinding
import com.dorrono.libs.banner.IBannerViewHolder

/**
 * 课程广告
 */
class EduAdBannerHolder(
    val binding: ItemEduAdBannerLayoutBinding,
    val listener: IEduListener.OnAdBannerListener?,
) : BaseViewHolder(binding.root), OnHolderBindDataListener<List<EduBannerBean>> {

    override fun onBindData(position: Int, data: List<EduBannerBean>?) {
        binding.bannerView
            .setBannerHolderCreator {
                // Called by the banner for each page; the lambda captures this holder so the page
                // inflates with its context and shares its listener.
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
         * Inflates the page layout with the banner view as parent for layout params but without
         * attaching it, leaving attachment to the banner.
         */
        private fun createBannerItemHolder(holder: EduAdBannerHolder): IBannerViewHolder<EduBannerBean> {
            return EduAdBannerItemHolder(
                ItemEduAdBannerItemLayoutBinding.inflate(
                    LayoutInflater.from(
                        holder.itemView.context
                    ),
                    holder.binding.bannerView,
                    false
                ),
                holder.listener
            )
        }
    }
}
