package com.ns.module.common.bean

import java.util.UUID

/**
 *
 * - Title: Filter item used when searching for a creator
 */
data class SearchCreatorFilterItem(
    var type: String? = null,
    var value: String? = null,
    var name: String? = null,
    var is_default: Boolean? = null,
    var children:List<SearchCreatorFilterItem>? = null,
    val creator_type_children: List<SearchCreatorFilterItem>? = null
) {
    /**
     * Random per instance, fixed after first read; equals and copy ignore it.
     */
    val generateId by lazy {
        UUID.randomUUID().toString()
    }
}
