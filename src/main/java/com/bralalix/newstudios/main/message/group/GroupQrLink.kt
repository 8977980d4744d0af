/*
 * Holds a group invite's expiry in epoch seconds and builds its URI from a service base and an
 * encrypted token.
 */
package com.bralalix.newstudios.main.message.group

import android.net.Uri

data class GroupQrLink(
    val groupId: String,
    val expireAt: Long // seconds
) {
    companion object {
        const val SCHEME = "https"
        const val PATH = "/im/group-invite"
        const val KEY_TOKEN = "t"
        const val VALIDITY_SECONDS = 7 * 24 * 60 * 60L
        const val MILLIS_PER_SECOND = 1_000L

        fun computeExpiry(now: Long = System.currentTimeMillis() / MILLIS_PER_SECOND): Long? {
            // This cap keeps the seven-day addition from overflowing. For example, now 1000 yields
            // 605800, while a zero or negative now yields null.
            val maxExpiry = Long.MAX_VALUE - VALIDITY_SECONDS

            // Reject unreasonable timestamps to avoid overflow or invalid ranges.
            if (now <= 0L || now > maxExpiry) {
                return null
            }

            return now + VALIDITY_SECONDS
        }
    }

    /**
     * isExpiredAt and isValidAt are exact complements, so when now equals expireAt the link
     * already counts as expired.
     */
    fun isExpiredAt(now: Long = System.currentTimeMillis() / MILLIS_PER_SECOND): Boolean =
        now >= expireAt

    fun isValidAt(now: Long = System.currentTimeMillis() / MILLIS_PER_SECOND): Boolean =
        expireAt > now

    fun buildQrUri(h5Service: String, encryptedToken: String): Uri {
        // The new segments are added after any path already in h5Service instead of replacing it.
        return Uri.parse(h5Service)
            .buildUpon()
            .appendPath("im")
            .appendPath("group-invite")
            .appendQueryParameter(KEY_TOKEN, encryptedToken)
            .build()
    }
}
