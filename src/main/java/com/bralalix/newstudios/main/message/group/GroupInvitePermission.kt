/*
 * Turns a stored invite scope plus the group's approval option into one of three permission modes,
 * and then turns a mode plus a role code into the GroupInviteMode the UI should offer.
 * fromGroupInfo reads the option from V2TIMGroupInfo and takes the scope as a separate argument.
 * applyApproveOption writes only the option back. OWNER_ONLY and ALL_MEMBERS_NO_APPROVAL share
 * approveOption 2, so the scope is what tells those two apart.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupInfo

/**
 * 邀请成员权限模式，用于和 V2 群属性协同工作。
 */
enum class GroupInvitePermission(val inviteScope: String, val approveOption: Int) {
    /**
     * 仅群主可邀请成员。
     */
    OWNER_ONLY("owner", 2),

    /**
     * 全员可邀请，需确认。
     */
    ALL_MEMBERS_APPROVAL("all", 1),

    /**
     * 全员可邀请，无需确认。
     */
    ALL_MEMBERS_NO_APPROVAL("all", 2);

    /**
     * 根据角色判定当前用户操作类型。
     */
    fun resolveAction(role: Int): GroupInviteMode {
        // Order matters here. Role 400 matches first, so it always gets ADD_DIRECTLY. Role 300
        // also always ends at ADD_DIRECTLY. Role 200 depends on the mode: OWNER_ONLY gives
        // UNAVAILABLE, ALL_MEMBERS_APPROVAL gives SEND_INVITATION_CARD, and
        // ALL_MEMBERS_NO_APPROVAL falls through to ADD_DIRECTLY. Any other role gets UNAVAILABLE.
        return when {
            role == 400 -> GroupInviteMode.ADD_DIRECTLY
            this == OWNER_ONLY && role == 200 -> GroupInviteMode.UNAVAILABLE
            this == ALL_MEMBERS_APPROVAL && role == 200 -> GroupInviteMode.SEND_INVITATION_CARD
            role == 300 || role == 200 -> GroupInviteMode.ADD_DIRECTLY
            else -> GroupInviteMode.UNAVAILABLE
        }
    }

    /**
     * 应用设置到群信息对象。
     */
    fun applyApproveOption(info: V2TIMGroupInfo) {
        // Only the approval option is written; inviteScope is not stored on the info object by
        // this call.
        info.groupApproveOpt = approveOption
    }

    companion object {
        const val INVITE_SCOPE_ATTRIBUTE_KEY = "xpc_invite_scope"
        const val INVITE_SCOPE_OWNER = "owner"
        const val INVITE_SCOPE_ALL = "all"

        /**
         * 根据 scope 和审批配置推导权限模式。
         */
        fun fromScopeAndOption(scope: String?, approveOpt: Int): GroupInvitePermission {
            // A null or unrecognised scope defaults to ALL_MEMBERS_NO_APPROVAL. For "owner" the
            // option is ignored, so ("owner", 1) still gives OWNER_ONLY. For "all", only option 1
            // gives approval; ("all", 2) or ("all", 0) gives NO_APPROVAL.
            return when (scope) {
                INVITE_SCOPE_OWNER -> OWNER_ONLY
                INVITE_SCOPE_ALL -> when (approveOpt) {
                    1 -> ALL_MEMBERS_APPROVAL
                    else -> ALL_MEMBERS_NO_APPROVAL
                }

                else -> ALL_MEMBERS_NO_APPROVAL
            }
        }

        /**
         * 从群信息和属性推导权限模式。
         */
        fun fromGroupInfo(info: V2TIMGroupInfo, inviteScope: String?): GroupInvitePermission {
            return fromScopeAndOption(inviteScope, info.groupApproveOpt)
        }
    }
}
