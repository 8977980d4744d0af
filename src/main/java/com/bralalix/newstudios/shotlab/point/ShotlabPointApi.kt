/*
 * Wraps the shotlab point HTTP endpoints. Each public suspend method builds a URL and an optional
 * JSON body, then posts it on the IO dispatcher through postRequest. The returned JSON is mapped
 * to model objects. Responses are first normalised to a JsonObject, and unwrapData then selects
 * the "data" object when one is present. Tolerant readers try several key spellings and accept
 * numbers and booleans written as text. Request-layer MagicExceptions become
 * ShotlabPointApiException when the error body carries a numeric code or status. The class keeps
 * no state between calls.
 */
package com.bralalix.newstudios.shotlab.point

import android.net.Uri
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ShotlabPointApi {

    /**
     * Any IOException thrown by parseCommandResult, such as a missing creationCoin, propagates out
     * of withContext to the caller.
     */
    suspend fun fetchCommandInfo(userId: Long, code: String): ShotlabActivityCommandInfo =
        withContext(Dispatchers.IO) {
            val payload = JSONObject().apply {
                // userId is sent as text here and in claimCommand, but as a number in
                // fetchUserData.
                put("userId", userId.toString())
                put("code", code)
            }
            val response = postRequest(buildCommandUrl("info"), payload)
            parseCommandResult(response)
        }

    suspend fun fetchPointSummary(userId: Long): ShotlabPointSummary =
        withContext(Dispatchers.IO) {
            // There is no request body; the user id travels only in the query string built by
            // buildMyPointsUrl.
            parseBalance(postRequest(buildMyPointsUrl(userId), null))
        }

    suspend fun fetchPointLogs(
        userId: Long,
        opType: String,
        page: Int,
        nextId: String?
    ): ShotlabPointLogsPage = withContext(Dispatchers.IO) {
        // page and the fixed size of PAGE_SIZE go in the body, while nextId, when present, goes in
        // the query string.
        val payload = JSONObject().apply {
            put("page", page)
            put("size", PAGE_SIZE)
            put("op_type", opType)
        }
        parsePointLogPage(postRequest(buildLogsUrl(userId, nextId), payload))
    }

    suspend fun checkCommand(code: String): Boolean = withContext(Dispatchers.IO) {
        val payload = JSONObject().apply {
            put("code", code)
        }
        val response = postRequest(buildCommandUrl("check"), payload)
        // A missing or unreadable "matched" flag is treated as false, so the method returns false
        // rather than throwing.
        readBoolean(unwrapData(response), "matched") == true
    }

    suspend fun claimCommand(userId: Long, code: String): Boolean = withContext(Dispatchers.IO) {
        val payload = JSONObject().apply {
            put("userId", userId.toString())
            put("code", code)
        }
        val response = postRequest(buildCommandUrl("claim"), payload)
        // As in checkCommand, an absent or unparsable "success" yields false.
        readBoolean(unwrapData(response), "success") == true
    }

    /**
     * Returns the whole response object without unwrapData, so the caller sees the full envelope,
     * including "data" when the server sent a non-object.
     */
    suspend fun fetchUserData(
        userId: Long,
        path: String,
        activityId: String?
    ): JsonObject = withContext(Dispatchers.IO) {
        val payload = JSONObject().apply {
            put("user_id", userId)
            if (!activityId.isNullOrBlank()) {
                put("activity_id", activityId)
            }
        }
        val url = buildUserUrl(path, userId)
        postRequest(url, payload)
    }

    /**
     * Only the first value emitted by the request flow is used. When body is null, the POST is
     * sent without a JSON body.
     */
    private suspend fun postRequest(url: String, body: JSONObject?): JsonObject {
        return try {
            val builder = ApiRequests.create(JsonElement::class.java)
                .withPostUrl(url)
            if (body != null) {
                builder.withJsonBody(body)
            }
            toJsonObject(builder.asFlow().first())
        } catch (error: MagicException) {
            throw toApiException(error)
        }
    }

    // Non-object responses are wrapped under "data" so callers always get an object.
    private fun toJsonObject(response: JsonElement?): JsonObject {
        // A null or JSON-null response becomes an empty object, so every reader later returns null
        // for it.
        if (response == null || response.isJsonNull) {
            return JsonObject()
        }
        if (response.isJsonObject) {
            return response.asJsonObject
        }
        return JsonObject().apply {
            add("data", response)
        }
    }

    private fun toApiException(error: MagicException): Throwable {
        // If reading the network response fails, runCatching turns the failure into null and the
        // original error is returned below.
        val raw = runCatching { MagicApiResponse.parseContent(error.getNetworkResponse()) }.getOrNull()
        if (raw != null) {
            val root = runCatching {
                asJsonObject(JsonParser().parse(raw))
            }.getOrNull()
            if (root != null) {
                // code and status go through parseInt, so 500, "500" and 500.0 are all accepted.
                val code = root.get("code")?.let(::parseInt)
                val status = root.get("status")?.let(::parseInt)
                if (code != null || status != null) {
                    // The message falls back in order from "message" to "msg", then the
                    // exception's own message, then a fixed default text.
                    return ShotlabPointApiException(
                        errorCode = code,
                        bizCode = status,
                        message = readString(root, "message", "msg") ?: error.message ?: "请求失败"
                    )
                }
            }
        }
        // Error bodies with neither a numeric code nor a numeric status rethrow the MagicException
        // unchanged.
        return error
    }

    private fun buildMyPointsUrl(userId: Long): String {
        return Uri.parse(ApiConfig.HTTP_BASE_URL + POINT_MY_PATH)
            .buildUpon()
            .appendQueryParameter("user_id", userId.toString())
            .build()
            .toString()
    }

    private fun buildLogsUrl(userId: Long, nextId: String?): String {
        val builder = Uri.parse(ApiConfig.HTTP_BASE_URL + POINT_LOGS_PATH)
            .buildUpon()
            .appendQueryParameter("user_id", userId.toString())
        if (!nextId.isNullOrBlank()) {
            builder.appendQueryParameter("next_id", nextId)
        }
        return builder.build().toString()
    }

    private fun buildCommandUrl(action: String): String {
        // trimEnd prevents a double slash, and action is appended after the path's trailing slash;
        // for example, "info" gives base + "/v2/shotlab/rpc/v1/point/command/info".
        return (ApiConfig.HTTP_BASE_URL.trimEnd('/') + POINT_COMMAND_PATH + action)
    }

    private fun buildUserUrl(path: String, userId: Long): String {
        // Absolute URLs are used as given. Relative paths are joined with exactly one slash: a
        // base ending in "/" plus "/a/b" becomes base + "a/b".
        val normalized = if (path.startsWith("http://") || path.startsWith("https://")) {
            path
        } else {
            ApiConfig.HTTP_BASE_URL.trimEnd('/') + "/" + path.trimStart('/')
        }
        val uriBuilder = Uri.parse(normalized).buildUpon()
        val uri = Uri.parse(normalized)
        // user_id is appended only when the path does not already carry it, which avoids a
        // duplicate parameter.
        if (uri.getQueryParameter("user_id") == null) {
            uriBuilder.appendQueryParameter("user_id", userId.toString())
        }
        return uriBuilder.build().toString()
    }

    /**
     * Only an object-valued "data" is unwrapped. An array or primitive "data" leaves the root in
     * place, which is how parsePointLogPage can still find a "data" array.
     */
    private fun unwrapData(root: JsonObject): JsonObject {
        val data = root.get("data")
        return if (data != null && data.isJsonObject) {
            data.asJsonObject
        } else {
            root
        }
    }

    private fun parseCommandResult(root: JsonObject): ShotlabActivityCommandInfo {
        val data = unwrapData(root)
        // matched defaults to false when absent, while hasClaimed and the other fields stay null.
        // point is required, and its absence aborts parsing with an IOException.
        return ShotlabActivityCommandInfo(
            commandId = readString(data, "commandId", "command_id"),
            matched = readBoolean(data, "matched") == true,
            hasClaimed = readBoolean(data, "hasClaimed", "has_claimed"),
            popupTitle = readString(data, "popupTitle", "popup_title").orEmpty(),
            popupDesc = readString(data, "popupDesc", "popup_desc").orEmpty(),
            point = readFloat(data, "creationCoin")
                ?: throw IOException("活动创作币配置错误"),
            pointRemark = readString(data, "pointRemark", "point_remark")
        )
    }

    private fun parsePointLogPage(root: JsonObject): ShotlabPointLogsPage {
        val data = unwrapData(root)
        // Keys are tried in the listed order, and the first one holding an array wins.
        val list = findArray(data, "list", "logs", "items", "records", "data")
            ?: root.get("data")?.takeIf { it.isJsonArray }?.asJsonArray
        // Array elements that are not objects are dropped silently instead of failing the page.
        val logs = list?.mapNotNull { item -> item.takeIf { it.isJsonObject }?.asJsonObject }
            ?.map { parsePointLogEntry(it) }
            .orEmpty()
        // page info is built only when "page" is an object. currentPage takes "current_page", or a
        // numeric "page"; an object "page" reads as null there because asString fails on it.
        return ShotlabPointLogsPage(
            items = logs,
            page = data.get("page")?.takeIf { it.isJsonObject }?.asJsonObject?.let(::parsePageInfo),
            total = readInt(data, "total", "count"),
            currentPage = readInt(data, "current_page", "page"),
            nextId = readString(data, "next_id", "next")
        )
    }

    private fun parseBalance(root: JsonObject): ShotlabPointSummary {
        val data = unwrapData(root)
        // Each balance field stays null when its key is missing or unparsable;
        // lastExpiredCreationCoin is kept as text, not as a number.
        return ShotlabPointSummary(
            remainPoint = readFloat(data, "creationCoin"),
            membershipGrantCreationCoin = readFloat(data, "membershipGrantCreationCoin"),
            purchaseCreationCoin = readFloat(data, "purchaseCreationCoin"),
            hasThirtyDaysExpired = readBoolean(data, "hasThirtyDaysExpired", "has_thirty_days_expired"),
            lastExpiredAt = readString(data, "lastExpiredAt", "last_expired_at"),
            lastExpiredCreationCoin = readString(data, "lastExpiredCreationCoin")
        )
    }

    /**
     * Every field takes the first key whose value is usable, so "remark" wins over "title" when
     * both are present.
     */
    private fun parsePointLogEntry(item: JsonObject): ShotlabPointLogItem {
        return ShotlabPointLogItem(
            remark = readString(item, "remark", "title", "name", "desc", "description", "op_desc"),
            createdAt = readString(item, "createdAt", "created_at", "create_time", "created_time", "time"),
            expiredTime = readString(item, "expired_time", "expiredTime", "expire_time", "expireTime"),
            opCreationCoin = readFloat(item, "opCreationCoin")
        )
    }

    private fun parsePageInfo(json: JsonObject): ShotlabPointPageInfo {
        return ShotlabPointPageInfo(
            current = readInt(json, "current", "current_page", "page"),
            pageSize = readInt(json, "pageSize", "page_size", "size"),
            total = readInt(json, "total", "count")
        )
    }

    /**
     * Blank strings are skipped, so a later key can supply a value; with all keys missing or
     * blank, the result is null.
     */
    private fun readString(json: JsonObject, vararg keys: String): String? {
        keys.forEach { key ->
            val element = json.get(key) ?: return@forEach
            if (element.isJsonNull) return@forEach
            asString(element)?.takeIf { it.isNotBlank() }?.let { return it }
        }
        return null
    }

    /**
     * The sequence is lazy, so parsing stops at the first key yielding a finite float.
     */
    private fun readFloat(json: JsonObject, vararg keys: String): Float? {
        return keys.asSequence()
            .mapNotNull { key -> parseFloatValue(json, key) }
            .firstOrNull()
    }

    private fun parseFloatValue(json: JsonObject, key: String): Float? {
        val element = json.get(key) ?: return null
        if (element.isJsonNull) return null
        // Numbers and numeric strings are both read via text; " 12.5 " becomes 12.5f. NaN and
        // infinite values are rejected on the next line.
        val value = asString(element)?.trim()?.toFloatOrNull() ?: return null
        return value.takeIf { it.isFinite() }
    }

    private fun readInt(json: JsonObject, vararg keys: String): Int? {
        keys.forEach { key ->
            val element = json.get(key) ?: return@forEach
            if (element.isJsonNull) return@forEach
            parseInt(element)?.let { return it }
        }
        return null
    }

    private fun readBoolean(json: JsonObject, vararg keys: String): Boolean? {
        keys.forEach { key ->
            val element = json.get(key) ?: return@forEach
            if (element.isJsonNull) return@forEach
            parseBoolean(element)?.let { return it }
        }
        return null
    }

    private fun parseInt(element: JsonElement): Int? {
        if (element.isJsonPrimitive && element.asJsonPrimitive.isNumber) {
            // Gson converts a fractional number to int by truncation, so 3.7 gives 3.
            return runCatching { element.asInt }.getOrNull()
        }
        val text = asString(element)?.trim()?.replace("+", "") ?: return null
        return text.toDoubleOrNull()?.toInt()
    }

    private fun parseBoolean(element: JsonElement): Boolean? {
        if (element.isJsonPrimitive && element.asJsonPrimitive.isBoolean) {
            return runCatching { element.asBoolean }.getOrNull()
        }
        // "1" and "0" are accepted alongside "true" and "false", so a number 1 also works through
        // its text form. "1.0" and other values give null.
        return when (asString(element)?.trim()?.lowercase(Locale.ROOT)) {
            "true", "1" -> true
            "false", "0" -> false
            else -> null
        }
    }

    private fun findArray(json: JsonObject, vararg keys: String): JsonArray? {
        keys.forEach { key ->
            json.get(key)?.takeIf { it.isJsonArray }?.let { return it.asJsonArray }
        }
        return null
    }

    private fun asJsonObject(element: JsonElement): JsonObject? {
        return element.takeIf { it.isJsonObject }?.asJsonObject
    }

    private fun asString(element: JsonElement): String? {
        // Elements that Gson cannot render as a string make asString throw, and that exception
        // becomes null here.
        return runCatching { element.asString }.getOrNull()
    }

    companion object {
        /**
         * Public page size sent as "size" with every log request.
         */
        const val PAGE_SIZE = 20

        private const val POINT_MY_PATH = "/v2/shotlab/rpc/v1/point/my"
        private const val POINT_LOGS_PATH = "/v2/shotlab/rpc/v1/point/logs"
        /**
         * The trailing slash is required because buildCommandUrl appends the action name directly
         * after it.
         */
        private const val POINT_COMMAND_PATH = "/v2/shotlab/rpc/v1/point/command/"
    }
}
