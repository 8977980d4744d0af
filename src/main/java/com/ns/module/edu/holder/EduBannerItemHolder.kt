/*
 * Displays one carousel page as a cover image and reports taps with the page's position and bean
 * to an OnBannerListener. The click handler set in createView reads fields that onBind updates, so
 * a tap reports the latest bound position.
 */
package com.ns.module.edu.holder

import android.content.Context
import android.view.View
import com.ns.module.common.adapter.BaseViewHolder
import com.ns.module.common.image.ImageLoader2
import com.ns.module.edu.bean.http.EduBannerBean
import com.ns.module.edu.databinding.ItemEduBannerItemLayoutBinding
import com.dorrono.libs.banner.IBannerViewHolder

class EduBannerItemHolder(
    private val binding: ItemEduBannerItemLayoutBinding,
    private var listener: IEduListener.OnBannerListener?,
) : BaseViewHolder(binding.root), IBannerViewHolder<EduBannerBean> {

    private var position = 0
    private var bannerBean: EduBannerBean? = null

    override fun createView(context: Context): View {
        binding.root.setOnClickListener {
            this.listener?.onBannerItemClick(this.position, this.bannerBean)
        }
        return binding.root
    }

    override fun onBind(context: Context, position: Int, data: EduBannerBean?) {
        this.position = position
        // A null bean leaves the previous bean and image in place while the position still
        // updates.
        if (data != null) {
            this.bannerBean = data
            ImageLoader2.loadUrl(context, data.cover, binding.cover)
        }
    }
}
