/*
 * Holds process-wide mutable state for the vertical fullscreen player. It stores the entry click's
 * time and ids, two logged-once flags, and holders for the header article, request id and back
 * event. recordVerticalFullscreenEntry stamps a new entry and clears the flags, while reset
 * restores the entry fields to their defaults.
 */
package com.ns.module.common.utils

import android.os.SystemClock
import com.ns.module.common.bean.VideoCardBean

/**
 * 竖版全屏播放页相关的全局共享状态
 */
object VerticalFullscreenState {

    /** 点击进入竖版播放页时的开机时长（ms） */
    var verticalFullscreenEntryClickElapsedMs: Long = 0L

    /** 点击进入竖版播放页的文章 ID */
    var verticalFullscreenEntryArticleId: Long = -1L

    /** 点击进入竖版播放页的视频 ID */
    var verticalFullscreenEntryVid: String? = null

    /** 竖版播放页是否已经记录过首帧 */
    var verticalFullscreenEntryFirstFrameLogged: Boolean = false

    /** 竖版播放页是否已经记录过进入播放 */
    var verticalFullscreenEntryPlayingLogged: Boolean = false

    /** 竖版全屏播放 ViewModel 的返回事件 */
    var backEventFromVerticalPlayViewModel: SingleLiveData<Int> = SingleLiveData(null)

    /** 头部文章数据 */
    var headerArticle: VideoCardBean? = null

    /** 推荐列表请求 ID */
    var recommendedRequestId: String? = null

    fun recordVerticalFullscreenEntry(bean: VideoCardBean?) {
        if (bean == null) {
            // A null bean clears the previous entry instead of leaving stale ids behind.
            reset()
            return
        }

        // elapsedRealtime counts from boot including deep sleep, so later timings can subtract
        // this stamp. Both flags are cleared so this entry logs its first frame and playing state
        // again.
        verticalFullscreenEntryClickElapsedMs = SystemClock.elapsedRealtime()
        verticalFullscreenEntryArticleId = bean.id
        verticalFullscreenEntryVid = bean.vid
        verticalFullscreenEntryFirstFrameLogged = false
        verticalFullscreenEntryPlayingLogged = false
    }

    /**
     * Leaves headerArticle, recommendedRequestId and backEventFromVerticalPlayViewModel untouched.
     */
    fun reset() {
        verticalFullscreenEntryClickElapsedMs = 0L
        verticalFullscreenEntryArticleId = -1L
        verticalFullscreenEntryVid = null
        verticalFullscreenEntryFirstFrameLogged = false
        verticalFullscreenEntryPlayingLogged = false
    }
}
