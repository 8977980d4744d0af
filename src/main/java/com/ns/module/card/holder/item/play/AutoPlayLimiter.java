/*
 * Limits how many times a vertical video list may advance to the next item on its own. One shared
 * instance works on static state: an enable flag and a limit copied once from
 * VerticalPlaybackConfig when the class loads, the remaining count, and a force-block flag.
 * Callers call consumeAutoPlay before each automatic advance. DetectTouchFrameLayout calls
 * resetCount on every touch-down to restore the full budget.
 */
package com.ns.module.card.holder.item.play;

import com.ns.module.common.play.VerticalPlaybackConfig;

import org.jetbrains.annotations.NotNull;

/**
 * 垂直视频列表自动连播计数限制。
 *
 * 服务端配置 sVerticalAutoPlayNextByServer / sVerticalAutoPlayNextLimitByServer
 * 控制是否开启自动连播及最大自动连播次数（次数耗尽即停，重置后恢复）。
 */
public final class AutoPlayLimiter {

    @NotNull
    public static final AutoPlayLimiter INSTANCE = new AutoPlayLimiter();

    private static boolean isEnable = VerticalPlaybackConfig.sVerticalAutoPlayNextByServer;
    private static final long autoPlayCount = VerticalPlaybackConfig.sVerticalAutoPlayNextLimitByServer;
    private static long count = autoPlayCount;
    private static boolean forceBlock = false;

    private AutoPlayLimiter() {}

    public final void setForceBlock(boolean block) {
        forceBlock = block;
    }

    /**
     * 消耗一次自动连播次数；被强制禁止、未开启或次数耗尽时返回 false。
     * */
    public final boolean consumeAutoPlay() {

        if(forceBlock){
            return false;
        }

        if (!isEnable) {
            return false;
        }

        if (count <= 0) {
            return false;
        }
        // Example: with a limit of 3, three calls succeed and bring count to 0. The fourth returns
        // false until resetCount runs.
        count--;
        return true;
    }

    public final void resetCount() {
        count = autoPlayCount;
    }
}
