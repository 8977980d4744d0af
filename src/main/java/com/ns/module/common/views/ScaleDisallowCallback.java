/*
 * Receives after each touch event whether two or more fingers are down.
 */
package com.ns.module.common.views;

public interface ScaleDisallowCallback {
    void onScaleCallback(boolean disallow);
}
