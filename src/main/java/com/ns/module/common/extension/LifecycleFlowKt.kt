/*
 * Collects the flow in the owner's lifecycle scope, running block per value, suspended while below
 * STARTED.
 */
package com.ns.module.common.extension

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow

fun <T> LifecycleOwner.collectWhenStarted(flow: Flow<T>, block: suspend (T) -> Unit) {
    lifecycleScope.launchWhenStarted {
        flow.collect {
            block.invoke(it)
        }
    }
}
