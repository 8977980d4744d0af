/*
 * Builds a publish-file key as a fixed prefix plus the lowercase hex SHA-256 of the four
 * length-prefixed inputs.
 */
package com.bralalix.newstudios.dndshare

import java.security.MessageDigest

internal fun buildPublishFileKey(baseUrl: String, timestamp: Long, space: String, file: String): String {
    fun String.prefixWithLength() = "${length}:$this"
    fun Byte.toHexByte() = "%02x".format(toInt() and 0xff)
    // Length prefixes keep ("ab","c") as "2:ab1:c" apart from ("a","bc") as "1:a2:bc".
    val text = listOf(baseUrl, timestamp.toString(), space, file).joinToString(separator = "") { it.prefixWithLength() }
    return "dnd_publish_file_" + MessageDigest.getInstance("SHA-256")
        .digest(text.toByteArray())
        .joinToString(separator = "") { it.toHexByte() }
}
