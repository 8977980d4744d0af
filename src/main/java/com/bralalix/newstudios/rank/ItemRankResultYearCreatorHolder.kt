/*
 * Binds a CreatorCardBean into a yearly creator card, showing the first article's title, an avatar
 * with level flags on a light gray background, and the name label. A tap anywhere on the card
 * reports the bound creator. A tap on the name label reports the creator only for users who are
 * not migrated, and a tap on the VIP icon is forwarded to the listener.
 */
package com.bralalix.newstudios.rank

import android.graphics.Color
import androidx.compose.runtime.internal.StabilityInferred
import com.ns.module.common.adapter.BaseViewHolder
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.databinding.ItemRankResultYearUserBinding
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import helper.AudioPermissionHelper

@StabilityInferred(parameters = 0)
class ItemRankResultYearCreatorHolder(
    val binding: ItemRankResultYearUserBinding,
    val clickListener: RankResultAdapter.OnRankResultYearArticleItemClickListener?
) : BaseViewHolder(binding.root), OnHolderBindDataListener<CreatorCardBean> {

    init {
        itemView.setOnClickListener { holderView ->
            AudioPermissionHelper.onViewClick(holderView)
            // Nothing happens if the card is tapped before any bind.
            creator?.let { user ->
                clickListener?.onCreatorItemClick(layoutPosition, user)
            }
        }
    }

    private var creator: CreatorCardBean? = null

    override fun onBindData(position: Int, creator: CreatorCardBean) {
        this.creator = creator
        // Shows the title of the first article; a null or empty article list gives a null title.
        binding.title.text = creator.articles?.firstOrNull()?.title

        // 8388608: avatar corner mode flag
        binding.userAvatar.setMode(AvatarWithVView.withMode(
            AvatarWithVView.AVATAR_80_V_22,
            UserInfoFormatter.getFlagsForLevel(creator.vuiType)
        ))
        // A gray background sits behind the avatar image view.
        binding.userAvatar.avatar.setBackgroundColor(Color.parseColor("#F3F4F6"))

        ImageLoader2.loadAvatar(
            itemView.context,
            creator.avatar,
            binding.userAvatar.avatar
        )

        // Unlike in the article holder, fields are read straight from the non-null creator, with
        // no fallbacks, and the raw id is passed as the user id.
        binding.userName.bindNameLabel(
            name = creator.username,
            vipType = NSNameViewUtil.toVipType(creator.vip_flag),
            badge = NSNameViewUtil.findCardGroupBadge(creator),
            nlListener = {
                onUserClick(creator, this@ItemRankResultYearCreatorHolder)
            },
            nvListener = {
                onVipIconClick(this@ItemRankResultYearCreatorHolder)
            },
            vipWithVipColor = creator.isWithVipColor,
            vipIconCode = creator.vip_icon_code,
            userId = creator.id,
        )
    }

    companion object {
        /**
         * Migrated users are ignored here, while a tap on the whole card still reports them.
         */
        private fun onUserClick(bean: CreatorCardBean, holder: ItemRankResultYearCreatorHolder) {
            if (!bean.isIs_dorrono_migrate_user) {
                holder.clickListener?.onCreatorItemClick(holder.layoutPosition, bean)
            }
        }

        /**
         * Does nothing when there is no listener.
         */
        private fun onVipIconClick(holder: ItemRankResultYearCreatorHolder) {
            holder.clickListener?.onCreatorVipIconClick()
        }
    }
}
