/*
 * Shows a list of banners as an auto-playing carousel card, in one of two layouts chosen by view
 * type. It keeps the page counter in the binding in step with the selected page. Each page is
 * created as an ItemBannerICardItemHolder that shares this holder's click listener. Attach and
 * detach calls set isDetached and are passed on to the listener, while pauseBanner and
 * resumeBanner stop and restart the carousel.
 */
package com.bralalix.newstudios.main.home.viewholder

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BannerBean
import com.bralalix.newstudios.databinding.ItemCardBannerBinding
import com.bralalix.newstudios.databinding.ItemCardBannerItemBinding
import com.bralalix.newstudios.databinding.ItemCardBannerLayoutBinding
import com.bralalix.newstudios.databinding.ItemCardBannerRoundRectBinding
import com.bralalix.newstudios.viewholder.BaseCardViewHolder
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener
import com.dorrono.libs.banner.BannerViewHolderCreator
import java.util.Locale

class ItemBannerCardHolder(itemView: View, type: Int) : BaseCardViewHolder(itemView),
    OnHolderBindDataListener<List<BannerBean>> {
    private var bannerBinding: ItemCardBannerLayoutBinding
    /**
     * True from onViewDetached until the next onViewAttached; it is written only by those two
     * methods.
     */
    var isDetached = false

    init {
        // 127: plain banner card, 128: round-rect banner card
        bannerBinding = if (type == 127) {
            ItemCardBannerBinding.bind(itemView).bannerLayout
        } else if ((type == 128)) {
            ItemCardBannerRoundRectBinding.bind(itemView).bannerLayout
        } else {
            // Any other view type fails when the holder is built, so this holder exists only for
            // the two banner layouts.
            throw IllegalArgumentException("not find banner type，请检查 type")
        }
    }

    override fun onViewAttached() {
        isDetached = false
        itemClickListener?.onBannerAttached()
    }

    override fun onViewDetached() {
        isDetached = true
        itemClickListener?.onBannerDetached()
    }

    override fun onBindData(position: Int, bannerList: List<BannerBean>) {
        val binding = bannerBinding
        // With zero or one banner both indicator texts are blank; with five banners they start as
        // "1" and "/5".
        if (bannerList.size > 1) {
        binding.curIndicator = String.format(Locale.getDefault(), "%d", 1)
            binding.totalIndicator = String.format(Locale.getDefault(), "/%d", bannerList.size)
        } else {
            binding.curIndicator = ""
            binding.totalIndicator = ""
        }
        // itemClickListener must be set before pages are created, because the !! below throws when
        // it is null.
        binding.banner.setBannerHolderCreator(BannerViewHolderCreator {
                // Each page is inflated with the banner as its parent for layout params but not
                // attached, leaving the carousel to add it.
                val itemBinding = ItemCardBannerItemBinding.inflate(
                    LayoutInflater.from(
                        itemView.context
                    ), bannerBinding.banner, false
                )
                ItemBannerICardItemHolder(itemBinding, itemClickListener!!)
        }).setData(bannerList).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The position is zero-based, so the first page shows "1" and the fifth shows "5".
                binding.curIndicator = String.format(Locale.getDefault(), "%d", position +1)

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        }).start()
    }


    /*暂停（）*/
    fun pauseBanner() {
        bannerBinding.banner.stop();
    }

    /*恢复（）*/
    fun resumeBanner() {
        bannerBinding.banner.start();
    }


}
