// Stand-in for the JiGuang core SDK (not served here): the data-collection consent switch; nothing
// is collected here, so it does nothing.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean authorized) {
    }
}
