package com.bralalix.newstudios.main.message.group

/**
 * What changed in a group, as GroupChatService reports it to its listeners: the IM SDK's group
 * events, changes made locally by this user, and the group's resolved access state.
 */
enum class GroupChangeType {
    GROUP_CREATED,
    GROUP_DISMISSED,
    GROUP_RECYCLED,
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
    SELF_JOINED,
    SELF_KICKED,
    SELF_QUIT,
    LOCAL_SELF_QUIT,
    LOCAL_GROUP_DISMISSED,
    JOIN_APPLICATION_RECEIVED,
    APPLICATION_SUBMITTED,
    APPLICATION_PROCESSED,
    REST_CUSTOM_DATA_RECEIVED,
    TOPIC_CREATED,
    TOPIC_DELETED,
    TOPIC_INFO_CHANGED,
    CONVERSATION_CHANGED,
    STATE_ACTIVE,
    STATE_NOT_MEMBER,
    STATE_DISMISSED,
    STATE_UNAVAILABLE
}
