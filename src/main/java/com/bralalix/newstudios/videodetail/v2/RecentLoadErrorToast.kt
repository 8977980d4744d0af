/*
 * Handles a failed load of the recent visit or like list: it prints the stack trace and shows the
 * message that HttpErrors derives from the throwable as a toast.
 */
package com.bralalix.newstudios.videodetail.v2

import com.ns.module.common.bean.ArticleRecentVisitResult
import com.ns.module.common.http.HttpErrors
import kotlinx.coroutines.flow.FlowCollector

/**
 * 最近访问/喜欢加载失败 → toast。
 */
internal class RecentLoadErrorToast(private val dialog: ArticleDetailV2DescriptionDialog) {
    suspend fun handle(flowCollector: FlowCollector<ArticleRecentVisitResult>, throwable: Throwable) {
        throwable.printStackTrace()
        val msg = HttpErrors.getErrorMsg(throwable)
        dialog.toast(msg)
    }
}
