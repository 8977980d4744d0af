/*
 * Limits how many actions run at once with a fair semaphore, calling a cancellation hook while
 * waiting.
 */
package com.bralalix.newstudios.dndshare

import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class ConcurrencyGate(permits: Int = 5) {
    private val semaphore = Semaphore(permits, true)

    fun <T> runWithPermit(checkActive: () -> Unit, action: () -> T): T {
        // Poll for a permit so cancellation is noticed while waiting.
        while (true) {
            checkActive()
            if (semaphore.tryAcquire(100, TimeUnit.MILLISECONDS)) break
        }
        try {
            // Checked again after acquiring; if it throws, finally still releases the permit.
            checkActive()
            return action()
        } finally {
            semaphore.release()
        }
    }
}
