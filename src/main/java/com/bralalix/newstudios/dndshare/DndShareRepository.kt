/*
 * Builds the HTTP calls for spaces, folders, files, shares, comments, the recycle bin, members and
 * tasks, and hands each one to DndShareApi with a path, a query map, an optional body, the Gson
 * type to decode into and the caller's callback. The object has no fields, and no method returns a
 * value, so results reach the caller only through the callback it passes in. Reads mostly go
 * through getData; writes use postData when a decoded object is wanted and postAction otherwise.
 * Many methods pick a share-code path or a space path depending on whether a non-blank share code
 * is given, and several turn a blank folder id into the path segment root.
 */
package com.bralalix.newstudios.dndshare

import com.google.gson.reflect.TypeToken
import com.ns.module.common.bean.DndShareBatchDownloadRequest
import com.ns.module.common.bean.DndShareComment
import com.ns.module.common.bean.DndShareDownload
import com.ns.module.common.bean.DndShareDownloadEntry
import com.ns.module.common.bean.DndShareFileInfo
import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndShareFolderInfo
import com.ns.module.common.bean.DndShareFolderOption
import com.ns.module.common.bean.DndShareInviteResponse
import com.ns.module.common.bean.DndShareMention
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndSharePasswordAccess
import com.ns.module.common.bean.DndShareRecycleItem
import com.ns.module.common.bean.DndShareShareEnvelope
import com.ns.module.common.bean.DndShareShareListItem
import com.ns.module.common.bean.DndShareSpace
import com.ns.module.common.bean.DndShareSpaceLimit
import com.ns.module.common.bean.DndShareSpaceList
import com.ns.module.common.bean.DndShareSpaceMember
import com.ns.module.common.bean.DndShareSpaceMembers
import com.ns.module.common.bean.DndShareTask
import com.ns.module.common.bean.DndShareTaskEnvelope
import com.ns.module.common.bean.DndShareTransferRequest
import com.ns.module.common.bean.DndShareVisitRecord

/**
 * Holds no state, so its methods can be called in any order, and nothing here links one request to
 * another.
 */
object DndShareRepository {

    /** `space/{spaceId}/folder/{folderId}/images`, or the share-custom variant when a share code is given */
    fun fetchFolderImages(
        spaceId: String,
        folderId: String,
        shareCode: String?,
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareFileInfo>>
    ) {
        // A blank id such as "" or "  " becomes "root"; any other value goes into the path
        // unchanged.
        val folder = folderId.ifBlank { "root" }
        // A non-blank share code always wins. With shareCode "abc" the path is
        // share-custom/abc/folder/root/images and spaceId is ignored. Only a null or blank code
        // uses the space path.
        val path = if (!shareCode.isNullOrBlank()) {
            "share-custom/$shareCode/folder/$folder/images"
        } else {
            "space/$spaceId/folder/$folder/images"
        }
        // Only page 1 with a limit of 5000 is requested, so this method never asks for a second
        // page. The anonymous TypeToken subclass keeps the generic argument at run time, so Gson
        // can decode into DndSharePage<DndShareFileInfo> instead of a raw type.
        DndShareApi.getData(
            path,
            mapOf("page" to 1, "limit" to 5000),
            object : TypeToken<DndSharePage<DndShareFileInfo>>() {}.type,
            callback
        )
    }

    /** `comment/{share|space}/…/mentions` */
    fun fetchMentions(
        spaceId: String,
        fileId: String,
        shareCode: String?,
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareMention>>
    ) {
        // A non-blank share code selects the share path and leaves spaceId unused; otherwise the
        // space path is built and the share code is ignored.
        val path = if (!shareCode.isNullOrBlank()) {
            "comment/share/$shareCode/file/$fileId/mentions"
        } else {
            "comment/space/$spaceId/file/$fileId/mentions"
        }
        // Sends no query map at all, so unlike the comment listings there is no paging or sort.
        DndShareApi.getData(
            path,
            emptyMap(),
            object : TypeToken<DndSharePage<DndShareMention>>() {}.type,
            callback
        )
    }

    /** `recycle/{spaceId}/{file|folder}/{id}/delete` */
    fun deleteRecycledFile(item: DndShareFileItem, callback: DndShareApi.ActionCallback) {
        // Only the exact, case-sensitive value "folder" selects the folder segment; any other type
        // is sent as file.
        val kind = if (item.type == "folder") "folder" else "file"
        // Passes no body; spaceId and id are taken straight from the item.
        DndShareApi.postAction(
            "recycle/${item.spaceId}/$kind/${item.id}/delete",
            emptyMap(),
            null,
            callback
        )
    }

    /** `share-custom/shortcode/{shortCode}/need` */
    fun fetchCustomShareNeed(
        shortCode: String,
        callback: DndShareApi.ResultCallback<DndShareShareEnvelope>
    ) {
        // Uses the share-custom prefix, while fetchShareByShortCode uses share; both decode into
        // the same envelope type.
        DndShareApi.getData(
            "share-custom/shortcode/$shortCode/need",
            emptyMap(),
            object : TypeToken<DndShareShareEnvelope>() {}.type,
            callback
        )
    }

    /** `recycle/{spaceId}/restore|delete` with body `fileSystemIds` */
    fun batchRestoreOrDeleteRecycled(
        spaceId: String,
        ids: List<String>,
        isRestore: Boolean,
        callback: DndShareApi.ResultCallback<DndShareTaskEnvelope>
    ) {
        // For example, isRestore = true with spaceId "s1" gives recycle/s1/restore, and false
        // gives recycle/s1/delete.
        val sub = if (isRestore) "restore" else "delete"
        // The ids go in the body under fileSystemIds. An empty list is not checked here and is
        // still posted.
        DndShareApi.postData(
            "recycle/$spaceId/$sub",
            emptyMap(),
            mapOf("fileSystemIds" to ids),
            object : TypeToken<DndShareTaskEnvelope>() {}.type,
            callback
        )
    }

    /** `recycle/{spaceId}/list` */
    fun listRecycledFiles(
        spaceId: String,
        page: Int,
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>>
    ) {
        // Hits the same endpoint as listRecycledItems but asks for 20 per page with no sort, and
        // decodes items as DndShareFileItem.
        DndShareApi.getData(
            "recycle/$spaceId/list",
            mapOf("page" to page, "limit" to 20),
            object : TypeToken<DndSharePage<DndShareFileItem>>() {}.type,
            callback
        )
    }

    /** `recycle/{spaceId}/list` (`updateAt` desc) */
    fun listRecycledItems(
        spaceId: String,
        page: Int,
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareRecycleItem>>
    ) {
        // Asks for 30 per page ordered by updateAt. The direction travels under the key asc even
        // though its value is "desc".
        DndShareApi.getData(
            "recycle/$spaceId/list",
            mapOf("page" to page, "limit" to 30, "sort" to "updateAt", "asc" to "desc"),
            object : TypeToken<DndSharePage<DndShareRecycleItem>>() {}.type,
            callback
        )
    }

    /**
     * The name is trimmed first, so " a.png " is sent as "a.png". A name of only spaces becomes
     * empty and is not rejected here.
     */
    fun renameFile(
        item: DndShareFileItem,
        name: String,
        callback: DndShareApi.ActionCallback
    ) {
        val kind = if (item.type == "folder") "folder" else "file"
        DndShareApi.postAction(
            "space/${item.spaceId}/$kind/${item.id}/rename",
            emptyMap(),
            mapOf("name" to name.trim()),
            callback
        )
    }

    /**
     * Single-item counterpart of batchRestoreOrDeleteRecycled. It takes the item itself, uses the
     * same folder/file rule, and decodes nothing.
     */
    fun restoreFromRecycle(item: DndShareFileItem, callback: DndShareApi.ActionCallback) {
        val kind = if (item.type == "folder") "folder" else "file"
        DndShareApi.postAction(
            "recycle/${item.spaceId}/$kind/${item.id}/restore",
            emptyMap(),
            null,
            callback
        )
    }

    /**
     * Uses the space path only; there is no share-code variant of this call.
     */
    fun setFileReviewCategory(
        spaceId: String,
        fileId: String,
        reviewCateId: String,
        callback: DndShareApi.ActionCallback
    ) {
        // The category id goes in the body, not the path.
        DndShareApi.postAction(
            "space/$spaceId/file/$fileId/set-review",
            emptyMap(),
            mapOf("reviewCateId" to reviewCateId),
            callback
        )
    }

    /**
     * Path only, with no query map.
     */
    fun fetchShareByShortCode(shortCode: String, callback: DndShareApi.ResultCallback<DndShareShareEnvelope>) {
        DndShareApi.getData(
            "share/shortcode/$shortCode",
            emptyMap(),
            object : TypeToken<DndShareShareEnvelope>() {}.type,
            callback
        )
    }

    fun listMyShares(type: String, page: Int, callback: DndShareApi.ResultCallback<DndSharePage<DndShareShareListItem>>) {
        // Only "myShare" and "myCollection" are matched. Any other type, including an empty string
        // or a misspelling, falls through to the visit list.
        val endpoint = when (type) {
            "myShare" -> "share/list"
            "myCollection" -> "share/collect/list"
            else -> "share/visit/list"
        }
        // status is fixed to "all" and the page size to 20 for every list type.
        val params = mapOf("status" to "all", "page" to page, "limit" to 20)
        DndShareApi.getData(
            endpoint,
            params,
            object : TypeToken<DndSharePage<DndShareShareListItem>>() {}.type,
            callback
        )
    }

    fun listShareVisitors(
        shortCode: String,
        page: Int,
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareVisitRecord>>
    ) {
        // Pages through visitors 20 at a time.
        DndShareApi.getData(
            "share/$shortCode/visitors",
            mapOf("page" to page, "limit" to 20),
            object : TypeToken<DndSharePage<DndShareVisitRecord>>() {}.type,
            callback
        )
    }

    fun listShareFolderChildren(
        shortCode: String,
        folderId: String,
        access: String,
        page: Int,
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>>
    ) {
        // A blank folder id becomes "root", the same as in the space listings.
        val folderSegment = folderId.ifBlank { "root" }
        val path = "share-custom/$shortCode/folder/$folderSegment/children/all"
        // Asks for 40 per page, newest first by createAt. access is forwarded unchanged as a query
        // value, and ignore is always false.
        DndShareApi.getData(
            path,
            mapOf(
                "page" to page,
                "limit" to 40,
                "access" to access,
                "ignore" to false,
                "sort" to "createAt",
                "asc" to "desc"
            ),
            object : TypeToken<DndSharePage<DndShareFileItem>>() {}.type,
            callback
        )
    }

    /**
     * Takes no parameters; the request names no user or space.
     */
    fun fetchSpaceOverLimit(callback: DndShareApi.ResultCallback<DndShareSpaceLimit>) {
        DndShareApi.getData(
            "users/check/spaceOverMax",
            emptyMap(),
            object : TypeToken<DndShareSpaceLimit>() {}.type,
            callback
        )
    }

    fun fetchSpaceMembers(spaceId: String, callback: DndShareApi.ResultCallback<DndShareSpaceMembers>) {
        // Always asks for the members of the space's root folder; no folder argument exists.
        DndShareApi.getData(
            "collaborate/space/$spaceId/folder/root/members",
            emptyMap(),
            object : TypeToken<DndShareSpaceMembers>() {}.type,
            callback
        )
    }

    fun listSpaces(callback: DndShareApi.ResultCallback<DndShareSpaceList>) {
        // Newest first by createAt, with no page or limit parameters.
        DndShareApi.getData(
            "space/list",
            mapOf("sort" to "createAt", "asc" to "desc"),
            object : TypeToken<DndShareSpaceList>() {}.type,
            callback
        )
    }

    /**
     * Fetches one task by id, with no query.
     */
    fun fetchTask(taskId: String, callback: DndShareApi.ResultCallback<DndShareTask>) {
        DndShareApi.getData(
            "task/$taskId",
            emptyMap(),
            object : TypeToken<DndShareTask>() {}.type,
            callback
        )
    }

    /**
     * Decodes straight into a List rather than a DndSharePage, so there is no paging.
     */
    fun listTasks(callback: DndShareApi.ResultCallback<List<DndShareTask>>) {
        DndShareApi.getData(
            "task/list",
            emptyMap(),
            object : TypeToken<List<DndShareTask>>() {}.type,
            callback
        )
    }

    /** `transfer-save/copy` and `transfer-save/move` */
    fun transferFiles(
        isMove: Boolean,
        newSpaceId: String,
        newFolderId: String,
        spaceId: String,
        folderId: String,
        fileSystemIds: List<String>,
        shortCode: String?,
        callback: DndShareApi.ResultCallback<DndShareTaskEnvelope>
    ) {
        // isMove only picks the endpoint; the body is built the same way for copy and move.
        val endpoint = if (isMove) "transfer-save/move" else "transfer-save/copy"
        // Only the source folder is defaulted to root; newFolderId is sent exactly as given, even
        // when blank.
        val srcFolder = if (folderId.isBlank()) "root" else folderId
        // A null shortCode becomes "", so shareCode in the body is never null.
        val body = DndShareTransferRequest(
            newSpaceId = newSpaceId,
            newFolderId = newFolderId,
            spaceId = spaceId,
            folderId = srcFolder,
            fileSystemIds = fileSystemIds,
            shareCode = shortCode ?: "",
        )
        // Posted with an empty query map, decoding the task envelope.
        DndShareApi.postData(endpoint, emptyMap(), body, object : TypeToken<DndShareTaskEnvelope>() {}.type, callback)
    }

    fun updateInviteRole(spaceId: String, inviteId: String, role: String, callback: DndShareApi.ActionCallback) {
        // Both the invite id and the role are path segments, and no body is sent.
        DndShareApi.postAction("invite/$spaceId/$inviteId/update/$role", emptyMap(), null, callback)
    }

    /**
     * The role is part of the path and spaceId goes in the body. The response decodes as the
     * updated member.
     */
    fun updateMemberRole(memberId: String, role: String, spaceId: String, callback: DndShareApi.ResultCallback<DndShareSpaceMember>) {
        DndShareApi.postData(
            "collaborate/user/$memberId/update/$role",
            emptyMap(),
            mapOf("spaceId" to spaceId),
            object : TypeToken<DndShareSpaceMember>() {}.type,
            callback
        )
    }

    /**
     * Trims the name, as renameFile does, and decodes the updated space.
     */
    fun renameSpace(spaceId: String, name: String, callback: DndShareApi.ResultCallback<DndShareSpace>) {
        DndShareApi.postData(
            "space/$spaceId/update",
            emptyMap(),
            mapOf("name" to name.trim()),
            object : TypeToken<DndShareSpace>() {}.type,
            callback
        )
    }

    /** `download/batch` */
    fun batchDownloadFiles(
        spaceId: String,
        folderId: String,
        ids: List<String>,
        callback: DndShareApi.ResultCallback<List<DndShareDownloadEntry>>
    ) {
        // folderId is passed as given. Unlike most calls here, it is not defaulted to root.
        DndShareApi.postData(
            "download/batch",
            emptyMap(),
            DndShareBatchDownloadRequest(spaceId, folderId, ids),
            object : TypeToken<List<DndShareDownloadEntry>>() {}.type,
            callback
        )
    }

    /**
     * The password is sent in the body without trimming.
     */
    fun checkSharePassword(shortCode: String, password: String, callback: DndShareApi.ResultCallback<DndSharePasswordAccess>) {
        DndShareApi.postData(
            "share-custom/$shortCode/checkSharePassword",
            emptyMap(),
            mapOf("password" to password),
            object : TypeToken<DndSharePasswordAccess>() {}.type,
            callback
        )
    }

    fun setShareCollected(shortCode: String, isCollected: Boolean, callback: DndShareApi.ActionCallback) {
        // isCollected = true sends uncollect and false sends collect. The change is sent as a GET
        // through getAction, unlike the other changes here.
        val suffix = if (isCollected) "uncollect" else "collect"
        // Has no query and no body; only the path carries the share code and the action.
        DndShareApi.getAction("share/$shortCode/$suffix", emptyMap(), callback)
    }

    /**
     * Asks for 10 per page, newest first by createAt.
     */
    fun listMyComments(page: Int, callback: DndShareApi.ResultCallback<DndSharePage<DndShareComment>>) {
        DndShareApi.getData(
            "comment/mine",
            mapOf("page" to page, "limit" to 10, "sort" to "createAt", "asc" to "desc"),
            object : TypeToken<DndSharePage<DndShareComment>>() {}.type,
            callback
        )
    }

    fun listFileComments(
        spaceId: String,
        fileId: String,
        shortCode: String?,
        page: Int,
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareComment>>
    ) {
        // The share path ends in list and the space path ends in all, so the two variants hit
        // different endpoints, not just different prefixes.
        val path = if (!shortCode.isNullOrBlank()) {
            "comment/share/$shortCode/file/$fileId/list"
        } else {
            "comment/space/$spaceId/file/$fileId/all"
        }
        // The sort direction is sent under the key order here, where the other sorted listings use
        // asc.
        val params = mutableMapOf<String, Any>(
            "page" to page,
            "limit" to 20,
            "sort" to "createAt",
            "order" to "desc",
        )
        // reviewCate=all is added only on the share path. With a null shortCode the map keeps its
        // four starting entries.
        if (!shortCode.isNullOrBlank()) {
            params["reviewCate"] = "all"
        }
        // The map is mutable only so the optional key above can be added before it is passed on.
        DndShareApi.getData(
            path,
            params,
            object : TypeToken<DndSharePage<DndShareComment>>() {}.type,
            callback
        )
    }

    /**
     * The body is passed through untouched, so the caller decides which fields it holds.
     */
    fun completeShare(shareId: String, body: Map<String, Any>, callback: DndShareApi.ResultCallback<DndShareShareEnvelope>) {
        DndShareApi.postData(
            "share/$shareId/complete",
            emptyMap(),
            body,
            object : TypeToken<DndShareShareEnvelope>() {}.type,
            callback
        )
    }

    fun createComment(
        spaceId: String,
        folderId: String,
        fileId: String,
        shortCode: String?,
        content: String,
        parentCommentId: String?,
        frameTime: Double?,
        frameTimeEnd: Double?,
        mentionIds: List<String>,
        callback: DndShareApi.ResultCallback<DndShareComment>
    ) {
        // spaceId is blanked whenever a share code is present, and a folderId of "root" is sent as
        // "". images and pathes are always empty lists. parentCommentId, the frame times and
        // shareCode go into the map as given, possibly null.
        DndShareApi.postData(
            "comment",
            emptyMap(),
            mapOf(
                "spaceId" to if (shortCode.isNullOrBlank()) spaceId else "",
                "folderId" to if (folderId != "root") folderId else "",
                "fileId" to fileId,
                "content" to content,
                "frameTime" to frameTime,
                "frameTimeEnd" to frameTimeEnd,
                "parentCommentId" to parentCommentId,
                "images" to emptyList<String>(),
                "pathes" to emptyList<String>(),
                "shareCode" to shortCode,
                "mentions" to mentionIds,
            ),
            object : TypeToken<DndShareComment>() {}.type,
            callback
        )
    }

    /**
     * A blank folder id becomes root and the name is trimmed. The response decodes as the new
     * folder's item.
     */
    fun createFolder(spaceId: String, folderId: String, name: String, callback: DndShareApi.ResultCallback<DndShareFileItem>) {
        val folder = folderId.ifBlank { "root" }
        DndShareApi.postData(
            "space/$spaceId/folder/$folder/add",
            emptyMap(),
            mapOf("name" to name.trim()),
            object : TypeToken<DndShareFileItem>() {}.type,
            callback
        )
    }

    /**
     * Takes folderId and fileSystemIds exactly as given, with no root default.
     */
    fun createShare(
        spaceId: String,
        folderId: String,
        fileSystemIds: List<String>,
        callback: DndShareApi.ResultCallback<DndShareShareEnvelope>
    ) {
        // isInternal is sent as the string "false", not as a boolean.
        DndShareApi.postData(
            "share/create",
            emptyMap(),
            mapOf(
                "spaceId" to spaceId,
                "folderId" to folderId,
                "fileSystemIds" to fileSystemIds,
                "isInternal" to "false",
            ),
            object : TypeToken<DndShareShareEnvelope>() {}.type,
            callback
        )
    }

    /**
     * The trimmed name is the only body field; the response decodes as the new space.
     */
    fun createSpace(name: String, callback: DndShareApi.ResultCallback<DndShareSpace>) {
        DndShareApi.postData(
            "space/create",
            emptyMap(),
            mapOf("name" to name.trim()),
            object : TypeToken<DndShareSpace>() {}.type,
            callback
        )
    }

    /**
     * Only the comment id is needed, since no space or share path is involved.
     */
    fun deleteComment(commentId: String, callback: DndShareApi.ActionCallback) {
        DndShareApi.postAction("comment/$commentId/delete", emptyMap(), null, callback)
    }

    /**
     * Same folder/file rule as the other recycle calls. This one decodes a task envelope, where
     * deleteRecycledFile and restoreFromRecycle use postAction.
     */
    fun moveToRecycleBin(item: DndShareFileItem, callback: DndShareApi.ResultCallback<DndShareTaskEnvelope>) {
        val kind = if (item.type == "folder") "folder" else "file"
        DndShareApi.postData(
            "recycle/${item.spaceId}/$kind/${item.id}/bin",
            emptyMap(),
            null,
            object : TypeToken<DndShareTaskEnvelope>() {}.type,
            callback
        )
    }

    /**
     * The member id is in the path and spaceId is in the body, matching updateMemberRole.
     */
    fun removeMember(memberId: String, spaceId: String, callback: DndShareApi.ActionCallback) {
        DndShareApi.postAction(
            "collaborate/user/$memberId/delete",
            emptyMap(),
            mapOf("spaceId" to spaceId),
            callback
        )
    }

    /**
     * Path-only post with no body.
     */
    fun deleteShare(shareId: String, callback: DndShareApi.ActionCallback) {
        DndShareApi.postAction("share/$shareId/delete", emptyMap(), null, callback)
    }

    /**
     * Path-only post with no body, like deleteShare.
     */
    fun deleteSpace(spaceId: String, callback: DndShareApi.ActionCallback) {
        DndShareApi.postAction("space/$spaceId/delete", emptyMap(), null, callback)
    }

    fun fetchDownloadInfo(
        spaceId: String,
        fileId: String,
        shareCode: String?,
        callback: DndShareApi.ResultCallback<DndShareDownload>
    ) {
        // A non-blank share code selects the share download path; otherwise the space path is
        // used.
        val path = if (!shareCode.isNullOrBlank()) {
            "download/share/$shareCode/file/$fileId/fileDownloadOp"
        } else {
            "download/space/$spaceId/file/$fileId/fileDownloadOp"
        }
        // Posts an empty map as the body, where other bodiless posts here pass null.
        DndShareApi.postData(
            path,
            emptyMap(),
            emptyMap<String, Any>(),
            object : TypeToken<DndShareDownload>() {}.type,
            callback
        )
    }

    fun listFolderFiles(
        spaceId: String,
        folderId: String,
        page: Int,
        sort: String = "createAt",
        asc: String = "desc",
        reviewFilters: List<String> = emptyList(),
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>>
    ) {
        // Asks for 60 per page. sort and asc default to createAt and desc when the caller omits
        // them.
        val params = mutableMapOf<String, Any>(
            "page" to page,
            "limit" to 60,
            "sort" to sort,
            "asc" to asc
        )
        // reviewFilters is added only when the list is non-empty, and the whole list becomes the
        // value.
        if (reviewFilters.isNotEmpty()) {
            params["reviewFilters"] = reviewFilters
        }
        // The blank-to-root rule is applied inline in the path.
        DndShareApi.getData(
            "space/$spaceId/folder/${if (folderId.isBlank()) "root" else folderId}/children/file",
            params,
            object : TypeToken<DndSharePage<DndShareFileItem>>() {}.type,
            callback
        )
    }

    fun fetchFileInfo(spaceId: String, fileId: String, shareCode: String?, callback: DndShareApi.ResultCallback<DndShareFileInfo>) {
        val path = if (!shareCode.isNullOrBlank()) {
            "share-custom/$shareCode/file/$fileId/info"
        } else {
            "space/$spaceId/file/$fileId/info"
        }
        // operationType=fileViewOp is sent only on the space path; share lookups send an empty
        // query map.
        val query = if (shareCode.isNullOrBlank()) mapOf("operationType" to "fileViewOp") else emptyMap()
        DndShareApi.getData(path, query, object : TypeToken<DndShareFileInfo>() {}.type, callback)
    }

    fun listFolderAllChildren(
        spaceId: String,
        folderId: String,
        page: Int,
        sort: String = "createAt",
        asc: String = "desc",
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>>
    ) {
        // Lists files and folders together, 20 per page, with the same sort defaults as
        // listFolderFiles.
        DndShareApi.getData(
            "space/$spaceId/folder/${if (folderId.isBlank()) "root" else folderId}/children/all",
            mapOf("page" to page, "limit" to 20, "sort" to sort, "asc" to asc),
            object : TypeToken<DndSharePage<DndShareFileItem>>() {}.type,
            callback
        )
    }

    fun listFolderSubfolders(
        spaceId: String,
        folderId: String,
        sort: String = "createAt",
        asc: String = "desc",
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>>
    ) {
        // A blank folder id becomes root before the path is built.
        val folder = folderId.ifBlank { "root" }
        // Asks for page 1 with up to 200 subfolders. No page argument exists, so later pages are
        // never requested.
        DndShareApi.getData(
            "space/$spaceId/folder/$folder/children/folder",
            mapOf("page" to 1, "limit" to 200, "sort" to sort, "asc" to asc),
            object : TypeToken<DndSharePage<DndShareFileItem>>() {}.type,
            callback
        )
    }

    fun fetchFolderInfo(spaceId: String, folderId: String, callback: DndShareApi.ResultCallback<DndShareFolderInfo>) {
        // A blank folder id becomes root, and no query is sent.
        val folder = folderId.ifBlank { "root" }
        DndShareApi.getData(
            "space/$spaceId/folder/$folder/info",
            emptyMap(),
            object : TypeToken<DndShareFolderInfo>() {}.type,
            callback
        )
    }

    /**
     * Both values may be null and go into the map as they are; excludeFolderId is sent under the
     * key folderId.
     */
    fun listFolderOptions(spaceId: String?, excludeFolderId: String?, callback: DndShareApi.ResultCallback<DndSharePage<DndShareFolderOption>>) {
        DndShareApi.getData(
            "space/folders",
            mapOf(
                "spaceId" to spaceId,
                "folderId" to excludeFolderId
            ),
            object : TypeToken<DndSharePage<DndShareFolderOption>>() {}.type,
            callback
        )
    }

    /**
     * The role, which defaults to editMember, is a path segment; no body is posted, and the
     * response decodes as the invite.
     */
    fun generateInviteLink(spaceId: String, role: String = "editMember", callback: DndShareApi.ResultCallback<DndShareInviteResponse>) {
        DndShareApi.postData(
            "invite/$spaceId/invite/generate/$role",
            emptyMap(),
            null,
            object : TypeToken<DndShareInviteResponse>() {}.type,
            callback
        )
    }
}
