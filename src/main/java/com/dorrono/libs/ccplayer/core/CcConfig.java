package com.dorrono.libs.ccplayer.core;

/**
 * Account settings of the CC course player: the CC user id and API key that the player and the ad
 * SDK are created with. Empty until the app's configuration sets them.
 */
public class CcConfig {
    public static String sUserId = "";
    public static String sApiKey = "";
}
