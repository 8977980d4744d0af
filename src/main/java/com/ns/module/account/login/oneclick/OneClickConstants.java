/*
 * Singleton that holds one string constant for the one-click login package.
 */
package com.ns.module.account.login.oneclick;

import org.jetbrains.annotations.NotNull;

public final class OneClickConstants {
    @NotNull
    public static final String ZXJC = "zxjc";
    @NotNull
    public static final OneClickConstants INSTANCE = new OneClickConstants();

    private OneClickConstants() {
    }
}
