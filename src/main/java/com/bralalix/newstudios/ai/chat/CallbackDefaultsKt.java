/*
 * Fills in default arguments for two AIChatInputHelper.Callback methods. Bits of mask mark the
 * parameters the caller left out, and a non-null marker throws UnsupportedOperationException
 * instead of calling the callback.
 */
package com.bralalix.newstudios.ai.chat;

import android.os.SystemClock;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CallbackDefaultsKt {
    public static void onSpeechReleaseDefault(AIChatInputHelper.Callback callback, boolean isCancel,
            long eventTimeMillis, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSpeechRelease");
        }
        // Bit 2 set means no event time was given, so the current SystemClock.uptimeMillis() is
        // passed instead.
        callback.onSpeechRelease(isCancel, (mask & 2) != 0 ? SystemClock.uptimeMillis() : eventTimeMillis);
    }

    public static void sendMessageDefault(AIChatInputHelper.Callback callback, String text, List firstItems,
            List secondItems, List thirdItems, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendMessage");
        }
        // Bits 2, 4 and 8 each swap one list for an empty list, so mask 6 empties the first two
        // lists and keeps thirdItems.
        callback.sendMessage(text, (mask & 2) != 0 ? CollectionsKt.emptyList() : firstItems,
                (mask & 4) != 0 ? CollectionsKt.emptyList() : secondItems,
                (mask & 8) != 0 ? CollectionsKt.emptyList() : thirdItems);
    }
}
