/*
 * Holds one static, mutable boolean flag, false at class load and shared across the whole process.
 */
package com.ns.module.common.startup;

public class SplashShownState {
    public static boolean sAlreadyShow = false;
}
