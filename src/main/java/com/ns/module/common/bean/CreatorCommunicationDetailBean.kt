/*
 * Pairs a CreatorCardBean with five optional strings covering budget, cooperation need, identity,
 * period and phone, all defaulting to null.
 */
package com.ns.module.common.bean

data class CreatorCommunicationDetailBean(
    val talk_user_info: CreatorCardBean? = null,
    val budget: String? = null,
    val cooperation_need: String? = null,
    val identity: String? = null,
    val period: String? = null,
    val user_phone: String? = null
)
