/*
 * Runs the publish check for a NotePublishInfo as a flow. Failures go to handleFeedError, and each
 * emitted element calls onComplete through collectFeedElement.
 */
package com.ns.module.note.print.v2

import com.ns.module.note.NoteApi
import kotlinx.coroutines.flow.catch

/**
 * 发布内容加载函数
 * 检查发布信息并执行发布回调
 *
 * @param publishInfo 发布信息
 * @param onComplete 完成后的回调函数
 */
internal suspend fun Note2PublishActivity.loadFeed(
    publishInfo: NotePublishInfo,
    onComplete: Runnable
) {
    val converter = NoteApi()
    converter.checkPublish(publishInfo)
        .catch { throwable -> handleFeedError(throwable) }
        .collect { jsonElement -> collectFeedElement(jsonElement, onComplete) }
}
