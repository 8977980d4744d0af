/*
 * Wraps a GET request to the given URL as a Flow of raw JSON, leaving parsing to the caller.
 */
package com.ns.module.edu.index

import com.google.gson.JsonElement
import com.ns.module.common.http.ApiRequests
import kotlinx.coroutines.flow.Flow

class EduRepository {
    fun fetch(url: String): Flow<JsonElement> =
        ApiRequests.create(JsonElement::class.java)
            .withGetUrl(url)
            .asFlow()
}
