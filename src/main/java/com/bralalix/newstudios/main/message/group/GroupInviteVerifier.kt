/*
 * Reads and writes a group's invite rule, which is stored in two places: the "xpc_invite_scope"
 * group attribute and the group's approve option, both accessed through GroupChatService
 * callbacks. fetchInviteScope combines the attribute with the given group info into a
 * GroupInviteRuleState. applyInviteRule writes the attribute first and the approve option second.
 * If the second write fails, it puts both back. If it succeeds, fetchAndVerify and retryOrFail
 * re-read the server until both values match or the attempts run out.
 */
package com.bralalix.newstudios.main.message.group

import android.os.Handler
import android.os.Looper
import com.tencent.imsdk.v2.V2TIMGroupInfo

object GroupInviteVerifier {
    /**
     * Pause before each retry. With 4 attempts there are at most 4 fetches and 3 pauses, so at
     * least 600 ms of waiting before a final failure.
     */
    private const val VERIFY_DELAY_MS = 200L
    private const val VERIFY_MAX_ATTEMPTS = 4

    private val mainHandler = Handler(Looper.getMainLooper())

    fun fetchInviteScope(
        groupId: String,
        groupInfo: V2TIMGroupInfo,
        callback: (GroupInviteRuleState?, Exception?) -> Unit,
    ) {
        // A read error is passed through with no state. A null attribute is still turned into a
        // rule and kept as rawInviteScope.
        GroupChatService.getInstance().getGroupAttribute(groupId, "xpc_invite_scope") { inviteScope, error ->
            if (error != null) {
                callback(null, error)
                return@getGroupAttribute
            }
            callback(
                GroupInviteRuleState(
                    rule = GroupInvitePermission.fromGroupInfo(groupInfo, inviteScope),
                    rawInviteScope = inviteScope,
                ),
                null,
            )
        }
    }

    fun applyInviteRule(
        groupId: String,
        groupInfo: V2TIMGroupInfo,
        inviteScope: String?,
        enforcedPermission: GroupInvitePermission,
        callback: (Exception?) -> Unit,
    ) {
        // Saved before applyApproveOption changes groupInfo in place, so a failed update can
        // restore the caller's object.
        val previousApproveOpt = groupInfo.groupApproveOpt
        GroupChatService.getInstance()
            .setGroupAttribute(groupId, "xpc_invite_scope", enforcedPermission.inviteScope) { _, error ->
                if (error != null) {
                    callback(error)
                    return@setGroupAttribute
                }
                enforcedPermission.applyApproveOption(groupInfo)
                GroupChatService.getInstance().updateGroupInfo(groupInfo) { _, updateError ->
                    if (updateError == null) {
                        // Verification starts at attempt 1, because the server may not show the
                        // new values immediately.
                        GroupInviteVerifier.fetchAndVerify(groupId, enforcedPermission, attempt = 1, callback = callback)
                        return@updateGroupInfo
                    }
                    groupInfo.groupApproveOpt = previousApproveOpt
                    // A null inviteScope means the attribute was absent, so the rollback deletes
                    // it instead of writing a value. Rollback errors are ignored, and the caller
                    // always receives updateError.
                    if (inviteScope == null) {
                        GroupChatService.getInstance().deleteGroupAttribute(groupId, "xpc_invite_scope") { _, _ ->
                            callback(updateError)
                        }
                    } else {
                        GroupChatService.getInstance().setGroupAttribute(groupId, "xpc_invite_scope", inviteScope) { _, _ ->
                            callback(updateError)
                        }
                    }
                }
            }
    }

    private fun fetchAndVerify(
        groupId: String,
        enforcedPermission: GroupInvitePermission,
        attempt: Int,
        callback: (Exception?) -> Unit,
    ) {
        // Re-fetches group info from the server instead of trusting the locally changed object.
        GroupChatService.getInstance().fetchGroupInfo(groupId) { groupInfo, groupInfoError ->
            if (groupInfoError != null || groupInfo == null) {
                GroupInviteVerifier.retryOrFail(groupId, enforcedPermission, attempt, groupInfoError, callback)
                return@fetchGroupInfo
            }
            GroupChatService.getInstance().getGroupAttribute(groupId, "xpc_invite_scope") { inviteScope, inviteScopeError ->
                val isInviteScopeSynced = inviteScopeError == null && inviteScope == enforcedPermission.inviteScope
                val isApproveOptSynced = groupInfo.groupApproveOpt == enforcedPermission.approveOption
                if (isInviteScopeSynced && isApproveOptSynced) {
                    callback(null)
                } else {
                    // When only the approve option differs, inviteScopeError is null, so the last
                    // attempt fails with the IllegalStateException fallback.
                    GroupInviteVerifier.retryOrFail(groupId, enforcedPermission, attempt, inviteScopeError, callback)
                }
            }
        }
    }

    private fun retryOrFail(
        groupId: String,
        enforcedPermission: GroupInvitePermission,
        attempt: Int,
        error: Exception?,
        callback: (Exception?) -> Unit,
    ) {
        // With attempt 1 to 3 a retry is posted. At attempt 4 the callback receives the last error
        // or the fallback exception.
        if (attempt >= VERIFY_MAX_ATTEMPTS) {
            callback(error ?: IllegalStateException("邀请设置尚未同步"))
            return
        }
        mainHandler.postDelayed({
            fetchAndVerify(groupId, enforcedPermission, attempt + 1, callback)
        }, VERIFY_DELAY_MS)
    }
}
