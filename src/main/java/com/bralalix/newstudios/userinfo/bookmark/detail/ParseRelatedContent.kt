/*
 * Turns two JSON elements into a BookmarkRelatedContent holding a video card list and a bookmark
 * list. Each element is re-serialized with toString and parsed by Gson against a TypeToken, which
 * keeps the generic element type.
 */
package com.bralalix.newstudios.userinfo.bookmark.detail

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkRelatedContent
import com.ns.module.common.bean.VideoCardBean

internal class ParseRelatedContent : suspend (JsonElement, JsonElement) -> BookmarkRelatedContent {
    override suspend operator fun invoke(videosJson: JsonElement, bookmarksJson: JsonElement): BookmarkRelatedContent {
        var videos: List<VideoCardBean>? = null
        var topics: List<BookmarkBean>? = null
        // Each parse has its own try: if one parse throws, the result of the other is kept.
        try {
            // asJsonArray throws if the element is not a JSON array, such as JSON null or an
            // object. That lands in the catch and leaves videos null.
            videos = videosJson.asJsonArray?.let {
                val type = object : TypeToken<List<VideoCardBean>>() {}.type
                Gson().fromJson<List<VideoCardBean>>(it.toString(), type)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        try {
            val bookmarks = bookmarksJson.asJsonArray
            topics = bookmarks?.let {
                val type = object : TypeToken<List<BookmarkBean>>() {}.type
                Gson().fromJson<List<BookmarkBean>>(it.toString(), type)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Either list is null when its own parse failed, so callers receive a partial result
        // rather than an error.
        return BookmarkRelatedContent(videos, topics)
    }
}
