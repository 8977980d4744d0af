/*
 * Declares two string action names, cancel and back, and one shared instance; the private
 * constructor blocks creating any other.
 */
package com.ns.module.account.login;

import org.jetbrains.annotations.NotNull;

public final class NavigationActions {
    @NotNull
    public static final String CANCEL = "cancel";
    @NotNull
    public static final String BACK = "back";

    private NavigationActions() {
        //禁止外部类访问
    }

    @NotNull
    public static final NavigationActions INSTANCE = new NavigationActions();
}
