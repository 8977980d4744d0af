// Stand-in for the Xiaomi push SDK (not served here): one of the minified names MiPushClient$3 uses;
// the type of a request, with its wire name in a_4.
package com.xiaomi.push;

public enum hp {
    ClientInfoUpdate("client_info_update");

    public final String a_4;

    hp(String name) {
        this.a_4 = name;
    }
}
