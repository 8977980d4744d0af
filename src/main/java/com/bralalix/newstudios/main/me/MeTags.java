/*
 * Holds one log tag string shared by code in this package.
 */
package com.bralalix.newstudios.main.me;

public class MeTags {
    public static final String TAG = "xxc";
}
