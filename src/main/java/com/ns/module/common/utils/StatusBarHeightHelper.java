package com.ns.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.dorrono.libs.basiclib.DensityUtil2;

public class StatusBarHeightHelper {
    public static final String SP_KEY = "StatusBarUtil:sp";
    public static final String STATUS_HEIGHT = "status_height";

    private SharedPreferences mPosSP;

    private int mStatusHeight; // 通知栏高度

    /**
     * The holder class delays creation until first getInstance and relies on class initialisation
     * for thread safety.
     */
    private static class SingletonHolder {
        private static final StatusBarHeightHelper INSTANCE = new StatusBarHeightHelper();
    }

    public static StatusBarHeightHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getStatusBarHeight(Context context) {
        // Lookup order: memory, then SharedPreferences, then the system dimen, then 24dp.
        // Preferences are opened on first use when nothing is held in memory. Zero means unknown at
        // each step, so a saved 0 falls through.
        int height = mStatusHeight == 0 ? prefs(context).getInt(STATUS_HEIGHT, 0) : mStatusHeight;
        if (height == 0) {
            try {
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    height = resources.getDimensionPixelSize(resourceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (height == 0) {
            height = DensityUtil2.dip2px(context, 24.0F);
        }
        return height;
    }
    public void saveStatusHeight(int height, Context context) {
        // Kept in memory and persisted; apply() writes asynchronously.
        mStatusHeight = height;
        prefs(context).edit().putInt(STATUS_HEIGHT, height).apply();
    }

    // Opened once, on first use.
    private SharedPreferences prefs(Context context) {
        if (mPosSP == null) {
            mPosSP = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
        }
        return mPosSP;
    }

    private StatusBarHeightHelper(){

    }
}
