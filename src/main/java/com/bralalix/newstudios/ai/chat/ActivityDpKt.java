/*
 * Converts a dp count to pixels by multiplying it by the activity's display density and rounding,
 * so 10 at density 2.75 gives 28.
 */
package com.bralalix.newstudios.ai.chat;

import android.app.Activity;

import kotlin.math.MathKt;

public final class ActivityDpKt {
    public static final int dpToPx(int value, Activity activity) {
        return computePixels(value, activity);
    }

    private static final int computePixels(int value, Activity activity) {
        return MathKt.roundToInt(value * activity.getResources().getDisplayMetrics().density);
    }
}
