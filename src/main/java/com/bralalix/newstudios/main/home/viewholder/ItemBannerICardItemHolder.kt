/*
 * Fills one page of the banner carousel. createView gives the carousel the inflated root with the
 * click listener already set. onBind writes the position and bean into the binding, hides
 * coverScreen, and starts loading the cover. When Glide reports the image ready, the listener
 * shows coverScreen again, so it appears only over a loaded cover.
 */
package com.bralalix.newstudios.main.home.viewholder

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ns.module.common.bean.BannerBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.dorrono.libs.banner.IBannerViewHolder
import com.bralalix.newstudios.databinding.ItemCardBannerItemBinding
import com.bralalix.newstudios.viewholder.BaseCardViewHolder
import com.bralalix.newstudios.viewholder.OnHolderItemClickListener

class ItemBannerICardItemHolder(
    private val itemBinding: ItemCardBannerItemBinding,
    onItemClickListener: OnHolderItemClickListener
) : BaseCardViewHolder(itemBinding.root), IBannerViewHolder<BannerBean> {
    private val itemClickListener: OnHolderItemClickListener = onItemClickListener
    override fun createView(context: Context): View {
        // The listener is set once, when the view is created, not again on each bind.
        itemBinding.clickListener = itemClickListener
        return itemBinding.root
    }

    private var imageListener: RequestListener<Drawable> =
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false keeps Glide's default failure handling, and coverScreen stays
                // invisible because nothing here shows it.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                itemBinding.coverScreen.visibility = View.VISIBLE
                // Returning false lets Glide still set the drawable on the target after
                // coverScreen is shown.
                return false
            }
        }

    override fun onBind(context: Context, position: Int, bean: BannerBean) {
        itemBinding.position = position
        itemBinding.data = bean
        // It is reset on every bind so a reused page does not show coverScreen before its new
        // cover has loaded.
        itemBinding.coverScreen.visibility = View.INVISIBLE
        ImageLoader2.loadCoverWithCrossFadeAndListener(
            itemBinding.cover.context,
            ImageUrlUtil.BUILDER_BIG_CARD.build(bean.cover),
            itemBinding.cover,
            imageListener
        )
        // Applies the new position and data to the views now rather than on the next frame.
        itemBinding.executePendingBindings()
    }
}
