/*
 * Binds a VideoCardBean into a yearly-ranking article card: cover, badge and resolution overlays,
 * view and score counts, duration, title, author avatar, name label and co-creator count. The
 * click listeners are attached once in init and read the bean field at click time, so they act on
 * whichever card was bound last. Every tap is reported to the adapter's listener along with the
 * holder's layout position.
 */
package com.bralalix.newstudios.rank

import android.text.Html
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.ItemRankResultYearArticleBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.ns.module.common.views.BadgeHelper
import com.bralalix.newstudios.R
import helper.AudioPermissionHelper

@StabilityInferred(parameters = 0)
class ItemRankResultYearArticleHolder(
    val binding: ItemRankResultYearArticleBinding,
    val clickListener: RankResultAdapter.OnRankResultYearArticleItemClickListener?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<VideoCardBean> {

    init {
        itemView.setOnClickListener {
            AudioPermissionHelper.onViewClick(it)
            // The bean is null if the row is tapped before its first bind, and it is passed to the
            // listener as is.
            clickListener?.onVideoItemClick(
                getLayoutPosition(), this.bean
            )
        }

        binding.userAvatar.setOnClickListener {
            AudioPermissionHelper.onViewClick(it)
            // An avatar tap reports the author's userinfo, and nothing is sent when the author or
            // its userinfo is missing.
            bean?.author?.userinfo?.let { bean ->
                clickListener?.onCreatorItemClick(
                    getLayoutPosition(), bean
                )
            }
        }
    }

    /**
     * Holds the card currently shown; onBindData replaces it on each bind, and the click handlers
     * read it.
     */
    private var bean: VideoCardBean? = null


    override fun onBindData(position: Int, bean: VideoCardBean) {
        this.bean = bean

        // The cover URL is built with the big-card builder before it is loaded into the cover
        // view.
        val coverUrl =
            ImageUrlUtil.BUILDER_BIG_CARD.build(bean.cover)
        ImageLoader2.loadCover(
            itemView.context,
            coverUrl,
            binding.cover
        )
        binding.apply {
            val badgeRes = BadgeHelper.resolveBadgeResource(bean.badge, bean.ranks, bean)
            // A zero resource id means there is no badge, so the badge view is hidden.
            if (badgeRes != 0) {
                coverBadge.isVisible = true
                coverBadge.setImageResource(badgeRes)
            } else {
                coverBadge.isVisible = false
            }

            // Only the exact strings "2K" and "4K" get an overlay; any other value, including
            // null, yields 0 and hides coverK.
            val coverOverlayRes = if (bean.resolution_type == "2K") {
                R.mipmap.videocard_2k
            } else if (bean.resolution_type == "4K") {
                R.mipmap.videocard_4k
            } else {
                0
            }
            if (coverOverlayRes != 0) {
                coverK.isVisible = true
                coverK.setImageResource(coverOverlayRes)
            } else {
                coverK.isVisible = false
            }

            // If the count or its view count is missing, the text is empty.
            viewedCount.text = bean.count?.count_view?.let {
                CommonUtils.formatPlayCount(
                    it
                )
            } ?: ""

            likedCount.text = bean.count?.let {
                // The score is shown only when it is positive; a score of zero or below leaves the
                // text empty.
                val score = if (it.score > 0) CommonUtils.formatPlayCount(it.score) else ""
                score ?: ""
            } ?: ""

            // Falls back to an empty string when formatDuration returns null.
            duration.text = CommonUtils.formatDuration(bean.duration) ?: ""

            title.text = bean.title

            val userInfo = bean.author?.userinfo
            // Migrated users hide the avatar. A null userinfo counts as not migrated, so the
            // avatar still shows, using level flags for type 0 and a null avatar URL.
            val isV = userInfo?.isIs_dorrono_migrate_user ?: false
            userAvatar.isVisible = !isV
            if (userAvatar.isVisible) {
                // 256: avatar corner mode flag
                userAvatar.setMode(AvatarWithVView.withMode(
                    AvatarWithVView.AVATAR_22_V_8_COLOR,
                    UserInfoFormatter.getFlagsForLevel(userInfo?.vuiType ?: 0)
                ))
                ImageLoader2.loadAvatar(
                    itemView.context,
                    userInfo?.avatar,
                    userAvatar.avatar
                )
            }

            // A tap on the name goes to onUserClick and a tap on the VIP icon goes to
            // onVipIconClick; a missing user id is passed as -1.
            userName.bindNameLabel(
                name = userInfo?.username,
                vipType = NSNameViewUtil.toVipType(userInfo?.vip_flag ?: 0),
                badge = NSNameViewUtil.findCardGroupBadge(userInfo),
                nlListener = {
                    onUserClick(userInfo, this@ItemRankResultYearArticleHolder)
                },
                nvListener = {
                    onVipIconClick(this@ItemRankResultYearArticleHolder)
                },
                vipWithVipColor = userInfo?.isWithVipColor == true,
                vipIconCode = userInfo?.vip_icon_code,
                userId = userInfo?.id ?: -1
            )

            // Reads the same bean that was set at the top of this method. Zero or null hides the
            // label; otherwise it shows the count plus one, so a count of 2 shows 等 3 位创作人.
            if ((this@ItemRankResultYearArticleHolder.bean?.team_user_count ?: 0L) == 0L) {
                otherUser.isVisible = false
            } else {
                otherUser.isVisible = true
                otherUser.text = Html.fromHtml(
                    "<font color=#FFFFFF>等 ${(this@ItemRankResultYearArticleHolder.bean?.team_user_count ?: 0L) +1} 位创作人</font>"
                )
            }

        }
    }

    companion object {
        /**
         * Routes a name tap: a null user does nothing, a migrated user is reported as a video
         * click on the bound card, and any other user is reported as a creator click.
         */
        private fun onUserClick(
            bean: CreatorCardBean?,
            holder: ItemRankResultYearArticleHolder
        ) {
            if (bean == null) return
            if (bean.isIs_dorrono_migrate_user) {
                holder.clickListener?.onVideoItemClick(holder.getLayoutPosition(), holder.bean)
            } else {
                holder.clickListener?.onCreatorItemClick(holder.getLayoutPosition(), bean)
            }
        }

        /**
         * Returns null when there is no listener.
         */
        private fun onVipIconClick(holder: ItemRankResultYearArticleHolder): Unit? {
            return holder.clickListener?.onCreatorVipIconClick()
        }


    }
}
