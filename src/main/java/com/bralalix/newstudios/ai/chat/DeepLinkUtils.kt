/*
 * Turns AI chat tool calls into storyboard image results and search destinations. extractResults
 * keeps only the two storyboard tools and passes each call's result text to parseResults.
 * parseToolCall combines the call's JSON arguments with the query string of the result's
 * search_url, and argument values win over query parameters. Each parse step catches its own
 * failures and returns null, an empty list or an empty map instead of throwing.
 */
package com.bralalix.newstudios.ai.chat

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ns.module.common.bean.NSAIChatHistoryBean
import com.bralalix.newstudios.search.picture.SearchPictureParams
import java.net.URI
import java.net.URLDecoder

object DeepLinkUtils {
    // Trimmed string value of the given key, or null when missing, empty or not readable as a string.
    private fun readString(jsonObject: JsonObject?, key: String): String? {
        // asString throws for arrays, objects and JSON null, so runCatching turns those into null
        // as well.
        return runCatching {
           return@runCatching jsonObject?.get(key)?.asString?.trim()?.takeIf { it.isNotEmpty() }
        }.getOrNull()
    }

    // Takes the argument value (translated through valueMap when possible), else the query parameter.
    private fun pickValue(jsonObject: JsonObject?, map: Map<String, String>, key: String, fallbackKey: String = key, valueMap: Map<String, String> = emptyMap()): String? {
        readString(jsonObject, key)?.let { value ->
            val mapped = valueMap[value] ?: value.takeIf { k -> valueMap.isEmpty() || valueMap.values.contains(k) || k == "0" }
            if (mapped != null) return mapped
        }
        return map[fallbackKey]
    }

    fun isSearchTool(name: String?): Boolean {
        return name == "search_storyboard_images" || name == "get_similar_storyboard_images"
    }

    fun extractResults(message: NSAIChatHistoryBean): List<List<AIChatStoryboardImage>> {
        if (!message.isAI()) return emptyList()
        // Each search call that yields at least one image becomes one inner list, in call order.
        return message.tool_calls.orEmpty().filterNotNull().mapNotNull { call ->
            if (!isSearchTool(call.name)) return@mapNotNull null
            parseResults(call.result?.toString().orEmpty()).takeIf { images -> images.isNotEmpty() }
        }
    }

    fun parseResults(json: String): List<AIChatStoryboardImage> {
        return runCatching {
            val parsed = JsonParser().parse(json)
            // Handles JSON that was encoded again as a string by parsing the inner string a second
            // time. The payload may be a bare array or an object holding a results array.
            val element = if (parsed.isJsonPrimitive && parsed.asJsonPrimitive.isString) JsonParser().parse(parsed.asString) else parsed
            (if (element.isJsonArray) element.asJsonArray else element.asJsonObject.getAsJsonArray("results"))
                ?.mapNotNull { item ->
                    runCatching {
                        item.asJsonObject.run {
                            // Items without an http or https url are dropped. So is any item that
                            // is not an object or that fails to read.
                            val url = get("url")?.asString?.trim().orEmpty().takeIf { it.startsWith("https://") || it.startsWith("http://") }
                                ?: return@runCatching null
                            // The aspect ratio falls back to 16/9 when real_wh_rate is missing,
                            // zero, negative, infinite or NaN. imageId is kept only when it parses
                            // as a Long above zero.
                            AIChatStoryboardImage(
                                url = url,
                                aspectRatio = runCatching { get("real_wh_rate")?.asFloat }.getOrNull()?.takeIf { kotlin.math.abs(it) <= Float.MAX_VALUE && it > 0f } ?: (16f / 9f),
                                imageId = runCatching { get("image_id")?.asString }.getOrNull()?.takeIf { (it.toLongOrNull() ?: 0L) > 0L }
                            )
                        }
                    }.getOrNull()
                }
                .orEmpty()
        }.getOrDefault(emptyList())
    }

    fun parseToolCall(
        toolName: String?,
        arguments: String,
        result: String = ""
    ): AIChatStoryboardDestination? {
        val arguments = parseJsonObject(arguments)
        // A non-numeric or non-positive image id yields null.
        if (toolName == "get_similar_storyboard_images") {
            return arguments?.let { json ->
                readString(json, "image_id") ?: readString(json, "iamge_id")
            }?.takeIf { id -> (id.toLongOrNull() ?: 0L) > 0L }
                ?.let { id ->
                    AIChatStoryboardDestination(
                        imageId = id
                    )
                }
        }
        if (toolName != "search_storyboard_images") return null

        // The result's search_url supplies a fallback for each filter that the arguments leave
        // out.
        val params = readString(parseJsonObject(result), "search_url").parseQueryParams()
        val kw = readString(arguments, "query") ?: readString(parseJsonObject(result), "query") ?: params[""]
        val imageUrl = (readString(arguments, "image_url") ?: params["image_url"])?.takeIf { it.startsWith("https://") || it.startsWith("http://") }
        val colorRgb = pickValue(arguments, params, "color", "color_rgb")
        val whRate = pickValue(arguments, params, "aspect_ratio", "wh_rate", mapOf("9:16" to "0.56", "3:4" to "0.75", "1:1" to "1", "4:3" to "1.33", "16:9" to "1.78", "21:9" to "2.33"))
        val shotSize = pickValue(arguments, params, "shot_size", valueMap = mapOf("close_up" to "1", "close_shot" to "2", "medium_shot" to "3", "medium_long_shot" to "4", "long_shot" to "5", "extreme_long_shot" to "6"))
        val framing = pickValue(arguments, params, "framing", valueMap = mapOf("balanced" to "1", "center" to "2", "left" to "3", "right" to "4", "symmetric" to "5"))
        val cateId = pickValue(arguments, params, "category_id")
        val page = pickValue(arguments, params, "page")?.toIntOrNull()?.takeIf { it > 0 }

        // page alone does not count. With no query, image or filter, no destination is built.
        if (arrayOf<Any?>(kw, imageUrl, colorRgb, whRate, shotSize, framing, cateId).all { it == null }) return null
        return AIChatStoryboardDestination(query = kw, imageUrl = imageUrl, searchParams = SearchPictureParams(page, colorRgb, kw, whRate, imageUrl, shotSize, framing, cateId))
    }

    /**
     * Anything that is not a JSON object, including text that cannot be parsed, gives null.
     */
    private fun parseJsonObject(json: String): JsonObject? {
        return runCatching {
            val parsed = JsonParser().parse(json)
            (if (parsed.isJsonPrimitive && parsed.asJsonPrimitive.isString) JsonParser().parse(parsed.asString) else parsed).asJsonObject
        }.getOrNull()
    }

    private fun String?.parseQueryParams(): Map<String, String> {
        return runCatching {
            (URI(orEmpty().replace("", "&")).rawQuery.orEmpty()).split(*charArrayOf()).mapNotNull { part ->
                runCatching {
                    val pair = part.split(*charArrayOf(), limit = 2)
                    // A part without a value or with a blank value is dropped. When a key repeats,
                    // toMap keeps the last value.
                    val key = URLDecoder.decode(pair[0], "UTF-8")
                    val value = URLDecoder.decode(pair[1], "UTF-8").trim().takeIf { it.isNotEmpty() } ?: return@runCatching null
                    key to value
                }.getOrNull()
            }.toMap()
        }.getOrDefault(emptyMap())
    }
}
