/*
 * Describes one history entry with its id, name, handle result, creation time and CreatorCardBean,
 * every field nullable.
 */
package com.ns.module.common.bean

data class CreatorCommunicationHistoryBean(
    val id: Long? = null,
    val name: String? = null,
    // 取值见 INIT、WANTED、NO_WANTED、UNTOUCHED
    val handle_result: String? = null,
    val created_at: String? = null,
    val user: CreatorCardBean? = null
) {
    /**
     * Lists the expected handle_result values, but the field is a plain String, so other values
     * are not rejected.
     */
    companion object {
        const val INIT = "init"
        const val WANTED = "wanted"
        const val NO_WANTED = "no_wanted"
        const val UNTOUCHED = "untouched"
    }
}
