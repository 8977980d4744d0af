/*
 * No-op completion and error listener for the message audio player, for use where neither event
 * needs a reaction.
 */
package com.bralalix.newstudios.main.message;

class EmptyCompletionListener implements MessageAudioPlayer.OnCompletionListener {
    final MessageChatActivity activity;

    EmptyCompletionListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onError(int what, int extra) {
    }
}
