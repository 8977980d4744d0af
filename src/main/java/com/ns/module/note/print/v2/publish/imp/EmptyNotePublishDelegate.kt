/*
 * Supplies a publish delegate that starts from no data: the initial form is a default
 * NotePublishFormState, publishing and exiting are always allowed, and publish does no work.
 */
package com.ns.module.note.print.v2.publish.imp

import app.note.publish.buildImageFileName
import app.note.publish.NotePublishArgs
import app.note.publish.NotePublishFormState
import com.ns.module.note.print.v2.NotePublishInfo
import com.ns.module.note.print.v2.publish.NotePublishDelegate
import com.ns.module.note.print.v2.publish.NotePublishPageBridge

/**
 * Empty 模式委托。
 *
 * - 初始化：返回空表单数据（全部为默认值）
 * - 缓存命名：通过 ImageFileNames 生成
 * - onExit：直接放行退出
 * - canPublish：总是 true
 * - publish：默认不实现（保持 no-op）
 */
class EmptyNotePublishDelegate(
    private var args: NotePublishArgs,
    private val bridge: NotePublishPageBridge
) : NotePublishDelegate {

    override suspend fun bindInitialData(): NotePublishFormState {
        // Nothing is looked up here, and each call builds a new default state.
        return NotePublishFormState()
    }

    /**
     * Cache names come from the shared buildImageFileName helper, which is given this delegate and
     * the file name.
     */
    override fun buildCacheFileName(fileName: String): String = buildImageFileName(this, fileName)

    /** 空白模式：总是返回true，没有发布条件检查，直接可以发布 */
    override fun canPublish(): Boolean = true

    /** 空白模式：直接放行退出 */
    override fun onExit(): Boolean {
        return true
    }

    /** 空白贴子无发布逻辑 */
    override suspend fun publish(info: NotePublishInfo) {
        // 空白贴子无发布逻辑：不写草稿/不走网络。
    }
}
