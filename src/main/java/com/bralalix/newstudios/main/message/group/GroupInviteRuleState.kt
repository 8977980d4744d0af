/*
 * Pairs an invite permission with its raw scope string, which may be null.
 */
package com.bralalix.newstudios.main.message.group

data class GroupInviteRuleState(
	val rule: GroupInvitePermission,
	val rawInviteScope: String?,
)
