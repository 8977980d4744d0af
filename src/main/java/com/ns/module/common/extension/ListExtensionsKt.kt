/*
 * Index helpers for lists.
 */
@file:JvmName("ListExtensionsKt")

package com.ns.module.common.extension

fun <T> List<T>.isValidIndex(i: Int): Boolean {
    return i in 0 until size
}

/**
 * Returns the first index of the earliest element also found in that, e.g. [5,3,7,3] with [7,3]
 * gives 1; returns -1 if none is shared.
 */
fun <T> List<T>.findFirstCommonIndex(that: List<T>): Int {
    return this.indexOf(this.intersect(that.toSet()).firstOrNull() ?: return -1)
}
