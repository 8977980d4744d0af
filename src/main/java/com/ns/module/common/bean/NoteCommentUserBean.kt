/*
 * Mutable Parcelable record of user fields whose properties are all nullable; only userGroups and
 * userStatus have null defaults, so callers must pass the other five.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteCommentUserBean(
        var id: Long?,
        var username: String?,
        var avatar: String?,
        var badge: Int?,
        var vipFlag: Int?,
        var userGroups: List<UserGroupBeanV2>? = null,
        var userStatus: String? = null
) : Parcelable
