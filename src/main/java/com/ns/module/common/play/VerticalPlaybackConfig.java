package com.ns.module.common.play;

import com.ns.module.common.AppConfigManager;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration constants shared by vertical-video playback.
 */
public final class VerticalPlaybackConfig {

    /**
     * The three server fields below are read from AppConfigManager once, when this class first
     * loads. After that they change only through direct writes.
     */
    @NotNull
    public static final VerticalPlaybackConfig INSTANCE = new VerticalPlaybackConfig();

    private VerticalPlaybackConfig() {
    }

    public static final int DEFAULT_VERTICAL_AUTO_NEXT_LIMIT = 10;

    public static final boolean DEFAULT_VERTICAL_AUTO_NEXT = true;

    /**
     * 3,200,000 bits per second, that is 3.2 Mbps.
     */
    public static final int DEFAULT_VERTICAL_BITRATE = 3200_000; //3.2Mbps

    /*
     * Bitrate limit used by the vertical player.
     */
    @JvmField
    public static long sVerticalBitrateByServer = AppConfigManager.getDefaultStorageLimit();
    /*
     * Whether vertical playback moves on to the next item.
     */
    @JvmField
    public static boolean sVerticalAutoPlayNextByServer = AppConfigManager.isVerticalAutoPlayNextEnabled();

    /**
     * Limit for vertical auto play next.
     */
    @JvmField
    public static long sVerticalAutoPlayNextLimitByServer = AppConfigManager.getVerticalAutoPlayNextLimit();
}
