/*
 * Holds one shared HandlerThread; startWorkThread creates and starts it, and reading workThread
 * before that throws.
 */
package com.ns.module.common

import android.os.HandlerThread

class WorkThread {
    companion object {
        lateinit var workThread: HandlerThread

        fun startWorkThread() {
            workThread = HandlerThread("com.ns.module.common")
            workThread.start()
        }
    }
}
