/*
 * Contract a publish screen drives: suspend calls load existing form state and publish a
 * NotePublishInfo, with checks for publishing and saving on exit.
 */
package com.ns.module.note.print.v2.publish

import app.note.publish.buildImageFileName
import app.note.publish.NotePublishFormState
import com.ns.module.note.print.v2.NotePublishInfo

/**
 * 发布中间层，提供两种交互类型：
 * 1.bindInitialData() 是为了，如果编辑或修改的是已经保存发布好的数据，在初始进入界面的时候，数据进行初始化
 * 2.publish() 主动发布数据
 */
interface NotePublishDelegate {
	suspend fun bindInitialData(): NotePublishFormState?

	suspend fun publish(data: NotePublishInfo)
	fun canPublish(): Boolean
	/**
	 * The default passes this delegate and the remote URL to buildImageFileName.
	 */
	fun buildCacheFileName(remoteUrl: String): String =
		buildImageFileName(this, remoteUrl)
	/**
	 * 最后一次的保存退出操作
	 */
	fun onExit(): Boolean
}
