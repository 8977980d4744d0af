package com.bralalix.newstudios;

import com.ns.module.common.AppPreferences;

/**
 * What the splash round needs to know about this install: when the app was first opened, and
 * whether this is still the first-install launch (no launch ad is shown then). Both come from
 * AppPreferences, as in the common StartupModule.
 */
public final class AppLaunchInfo {

    private AppLaunchInfo() {
    }

    /** First open time in seconds, or -1 while none is recorded. */
    public static long getFirstLaunchTime() {
        long firstOpen = AppPreferences.sFirstOpenTimestamp;
        return firstOpen > 0 ? firstOpen : -1L;
    }

    /** True on the first-install launch and while the first-open consent is pending. */
    public static boolean isNewUser() {
        return AppPreferences.hasUserConsented();
    }
}
