/*
 * Converts a dp value to pixels using the application context's density, adding 0.5 before
 * truncating, so 10 at density 2.75 gives 28.
 */
package com.bralalix.newstudios.ai.chat;

import com.ns.module.common.NSApplication;

public final class DpConvertKt {
    public static final int toPixels(int value) {
        return computePixels(value);
    }

    private static final int computePixels(int value) {
        float density = NSApplication.INSTANCE.getContext().getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5F);
    }
}
