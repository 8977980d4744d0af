/*
 * Turns a scanned or pasted group invite URL into a GroupQrLink, or returns null at the first
 * check that fails. The public entry points differ only in how the allowed host and the
 * token-decoding function are supplied, and all of them funnel into parseInvite. parseInvite
 * checks the URI shape, extractTokenParam pulls the single "t" query value, and the decoding
 * function turns the token into JSON. That JSON then goes through key, group id and timestamp
 * checks.
 */
package com.bralalix.newstudios.main.message.group

import com.ns.module.common.utils.ResourceUtils
import org.json.JSONObject
import java.net.URI
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Date

internal object GroupInviteLinkParser {
    private const val MAX_TOKEN_LENGTH = 2048
    private const val MAX_GROUP_ID_LENGTH = 128
    /**
     * Lower bound for expireAt in seconds; it also rejects the 0 that optLong returns when the
     * value cannot be read as a long.
     */
    private const val MIN_EPOCH_SECONDS = 1_000_000_000L

    private fun isValidGroupId(groupId: String): Boolean {
        if (groupId.isEmpty() || groupId.length > MAX_GROUP_ID_LENGTH) {
            return false
        }
        for (char in groupId) {
            // Only letters, digits and the seven listed punctuation characters are accepted; a
            // space or slash makes the whole id invalid.
            if (!char.isLetterOrDigit() && char != '_' && char != '-' && char != '@' && char != '#' && char != '.' && char != ':') {
                return false
            }
        }
        return true
    }

    private fun decodeTokenWithClock(now: Date, token: String): String? {
        // Passes the token and the time captured by the caller to
        // ContactInviteLinkBuilder.signToken and returns whatever that yields.
        return ContactInviteLinkBuilder.signToken(token, now)
    }

    private fun decodeTokenWithTime(now: Date, token: String): String? {
        return ContactInviteLinkBuilder.signToken(token, now)
    }

    private fun parseInvite(
        raw: String?,
        allowedHost: String,
        decrypt: (String) -> String?
    ): GroupQrLink? {
        if (raw.isNullOrBlank()) return null
        // A string that java.net.URI cannot parse throws, and runCatching turns that into a null
        // result.
        val uri = runCatching { URI(raw.trim()) }.getOrNull() ?: return null
        if (!"https".equals(uri.scheme, ignoreCase = true)) return null
        if (!allowedHost.equals(uri.host, ignoreCase = true)) return null
        if (uri.rawPath != "/im/group-invite") return null
        // An explicit port, a fragment or user info makes the link invalid even when the host and
        // path match.
        if (uri.port != -1 || uri.rawFragment != null || uri.rawUserInfo != null) return null

        val token = extractTokenParam(uri.rawQuery) ?: return null
        // A null from the decoding function, or text that is not a JSON object, both end in null.
        val json = runCatching { decrypt(token)?.let { JSONObject(it) } }.getOrNull() ?: return null
        // The payload must carry exactly these two keys
        if (json.keys().asSequence().toSet() != setOf("groupId", "expireAt")) return null

        val groupId = json.optString("groupId").takeIf(::isValidGroupId) ?: return null
        val expireAt = json.optLong("expireAt", 0L).takeIf { it >= MIN_EPOCH_SECONDS } ?: return null
        return GroupQrLink(groupId = groupId, expireAt = expireAt)
    }

    private fun extractTokenParam(query: String?): String? {
        if (query.isNullOrEmpty()) return null
        val params = query.split('&')
        // The query must hold exactly one parameter: "t=abc" passes, "t=abc&x=1" and "t=abc&" are
        // rejected.
        if (params.size != 1 || params[0].isEmpty()) return null
        val separator = params[0].indexOf('=')
        // A result of -1 (no '=') or 0 (empty name) rejects the parameter.
        if (separator <= 0) return null
        return runCatching {
            val name = URLDecoder.decode(params[0].substring(0, separator), StandardCharsets.UTF_8.name())
            // runCatching is inline, so this return exits extractTokenParam itself with null.
            if (name != "t") return null
            // A malformed percent escape makes URLDecoder throw, which getOrNull turns into null;
            // an empty, blank or over-length value is also dropped.
            URLDecoder.decode(params[0].substring(separator + 1), StandardCharsets.UTF_8.name())
        }.getOrNull()
            ?.takeUnless { it.isBlank() || it.length > MAX_TOKEN_LENGTH }
    }

    fun parseDefaultHostInvite(rawResult: String?): GroupQrLink? {
        val allowedHost = runCatching {
            URI("https://" + ResourceUtils.getStringByName("ns_h5_host")).host
        }.getOrNull() ?: return null
        // One Date is captured per call and reused by the decoding lambda.
        val now = Date()
        return parseInvite(rawResult, allowedHost) { token -> decodeTokenWithClock(now, token) }
    }

    fun parseInviteForHost(raw: String?, allowedHost: String): GroupQrLink? {
        val now = Date()
        return parseInvite(raw, allowedHost) { token -> decodeTokenWithTime(now, token) }
    }

    internal fun parseInviteWithDecrypt(
        raw: String?,
        allowedHost: String,
        decrypt: (String) -> String?
    ): GroupQrLink? {
        return parseInvite(raw, allowedHost, decrypt)
    }
}
