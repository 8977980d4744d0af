/*
 * Forwards debug, error and info messages to android.util.Log only while the static isDebug flag
 * is true, and nothing here sets it to false.
 */
package com.dorrono.libs.vmshare.utils;

import android.util.Log;

public class DebugLog {
  private static boolean isDebug = true;
  public static void debug(String tag, String message) {
    if (isDebug) {
      Log.d(tag, message);
    }
  }

  public static void error(String tag, String message) {
    if (isDebug) {
      Log.e(tag, message);
    }
  }

  public static void info(String tag, String message) {
    if (isDebug) {
      Log.i(tag, message);
    }
  }
}
