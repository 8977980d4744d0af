/*
 * A code/value close reason with a bindable selection flag.
 */
package com.ns.module.common.bean

import androidx.databinding.ObservableBoolean

data class UserCloseReasonBean(
    val code: String? = null,
    val value: String? = null,
) {
    /**
     * Declared in the class body, so excluded from equals, hashCode and copy; created lazily on
     * first access.
     */
    val selected by lazy {
        ObservableBoolean(false)
    }
}
