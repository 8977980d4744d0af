/*
 * Decides member-management and invite rights in a share space from the current member's role and
 * the permission strings they hold. canRemoveMember and canManageOtherMember each add one
 * condition on top of canManageTarget.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareSpaceMember

object DndSharePermissions {

    const val ROLE_OWNER = "owner"

    const val ROLE_ADMIN = "admin"
    const val ROLE_MEMBER = "editMember"
    const val ROLE_VIEW_MEMBER = "viewMember"

    const val ROLE_GUEST = "guest"

    const val PERMISSION_INVITE_MEMBER = "inviteMember"
    const val PERMISSION_MANAGE = "managePermissions"

    fun canRemoveMember(
        currentMember: DndShareSpaceMember?,
        currentPermissions: Collection<String>,
        target: DndShareSpaceMember
    ): Boolean {
        return canManageTarget(currentMember, currentPermissions, target) && !target.isFreeze
    }

    fun canManageTarget(
        currentMember: DndShareSpaceMember?,
        currentPermissions: Collection<String>,
        target: DndShareSpaceMember
    ): Boolean {
        // The owner can never be managed, view members never manage, the manage permission is
        // required, and an admin cannot manage another admin. A null current member passes both
        // role checks: with the manage permission it may even manage an admin target.
        return target.role != ROLE_OWNER &&
            currentMember?.role != ROLE_VIEW_MEMBER &&
            PERMISSION_MANAGE in currentPermissions &&
            !(target.role == ROLE_ADMIN && currentMember?.role == ROLE_ADMIN)
    }

    fun canManageOtherMember(
        currentMember: DndShareSpaceMember?,
        currentPermissions: Collection<String>,
        target: DndShareSpaceMember
    ): Boolean {
        // Also rules out acting on oneself, by comparing ids.
        return canManageTarget(currentMember, currentPermissions, target) &&
            currentMember?.id != target.id
    }

    fun checkInvite(
        currentPermissions: Collection<String>,
        currentRole: String?,
        currentMemberCount: Int,
        memberLimit: Int
    ): InviteCheckResult {
        return when {
            // The permission is checked before the limit, so a caller without it gets
            // MISSING_PERMISSION even when the space is full.
            PERMISSION_INVITE_MEMBER !in currentPermissions -> InviteCheckResult.MISSING_PERMISSION
            // A negative limit means no cap. Otherwise reaching it blocks the invite, e.g. limit
            // 10 with 10 members gives an at-limit result, split by whether the caller is the
            // owner.
            memberLimit >= 0 && currentMemberCount >= memberLimit -> {
                if (currentRole == ROLE_OWNER) InviteCheckResult.OWNER_AT_LIMIT else InviteCheckResult.MEMBER_AT_LIMIT
            }

            else -> InviteCheckResult.ALLOWED
        }
    }

    fun roleLabel(role: String): String {
        // Any role other than owner, admin and guest, including edit and view members, gets the
        // default label.
        return when (role) {
            ROLE_OWNER -> "所有者"
            ROLE_ADMIN -> "管理员"
            ROLE_GUEST -> "访客"
            else -> "成员"
        }
    }

    enum class InviteCheckResult {
        ALLOWED,
        MISSING_PERMISSION,
        OWNER_AT_LIMIT,
        MEMBER_AT_LIMIT,
    }
}
