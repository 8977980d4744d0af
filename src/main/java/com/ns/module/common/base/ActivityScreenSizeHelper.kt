/*
 * Holds one process-wide boolean LiveData that starts as false; any set goes through setIfChanged,
 * so observers are notified only when the value changes. init does nothing.
 */
package com.ns.module.common.base

import androidx.lifecycle.MutableLiveData

object ActivityScreenSizeHelper {
    @JvmStatic
    val screenInfo: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>(false) {
        override fun setValue(value: Boolean) {
            setIfChanged(value)
        }

        // Only dispatches to observers when the value actually changes.
        fun setIfChanged(value: Boolean) {
            if (value != getValue()) {
                super.setValue(value)
            }
        }
    }

    @JvmStatic
    fun init() {}
}
