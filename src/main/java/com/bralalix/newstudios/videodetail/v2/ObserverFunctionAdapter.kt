/*
 * Wraps a plain function as a LiveData Observer whose equality and hash code follow the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
package com.bralalix.newstudios.videodetail.v2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// 把函数包装成 LiveData 的 Observer，按所包装的函数判等
internal class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match, not only this class.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
