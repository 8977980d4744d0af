package com.dorrono.libs.ccplayer.core.data;

import org.json.JSONObject;

/**
 * One exercise of a video, read from the player's exercise message: when it is due (showTime, in
 * seconds) and its type (1 = the viewer must do it, it cannot be skipped).
 */
public class ExerciseItem {
    private final int showTime;
    private final int type;

    public ExerciseItem(JSONObject json) {
        this.showTime = json.optInt("showTime");
        this.type = json.optInt("type");
    }

    public int getShowTime() {
        return showTime;
    }

    public int getType() {
        return type;
    }
}
