/*
 * Turns raw clipboard text into a canonical link and then into a content target. normalizeUrl
 * decodes fully encoded input and accepts only http, https or the expected scheme. It rejects user
 * info, explicit ports and any authority other than a bare host, then rebuilds the link with a
 * lowercased scheme and host. parseResourceUrl normalizes first, requires the expected scheme and
 * host, and maps an /article/ or /user/ path with a positive numeric id to an InstallSchemeTarget.
 */
package com.bralalix.newstudios.clipboard

import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder

object ResourceUrlParser {
    /**
     * Matches a scheme name followed by an encoded colon at the start, e.g. "https%3A".
     */
    private val encodedSchemeHeader = Regex("^[a-z][a-z0-9+.-]*%3a", RegexOption.IGNORE_CASE)
    /**
     * Exactly two path segments: group 1 is the content kind, group 2 the digits.
     */
    private val targetPath = Regex("^/(article|user)/([0-9]+)$")

    @JvmStatic
    fun normalizeUrl(raw: String?, expectedScheme: String, expectedHost: String): String? {
        // Null, empty or whitespace-only input returns null; surrounding whitespace is trimmed.
        val original = raw?.trim()?.takeIf(String::isNotEmpty) ?: return null
        // A percent-encoded "scheme:" prefix means the whole link arrived URL-encoded
        val source = try {
            if (encodedSchemeHeader.containsMatchIn(original)) {
                // URLDecoder turns "+" into a space, so plus signs are escaped first to survive as
                // literal "+"; a malformed percent escape throws IllegalArgumentException and
                // yields null.
                URLDecoder.decode(original.replace("+", "%2B"), "UTF-8")
            } else {
                original
            }
        } catch (e: IllegalArgumentException) {
            return null
        }
        val uri = try {
            URI(source)
        } catch (e: Exception) {
            return null
        }
        val isInstall = expectedScheme.equals(uri.scheme, true)
        val isHttp = uri.scheme.equals("https", true) || uri.scheme.equals("http", true)
        if (!isInstall && !isHttp) return null
        if (uri.host.isNullOrEmpty() || uri.rawUserInfo != null || uri.port != -1) return null
        // The raw authority must equal the host, ignoring case.
        if (!uri.host.equals(uri.rawAuthority, true)) return null
        if (isInstall && !expectedHost.equals(uri.host, true)) return null
        return buildString {
            // Expected-scheme links are respelled with expectedScheme and expectedHost; http(s)
            // links keep their own scheme and host, lowercased; the path, query and fragment stay
            // raw.
            append(if (isInstall) expectedScheme else uri.scheme.lowercase())
            append("://")
            append(if (isInstall) expectedHost else uri.host.lowercase())
            append(uri.rawPath.orEmpty())
            uri.rawQuery?.let { append('?').append(it) }
            uri.rawFragment?.let { append('#').append(it) }
        }
    }

    @JvmStatic
    @Throws(URISyntaxException::class)
    fun parseResourceUrl(raw: String?, expectedScheme: String, expectedHost: String): InstallSchemeTarget? {
        // A link passes only if its scheme and host match expectedScheme and expectedHost, with no
        // user info and no port.
        val normalized = normalizeUrl(raw, expectedScheme, expectedHost)?.takeIf {
            URI(it).let { uri ->
                expectedScheme.equals(uri.scheme, true) &&
                    expectedHost.equals(uri.host, true) &&
                    uri.rawUserInfo == null &&
                    uri.port == -1 &&
                    expectedHost.equals(uri.rawAuthority, true)
            }
        } ?: return null
        val uri = URI(normalized)
        val match = targetPath.find(uri.rawPath.orEmpty()) ?: return null
        val contentType = when (match.groupValues[1]) {
            "article" -> ClipboardContentType.ARTICLE
            "user" -> ClipboardContentType.USER
            else -> return null
        }
        // E.g. "/article/42" gives ARTICLE with id 42; "/user/0" and digit runs too long for a
        // Long both return null.
        val id = match.groupValues[2].toLongOrNull()?.takeIf { it > 0 } ?: return null
        val canonicalUri = buildString {
            append(expectedScheme)
            append("://")
            append(expectedHost)
            append(uri.rawPath)
            uri.rawQuery?.let { append('?').append(it) }
            uri.rawFragment?.let { append('#').append(it) }
        }
        return InstallSchemeTarget(canonicalUri, contentType, id)
    }
}
