// Stand-in for the Xiaomi push SDK (not served here): a minified name MiPushClient$3 uses; the app
// settings, with no app id since the app never registered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    static b_2 a_4(Context context) {
        return INSTANCE;
    }

    String a_5() {
        return null;
    }
}
