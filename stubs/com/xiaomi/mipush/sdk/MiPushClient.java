// Stand-in for the Xiaomi push SDK (not served here): the client's context, read by MiPushClient$3;
// nothing here ever registers with Xiaomi push, so it stays null.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    static Context sContext;
}
