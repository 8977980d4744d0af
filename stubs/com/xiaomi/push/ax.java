// Stand-in for the Xiaomi push SDK (not served here): one of the minified names MiPushClient$3 uses;
// the client-info store, which holds nothing and never asks for an update.
package com.xiaomi.push;

import android.content.Context;

import java.util.Map;

public class ax {
    private static final ax INSTANCE = new ax();

    public static ax a(Context context) {
        return INSTANCE;
    }

    public boolean a() {
        return false;
    }

    public void a(Map<String, String> info) {
    }
}
