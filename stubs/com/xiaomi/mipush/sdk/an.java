// Stand-in for the Xiaomi push SDK (not served here): a minified name MiPushClient$3 uses; the sender
// to the push service, which has no connection here and drops what it is given.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.push.hf;
import com.xiaomi.push.ie;

final class an {
    private static final an INSTANCE = new an();

    static an a(Context context) {
        return INSTANCE;
    }

    void a(ie request, hf kind, boolean encrypt, Object extra) {
    }
}
