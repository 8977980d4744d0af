/*
 * Turns bookmark folder details and video cards into StatisticsManager tracking calls. The four
 * folder reporters share one derivation. A null result sends nothing. A missing userid, id or
 * article_count is reported as -1. Permission 0 becomes "私密" and any other value, null included,
 * becomes "公开". After that, each folder reporter passes the derived values together with its own
 * extra arguments to a different tracker.
 */
package com.bralalix.newstudios.bookmark

import com.ns.module.common.bean.BookmarkDetailListResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.StatisticsManager

object BookmarkStatistics {

    @JvmStatic
    fun reportEvent(after: String?, desc: String?) {
        StatisticsManager.trackCreateCollect(after, desc)
    }

    @JvmStatic
    fun reportVideoClick(bean: VideoCardBean?, source: String? = null) {
        // A null bean sends no event. The source defaults to null when it is not given.
        bean?.let {
            StatisticsManager.trackCollectArticleClick(it, source)
        }
    }

    @JvmStatic
    fun reportVideoShow(bean: VideoCardBean?, collectPage: String?) {
        bean?.let {
            StatisticsManager.trackCollectArticleConfirm(it, collectPage)
        }
    }

    @JvmStatic
    fun reportFolderInfo(result: BookmarkDetailListResult?) {
        if (result == null) {
            return
        }
        // -1 is the value used when the server omitted a field, so these numbers are never null in
        // the report.
        val userId = result.userid ?: -1
        val title = result.name
        val folderId = result.id ?: -1
        // Only an exact 0 counts as private, so a missing permission is reported as public.
        val privateCollect = if (result.permission == 0) "私密" else "公开"
        val articleCount = result.article_count ?: -1
        StatisticsManager.trackCollectShareClick(userId, title, folderId, privateCollect, articleCount)
    }

    @JvmStatic
    fun reportFolderSort(sortName: String, result: BookmarkDetailListResult?) {
        if (result == null) {
            return
        }
        val userId = result.userid ?: -1
        val title = result.name
        val folderId = result.id ?: -1
        val privateCollect = if (result.permission == 0) "私密" else "公开"
        val articleCount = result.article_count ?: -1
        // sortName comes before the folder fields here, while the other trackers take the folder
        // fields first.
        StatisticsManager.trackCollectSort(sortName, userId, title, folderId, privateCollect, articleCount)
    }

    @JvmStatic
    fun reportFolderEvent(
        result: BookmarkDetailListResult?,
        format: String?,
        position: Int,
        type: String
    ) {
        if (result == null) {
            return
        }
        val userId = result.userid ?: -1
        val title = result.name
        val folderId = result.id ?: -1
        val privateCollect = if (result.permission == 0) "私密" else "公开"
        val articleCount = result.article_count ?: -1
        StatisticsManager.trackCollectSubscribeClick(userId, title, folderId, privateCollect, articleCount, format, position, type)
    }

    /** A folder this screen does not show (folder_type 2) was opened; the screen closes. */
    @JvmStatic
    fun trackInvalidFolder(folderId: Long) {
        // No folder detail is available here, so every folder field except the id is sent as -1 or
        // null. "invalid_folder" goes in the title position that reportFolderAction fills with the
        // caller's title.
        StatisticsManager.trackCollectFolderAction(-1, null, folderId, null, -1, "invalid_folder", null, null)
    }

    @JvmStatic
    fun reportFolderAction(
        result: BookmarkDetailListResult?,
        title: String?,
        detail: String?,
        clickPosition: String?
    ) {
        if (result == null) {
            return
        }
        val userId = result.userid ?: -1
        val folderTitle = result.name
        val folderId = result.id ?: -1
        val privateCollect = if (result.permission == 0) "私密" else "公开"
        val articleCount = result.article_count ?: -1
        // The folder's own name and the caller's title are separate arguments, and the caller's
        // title, detail and click position are passed through unchanged.
        StatisticsManager.trackCollectFolderAction(userId, folderTitle, folderId, privateCollect, articleCount, title, detail, clickPosition)
    }
}
