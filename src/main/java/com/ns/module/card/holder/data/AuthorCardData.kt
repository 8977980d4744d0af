/*
 * Wraps a video card, a creator card and an author bean into the state that an author card item
 * binds to. Follow state lives in three observables and two flags: followStatus is passed in,
 * authorFollowStatus is seeded from the author's user status, and the two ObservableBoolean flags
 * are set once by the second init block from pinning, hideFollow, session identity and follow
 * status. The two update methods forward a new status to the video card, then refresh the matching
 * flag only when a nonzero status drops to zero. Every other value is read lazily from author or
 * creatorCard and cached after its first access.
 */
package com.ns.module.card.holder.data

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.ns.module.card.CardResources
import com.ns.module.common.bean.AuthorBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView

/**
 * Item data wrapper for author cards with lazily computed properties.
 *
 * Contains 2 ObservableInt fields for reactive updates and ObservableBoolean helpers for follow state.
 * Other data is computed lazily on first access.
 *
 * @property videoCard The VideoCardBean containing all video information
 * @property username Username of the card
 * @property currentUserId User ID checked against the session user and compared with the author's ID
 * @property hideFollow Flag that forces the follow state to be treated as followed
 * @property followStatus ObservableInt for follow status updates
 * @property authorFollowStatus ObservableInt for author follow status
 * @property author Author bean containing user information and follow status
 */
class AuthorCardData(
    val videoCard: VideoCardBean? = null,
    val creatorCard: CreatorCardBean? = null,
    val username: String = "",
    val currentUserId: Long = 0L,
    val index: Int = 0,
    val hideFollow: Boolean = false,
    val avatarUrl: String = "",
    val layoutType: Int = -1,
    val role: String = "",
    val followStatus:ObservableInt,
    val categoryOther: CharSequence = "",
    val recommendedRequestId: String = "",
    val from: String = "",
    val rank: Int = -1,
    val isPinned: Boolean = false,
    val author: AuthorBean? = null
) {
    /**
     * Seeded from the author's follow status, or 0 when author, user info or user status is
     * missing; after construction only updateZptFollowStatus changes it.
     */
    val authorFollowStatus: ObservableInt

    init {
        // Initialize authorFollowStatus based on author's follow status from the start
        val initialAuthorFollowStatus = author?.getUserinfo()?.getUser_status()?.getFollow_status() ?: 0
        authorFollowStatus = ObservableInt(initialAuthorFollowStatus)
        // Writes this card's from value into the creator card bean, so building the wrapper
        // changes that bean as a side effect.
        creatorCard?.setFrom(from)
    }

    // Initialize with defaults, then update based on hideFollow and follow status
    val followedState: ObservableBoolean by lazy {
        // Starts as false; the real value is written by the second init block.
        createFollowedObservable()
    }

    val followButtonVisible: ObservableBoolean by lazy {
        createFollowButtonObservable()
    }

    /**
     * Must stay below both lazy declarations: Kotlin runs property initializers and init blocks in
     * textual order, and reading a delegated property before its delegate is assigned throws
     * during construction.
     */
    init {
        // Initialize state based on hideFollow condition
        followedState.set(isPinned || hideFollow || MagicSession.getInstance().isUser(currentUserId) || (creatorCard?.getUser_status()?.getFollow_status() ?: 0) != 0)
        // followedState checks creatorCard's follow status, while followButtonVisible checks the
        // author's. Either flag is true when the card is pinned, hideFollow is set, the session
        // user is currentUserId, or its status is nonzero. Example: not pinned, not hidden,
        // another user, creator follow_status 1 and no author user status gives followedState true
        // and followButtonVisible false.
        followButtonVisible.set(isPinned || hideFollow || MagicSession.getInstance().isUser(currentUserId) || (author?.getUserinfo()?.getUser_status()?.getFollow_status() ?: 0) != 0)
    }

    /** Computed properties - lazy evaluated on first access */

    val unFollowPlusTextRes: Int by lazy {
        // A constant string resource; the lazy wrapper only caches it.
        computeUnFollowPlusText()
    }

    val unFollowTextRes: Int by lazy {
        computeUnFollowText()
    }

    val largeVBadgeRes: Int by lazy {
        // The badge resources all use creatorCard's VUI type, or 0 when creatorCard is absent, and
        // differ only in the AvatarWithVView mode. Each one is cached after its first read.
        computeLargeBadge(this)
    }

    val tinyVBadgeRes: Int by lazy {
        computeTinyBadge(this)
    }

    val hugeVBadgeRes: Int by lazy {
       computeHugeBadge(this)
    }

    val miniVBadgeRes: Int by lazy {
        computeMiniBadge(this)
    }

    val smallVBadgeRes: Int by lazy {
        computeSmallBadge(this)
    }

    val avatarRes: Int by lazy {
        // Unlike the badges, this reads the author's VUI type through vuiType.
        computeAvatarRes(this)
    }

    val isOtherUser: Boolean by lazy {
        // True only when the author's user info exists and its id differs from currentUserId; with
        // the default currentUserId of 0, an author id of 5 gives true.
        computeIsOtherUser(this)
    }

    val userInfo: CreatorCardBean? by lazy {
        computeUserInfo(this)
    }

    val displayName: String by lazy {
        computeDisplayName(this)
    }

    val userInfoId: Long by lazy {
        // Author user info id, or 0 when it is missing; updateZptFollowStatus uses it for the
        // session check.
        computeUserInfoId(this)
    }

    val vipLevel: Int by lazy {
        computeVipLevel(this)
    }

    val isMigrated: Boolean by lazy {
        computeIsMigrated(this)
    }

    val userAvatar: String by lazy {
        computeAvatarUrl(this)
    }

    val vuiType: Int by lazy {
        // Returns -1 when author or user info is missing, unlike the badge computations, which
        // fall back to 0.
        computeVuiType(this)
    }

    val authorRole: String by lazy {
        computeAuthorRole(this)
    }

    val hasAuthor: Boolean by lazy {
        computeHasAuthor(this)
    }

    /**
     * Update author follow status and update follow button state based on hideFollow condition.
     */
    fun updateZptFollowStatus(status: Int) {
        // authorFollowStatus is set only after the comparison below, because that check needs the
        // previous value.
        videoCard?.changeZptFollowStatus(status)

        // Update authorFollowStatus observable
        if (authorFollowStatus.get() != 0 && status == 0) {
            // Runs only on a nonzero-to-zero change, for example 1 to 0, and the button flag then
            // stays true only for pinned, hidden or own-author cards. A change from 0 to 1 leaves
            // the flag untouched.
            followButtonVisible.set(isPinned || hideFollow || MagicSession.getInstance().isUser(userInfoId))
        }
        authorFollowStatus.set(status)
    }

    /**
     * Update follow status and update follow state based on hideFollow condition.
     */
    fun updateFollowStatus(status: Int) {
        videoCard?.changeFollowStatus(status)

        // Update followStatus observable
        if (followStatus.get() != 0 && status == 0) {
            // Same rule as for the author status, but it checks currentUserId instead of the
            // author id and writes followedState.
            followedState.set(isPinned || hideFollow || MagicSession.getInstance().isUser(currentUserId))
        }
        followStatus.set(status)
    }

    companion object {
        private fun createFollowedObservable(): ObservableBoolean {
            return ObservableBoolean(false)
        }

        private fun createFollowButtonObservable(): ObservableBoolean {
            return ObservableBoolean(false)
        }

        private fun computeHasAuthor(data: AuthorCardData): Boolean {
            return data.author != null
        }

        private fun computeUnFollowText(): Int {
            return CardResources.StringRes2.un_follow_text
        }

        private fun computeUnFollowPlusText(): Int {
            return CardResources.StringRes2.un_follow_plus_and_text
        }

        private fun computeAvatarRes(data: AuthorCardData): Int {
            return AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_22_V_8_COLOR,
                UserInfoFormatter.getFlagsForLevel(data.vuiType)
            )
        }

        private fun computeVuiType(data: AuthorCardData): Int {
            return data.author?.getUserinfo()?.getVUIType() ?:
                   -1
        }

        private fun computeIsOtherUser(data: AuthorCardData): Boolean {
            return data.author?.getUserinfo()?.let { userInfo ->
                val currentUserId = data.currentUserId
                userInfo.getId() != currentUserId
            } ?: false
        }

        private fun computeUserInfo(data: AuthorCardData): CreatorCardBean? {
            return data.author?.getUserinfo()
        }

        private fun computeDisplayName(data: AuthorCardData): String {
            return data.author?.getUserinfo()?.getUsername() ?: ""
        }

        private fun computeUserInfoId(data: AuthorCardData): Long {
            return data.author?.getUserinfo()?.getId() ?: 0L
        }

        private fun computeVipLevel(data: AuthorCardData): Int {
            // Returns 0 when author or user info is missing; otherwise NSNameViewUtil.toVipType
            // maps the vip flag.
            return data.author?.getUserinfo()?.let { userInfo ->
                NSNameViewUtil.toVipType(userInfo.getVip_flag())
            } ?: 0
        }

        private fun computeIsMigrated(data: AuthorCardData): Boolean {
            // False when author or user info is missing.
            return data.author?.getUserinfo()?.isIs_dorrono_migrate_user() ?: false
        }

        private fun computeAvatarUrl(data: AuthorCardData): String {
            return data.author?.getUserinfo()?.getAvatar() ?: ""
        }

        private fun computeAuthorRole(data: AuthorCardData): String {
            return data.author?.getRole() ?: ""
        }

        private fun computeLargeBadge(data: AuthorCardData): Int {
            return AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_22_V_8_COLOR,
                UserInfoFormatter.getFlagsForLevel(data.creatorCard?.getVUIType() ?: 0))
        }

        private fun computeTinyBadge(data: AuthorCardData): Int {
            return AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_18_V_6,
                UserInfoFormatter.getFlagsForLevel(data.creatorCard?.getVUIType() ?: 0))
        }

        private fun computeMiniBadge(data: AuthorCardData): Int {
            return AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_24_V_8,
                UserInfoFormatter.getFlagsForLevel(data.creatorCard?.getVUIType() ?: 0))
        }

        private fun computeSmallBadge(data: AuthorCardData): Int {
            return AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_32_V_10,
                UserInfoFormatter.getFlagsForLevel(data.creatorCard?.getVUIType() ?: 0))
        }

        private fun computeHugeBadge(data: AuthorCardData): Int {
            return AvatarWithVView.withMode(
                AvatarWithVView.AVATAR_22_V_8_COLOR_BLACK_STROKE,
                UserInfoFormatter.getFlagsForLevel(data.creatorCard?.getVUIType() ?: 0))
        }
    }
}
