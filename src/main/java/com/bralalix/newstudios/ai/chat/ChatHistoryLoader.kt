/*
 * Keeps the paging state for loading older chat history of one conversation. applyInitialPage sets
 * the uuid and the cursor; createRequest then allows one pending Request at a time, applyOlderPage
 * moves the cursor back, and completeRequest or clearPending frees the slot.
 */
package com.bralalix.newstudios.ai.chat

import com.ns.module.common.bean.NSAIChatHistoryBean

internal class ChatHistoryLoader {
    data class Request(
        val sequence: Long,
        val uuid: String,
        val generation: Int,
        val beforeId: Long,
    )

    /**
     * Bumped for each request, so otherwise equal requests still differ and a stale one fails
     * matchesRequest.
     */
    private var sequence = 0L
    private var pendingRequest: Request? = null
    private var uuid: String? = null
    var oldestId: Long? = null
        private set
    private var hasMore: Boolean = false
    val isHasMore get() = hasMore
    private val loadedIds = mutableSetOf<Long>()

    /** 是否有尚未完成的加载请求 */
    val isLoading: Boolean
        get() = pendingRequest != null

    fun matchesRequest(request: Request, requestUuid: String?, generationIndex: Int): Boolean {
        return pendingRequest == request &&
            request.uuid == requestUuid &&
            request.generation == generationIndex
    }

    fun createRequest(requestUuid: String?, generation: Int): Request? {
        val cursor = oldestId ?: return null
        // Returns null when no conversation is set, the uuid differs, paging has ended or a
        // request is already pending.
        if (requestUuid == null || uuid != requestUuid || !hasMore || isLoading) return null
        sequence = sequence.plus(1L)
        pendingRequest = Request(sequence, requestUuid, generation, cursor)
        return pendingRequest!!
    }

    fun clearPending() {
        pendingRequest = null
    }

    fun completeRequest(request: Request): Boolean {
        if (pendingRequest != request) return false
        pendingRequest = null
        return true
    }

    fun applyOlderPage(request: Request, page: AIChatHistoryPage): List<NSAIChatHistoryBean> {
        check(pendingRequest == request)
        val firstId = page.messages.firstOrNull()?.id
        // A first ID that is not older than the cursor ends paging. With beforeId 100, a first ID
        // of 100 stops paging, while a first ID of 60 moves the cursor to 60.
        if (firstId == null || firstId >= request.beforeId) {
            hasMore = false
            return emptyList()
        }
        oldestId = firstId
        hasMore = page.hasMore
        // Drops IDs at or after the cursor and IDs loaded before; the request stays pending
        // afterwards.
        return page.messages.filterNot { message ->
            val id = checkNotNull(message.id)
            id >= request.beforeId || !loadedIds.add(id)
        }
    }

    fun applyInitialPage(
        uuid: String,
        page: AIChatHistoryPage,
    ): List<NSAIChatHistoryBean> {
        reset()
        this.uuid = uuid
        oldestId = page.messages.firstOrNull()?.id
        // An empty page leaves no cursor, so paging stays off.
        hasMore = page.hasMore && oldestId != null
        return page.messages.filterNot { message -> !loadedIds.add(checkNotNull(message.id)) }
    }

    fun reset() {
        clearPending()
        uuid = null
        oldestId = null
        hasMore = false
        loadedIds.clear()
    }
}
