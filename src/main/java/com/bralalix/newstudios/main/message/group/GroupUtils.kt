package com.bralalix.newstudios.main.message.group

import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.http.BatchUserLoader

/**
 * 将 identity 入参原样返回。
 *
 * @return 与入参相同的 identity 值。
 */
internal fun identity(identity: Boolean): Boolean = identity

/**
 * 将群角色值映射为中文角色名称。
 *
 * 300 映射为"管理员"，400 映射为"群主"，其他值均返回空字符串。
 */
internal fun roleName(role: Int): String {
    return when (role) {
        400 -> "群主"
        300 -> "管理员"
        else -> ""
    }
}

internal fun isScopeChanged(localScope: String?, remoteRaw: String?): Boolean {
    // A missing or blank remote value always counts as changed, even when localScope is null too.
    if (remoteRaw == null || remoteRaw.isBlank()) return true
    return localScope != remoteRaw
}

/**
 * Fetches the user cards of the given member ids in one batch request. A failed request gives an
 * empty list, so callers just render without cards.
 */
internal suspend fun loadMemberCard(ids: Set<Long>): List<CreatorCardBean> =
    runCatching { BatchUserLoader.of(ids.joinToString(",")).awaitBatchUsers().list.orEmpty() }
        .getOrDefault(emptyList())
