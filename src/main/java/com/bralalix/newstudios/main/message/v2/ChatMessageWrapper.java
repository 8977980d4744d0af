package com.bralalix.newstudios.main.message.v2;

/**
 * Bind data of one chat row: the message bean, its parsed form data, the session id, the one-shot
 * highlight flag and the group sender's name and role. The fields live in CurrentCardHolder, the
 * same row data under the name the card holders and GroupChatActivity's sender filling use.
 */
public class ChatMessageWrapper extends CurrentCardHolder {
}
