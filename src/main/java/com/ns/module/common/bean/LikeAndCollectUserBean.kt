/*
 * Pairs a user card with its type and status; the flags declared in the class body are left out of
 * equals and copy.
 */
package com.ns.module.common.bean

data class LikeAndCollectUserBean(
        val type: String? = null,
        val user: CreatorCardBean? = null,
        val user_status: String? = null,
) {
    companion object {
        const val TYPE_NORMAL = "normal"
        const val TYPE_DELETED = "deleted"
    }

    var isLoading = false
    var isAuthor = false
    var isTeam = false

    /**
     * Returns true only when the status is "normal" or "deleted"; a null status or any other value
     * returns false.
     */
    fun isValid() = !(user_status != TYPE_NORMAL && user_status != TYPE_DELETED)
}
