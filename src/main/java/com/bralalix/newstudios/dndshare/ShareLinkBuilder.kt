/*
 * Builds the share-info page path whose scene parameter packs the trimmed short code and password,
 * joined by &, into one percent-encoded value.
 */
package com.bralalix.newstudios.dndshare

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object ShareLinkBuilder {
    private const val SHARE_INFO_PAGE = "/pages/share/info"

    fun buildShareLink(shortCode: String, password: String): String {
        val normalizedShortCode = shortCode.trim()
        val normalizedPassword = password.trim()
        require(normalizedShortCode.isNotBlank()) { "shortCode must not be blank" }
        // A blank password still leaves a trailing &, as in "abc&". The & is encoded to %26, so it
        // stays inside scene instead of splitting the query.
        val scene = "$normalizedShortCode&$normalizedPassword"
        return "$SHARE_INFO_PAGE?from=mini&scene=${scene.urlEncode()}"
    }

    private fun String.urlEncode(): String = URLEncoder.encode(this, StandardCharsets.UTF_8.toString())
        .replace("+", "%20")
        // Keep common URL safe punctuation readable while always escaping `&`, `=`, `/` and `?`.
        .replace("%21", "!")
        .replace("%27", "'")
        .replace("%28", "(")
        .replace("%29", ")")
        .replace("%7E", "~")
}
