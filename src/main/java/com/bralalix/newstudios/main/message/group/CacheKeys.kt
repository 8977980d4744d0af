/*
 * Builds a cache key; the account length prefix keeps keys distinct.
 */
package com.bralalix.newstudios.main.message.group

fun buildCacheKey(accountId: String, groupId: String): String {
    return "${accountId.length}:$accountId:$groupId"
}
