// Stand-in for the GDT (Tencent ads) SDK (not served here): init does nothing; no ad is ever served.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
    }
}
