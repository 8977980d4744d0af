/*
 * Reduces the server's tab list to the two vertical-feed tabs and picks a starting tab.
 * filterSupportedTabs keeps one tab per resolved code and rebuilds it with a fixed title, in
 * supportedCodes order. findTabIndex finds a tab by code in such a list, with fallbacks.
 */
package com.bralalix.newstudios.main.home.vertical

import com.ns.module.common.bean.HomeTabBean
import com.bralalix.newstudios.main.shorts.ShortsTabs

/**
 * Vertical 列表只保留「朋友」「猜你喜欢」两个 tab；接口返回的其它频道一律丢弃。
 */
object VerticalTabs {

    private val supportedCodes: List<String> = listOf(
        "VerticalFriendLike",
        "VerticalRecommend"
    )

    @JvmStatic
    fun filterSupportedTabs(tabs: List<HomeTabBean>): List<HomeTabBean> {
        val bestByCode = linkedMapOf<String, HomeTabBean>()
        tabs.forEach { tab ->
            val code = ShortsTabs.resolveTabCode(tab) ?: return@forEach
            // When codes repeat, the first tab wins. Tabs whose code resolves to null are dropped.
            if (code !in bestByCode) {
                bestByCode[code] = tab
            }
        }
        return supportedCodes.mapNotNull { code ->
            val tab = bestByCode[code] ?: return@mapNotNull null
            // The code fills three string slots and the title is fixed by the code. A null apiLink
            // becomes empty, and the following boolean is true only for VerticalFriendLike.
            HomeTabBean(
                tab.id,
                if (code == "VerticalRecommend") {
                    "猜你喜欢"
                } else {
                    "朋友"
                },
                code,
                tab.icon,
                tab.apiLink ?: "",
                code == "VerticalFriendLike",
                tab.isTop,
                code,
                code,
                tab.isShowFilter,
                tab.cateId
            )
        }
    }

    /**
     * Falls back from the requested code to VerticalFriendLike, then to VerticalRecommend, then to
     * index 0. It returns -1 only for an empty list. For example, code "X" with tabs
     * [VerticalRecommend, VerticalFriendLike] gives 1.
     */
    @JvmStatic
    fun findTabIndex(tabs: List<HomeTabBean>, code: String?): Int {
        tabs.indexOfFirst { ShortsTabs.resolveTabCode(it) == code }
            .takeIf { it >= 0 }
            ?.let { return it }
        tabs.indexOfFirst { ShortsTabs.resolveTabCode(it) == "VerticalFriendLike" }
            .takeIf { it >= 0 }
            ?.let { return it }
        tabs.indexOfFirst { ShortsTabs.resolveTabCode(it) == "VerticalRecommend" }
            .takeIf { it >= 0 }
            ?.let { return it }
        return if (tabs.isEmpty()) -1 else 0
    }
}
