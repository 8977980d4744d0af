/*
 * Does the same conversion as ContextDpKt: dpToPx passes the value and context straight through to
 * DensityUtil2.dpToPx.
 */
package com.bralalix.newstudios.ai.chat;

import android.content.Context;

import com.dorrono.libs.basiclib.DensityUtil2;

public final class ContextSizeKt {
    public static final int dpToPx(int value, Context context) {
        return computePixels(value, context);
    }

    private static final int computePixels(int value, Context context) {
        return DensityUtil2.dpToPx(context, value);
    }
}
