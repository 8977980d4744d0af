/*
 * Reports one list-view event for a home tab once the user has either scrolled its RecyclerView by
 * 60% of the screen height or waited 5 seconds after start. start attaches a scroll listener and
 * schedules a main-thread timer. Whichever trigger comes first calls reportOnce, which sets the
 * reported flag and cancels the timer. stop and release detach both triggers. reset clears the
 * flag and the scroll total, so a later start can report again.
 */
package com.ns.module.home

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.Logger2
import kotlin.math.abs

/**
 * 用于探测页面指标的 logger
 */
class DetectHomeTabPageLogger(
    private val tabName: String?,
    private val recyclerView: RecyclerView,
) {

    companion object {
        private const val SCROLL_TRIGGER_RATIO = 0.6f
        private const val STAY_TRIGGER_MS = 5_000L
        private const val TAG = "DetectHomeTabPageLogger"
    }

    private var reported = false
    fun isReported() = reported
    private var scrollDistance = 0
    /**
     * Computed once on first use, so a later change in display height does not move the threshold.
     */
    private val scrollThreshold by lazy {
        computeHeightThreshold()
    }
    /**
     * For example, a heightPixels of 2000 gives 2000 * 0.6 = 1200 px.
     */
    private fun computeHeightThreshold() = (recyclerView.resources.displayMetrics.heightPixels * SCROLL_TRIGGER_RATIO).toInt()
    private fun computeScrollThreshold() = scrollThreshold
    private val handler = Handler(Looper.getMainLooper())

    private val stayTriggerRunnable = Runnable { reportOnce("stay_5s") }

    private fun scheduleStayTrigger() {
        // Removing the pending runnable first means repeated starts restart the 5 s window instead
        // of queuing several timers.
        handler.removeCallbacks(stayTriggerRunnable)
        handler.postDelayed(stayTriggerRunnable, STAY_TRIGGER_MS)
    }

    private fun reportOnce(trigger: String) {
        if (reported) {
            Logger2.log(TAG, "已经上报过数据了")
            return
        }
        // The flag is set even when the list has no children, so an empty list uses up the single
        // report until reset is called.
        reported = true
        handler.removeCallbacks(stayTriggerRunnable)
        if (this.recyclerView.childCount == 0) {
            // 没有数据并不上报
            Logger2.log(TAG, "recylcerView 没有数据")
        } else {
            StatisticsManager.trackRecArticleListView(tabName)
            Logger2.log(TAG, "home tab page log, tab=${tabName}, trigger=$trigger ${this.recyclerView}")
        }
    }

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (isReported()) return
                // abs counts scrolling in both directions. For example, 700 px down then 500 px up
                // reaches a 1200 px threshold.
                scrollDistance += abs(dy)
                if (scrollDistance >= computeScrollThreshold()) {
                    reportOnce("scroll_60_percent")
                }
            }
        }

    fun start() {
        Logger2.log(TAG, "开始探测: ${this.recyclerView}")
        this.recyclerView.addOnScrollListener(scrollListener)
        scheduleStayTrigger()
    }

    fun stop() {
        Logger2.log(TAG, "结束: ${this.recyclerView}")
        this.recyclerView.removeOnScrollListener(scrollListener)
        handler.removeCallbacks(stayTriggerRunnable)
    }

    fun release() {
        this.recyclerView.removeOnScrollListener(scrollListener)
        handler.removeCallbacks(stayTriggerRunnable)
    }

    fun reset() {
        // reset neither reattaches the listener nor reschedules the timer; start must be called
        // again for that.
        reported = false
        scrollDistance = 0
    }
}
