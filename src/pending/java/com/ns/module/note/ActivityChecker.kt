package com.ns.module.note

import android.app.Activity

/**
 * Whether a host activity can still take work such as an image load.
 */
object ActivityChecker {

    /**
     * True for no activity at all, or one that is finishing or destroyed (the same test as
     * isActivityGone of the card module).
     */
    @JvmStatic
    fun isInvalid(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }
}
