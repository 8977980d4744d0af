package com.dorrono.lib.updatemanagerlib.impl;

/**
 * The app is not allowed to install packages (Android 8.0+), so the update cannot be installed
 * until the user grants it.
 */
public class InstallPermissionException extends Exception {
    public InstallPermissionException(String message) {
        super(message);
    }
}
