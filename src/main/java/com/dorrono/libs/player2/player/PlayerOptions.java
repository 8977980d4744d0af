package com.dorrono.libs.player2.player;

/**
 * Boxed fields start as null. Only playSpeed has a default, which is 1.0.
 */
public class PlayerOptions {
    public Boolean preload;
    public Boolean autoPlay;
    public String qualityId;
    public Float playSpeed = 1f;
    public Boolean loop;
    public Integer volume;
    public String referer;

    /** The boxed fields as properties, for callers that set them by name (null reads as false). */
    public boolean isLoop() {
        return loop != null && loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isPreload() {
        return preload != null && preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isAutoPlay() {
        return autoPlay != null && autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
