/*
 * Fills one article-style list row from a VideoCardBean: the stats line, time and location, title,
 * badge and resolution icons, a Glide-loaded cover, and the author's avatar and name. The
 * constructor sets theme backgrounds and a whole-row click that forwards the stored card.
 * onBindData saves the card first, so that click and the avatar click act on the card from the
 * latest bind. The two cover masks are made visible on every bind and fade out only when the cover
 * loads; if the load fails they stay. Text colours and avatar mode follow VideoDetailTheme, while
 * backgrounds follow VideoDetailTheme2.
 */
package com.bralalix.newstudios.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bralalix.newstudios.viewholder.BaseViewBindingViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCountBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemArticleDetailV2ArticleItemBinding
import com.bralalix.newstudios.videodetail.VideoDetailTheme
import com.bralalix.newstudios.videodetail.VideoDetailTheme2
import me.galterix.sbeauty.viewutil.VisibilityUtils

class ArticleDetailV2ArticleViewHolder(
    val binding: ItemArticleDetailV2ArticleItemBinding,
    val clickListener: OnHolderItemClickListener?
) : BaseViewBindingViewHolder<ItemArticleDetailV2ArticleItemBinding>(binding),
    OnHolderBindDataListener<VideoCardBean> {

    /**
     * Card from the most recent onBindData; null before the first bind or after binding null, and
     * then the row click passes null.
     */
    private var videoCard: VideoCardBean? = null

    init {
        // 视频点击
        itemView.setOnClickListener {
            // layoutPosition is read when the click happens, so it gives the row's current
            // position, not its position at bind time.
            clickListener?.onVideoItemClick(layoutPosition, videoCard)
        }

        itemView.setBackgroundColor(VideoDetailTheme2.theme.shadedColor)
        binding.maskView.setBackgroundResource(R.drawable.description_mask_bg_bottom)
        binding.coverMaskView1.setBackgroundColor(VideoDetailTheme2.theme.shadedColor)
        // Translucent black overlay that covers the cover image until the image arrives.
        binding.coverMaskView.setBackgroundColor(Color.parseColor("#4d000000"))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindData(position: Int, videoCard: VideoCardBean?) {
        this.videoCard = videoCard

        val duration = videoCard?.let { CommonUtils.formatDuration(it.duration) }
        val durationStr = duration ?: ""

        // 从 count 中获取播放数与人气值
        val stat: VideoCountBean? = videoCard?.count

        val viewsStr = if (stat != null) {
            CommonUtils.formatPlayCount(stat.count_view) ?: ""
        } else ""

        // A score of 0 or less leaves likeStr empty, so the stats line starts with "人气" and no
        // number before it.
        val likeStr = if (stat != null && stat.getScore() > 0) {
            CommonUtils.formatPlayCount(stat.getScore()) ?: ""
        } else ""

        // For example, a null card gives empty likes, views and duration, so the text becomes "人气
        // ·  观看" with no duration suffix.
        binding.coverDuration.text = if (durationStr.isEmpty()) {
            "${likeStr}人气 · ${viewsStr} 观看"
        } else {
            "${likeStr}人气 · ${viewsStr} 观看丨${durationStr}"
        }

        // A null card or null publish_time falls back to 0L, and that value still goes to
        // formatRelativeDate.
        val rawTime = videoCard?.publish_time ?: 0L
        val dateStr = CommonUtils.formatRelativeDate(rawTime)

        // The location is added only when it is non-empty; a null card counts as empty and shows
        // just the date.
        binding.coverTime.text = if (videoCard?.ip_location.isNullOrEmpty()) {
            dateStr
        } else {
            "${dateStr} · ${videoCard?.ip_location}"
        }

        binding.title.text = videoCard?.title

        val badgeRes = BadgeHelper.resolveBadgeResource(videoCard?.badge, videoCard?.ranks, videoCard)

        // A badge resource of 0 means no badge, so the view is hidden and keeps no image from a
        // row bound earlier.
        if(badgeRes == 0){
            binding.coverBadge.visibility = View.GONE
        }else{
            binding.coverBadge.visibility = View.VISIBLE
            binding.coverBadge.setImageResource(badgeRes)
        }

        val isAd = videoCard?.attr?.isIs_advertisement == true
        val isVr = videoCard?.isVr
        // Only the exact strings "2K" and "4K" map to an icon; any other value, including null,
        // gives 0 and hides the icon.
        val kIconRes = when (videoCard?.resolution_type) {
            "2K" -> R.mipmap.videocard_2k
            "4K" -> R.mipmap.videocard_4k
            else -> 0
        }

        binding.coverAd.visibility = if (isAd) View.VISIBLE else View.GONE
        binding.coverVr.visibility = if (isVr == true) View.VISIBLE else View.GONE
        binding.coverK.visibility = if (kIconRes != 0) View.VISIBLE else View.GONE
        // The image is set only after visibility is decided, so 0 is never passed to
        // setImageResource.
        if (binding.coverK.isVisible) {
            binding.coverK.setImageResource(kIconRes)
        }

        val imageUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(videoCard?.cover)

        // The masks are set visible again on every bind because a recycled holder may still have
        // them faded out from an earlier load.
        VisibilityUtils.setTargetVisibility(binding.coverMaskView1,View.VISIBLE)
        VisibilityUtils.setTargetVisibility(binding.coverMaskView,View.VISIBLE)

        val requestManager = Glide.with(itemView.context)

        val placeholder: Drawable = ColorDrawable(VideoDetailTheme2.theme.shadedColor)

        val options = RequestOptions()
            .centerCrop()

        requestManager
            .load(imageUrl)
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade())
            .listener(object : RequestListener<Drawable> {
                // The drawable is set by hand here, then both masks fade out over 300 ms.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    if(resource != null){
                        binding.cover.setImageDrawable(resource)
                    }
                    VisibilityUtils.fadeOut(binding.coverMaskView1,300)
                    VisibilityUtils.fadeOut(binding.coverMaskView,300)
                    // Returning true tells Glide the result is handled, so Glide does not update
                    // the target itself.
                    return true
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    VisibilityUtils.setTargetVisibility(binding.coverMaskView1,View.VISIBLE)
                    VisibilityUtils.setTargetVisibility(binding.coverMaskView,View.VISIBLE)
                    // Returning false lets Glide carry on with its normal failure handling; the
                    // masks stay visible over the cover.
                    return false
                }
            })
            .into(binding.cover)

        // 作者头像
        val author = videoCard?.author?.userinfo
        val isMigrate = author?.isIs_dorrono_migrate_user == true

        // Migrated users get no avatar, and the avatar branch below is skipped.
        binding.articleAuthor.visibility =if(isMigrate) View.GONE else View.VISIBLE

        if(binding.articleAuthor.isVisible){
            var icon = videoCard?.author?.userinfo?.avatar ?: ""

            if(VideoDetailTheme.isDark){
                // The flag level comes from getVUIType and falls back to 0 when there is no
                // author.
                binding.articleAuthor.setMode(AvatarWithVView.withMode( AvatarWithVView.AVATAR_24_V_8, UserInfoFormatter.getFlagsForLevel(author?.getVUIType() ?: 0)))
            }else{
                binding.articleAuthor.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_24_V_8, UserInfoFormatter.getFlagsForLevel(author?.getVUIType() ?: 0)))
            }

            ImageLoader2.loadAvatar(itemView.context, icon, binding.articleAuthor.avatar)

            // The listener is set again on each bind and captures this bind's card; the click is
            // dropped when the card or its userinfo is null.
            binding.articleAuthor.avatar.setOnClickListener {
                videoCard?.let {
                    it.author?.userinfo?.let {
                        clickListener?.onCreatorItemClick(layoutPosition, it)
                    }
                }
            }
        }

        // The name label is bound even when the avatar is hidden; with no author it gets a null
        // name and userId -1.
        binding.articleAuthorName.bindNameLabel(
            author?.username,
            NSNameViewUtil.toVipType(author?.vip_flag ?: 0),
            null,
            null,
            { author?.let { clickListener?.onCreatorItemClick(layoutPosition, it) } },
            { clickListener?.onCreatorVipIconClick() },
            false,
            null,
            vipIconCode = author?.vip_icon_code,
            userId = author?.id ?: -1L
        )

        // The dark theme uses white for the title and name; otherwise both use grey800 from the
        // resources.
        if(VideoDetailTheme.isDark){
            binding.title.setTextColor(Color.parseColor("#FFFFFF"))
            binding.articleAuthorName.nameView.setTextColor(Color.parseColor("#FFFFFF"))
        }else{
            binding.title.setTextColor(itemView.context.resources.getColor(R.color.grey800))
            binding.articleAuthorName.nameView.setTextColor(itemView.context.resources.getColor(R.color.grey800))
        }
    }
}
