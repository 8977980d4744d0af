/*
 * Pairs a recommended user's card with a description, both optional.
 */
package com.ns.module.common.bean

data class RelationRecommendBean(
    val description: String? = null,
    val user: CreatorCardBean? = null
) {
    /**
     * Body property, so equals, hashCode and copy ignore it; starts false.
     */
    var loading = false
}
