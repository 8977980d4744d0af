/*
 * Holds the captcha application id as a compile-time string constant.
 */
package com.ns.module.account.login;

import org.jetbrains.annotations.NotNull;

public final class CaptchaConfig {

    @NotNull
    public static final String CAPTCHA_APP_ID = "YOUR_CAPTCHA_APP_ID";
}
