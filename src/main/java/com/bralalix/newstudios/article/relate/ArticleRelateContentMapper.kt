/*
 * Converts four kinds of beans (video cards, bookmark folders, canvases and notes) into the shared
 * ArticleRelateContentItem shape. Each item is tagged with its ArticleRelateContentType, and that
 * type's title is reused as the subtitle. Each converter returns null when the source has no
 * usable id, so callers can drop the entry. Otherwise, missing text falls back to a fixed
 * placeholder title, and missing counts become zero before CommonUtils formats them.
 */
package com.bralalix.newstudios.article.relate

import com.ns.module.common.bean.ArticleRelateCanvasBean
import com.ns.module.common.bean.ArticleRelateContentItem
import com.ns.module.common.bean.ArticleRelateContentType
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.NoteDetailBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.CommonUtils
import com.ns.module.common.utils.NsUserMemory

object ArticleRelateContentMapper {
    fun fromVideo(video: VideoCardBean): ArticleRelateContentItem? {
        val id = video.id
        // Ids of zero or below count as absent, so a video card with no real id yields null rather
        // than an item whose id is "0".
        if (id <= 0L) return null
        // Missing counts format as zero; a card with no count object gives formatPlayCount(0) for
        // both the play and popularity parts.
        val playCount = video.count?.count_view ?: 0L
        val moodCount = video.count?.score ?: 0L
        return ArticleRelateContentItem(
            type = ArticleRelateContentType.ARTICLE,
            id = id.toString(),
            title = video.title ?: "未命名作品",
            cover = video.cover,
            subTitle = ArticleRelateContentType.ARTICLE.title,
            countText = "播放 ${CommonUtils.formatPlayCount(playCount)} · 人气 ${CommonUtils.formatPlayCount(moodCount)}",
            coverText = CommonUtils.formatDuration(video.duration),
            creator = video.author?.userinfo
        )
    }

    fun fromBookmark(bookmark: BookmarkBean): ArticleRelateContentItem? {
        val id = bookmark.id ?: return null
        // A null or empty folder cover falls back to the cover of the first listed article; if
        // that list is null or empty, the cover stays null.
        val coverUrl = bookmark.cover.takeIf { !it.isNullOrEmpty() }
            ?: bookmark.article_list?.firstOrNull()?.item?.cover
        // Missing update time and subscriber totals are passed on as 0, and a bookmark without
        // userinfo is credited to the user held by NsUserMemory.
        return ArticleRelateContentItem(
            type = ArticleRelateContentType.FAV_FOLDER,
            id = id.toString(),
            title = bookmark.name ?: "未命名收藏夹",
            cover = coverUrl,
            subTitle = ArticleRelateContentType.FAV_FOLDER.title,
            countText = "作品 ${CommonUtils.formatPlayCount(bookmark.getBookmarkArticleCount())} · 订阅 ${CommonUtils.formatPlayCount(bookmark.subscribed_total ?: 0L)}",
            coverText = "${CommonUtils.formatTimeAgo(bookmark.updated_time ?: 0L)}更新",
            creator = bookmark.userinfo ?: NsUserMemory.getNsUserMemoryOnly()
        )
    }

    fun fromCanvas(canvas: ArticleRelateCanvasBean): ArticleRelateContentItem? {
        // Canvas ids are strings, so a blank id is rejected as well as a null one; canvas items
        // carry no count or cover text.
        val id = canvas.project_id?.takeIf { it.isNotBlank() } ?: return null
        return ArticleRelateContentItem(
            type = ArticleRelateContentType.CANVAS,
            id = id,
            title = canvas.name?.takeIf { it.isNotBlank() } ?: "未命名画布",
            cover = canvas.cover,
            subTitle = ArticleRelateContentType.CANVAS.title,
            creator = canvas.user_info
        )
    }

    fun fromNote(note: NoteDetailBean): ArticleRelateContentItem? {
        val id = note.id ?: return null
        // The cover is the first non-null of: display image, first image in image_list, the linked
        // article's cover, then the video cover. An empty string counts as a value and stops the
        // search.
        val cover = note.display?.image
            ?: note.image_list?.firstOrNull()?.url
            ?: note.article_info?.cover
            ?: note.video_cover
        val likeCount = note.count?.count_like ?: 0L
        val commentCount = note.count?.count_comment ?: 0L
        // The title tries display title, then title, then the first 20 characters of the content,
        // then a placeholder; a note with only 50 characters of content is titled with its first
        // 20.
        return ArticleRelateContentItem(
            type = ArticleRelateContentType.NOTE,
            id = id.toString(),
            title = note.display?.text_title
                ?: note.title
                ?: note.content?.take(20)
                ?: "未命名手记",
            cover = cover,
            subTitle = ArticleRelateContentType.NOTE.title,
            countText = "点赞 ${CommonUtils.formatPlayCount(likeCount)} · 评论 ${CommonUtils.formatPlayCount(commentCount)}",
            creator = note.user_info
        )
    }
}
