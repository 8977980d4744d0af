package com.ns.module.common.utils

import android.util.Log

/**
 * The app's log calls, all written to logcat under the given tag. log, d, debug and b are debug
 * messages; i, info, h and logInfo informational; warn warnings; e and error errors. error with a
 * message only uses the tag "NS".
 */
object LogUtils {

    private const val DEFAULT_TAG = "NS"

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.d(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun b(tag: String?, msg: String?) = log(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun h(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    @JvmStatic
    fun error(msg: String?) {
        Log.e(DEFAULT_TAG, msg.orEmpty())
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag ?: DEFAULT_TAG, msg.orEmpty())
    }

    /** extra is logged with its stack trace when it is a Throwable, else appended to the message. */
    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, extra: Any? = null) {
        when (extra) {
            null -> Log.e(tag ?: DEFAULT_TAG, msg.orEmpty())
            is Throwable -> Log.e(tag ?: DEFAULT_TAG, msg.orEmpty(), extra)
            else -> Log.e(tag ?: DEFAULT_TAG, "${msg.orEmpty()} $extra")
        }
    }
}
