package me.galterix.sbeauty.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity broadcasts between register() and unregister(), and tells the listener
 * each time the connected state changes. With a null context it never registers and reports
 * connected.
 */
public class ConnectivityObserver {

    private final Context context;
    private final ConnectivityListener listener;
    private boolean connected;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean was = connected;
            connected = isConnected();
            if (was != connected && listener != null) {
                listener.onConnectivityChanged(connected);
            }
        }
    };

    public ConnectivityObserver(Context context, ConnectivityListener listener) {
        this.context = context == null ? null : context.getApplicationContext();
        this.listener = listener;
    }

    public void register() {
        if (registered || context == null) {
            return;
        }
        connected = isConnected();
        try {
            context.registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        } catch (SecurityException e) {
            registered = false;
        }
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        context.unregisterReceiver(receiver);
        registered = false;
    }

    @SuppressLint("MissingPermission")
    public boolean isConnected() {
        if (context == null) {
            return true;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            // Without the permission the state cannot be read; assume connected.
            return true;
        }
    }
}
