package com.bralalix.newstudios.main.message.group

import kotlin.ranges.coerceAtLeast

/** 列表合并按身份字段去重；同键元素保留先出现的一个，顺序保持首次出现顺序。 */
internal fun <T> mergeDistinctByIdentity(
    existing: List<T>,
    incoming: List<T>,
    identity: (T) -> String,
): List<T> =
    (existing + incoming).distinctBy(identity)

/** 维持当前索引；若原项已不存在则回退到 0。 */
internal fun indexOfIdentityOrZero(identities: List<String>, currentIdentity: String): Int =
    identities.indexOf(currentIdentity).coerceAtLeast(0)
