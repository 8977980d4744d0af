/*
 * Renders one ad banner page as a cover image sized from the screen width and reports taps with
 * the page position and bean. createView wires the click once; onBind later updates the fields
 * that the click reads.
 */
package com.ns.module.edu.holder

import android.content.Context
import android.view.View
import com.ns.module.common.adapter.BaseViewHolder
import com.ns.module.common.image.ImageLoader2
import com.ns.module.edu.bean.http.EduBannerBean
import com.ns.module.edu.databinding.ItemEduAdBannerItemLayoutBinding
import com.dorrono.libs.banner.IBannerViewHolder
import com.dorrono.libs.basiclib.DensityUtil2

class EduAdBannerItemHolder(
    private val binding: ItemEduAdBannerItemLayoutBinding,
    private var listener: IEduListener.OnAdBannerListener?,
) : BaseViewHolder(binding.root), IBannerViewHolder<EduBannerBean> {

    private var position = 0
    private var bannerBean: EduBannerBean? = null

    override fun createView(context: Context): View {
        binding.root.setOnClickListener {
            this.listener?.onAdBannerItemClick(this.position, this.bannerBean)
        }
        return binding.root
    }

    override fun onBind(context: Context, position: Int, data: EduBannerBean?) {
        this.position = position
        // Screen width minus 16dp on each side, at a 343:56 aspect ratio
        val imageWidth = DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 16F) * 2
        // E.g. a 1080px-wide screen at density 3 gives 1080 - 96 = 984px wide and 984 * 56 / 343 =
        // 160px high after integer division.
        val imageHeight = imageWidth * 56 / 343
        // A null bean keeps the previous bean and image, so a tap then reports the new position
        // with the last non-null bean.
        if (data != null) {
            this.bannerBean = data
            ImageLoader2.loadUrlWithSize(
                context,
                data.cover,
                binding.cover,
                imageWidth,
                imageHeight
            )
        }
    }
}
