/*
 * Wraps a single-argument function as a lifecycle Observer, calling it with each changed value.
 */
package com.bralalix.newstudios.dndshare

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equality follows the wrapped function
internal class FunctionObserver(
    private val function: Function1<*, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = function as (Any?) -> Unit
        callback(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer exposing a function delegate can match, so another wrapper of the same
        // function is equal, e.g. for removal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
