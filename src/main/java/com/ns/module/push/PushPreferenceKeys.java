/*
 * Holds the string keys used with CacheManager2 for push settings, the cached registration id and
 * the time of its last successful report. The private constructor keeps INSTANCE as the only
 * instance.
 */
package com.ns.module.push;

import org.jetbrains.annotations.NotNull;

public final class PushPreferenceKeys {

    @NotNull
    public static final PushPreferenceKeys INSTANCE = new PushPreferenceKeys();

    @NotNull
    public static final String MSG_SETTING_PRIVATE_MSG_KEY = "msg_setting_pivate_msg";
    /**
     * PushManager.init reads this key with a default of true.
     */
    @NotNull
    public static final String MSG_SETTING_PUSH_KEY = "msg_setting_push";
    @NotNull
    public static final String MSG_SETTING_PUSH_VERSION_KEY = "msg_setting_push_version";

    @NotNull
    public static final String NS_PUSH_REGID = "push_regId";

    /**
     * Written after each successful regId report or logout.
     */
    @NotNull
    public static final String NS_PUSH_REGID_TIMESTAMP = "push_regId_timestamp";

    private PushPreferenceKeys() {
    }
}
