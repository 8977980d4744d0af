/*
 * Adds compareAndExchange to the java.util.concurrent atomic types, built only from get and
 * compareAndSet. Each function reads the current value and returns it at once if it differs from
 * the expected one. Otherwise it tries compareAndSet and returns the expected value on success, so
 * the result equals expectedValue exactly when the swap happened. If another thread changes the
 * value between the read and the swap, compareAndSet fails and the loop reads again.
 */
package atomic

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicIntegerArray
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicLongArray
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicReferenceArray

import kotlin.PublishedApi
import kotlin.SinceKotlin

@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicInteger.compareAndExchange(expectedValue: Int, newValue: Int): Int {
    // Loops only while the read matched but compareAndSet lost a race.
    while (true) {
        val currentValue = get()
        if (expectedValue != currentValue) return currentValue
        // Example: a value of 5 with expected 5 and new 7 returns 5 and stores 7; a value of 6
        // returns 6 and stays unchanged.
        if (compareAndSet(expectedValue, newValue)) return expectedValue
    }
}
@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicIntegerArray.compareAndExchangeAt(index: Int, expectedValue: Int, newValue: Int): Int {
    // Array variants apply the same loop to a single slot; an out-of-range index makes get throw
    // before anything changes.
    while (true) {
        val currentValue = get(index)
        if (expectedValue != currentValue) return currentValue
        if (compareAndSet(index, expectedValue, newValue)) return expectedValue
    }
}
@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicLong.compareAndExchange(expectedValue: Long, newValue: Long): Long {
    while (true) {
        val currentValue = get()
        if (expectedValue != currentValue) return currentValue
        if (compareAndSet(expectedValue, newValue)) return expectedValue
    }
}@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicLongArray.compareAndExchangeAt(index: Int, expectedValue: Long, newValue: Long): Long {
    while (true) {
        val currentValue = get(index)
        if (expectedValue != currentValue) return currentValue
        if (compareAndSet(index, expectedValue, newValue)) return expectedValue
    }
}
@SinceKotlin("2.1")
@PublishedApi
internal inline fun <T> AtomicReference<T>.compareAndExchange(expectedValue: T, newValue: T): T {
    while (true) {
        val currentValue = get()
        // References are compared by identity, as in compareAndSet, so an equal but distinct
        // object counts as a mismatch and is returned.
        if (expectedValue !== currentValue) return currentValue
        if (compareAndSet(expectedValue, newValue)) return expectedValue
    }
}
@SinceKotlin("2.1")
@PublishedApi
internal inline fun <T> AtomicReferenceArray<T>.compareAndExchangeAt(index: Int, expectedValue: T, newValue: T): T {
    while (true) {
        val currentValue = get(index)
        // Identity comparison here too, so only the exact expected object in that slot allows the
        // swap.
        if (expectedValue !== currentValue) return currentValue
        if (compareAndSet(index, expectedValue, newValue)) return expectedValue
    }
}
@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicBoolean.compareAndExchange(expectedValue: Boolean, newValue: Boolean): Boolean {
    while (true) {
        val currentValue = get()
        // For a boolean, a mismatch means the returned value is !expectedValue.
        if (expectedValue != currentValue) return currentValue
        if (compareAndSet(expectedValue, newValue)) return expectedValue
    }
}
