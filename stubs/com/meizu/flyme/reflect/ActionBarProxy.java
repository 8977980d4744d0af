// Stand-in for the Meizu Flyme SDK (not served here): this is not a Meizu device, so there is no
// SmartBar.
package com.meizu.flyme.reflect;

public final class ActionBarProxy {
    private ActionBarProxy() {
    }

    public static boolean hasSmartBar() {
        return false;
    }
}
