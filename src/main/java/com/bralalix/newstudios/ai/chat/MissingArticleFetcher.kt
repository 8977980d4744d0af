/*
 * Loads the article cards referenced by an assistant message and tracks each ID in the message's
 * resolved map and its pending and failed sets. fetchMissingArticles gathers the IDs and first
 * fills them from a per-fetcher cache of earlier results. It then sends one batch request for the
 * IDs that are still unknown. The response and error handlers clear the pending marks and record
 * failures. onUpdated runs after each change to those collections.
 */
package com.bralalix.newstudios.ai.chat

import com.android.volley.VolleyError
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.BatchArticleBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import org.json.JSONArray
import org.json.JSONObject

class MissingArticleFetcher {
    private val videoCards = mutableMapOf<Long, VideoCardBean>()

    fun fetchMissingArticles(
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        onUpdated: () -> Unit
    ) {
        // Collect article IDs from render segments and raw markdown content
        val renderedIds = message.renderSegments.flatMap { segment ->
            when (segment) {
                is ChatPart.ArticleCardSegment -> listOf(segment.articleId)
                is ChatPart.ArticleCardListSegment -> segment.articleIds
                else -> emptyList()
            }
        }
        val markdownIds = ChatContentParser.extractArticleIds(message.contentBuilder.toString())
        // IDs can appear both in segments and in the markdown, so duplicates are removed first.
        val ids = (renderedIds + markdownIds)
            .distinct()

        if (ids.isEmpty()) return

        // Apply any cached video cards
        var changed = false
        for (id in ids) {
            val card = videoCards[id]
            if (card != null && message.resolvedArticleMap[id] == null) {
                message.resolvedArticleMap[id] = card
                message.pendingArticles.remove(id)
                message.failedArticles.remove(id)
                changed = true
            }
        }
        if (changed) onUpdated()

        // IDs that are already pending or failed are left out. A repeated call therefore sends no
        // second request, and a failed ID is not retried here.
        val missing = ids.filter { id ->
            message.resolvedArticleMap[id] == null &&
                !message.pendingArticles.contains(id) &&
                !message.failedArticles.contains(id)
        }
        if (missing.isEmpty()) return

        // IDs are marked pending and onUpdated runs before the request is sent, so the caller can
        // show a loading state.
        message.pendingArticles.addAll(missing)
        message.failedArticles.removeAll(missing.toSet())
        onUpdated()

        val articleInfos = JSONArray().apply {
            for (id in missing) {
                put(JSONObject().apply {
                    put("articleId", id)
                    put("articleToken", "")
                })
            }
        }
        val body = JSONObject().apply {
            put("multiArticleInfos", articleInfos)
        }
        val url = ApiConfig.ARTICLE_BATCH
        MagicApiRequest.builder(BatchArticleBean::class.java)
            .url(url)
            .setJsonEntity(body)
            .setSilent(true)
            .setResponseListener { response ->
                handleBatchResponse(missing, onUpdated, this, message, response)
            }
            .setErrorListener { error ->
                handleBatchError(missing, onUpdated, message, error)
            }
            .promise()
    }

    private fun handleBatchResponse(
        missing: List<Long>,
        onUpdated: () -> Unit,
        fetcher: MissingArticleFetcher,
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        response: MagicApiResponse<BatchArticleBean>
    ) {
        val resolvedIds = mutableSetOf<Long>()
        // Cards go into the fetcher's cache as well as the message, so later messages that
        // reference the same ID resolve without a request.
        response.data.list?.let { list ->
            list.toList().forEach { card ->
                fetcher.videoCards[card.id] = card
                message.resolvedArticleMap[card.id] = card
                message.failedArticles.remove(card.id)
                resolvedIds.add(card.id)
            }
        }

        // Any requested ID that the response did not return, and that nothing else resolved
        // meanwhile, is marked failed. A null list marks every requested ID as failed.
        for (id in missing) {
            message.pendingArticles.remove(id)
            if (!resolvedIds.contains(id) &&
                message.resolvedArticleMap[id] == null
            ) {
                message.failedArticles.add(id)
            }
        }
        onUpdated()
    }

    private fun handleBatchError(
        missing: List<Long>,
        onUpdated: () -> Unit,
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        error: VolleyError
    ) {
        // On any request error, every requested ID that is still unresolved is marked failed.
        for (id in missing) {
            message.pendingArticles.remove(id)
            if (message.resolvedArticleMap[id] == null) {
                message.failedArticles.add(id)
            }
        }
        onUpdated()
    }
}
