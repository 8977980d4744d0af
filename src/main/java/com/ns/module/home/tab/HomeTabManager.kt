/*
 * Keeps process-wide home tab state and stores tab choices through CacheManager2. requestLocalTabs
 * resolves the last cached HomeTabDetailBean through lastTabDetail. Reading that value also copies
 * its custom id list into userTabIds, and for logged-out users that list is first replaced by the
 * ids saved with saveNoLoginEditTabIds. requestRemoteTabs posts those saved ids to HOME_TAB,
 * resolves the response and caches it for the next local load. userTabs and serverTabs turn id
 * sets into beans through allTab, which callers reach as allTabMap, and the remaining helpers pick
 * indexes, check tab types and build playlist sources.
 */
package com.ns.module.home.tab

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.HomeTabBean
import com.ns.module.common.bean.HomeTabDetailBean
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.ns.module.common.play.ArticlePlaylistSource
import com.ns.module.common.utils.CacheManager2
import me.galterix.utils.async.Promise
import org.json.JSONArray

/**
 * 首页-Home Tab【获取/存储】
 */

public object HomeTabManager {
    // Tab 的类型
    public const val FEED_TYPE: String = "feed" // 内容
    public const val RECOMMEND_TYPE: String = "recommend" // 个性化推荐
    public const val RANK_TYPE: String = "rank" // 榜单
    public const val NOTE_TYPE: String = "home_note" // 笔记
    public const val VERTICAL_TYPE: String = "verticalTypes"

    public const val TAB_CODE_HOT: String = "home_hot" // 热点
    private const val TAB_CODE_SELECTION: String = "home_selection" // 精选
    private const val TAB_CODE_HOME_NOTE: String = "home_note" // 笔记
    public const val TAB_CODE_SAME_CITY: String = "home_same_city" // 同城
    private const val TAB_CODE_RECOMMEND: String = "home_personalized_recommend" // 个性化推荐
    public const val TAB_CODE_FEED: String = "home_feed" // 内容

    private const val PAGE_ID_SELECTION: Long = 30
    private const val PAGE_ID_FEED: Long = 29
    public const val PAGE_ID_RECOMMEND: Long = 1

    /**
     * Holds a JSON array of tab ids written by saveNoLoginEditTabIds and read by
     * noLoginEditTabIds.
     */
    private const val KEY_NO_LOGIN_EDIT_HOME_TAB: String = "key_no_login_edit_home_tab_id"

    /**
     * Holds the Gson JSON of the last remote HomeTabDetailBean, written by saveLastTab and parsed
     * by lastTabDetail.
     */
    public const val KEY_LAST_HOME_TAB: String = "key_last_home_tab"

    private const val KEY_SHOW_RECOMMEND_TAB: String = "key_show_recommend_tab"

    public const val TAB_VERTICAL_VIDEOS: String = "home_vertical_screen" //竖屏

    private const val KEY_SHOW_CUSTOM_TAB_PAGE: String = "key_show_custom_tab_page"


    /**
     * Maps a tab id to its bean; LinkedHashMap keeps insertion order. The map is exposed mutably
     * through allTabMap, and ids missing here are dropped by toTabBeans.
     */
    private val allTab: MutableMap<Long, HomeTabBean> = LinkedHashMap()
    public val serverTabIds: MutableSet<Long> = LinkedHashSet()

    @Deprecated("从首页去掉了")
    public val userTabIds: MutableSet<Long> = LinkedHashSet()

    /**
     * Returns the first user tab flagged isDefault, otherwise index 1. With three unflagged tabs
     * this gives the second one; with fewer than two, the index access throws.
     */
    @JvmStatic
    public val defaultTab: HomeTabBean
        get() {
            val tabs = userTabs
            for (tab in tabs) {
                if (tab.isDefault) {
                    return tab
                }
            }

            return tabs[1]
        }

    /**
     * Fixed at null, so every fallback to defaultTabs below resolves or returns null.
     */
    private val defaultTabs: HomeTabDetailBean? = null

    /**
     * Builds a new list on each read, ordered like userTabIds.
     */
    @JvmStatic
    public val userTabs: MutableList<HomeTabBean>
        get() = toTabBeans(userTabIds)

    public val serverTabs: MutableList<HomeTabBean>
        get() = toTabBeans(serverTabIds)

    private val gson: Gson by lazy {
        Gson()
    }

    @JvmStatic
    public fun isRecommendTabCode(tabCode: String?): Boolean {
        return TAB_CODE_RECOMMEND == tabCode
    }

    /**
     * Reads true until setShowRecommendTab stores a value.
     */
    public val isRecommendTabShown: Boolean
        get() = CacheManager2.getInstance().getBoolean(KEY_SHOW_RECOMMEND_TAB, true)

    /**
     * Resolves with lastTabDetail, which may be null. Reading that value also refreshes
     * userTabIds.
     */
    @JvmStatic
    public fun requestLocalTabs(): Promise<HomeTabDetailBean> {
        return Promise.make { locker ->
            loadLocalTabs(
                locker,
            )
        }
    }

    @JvmStatic
    public fun requestRemoteTabs(): Promise<HomeTabDetailBean> {
        return Promise.make { locker ->
            loadRemoteTabs(
                locker,
            )
        }
    }

    public val allTabMap: MutableMap<Long, HomeTabBean>
        get() = allTab

    @JvmStatic
    public val isShowCustomTabPage: Boolean
        get() = CacheManager2.getInstance().getBoolean(KEY_SHOW_CUSTOM_TAB_PAGE, true)

    private fun loadLocalTabs(locker: Promise.Locker<HomeTabDetailBean>) {
        locker.resolve(lastTabDetail)
    }

    /**
     * orderData is sent as null when no logged-out edit ids are stored. A null response resolves
     * defaultTabs, which is null.
     */
    private fun loadRemoteTabs(locker: Promise.Locker<HomeTabDetailBean>) {
        MagicApiRequest.builder(HomeTabDetailBean::class.java)
            .post(ApiConfig.HOME_TAB)
            .addJsonField("orderData", toJsonArray(this.noLoginEditTabIds?.toList()))
            .setResponseListener { response ->
                if (response != null) {
                    // The result is resolved before it is cached, and the cached copy is what the
                    // next requestLocalTabs returns.
                    locker.resolve(response.data as HomeTabDetailBean?)
                    // 更新
                    saveLastTab(response.data as HomeTabDetailBean?)
                } else {
                    locker.resolve(defaultTabs)
                }
            }
            .send()
    }

    /**
     * Search order is a matching id, then the recommend tab code, then the isDefault flag, then
     * index 0; only an empty list gives -1. For example, [A id 5, B recommend, C default] with
     * tabId 9 returns 1.
     */
    @JvmStatic
    public fun findTabIndex(tabs: MutableList<HomeTabBean>, tabId: Long?): Int {
        if (tabs.isEmpty()) {
            return -1
        }

        var index = tabs.indexOfFirst {
            tabId != null && it.id == tabId
        }
        if (index >= 0) {
            return index
        }

        index = tabs.indexOfFirst {
            isRecommendTabCode(it.tabCode)
        }
        if (index >= 0) {
            return index
        }


        index = tabs.indexOfFirst {
            it.isDefault
        }
        if (index < 0) {
            index = 0
        }
        return index
    }

    /**
     * Returns the first isDefault index, otherwise 1 even for a list shorter than two. A null
     * element throws at the non-null assertion.
     */
    @JvmStatic
    public fun findDefaultTabIndex(tabs: MutableList<HomeTabBean?>): Int {
        for (i in 0 until tabs.size) {
            if (tabs.get(i)!!.isDefault == true) {
                return i
            }
        }
        return 1
    }

    /**
     * Keeps the input order. Nulls are dropped because isValid(null) is false.
     */
    @JvmStatic
    public fun filterValidTabs(tabs: MutableList<HomeTabBean?>): MutableList<HomeTabBean?> {
        val list = ArrayList<HomeTabBean?>()
        tabs.let {
            for (tab in tabs) {
                if (isValid(tab)) {
                    list.add(tab)
                }
            }
        }

        return list
    }

    public fun toJsonArray(list: List<Long>? = null): JSONArray? {
        if (list != null) {
            return JSONArray(list)
        }
        return null
    }

    /**
     * Matches on tabCode or on the url path before '?'. For example, "/home/hot?page=2" yields
     * path "/home/hot" and gets a source; a null or empty url returns null.
     */
    public fun getArticlePlaylistSource(tabCode: String?, url: String?): ArticlePlaylistSource? {
        if (url != null && url.isNotEmpty()) {
            val tabCodes: Set<String?> = setOf(TAB_CODE_SELECTION, TAB_CODE_HOT, "home_global_cases")
            val paths: Set<String> = setOf("/home/selection", "/home/hot", "/home/globalCases")
            if (!tabCodes.contains(tabCode) && !paths.contains(url.substringBefore('?'))) {
                return null
            }
            return ArticlePlaylistSource("home_list", url)
        }
        return null
    }

    private fun saveLastTab(tab: HomeTabDetailBean?) {
        val json = if (tab == null) null else gson.toJson(tab)
        CacheManager2.getInstance().putString(KEY_LAST_HOME_TAB, json)
    }

    /**
     * The set is stored as a JSON array in its iteration order, which becomes the orderData sent
     * by loadRemoteTabs.
     */
    public fun saveNoLoginEditTabIds(tabIds: Set<Long>) {
        CacheManager2.getInstance().putString(KEY_NO_LOGIN_EDIT_HOME_TAB, gson.toJson(tabIds))
    }

    /**
     * A null id set gives an empty list.
     */
    private fun toTabBeans(tabIds: Set<Long>?): MutableList<HomeTabBean> {
        val list: MutableList<HomeTabBean> = ArrayList()
        tabIds?.let {
            for (tabId in tabIds) {
                val tab = allTab[tabId]
                if (tab != null) {
                    list.add(tab)
                }
            }
        }
        return list
    }

    /**
     * A vertical code or type sends the check to isVerticalScreenTab, which needs both to match.
     * For example, tabCode home_vertical_screen with tabType feed returns false. Any other tab
     * needs one of the four listed tab types.
     */
    @JvmStatic
    public fun isValid(tabBean: HomeTabBean?): Boolean {
        if (tabBean == null) {
            return false
        }

        if (TAB_VERTICAL_VIDEOS == tabBean.tabCode || TAB_VERTICAL_VIDEOS == tabBean.tabType) {
            return isVerticalScreenTab(tabBean)
        }

        return FEED_TYPE == tabBean.tabType || RECOMMEND_TYPE == tabBean.tabType || RANK_TYPE == tabBean.tabType || NOTE_TYPE == tabBean.tabType
    }

    @JvmStatic
    public fun isVerticalScreenTab(tabBean: HomeTabBean?): Boolean {
        return tabBean != null && TAB_VERTICAL_VIDEOS == tabBean.tabCode && TAB_VERTICAL_VIDEOS == tabBean.tabType
    }

    public /*通过tabId获取对应的tab信息*/
    @JvmStatic
    fun getTabById(tabId: Long): HomeTabBean? {
        return allTab.get(tabId)
    }

    @JvmStatic
    public fun isNoteTabCode(tabCode: String?): Boolean {
        return TAB_CODE_HOME_NOTE == tabCode
    }

    @JvmStatic
    public fun isSameCityTabCode(tabCode: String?): Boolean {
        return TAB_CODE_SAME_CITY == tabCode
    }

    /**
     * Unreadable JSON prints its stack trace and falls back to defaultTabs, as does a parse result
     * of null.
     */
    private val lastTabDetail: HomeTabDetailBean?
        get() {
            var tab: HomeTabDetailBean? = defaultTabs

            val json = CacheManager2.getInstance().getString(KEY_LAST_HOME_TAB)
            if (json != null && json.isNotEmpty()) {
                try {
                    tab = gson.fromJson<HomeTabDetailBean>(json, HomeTabDetailBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    tab = defaultTabs
                }

                if (tab == null) {
                    tab = defaultTabs
                }
            }

            // For logged-out users, only locally saved edits set the order, even when that
            // replaces the cached custom list with null.
            if (!MagicSession.getInstance().isLoggedIn()) {
                if (tab != null) {
                    tab.custom = this.noLoginEditTabIds?.toMutableList()
                }
            }

            // A null custom list leaves userTabIds as they were from an earlier read.
            if (tab != null && tab.custom != null) {
                updateServerAndCustomTabIds(tab)
            }

            return tab
        }

    /**
     * Clearing first makes the set mirror custom exactly; the LinkedHashSet keeps custom's order
     * and collapses duplicate ids.
     */
    private fun updateServerAndCustomTabIds(tab: HomeTabDetailBean) {
        userTabIds.clear()
        userTabIds.addAll(tab.custom!!)
    }

    public fun setShowRecommendTab(showRecommendTab: Boolean) {
        CacheManager2.getInstance().putBoolean(KEY_SHOW_RECOMMEND_TAB, showRecommendTab)
    }

    /**
     * Once false is written, isShowCustomTabPage stays false, because nothing shown writes true.
     */
    @JvmStatic
    public fun resetShowCustomTabPage() {
        CacheManager2.getInstance().putBoolean(KEY_SHOW_CUSTOM_TAB_PAGE, false)
    }

    /**
     * Null when nothing or an empty string is stored. Malformed JSON makes gson.fromJson throw,
     * and nothing here catches it.
     */
    @JvmStatic
    public val noLoginEditTabIds: Set<Long>?
        get() {
            val json = CacheManager2.getInstance()
                .getString(KEY_NO_LOGIN_EDIT_HOME_TAB)
            if (null == json || json.isEmpty()) {
                return null
            }

            return gson.fromJson<Set<Long>>(
                json,
                object : TypeToken<Set<Long>>() {
                }.type
            )
        }


}
