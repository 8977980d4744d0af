/*
 * Makes one GET request for the recent visit or like list of the dialog's article, 18 items per
 * page, and feeds the result to RecentVisitListCollector. Request errors become a toast.
 */
package com.bralalix.newstudios.videodetail.v2

import android.widget.LinearLayout
import com.ns.module.common.bean.ArticleRecentVisitResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.ApiConfig
import kotlinx.coroutines.flow.catch

/**
 * 单次拉取“最近访问/喜欢”页面。
 *
 * @param isVisitList true=访问列表，false=喜欢列表。
 */
internal class RecentVisitLoader(
    private val isVisitList: Boolean,
    private val dialog: ArticleDetailV2DescriptionDialog,
    private val layout: LinearLayout
) {
    suspend fun load() {
        val url = if (isVisitList) {
            ApiConfig.ARTICLE_RECENT_VISIT
        } else ApiConfig.ARTICLE_RECENT_LIKE
        // The chosen ApiConfig URL is a format template that receives articleId.
        val formattedUrl = String.format(url, dialog.articleId)
        ApiRequests.builder(ArticleRecentVisitResult::class.java)
            .withGetUrl("$formattedUrl?page_size=18")
            .asFlow()
            .catch { throwable ->
                RecentLoadErrorToast(dialog).handle(this, throwable)
            }.collect(RecentVisitListCollector(dialog, isVisitList, layout))
    }
}
