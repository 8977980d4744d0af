/*
 * Clears the dialog's addingCreator flag when the recent list handling ends, whether or not an
 * error is passed in.
 */
package com.bralalix.newstudios.videodetail.v2

import com.ns.module.common.bean.ArticleRecentVisitResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 访问/喜欢结束: 关闭 loading。
 */
internal class RecentVisitEndHandler(private val dialog: ArticleDetailV2DescriptionDialog) {
    suspend fun handle(flowCollector: FlowCollector<ArticleRecentVisitResult>, e: Throwable?) {
        dialog.addingCreator = false
    }
}
