/*
 * Integer constants for main-tab modes, follower and followee list modes, the transport list, the
 * video detail form, account verification and cancellation steps, and two auto-play settings
 * pages. All eighteen values are distinct, and the class holds no state.
 */
package com.ns.module.common.utils;

import org.jetbrains.annotations.NotNull;

public final class RequestCodes {
    private RequestCodes() {
    }

    public static final int MAIN_HOME_MODE = 1;
    public static final int MAIN_DISCOVERY_MODE = 2;
    public static final int FOLLOWER_LIST_MODE = 23;
    public static final int FOLLOWEE_LIST_MODE = 24;
    public static final int FOLLOWEE_OTHER_LIST_MODE = 26;
    public static final int FOLLOWER_OTHER_LIST_MODE = 25;
    public static final int MAIN_MESSAGE_MODE = 4;
    public static final int MAIN_ME_MODE = 5;
    public static final int MAIN_SHORTS_MODE = 6;
    public static final int TRANSPORT_LIST = 203;
    public static final int TRANSPORT_LIST_EDIT = 204;
    public static final int VIDEO_DETAIL_FORM = 205;
    public static final int VIDEO_DETAIL_FORM_EDIT = 207;
    public static final int ACCOUNT_VERIFY_PHONE = 208;
    public static final int ACCOUNT_CANCELLATION_REASON = 209;
    public static final int ACCOUNT_CANCELLATION_RESULT = 210;

    /**
     * 首页列表设置页 自动播放
     */
    public static final int HOME_LIST_AUTO_PLAY_SETTING = 51;

    /**
     * 个人资料列表 自动播放
     */
    public static final int USERINFO_LIST_AUTO_PLAY_SETTING = 52;

    /**
     * The only instance, made by the private constructor; every other member is static.
     */
    @NotNull
    public static final RequestCodes INSTANCE = new RequestCodes();
}
