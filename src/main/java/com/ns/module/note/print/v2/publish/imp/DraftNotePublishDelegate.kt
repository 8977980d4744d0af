/*
 * Builds the initial note publish form from a saved draft, looked up by the id in the args through
 * the draft store tied to the bridge's page context. Publishing and exiting are always allowed,
 * and publish does nothing.
 */
package com.ns.module.note.print.v2.publish.imp

import app.note.publish.buildImageFileName
import app.note.publish.NotePublishArgs
import app.note.publish.NotePublishFormState
import com.ns.module.note.print.v2.NotePublishInfo
import com.ns.module.note.print.v2.NoteDraftStore
import com.ns.module.note.print.v2.publish.NotePublishDelegate
import com.ns.module.note.print.v2.publish.NotePublishPageBridge

/**
 * Draft 模式委托。
 *
 * - 初始化：使用 `args.withDraftId` 从 `NoteDraftStore` 读取草稿；有则填充，无则为空（全空状态）
 * - 缓存命名：通过 ImageFileNames 生成
 * - onExit：直接放行退出
 * - canPublish：总是 true
 * - publish：默认不实现（保持 no-op）
 */
class DraftNotePublishDelegate(
    private var args: NotePublishArgs,
    private val bridge: NotePublishPageBridge
) : NotePublishDelegate {

    override suspend fun bindInitialData(): NotePublishFormState {
        // A missing id becomes -1, so null and negative ids both end in an empty form: withDraftId
        // = null gives -1, and the next line returns NotePublishFormState().
        val draftId = args.withDraftId ?: -1L
        if (draftId < 0L) return NotePublishFormState()

        // An id that passes the check but matches no stored draft also gives an empty form instead
        // of failing.
        val draft = NoteDraftStore.getInstance(bridge.pageContext).findDraftById(draftId) ?: return NotePublishFormState()
        // Copies the text, the image list, the video and both the article and bookmark relations
        // from the draft.
        return NotePublishFormState(
            title = draft.title,
            content = draft.content,
            imageList = draft.imageList,
            video = draft.videoData,
            relateArticleId = draft.relateArticleId,
            relateArticleName = draft.relateArticleName,
            relateArticleCoverUrl = draft.relateArticleCoverUrl,
            relateBookmarkId = draft.relateBookmarkId,
            relateBookmarkName = draft.relateBookmarkName,
            relateBookmarkCoverUrl = draft.relateBookmarkCoverUrl
        )
    }

    override fun buildCacheFileName(fileName: String): String = buildImageFileName(this, fileName)

    /** 草稿模式：总是返回true，没有发布条件检查 */
    override fun canPublish(): Boolean = true

    override fun onExit(): Boolean {
        // 跟 EmptyNotePublishDelegate 一样，直接退出。
        return true
    }

    override suspend fun publish(info: NotePublishInfo) {
        // 草稿模式无发布逻辑。
    }
}
