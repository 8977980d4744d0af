/*
 * Rewrites a query string so each key appears once, in its first position with its last value, and
 * moves a non-empty enterprise_occupation_sub_id value into enterprise_occupation_id; normalize
 * returns the raw input if anything throws.
 */
package com.bralalix.newstudios.relation

fun normalize(rawQuery: String?): String? {
    return try {
        normalizeQuery(rawQuery)
    } catch (e: Exception) {
        e.printStackTrace()
        rawQuery
    }
}

private fun normalizeQuery(rawQuery: String?): String? {
    if (rawQuery.isNullOrBlank()) {
        return rawQuery
    }

    // Empty pieces from doubled or trailing separators are dropped, so "a=1&&b=2&" yields two
    // parts.
    val parts = rawQuery.split("&")
        .map { it.trim() }
        .filter { it.isNotEmpty() }

    val items = LinkedHashMap<String, String>()
    var subValue: String? = null
    for (item in parts) {
        val idx = item.indexOf('=')
        // Skips pieces with no '=' or an empty key such as "=x"; a value may itself contain '='.
        if (idx <= 0) continue
        val key = item.substring(0, idx)
        val value = item.substring(idx + 1)
        if (key == "enterprise_occupation_sub_id") {
            // The sub id is not kept; its last non-empty value replaces enterprise_occupation_id below.
            if (value.isNotEmpty()) {
                subValue = value
            }
            continue
        }
        items[key] = value
    }

    // Example: "a=1&enterprise_occupation_sub_id=7&enterprise_occupation_id=3" becomes
    // "a=1&enterprise_occupation_id=7".
    if (!subValue.isNullOrEmpty()) {
        items["enterprise_occupation_id"] = subValue
    }

    return items.entries.joinToString(separator = "&") { (key, value) -> "$key=$value" }
}
