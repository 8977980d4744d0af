/*
 * Looks up app resources by id or by name through an application context that init stores once.
 * init must run before any other method, because every method reads that static context. Lookups
 * by name go through getIdentifier with a resource type and the app's own package.
 */
package com.ns.module.common.utils;

import android.content.Context;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

/**
 * 资源工具类
 */
public class ResourceUtils {

    private static Context sAppContext;

    public static void init(Context context) {
        // Storing the application context means no Activity is held in the static field.
        sAppContext = context.getApplicationContext();
    }

    public static String[] getStringArrayById(@ArrayRes int id) {
        return sAppContext.getResources().getStringArray(id);
    }

    /**
     * className is the resource type, such as "drawable". The result is 0 when nothing matches,
     * and the typed helpers pass that 0 on unchanged.
     */
    public static int getResourceId(String name,String className){
        return sAppContext.getResources().getIdentifier(name,className,sAppContext.getPackageName());
    }

    public static int getAnimId(String name){
        return getResourceId(name,"anim");
    }

    public static int getDrawableId(String name) {
        return getResourceId(name, "drawable");
    }

    public static int getViewId(String name) {
        return getResourceId(name, "id");
    }

    public static int getLayoutId(String name) {
        return getResourceId(name, "layout");
    }

    public static int getRawId(String name) {
        return getResourceId(name, "raw");
    }

    public static int getMipmapId(String name) {
        return getResourceId(name, "mipmap");
    }

    /**
     * A missing name gives identifier 0, and getInteger then throws Resources.NotFoundException.
     * getBooleanRes and getStringByName behave the same way.
     */
    public static int getIntegerRes(String name) {
        return sAppContext.getResources().getInteger(
                sAppContext.getResources().getIdentifier(name, "integer", sAppContext.getPackageName()));
    }

    public static int getStyleId(String name) {
        return getResourceId(name, "style");
    }

    public static boolean getBooleanRes(String name) {
        return sAppContext.getResources().getBoolean(sAppContext.getResources().getIdentifier(name, "bool", sAppContext.getPackageName()));
    }

    public static String getStringById(@StringRes int id) {
        return sAppContext.getResources().getString(id);
    }

    /** The name some callers use for getStringById. */
    public static String getString(@StringRes int id) {
        return getStringById(id);
    }

    public static String getStringByName(String name) {
        return sAppContext.getResources().getString(sAppContext.getResources().getIdentifier(name, "string", sAppContext.getPackageName()));
    }
}
