/*
 * Wraps a GroupMembersActivity as a plain function of one MemberRow, so it can be passed as a
 * lambda-typed callback.
 */
package com.bralalix.newstudios.main.message.group

/**
 * 将选中的成员行交给 selectMember 处理的回调。
 */
internal class SelectMemberAdapter(
    private val receiver: GroupMembersActivity
) : (GroupMembersActivity.MemberRow) -> Unit {
    override fun invoke(member: GroupMembersActivity.MemberRow) {
        receiver.selectMember(member)
    }
}
