/*
 * Pairs a description with a mutable, nullable CreatorCardBean.
 */
package com.ns.module.common.bean

data class ContactFriendListBean(
    val description: String? = null,
    var user: CreatorCardBean? = null,
) {
    /**
     * Body property, so data-class equals and copy ignore it.
     */
    var isLoading: Boolean = false
}
