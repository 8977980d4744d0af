/*
 * Converts dp to pixels with the system display density, rounding half up by adding 0.5 before the
 * int cast: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package com.bralalix.newstudios.views.select;

import android.content.res.Resources;

class DensityUtils {

    private static float density;

    public static int dpToPx(float dp) {
        density = ((density == 0) ? Resources.getSystem().getDisplayMetrics().density : density);
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
