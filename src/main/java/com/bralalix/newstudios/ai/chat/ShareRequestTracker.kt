/*
 * Allows at most one share request in flight and lets an async callback check that it still
 * matches the conversation and view it started from. tryCreateRequest refuses while a request is
 * pending or sharing is unavailable, and otherwise stores a new id, uuid and generation.
 * isCurrentRequest compares all of these plus view attachment. clear must run before another
 * request can be created.
 */
package com.bralalix.newstudios.ai.chat

/**
 * 分享请求跟踪器：通过 generation 判断异步回调是否仍对应当前对话。
 */
internal class ShareRequestTracker {

    data class Request(
        val id: Long,
        val conversationUuid: String,
        val viewGeneration: Int
    )

    /**
     * The growing id makes two requests with the same uuid and generation compare unequal.
     */
    private var nextId: Long = 0
    private var pendingRequest: Request? = null

    /**
     * 尝试创建新的分享请求。若已有进行中请求或当前不可分享，返回 null。
     */
    fun tryCreateRequest(conversationUuid: String?, isSending: Boolean, generation: Int): Request? {
        if (pendingRequest != null) return null
        if (getShareUnavailableMessage(conversationUuid, isSending) != null) return null

        nextId++
        pendingRequest = Request(
            id = nextId,
            conversationUuid = checkNotNull(conversationUuid),
            viewGeneration = generation
        )
        return pendingRequest
    }

    /**
     * 判断请求是否仍对应当前对话。
     */
    fun isCurrentRequest(request: Request, currentUuid: String?, currentGeneration: Int, isViewAttached: Boolean): Boolean {
        // Data-class equality includes id. After clear, pendingRequest is null, so every request
        // is stale.
        return pendingRequest == request &&
            request.conversationUuid == currentUuid &&
            request.viewGeneration == currentGeneration &&
            isViewAttached
    }

    fun clear() {
        pendingRequest = null
    }

    companion object {

        /**
         * 构建分享用 URL：baseUrl + /share/{shareUuid}?uid={userId}。
         * shareUuid 非空，否则抛 IllegalArgumentException。
         */
        fun buildShareUrl(baseUrl: String, shareUuid: String?, userId: Long): String {
            require(!shareUuid.isNullOrBlank()) { "创建分享失败，请稍后重试" }
            // For example, "base/" with "abc" and 42 gives "base/share/abc?uid=42".
            return baseUrl.trimEnd('/') + "/share/" + shareUuid + "?uid=" + userId
        }

        /**
         * 返回不可分享时的提示文案；可分享时返回 null。
         */
        fun getShareUnavailableMessage(conversationUuid: String?, isSending: Boolean): String? {
            // Sending is checked first, so a null uuid while sending yields the wait message.
            if (isSending) {
                return "请等待消息生成完成后再分享"
            }
            if (!conversationUuid.isNullOrBlank()) {
                return null
            }
            return "暂无可分享内容"
        }
    }
}
