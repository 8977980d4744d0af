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
}
