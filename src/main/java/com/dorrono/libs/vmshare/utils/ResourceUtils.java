/*
 * Looks up resource ids by name and type in the package of a statically held Context. A missing
 * name throws instead of returning 0. setContext must be called before any lookup, because each
 * getter reads that context.
 */
package com.dorrono.libs.vmshare.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class ResourceUtils {
    private static final String TAG = "Resource";
    private static Context context;

    public static int getAnimId(String fileName) {
        return getResourceId(fileName, "anim");
    }

    public static int getDrawableId(String fileName) {
        return getResourceId(fileName, "drawable");
    }

    public static int getViewId(String fileName) {
        return getResourceId(fileName, "id");
    }

    public static int getLayoutId(String fileName) {
        return getResourceId(fileName, "layout");
    }

    public static int getMipmapId(String fileName) {
        return getResourceId(fileName, "mipmap");
    }

    public static int getRawId(String fileName) {
        return getResourceId(fileName, "raw");
    }

    /**
     * getIdentifier returns 0 for an unknown name. Here that case is logged and thrown as
     * Resources.NotFoundException naming the folder and file, so callers never receive 0.
     */
    public static int getResourceId(String fileName, String folder) {
        int id = context.getResources().getIdentifier(fileName, folder, context.getPackageName());
        if (id == 0) {
            Log.e(TAG, "未找到资源文件" + fileName + ",请检查是否已将此文件放入当前工程中...");
            throw new Resources.NotFoundException(folder + "中未找到资源文件" + fileName + ",请检查是否已将此文件放入当前工程中...");
        }
        return id;
    }

    public static int getStyleId(String fileName) {
        return getResourceId(fileName, "style");
    }

    public static void setContext(Context cxt) {
        context = cxt;
    }
}
