/*
 * Holds one filter option: a keyword, its display title and a selection flag that callers can
 * change.
 */
package com.bralalix.newstudios.form.v2

class FormFilterItem(
    val keyword: String,
    val title: String,
    var selected: Boolean = false
) {
}
