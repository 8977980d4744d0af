/*
 * Runs suspending work one call at a time per key, while one shared semaphore caps how many keys
 * run at once.
 */
package com.bralalix.newstudios.shotlab.audio

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

class KeyedConcurrencyLimiter(permits: Int = 2) {
    private val semaphore = Semaphore(permits)
    private val mutexes = ConcurrentHashMap<String, Mutex>()

    suspend fun <T> withPermit(key: String, block: suspend () -> T): T {
        val mutex = mutexes.getOrPut(key) { Mutex() }
        // The key's mutex is taken before the permit, so callers queued on a busy key hold no
        // permit.
        return mutex.withLock {
            semaphore.withPermit {
                block()
            }
        }
    }
}
