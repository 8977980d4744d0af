/*
 * Sizes a batch approval of group applications against a member limit and counts one group's
 * applications, counting each identity key once. The status check forwards to
 * GroupApplicationUtils.isPendingApplication.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupApplication

internal fun computeWindow(
	currentCount: Int,
	requested: Int,
	limit: Int = 200,
): GroupBatchApprovalPlan {
	// E.g. count 190, requested 15, limit 200: capacity 10, approveCount 10, second argument true;
	// a negative request gives 0 and false.
	val capacity = (limit - currentCount).coerceAtLeast(0)
	val approveCount = requested.coerceAtLeast(0).coerceAtMost(capacity)
	return GroupBatchApprovalPlan(
		approveCount,
		requested > approveCount,
	)
}

internal fun isHandledStatus(applicationType: Int, handleStatus: Int): Boolean =
	GroupApplicationUtils.isPendingApplication(applicationType, handleStatus)

internal fun isHandledApplication(application: V2TIMGroupApplication): Boolean =
	isHandledStatus(application.applicationType, application.handleStatus)

internal fun countForGroup(applications: List<V2TIMGroupApplication>, groupId: String): Int {
	return applications
		.asSequence()
		.filter { it.groupID == groupId && isHandledApplication(it) }
		.distinctBy(GroupApplicationUtils::buildIdentityKey)
		.count()
}
