/*
 * Parcelable comment model that updates itself in place: changeLike keeps currentUserLike and
 * likeCount in step, setUser merges a partial user record into the embedded card, and predicates
 * derive delete, author, self and follow status.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.ns.module.common.http.MagicSession
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteNativeCommentBean(
    var id: Long?,
    var userId: Long?,
    var noteUserId: Long?,
    var likeCount: Long?,
    var contentText: String?,
    var status: Int?,
    var createTimeUnix: Long?,
    var currentUserLike: Int = 0,
    val parent:NoteNativeCommentBean? = null,
    var user: CreatorCardBean?,
    var ipLocation: String?,
) : Parcelable {
    /**
     * Toggles the like; unliking at 0 clamps the count to 0, and a null likeCount stays null
     * either way.
     */
    fun changeLike() {
        if (isLike()) {
            currentUserLike = 0
            likeCount = likeCount?.minus(1)
            if ((likeCount ?: 0) < 0) {
                likeCount = 0
            }
            return
        }
        currentUserLike = 1
        likeCount = likeCount?.plus(1)
    }

    fun isDelete() = status == 2

    fun setUser(bean: NoteCommentUserBean?) {
        if (bean == null) return


        // Creates an empty card seeded with userId so the id check below can match.
        if (user == null) {
            user = CreatorCardBean().also { bean ->
                userId?.let {
                    bean.id = it
                }
            }

        }

        // Merges only when the ids are equal, and a null field in the incoming record keeps the
        // existing value.
        if (user?.id == bean.id) user?.apply {
            bean.id?.let {
                id = it
            }
            bean.username?.let {
                username = it
            }
            bean.avatar?.let {
                avatar = it
            }
            bean.badge?.let {
                author_type = it
            }
            bean.vipFlag?.let {
                vip_flag = it
            }
            bean.userGroups?.let {
                user_groups = it
            }
            bean.userStatus?.let {
                userStatusV2 = it
            }
        }

    }

    fun isLike() = currentUserLike == 1

    /**
     * False when there is no session user or this comment has no userId.
     */
    fun isMe() = MagicSession.getInstance().user?.let { user ->
        userId != null && this.userId == user.id
    } ?: false

    /**
     * Also true when both ids are null.
     */
    fun isAuthor() = userId == noteUserId

    fun isMutualFollow() = user?.userStatusV2 == "followed_each"

    fun isBFollowA() = user?.userStatusV2 == "b_followed_a"

    fun hasFollowRelation() = isBFollowA() || isMutualFollow()

}
