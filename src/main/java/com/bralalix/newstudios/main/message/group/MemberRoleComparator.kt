package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo

// Sorts the group owner (role 400) before all other members
class MemberRoleComparator : Comparator<V2TIMGroupMemberFullInfo> {
    override fun compare(
        first: V2TIMGroupMemberFullInfo,
        second: V2TIMGroupMemberFullInfo
    ): Int {
        // false sorts before true, so swapping the arguments puts role 400 first. All other pairs
        // compare equal, and the stable sort keeps their incoming order.
        return compareValues(
            second.role == 400,
            first.role == 400
        )
    }
}
