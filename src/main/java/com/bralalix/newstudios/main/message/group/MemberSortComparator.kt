/*
 * Orders member rows by role value, descending, so higher roles come first; equal roles tie.
 */
package com.bralalix.newstudios.main.message.group

class MemberSortComparator : Comparator<GroupMembersActivity.MemberRow> {
    override fun compare(a: GroupMembersActivity.MemberRow, b: GroupMembersActivity.MemberRow): Int {
        val rankA = a.role
        val rankB = b.role
        return rankB.compareTo(rankA)
    }
}
