/*
 * Uses the wrapped row comparator first; on a tie, it orders rows by the PinyinSortHelper sort key
 * of their names, ascending.
 */
package com.bralalix.newstudios.main.message.group

class PinyinTieBreakComparator(private val comparator: Comparator<GroupMembersActivity.MemberRow>) :
    Comparator<GroupMembersActivity.MemberRow> {

    override fun compare(a: GroupMembersActivity.MemberRow, b: GroupMembersActivity.MemberRow): Int {
        val roleDiff = comparator.compare(a, b)
        if (roleDiff != 0) return roleDiff
        return compareValues(
            PinyinSortHelper.getSortKey(a.name),
            PinyinSortHelper.getSortKey(b.name)
        )
    }
}
