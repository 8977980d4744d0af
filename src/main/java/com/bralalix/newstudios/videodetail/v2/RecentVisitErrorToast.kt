/*
 * Prints a failed recent visit or like request and shows the message that HttpErrors derives from
 * the throwable as a toast.
 */
package com.bralalix.newstudios.videodetail.v2

import com.ns.module.common.bean.ArticleRecentVisitResult
import com.ns.module.common.http.HttpErrors
import kotlinx.coroutines.flow.FlowCollector

/**
 * 访问/喜欢拉取失败：打印并展示错误 toast。
 */
internal class RecentVisitErrorToast(private val dialog: ArticleDetailV2DescriptionDialog) {
    suspend fun handle(flowCollector: FlowCollector<ArticleRecentVisitResult>, e: Throwable) {
        e.printStackTrace()
        val errorMsg = HttpErrors.getErrorMsg(e)
        dialog.toast(errorMsg)
    }
}
