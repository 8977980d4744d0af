/*
 * Builds a user's contact lists from IM chat peers and from followed accounts, fetched over HTTP.
 * loadContacts runs the peer lookup (IM peer IDs, resolved through ImIdListResolver, then
 * batch-loaded details) and the paged followee list one after the other, and removes recent users
 * from the following list. fetchDistinctRelationUsers walks a separate paged relation list and
 * deduplicates it by id. The paging loops key results by id, so a user seen on a later page
 * replaces the earlier entry.
 */
package com.bralalix.newstudios.main.message.group

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.FollowUserListResult
import com.ns.module.common.bean.RelationFollowBResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.BatchUserLoader
import com.bralalix.newstudios.main.message.instantmsg.ImUserIdUtils
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import kotlin.coroutines.suspendCoroutine

/**
 * 当前账号的联系人来源：
 * 1. 已有聊天会话的用户（复用当前IM会话）
 * 2. 当前账号的关注列表
 */
object CreatorContactRepository {

    data class Contacts(
        val recent: List<CreatorCardBean>,
        val following: List<CreatorCardBean>
    )

    /**
     * addAll only runs after every page has loaded, so a failure on any page returns an empty list
     * rather than the pages fetched so far.
     */
    suspend fun fetchDistinctRelationUsers(userId: Long): List<CreatorCardBean> {
        val users = mutableListOf<CreatorCardBean>().apply {
            runCatching {
                addAll(fetchFollowingPages(String.format(ApiConfig.RELATION_FOLLOW_AB, userId)))
            }
        }
        return distinctById(users)
    }

    private suspend fun fetchFollowingPages(url: String?): List<CreatorCardBean> {
        if (url.isNullOrBlank()) return emptyList()
        val result = mutableMapOf<Long, CreatorCardBean>()
        var currentUrl: String? = url
        // Paging stops once a page reports a null or blank next page URL.
        while (!currentUrl.isNullOrBlank()) {
            val clientData = ApiRequests.create(RelationFollowBResult::class.java)
                .withGetUrl(currentUrl)
                .await()
            toCreatorCards(clientData).forEach { user ->
                result[user.id] = user
            }
            // Relative next links are resolved against the API base URL before the next request.
            currentUrl = buildAbsoluteUrl(clientData.next_page_url)
        }
        return result.values.toList()
    }

    private suspend fun fetchFolloweeList(userId: Long): List<CreatorCardBean> {
        val url = String.format(ApiConfig.FOLLOWEE_LIST, userId)
        return fetchFollowUserList(url)
    }

    private suspend fun fetchFollowUserList(url: String?): List<CreatorCardBean> {
        if (url.isNullOrBlank()) return emptyList()
        val result = mutableMapOf<Long, CreatorCardBean>()
        var currentUrl: String? = url
        while (!currentUrl.isNullOrBlank()) {
            val pageResult = ApiRequests.create(FollowUserListResult::class.java)
                .withGetUrl(currentUrl)
                .await()
            pageResult.list.orEmpty()
                .mapNotNull { it?.userinfo }
                .forEach { user ->
                    result[user.id] = user
                }
            // The next link is requested as given, without going through buildAbsoluteUrl.
            currentUrl = pageResult.next_page_url?.toString()
        }
        return result.values.toList()
    }

    private suspend fun fetchImUserIds(): List<String> {
        return suspendCoroutine { continuation ->
            TencentIMManager.getInstance().fetchNonGroupPeerIds().then(ImIdListResolver(continuation))
        }
    }

    private suspend fun fetchUsersByIds(userId: Long): List<CreatorCardBean> {
        // Keeps app user IDs, parses them to Long, drops the current user and keeps the last 10 in
        // list order; a non-numeric ID throws here.
        val imUserIds = ImUserIdUtils.onlyAppUserIds(fetchImUserIds())
            .map { it.toLong() }
            .filter { it != userId }
            .takeLast(10)
        if (imUserIds.isEmpty()) {
            return emptyList()
        }

        val detailResult = BatchUserLoader
            .create(imUserIds.joinToString(","))
            .awaitBatchUsers()

        val detailMap = detailResult.list.orEmpty().associateBy { it.id }
        // Restores the peer ID order and drops IDs the batch response did not return.
        return imUserIds.mapNotNull { detailMap[it] }
    }

    /**
     * 依次获取当前账号的两类联系人来源，
     * 关注列表中去掉已出现在最近会话中的用户。
     */
    suspend fun loadContacts(userId: Long): Contacts {
        // Each source is caught separately, so a failure in one still leaves the other's results.
        val recent = runCatching { fetchUsersByIds(userId) }.getOrDefault(emptyList())
        val following = runCatching { fetchFolloweeList(userId) }.getOrDefault(emptyList())

        // For example, recent IDs {1, 2} and following IDs [2, 3] give following [3].
        val recentKeys = recent.mapTo(HashSet()) { it.id }

        return Contacts(
            recent = recent,
            following = following.filterNot { recentKeys.contains(it.id) }
        )
    }

    internal fun toCreatorCards(result: RelationFollowBResult): List<CreatorCardBean> {
        return result.list.orEmpty().filterNotNull()
    }

    internal fun buildAbsoluteUrl(url: String?, baseUrl: String = ApiConfig.HTTP_BASE_URL): String? {
        if (url.isNullOrBlank()) return null
        return if (url.startsWith("http://") || url.startsWith("https://")) {
            url
        } else {
            "${baseUrl.trimEnd('/')}/${url.trimStart('/')}"
        }
    }

    /**
     * Keeps the first user for each id and preserves input order.
     */
    internal fun distinctById(users: Iterable<CreatorCardBean>): List<CreatorCardBean> {
        val ids = HashSet<Long>()
        return users.filter { ids.add(it.id) }
    }
}
