/*
 * Each static method takes an OnSpeechListener and any message, ignores them and returns, matching
 * the interface's empty default methods.
 */
package com.bralalix.newstudios.ai.chat;

/**
 * Empty handlers for {@link NSSpeechManager.OnSpeechListener} callbacks.
 */
public final class SpeechListenerStubsKt {
    public static void onAudioInterrupted(NSSpeechManager.OnSpeechListener listener) {}

    public static void onEngineError(NSSpeechManager.OnSpeechListener listener, String message) {}

    public static void onEngineStopped(NSSpeechManager.OnSpeechListener listener) {}
}
