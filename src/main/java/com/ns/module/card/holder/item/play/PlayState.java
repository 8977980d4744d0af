/*
 * Lists the states a card player can report: loading, playing, paused and ended, plus four error
 * cases, transcoding and reviewing. getEntries returns them in declaration order.
 */
package com.ns.module.card.holder.item.play;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PlayState {
    STATE_LOADING,
    STATE_PLAYING,
    STATE_ENDED,
    STATE_ERROR_GO_WEB,
    STATE_ERROR_IS_PRIVATE,
    STATE_ERROR_LOADING,
    STATE_ERROR_PLAYING,
    STATE_TRANSCODING,
    STATE_PAUSE,
    STATE_REVIEWING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PlayState> getEntries() {
        return $ENTRIES;
    }
}
