/*
 * Bridges an asynchronous callback to a Promise locker: a success value or an exception is handed
 * to the wrapped locker, and both callbacks return null.
 */
package com.ns.module.note.print

import me.galterix.utils.async.Promise
import me.galterix.utils.async.resolver.DirectResolver

internal class LockerResolver(locker: Promise.Locker<String?>) :
    DirectResolver<String?, Void?> {
    private val locker: Promise.Locker<String?>

    init {
        this.locker = locker
    }

    override fun resolve(result: String?): Void? {
        locker.resolve(result)
        return null
    }

    override fun reject(exception: Exception): Void? {
        locker.reject(exception)
        return null
    }
}
