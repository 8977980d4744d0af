package me.galterix.sbeauty.utils;

/**
 * Told when the device's network connectivity changes.
 */
public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);
}
