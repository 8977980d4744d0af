/*
 * Keeps one FetchUserInfo in a static field as an in-memory cache, read and written through static
 * accessors; nothing here persists it.
 */
package com.ns.module.common.utils;

import com.ns.module.common.bean.FetchUserInfo;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 统一维护用户信息内存缓存。
 */
public final class NsUserMemory {

    private static FetchUserInfo nsUserMemoryOnly;
    @NotNull
    public static final NsUserMemory INSTANCE = new NsUserMemory();

    private NsUserMemory() {
        // no-op
    }

    public static final void setNsUserMemoryOnly(@Nullable FetchUserInfo nsUserMemoryOnly) {
        NsUserMemory.nsUserMemoryOnly = nsUserMemoryOnly;
    }

    @Nullable
    public static final FetchUserInfo getNsUserMemoryOnly() {
        return nsUserMemoryOnly;
    }

    /**
     * The body is empty, so calling it leaves the cached user unchanged; setNsUserMemoryOnly(null)
     * clears it.
     */
    @JvmStatic
    public static void reset() {
    }
}
