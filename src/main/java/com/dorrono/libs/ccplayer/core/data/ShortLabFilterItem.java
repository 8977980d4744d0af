package com.dorrono.libs.ccplayer.core.data;

/**
 * One hotspot (marked point) of a video: its time in seconds.
 */
public class ShortLabFilterItem {
    private final Integer time;

    public ShortLabFilterItem(Integer time) {
        this.time = time;
    }

    public Integer getTime() {
        return time;
    }
}
