/*
 * Holds the shared 3000 ms controller auto-hide timeout and a singleton instance; the private
 * constructor blocks other instances.
 */
package com.ns.module.common.play;

import org.jetbrains.annotations.NotNull;

/**
 * 统一控制器显示配置。
 */
public final class ControllerConfig {
    /**
     * 统一的控制器自动隐藏时长
     */
    public static final int CONTROLLER_SHOW_TIMEOUT_MS = 3 * 1000;
    @NotNull
    public static final ControllerConfig INSTANCE = new ControllerConfig();

    private ControllerConfig() {
    }
}
