/*
 * Holds nullable type and status strings, with constants those fields can be compared against.
 */
package com.ns.module.common.bean

data class UserVerifyRealNameBean(
    val type: String? = null,
    val status: String? = null,
) {
    companion object {
        const val STATUS_MERGED = "MERGED"
        const val TYPE_CREATOR_MIGRATE = "creatorMigrate"
        const val TYPE_FOREIGN = "foreign"
    }
}
