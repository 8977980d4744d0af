/*
 * Holds one selection's altValue, value and enabled flag, all of them mutable. The label holders
 * match altValue and value against each item's value2.
 */
package com.bralalix.newstudios.search.creator_filter

class SelectionState(
    var altValue: String? = null,
    var value: String? = null,
    var enabled: Boolean = true
)
