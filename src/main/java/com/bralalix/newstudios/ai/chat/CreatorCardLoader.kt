/*
 * Resolves the creator ids referenced by an assistant message into CreatorCardBean objects. Each
 * id is tracked through the message's resolvedCreatorMap, pendingCreators and failedCreators.
 * loadCreatorCards first fills ids from an in-memory cache, then requests the rest in batches.
 * handleCardsResponse and handleCardsError move every id of a batch out of pending and into
 * resolved or failed. onUpdated is called after each change so the caller can redraw, including
 * from inside the request listeners.
 */
package com.bralalix.newstudios.ai.chat

import com.android.volley.VolleyError
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicApiResponse
import com.dorrono.libs.basiclib.Logger2

class CreatorCardLoader {
    private class CreatorCardListToken : TypeToken<List<CreatorCardBean>>()
    private class UserArticleMapToken : TypeToken<Map<String, List<VideoCardBean>>>()

    private val gson = Gson()
    /**
     * Shared across all messages handled by this loader and keyed by card id. Entries are never
     * removed, so the cache only grows.
     */
    private val cardCache = mutableMapOf<Long, CreatorCardBean>()

    fun loadCreatorCards(
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        onUpdated: () -> Unit
    ) {
        val segments = message.renderSegments
        val segmentCreatorIds = segments.flatMap { segment ->
            when (segment) {
                is ChatPart.CreatorCardSegment -> listOf(segment.creatorId)
                is ChatPart.CreatorCardListSegment -> segment.creatorIds
                else -> emptyList()
            }
        }
        val markdownCreatorIds = ChatContentParser.extractCreatorIds(message.contentBuilder.toString())
        /**
         * Ids from render segments and from the raw text are merged, with duplicates dropped and
         * first-seen order kept.
         */
        val creatorIds = (segmentCreatorIds + markdownCreatorIds)
            .distinct()

        if (creatorIds.isEmpty()) {
            return
        }

        /**
         * Cached cards are copied in only for ids the message has not resolved yet. A single
         * onUpdated call covers all of them.
         */
        var hasUpdated = false
        creatorIds.forEach { creatorId ->
            val cached = cardCache[creatorId]
            if (cached != null && message.resolvedCreatorMap[creatorId] == null) {
                message.resolvedCreatorMap[creatorId] = cached
                message.pendingCreators.remove(creatorId)
                message.failedCreators.remove(creatorId)
                hasUpdated = true
            }
        }
        if (hasUpdated) {
            onUpdated()
        }

        /**
         * Ids that are already pending are skipped, so a repeated call while requests are in
         * flight does not request them again. Newly pending ids lose any earlier failed mark so
         * they show as loading.
         */
        val pending = creatorIds.filter {
            message.resolvedCreatorMap[it] == null && !message.pendingCreators.contains(it)
        }
        if (pending.isNotEmpty()) {
            message.pendingCreators.addAll(pending)
            message.failedCreators.removeAll(pending)
            onUpdated()
        }

        /**
         * Each request carries at most 100 ids: 250 pending ids become requests of 100, 100 and
         * 50. Each request has its own listeners bound to its batch.
         */
        pending.chunked(100).forEach { batch ->
            val url = "${ApiConfig.HTTP_BASE_URL}/v2/user/list/${batch.joinToString(",")}?withUserArticles=1"
            MagicApiRequest.builder(JsonElement::class.java)
                .url(url)
                .setShouldCache(true)
                .setResponseListener { response ->
                    handleCardsResponse(batch, message, response, onUpdated)
                }
                .setErrorListener { error ->
                    handleCardsError(batch, message, error, onUpdated)
                }
                .send()
        }
    }

    private fun handleCardsResponse(
        creatorIds: List<Number>,
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        response: MagicApiResponse<JsonElement>,
        onUpdated: () -> Unit
    ) {
        val resolvedIds = LinkedHashSet<Long>()
        try {
            // A missing data object is treated as empty. Both fields then come back null, and the
            // list and map fall back to empty.
            val jsonData = response.data?.asJsonObject ?: JsonObject()
            val cardsJson = jsonData.get("list")
            val articleMapJson = jsonData.get("userArticleMap")
            val cards = gson.fromJson<List<CreatorCardBean>>(cardsJson, CreatorCardListToken().type)?.toList() ?: emptyList()
            val articleMap = gson.fromJson<Map<String, List<VideoCardBean>>>(articleMapJson, UserArticleMapToken().type) ?: emptyMap()
            cards.forEach { card ->
                val articles = articleMap[card.id.toString()]?.toList()?.take(2)?.toMutableList() ?: mutableListOf()
                card.articles = articles
                cardCache[card.id] = card
                message.resolvedCreatorMap[card.id] = card
                message.failedCreators.remove(card.id)
                resolvedIds.add(card.id)
            }
        } catch (t: Throwable) {
            Logger2.log("xxa-ai", "parse creator card failed: ${t.message}")
        }
        // This runs even after a parse failure, so every id in the batch leaves pending. Ids the
        // response did not return, and that nothing else has resolved, are marked failed.
        creatorIds.forEach { id ->
            val creatorId = id.toLong()
            message.pendingCreators.remove(creatorId)
            if (!resolvedIds.contains(creatorId) && message.resolvedCreatorMap[creatorId] == null) {
                message.failedCreators.add(creatorId)
            }
        }
        onUpdated()
    }

    private fun handleCardsError(
        creatorIds: List<Number>,
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        error: VolleyError,
        onUpdated: () -> Unit
    ) {
        // A network error fails every id of the batch except those already resolved, for example
        // from the cache or from another request.
        creatorIds.forEach { id ->
            val creatorId = id.toLong()
            message.pendingCreators.remove(creatorId)
            if (message.resolvedCreatorMap[creatorId] == null) {
                message.failedCreators.add(creatorId)
            }
        }
        onUpdated()
    }
}
