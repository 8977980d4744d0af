/*
 * Turns a tab code into a paged GET request and maps the response into a ShotlabPage. buildPageUrl
 * picks the endpoint template for the tab, fills in the page number and PAGE_SIZE, and adds
 * next_id when one is given. fetchPage then picks the response type from the same tab code and
 * awaits it. Both methods throw IllegalArgumentException for an unknown tab code.
 */
package com.bralalix.newstudios.userinfo.shotlab

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabProjectPage
import com.ns.module.common.bean.ShotlabSourcePage
import com.ns.module.common.http.ApiRequests
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.util.Locale

object ShotlabPageFetcher {
    const val PAGE_SIZE = 20

    @JvmStatic
    fun buildPageUrl(tabCode: String, page: Long, nextId: String?): String {
        val template = when (tabCode) {
            "tab_shotlab_canvas" -> ApiConfig.AIGC_GET_CANVASES
            "tab_shotlab_video" -> ApiConfig.AIGC_GET_VIDEOS
            "tab_shotlab_image" -> ApiConfig.AIGC_GET_IMAGES
            else -> throw IllegalArgumentException("Unsupported shotlab tab: $tabCode")
        }
        // The template takes the page (a Long) first and the size second, and Locale.US keeps the
        // digits unlocalized.
        val url = template.format(Locale.US, page, PAGE_SIZE)
        // A null or empty nextId leaves the formatted URL unchanged.
        if (nextId.isNullOrEmpty()) {
            return url
        }
        // Adding next_id needs the formatted URL to parse as an HTTP URL, and it throws if it does
        // not.
        return url.toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter("next_id", nextId)
            ?.build()
            ?.toString()
            ?: throw IllegalArgumentException("Invalid AIGC request URL")
    }

    suspend fun fetchPage(tabCode: String, page: Long, nextId: String?): ShotlabPage {
        val url = buildPageUrl(tabCode, page, nextId)
        return when (tabCode) {
            "tab_shotlab_canvas" -> {
                val data = ApiRequests.create2(ShotlabProjectPage::class.java)
                    .withGetUrl(url)
                    .await()
                // A null list becomes empty, and sources keeps its empty default.
                ShotlabPage(projects = data.projectList.orEmpty(), nextId = data.nextId)
            }

            "tab_shotlab_video", "tab_shotlab_image" -> {
                val data = ApiRequests.create2(ShotlabSourcePage::class.java)
                    .withGetUrl(url)
                    .await()
                ShotlabPage(sources = data.sourceList.orEmpty(), nextId = data.nextId)
            }

            else -> throw IllegalArgumentException("Unsupported shotlab tab: $tabCode")
        }
    }
}
