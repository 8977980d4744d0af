/*
 * Binds one BookmarkBean into a list row showing its subscriber and article counts, its name, a
 * cover image and the author's avatar and name label, with text colours picked from the current
 * theme. The init block paints the fixed backgrounds once, when the holder is built; onBindData
 * then refreshes every view each time the row is bound or recycled. The cover loads through Glide
 * with two mask views over it: they are shown at the start of each bind and fade out only after a
 * successful load. All clicks go to itemClickListener with the current layoutPosition. Row clicks
 * pass the bookmark field, which holds the bean from the latest bind.
 */
package com.bralalix.newstudios.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemArticleDetailV2BookmarkItemBinding
import com.bralalix.newstudios.videodetail.VideoDetailTheme
import com.bralalix.newstudios.videodetail.VideoDetailTheme2
import me.galterix.sbeauty.viewutil.VisibilityUtils

class ArticleDetailV2BookmarkViewHolder(
    val binding: ItemArticleDetailV2BookmarkItemBinding,
    val itemClickListener: OnHolderItemClickListener?,
) : BaseViewBindingViewHolder<ItemArticleDetailV2BookmarkItemBinding>(binding),
    OnHolderBindDataListener<BookmarkBean> {
    init {
        itemView.setOnClickListener {
            // bookmark is read when the click happens, not when the listener is set, so it reports
            // the bean from the most recent onBindData, or null before the first bind.
            itemClickListener?.onBookmarkClick(layoutPosition, bookmark)
        }
        // These VideoDetailTheme2 colours are read only once, at construction, so a theme change
        // after the holder exists does not repaint these backgrounds.
        itemView.setBackgroundColor(VideoDetailTheme2.theme.shadedColor)
        binding.maskView.setBackgroundResource(R.drawable.description_mask_bg_bottom)
        binding.coverMaskView1.setBackgroundColor(VideoDetailTheme2.theme.shadedColor)
        binding.coverMaskView.setBackgroundColor(Color.parseColor("#4d000000"))
    }

    /**
     * Although it is declared after init, the click lambda reads it only at click time, after
     * construction has finished.
     */
    private var bookmark: BookmarkBean? = null

    override fun onBindData(position: Int, t: BookmarkBean?) {
        bookmark = t
        // A null bean or a null subscribed_total falls back to 0 before it is formatted by
        // CommonUtils.formatPlayCount.
        val subscribedTotal = t?.subscribed_total ?: 0L

        binding.coverDuration.text = "${CommonUtils.formatPlayCount(subscribedTotal)}人订阅 · ${t?.count?.count_article} 部作品"
        binding.title.text = t?.name
        val coverUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(t?.cover)
        // Both masks are made visible again on every bind because a recycled holder may still
        // carry masks faded out for a previous item.
        VisibilityUtils.setTargetVisibility(binding.coverMaskView1, View.VISIBLE)
        VisibilityUtils.setTargetVisibility(binding.coverMaskView, View.VISIBLE)

        val mask1Drawable = ColorDrawable(VideoDetailTheme2.theme.shadedColor)
        val options = RequestOptions().centerCrop()
        Glide.with(itemView.context)
            .load(coverUrl)
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // After a failed load the masks stay visible over the cover; returning false
                    // leaves Glide to run its usual failure handling.
                    VisibilityUtils.setTargetVisibility(binding.coverMaskView1, View.VISIBLE)
                    VisibilityUtils.setTargetVisibility(binding.coverMaskView, View.VISIBLE)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    if (resource != null) {
                        // Returning true below consumes the result, so Glide does not put the
                        // drawable into the target itself; it is set here by hand, and the
                        // cross-fade transition is not applied.
                        binding.cover.setImageDrawable(resource)
                    }
                    // Both masks fade out over 300 ms only once the image has arrived.
                    VisibilityUtils.fadeOut(binding.coverMaskView1, 300L)
                    VisibilityUtils.fadeOut(binding.coverMaskView, 300L)
                    return true
                }

            })
            .into(binding.cover)
        // The avatar is hidden for migrated users, but the name label below is still bound for
        // them.
        binding.articleAuthor.visibility = if (t?.userinfo?.isIs_dorrono_migrate_user == true) View.GONE else View.VISIBLE
        if (binding.articleAuthor.visibility == View.VISIBLE) {
            // A missing avatar becomes an empty string, which is what ImageLoader2.loadAvatar
            // receives.
            val avatar = t?.userinfo?.avatar ?: ""
            if (VideoDetailTheme.isDark) {
                binding.articleAuthor.setMode(
                    AvatarWithVView.withMode(
                        AvatarWithVView.AVATAR_24_V_8,
                        UserInfoFormatter.getFlagsForLevel(t?.userinfo?.getVUIType() ?: 0),
                    ),
                )
            } else {
                binding.articleAuthor.setMode(
                    AvatarWithVView.withMode(
                        AvatarWithVView.AVATAR_24_V_8,
                        UserInfoFormatter.getFlagsForLevel(t?.userinfo?.getVUIType() ?: 0),
                    ),
                )
            }
            ImageLoader2.loadAvatar(itemView.context, avatar, binding.articleAuthor.avatar)
            // The listener is set again on each bind so that it captures this bind's bean; a tap
            // does nothing when userinfo is null.
            binding.articleAuthor.avatar.setOnClickListener {
                t?.userinfo?.let {
                    itemClickListener?.onCreatorItemClick(layoutPosition, it)
                }
            }
        }
        // vip_flag defaults to 0 and the user id to -1 when userinfo is missing; the name click
        // reports the same creator as the avatar click.
        binding.articleAuthorName.bindNameLabel(
            t?.userinfo?.username,
            NSNameViewUtil.toVipType(t?.userinfo?.vip_flag ?: 0),
            null,
            null,
            NSNameViewUtil.OnNameLabelClickListener {
                t?.userinfo?.let {
                    itemClickListener?.onCreatorItemClick(layoutPosition, it)
                }
            },
            NSNameViewUtil.OnNameVipIconClickListener {
                itemClickListener?.onCreatorVipIconClick()
            },
            false,
            null,
            vipIconCode = t?.userinfo?.vip_icon_code,
            userId = t?.userinfo?.id ?: -1L,
        )
        // Text colours depend on VideoDetailTheme.isDark at bind time, so rows re-pick white or
        // grey800 each time they are rebound.
        if (VideoDetailTheme.isDark) {
            val c = Color.parseColor("#FFFFFF")
            binding.title.setTextColor(c)
            binding.articleAuthorName.nameView.setTextColor(c)
        } else {
            val c = itemView.context.resources.getColor(R.color.grey800)
            binding.title.setTextColor(c)
            binding.articleAuthorName.nameView.setTextColor(c)
        }
    }
}
