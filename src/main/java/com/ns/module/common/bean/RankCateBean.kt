/*
 * Ranking category node that can nest through children; the two body properties are mutable state
 * that data-class equals, hashCode, toString and copy ignore.
 */
package com.ns.module.common.bean

data class RankCateBean(
    var code: String? = null,
    var name: String? = null,
    val webAppTitle: String? = null,
    val share_info: ShareVideoInfo? = null,
    val brands: List<RankBrandBean>? = null,
    val creatorInfo: List<RankYearCreatorBean>? = null,
    val articleIDs: List<String>? = null,
    var recent: RankDateBean? = null,
    var children: List<RankCateBean>? = null,
    val invisible: Int? = null,
    val type: String? = null,
    val articles: List<Year2024RankArticleBean>? = null,
    val users: List<Year2024RankUserBean>? = null,
) {

    /**
     * Excluded from equality, so comparing or hashing a child never walks back up through its
     * parent.
     */
    var parent: RankCateBean? = null
    var selected:Boolean = false

    companion object {
        const val ARTICLE_TYPE = "article"
        const val USER_TYPE = "user"

        /**
         * True for any type other than exactly "user" or "article", null included; "video" gives
         * true, "user" gives false.
         */
        fun inValid(type: String?) = !(type == USER_TYPE || type == ARTICLE_TYPE)
    }
}
