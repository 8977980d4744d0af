package com.ns.module.common.http

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

/**
 * A POST request whose reply arrives as a Flow: builder(type).url(...).addParams(...).asFlow().
 * Parameters go out as fields of a JSON body (a null value is left out). It runs on
 * ApiRequests.Builder, so the reply's data is emitted once, and an API error ends the flow with
 * that error.
 */
class FlowApiRequest<T> private constructor(clazz: Class<T>) {

    private val request = ApiRequests.create2(clazz)

    fun url(url: String): FlowApiRequest<T> {
        request.withPostUrl(url)
        return this
    }

    fun addParams(key: String, value: Any?): FlowApiRequest<T> {
        request.withJsonField(key, value)
        return this
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun asFlow(): Flow<T> = request.asFlow()

    companion object {
        @JvmStatic
        fun <T> builder(clazz: Class<T>): FlowApiRequest<T> = FlowApiRequest(clazz)
    }
}
