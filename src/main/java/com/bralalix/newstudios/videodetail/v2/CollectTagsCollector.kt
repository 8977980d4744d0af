/*
 * Writes the collect tags from a fetched video detail back onto the dialog's article and refreshes
 * the tag display.
 */
package com.bralalix.newstudios.videodetail.v2

import com.ns.module.common.bean.VideoDetailBean
import com.ns.module.common.http.MagicSession
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收藏标签收集器：把响应中的 user_collect_tags 回填到 article 并刷新标签。
 * 仅当用户已登录且仍是发起请求时的用户时才回填。
 */
internal class CollectTagsCollector(
    private val session: MagicSession,
    private val userId: Long,
    private val dialog: ArticleDetailV2DescriptionDialog
) : FlowCollector<VideoDetailBean> {
    override suspend fun emit(value: VideoDetailBean) {
        // The write is skipped if the user logged out or switched accounts after the request
        // began.
        if (session.isLoggedIn && session.userId == userId) {
            dialog.article.user_collect_tags = value.user_collect_tags
            dialog.updateCollectTags()
        }
    }
}
