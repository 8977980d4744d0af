/*
 * Collects one page of the recent visit or like list. It stores the next page URL on the dialog,
 * queues the page's creator cards in CreatorCardQueue and asks the dialog to render them into the
 * layout.
 */
package com.bralalix.newstudios.videodetail.v2

import android.widget.LinearLayout
import com.ns.module.common.bean.ArticleRecentVisitResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 最近访问/喜欢列表的分页收集器：记录下一页地址，把创作者卡片入队后交给对话框渲染。
 */
internal class RecentVisitCollector(
    private val dialog: ArticleDetailV2DescriptionDialog,
    private val layoutRef: Ref.ObjectRef<LinearLayout>,
    private val layout: LinearLayout
) : FlowCollector<ArticleRecentVisitResult> {
    override suspend fun emit(value: ArticleRecentVisitResult) {
        dialog.recentVisitToken = value.next_page_url
        // Null entries and entries without user_info are dropped, and a null list passes null to
        // append.
        val creatorCards = value.list?.filterNotNull()?.mapNotNull { it.user_info }?.let { ArrayList(it) }
        CreatorCardQueue.append(creatorCards)
        dialog.renderRecentCreators(layoutRef.element, layout)
    }
}
