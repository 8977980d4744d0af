/*
 * Finds the first http or https URL anywhere in a JSON tree, searching depth-first and, inside
 * objects, checking preferred keys before the remaining entries. extractUrl recurses through
 * arrays and objects via small extension helpers, skipping "sprites" and "expireAt" entries in the
 * general pass. hasPayload and isNonEmpty are separate checks on whether an element carries
 * content.
 */
package com.bralalix.newstudios.dndshare

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Lookup order is priority: "preview" wins over "playUrl", and "VIDEO_4K" is tried only after the
 * lower resolutions.
 */
private val DND_SHARE_URL_KEYS = listOf(
    "preview", "playUrl", "VIDEO_1080P", "VIDEO_720P", "VIDEO_360P", "VIDEO_4K", "VIDEO_ORIGIN", "origin", "url",
)

fun hasPayload(element: JsonElement?): Boolean {
    if (element == null || element.isJsonNull) return false
    return when {
        element.isJsonObject -> true
        element.isJsonArray -> element.asJsonArray.size() > 0
        // Gson reads a non-boolean primitive as true only when its text is "true" (any case), so 1
        // and "yes" both give false.
        element.isJsonPrimitive -> runCatching { element.asBoolean }.getOrDefault(false)
        else -> false
    }
}

fun extractUrl(element: JsonElement?): String? {
    return when {
        element == null || element.isJsonNull -> null
        // Numbers turn into their text and fail the prefix check; the prefix match is
        // case-sensitive.
        element.isJsonPrimitive -> runCatching { element.asString }.getOrNull()
            ?.takeIf { it.startsWith("https://") || it.startsWith("http://") }
        element.isJsonArray -> element.asJsonArray.asSequence().mapNotNull(::extractUrl).firstOrNull()
        element.isJsonObject -> {
            val obj = element.asJsonObject
            DND_SHARE_URL_KEYS.asSequence().mapNotNull { obj.extractUrlByKey(it) }.firstOrNull()
                ?: obj.entrySet().asSequence()
                    .filterNot { it.isSkippedEntry() }
                    .mapNotNull { it.extractUrlFromEntry() }
                    .firstOrNull()
        }
        else -> null
    }
}

private fun JsonElement.extractUrlFromElement(): String? {
    return extractUrl(this)
}

private fun JsonObject.extractUrlByKey(key: String): String? {
    return extractUrl(this.get(key))
}

private fun Map.Entry<String, JsonElement>.isSkippedEntry(): Boolean {
    val k = key
    return k.equals("sprites", ignoreCase = true) || k.equals("expireAt", ignoreCase = true)
}

private fun Map.Entry<String, JsonElement>.extractUrlFromEntry(): String? {
    return value.extractUrlFromElement()
}

/** Returns true if the element is a non-blank primitive or a non-empty object or array. */
fun isNonEmpty(element: JsonElement?): Boolean {
    if (element == null || element.isJsonNull) return false
    if (element.isJsonArray) return element.asJsonArray.size() > 0
    if (element.isJsonObject) return element.asJsonObject.size() > 0
    // Numbers and booleans read as text, so 0 and false both count as non-empty here.
    if (element.isJsonPrimitive) return element.asString.isNotBlank()
    return false
}
