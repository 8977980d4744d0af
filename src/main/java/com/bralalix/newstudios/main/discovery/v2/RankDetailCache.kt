/*
 * Caches one rank detail per string key as Gson JSON and uses per-key request numbers so that only
 * the newest request for a key can store a result. Callers take a number from beginRequest, then
 * pass it back to saveDetail; getDetail turns the stored JSON back into a result with the title
 * the caller supplies. updatePool stores the candidate list and narrows the allowed keys to those
 * built from it, which drops other entries and makes beginRequest refuse outside keys. Every
 * public method is synchronized on the instance.
 */
package com.bralalix.newstudios.main.discovery.v2

import com.google.gson.Gson
import com.ns.module.common.bean.RankDetailBean

class RankDetailCache {

    private data class Entry(
        val request: Long,
        var content: String?
    )

    private val entries = LinkedHashMap<String, Entry>()
    private val gson = Gson()
    /**
     * Stored and returned as copies, so callers never share the list held here.
     */
    private var pool: List<RankSelector.Candidate> = emptyList()
    /**
     * One counter for all keys, so request numbers are unique within an instance; the first is 1,
     * so -1 never collides.
     */
    private var sequence = 0L
    /**
     * Null means no restriction until retainKeys or updatePool is first called.
     */
    private var allowedKeys: Set<String>? = null

    // Returns -1 when the key is outside the allowed set; otherwise a new request number for the key.
    @Synchronized
    fun beginRequest(key: String): Long {
        if (allowedKeys != null && key !in allowedKeys.orEmpty()) {
            return -1L
        }

        val requestId = ++sequence
        // Carries the old content over, so contains and getDetail keep serving the previous result
        // while the new request is pending.
        entries[key] = Entry(requestId, entries[key]?.content)
        return requestId
    }

    // Results of a superseded request are ignored; at most four articles are kept.
    @Synchronized
    fun saveDetail(key: String, requestId: Long, result: SearchRankLoader.SearchRankResult?) {
        // The entry is missing when retainKeys evicted the key after beginRequest, so the result
        // is dropped.
        val entry = entries[key] ?: return
        if (entry.request != requestId) return

        // A null result clears the content, so contains then returns false; nulls are removed
        // before taking four, so six entries with one null keep the first four of the five left.
        entry.content = result?.let { saved ->
            val detail = saved.detail.copy(
                article_list = saved.detail.article_list
                    ?.filterNotNull()
                    ?.take(4)
            )
            gson.toJson(detail)
        }
    }

    @Synchronized
    fun getDetail(key: String, title: String): SearchRankLoader.SearchRankResult? {
        val content = entries[key]?.content ?: return null
        val detail = gson.fromJson(content, RankDetailBean::class.java)
        return SearchRankLoader.SearchRankResult(detail, title)
    }

    @Synchronized
    fun contains(key: String): Boolean = entries[key]?.content != null

    @Synchronized
    fun removeAllowedKey(key: String) {
        // Does nothing while allowedKeys is null; an already cached entry for the key stays
        // readable.
        allowedKeys = allowedKeys?.minus(key)
    }

    @Synchronized
    fun getPool(): List<RankSelector.Candidate> = pool.toList()

    @Synchronized
    fun updatePool(candidates: List<RankSelector.Candidate>) {
        pool = candidates.toList()
        // Keys take the form code/year/index, so code "x", year 2021 and index 3 give "x/2021/3".
        retainKeys(candidates.map { candidate -> candidate.code + "/" + candidate.year + "/" + candidate.index }.toSet())
    }

    @Synchronized
    fun retainKeys(keys: Set<String>) {
        allowedKeys = keys.toSet()
        entries.keys.retainAll(keys)
    }
}
