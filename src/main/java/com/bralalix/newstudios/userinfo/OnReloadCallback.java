/*
 * Single-method callback taking no arguments and returning nothing.
 */
package com.bralalix.newstudios.userinfo;

public interface OnReloadCallback {
    void onReload();
}
