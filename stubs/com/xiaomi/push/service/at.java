// Stand-in for the Xiaomi push SDK (not served here): one of the minified names MiPushClient$3 uses;
// a new request id.
package com.xiaomi.push.service;

import java.util.UUID;

public final class at {
    private at() {
    }

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
