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
        // One try covers both parses: if the videos parse throws, topics stay null too, but if
        // only the bookmarks parse fails, the parsed videos are kept.
        try {
            videos = videosJson.asJsonArray?.let {
                val type = object : TypeToken<List<VideoCardBean>>() {}.type
                Gson().fromJson<List<VideoCardBean>>(it.toString(), type)
            }
            val bookmarks = bookmarksJson.asJsonArray
            topics = bookmarks?.let {
                val type = object : TypeToken<List<BookmarkBean>>() {}.type
                Gson().fromJson<List<BookmarkBean>>(it.toString(), type)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        // Either list may be null here. Parse exceptions are logged, not rethrown.
        return BookmarkRelatedContent(videos, topics)
    }
}
