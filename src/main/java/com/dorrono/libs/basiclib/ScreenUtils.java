package com.dorrono.libs.basiclib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.View;

/**
 * Screen sizes and dp conversion (the conversions are DensityUtil2's), the status bar height, and
 * the height of an activity's window.
 */
public final class ScreenUtils {

    private static final ScreenUtils INSTANCE = new ScreenUtils();

    private ScreenUtils() {
    }

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil2.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil2.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil2.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil2.getScreenHeight(context);
    }

    /** The platform's status_bar_height dimension, 0 when the platform has none. */
    public int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The laid-out height of the activity's decor view; the screen height when the context has no
     * activity or the view is not laid out yet.
     */
    public static int getDecorViewHeight(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity && ((Activity) c).getWindow() != null) {
            View decor = ((Activity) c).getWindow().getDecorView();
            if (decor.getHeight() > 0) {
                return decor.getHeight();
            }
        }
        return getScreenHeight(context);
    }
}
