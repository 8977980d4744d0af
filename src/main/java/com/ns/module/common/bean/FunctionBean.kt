/*
 * Holds an entry's title, icon, links and type, plus an optional icon resource id.
 */
package com.ns.module.common.bean

data class FunctionBean(
    var title: String? = null,
    var icon: String? = null,
    var url: String? = null,
    var link: String? = null,
    var type: String? = null,
    val iconResId: Int? = null
) {
    /**
     * This is declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var isLast: Boolean = false
}
