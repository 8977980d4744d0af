/*
 * Orders the "#" key after every other key; all other keys compare as equal.
 */
package com.bralalix.newstudios.main.message.group

class IndexKeyComparator : Comparator<String> {
    override fun compare(left: String, right: String): Int {
        val leftOther = left == "#"
        val rightOther = right == "#"
        return leftOther.compareTo(rightOther)
    }
}
