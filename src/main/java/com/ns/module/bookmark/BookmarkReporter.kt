package com.ns.module.bookmark

import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.StatisticsManager

/**
 * Statistics of the bookmark (favorites folder) screens. The folder events describe the folder by
 * its owner, name, id, privacy and article count; a missing number goes out as -1, and only
 * permission 0 counts as private.
 */
object BookmarkReporter {

    /** The collect choice for [bean] was confirmed; nothing is sent without an article. */
    @JvmStatic
    fun report(bean: VideoCardBean?, from: String?) {
        bean?.let { StatisticsManager.trackCollectArticleConfirm(it, from) }
    }

    /** The "create folder" entry of the select dialog was tapped, with the dialog's title. */
    @JvmStatic
    fun reportSelection(from: String?, title: String?) {
        StatisticsManager.trackCreateCollect(from, title)
    }

    /** A folder's detail page was shown. */
    @JvmStatic
    fun reportPageView(result: BookmarkDetailListResult?, from: String?, type: String?) {
        result ?: return
        StatisticsManager.trackCollectDetailView(
            result.userid ?: -1, result.name, result.id ?: -1, privacyOf(result),
            result.article_count ?: -1, from, type, null
        )
    }

    /** The share action of a folder was tapped. */
    @JvmStatic
    fun reportShare(result: BookmarkDetailListResult?) {
        result ?: return
        StatisticsManager.trackCollectShareClick(
            result.userid ?: -1, result.name, result.id ?: -1, privacyOf(result),
            result.article_count ?: -1
        )
    }

    /**
     * A subscribe or unsubscribe of a folder ended; [message] is the server's or the error's
     * message and [subscribeStatus] the status the folder has now (0 not subscribed).
     */
    @JvmStatic
    fun reportSubscribe(result: BookmarkDetailListResult?, message: String?, subscribeStatus: Int, type: String) {
        result ?: return
        StatisticsManager.trackCollectSubscribeClick(
            result.userid ?: -1, result.name, result.id ?: -1, privacyOf(result),
            result.article_count ?: -1, message, subscribeStatus, type
        )
    }

    private fun privacyOf(result: BookmarkDetailListResult): String =
        if (result.permission == 0) "私密" else "公开"
}
