/*
 * Adds up the byte sizes of every file in a share by walking its folders breadth-first from "root"
 * and requesting each folder's children page by page. If no access value was given but the item
 * has a password, it first trades the password for an access value. A folder queue, a set of seen
 * ids, a running total and an active flag are shared across the asynchronous callbacks. Call start
 * once. The outcome reaches onResult at most once, and cancel stops any further requests and
 * results.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndSharePasswordAccess
import com.ns.module.common.bean.DndShareShareListItem
import java.io.IOException
import java.util.ArrayDeque

/**
 * The default fetchFolder and checkPassword go to DndShareRepository through the companion
 * functions. Passing other lambdas replaces those calls.
 */
internal class DndShareFolderLoader(
    private val item: DndShareShareListItem,
    initialAccess: String,
    private val onResult: (Result<Long>) -> Unit,
    private val fetchFolder: (
        shortCode: String,
        folder: String,
        access: String,
        page: Int,
        callback: DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>>,
    ) -> Unit = ::requestFolder,
    private val checkPassword: (
        shortCode: String,
        password: String,
        callback: DndShareApi.ResultCallback<DndSharePasswordAccess>,
    ) -> Unit = ::verifyPassword,
) {
    /**
     * Folders still to list, handled first in, first out. It is seeded with "root" so that the
     * first request lists the share's top level, and folder ids found on later pages join the end.
     */
    private val pendingFolders = ArrayDeque<String>().apply { add("root") }
    /**
     * Holds the ids of every item seen, both files and folders. An id that appears again on
     * another page or in another folder is neither counted nor queued a second time.
     */
    private val seenIds = linkedSetOf<String>()
    private var access = initialAccess
    private var totalSize = 0L
    private var active = true

    fun start() {
        // The password is checked only when no access value was supplied. Otherwise listing starts
        // at once with the current access value.
        if (access.isBlank() && !item.password.isNullOrBlank()) {
            checkPassword(item.shortCode, item.password.orEmpty(), object : DndShareApi.ResultCallback<DndSharePasswordAccess> {
                override fun onSuccess(data: DndSharePasswordAccess) {
                    if (!active) return
                    // A successful check that returns a blank access value is still treated as a
                    // failure.
                    if (data.access.isBlank()) {
                        deliver(Result.failure(IOException("分享访问验证失败")))
                        return
                    }
                    access = data.access
                    loadNextFolder()
                }

                override fun onFailure(error: Throwable) {
                    deliver(Result.failure(error))
                }
            })
            return
        }
        loadNextFolder()
    }

    fun cancel() {
        active = false
    }

    private fun loadNextFolder() {
        if (!active) return
        // pollFirst returns null once the queue is empty, so the accumulated total is delivered as
        // success.
        val folder = pendingFolders.pollFirst()
        if (folder == null) {
            deliver(Result.success(totalSize))
            return
        }
        fetchPage(folder, 1, loaded = 0)
    }

    private fun fetchPage(folder: String, page: Int, loaded: Int) {
        if (!active) return
        fetchFolder(
            item.shortCode,
            folder,
            access,
            page,
            object : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
                override fun onSuccess(data: DndSharePage<DndShareFileItem>) {
                    if (!active) return
                    try {
                        // An empty page while fewer than total items have been counted means the
                        // listing shrank between requests.
                        if (data.list.isEmpty() && loaded < data.total) {
                            throw IOException("分享内容已变更，请重试")
                        }
                        var addedItems = 0
                        data.list.forEach { item ->
                            if (item.id.isBlank()) {
                                throw IOException("文件信息不完整")
                            }
                            // add returns false for an id already seen, so that item is skipped
                            // and does not count toward addedItems.
                            if (!seenIds.add(item.id)) return@forEach
                            addedItems++
                            if (item.type == "folder") {
                                pendingFolders.add(item.id)
                                return@forEach
                            }
                            if (item.fsize < 0L) {
                                throw IOException("文件大小无效")
                            }
                            // This checks for overflow before adding. For example, with totalSize
                            // at Long.MAX_VALUE - 10 and an fsize of 11, it throws instead of
                            // wrapping negative.
                            if (totalSize > Long.MAX_VALUE - item.fsize) {
                                throw IOException("文件大小超出范围")
                            }
                            totalSize += item.fsize
                        }
                        // With a total of 45 and pages of 20, loaded goes 20, then 40, then 45.
                        // Pages 2 and 3 are fetched, and then the next folder starts.
                        val nextLoaded = loaded + data.list.size
                        if (nextLoaded < data.total) {
                            // A page that adds nothing new would otherwise page forever.
                            if (addedItems == 0) {
                                throw IOException("分享内容已变更，请重试")
                            }
                            fetchPage(folder, page + 1, nextLoaded)
                            return
                        }
                        loadNextFolder()
                    } catch (error: Exception) {
                        deliver(Result.failure(error))
                    }
                }

                override fun onFailure(error: Throwable) {
                    deliver(Result.failure(error))
                }
            },
        )
    }

    /**
     * Clearing active before calling onResult means only the first result reaches the caller. Any
     * later result, or any result after cancel, is dropped.
     */
    private fun deliver(result: Result<Long>) {
        if (!active) return
        active = false
        onResult(result)
    }

    private companion object {
        private fun requestFolder(
            shortCode: String,
            folder: String,
            access: String,
            page: Int,
            callback: DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>>,
        ) {
            DndShareRepository.listShareFolderChildren(shortCode, folder, access, page, callback)
        }

        private fun verifyPassword(
            shortCode: String,
            password: String,
            callback: DndShareApi.ResultCallback<DndSharePasswordAccess>,
        ) {
            DndShareRepository.checkSharePassword(shortCode, password, callback)
        }
    }
}
