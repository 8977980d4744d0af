/*
 * Builds a GET request for note search results from a full URL, attaches any parameters and
 * returns the request as a flow of parsed results.
 */
package com.bralalix.newstudios.search.note

import com.ns.module.common.bean.SearchNoteListResult
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow

class SearchNoteRepository {
    @ExperimentalCoroutinesApi
    fun fetchSearchNotes(
        url: String,
        params: Map<String, String> = mapOf()
    ): Flow<SearchNoteListResult?> {
        val request = ApiRequests.create2(SearchNoteListResult::class.java).withGetUrl(url)
        // map is used only for its side effect of adding each entry to the request.
        params.map { kv ->
            request.withParam(kv.key, kv.value)
        }
        return request.asFlow()
    }
}
