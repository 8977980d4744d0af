/*
 * Holds a user's profile values; user_status is the only var, so it alone can be reassigned after
 * construction.
 */
package com.ns.module.common.bean

data class ShotlabUserInfoBean(
    val avatar: String? = null,
    val id: Long? = null,
    val username: String? = null,
    var user_status: UserStatusBean? = null,
    val is_dorrono_migrate_user: Boolean? = null,
    val web_url: String? = null
)
