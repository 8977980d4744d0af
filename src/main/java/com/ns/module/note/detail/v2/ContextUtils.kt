package com.ns.module.note.detail.v2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    /**
     * The activity a context belongs to, unwrapping ContextWrappers; null when there is none.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var c = context
        while (c != null) {
            if (c is Activity) return c
            if (c !is ContextWrapper) return null
            val base = c.baseContext
            // A wrapper whose base is itself would loop forever.
            if (base === c) return null
            c = base
        }
        return null
    }
}
