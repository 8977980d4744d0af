/*
 * Wraps a lambda as a LiveData Observer and forwards each change to it. Equality and hashing
 * follow the wrapped function, so two adapters of the same lambda are equal.
 */
package com.ns.module.note.print.v2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData 观察者适配器
 * 使用函数 lambda 替代 Observer 接口回调
 *
 * @param function 观察者回调函数
 */
private class Note2PublishActivityObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    // 包装同一函数的适配器视为相等
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Only the delegates are compared, so any other Observer that is also a
            // FunctionAdapter can match.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * 数据变化回调
     *
     * @param response 响应对象
     */
    override fun onChanged(response: Any?) {
        function(response)
    }
}
