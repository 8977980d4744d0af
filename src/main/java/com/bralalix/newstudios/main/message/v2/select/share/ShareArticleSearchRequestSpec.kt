/*
 * Maps a tab to the keyword search request for that tab: the endpoint, the query parameters and
 * the list mode used to read the response. Works searches scope by creator in the parameters,
 * liked searches put the creator id into the URL template, history sends only the keyword, and
 * collection yields no request.
 */
package com.bralalix.newstudios.main.message.v2.select.share

data class ShareArticleSearchRequestSpec(
    val url: String,
    val params: Map<String, String>,
    val resultType: ShareListMode
) {
    companion object {
        fun create(
            tabType: TabType,
            creatorId: Long,
            keyword: String,
            urls: ShareArticleSearchUrls
        ): ShareArticleSearchRequestSpec? = when (tabType) {
            TabType.WORKS -> ShareArticleSearchRequestSpec(
                url = urls.works,
                params = linkedMapOf(
                    "type" to "article",
                    "creatorId" to creatorId.toString(),
                    "kw" to keyword,
                    "articleType" to "allPublic"
                ),
                resultType = ShareListMode.WORKS
            )

            TabType.LIKED -> ShareArticleSearchRequestSpec(
                url = urls.likedTemplate.format(creatorId),
                params = mapOf("kw" to keyword),
                resultType = ShareListMode.LIKED
            )

            TabType.HISTORY -> ShareArticleSearchRequestSpec(
                url = urls.history,
                params = mapOf("kw" to keyword),
                resultType = ShareListMode.HISTORY_FLAT
            )

            // Callers must handle null, because this tab has no keyword search request here.
            TabType.COLLECTION -> null
        }
    }
}
