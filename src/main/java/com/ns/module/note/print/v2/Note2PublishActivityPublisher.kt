/*
 * Publishes the note by handing the info to the activity's publishDelegate.
 */
package com.ns.module.note.print.v2

/**
 * 发布笔记
 *
 * @param publishInfo 发布信息
 */
internal suspend fun Note2PublishActivity.publishInfo(publishInfo: NotePublishInfo) {
    val delegate = publishDelegate
    delegate.publish(publishInfo)
}
