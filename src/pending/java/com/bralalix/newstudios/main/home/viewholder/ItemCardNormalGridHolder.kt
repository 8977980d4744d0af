/*
 * Shows a video card in a grid. onBindData stores the VideoCardBean in the data binding, loads the
 * cover with a listener that makes the placeholder view visible once the image arrives, and binds
 * the creator name view. The click listeners are set once in init and read binding.bean when
 * tapped, so they act on the most recently bound card. A tag of type zpt swaps the viewed and
 * liked counts for a zpt badge.
 */
package com.bralalix.newstudios.main.home.viewholder

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.views.NSCustomNameView
import com.bralalix.newstudios.databinding.ItemCardNormalGridLayoutBinding
import com.bralalix.newstudios.viewholder.BaseCardViewHolder

class ItemCardNormalGridHolder(itemView: View) : BaseCardViewHolder(itemView), OnHolderBindDataListener<VideoCardBean> {

    private var binding: ItemCardNormalGridLayoutBinding

    init {
        binding = ItemCardNormalGridLayoutBinding.bind(itemView)
        binding.apply {
            grid.setOnClickListener {
                itemClickListener?.onGridItemClick(layoutPosition, this@apply.bean)
            }
            userAction.setOnClickListener {
                itemClickListener?.onVideoItemUserActionClick(layoutPosition, this@apply.bean)
            }
        }
    }

    /**
     * Placed after the init block so binding is already assigned when this runs, since Kotlin runs
     * property initializers and init blocks in textual order.
     */
    private val imageListener: RequestListener<Drawable> = GridImageLoadListener(binding)

    private class GridImageLoadListener(private val binding: ItemCardNormalGridLayoutBinding) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false leaves failure handling to Glide, and the placeholder stays
            // invisible as onBindData set it.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false still lets Glide put the drawable into the target; this only makes
            // the placeholder visible as well.
            binding.placeholder.visibility = View.VISIBLE
            return false
        }

    }

    override fun onBindData(position: Int, bean: VideoCardBean?) {
        // A null bean leaves the row unchanged, still showing whatever was bound before.
        bean?.let { bean ->
            binding.apply {
                this.bean = bean
                // Reset before each load so a recycled row does not keep the placeholder from its
                // previous card.
                placeholder.visibility = View.INVISIBLE
                val url = ImageUrlUtil.BUILDER_VIDEO_LIST.build(bean.cover)
                ImageLoader.loadImage(cover.context, url, cover, imageListener)
                userName.bindCreator(
                    bean.author.userinfo ?: CreatorCardBean(),
                    creatorNameLister = { onCreatorClick() },
                    vipIconListener = { itemClickListener?.onCreatorVipIconClick() }
                )
                val zptTag = bean.attr?.tags?.filter { it.type == "zpt" }
                zptView.visibility = View.GONE
                if (zptTag?.isNotEmpty() == true) {
                    zptView.visibility = View.VISIBLE
                }
                // For example, one tag of type zpt makes zptView visible, so both counts become
                // GONE. No matching tags or a null attr leaves the counts visible.
                viewedCount.visibility = if (zptView.isVisible) View.GONE else View.VISIBLE
                likedCount.visibility = if (zptView.isVisible) View.GONE else View.VISIBLE
                executePendingBindings()
            }
        }
    }

    fun onCreatorClick() {
        binding.bean?.author?.let {
            // Without userinfo the tap does nothing. For a migrated user it opens the grid item,
            // as a card tap does, instead of the creator item.
            val userinfo = it.userinfo ?: return
            if (userinfo.isIs_dorrono_migrate_user) {
                itemClickListener?.onGridItemClick(layoutPosition, binding.bean)
            } else {
                itemClickListener?.onCreatorItemClick(layoutPosition, userinfo)
            }
        }
    }

}
