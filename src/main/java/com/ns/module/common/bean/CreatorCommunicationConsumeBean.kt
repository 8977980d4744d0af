/*
 * One record row of nullable ids, name, title, count and a creation time string, all defaulting to
 * null.
 */
package com.ns.module.common.bean

public data class CreatorCommunicationConsumeBean(
    val id: Long? = null,
    val pay_talk_record_id: Long? = null,
    val name: String? = null,
    val title: String? = null,
    val count: Long? = null,
    val created_at: String? = null,
) {
    /**
     * Five compile-time string constants; no field in this class is typed to them.
     */
    companion object {
        const val BUY = "buy"
        const val RETURN = "return"
        const val EXPIRE = "expire"
        const val REFUND = "refund"
        const val CONSUME = "consume"
    }
}
