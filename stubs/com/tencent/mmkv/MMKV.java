// Stand-in for MMKV (com.tencent:mmkv needs its native libmmkv.so, which can't load here): a
// key-value store kept in the Android SharedPreferences of the context given to initialize(), so
// values survive within the process (and across runs where SharedPreferences persist). Only the
// members the app calls are here. Keys may get an expiry (enableAutoKeyExpire).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class MMKV {
    private static final String EXPIRY_SUFFIX = ".expire";

    private static Context appContext;
    private static String rootDir;
    private static MMKV defaultInstance;

    private final SharedPreferences values;
    private final SharedPreferences expiries;
    private int expireSeconds;

    private MMKV(Context context, String id) {
        values = context.getSharedPreferences("mmkv." + id, Context.MODE_PRIVATE);
        expiries = context.getSharedPreferences("mmkv." + id + EXPIRY_SUFFIX, Context.MODE_PRIVATE);
    }

    /** Remembers the application context; returns the root directory (files/mmkv), as MMKV does. */
    public static synchronized String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File dir = new File(appContext.getFilesDir(), "mmkv");
        dir.mkdirs();
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext, "mmapdefault");
        }
        return defaultInstance;
    }

    /** Keys written from now on expire after the given number of seconds (0 = never). */
    public synchronized boolean enableAutoKeyExpire(int expireDurationInSecond) {
        if (expireDurationInSecond < 0) {
            return false;
        }
        expireSeconds = expireDurationInSecond;
        return true;
    }

    public synchronized boolean encode(String key, String value) {
        if (key == null) {
            return false;
        }
        SharedPreferences.Editor editor = values.edit();
        SharedPreferences.Editor expiryEditor = expiries.edit();
        if (value == null) {
            editor.remove(key);
            expiryEditor.remove(key);
        } else {
            editor.putString(key, value);
            if (expireSeconds > 0) {
                expiryEditor.putLong(key, System.currentTimeMillis() + expireSeconds * 1000L);
            } else {
                expiryEditor.remove(key);
            }
        }
        editor.apply();
        expiryEditor.apply();
        return true;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public synchronized String decodeString(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        long expiresAt = expiries.getLong(key, 0L);
        if (expiresAt > 0 && System.currentTimeMillis() >= expiresAt) {
            values.edit().remove(key).apply();
            expiries.edit().remove(key).apply();
            return defaultValue;
        }
        return values.getString(key, defaultValue);
    }
}
