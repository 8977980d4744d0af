/*
 * Wraps the private SharedPreferences file "newCache" in a singleton with typed getters and
 * setters. init(Context) must run before getInstance() is used, because getInstance only returns
 * the stored instance and never creates it. Every write goes through its own Editor.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 缓存管理
 */

public class CacheManager2 {
    public static final String TAG = "m2";
    private static CacheManager2 instance;
    private SharedPreferences prefs;

    /**
     * Returns null until init has been called.
     */
    public static CacheManager2 getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls keep the existing one, whatever
     * Context they pass.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CacheManager2(context);
        }
    }

    private CacheManager2(Context context) {
        prefs = context.getSharedPreferences("newCache", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Logs the key but not the value under TAG, and returns an empty string rather than null when
     * the key is absent.
     */
    public String getString(String key) {
        LogUtils.log(TAG, "get key : " + key);
        return prefs.getString(key, "");
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Each put and remove commits with apply(), which updates the in-memory map at once and writes
     * to disk asynchronously, so no success result is reported.
     */
    public void putInt(String key, int value) {
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        LogUtils.log(TAG, "put key : " + key);
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void removeValue(String key) {
        Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }
}
