package com.dorrono.libs.download2.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state for the download engine. init(context) starts watching connectivity broadcasts
 * and passes each change on to the registered listeners (running tasks re-check whether they may
 * go on: no network, or mobile data without permission, makes them wait). Before init the
 * network counts as connected and not metered.
 */
public final class NSDownloadConnectionUtils {

    public interface OnConnectionChangeListener {
        void onConnectionChange(Intent intent);
    }

    private static final CopyOnWriteArrayList<OnConnectionChangeListener> sListeners = new CopyOnWriteArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private static BroadcastReceiver sReceiver;

    private NSDownloadConnectionUtils() {
    }

    public static synchronized void init(Context context) {
        if (sContext != null || context == null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                for (OnConnectionChangeListener l : sListeners) {
                    l.onConnectionChange(intent);
                }
            }
        };
        sContext.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static NetworkInfo activeNetwork() {
        if (sContext == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        if (sContext == null) {
            return true;
        }
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    /** Connected through mobile data. */
    public static boolean isMobile() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork() {
        return isMobile();
    }

    public static boolean isMobileConnected() {
        return isMobile();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The active network is billed by traffic. */
    public static boolean isMetered() {
        if (sContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.isActiveNetworkMetered();
    }

    public static void addConnectionChangeListener(OnConnectionChangeListener listener) {
        if (listener != null) {
            sListeners.addIfAbsent(listener);
        }
    }

    public static void removeConnectionChangeListener(OnConnectionChangeListener listener) {
        sListeners.remove(listener);
    }

    public static void addOnConnectionChangeListener(OnConnectionChangeListener listener) {
        addConnectionChangeListener(listener);
    }

    public static void removeOnConnectionChangeListener(OnConnectionChangeListener listener) {
        removeConnectionChangeListener(listener);
    }

    public static void addListener(OnConnectionChangeListener listener) {
        addConnectionChangeListener(listener);
    }

    public static void removeListener(OnConnectionChangeListener listener) {
        removeConnectionChangeListener(listener);
    }

    public static void registerListener(OnConnectionChangeListener listener) {
        addConnectionChangeListener(listener);
    }

    public static void unregisterListener(OnConnectionChangeListener listener) {
        removeConnectionChangeListener(listener);
    }
}
