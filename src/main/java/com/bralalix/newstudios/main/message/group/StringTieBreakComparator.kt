/*
 * Applies the wrapped comparator first and falls back to natural string order on ties, so distinct
 * strings never compare equal.
 */
package com.bralalix.newstudios.main.message.group

class StringTieBreakComparator(private val comparator: Comparator<String>) : Comparator<String> {

    override fun compare(a: String, b: String): Int {
        val roleDiff = comparator.compare(a, b)
        if (roleDiff != 0) return roleDiff
        return compareValues(a, b)
    }
}
