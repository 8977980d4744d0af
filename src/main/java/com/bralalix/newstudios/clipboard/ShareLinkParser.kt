/*
 * Scans text for https links and returns the first one on an allowed host whose path is
 * /share/<id>, with an optional uid from the query. Each candidate first loses trailing
 * punctuation and is parsed with java.net.URI. It is then checked for host, user info and port
 * before the path and query are read. Any candidate that fails a check is passed over for the next
 * match.
 */
package com.bralalix.newstudios.clipboard

import java.net.URI
import java.net.URLDecoder
import java.util.Locale

object ShareLinkParser {
    private val urls = Regex(
        """https://[^\s<>"'，。！？；（）【】《》]+""",
        RegexOption.IGNORE_CASE
    )
    private val sharePath = Regex("^/share/([^/]+)$")

    fun findShareLink(text: String?, hosts: Set<String>): AIChatShareLink? {
        if (text.isNullOrBlank()) return null
        return urls.findAll(text).firstNotNullOfOrNull { match ->
            val candidate = match.value.trimEnd(')', ']', '.', ',', '!', ';')
            val uri = try {
                URI(candidate)
            } catch (e: Exception) {
                return@firstNotNullOfOrNull null
            }
            val host = uri.host?.lowercase(Locale.ROOT)
            // The host is lowercased before lookup, so hosts must hold lowercase names.
            if (host == null || host !in hosts || uri.rawUserInfo != null) {
                return@firstNotNullOfOrNull null
            }
            // Port -1 means no explicit port; the only explicit port accepted is 443.
            if (uri.port != -1 && uri.port != 443) return@firstNotNullOfOrNull null
            // The decoded path must be exactly /share/<id>; /share/abc/ and /share/abc/x do not
            // match.
            val shareId = sharePath.matchEntire(uri.path.orEmpty())?.groupValues?.get(1)
                ?: return@firstNotNullOfOrNull null
            if (shareId.isBlank()) return@firstNotNullOfOrNull null
            // Takes the first parameter whose decoded name is uid; its value must be all digits,
            // fit a Long and be positive. For example ?uid=42 gives 42, while ?uid=0 or bad
            // encoding gives a null uid but still returns the link.
            val uid = try {
                uri.rawQuery?.split('&')
                    ?.firstOrNull { URLDecoder.decode(it.substringBefore('='), "UTF-8") == "uid" }
                    ?.let {
                        URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
                            .takeIf { value -> value.matches(Regex("[0-9]+")) }
                            ?.toLongOrNull()
                            ?.takeIf { value -> value > 0L }
                    }
            } catch (e: Exception) {
                null
            }
            AIChatShareLink(candidate, shareId, uid)
        }
    }
}
