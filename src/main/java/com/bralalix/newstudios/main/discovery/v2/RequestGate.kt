/*
 * Gates paged loading so that only the latest request's response is applied. refreshFor or
 * nextRequest opens a request and marks it pending. Its completion is accepted only while it still
 * equals pending, and reset or a newer request makes older ones stale.
 */
package com.bralalix.newstudios.main.discovery.v2

import okhttp3.HttpUrl.Companion.toHttpUrl

class RequestGate {
    data class Request(val generation: Long, val url: String, val refresh: Boolean)

    /**
     * Bumped for every new request and on reset, so two requests for the same URL never compare
     * equal.
     */
    private var generation: Long = 0
    private var pending: Request? = null
    var currentUrl: String? = null
        private set
    var isRefresh: Boolean = true
        private set

    fun reset() {
        generation += 1
        pending = null
        currentUrl = null
    }

    fun completeWithUrl(request: Request, url: String?): Boolean {
        if (!isCurrent(request)) return false
        // A null or blank next URL clears currentUrl, after which nextRequest returns null.
        currentUrl = url?.takeIf { it.isNotBlank() }?.let { build(it) }
        isRefresh = true
        pending = null
        return true
    }

    fun completeWithoutUrl(request: Request): Boolean {
        if (!isCurrent(request)) return false
        isRefresh = false
        pending = null
        return true
    }

    fun isCurrent(request: Request): Boolean = request == pending

    fun nextRequest(): Request? {
        if (pending != null) return null
        val url = currentUrl ?: return null
        generation += 1
        return Request(generation, url, false).also { pending = it }
    }

    fun refreshFor(url: String): Request? {
        // Only a pending refresh blocks this call; a pending page load is replaced, so its
        // completion is later rejected.
        if (pending?.refresh == true) return null
        generation += 1
        return Request(generation, build(url), true).also { pending = it }
    }

    companion object {
        fun build(url: String): String = url.toHttpUrl()
            .newBuilder()
            .setQueryParameter("creator_type", "creators")
            .setQueryParameter("is_shotlab_artist", "true")
            .removeAllQueryParameters("per_page")
            .build()
            .toString()
    }
}
