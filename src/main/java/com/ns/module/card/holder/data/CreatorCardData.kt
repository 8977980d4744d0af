/*
 * Adapts a possibly null creator bean into lazily cached fields for a creator card: counts text,
 * id, name, VIP type, avatar and badge flags, follow state and a subtitle. The init block writes
 * from onto the bean as soon as the object is built. Every other value is computed only on first
 * read.
 */
package com.ns.module.card.holder.data

import androidx.databinding.ObservableInt
import com.ns.module.common.NSApplication
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.utils.CreatorInfoTextUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView

/**
 * user通用数据
 */
class CreatorCardData(
    val creator: CreatorCardBean?,
    val from: String,
    val cardType: Int,
    val position: Int
) {
    // 用户作品数和粉丝数
    val countText: String by lazy {
        creator?.count ?.let {
            // Yields "12 作品 · 340 粉丝" for 12 articles and 340 followers. A missing count object
            // gives an empty string.
            java.lang.String.format("%d 作品 · %d 粉丝", it.count_article, it.count_follower)
        } ?: ""
    }
    val userId: Long by lazy {
        creator?.id ?: 0
    }
    val username: String by lazy {
        creator?.username ?: ""
    }

    val vipFlag by lazy {
        creator?.let { NSNameViewUtil.toVipType(it.vip_flag) } ?: 0
    }
    val followStatus: ObservableInt by lazy {
        // A missing user_status yields -1, which is distinct from a follow_status of 0.
        ObservableInt(creator?.user_status?.follow_status ?: -1)
    }

    val migrateUser: Boolean? by lazy {
        creator?.isIs_dorrono_migrate_user
    }

    val avatarUrl by lazy {
        creator?.avatar ?: ""
    }

    val vuiRes by lazy {
        AvatarWithVView.withMode(
            AvatarWithVView.AVATAR_56_V_14,
            creator?.let {
                UserInfoFormatter.getFlagsForLevel(it.vuiType)
            } ?: 0
        )
    }

    val isHidden by lazy { false }

    val formattedName by lazy {
        creator?.let { CreatorInfoTextUtils.buildCreatorSubtitle(NSApplication.context, it, false) } ?: ""
    }

    init {
        creator?.from = from
    }
}
