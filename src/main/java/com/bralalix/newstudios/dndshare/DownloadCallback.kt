/*
 * Bridges the asynchronous download callback to a blocking caller. Either outcome stores a Result
 * in the shared reference and then counts down the latch, so a waiter reads the result after the
 * latch opens.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareDownload
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class DownloadCallback(
    private val reference: AtomicReference<Result<String>>,
    private val latch: CountDownLatch
) : DndShareApi.ResultCallback<DndShareDownload> {
    override fun onSuccess(data: DndShareDownload) {
        // 从下载响应中提取真实文件地址
        reference.set(
            runCatching {
                // A null or blank origin becomes a failed Result with an IOException instead of an
                // empty address.
                val url = data.origin
                if (url.isNullOrBlank()) {
                    throw IOException("下载地址为空")
                }
                url
            }
        )
        latch.countDown()
    }

    override fun onFailure(error: Throwable) {
        reference.set(Result.failure(error))
        latch.countDown()
    }
}
