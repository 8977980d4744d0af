/*
 * Declares a scheduler for speech work: it runs actions now or at an uptime deadline, drops
 * pending ones and reads clock values.
 */
package com.bralalix.newstudios.ai.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface NSSpeechInputQueue {
    void post(@NotNull Function0<Unit> action);

    void at(long uptimeMillis, @NotNull Function0<Unit> action);

    void clear();

    long uptimeMillis();

    long elapsedRealtimeNanos();
}
