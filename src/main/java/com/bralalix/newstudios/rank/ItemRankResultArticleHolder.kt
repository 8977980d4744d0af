/*
 * Binds one ranked video card in a rank result list: rank marker, cover with badge and resolution
 * overlays, view and score counts, an expandable recommendation text, the author row and a trend
 * marker. The holder keeps the last bound bean in currentBean, so the click listeners set once in
 * init report whatever item and layoutPosition are current at tap time. The description's expand
 * callback writes the expanded flag back into the bean, and onBindData reads it to choose
 * maxLines, so a recycled view restores each item's expansion. Most view states are set in both
 * branches because one view is reused for different items.
 */
package com.bralalix.newstudios.rank

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.view.isVisible
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemRankResultArticleBinding

class ItemRankResultArticleHolder(
    val binding: ItemRankResultArticleBinding,
    val listener: RankResultAdapter.OnRankResultArticleItemClickListener?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<VideoCardBean> {
    /**
     * Null until the first onBindData; every listener reads it when tapped, not when installed.
     */
    private var currentBean: VideoCardBean? = null
    /**
     * Expanding stores isTweetContentExpand on the bean so a later rebind keeps the text open; a
     * topic tap is treated like a tap on the card.
     */
    private val noteCallback = object : RankExpandTextView.NoteTextCallback {
        override fun onExpand() {
            currentBean?.isTweetContentExpand = true
        }

        override fun onTopicClick() {
            listener?.onVideoItemClick(layoutPosition, currentBean)
        }
    }

    init {
        itemView.setOnClickListener {
            listener?.onVideoItemClick(layoutPosition, currentBean)
        }
        binding.share.setOnClickListener {
            listener?.onShareRankClick(layoutPosition, currentBean)
        }
        // Taps are dropped when the bound bean has no author userinfo.
        binding.userAvatar.setOnClickListener {
            currentBean?.author?.userinfo?.let { userinfo ->
                listener?.onCreatorItemClick(layoutPosition, userinfo)
            }
        }
        binding.description.setNoteTextCallback(noteCallback)
        binding.descriptionContainer.setOnClickListener {
            listener?.onVideoItemClick(layoutPosition, currentBean)
        }
    }

    override fun onBindData(position: Int, bean: VideoCardBean) {
        currentBean = bean
        // The shown rank is the adapter position minus one, so position 2 gives rank 1 and the
        // first medal icon, and position 6 gives rank 5.
        var rankSort = position - 1
        // Ranks 1 to 3 get medal icons; a rank of 0 or less also enters this branch, maps to -1,
        // and no image is set.
        if (rankSort <= 3) {
            binding.topIndexText.isVisible = false
            val resId = when (rankSort) {
                1 -> R.mipmap.rank_result_article_top1_icon
                2 -> R.mipmap.rank_result_article_top2_icon
                3 -> R.mipmap.rank_result_article_top3_icon
                else -> -1
            }
            if (resId != -1) {
                binding.topIndexIcon.setImageResource(resId)
            }
            // The tint is cleared because ranks 4 and up put a grey tint on this same view.
            binding.topIndexIcon.imageTintList = null
        } else {
            binding.topIndexText.isVisible = true
            // For example rank 5 shows the text "5" over the grey tinted background icon.
            binding.topIndexText.text = "$rankSort"
            binding.topIndexIcon.imageTintList = ColorStateList.valueOf(
                itemView.resources.getColor(R.color.grey300)
            )
            binding.topIndexIcon.setImageResource(R.mipmap.rank_result_article_top4_bg_icon)
        }
        // A null value of the screen-size flag counts as false, so the cover URL then goes through
        // BUILDER_BIG_CARD.
        val screenInfo = ActivityScreenSizeHelper.screenInfo.value == true
        val coverUrl = if (screenInfo) {
            bean.cover
        } else {
            ImageUrlUtil.BUILDER_BIG_CARD.build(bean.cover)
        }
        ImageLoader2.loadCover(itemView.context, coverUrl, binding.cover)

        // 封面 badge
        val badgeRes = BadgeHelper.resolveBadgeResource(bean.badge, bean.ranks, bean)
        // A resource of 0 means no badge; the click handler is only set when the badge is shown.
        if (badgeRes != 0) {
            binding.coverBadge.isVisible = true
            binding.coverBadge.setImageResource(badgeRes)
            binding.coverBadge.setOnClickListener {
                BadgeHelper.handleBadgeClick(itemView.context, bean)
            }
        } else {
            binding.coverBadge.isVisible = false
        }

        // Only "2K" and "4K" map to an overlay icon; any other value, including null, gives 0 and
        // hides it.
        val k = when (bean.resolution_type) {
            "2K" -> {
                R.mipmap.videocard_2k
            }

            "4K" -> {
                R.mipmap.videocard_4k
            }

            else -> {
                0
            }
        }
        if (k == 0) {
            binding.coverK.isVisible = false
        } else {
            binding.coverK.isVisible = true
            binding.coverK.setImageResource(k)
        }
        // Empty text when the bean has no count object.
        binding.viewedCount.text = bean.count?.let { CommonUtils.formatPlayCount(it.count_view) } ?: ""
        val count3 = bean.count
        // The score is shown only when it is above zero; a zero, negative or missing count leaves
        // the text empty.
        val liked = if (count3 != null) {
            if (count3.score > 0) {
                com.ns.module.common.utils.CommonUtils.formatPlayCount(count3.score) ?: ""
            } else {
                ""
            }
        } else {
            ""
        }
        binding.likedCount.text = liked

        binding.duration.text = CommonUtils.formatDuration(bean.duration) ?: ""
        binding.title.text = bean.title
        val isShowTweet = bean.isIs_show_tweet
        // Shown only when the show flag is set and the tweet text is not null or empty.
        binding.description.isVisible = isShowTweet && !bean.tweet.isNullOrEmpty()
        // The content width is the screen width minus 40dp, recomputed on every bind.
        binding.description.setContentWidth(CommonUtils.getScreenWidth() - DensityUtil2.dp2px(binding.description.context,40F))
        // Two lines while collapsed, unlimited once onExpand has set the flag on this bean.
        binding.description.maxLines = if (currentBean?.isTweetContentExpand == true) Int.MAX_VALUE else 2
        if (binding.description.isVisible) {
            // The tweet is passed together with a fixed prefix label; a null tweet becomes an
            // empty string.
            binding.description.setOriginText(bean.tweet ?: "", "榜单君推荐语：")
        }

        val creator = bean.author?.userinfo
        // A missing creator counts as not migrated; migrated users get no avatar.
        val isMigrate = creator?.isIs_dorrono_migrate_user ?: false
        binding.userAvatar.isVisible = !isMigrate
        if (binding.userAvatar.isVisible) {
            binding.userAvatar.setMode(
                AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_22_V_8_COLOR,
                    UserInfoFormatter.getFlagsForLevel(creator?.vuiType ?: 0)
                )
            )
            ImageLoader2.loadAvatar(
                itemView.context,
                creator?.avatar,
                binding.userAvatar.getAvatar()
            )
        }
        // The name row is bound even when creator is null, with userId falling back to -1.
        binding.userName.bindNameLabel(
            creator?.username,
            NSNameViewUtil.toVipType(creator?.vip_flag ?: 0),
            null,
            NSNameViewUtil.findCardGroupBadge(creator),
            {
                onCreatorNameClick(bean.author?.userinfo)
            },
            {
                onVipIconClick()
            },
            false,
            null,
            vipWithVipColor = creator?.isWithVipColor == true,
            vipIconCode = creator?.vip_icon_code,
            userId = creator?.id ?: -1L
        )

        // The trend string is "new", "noChanged", or "up_" or "down_" followed by a count. For
        // "up_3" the split gives "" and "3", so "3" is shown in red; "down_2" shows "2" in green.
        // Null or any other value falls through to the unchanged icon with no count.
        when (bean.trend) {
            "new" -> {
                binding.trendIcon.setImageResource(R.mipmap.rank_result_article_trend_new)
                binding.trendCount.isVisible = false
            }

            "noChanged" -> {
                binding.trendIcon.setImageResource(R.mipmap.rank_result_article_trend_un_changed)
                binding.trendCount.isVisible = false
            }

            else -> {
                if (bean.trend?.startsWith("up_") == true) {
                    binding.trendIcon.setImageResource(R.mipmap.rank_result_article_trend_up)
                    val trendNum = bean.trend?.split("up_")?.getOrNull(1)
                    binding.trendCount.text = trendNum
                    binding.trendCount.isVisible = true
                    binding.trendCount.setTextColor(Color.parseColor("#EF4444"))
                } else if (bean.trend?.startsWith("down_") == true) {
                    binding.trendIcon.setImageResource(R.mipmap.rank_result_article_trend_down)
                    val trendNum = bean.trend?.split("down_")?.getOrNull(1)
                    binding.trendCount.text = trendNum
                    binding.trendCount.isVisible = true
                    binding.trendCount.setTextColor(Color.parseColor("#10B981"))
                } else {
                    binding.trendIcon.setImageResource(R.mipmap.rank_result_article_trend_un_changed)
                    binding.trendCount.isVisible = false
                }
            }
        }
        binding.rankCount.text = bean.rankCount.toString()
        // Share is shown only when isInAuthorTeam returns true for this bean.
        binding.share.isVisible = VideoCardBean.isInAuthorTeam(bean)
    }

    private fun onVipIconClick() {
        listener?.onCreatorVipIconClick()
    }

    /**
     * For a migrated creator the name tap opens the video instead of the creator; a null userinfo
     * is ignored.
     */
    private fun onCreatorNameClick(userinfo: CreatorCardBean?) {
        userinfo?.let {bean->
           if (bean.isIs_dorrono_migrate_user){
               listener?.onVideoItemClick(layoutPosition, currentBean)
           }else{
               listener?.onCreatorItemClick(layoutPosition, bean)
           }
        }
    }
}
