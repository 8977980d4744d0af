/*
 * Holds the asset list's source and favorites choices and turns them into a paged asset_list
 * request URL. The source picks a task_source value and, unless ALL, is also sent as a filters
 * value. Favorites adds a second filters entry plus is_collect.
 */
package com.bralalix.newstudios.shotlab.assets

import android.net.Uri
import com.ns.module.common.ApiConfig

data class ShotlabAssetFilters(
    val source: String = ALL,
    val favorites: Boolean = false,
) {
    fun buildAssetListUrl(type: String, page: Int = 1, nextId: String? = null): String {
        val uri = Uri.parse("${ApiConfig.HTTP_BASE_URL}/v2/shotlab/asset_list").buildUpon()
            .appendQueryParameter("source_type", type)
            .appendQueryParameter(
                "task_source",
                when (source) {
                    STANDALONE -> "no_canvas"
                    CANVAS -> "canvas"
                    else -> "all"
                }
            )
            .appendQueryParameter("page_size", "20")

        // A non-blank nextId switches to cursor paging and the page number is left out; otherwise
        // the page is sent.
        if (!nextId.isNullOrBlank()) {
            uri.appendQueryParameter("next_id", nextId)
        } else {
            uri.appendQueryParameter("page", page.toString())
        }

        if (source != ALL) {
            uri.appendQueryParameter("filters", source)
        }
        if (favorites) {
            uri.appendQueryParameter("filters", "favorite")
            uri.appendQueryParameter("is_collect", "1")
        }
        return uri.build().toString()
    }

    companion object {
        const val ALL = "all"
        const val STANDALONE = "standalone"
        const val CANVAS = "canvas"
    }
}
