/*
 * Normalizes a Tencent IM group profile into a GroupQrRemoteState. QR enablement comes from an
 * app-defined flag, or from the join option when there is no flag. The member list is cleaned,
 * corrected for the owner, deduplicated and sorted with ownerSortRank.
 */
package com.bralalix.newstudios.main.message.group

import com.ns.module.common.bean.TencentImGroupInfo
import java.util.Locale

/** 群主角色排在最前（0），其余角色为 1。 */
private fun ownerSortRank(role: String?): Int =
    when (role?.trim()?.lowercase(Locale.ROOT)) {
        "owner" -> 0
        else -> 1
    }

internal fun TencentImGroupInfo.toGroupQrRemoteState(): GroupQrRemoteState {
    // The first app-defined entry whose key matches xpc_qr_enabled in any letter case is used, and
    // later entries with the same key are ignored.
    val metaEntry = (appDefinedData ?: emptyList()).firstOrNull { (it.key ?: "").equals("xpc_qr_enabled", ignoreCase = true) }
    val rawOnOff = metaEntry?.value
    // A null or unrecognized join option is treated as CLOSED.
    val joinModeFallback = when ((applyJoinOption ?: "").trim().lowercase(Locale.ROOT)) {
        "needpermission" -> GroupJoinMode.APPROVAL
        "freeaccess" -> GroupJoinMode.DIRECT
        "disableapply" -> GroupJoinMode.CLOSED
        else -> GroupJoinMode.CLOSED
    }
    // A non-blank flag value is decided by isTrueString. Otherwise the join mode decides: with no
    // flag and FreeAccess the mode is DIRECT, so the QR code is enabled.
    val enabled =
        rawOnOff?.trim()?.takeIf { it.isNotEmpty() }?.let { GroupQrSettings.isTrueString(it) }
            ?: (joinModeFallback != GroupJoinMode.CLOSED)
    val rawMembers = (memberList ?: emptyList())
        .mapNotNull { member ->
            val id = member.memberAccount?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            GroupQrMemberEntry(account = id, role = member.role, joinTime = member.joinTime)
        }
    // An owner row that already exists is relabeled Owner. If the owner is missing from the rows,
    // an Owner row with joinTime 0 is prepended.
    val ownerId = ownerAccount?.trim()?.takeIf { it.isNotEmpty() }
    val merged = rawMembers
        .map { row ->
            if (ownerId != null && row.accountId == ownerId) {
                row.copy(role = "Owner")
            } else {
                row
            }
        }
        .let { list ->
            if (ownerId != null && list.none { it.accountId == ownerId }) {
                listOf(GroupQrMemberEntry(account = ownerId, role = "Owner", joinTime = 0L)) + list
            } else {
                list
            }
        }
    // distinctBy keeps the first row for each account. The stable sort then puts owner-ranked rows
    // first and orders the rest by joinTimeValue.
    val sorted = merged
        .distinctBy { it.accountId }
        .sortedWith(
            compareBy(
                { ownerSortRank(it.roleName) },
                { it.joinTimeValue },
            ),
        )
        .map { it.accountId }

    // A disabled QR flag forces CLOSED even when applyJoinOption is FreeAccess.
    return GroupQrRemoteState(
        groupId = groupId ?: "",
        name = name ?: "",
        introduction = introduction ?: "",
        faceUrl = faceUrl ?: "",
        type = type ?: "",
        memberCount = memberNum.coerceAtLeast(0),
        maxMemberCount = maxMemberNum.coerceAtLeast(0),
        memberIds = sorted,
        isQrCodeEnabled = enabled,
        joinMode = if (!enabled) GroupJoinMode.CLOSED else joinModeFallback,
        inviteJoinOption = inviteJoinOption ?: "",
    )
}
