/*
 * Adapts an IM callback to a coroutine continuation: a null list resumes with an empty list, and a
 * rejection also resumes with an empty list instead of throwing.
 */
package com.bralalix.newstudios.main.message.group

import me.galterix.utils.async.resolver.DirectResolver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ImIdListResolver(
    private val continuation: Continuation<List<String>>
) : DirectResolver<List<String>, Boolean> {
    override fun reject(e: Exception): Boolean {
        continuation.resume(emptyList())
        return false
    }

    override fun resolve(list: List<String>?): Boolean {
        continuation.resume(list.orEmpty())
        return true
    }
}
