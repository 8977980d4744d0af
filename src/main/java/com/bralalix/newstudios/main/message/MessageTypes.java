/*
 * String constants naming message types, such as the live photo marker.
 */
package com.bralalix.newstudios.main.message;

public class MessageTypes {
    public static final String VIDEO = "video";

    public static final String LIVE_PHOTO = "live_photo";

    public static final String QUOTE = "quote";
}
