package com.bralalix.newstudios.main.message.instantmsg;

@FunctionalInterface
public interface OnRevokeMessageListener {
    /**
     * Receives only the conversation id, not the revoked message.
     */
    void onRevokeMessage(String conversationId);
}
