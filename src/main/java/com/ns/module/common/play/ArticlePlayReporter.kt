/*
 * Reports an article as played once it has been playing for a configured delay, pausing and
 * resuming that countdown across calls. startReport posts a runnable with the remaining delay, and
 * stopReportTimer cancels it and keeps the time left. When the runnable fires, it marks the
 * article reported and posts the play report.
 */
package com.ns.module.common.play

import android.os.Handler
import android.os.Looper
import com.ns.module.common.ApiConfig
import com.ns.module.common.AppConfigManager
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import kotlin.jvm.JvmStatic

object ArticlePlayReporter {

    private var lastPlayTimer = 0L
    private var reportArticleId: Long? = -1L
    private var playReportDelay = 5L
    private var playReported = false

    /**
     * Bound to the looper of the thread that first initialises this object, and the !! throws if
     * that thread has none.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private val reportPlayingRunnable = Runnable { reportPlaying() }

    const val TYPE_ARTICLE_DETAIL = 1
    const val TYPE_ARTICLE_LIST = 2

    @JvmStatic
    fun stopReportTimer(articleId: Long?, type: Int) {
        // Subtracts the time since startReport: a 5000 ms delay stopped after 2000 ms leaves 3000
        // ms for the next start, and overrunning the delay clamps it to 0.
        playReportDelay = playReportDelay - System.currentTimeMillis() + lastPlayTimer
        if (playReportDelay <= 0) {
            playReportDelay = 0
        }
        handler.removeCallbacks(reportPlayingRunnable)
    }

    @JvmStatic
    fun startReport(articleId: Long?, type: Int) {
        // A new article restarts the countdown from the configured delay, given in seconds.
        if (reportArticleId != articleId) {
            reportArticleId = articleId
            playReported = false
            playReportDelay = if (TYPE_ARTICLE_DETAIL == type) {
                AppConfigManager.getArticleDetailReportDelay() * 1000L
            } else {
                AppConfigManager.getHomeFeedReportDelay() * 1000L
            }
        }
        if (playReported) return
        handler.postDelayed(reportPlayingRunnable, if (playReportDelay <= 0) 0 else playReportDelay)
        lastPlayTimer = System.currentTimeMillis()
    }

    private fun reportPlaying() {
        // Once this is set, later starts for the same article schedule nothing.
        playReported = true
        reportArticleId?.let { id ->
            if (id != -1L) {
                reportArticlePlay(id)
            }
        }
    }

    fun reportArticlePlay(articleId: Long?) {
        if (articleId != null && MagicSession.getInstance().isLoggedIn) {
            MagicApiRequest.jsonBuilder()
                .post(String.format(ApiConfig.ARTICLE_PLAY_REPORT, articleId))
                .setRetryOnFailure(true)
                .promise()
        }
    }
}
