package com.bralalix.newstudios.play;

import com.ns.module.common.play.PlaybackCache;

import java.util.HashSet;
import java.util.Set;

/**
 * Autoplay settings of the card lists. Inherits PlaybackCache's statics, so sIsMute here is the
 * mute flag the card players read, and play positions are the local progresses keyed by video id
 * that a player resumes from.
 */
public class AutoPlayConfig extends PlaybackCache {

    /**
     * Video ids whose position was saved here, so clearPlayPositions can reset just those.
     */
    private static final Set<String> sSavedVids = new HashSet<>();

    /**
     * Saves where the card's video stopped (ms); a null id is ignored.
     */
    public static synchronized void savePlayPosition(String vid, long positionMillis) {
        if (vid == null) {
            return;
        }
        sSavedVids.add(vid);
        putLocalProgress(vid, positionMillis);
    }

    /**
     * Resets every position saved through savePlayPosition to the start, e.g. when the list is
     * reloaded.
     */
    public static synchronized void clearPlayPositions() {
        for (String vid : sSavedVids) {
            putLocalProgress(vid, 0);
        }
        sSavedVids.clear();
    }
}
