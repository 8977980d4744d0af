/*
 * Singleton holding four channel name strings, each starting with "app". The constants are static,
 * so reading them needs no instance.
 */
package com.ns.module.common.utils;

import org.jetbrains.annotations.NotNull;

public final class ChannelNames {

    @NotNull
    public static final ChannelNames INSTANCE = new ChannelNames();

    public static final String INSTANT_MESSAGE = "appInstantMessage";

    public static final String ADVANCE_SEARCH = "appAdvanceSearch";

    public static final String CHANNEL_VIP_TRIAL_END = "appVipTrialEnd";

    public static final String PUBLIC_VIDEO_DOWNLOAD = "appPublicVideoDownload";

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private ChannelNames() {
        super();
    }
}
