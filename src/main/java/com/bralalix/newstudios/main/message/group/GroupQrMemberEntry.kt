/*
 * Holds a group member's account, optional role name and join time, also readable through
 * alternate accessor names.
 */
package com.bralalix.newstudios.main.message.group

internal data class GroupQrMemberEntry(
    val account: String,
    val role: String?,
    val joinTime: Long
) {
    val accountId: String
        get() = account

    val roleName: String?
        get() = role

    val joinTimeValue: Long
        get() = joinTime
}
