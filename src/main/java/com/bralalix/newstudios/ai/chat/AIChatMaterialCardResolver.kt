/*
 * Turns the material ids mentioned in an assistant chat message into card beans and records each
 * id's progress in the message's resolved, pending and failed collections. resolveMaterials
 * collects the ids, fills what it can from a cache shared by every message, and queues the rest
 * for that message in batches of 20. dispatchNextBatch keeps one batch per message in flight. Each
 * response or error goes through handleBatchSuccess or handleBatchError and then onBatchFinished,
 * which starts the next batch. When a multi-id batch fails, or comes back without some ids, those
 * ids are queued again as single-id batches; a single-id batch that fails marks its id failed.
 * onUpdated runs after every change so the caller can redraw.
 */
package com.bralalix.newstudios.ai.chat

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.AIChatMaterialCardBean
import com.ns.module.common.http.MagicApiRequest
import com.dorrono.libs.basiclib.Logger2
import java.util.ArrayDeque
import java.util.IdentityHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Locks used here: materialCache, requestStates, each MaterialRequestState and the message itself.
 * removeIdleState is the only place one lock is taken inside another: a request state inside
 * requestStates.
 */
internal class AIChatMaterialCardResolver {

    /**
     * Keyed by the id a material was stored under, and shared across messages, so a later message
     * that mentions the same id is filled without a request. Entries are only ever added here.
     */
    private val materialCache = mutableMapOf<String, AIChatMaterialCardBean>()
    /**
     * An IdentityHashMap compares keys by reference rather than equals, so each message object
     * gets its own queue even if two messages compare equal. removeIdleState drops an entry once
     * nothing is queued or running.
     */
    private val requestStates = IdentityHashMap<NSAIChatFragment.ChatMessage.AssistantMessage, MaterialRequestState>()
    private val gson = Gson()

    fun resolveMaterials(
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        onUpdated: () -> Unit,
    ) {
        val structuredIds = message.renderSegments
            .filterIsInstance<ChatPart.MaterialCardListSegment>()
            .flatMap { it.productIds }
        // distinct keeps the first occurrence, so structured segment ids come first. For example,
        // segments [a, b] plus text ids [b, c] give [a, b, c].
        val productIds = (structuredIds + ChatContentParser.extractMaterialIds(message.contentBuilder.toString()))
            .distinct()
        if (productIds.isEmpty()) return

        Logger2.debug(DIAG_TAG, "resolve start messageId=${message.messageId.orEmpty()}, productIds=$productIds, ${describeState(message)}")

        val cachedHitIds = mutableListOf<String>()
        productIds.forEach { productId ->
            val cached = synchronized(materialCache) { materialCache[productId] }
            // Only fills ids the message has not resolved yet. A cache hit also clears any pending
            // or failed mark, so a retried id can move straight to resolved.
            if (cached != null && message.resolvedMaterialMap[productId] == null) {
                message.resolvedMaterialMap[productId] = cached
                message.pendingMaterials.remove(productId)
                message.failedMaterials.remove(productId)
                cachedHitIds += productId
            }
        }
        if (cachedHitIds.isNotEmpty()) {
            Logger2.debug(DIAG_TAG, "cache hit messageId=${message.messageId.orEmpty()}, ids=$cachedHitIds")
            onUpdated()
        }

        // Pending ids are skipped because a batch for them is already queued or in flight.
        val missingIds = productIds.filter { productId ->
            message.resolvedMaterialMap[productId] == null && productId !in message.pendingMaterials
        }
        if (missingIds.isEmpty()) {
            Logger2.debug(DIAG_TAG, "resolve skip no missed ids messageId=${message.messageId.orEmpty()}, ${describeState(message)}")
            return
        }

        // The queue is created lazily under the map lock, so concurrent calls for one message
        // share a single state.
        val requestState = synchronized(requestStates) {
            requestStates.getOrPut(message) { MaterialRequestState() }
        }
        val enqueuedIds = synchronized(requestState) {
            // Guards against ids that are already queued or running but have not been marked
            // pending. For example, 45 unseen ids become batches of 20, 20 and 5, and
            // totalBatchCount grows by 3.
            val unseenIds = missingIds.filter { it !in requestState.queuedIds && it !in requestState.runningIds }
            unseenIds.chunked(REQUEST_BATCH_SIZE).forEach { batch ->
                requestState.pendingBatches += batch
                requestState.queuedIds += batch
                requestState.totalBatchCount += 1
            }
            unseenIds
        }

        if (enqueuedIds.isEmpty()) {
            Logger2.debug(DIAG_TAG, "resolve skip already queued/running messageId=${message.messageId.orEmpty()}, missed=$missingIds, ${describeState(message)}")
            return
        }

        // Worked out before failedMaterials is cleared, so the log can show which ids are being
        // retried.
        val retriedFailedIds = enqueuedIds.filter { it in message.failedMaterials }
        // The ids must be pending before dispatch, because dispatchNextBatch drops any queued id
        // that is not in pendingMaterials.
        message.pendingMaterials += enqueuedIds
        message.failedMaterials -= enqueuedIds.toSet()
        onUpdated()
        Logger2.debug(
            DIAG_TAG,
            "request paging enqueue messageId=${message.messageId.orEmpty()}, enqueueTotal=${enqueuedIds.size}, batchSize=$REQUEST_BATCH_SIZE, retryFailedIds=$retriedFailedIds, ids=$enqueuedIds",
        )

        // If a batch is already running, this returns at once. That batch's onBatchFinished will
        // send the newly queued ones.
        dispatchNextBatch(message, requestState, onUpdated)
    }

    private fun dispatchNextBatch(
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        requestState: MaterialRequestState,
        onUpdated: () -> Unit,
    ) {
        val batchDispatch = synchronized(requestState) {
            // Only one batch is in flight at a time.
            if (requestState.runningIds.isNotEmpty()) return
            var nextBatch: List<String>? = null
            // Discards queued batches whose ids were all resolved meanwhile, for example from the
            // cache, or are no longer pending. Each id leaves queuedIds when it is dequeued, so it
            // can be queued again later.
            while (requestState.pendingBatches.isNotEmpty() && nextBatch == null) {
                val candidate = requestState.pendingBatches.removeFirst()
                requestState.queuedIds.removeAll(candidate.toSet())
                val validBatch = candidate.filter { id ->
                    message.resolvedMaterialMap[id] == null && id in message.pendingMaterials
                }
                if (validBatch.isNotEmpty()) {
                    nextBatch = validBatch
                }
            }
            // An empty queue gives null, which tells the caller the message may be idle.
            val batchIds = nextBatch ?: return@synchronized null
            requestState.startedBatchCount += 1
            // A non-empty runningIds is the in-flight marker checked at the top of this block.
            requestState.runningIds = batchIds.toSet()
            MaterialBatchDispatch(
                batchIds = batchIds,
                batchOrdinal = requestState.startedBatchCount,
                totalBatchCount = requestState.totalBatchCount,
            )
        }
        if (batchDispatch == null) {
            // Runs each time the chain ends, so an idle message's state does not stay in the map.
            removeIdleState(message, requestState)
            return
        }
        dispatchBatch(message, batchDispatch, requestState, onUpdated)
    }

    private fun dispatchBatch(
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        batchDispatch: MaterialBatchDispatch,
        requestState: MaterialRequestState,
        onUpdated: () -> Unit,
    ) {
        val batchIds = batchDispatch.batchIds
        Logger2.debug(
            DIAG_TAG,
            "request batch dispatch messageId=${message.messageId.orEmpty()}, batch=${batchDispatch.batchOrdinal}/${batchDispatch.totalBatchCount}, ids=$batchIds",
        )
        // Sends {"productIds": [...]} with the ids in batch order.
        val requestBody = JSONObject().apply {
            put(
                "productIds",
                JSONArray().apply {
                    batchIds.forEach { put(it) }
                },
            )
        }
        // The response is read as a raw JsonElement because parseMaterials accepts arrays, wrapper
        // objects, id-keyed maps and single objects.
        val request = MagicApiRequest.builder(JsonElement::class.java)
            .post(ApiConfig.AI_CHAT_MATERIAL_CARDS)
            .setJsonEntity(requestBody)
            .setResponseListener { response ->
                handleBatchSuccess(message, batchDispatch, requestState, response.data)
                // Order matters: message state is updated first, then the UI is told, then
                // onBatchFinished clears runningIds and continues. The error path below follows
                // the same order.
                onUpdated()
                onBatchFinished(message, batchDispatch, requestState, onUpdated)
            }
            .setErrorListener { error ->
                Logger2.e(TAG, "resolve material cards failed: ${error.message}", error)
                Logger2.e(
                    DIAG_TAG,
                    "request batch error messageId=${message.messageId.orEmpty()}, batch=${batchDispatch.batchOrdinal}/${batchDispatch.totalBatchCount}, ids=$batchIds, error=${error.message}",
                    error,
                )
                handleBatchError(message, batchDispatch, requestState)
                onUpdated()
                onBatchFinished(message, batchDispatch, requestState, onUpdated)
            }
        request.send()
    }

    private fun handleBatchSuccess(
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        batchDispatch: MaterialBatchDispatch,
        requestState: MaterialRequestState,
        data: JsonElement?,
    ) {
        val batchIds = batchDispatch.batchIds
        val resolvedIds = mutableSetOf<String>()
        // Parse failures give an empty list, so a malformed body is handled as if every requested
        // id were missing.
        val parsedMaterials = parseMaterials(data, batchIds)
        Logger2.debug(
            DIAG_TAG,
            "request batch success messageId=${message.messageId.orEmpty()}, batch=${batchDispatch.batchOrdinal}/${batchDispatch.totalBatchCount}, requestIds=$batchIds, parsedIds=${parsedMaterials.map { it.resolveId() }}, data=${abbreviateJson(data)}",
        )

        val missingIds: List<String>
        synchronized(message) {
            parsedMaterials.forEach { parsedMaterial ->
                val material = parsedMaterial.material
                val actualId = material.materialId()
                val requestedId = parsedMaterial.requestedId
                // Prefer an id that was actually requested in this batch.
                val resolvedId = when {
                    // Example: for batch [a, b], an item with id "x" that was matched to request
                    // "b" by position is stored under "b". An item with id "a" stays "a".
                    actualId in batchIds -> actualId
                    requestedId != null && requestedId in batchIds -> requestedId
                    else -> actualId
                }
                if (resolvedId.isBlank()) {
                    Logger2.warn(DIAG_TAG, "drop material without id: ${describeBean(material)}")
                    return@forEach
                }
                // productId is rewritten only when the stored key differs from the bean's own id.
                val normalizedMaterial = if (actualId == resolvedId) {
                    material
                } else {
                    material.copy(productId = resolvedId)
                }
                // Only logs. An unsupported material is still cached and stored.
                if (NSAIChatMaterialCardView.CardStyle.resolve(normalizedMaterial) == NSAIChatMaterialCardView.CardStyle.UNSUPPORTED) {
                    Logger2.warn(TAG, "fallback unsupported material type to video: ${normalizedMaterial.rawType()}, id=$resolvedId")
                    Logger2.warn(DIAG_TAG, "fallback unsupported material: ${describeBean(normalizedMaterial)}")
                }
                synchronized(materialCache) {
                    // Materials whose id was never requested are still cached and stored, but they
                    // do not count towards resolvedIds.
                    materialCache[resolvedId] = normalizedMaterial
                }
                message.resolvedMaterialMap[resolvedId] = normalizedMaterial
                message.failedMaterials.remove(resolvedId)
                if (resolvedId in batchIds) {
                    resolvedIds += resolvedId
                }
            }

            // An id counts as missing only if this response did not cover it and it was not
            // already resolved earlier.
            missingIds = batchIds.filterNot { it in resolvedIds || message.resolvedMaterialMap[it] != null }
            batchIds.forEach { requestedId ->
                val mappedMissing = requestedId in missingIds
                // Resolved ids always leave pending. In a multi-id batch, missing ids stay pending
                // so their fallback batches pass the dispatch filter. In a single-id batch, a
                // missing id leaves pending and becomes failed. Example: batch [a, b, c] answered
                // only with a gives pending {b, c}, requeued as [b] and [c].
                if (!mappedMissing || batchIds.size == 1) {
                    message.pendingMaterials.remove(requestedId)
                }
                if (mappedMissing && batchIds.size == 1) {
                    message.failedMaterials += requestedId
                }
            }
        }

        if (missingIds.isNotEmpty()) {
            if (batchIds.size > 1) {
                enqueueFallbackBatches(message, requestState, missingIds, reason = "missing in batch response")
            } else {
                Logger2.warn(
                    DIAG_TAG,
                    "mark failed missing in single response messageId=${message.messageId.orEmpty()}, batch=${batchDispatch.batchOrdinal}/${batchDispatch.totalBatchCount}, missingIds=$missingIds, requestIds=$batchIds, resolvedIds=$resolvedIds",
                )
            }
        }
        Logger2.debug(
            DIAG_TAG,
            "resolve batch finish messageId=${message.messageId.orEmpty()}, batch=${batchDispatch.batchOrdinal}/${batchDispatch.totalBatchCount}, ${describeState(message)}",
        )
    }

    private fun handleBatchError(
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        batchDispatch: MaterialBatchDispatch,
        requestState: MaterialRequestState,
    ) {
        val batchIds = batchDispatch.batchIds
        if (batchIds.size > 1) {
            // A failed multi-id batch is retried one id per request, so one bad id cannot sink the
            // others.
            enqueueFallbackBatches(message, requestState, batchIds, reason = "batch request error")
        } else {
            markFailed(message, batchIds)
        }
    }

    private fun markFailed(message: NSAIChatFragment.ChatMessage.AssistantMessage, requestedIds: List<String>) {
        synchronized(message) {
            requestedIds.forEach { requestedId ->
                message.pendingMaterials -= requestedId
                // Never marks an id failed if another response already resolved it.
                if (message.resolvedMaterialMap[requestedId] == null) {
                    message.failedMaterials += requestedId
                }
            }
        }
    }

    private fun enqueueFallbackBatches(
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        requestState: MaterialRequestState,
        requestedIds: List<String>,
        reason: String,
    ) {
        val fallbackIds = synchronized(requestState) {
            // Only queuedIds is checked, not runningIds. The ids being requeued belong to the
            // batch that is still marked running, so checking runningIds would filter them all
            // out. The extra batches also raise totalBatchCount, which is used for progress.
            val unseenIds = requestedIds.filter { it !in requestState.queuedIds }
            unseenIds.chunked(FALLBACK_BATCH_SIZE).forEach { batch ->
                requestState.pendingBatches += batch
                requestState.queuedIds += batch
                requestState.totalBatchCount += 1
            }
            unseenIds
        }
        if (fallbackIds.isNotEmpty()) {
            Logger2.warn(DIAG_TAG, "enqueue fallback single batches messageId=${message.messageId.orEmpty()}, reason=$reason, ids=$fallbackIds, ${describeState(message)}")
        }
    }

    private fun onBatchFinished(
        message: NSAIChatFragment.ChatMessage.AssistantMessage,
        batchDispatch: MaterialBatchDispatch,
        requestState: MaterialRequestState,
        onUpdated: () -> Unit,
    ) {
        val finishState = synchronized(requestState) {
            // Clearing runningIds here is what lets the dispatchNextBatch call below send the next
            // batch.
            requestState.finishedBatchCount += 1
            requestState.runningIds = emptySet()
            BatchFinishState(
                finishedBatchCount = requestState.finishedBatchCount,
                totalBatchCount = requestState.totalBatchCount,
                hasMore = requestState.pendingBatches.isNotEmpty(),
            )
        }
        Logger2.debug(
            DIAG_TAG,
            "request batch finish progress messageId=${message.messageId.orEmpty()}, batch=${batchDispatch.batchOrdinal}/${batchDispatch.totalBatchCount}, finished=${finishState.finishedBatchCount}/${finishState.totalBatchCount}, ${describeState(message)}",
        )
        // Only logs completion. Dispatching continues below whether or not this is true.
        if (!finishState.hasMore && finishState.finishedBatchCount == finishState.totalBatchCount) {
            Logger2.debug(DIAG_TAG, "request paging finish messageId=${message.messageId.orEmpty()}, ${describeState(message)}")
        }
        dispatchNextBatch(message, requestState, onUpdated)
    }

    private fun removeIdleState(message: NSAIChatFragment.ChatMessage.AssistantMessage, requestState: MaterialRequestState) {
        synchronized(requestStates) {
            // Leaves the map alone if it now holds a different state object for this message.
            if (requestStates[message] !== requestState) return
            val isIdle = synchronized(requestState) {
                requestState.runningIds.isEmpty() && requestState.pendingBatches.isEmpty()
            }
            if (isIdle) {
                requestStates.remove(message)
            }
        }
    }

    private fun parseMaterialArray(element: JsonElement, requestedIds: List<String>): List<ParsedMaterial> {
        val itemArray = element.asJsonArray
        val result = mutableListOf<ParsedMaterial>()
        itemArray.forEachIndexed { index, itemElement ->
            if (!itemElement.isJsonObject) return@forEachIndexed
            // Infers which request each item answers. With one requested id, every item gets it.
            // If the array has as many items as ids, matching is by position, for example ids [a,
            // b] and items [x, y] give x→a and y→b. Otherwise no id is inferred.
            val requestedId = when {
                requestedIds.size == 1 -> requestedIds.first()
                requestedIds.size == itemArray.size() -> requestedIds.getOrNull(index)
                else -> null
            }
            parseMaterialObject(itemElement.asJsonObject, requestedId)?.let(result::add)
        }
        Logger2.debug(DIAG_TAG, "parse array count=${result.size}, ids=${result.map { it.resolveId() }}")
        return result
    }

    private fun parseMaterials(element: JsonElement?, requestedIds: List<String>): List<ParsedMaterial> {
        if (element == null || element.isJsonNull) {
            Logger2.warn(DIAG_TAG, "parse empty data")
            return emptyList()
        }
        // Catches errors such as failed asJsonObject casts or Gson conversion errors and turns
        // them into an empty result.
        return runCatching {
            when {
                element.isJsonArray -> parseMaterialArray(element, requestedIds)
                element.isJsonObject -> parseObjectMaterials(element.asJsonObject, requestedIds)
                else -> {
                    Logger2.warn(DIAG_TAG, "parse unsupported data type: ${abbreviateJson(element)}")
                    emptyList()
                }
            }
        }.onFailure {
            Logger2.e(TAG, "parse material cards failed: ${it.message}", it)
            Logger2.e(DIAG_TAG, "parse material cards failed: ${it.message}, data=${abbreviateJson(element)}", it)
        }.getOrDefault(emptyList())
    }

    private fun parseObjectMaterials(element: JsonObject, requestedIds: List<String>): List<ParsedMaterial> {
        // Keys are tried in list order, and the first one holding an array wins. "data" is tried
        // here as an array and again below as a nested object.
        val knownListKeys = listOf("items", "list", "cards", "materialCards", "material_cards", "data", "records", "results")
        val nestedObjectKeys = listOf("data", "result", "payload")
        val topLevelKeys = element.entrySet().map { it.key }

        // firstNotNullOfOrNull is inline, so this return leaves parseObjectMaterials as soon as a
        // list is found.
        knownListKeys.firstNotNullOfOrNull { key -> element.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.let {
            Logger2.debug(DIAG_TAG, "parse object array key=$key, size=${it.size()}, keys=$topLevelKeys")
            return parseMaterialArray(element.get(key), requestedIds)
        } }

        // Unwraps nested wrapper objects recursively. An empty result moves on to the next key
        // instead of stopping.
        nestedObjectKeys.forEach { key ->
            element.get(key)?.takeIf { it.isJsonObject }?.asJsonObject?.let { nested ->
                val nestedMaterials = parseObjectMaterials(nested, requestedIds)
                if (nestedMaterials.isNotEmpty()) {
                    Logger2.debug(DIAG_TAG, "parse nested object key=$key, count=${nestedMaterials.size}, keys=$topLevelKeys")
                    return nestedMaterials
                }
            }
        }

        // Object keyed by material id.
        val objectMapMaterials = mutableListOf<ParsedMaterial>()
        element.entrySet().forEach { (key, value) ->
            if (value?.isJsonObject != true) return@forEach
            // A key is used as the id if it was requested, or if it looks like an id (6 to 64
            // letters or digits). Otherwise the lone requested id is used, if there is exactly
            // one.
            val fallbackRequestedId = if (key in requestedIds) key else {
                key.takeIf { isValidMaterialKey(it) }
            }
            val parsedMaterial = parseMaterialObject(value.asJsonObject, fallbackRequestedId ?: requestedIds.singleOrNull())
            parsedMaterial?.let {
                objectMapMaterials += it
            }
        }
        if (objectMapMaterials.isNotEmpty()) {
            Logger2.debug(DIAG_TAG, "parse object map count=${objectMapMaterials.size}, ids=${objectMapMaterials.map { it.resolveId() }}, keys=$topLevelKeys")
            return objectMapMaterials
        }

        // Used only after no list, wrapper or id-keyed map was found: the whole object is then
        // read as one material.
        if (hasIdentityKey(element) || hasMaterialFields(element)) {
            Logger2.debug(DIAG_TAG, "parse single material object keys=$topLevelKeys")
            return listOfNotNull(parseMaterialObject(element, requestedIds.singleOrNull()))
        }

        Logger2.warn(DIAG_TAG, "parse object without material list/identity keys=$topLevelKeys, data=${abbreviateJson(element)}")
        return emptyList()
    }

    private fun parseMaterialObject(element: JsonObject, requestedId: String?): ParsedMaterial? {
        // An object with no id and no known material field is treated as a wrapper and searched
        // through parseObjectMaterials. Only the first material found is kept.
        if (!hasIdentityKey(element) && !hasMaterialFields(element)) {
            return parseObjectMaterials(element, listOfNotNull(requestedId)).firstOrNull()
        }
        val parsedMaterial = gson.fromJson(element, AIChatMaterialCardBean::class.java) ?: return null
        // Gives a bean with a blank id the id it was matched to, so handleBatchSuccess can store
        // it.
        val normalizedMaterial = if (parsedMaterial.materialId().isBlank() && !requestedId.isNullOrBlank()) {
            parsedMaterial.copy(productId = requestedId)
        } else {
            parsedMaterial
        }
        return ParsedMaterial(
            material = normalizedMaterial,
            requestedId = requestedId,
        )
    }

    private fun hasIdentityKey(element: JsonObject): Boolean {
        return listOf("productId", "product_id", "id").any { element.has(it) }
    }

    private fun hasMaterialFields(element: JsonObject): Boolean {
        return listOf(
            "productName",
            "product_name",
            "title",
            "name",
            "productType",
            "product_type",
            "stockType",
            "stock_type",
            "type",
            "productImg",
            "product_img",
            "cover",
            "coverUrl",
            "cover_url",
            "image",
            "imageUrl",
            "image_url",
            "thumb",
            "thumbUrl",
            "thumb_url",
            "stockProps",
            "stock_props",
            "props",
        ).any { element.has(it) }
    }

    private fun isValidMaterialKey(candidate: String): Boolean {
        // isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
        return candidate.length in 6..64 && candidate.all { it.isLetterOrDigit() }
    }

    private fun describeBean(bean: AIChatMaterialCardBean): String {
        return "id=${bean.materialId()}, rawType=${bean.rawType()}, category=${bean.categoryText()}, secondCategoryId=${bean.secondCategoryIdText()}, title=${bean.displayTitle()}, coverBlank=${bean.coverUrl().isBlank()}"
    }

    private fun describeState(message: NSAIChatFragment.ChatMessage.AssistantMessage): String {
        // Takes the same lock that handleBatchSuccess and markFailed use when they change these
        // collections.
        return synchronized(message) {
            "resolved=${message.resolvedMaterialMap.keys}, pending=${message.pendingMaterials}, failed=${message.failedMaterials}"
        }
    }

    private fun abbreviateJson(element: JsonElement?): String {
        val text = element?.toString() ?: "null"
        // Example: a 5000-character body logs as its first 4000 characters followed by
        // "...(len=5000)".
        return if (text.length <= MAX_LOG_JSON_LENGTH) text else "${text.take(MAX_LOG_JSON_LENGTH)}...(len=${text.length})"
    }

    private data class ParsedMaterial(
        val material: AIChatMaterialCardBean,
        val requestedId: String?,
    ) {
        /**
         * Used only in logs. An id "x" matched to request "b" prints as "x(request=b)".
         */
        fun resolveId(): String {
            val actualId = material.materialId()
            return when {
                requestedId.isNullOrBlank() -> actualId
                actualId == requestedId -> actualId
                else -> "$actualId(request=$requestedId)"
            }
        }
    }

    /**
     * pendingBatches is first in, first out. queuedIds mirrors the ids still in pendingBatches,
     * and runningIds is the batch in flight. The three counters are used only for progress logs.
     */
    private data class MaterialRequestState(
        val pendingBatches: ArrayDeque<List<String>> = ArrayDeque(),
        val queuedIds: MutableSet<String> = linkedSetOf(),
        var runningIds: Set<String> = emptySet(),
        var startedBatchCount: Int = 0,
        var finishedBatchCount: Int = 0,
        var totalBatchCount: Int = 0,
    )

    private data class MaterialBatchDispatch(
        val batchIds: List<String>,
        val batchOrdinal: Int,
        val totalBatchCount: Int,
    )

    private data class BatchFinishState(
        val finishedBatchCount: Int,
        val totalBatchCount: Int,
        val hasMore: Boolean,
    )

    companion object {
        /**
         * The largest number of ids sent in one request for newly seen ids.
         */
        private const val REQUEST_BATCH_SIZE = 20
        /**
         * Fallback batches hold one id each, so a second failure becomes a failure of that single
         * id.
         */
        private const val FALLBACK_BATCH_SIZE = 1
        private const val TAG = "AIChatMaterialCard"
        private const val DIAG_TAG = "AIChatMaterialCardDiag"
        private const val MAX_LOG_JSON_LENGTH = 4000
    }
}
