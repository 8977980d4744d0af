/*
 * Converts a dp value to pixels for a context by delegating to DensityUtil2.dpToPx; the private
 * helper adds no logic.
 */
package com.bralalix.newstudios.ai.chat;

import android.content.Context;

import com.dorrono.libs.basiclib.DensityUtil2;

public final class ContextDpKt {
    public static final int dpToPx(int value, Context context) {
        return computePixels(value, context);
    }

    private static final int computePixels(int value, Context context) {
        return DensityUtil2.dpToPx(context, value);
    }
}
