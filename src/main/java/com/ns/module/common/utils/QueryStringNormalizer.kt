/*
 * Parses an ampersand-joined key=value string into an ordered map, renames the sub-id keys and
 * reconciles the two region keys, then joins the map back. Values are neither decoded nor encoded,
 * and parts without an equals sign are dropped.
 */
package com.ns.module.common.utils

/**
 * 对参与 `creator/recommend` 的 query 字符串做一次归一：
 * - 查询串含 `&` 时，`category_sub_id` → `category_id`
 * - 若启用 `categoryAndSub`，`occupation_sub_id` → `occupation_id`
 * - `region_id` 为全部境外 → `oversea_region_code`；已有 `oversea_region_code` 时去掉 `region_id`
 */
object QueryStringNormalizer {

    private const val REGION_KEY = "region_id"
    private const val OVERSEA_REGION_KEY = "oversea_region_code"
    private const val ALL_OVERSEA_REGIONS = "OVERSEAS"

    private fun moveKey(map: MutableMap<String, String>, from: String, to: String) {
        // When the target key already exists, its value is overwritten in place; otherwise the
        // moved key goes to the end of the map.
        map.remove(from)?.let { map[to] = it }
    }

    @JvmStatic
    fun normalizeQuery(query: String?, categoryAndSub: Boolean): String {
        if (query == null) return ""
        if (!query.contains("=")) return query
        val map = LinkedHashMap<String, String>()
        query.split("&").forEach { part ->
            val pair = part.split("=", limit = 2)
            if (pair.size == 2) map[pair[0]] = pair[1]
        }
        // A single-pair query such as "category_sub_id=5" is never renamed.
        if (query.contains("&")) {
            moveKey(map, "category_sub_id", "category_id")
            if (categoryAndSub) {
                moveKey(map, "occupation_sub_id", "occupation_id")
            }
        }
        // Example: "region_id=OVERSEAS&a=1" becomes "a=1&oversea_region_code=OVERSEAS".
        if (map[REGION_KEY] == ALL_OVERSEA_REGIONS) {
            map.remove(REGION_KEY)
            if (!map.containsKey(OVERSEA_REGION_KEY)) {
                map[OVERSEA_REGION_KEY] = ALL_OVERSEA_REGIONS
            }
        } else if (map.containsKey(OVERSEA_REGION_KEY)) {
            map.remove(REGION_KEY)
        }
        return map.entries.joinToString("&") { "${it.key}=${it.value}" }
    }
}
