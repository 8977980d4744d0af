/*
 * Group membership states; isInactive counts six of them as inactive, leaving only ACTIVE and
 * UNKNOWN outside that set.
 */
package com.bralalix.newstudios.main.message.group;

import kotlin.collections.CollectionsKt;

public enum GroupMemberStatus {
    ACTIVE,

    SELF_KICKED,

    SELF_QUIT,

    NOT_MEMBER,

    DISMISSED,

    RECYCLED,

    UNAVAILABLE,

    UNKNOWN;

    /**
     * 是否为非活跃成员状态。
     */
    public final boolean isInactive() {
        return CollectionsKt.listOf(new GroupMemberStatus[]{SELF_KICKED, SELF_QUIT, NOT_MEMBER, DISMISSED, RECYCLED, UNAVAILABLE})
                .contains(this);
    }
}
