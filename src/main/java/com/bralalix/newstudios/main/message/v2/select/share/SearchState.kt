/*
 * Tracks the share-article search keyword and a version counter, and keeps two
 * ShareArticleTabState objects (the default list and the search results) with a remembered scroll
 * position for each mode. updateKeyword trims the input and tells the caller whether to search,
 * show the default list or do nothing. Each change bumps the version, so a caller can record the
 * version and keyword when a request starts and check isCurrentKeyword when it returns.
 * activeState picks the state from whether the keyword is empty.
 */
package com.bralalix.newstudios.main.message.v2.select.share

/**
 * 搜索状态
 */
class SearchState {
    /**
     * Bumped by every keyword change and by incrementVersion. Any request recorded with an older
     * value stops matching.
     */
    var version: Long = 0L
        private set
    var keyword: String = ""
        private set
    var defaultState: ShareArticleTabState = ShareArticleTabState()
    var searchState: ShareArticleTabState = ShareArticleTabState()
    var enabled: Boolean = true

    data class ScrollPosition(
        val position: Int,
        val offset: Int
    )

    private var listScrollPosition: ScrollPosition? = null
    private var searchScrollPosition: ScrollPosition? = null

    fun getScrollPosition(isSearching: Boolean): ScrollPosition? {
        return if (isSearching) searchScrollPosition else listScrollPosition
    }

    fun setScrollPosition(isSearching: Boolean, position: ScrollPosition?) {
        if (isSearching) {
            searchScrollPosition = position
        } else {
            listScrollPosition = position
        }
    }

    enum class SearchUpdateResult {
        UNCHANGED,
        SHOW_DEFAULT,
        SEARCH
    }

    fun updateKeyword(rawKeyword: String): SearchUpdateResult {
        val normalizedKeyword = rawKeyword.trim()
        // Trimming comes first, so typing " cat " after "cat" returns UNCHANGED without a version
        // bump.
        if (normalizedKeyword == keyword) return SearchUpdateResult.UNCHANGED

        keyword = normalizedKeyword
        version += 1
        // An empty keyword leaves searchState as it was. activeState switches back to
        // defaultState.
        if (normalizedKeyword.isEmpty()) {
            return SearchUpdateResult.SHOW_DEFAULT
        }

        // A fresh state keeps results for the previous keyword out of the new search.
        searchState = ShareArticleTabState()
        return SearchUpdateResult.SEARCH
    }

    /**
     * 判断指定版本号与关键字是否与当前搜索状态一致。
     *
     * @param version 发起请求时记录的版本号。
     * @param requestKeyword 发起请求时的搜索关键字。
     * @return 是否当前搜索上下文
     */
    fun isCurrentKeyword(version: Long, requestKeyword: String): Boolean {
        // A request recorded with an empty keyword never counts as current, even if the version
        // still matches.
        return version == this.version && requestKeyword == keyword && keyword.isNotEmpty()
    }

    /**
     * Bumps the version without changing the keyword, which invalidates in-flight requests for the
     * same keyword.
     */
    fun incrementVersion(): Long {
        return ++version
    }

    val activeState: ShareArticleTabState
        get() = if (keyword.isEmpty()) defaultState else searchState
}
