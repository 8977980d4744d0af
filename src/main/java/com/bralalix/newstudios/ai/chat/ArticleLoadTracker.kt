package com.bralalix.newstudios.ai.chat

import java.net.URI

// Tracks loading of a single article for a base URL; results from an older generation are discarded.
class ArticleLoadTracker {
    var state = LoadState.IDLE
        private set

    private var active = true
    private var baseUrl: String? = null
    private var activeRequest: Request? = null
    private var article: Article? = null
    private var generation = 0L
    private var sequence = 0L

    fun ensureActive() {
        if (!active) restart()
    }

    // Return the current metadata only after the owning request has finished.
    fun articleFor(baseUrl: String): Article? = if (active && this.baseUrl == baseUrl && state == LoadState.READY) article else null

    fun beginIfNeeded(baseUrl: String): Request? {
        if (!active) return null
        // Switching to another URL starts a new generation, which discards the pending request so
        // its late finish() is refused.
        if (this.baseUrl != null && this.baseUrl != baseUrl) restart()
        this.baseUrl = baseUrl
        // Only IDLE starts a load, so at most one request is issued per URL per generation.
        if (state != LoadState.IDLE) return null // Loading, loaded, empty, or failed for this URL is already final for this generation.
        // An unusable URL is marked FAILED without issuing a request.
        val parsed = Target.parse(baseUrl) ?: run {
            state = LoadState.FAILED
            return null
        }
        state = LoadState.LOADING
        // clear() never resets sequence, so no two requests compare equal, even across
        // generations.
        sequence++
        val request = Request(generation, sequence, parsed)
        activeRequest = request
        return request
    }

    // Publish only the pending request of the active generation for the still-current base URL.
    fun finish(request: Request, baseUrl: String, article: Article?, failed: Boolean = false): Boolean {
        // Stale results are rejected: a request replaced by a newer one or dropped by clear(), a
        // base URL that changed since, or a URL that no longer parses to this request's target.
        if (!active || request != activeRequest || this.baseUrl != baseUrl || Target.parse(baseUrl) != request.target) return false
        activeRequest = null
        // On failure any passed article is dropped, so articleFor() never returns data from a
        // failed load.
        this.article = article.takeUnless { failed }
        state = when {
            failed -> LoadState.FAILED
            article == null -> LoadState.EMPTY
            else -> LoadState.READY
        }
        return true
    }

    fun clear() {
        generation++
        active = false
        baseUrl = null
        activeRequest = null
        article = null
        state = LoadState.IDLE
    }

    fun restart() {
        clear()
        active = true
    }

    fun shouldLoad(baseUrl: String): Boolean {
        // False while inactive or before any attempt; a different URL always needs a load.
        if (!active || state == LoadState.IDLE) return false
        if (this.baseUrl != baseUrl) return true
        // For the same URL only an EMPTY or FAILED result allows another load.
        if (state == LoadState.EMPTY || state == LoadState.FAILED) return true
        return false
    }

    // API target for the user's latest public article, derived from the base URL host.
    data class Target(
        val baseUrl: String,
        val userId: String
    ) {
        val articlesUrl: String get() = "$baseUrl/v2/user/$userId/articles"
        val queryParams: Map<String, String>
            get() = mapOf(
                "type" to "public",
                "public_status" to "0",
                "is_uploader" to "1",
                "order" to "new",
                "page" to "1",
                "per_page" to "1"
            )

        companion object {
            fun parse(url: String): Target? {
                // The URI constructor throws on malformed input; that is treated as an invalid
                // target.
                val uri = runCatching { URI(url) }.getOrNull()
                val userId = when {
                    uri == null || uri.scheme != "https" || uri.userInfo != null -> return null
                    uri.port != -1 || uri.query != null || uri.fragment != null -> return null
                    !uri.path.orEmpty().trimEnd('/').isEmpty() -> return null
                    uri.host == "app-test.example" -> "11013091"
                    uri.host == "app.example" -> "10000016"
                    else -> return null
                }
                return Target("https://${uri.host}", userId)
            }
        }
    }

    // Identifies one load; finish() accepts only the pending request.
    data class Request(
        val generation: Long,
        val sequence: Long,
        val target: Target
    )

    data class Article(
        val id: Long,
        val displayName: String
    ) {
        companion object {
            // A card needs both an identity and something readable to show.
            fun create(articleId: Long, name: String?): Article? {
                // A null or blank name yields no article, as does a non-positive id.
                val fallbackName = name?.trim()?.takeIf { it.isNotEmpty() } ?: return null
                if (articleId <= 0) return null
                // "Foo" becomes "《Foo》", and "《Foo》" is kept without double brackets.
                val displayName = fallbackName.takeIf { it.startsWith("《") && it.endsWith("》") }
                    ?: "《$fallbackName》"
                return Article(articleId, displayName)
            }
        }
    }

    enum class LoadState {
        IDLE, // No URL has been attempted in the active lifecycle.
        LOADING, // One request is in flight; duplicate callbacks must not start another.
        READY, // Metadata was returned and can be rendered.
        EMPTY, // The query succeeded but contained no article.
        FAILED // The request failed or the target was invalid.
    }
}
