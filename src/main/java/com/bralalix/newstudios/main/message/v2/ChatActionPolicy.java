/*
 * Decides whether message write actions are on; it returns true for every listener, null included.
 */
package com.bralalix.newstudios.main.message.v2;

public final class ChatActionPolicy {
    public static boolean isWriteActionEnabled(OnMessageChatHandleItemListenerV2 listener) {
        return true;
    }
}
