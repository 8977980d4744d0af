/*
 * Request codes are offsets from a private base of 100000 (10_0000). For example,
 * REQUEST_USER_PRIVACY is 100016, and each following code adds one, up to 100021.
 */
package com.bralalix.newstudios.util;

public class RequestCodes {
    private static final int REQUEST_CODE_BASE = 10_0000;
    public static final int REQUEST_USER_PRIVACY = REQUEST_CODE_BASE + 16;
    public static final int REQUEST_PLAYER_SPEED = REQUEST_CODE_BASE + 17;
    public static final int REQUEST_UN_LIKE = REQUEST_CODE_BASE + 18;
    public static final int REQUEST_PRIVATE_VIDEO_SHARE_SETTING = REQUEST_CODE_BASE + 19;
    public static final int REQUEST_HOME_CARD_ACTION = REQUEST_CODE_BASE + 20;
    public static final int REQUEST_HOME_YONG_ACTION = REQUEST_CODE_BASE + 21;
}
