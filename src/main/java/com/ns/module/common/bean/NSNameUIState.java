/*
 * Int name-display modes (1, 2, 3) plus a single INSTANCE; the private constructor means no other
 * instance can be built.
 */
package com.ns.module.common.bean;

import org.jetbrains.annotations.NotNull;

public final class NSNameUIState {

    // 原始、备注 、备注(origin)
    public static final int ORIGIN = 1;
    public static final int REMARK = 2;
    public static final int REMARK_ORIGIN = 3;

    @NotNull
    public static final NSNameUIState INSTANCE = new NSNameUIState();

    private NSNameUIState() {
    }
}
