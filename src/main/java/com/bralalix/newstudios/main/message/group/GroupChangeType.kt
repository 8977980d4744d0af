package com.bralalix.newstudios.main.message.group

/**
 * What changed in a group, as GroupChatService reports it to its listeners: the IM SDK's group
 * events, changes made locally by this user, and the group's resolved access state.
 * memberStatus is the member state the change leaves this user in, or null when it leaves it as it was.
 */
enum class GroupChangeType(val memberStatus: GroupMemberStatus? = null) {
    GROUP_CREATED,
    GROUP_DISMISSED(GroupMemberStatus.DISMISSED),
    GROUP_RECYCLED(GroupMemberStatus.RECYCLED),
    GROUP_INFO_CHANGED,
    GROUP_ATTRIBUTE_CHANGED,
    GROUP_COUNTER_CHANGED,
    MEMBER_ENTERED,
    MEMBER_INVITED,
    MEMBER_KICKED,
    MEMBER_LEFT,
    MEMBER_INFO_CHANGED,
    MEMBER_MARK_CHANGED,
    ALL_MEMBERS_MUTED,
    ADMIN_GRANTED,
    ADMIN_REVOKED,
    SELF_JOINED(GroupMemberStatus.ACTIVE),
    SELF_KICKED(GroupMemberStatus.SELF_KICKED),
    SELF_QUIT(GroupMemberStatus.SELF_QUIT),
    LOCAL_SELF_QUIT(GroupMemberStatus.SELF_QUIT),
    LOCAL_GROUP_DISMISSED(GroupMemberStatus.DISMISSED),
    JOIN_APPLICATION_RECEIVED,
    APPLICATION_SUBMITTED,
    APPLICATION_PROCESSED,
    REST_CUSTOM_DATA_RECEIVED,
    TOPIC_CREATED,
    TOPIC_DELETED,
    TOPIC_INFO_CHANGED,
    CONVERSATION_CHANGED,
    STATE_ACTIVE(GroupMemberStatus.ACTIVE),
    STATE_NOT_MEMBER(GroupMemberStatus.NOT_MEMBER),
    STATE_DISMISSED(GroupMemberStatus.DISMISSED),
    STATE_UNAVAILABLE(GroupMemberStatus.UNAVAILABLE)
}
