/*
 * Suspends until the session's WebSocket connection delivers an upload result for the given upload
 * number.
 */
package com.bralalix.newstudios.shotlab.create

import com.bralalix.newstudios.shotlab.create.UploadManager.UploadResult
import com.bralalix.newstudios.shotlab.create.UploadManager.UploadSession

/**
 * 使用 WebSocket 查询上传结果并返回。
 */
internal suspend fun UploadSession.awaitUploadResult(uploadNo: String): UploadResult {
    return connectWebSocket(uploadNo)
}
