/*
 * Holds everything a note publish needs: the picked images, a map from local image paths to
 * uploaded remote URLs, the image order, title, text, video details and the ids of the draft, the
 * folder and the note being edited. Each constructor property is nullable and defaults to null, so
 * callers set only what applies.
 */
package com.ns.module.note.print.v2

import android.graphics.Bitmap
import com.ns.module.note.image.pick.PickImageData

/**
 * 发布图文的时候需要处理的一些数据东西
 */
data class NotePublishInfo(
	var images: List<PickImageData>? = null,
	var localPathRemoteUrlMap: Map<String, String>? = null,
	var orderedImageRefs: List<String>? = null,
	var title: String? = null,
	var content: String? = null,
	var relateArticleId: Long? = null,
	var videoPath: String? = null,
	var videoMimeType: String? = null,
	var videoFileSize: Long? = null,
	var videoName: String? = null,
	var videoCover: String? = null,
	var tempVideoCoverBitmap: Bitmap? = null,
	// 草稿ID
	var draftId: Long? = null,
	// 待发布的图文关联的书架ID
	var relateFolderId: Long? = null,

	// 修改自己图文的时候，知道是修改哪一篇发布好了的图文
	var noteId: Long? = null,
	var uploadNo: String? = null ) {



	/**
	 * Declared in the body, so the generated equals, hashCode and copy ignore it and sourceUrl;
	 * copy() resets both to 0 and null.
	 */
	var status : Int = 0
	var sourceUrl : String? = null

	/**
	 * Prints the constructor properties only, not status or sourceUrl.
	 */
	override fun toString(): String =
		"Note2PublishInfo(images=$images, localPathRemoteUrlMap=$localPathRemoteUrlMap, orderedImageRefs=$orderedImageRefs, title=$title, content=$content, relateArticleId=$relateArticleId, videoPath=$videoPath, videoMimeType=$videoMimeType, videoFileSize=$videoFileSize, videoName=$videoName, videoCover=$videoCover, tempVideoCoverBitmap=$tempVideoCoverBitmap, draftId=$draftId, relateFolderId=$relateFolderId, noteId=$noteId, uploadNo=$uploadNo)"

}
