/*
 * Four nullable profile strings plus a mutable selectedFilter.
 */
package com.ns.module.common.bean

data class VisitPrivateUserBean(
    val username: String? = null,
    val avatar: String? = null,
    val about: String? = null,
    val about_yesterday: String? = null
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var selectedFilter: String = ""
}
