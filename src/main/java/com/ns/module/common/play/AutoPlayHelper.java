/*
 * isHolderAutoPlayAllowed returns true for every holder, null included, and getHolderTitle returns
 * an empty string in every case.
 */
package com.ns.module.common.play;

public final class AutoPlayHelper {

    public static boolean isHolderAutoPlayAllowed(IAutoPlayHolder holder) {
        if (holder == null) {
            return true;
        }
        return true;
    }

    public static String getHolderTitle(IAutoPlayHolder holder) {
        String title = "";
        if (holder == null) {
            return title;
        }
        return title;
    }
}
