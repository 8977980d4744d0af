package com.dorrono.libs.player2.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Network state for the player. init(context) starts watching connectivity broadcasts
 * and passes each change on to the registered listeners (a player reports no network or mobile data
 * and restores its saved state when the network is back). Before init the network counts as
 * connected and not metered.
 */
public final class NSConnectionUtils {

    public interface OnConnectionChangeListener {
        void onConnectionChange(Intent intent);
    }

    private static final CopyOnWriteArrayList<OnConnectionChangeListener> sListeners = new CopyOnWriteArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;
    private static BroadcastReceiver sReceiver;

    private NSConnectionUtils() {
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

    /** Connected through mobile data. */
    public static boolean isMobile() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileNetwork() {
        return isMobile();
    }

    public static void addConnectionChangeListener(OnConnectionChangeListener listener) {
        if (listener != null) {
            sListeners.addIfAbsent(listener);
        }
    }

    public static void removeConnectionChangeListener(OnConnectionChangeListener listener) {
        sListeners.remove(listener);
    }

    public static void addNetworkChangeListener(OnConnectionChangeListener listener) {
        addConnectionChangeListener(listener);
    }

}
