/*
 * Declares a hold-to-talk capture contract, whose release takes a cancel flag and an event time.
 */
package com.bralalix.newstudios.ai.chat;

public interface NSHoldSpeechCapture {
    boolean confirmPress();

    void start();

    void release(boolean cancel, long eventTimeMillis);

    void prepare();

    void destroy();
}
