/*
 * Bridges one asynchronous OkHttp part upload to a suspended coroutine. A successful response
 * resumes it with the part's number and ETag. A transport failure or an unsuccessful status
 * resumes it with an IOException. Before resuming, each path checks whether the continuation was
 * already cancelled, so a late result is dropped rather than delivered.
 */
package com.bralalix.newstudios.shotlab.create

import com.ns.module.common.bean.ShotlabUploadPartBean
import com.dorrono.libs.basiclib.Logger2
import com.bralalix.newstudios.shotlab.create.UploadManager.UploadSession
import com.bralalix.newstudios.shotlab.create.UploadManager.ShotlabReferenceUploadedPart
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class PartUploadCallback(
    private val continuation: CancellableContinuation<ShotlabReferenceUploadedPart>,
    private val session: UploadSession,
    private val bean: ShotlabUploadPartBean,
    private val uploadUrl: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        if (continuation.isCancelled) return
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every exit, including the early returns below.
        response.use {
            if (response.isSuccessful) {
                // 上传成功优先取 ETag；响应缺失时返回空串
                val etag = response.header("ETag") ?: response.header("etag") ?: ""
                if (continuation.isCancelled) return
                // A null part_number is reported as 0, and the third field is passed as an empty
                // string.
                continuation.resume(ShotlabReferenceUploadedPart(bean.part_number ?: 0, etag, ""))
                return
            }
            // Reading the body may throw; a thrown error or a missing body yields an empty string,
            // so logging and the error still go ahead.
            val errorBody = runCatching { response.body?.string() }.getOrNull().orEmpty()
            Logger2.log(
                "shotlab_ref_upload",
                "upload part failed file_type=${session.params.fileType.value}, file_name=${session.fileName}, part_number=${bean.part_number ?: 0}, code=${response.code}, message=${response.message}, body=$errorBody, upload_url=$uploadUrl"
            )
            if (continuation.isCancelled) return
            // The body is appended after a space only when it has text, e.g. code 403 with an
            // empty body gives just the code.
            val detail = if (errorBody.isBlank()) "" else " $errorBody"
            continuation.resumeWithException(IOException("上传分片失败：${response.code}$detail"))
        }
    }
}
