/*
 * Holds the in-memory list of shorts tabs, which is filled from cached JSON by loadTabs or from
 * the server by fetchTabs. Both paths make sure a friend-like tab is present. fetchTabs caches a
 * non-empty server list. On an empty response it falls back to the built-in defaultTabs and writes
 * null to the cache. resolveTabCode maps a tab to one of the four known codes by checking code,
 * tabCode and tabType in that order. allTabs exposes the same mutable list that updateAllTabs
 * clears and refills, not a copy.
 */
package com.bralalix.newstudios.main.shorts

import com.google.gson.Gson
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.HomeTabBean
import com.ns.module.common.bean.ShortsTabDetailBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.utils.CacheManager2
import me.galterix.utils.async.Promise

/**
 * 视频 Tab
 */
object ShortsTabs {
    // 关注
    const val SHORTS_FEED = "VerticalFeed"

    // 朋友兴趣
    const val SHORTS_FRIEND_LIKE = "VerticalFriendLike"

    // 推荐
    const val SHORTS_RECOMMEND = "VerticalRecommend"

    // 同城
    const val SHORTS_CITY = "VerticalSameCity"

    /**
     * The CacheManager2 key under which the last tab list is stored as JSON.
     */
    private const val KEY_LAST_SHORTS_TAB = "key_last_shorts_tab"

    private val GSON: Gson by lazy { Gson() }

    /**
     * Stays empty until loadTabs or fetchTabs resolves. Each resolve replaces the whole contents.
     */
    private val allTab: MutableList<HomeTabBean> = ArrayList()

    /**
     * Holds the feed, friend-like and recommend tabs, with recommend as the default. This list is
     * used whenever the cache is missing or unreadable or the server returns no tabs.
     */
    private val defaultTabs = ShortsTabDetailBean(
        listOf(
            HomeTabBean(
                id = 1,
                title = "关注",
                tabType = SHORTS_FEED,
                apiLink = "/home/feed?from=vertical",
                isDefault = false,
                isTop = false,
                code = SHORTS_FEED,
                tabCode = SHORTS_FEED
            ),
            createFriendLikeTab(),
            HomeTabBean(
                id = 3,
                title = "推荐",
                tabType = SHORTS_RECOMMEND,
                apiLink = "/home/verticalArticles",
                isDefault = true,
                isTop = false,
                code = SHORTS_RECOMMEND,
                tabCode = SHORTS_RECOMMEND
            )
        )
    )

    /**
     * 读取缓存的Tabs
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun loadTabs(): Promise<ShortsTabDetailBean> {
        // The work runs synchronously inside make. The cast is needed because the promise is built
        // as Promise<Any>.
        return Promise.make<Any> { locker ->
            locker.resolve(updateAllTabs(loadCachedTabs()))
        } as Promise<ShortsTabDetailBean>
    }

    /**
     * 默认Tab，没有时取第一个
     */
    val defaultTab: HomeTabBean?
        @JvmStatic
        get() {
            // With no tab marked isDefault, the first tab is used. An empty list gives null.
            return allTab.find { it.isDefault } ?: allTab.firstOrNull()
        }

    /**
     * 所有Tab
     */
    val allTabs: List<HomeTabBean>
        get() = allTab

    /**
     * 从网络加载
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun fetchTabs(): Promise<ShortsTabDetailBean> {
        return Promise.make<Any> { locker ->
            MagicApiRequest.builder(ShortsTabDetailBean::class.java)
                .url(ApiConfig.SHORTS_TAB)
                .setResponseListener { response ->
                    val detailBean = response?.data as ShortsTabDetailBean?
                    val tabs = detailBean?.list

                    // A non-empty list implies detailBean is non-null, so withFriendLikeTab uses
                    // the server list here.
                    if (!tabs.isNullOrEmpty()) {
                        val finalDetail = withFriendLikeTab(detailBean)
                        locker.resolve(updateAllTabs(finalDetail))
                        // 本地缓存
                        saveTabs(finalDetail)
                    } else {
                        locker.resolve(updateAllTabs(defaultTabs))
                        // Gson serializes null as the JSON text null. loadCachedTabs later parses
                        // that back to null and falls back to defaultTabs.
                        saveTabs(null)
                    }
                }
                .promise()
        } as Promise<ShortsTabDetailBean>
    }

    fun isKnownTabCode(tabCode: String?): Boolean {
        return SHORTS_FEED == tabCode ||
                SHORTS_FRIEND_LIKE == tabCode ||
                SHORTS_RECOMMEND == tabCode ||
                SHORTS_CITY == tabCode
    }

    @JvmStatic
    fun resolveTabCode(tab: HomeTabBean?): String? {
        // The first known value wins: a code of "x" with a tabCode of VerticalFeed resolves to
        // VerticalFeed. A null tab, or one with no known value, gives null.
        tab?.code
            ?.takeIf { isKnownTabCode(it) }
            ?.let { return it }
        tab?.tabCode
            ?.takeIf { isKnownTabCode(it) }
            ?.let { return it }
        tab?.tabType
            ?.takeIf { isKnownTabCode(it) }
            ?.let { return it }
        return null
    }

    @JvmStatic
    fun indexOfDefaultTab(tabs: List<HomeTabBean>): Int {
        // -1 is mapped to 0, so an empty list also returns 0. Callers must still check the size.
        return tabs.indexOfFirst { it.isDefault }.takeIf { it != -1 } ?: 0
    }

    /**
     * Builds a new instance on each call. Its id 2 sits between feed (1) and recommend (3) in
     * defaultTabs.
     */
    private fun createFriendLikeTab(): HomeTabBean {
        return HomeTabBean(
            id = 2,
            title = "朋友",
            tabType = SHORTS_FRIEND_LIKE,
            apiLink = "/v2/friend_like",
            isDefault = false,
            isTop = false,
            code = SHORTS_FRIEND_LIKE,
            tabCode = SHORTS_FRIEND_LIKE
        )
    }

    /**
     * 确保包含朋友 Tab；缺失时插入到推荐 Tab 的位置，没有推荐则放在关注之后，都没有则放在末尾。
     */
    private fun withFriendLikeTab(detailBean: ShortsTabDetailBean?): ShortsTabDetailBean {
        // A null bean or a null list falls back to the default list.
        val tabs = detailBean?.list ?: defaultTabs.list.orEmpty()
        // When the tab is already present, the list is wrapped as-is with no reordering.
        if (tabs.any { resolveTabCode(it) == SHORTS_FRIEND_LIKE }) {
            return ShortsTabDetailBean(tabs)
        }

        val mutableTabs = tabs.toMutableList()
        // [feed, recommend] inserts at 1, giving [feed, friend, recommend]. [feed, city] inserts
        // after feed, also at 1. [city] appends at the end.
        val insertIndex = mutableTabs.indexOfFirst { resolveTabCode(it) == SHORTS_RECOMMEND }
            .takeIf { it >= 0 }
            ?: mutableTabs.indexOfFirst { resolveTabCode(it) == SHORTS_FEED }
                .takeIf { it >= 0 }
                ?.let { it + 1 }
            ?: mutableTabs.size
        mutableTabs.add(insertIndex, createFriendLikeTab())
        return ShortsTabDetailBean(mutableTabs)
    }

    ///////////////////////////////////////////////////////////////////////////
    // 本地数据控制
    ///////////////////////////////////////////////////////////////////////////

    private fun loadCachedTabs(): ShortsTabDetailBean {
        val jsonContent = CacheManager2.getInstance().getString(KEY_LAST_SHORTS_TAB)
        // A missing or empty cached value falls back to the defaults.
        val cachedDetail = if (jsonContent.isNullOrEmpty()) {
            defaultTabs
        } else {
            try {
                GSON.fromJson(jsonContent, ShortsTabDetailBean::class.java) ?: defaultTabs
            } catch (e: Exception) {
                // Malformed JSON is logged and falls back to the defaults instead of failing the
                // load.
                e.printStackTrace()
                defaultTabs
            }
        }
        // Cached lists also pass through here, so a cache written without the friend-like tab gets
        // it added.
        return withFriendLikeTab(cachedDetail)
    }

    private fun updateAllTabs(detailBean: ShortsTabDetailBean): ShortsTabDetailBean {
        allTab.clear()
        // A null list leaves allTab empty.
        allTab.addAll(detailBean.list.orEmpty())
        return detailBean
    }

    /**
     *保存tab
     */
    private fun saveTabs(detailBean: ShortsTabDetailBean?) {
        val jsonStr = GSON.toJson(detailBean)
        CacheManager2.getInstance().putString(KEY_LAST_SHORTS_TAB, jsonStr)
    }
}
