/*
 * Holds what the publish form currently contains and derives from it which kind of media the note
 * carries.
 */
package app.note.publish

import com.ns.module.common.bean.Note2PickVideoData
import com.ns.module.note.image.pick.PickImageData

/** 笔记发布页的表单状态 */
data class NotePublishFormState(
    val noteId: Long? = null,
    val title: String? = null,
    val content: String? = null,
    val imageList: List<PickImageData>? = null,
    val video: Note2PickVideoData? = null,
    val relateArticleId: Long? = null,
    val relateArticleName: String? = null,
    val relateArticleCoverUrl: String? = null,
    val relateBookmarkId: Long? = null,
    val relateBookmarkName: String? = null,
    val relateBookmarkCoverUrl: String? = null,
) {
    // 1：视频，2：图集，3：无媒体
    val mediaKind: Int
        get() = when {
            // A video takes precedence even when images are also set, so a video plus three images
            // still gives 1.
            video != null -> 1
            // A null image list and an empty one both count as no images and fall through to 3.
            !imageList.isNullOrEmpty() -> 2
            else -> 3
        }
}
