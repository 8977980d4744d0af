// Stand-in for the Xiaomi push SDK (not served here): one of the minified names MiPushClient$3 uses;
// there is no device id here, and no space id.
package com.xiaomi.push;

import android.content.Context;

public final class i {
    private i() {
    }

    public static String f(Context context) {
        return null;
    }

    public static String h(Context context) {
        return null;
    }

    public static void a(Context context, String value) {
    }

    /** A negative value means "no space id". */
    public static int a() {
        return -1;
    }
}
