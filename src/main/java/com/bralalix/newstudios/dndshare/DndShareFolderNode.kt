/*
 * Holds one folder-tree row: the folder, its depth and ancestor ids, whether it can be picked, and
 * mutable expanded and loaded flags.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFolderOption

data class DndShareFolderNode(
    val folder: DndShareFolderOption,
    val depth: Int,
    val ancestorIds: Set<String> = emptySet(),
    val selectable: Boolean = true,
    val unavailableMessage: String? = null,
    var expanded: Boolean = false,
    var loaded: Boolean = false,
    val section: Boolean = false
)
