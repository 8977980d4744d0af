/*
 * Formats group media preview diagnostics as single log lines under one tag through LogUtils. It
 * also renders drawables and image views as compact strings to embed in those lines.
 */
package com.bralalix.newstudios.main.message.group

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import com.ns.module.common.utils.LogUtils

object GroupMediaPreviewLogger {

    private const val TAG = "GroupMediaPreview"

    fun logEvent(
        message: String?,
        event: String,
        details: String = ""
    ) {
        // Example: message null, event "open", no details gives "event=open message= " with a
        // trailing space.
        LogUtils.log(
            TAG,
            "event=$event message=${message.orEmpty()} ${details.orEmpty()}"
        )
    }

    fun logError(
        message: String?,
        event: String,
        throwable: Throwable?
    ) {
        // The throwable goes to LogUtils.e as its own argument rather than into the text.
        LogUtils.e(
            TAG,
            "event=$event message=${message.orEmpty()}",
            throwable
        )
    }

    fun describeDrawable(drawable: Drawable?): String {
        if (drawable == null) {
            return "null"
        }
        return when (drawable) {
            is ColorDrawable -> {
                "ColorDrawable(color=${drawable.color})"
            }
            is TransitionDrawable -> {
                // Example: a two-layer transition gives
                // "TransitionDrawable(100x100,layers=[ColorDrawable,BitmapDrawable])"; Android
                // reports -1 for a drawable with no intrinsic size.
                val text =
                    (0 until drawable.numberOfLayers).joinToString(",") {
                        drawable.getDrawable(it).javaClass.simpleName
                    }
                "TransitionDrawable(${drawable.intrinsicWidth}x${drawable.intrinsicHeight},layers=[$text])"
            }
            else -> {
                "${drawable.javaClass.simpleName}(${drawable.intrinsicWidth}x${drawable.intrinsicHeight})"
            }
        }
    }

    fun describeView(view: ImageView?): String {
        if (view == null) {
            return "view=null"
        }
        // Width and height are laid-out sizes, so they read 0x0 before layout.
        return "view=${view.width}x${view.height},alpha=${view.alpha},drawable=${describeDrawable(
            view.drawable
        )}"
    }
}
