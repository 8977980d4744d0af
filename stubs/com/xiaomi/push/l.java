// Stand-in for the Xiaomi push SDK (not served here): one of the minified names MiPushClient$3 uses;
// no special environment is detected.
package com.xiaomi.push;

public final class l {
    private l() {
    }

    public static boolean d() {
        return false;
    }
}
