/*
 * Shared event channels for the one-click login flow. Five static SingleLiveData objects carry
 * cancel, error-toast, page-shown, success and WeChat-login signals between the code that posts
 * them and the screens that observe them. The objects live for the whole process, so every caller
 * reaches the same instance.
 */
package com.ns.module.account.login.oneclick;

import com.ns.module.common.utils.SingleLiveData;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class OneClickLoginEvents {
    @NotNull
    public static final OneClickLoginEvents INSTANCE = new OneClickLoginEvents();

    /**
     * Unlike the other four channels, this one is exposed as a public field and has no getter.
     */
    @JvmField
    @NotNull
    public static final SingleLiveData<Boolean> cancelLogin = new SingleLiveData<>();
    @NotNull
    private static final SingleLiveData<String> oneClickLoginErrorToast = new SingleLiveData<>();
    @NotNull
    private static final SingleLiveData<Boolean> oneClickLoginPageShowEvent = new SingleLiveData<>();
    @NotNull
    private static final SingleLiveData<String> oneClickLoginSucceed = new SingleLiveData<>();
    @NotNull
    private static final SingleLiveData<Boolean> wechatLogin = new SingleLiveData<>();

    private OneClickLoginEvents() {
    }

    /**
     * The getters are static and return the same object on each call, so observers and posters
     * always share one channel.
     */
    @NotNull
    public static SingleLiveData<String> getErrorToast() {
        return oneClickLoginErrorToast;
    }

    @NotNull
    public static SingleLiveData<Boolean> getPageShowEvent() {
        return oneClickLoginPageShowEvent;
    }

    @NotNull
    public static SingleLiveData<String> getLoginSucceed() {
        return oneClickLoginSucceed;
    }

    @NotNull
    public static SingleLiveData<Boolean> getWechatLogin() {
        return wechatLogin;
    }
}
