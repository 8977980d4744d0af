/*
 * Polls the upload info for an upload number, passing success and failure results to the session's
 * report methods and ignoring any other result.
 */
package com.bralalix.newstudios.shotlab.create

import com.bralalix.newstudios.shotlab.create.UploadManager.UploadResult.Failed
import com.bralalix.newstudios.shotlab.create.UploadManager.UploadResult.Success
import com.bralalix.newstudios.shotlab.create.UploadManager.UploadSession
import kotlinx.coroutines.delay

// 纯轮询查询上传状态任务；成功或失败会分发出去，直到上传完成或被取消后结束。
internal suspend fun UploadSession.pollUploadStatus(uploadNo: String) {
    // 已取消或已完成时直接退出，避免继续轮询
    if (cancelled.get() || completed.get()) {
        return
    }
    while (true) {
        when (val infoResult = queryUploadInfo(uploadNo)) {
            is Success -> reportSuccess(infoResult.result)
            is Failed -> reportFailure(infoResult.message)
            else -> Unit
        }
        // Skipping the delay once completed lets the loop exit at once; a set cancelled flag is
        // seen only after the 2000 ms wait.
        if (!completed.get()) {
            // 延迟2s的循环调用任务
            delay(2000L)
        }
        if (cancelled.get() || completed.get()) {
            break
        }
    }
}
