/*
 * Describes one relation tab by a type string and a display name, both nullable.
 */
package com.ns.module.common.bean

data class RelationTabBean(
    val type: String? = null,
    val name: String? = null
) {
    /**
     * Compile-time constants for the type strings, inlined wherever they are used.
     */
    companion object {
        const val TYPE_RECOMMEND = "recommend"
        const val TYPE_FOLLOW_A = "followee"
        const val TYPE_FOLLOW_B = "follower"
        const val TYPE_TOGETHER = "together"
        const val TYPE_EACH_OTHER = "each_other"
    }
}
