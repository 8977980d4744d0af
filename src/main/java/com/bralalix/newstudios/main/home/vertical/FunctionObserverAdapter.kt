/*
 * Adapts a one-argument function to an Observer whose identity is the wrapped function. Two
 * adapters, or any Observer that is also a FunctionAdapter, are equal when they wrap the same
 * function.
 */
package com.bralalix.newstudios.main.home.vertical

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a Kotlin function as a LiveData [Observer].
 */
internal class FunctionObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter{

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) {
            return false
        }
        if (other !is FunctionAdapter) {
            return false
        }
        // Equality ignores adapter identity, and hashCode uses the same delegate to stay
        // consistent with it.
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return function
    }

}
