/*
 * Singleton that exposes two JNI methods; both bodies are native, and each takes a Context and an
 * isInit flag.
 */
package com.ns.module.account.login.oneclick;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class NSSignNativeUtil {
    @NotNull
    public static final NSSignNativeUtil INSTANCE = new NSSignNativeUtil();

    private NSSignNativeUtil() {
    }

    @NotNull
    public final native String[] getTsFN(@NotNull Context context, boolean isInit);

    @NotNull
    public final native String getA(@NotNull Context context, boolean isInit);
}
