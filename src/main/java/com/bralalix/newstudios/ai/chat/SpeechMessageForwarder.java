/*
 * Registered by NSSpeechManager.initialize after a successful initEngine. Each engine message is
 * passed unchanged to the manager's package-private onEngineMessage, which dispatches it.
 */
package com.bralalix.newstudios.ai.chat;

import com.bytedance.speech.speechengine.SpeechEngine;

/**
 * Forwards engine messages to the owning {@link NSSpeechManager}.
 */
public final class SpeechMessageForwarder implements SpeechEngine.SpeechListener {
    public final NSSpeechManager manager;

    public SpeechMessageForwarder(NSSpeechManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSpeechMessage(int type, byte[] data, int len) {
        manager.onEngineMessage(type, data, len);
    }
}
