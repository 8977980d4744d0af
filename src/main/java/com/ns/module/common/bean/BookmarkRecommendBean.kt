/*
 * Titled group of recommended BookmarkBean items, tagged by a type string.
 */
package com.ns.module.common.bean

/**
 * 书单-推荐
 */
data class BookmarkRecommendBean(
    val title: String? = null,
    val type: String? = null,
    val list: List<BookmarkBean>? = null
) {
    /**
     * Known type values; a null or unrecognized type equals none of them.
     */
    companion object {
        /**
         * 最热
         */
        const val TYPE_HOT = "hot"

        /**
         * 最新推荐
         */
        const val TYPE_NEW = "new"

        /**
         * 官方推荐
         */
        const val TYPE_OFFICIAL = "official"
    }
}
