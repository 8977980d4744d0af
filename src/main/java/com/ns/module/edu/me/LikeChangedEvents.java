/*
 * Process-wide map from a Long key to a Boolean like flag, shared through one INSTANCE. The getter
 * returns the live map, so a write by any caller is seen by all. Putting an existing key again
 * replaces its value and keeps its original position.
 */
package com.ns.module.edu.me;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class LikeChangedEvents {
    @NotNull
    public static final LikeChangedEvents INSTANCE = new LikeChangedEvents();
    @NotNull
    private static final Map<Long, Boolean> likeChangedEvent = new LinkedHashMap<>();

    private LikeChangedEvents() {
    }

    @NotNull
    public final Map<Long, Boolean> getLikeChangedEvent() {
        return likeChangedEvent;
    }
}
