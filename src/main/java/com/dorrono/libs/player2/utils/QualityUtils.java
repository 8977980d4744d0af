package com.dorrono.libs.player2.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrono.libs.player2.player.PlayList;
import com.dorrono.libs.player2.player.QualityLevel;

import java.util.List;

/**
 * Quality levels are ranked by bitrate, and a quality id is the bitrate written as text, so an id
 * is understood without the track list it came from. AUTO_BITRATE (3200000) stands for adaptive
 * selection.
 */
public final class QualityUtils {
    public static final int AUTO_BITRATE = 3200000;
    public static final String AUTO_ID = "auto";

    private QualityUtils() {
    }

    /** The level a quality id names (only its rank is known); null for an id that names none. */
    @Nullable
    public static QualityLevel findById(@Nullable String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        QualityLevel level = new QualityLevel();
        level.id = id;
        if (AUTO_ID.equals(id)) {
            level.rank = AUTO_BITRATE;
            return level;
        }
        try {
            level.rank = Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return level.rank > 0 ? level : null;
    }

    /** Same as findById. */
    @Nullable
    public static QualityLevel getQualityById(@Nullable String id) {
        return findById(id);
    }

    /** Index of the level with this rank in the track list, or -1. */
    public static int findIndex(@Nullable PlayList trackList, int rank) {
        List<QualityLevel> levels = trackList == null ? null : trackList.getQualityLevels();
        if (levels == null) {
            return -1;
        }
        for (int i = 0; i < levels.size(); i++) {
            QualityLevel level = levels.get(i);
            if (level != null && level.rank == rank) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the level to start with for the requested bitrate: the exact one, else the highest
     * one not above it; -1 when nothing was requested or every level is above it.
     */
    public static int findInitialIndex(@Nullable PlayList trackList, int bitrate) {
        if (bitrate <= 0) {
            return -1;
        }
        int exact = findIndex(trackList, bitrate);
        if (exact != -1) {
            return exact;
        }
        List<QualityLevel> levels = trackList == null ? null : trackList.getQualityLevels();
        if (levels == null) {
            return -1;
        }
        int best = -1;
        for (int i = 0; i < levels.size(); i++) {
            QualityLevel level = levels.get(i);
            if (level != null && level.rank <= bitrate && (best == -1 || level.rank > levels.get(best).rank)) {
                best = i;
            }
        }
        return best;
    }

    @Nullable
    public static QualityLevel getLevelAt(@Nullable PlayList trackList, int index) {
        List<QualityLevel> levels = trackList == null ? null : trackList.getQualityLevels();
        if (levels == null || index < 0 || index >= levels.size()) {
            return null;
        }
        return levels.get(index);
    }

    /** The quality id of a level: its bitrate as text. */
    @Nullable
    public static String getQualityId(@Nullable QualityLevel level) {
        if (level == null) {
            return null;
        }
        return level.rank == AUTO_BITRATE ? AUTO_ID : String.valueOf(level.rank);
    }

    public static boolean isAutoQualityId(@Nullable String id) {
        return AUTO_ID.equals(id) || String.valueOf(AUTO_BITRATE).equals(id);
    }

    public static String toLogString(@Nullable QualityLevel level) {
        if (level == null) {
            return "null";
        }
        return "QualityLevel{id=" + level.id + ", rank=" + level.rank + ", " + level.width + "x"
                + level.height + ", frameRate=" + level.frameRate + "}";
    }

    /**
     * The display label of a level from its short side, as "tier resolution" (for example
     * "高清 1080P"); empty when the size is unknown.
     */
    @NonNull
    public static String getQualityLabel(@Nullable QualityLevel level) {
        if (level == null || level.width <= 0 || level.height <= 0) {
            return "";
        }
        int shortSide = Math.min(level.width, level.height);
        if (shortSide >= 2160) {
            return "超清 4K";
        } else if (shortSide >= 1440) {
            return "超清 2K";
        } else if (shortSide >= 1080) {
            return "高清 1080P";
        } else if (shortSide >= 720) {
            return "标清 720P";
        } else if (shortSide >= 540) {
            return "清晰 540P";
        }
        return "流畅 360P";
    }
}
