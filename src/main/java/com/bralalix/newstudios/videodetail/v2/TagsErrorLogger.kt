/*
 * Logs a failed collect tags request as a warning and does nothing else, so the tags stay as they
 * were.
 */
package com.bralalix.newstudios.videodetail.v2

import android.util.Log
import com.ns.module.common.bean.VideoDetailBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收藏标签拉取失败：仅记录日志。
 */
internal class TagsErrorLogger {
    suspend fun handle(flowCollector: FlowCollector<VideoDetailBean>, e: Throwable) {
        Log.w("CollectTags", "读取收藏标签失败", e)
    }
}
