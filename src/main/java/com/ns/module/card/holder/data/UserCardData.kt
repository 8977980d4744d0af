/*
 * Holds the display data for a user row on a card, with avatar badge flags derived lazily from the
 * creator's vuiType at two sizes. Construction runs the two init blocks in declaration order: the
 * first copies from onto the creator bean, and the second fixes followState once.
 */
package com.ns.module.card.holder.data

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.ns.module.card.CardResources
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView

class UserCardData(
    val bookmark: BookmarkBean? = null,
    val creator: CreatorCardBean? = null,
    val username: String = "",
    // 作者userId
    val userId: Long = 0,
    // vip标示
    val vipFlag: Int = 0,
    // 是否迁移过来的用户
    val migrateUser: Boolean = false,
    // 头像
    val avatarUrl: String = "",
    val authorType: Int = -1,
    // 是否关注
    val followStatus: ObservableInt,
    val categoryOther: CharSequence = "",
    val recommendedRequestId: String = "",
    val from: String = "",
    val position: Int = -1,
    val skipFollowCheck: Boolean = false,
) {
    init {
        creator?.from = from
    }

    val vuiNameFlags: Int by lazy {
        AvatarWithVView.withMode(
            AvatarWithVView.AVATAR_24_V_8,
            UserInfoFormatter.getFlagsForLevel(creator?.vuiType ?: 0)
        )
    }

    val vuiBadgeFlags: Int by lazy {
        AvatarWithVView.withMode(
            AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE,
            UserInfoFormatter.getFlagsForLevel(creator?.vuiType ?: 0)
        )
    }

    val unfollowTextRes: Int by lazy { CardResources.string.un_follow_text }

    val unfollowPlusTextRes: Int by lazy { CardResources.string.un_follow_plus_and_text }
    val followState: ObservableBoolean by lazy { ObservableBoolean(false) }

    // 关注状态在创建时确定
    init {
        // followState becomes true when follow checking is skipped, the user is migrated,
        // MagicSession.isUser returns true for userId, or follow_status is anything but 0. A null
        // creator gives -1, so it also yields true. Only a follow_status of 0 with every other
        // test false yields false.
        followState.set(
            skipFollowCheck || migrateUser || MagicSession.getInstance().isUser(userId) || (creator?.user_status?.follow_status ?: -1) != 0
        )
    }
}
