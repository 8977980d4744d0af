/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from the wrapped function, so
 * two wrappers around the same function compare equal.
 */
package com.bralalix.newstudios.videodetail.fullscreen.vertical

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(it: Any?) = function(it)

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that also exposes a function delegate, not only this class.
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
