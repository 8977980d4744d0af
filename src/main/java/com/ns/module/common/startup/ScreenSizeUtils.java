/*
 * Derives layout sizes from the screen: a width unit equal to the screen width divided by 1.21,
 * and a logo height of 0.21 of that unit, so a 1080‑wide screen gives about 892.6 and 187.4.
 */
package com.ns.module.common.startup;

import android.content.Context;

import com.dorrono.libs.basiclib.DensityUtil2;

public class ScreenSizeUtils {

    public static float getScaledWidthUnit(Context c) {
        return DensityUtil2.getScreenWidth(c) / 1.21f;
    }

    public static int getDisplayHeight(Context c) {
        return DensityUtil2.getScreenHeight(c);
    }

    public static float getLogoHeight(Context c) {
        return 0.21f * getScaledWidthUnit(c);
    }
}
