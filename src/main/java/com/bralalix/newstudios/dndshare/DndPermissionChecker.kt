/*
 * Answers permission questions with stateless checks against a role string, a permission-name
 * collection, or a file item's disable flag and permission list.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileItem

object DndPermissionChecker {
    private const val DELETE = "delete"
    private const val CREATE_FOLDER = "createFolder"
    private const val REJECTED = "REJECTED"

    fun canDeleteFile(item: DndShareFileItem): Boolean {
        // A REJECTED disable value blocks deletion even when the delete permission is listed.
        return item.disable != REJECTED && item.permission.contains(DELETE)
    }

    fun canCreateFolder(role: String, permission: Collection<String>): Boolean {
        // Owner and admin roles pass without looking at the permission list.
        return role == "owner" || role == "admin" || permission.contains(CREATE_FOLDER)
    }

    /**
     * 空间不同时返回 false；空白的文件夹 ID 按 root 处理。
     * 来源与目标目录相同（allowSameFolder 时）、目标是被移动的文件夹或位于其下时返回 true。
     */
    fun canMoveFolder(
        sourceSpaceId: String,
        sourceFolderId: String,
        movingFolderIds: Collection<String>,
        targetSpaceId: String,
        targetFolderId: String,
        targetAncestorIds: Collection<String> = emptyList(),
        allowSameFolder: Boolean = true
    ): Boolean {
        if (sourceSpaceId != targetSpaceId) return false
        val sourceParent = sourceFolderId.ifBlank { "root" }
        val targetParent = targetFolderId.ifBlank { "root" }
        if (allowSameFolder && sourceParent == targetParent) return true
        // Blank ids have already become root, so "" and "root" count as the same parent. Ancestors
        // come from the caller and are only checked for membership in movingFolderIds.
        return movingFolderIds.contains(targetParent) || targetAncestorIds.any { movingFolderIds.contains(it) }
    }
}
