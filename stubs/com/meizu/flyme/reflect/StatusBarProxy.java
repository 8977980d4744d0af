// Stand-in for the Meizu Flyme SDK (not served here): Flyme's dark status-bar icons; not Flyme, so it
// does nothing and reports false.
package com.meizu.flyme.reflect;

import android.view.Window;

public final class StatusBarProxy {
    private StatusBarProxy() {
    }

    public static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        return false;
    }
}
