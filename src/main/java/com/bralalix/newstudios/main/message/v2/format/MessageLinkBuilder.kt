package com.bralalix.newstudios.main.message.v2.format

import android.net.Uri

/**
 * Finds the AI-chat share link in a message: the first web link whose host is one of the share
 * hosts. It becomes an [IMMessageFormExtraData.AI_CHAT_SHARE] entry whose scheme is the link's URL.
 */
object MessageLinkBuilder {

    @JvmStatic
    fun buildLink(messageId: String, content: String, hosts: Set<String>): IMMessageFormExtraData? {
        if (hosts.isEmpty()) return null
        for (match in UrlDetector.findUrls(content)) {
            val host = Uri.parse(match.url).host ?: continue
            if (hosts.none { it.equals(host, ignoreCase = true) }) continue
            return IMMessageFormExtraData(
                messageId,
                IMMessageFormExtraData.AI_CHAT_SHARE,
                match.startIndex,
                match.endIndex,
                match.displayLabel,
                match.url
            )
        }
        return null
    }
}
