/*
 * Decides whether row actions on a shared file item are allowed. The checks use its permission
 * codes, type, disable state, video transcode state and recycle-bin flags. canPerformAction checks
 * one item against one action, while allHavePermission covers a batch selection and
 * hasMenuPermission decides whether the menu opens at all. isVideoFile feeds into the transcode,
 * cover and publish rules.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileItem

/**
 * 分享文件「行操作」可执行权限判定。
 *
 * 纯函数，无 Android 依赖。
 */
object FileActionPolicy {

    /** 可打开操作菜单的权限码 */
    private val menuPermissions = setOf("createShare", "download", "read", "update", "delete")

    /** 视频后缀 */
    private val videoExtensions = listOf(
        "mp4", "avi", "mov", "mkv", "webm", "flv", "wmv", "3gp", "vob", "m4v", "ogg", "ts"
    )

    /** 所有项是否都具备该权限码（列表为空时为 false） */
    fun allHavePermission(items: List<DndShareFileItem>, permission: String): Boolean =
        items.isNotEmpty() && items.all { it.permission.contains(permission) }

    /**
     * 单项是否具备任一可打开操作菜单的权限码。
     */
    fun hasMenuPermission(item: DndShareFileItem): Boolean =
        item.permission.any { it in menuPermissions }

    /**
     * [action] 对单项 [item] 是否可执行。
     * [showVisit] 仅影响 "review" 操作。
     */
    fun canPerformAction(item: DndShareFileItem, action: String, showVisit: Boolean = false): Boolean {
        // notDisabled excludes rejected items and videos whose transcode state is "error". Copy
        // and move only check rejection, and download, delete and update check neither.
        val isRejected = item.disable == "REJECTED"
        val isError = isVideoFile(item) && item.fileKey?.transCodeState == "error"
        val notDisabled = !isRejected && !isError  // 未被驳回且视频未转码失败
        // Any action string not listed returns false.
        return when (action) {
            "createShare" -> item.permission.contains("createShare") && notDisabled
            "download" -> item.permission.contains("download")
            "delete" -> item.permission.contains("delete")
            "update" -> item.permission.contains("update")
            "cover" -> item.permission.contains("update") &&
                    ((item.type == "folder") || (item.type == "file" && isVideoFile(item))) &&
                    !item.isInRecycleBin && !item.isParentInRecycleBin
            "copy" -> item.permission.contains("read") && !isRejected // 能读即可复制
            "move" -> item.permission.contains("delete") && !isRejected // 能删说明有移动权限
            "review" -> item.permission.contains("update") && item.type == "file" && showVisit && notDisabled
            "publish" -> item.permission.contains("update") && item.type == "file" && isVideoFile(item) && notDisabled
            else -> false
        }
    }

    /** 文件后缀是否为视频 */
    fun isVideoFile(item: DndShareFileItem): Boolean {
        // A missing fileKey or extension becomes an empty string, which matches no video suffix.
        val ext = item.fileKey?.ext.orEmpty().lowercase()
        // A leading dot is removed after lowercasing, so ".MP4" and "mp4" both match.
        return videoExtensions.any { ext.removePrefix(".") == it }
    }
}
