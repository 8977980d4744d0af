/*
 * Collects scroll-session diagnostics and writes them to logcat under TAG, only when that tag is
 * loggable at DEBUG. A session starts at the first onScrollStart and gathers counts and maxima
 * from a Choreographer frame callback, FrameMetrics reports, onScrolled and the
 * recordMeasure/recordLayout pair. It ends with one summary line when every scroll type has
 * stopped and 150 ms pass, or on onPause or release. Callers take a start time from
 * nanoTimeIfScrolling before measuring or laying out and pass it back to a record method, where 0
 * means skip. The idle runnable and the FrameMetrics listener run on the main looper.
 */
package com.bralalix.newstudios.dndshare

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Choreographer
import android.view.FrameMetrics
import android.view.View
import android.view.Window

/**
 * 列表滚动期间的事件 / 高度 / 测量布局耗时累计统计。
 * 通过 Choreographer 帧回调监测每帧间隔，避免逐帧日志。
 */
class ResizeTrace(private val host: View) {
    companion object {
        const val TAG = "DndPlayerResize"
        private const val FRAME_LOG_INTERVAL_MS = 500L
        private const val IDLE_END_DELAY_MS = 150L
        private const val SLOW_FRAME_LOG_INTERVAL_MS = 500L
    }

    /**
     * Read once at construction, so changing the log level later does not affect this instance;
     * methods that check only scrolling are still no-ops because scrolling is set only after this
     * check in onScrollStart.
     */
    private val tracingEnabled = Log.isLoggable(TAG, Log.DEBUG)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val idleRunnable = Runnable { onIdle() }

    /** 帧回调：仅在滚动会话期间记录帧数与最大帧间隔 */
    private val frameCallback = object : Choreographer.FrameCallback {
        // Re-posts itself every frame, and the scrolling check lets the chain stop by itself once
        // a session ends.
        override fun doFrame(frameTimeNanos: Long) {
            if (!scrolling) return
            // The first frame of a session only sets the baseline; frames at 0, 16.7 and 50 ms
            // give maxGapMs 33.3.
            if (lastFrameNanos != 0L) {
                val gap = (frameTimeNanos - lastFrameNanos).nanosToMs()
                if (gap > maxGapMs) maxGapMs = gap
            }
            lastFrameNanos = frameTimeNanos
            frames++
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    // Frame timing tracing uses platform FrameMetrics.
    private var window: Window? = null
    private var frameMetricsListener: Window.OnFrameMetricsAvailableListener? = null

    private var scrolling = false
    /**
     * Incremented for each new session and printed on every log line so lines of one session can
     * be grouped.
     */
    private var session = 0
    private var startNanos = 0L
    /** 当前正在运行的 scroll 通道位掩码 (1 << type) */
    private var activeScrollTypes = 0

    private var lastFrameNanos = 0L
    private var lastScrollLogMs = 0L
    private var lastSlowFrameLogMs = 0L

    private var frames = 0
    private var maxGapMs = 0.0

    // Pipeline timings come from FrameMetrics.
    private var slowFrames = 0
    private var metricFrames = 0
    private var droppedReports = 0
    private var maxTotalMs = 0.0
    private var maxLayoutMs = 0.0
    private var maxDrawMs = 0.0
    private var maxSyncMs = 0.0
    private var maxCommandMs = 0.0

    /** 由调用方注入的额外状态描述（会话开始、滚动、结束日志中打印） */
    var extraInfo: (() -> String)? = null

    // ---------- scroll / layout 统计 ----------
    private var scrollEvents = 0
    private var heightChanges = 0
    private var parentMeasures = 0
    private var parentLayouts = 0
    private var mediaMeasures = 0
    private var mediaLayouts = 0
    private var sumMeasureNanos = 0L
    private var sumLayoutNanos = 0L
    private var maxParentMeasureNanos = 0L
    private var maxMediaMeasureNanos = 0L
    private var maxParentLayoutNanos = 0L
    private var maxDispatchNanos = 0L

    private fun onIdle() {
        endSession("idle")
    }

    private fun endSession(reason: String) {
        // Returns early outside a session, so onPause followed by release writes only one summary.
        if (!scrolling) return
        val duration = (System.nanoTime() - startNanos).nanosToMs()
        log(
            buildString {
                append("end reason=")
                append(reason)
                append(" durationMs=").append(duration)
                append(" frames=").append(frames)
                append(" maxGapMs=").append(maxGapMs)
                append(" metricFrames=").append(metricFrames)
                append(" slowFrames=").append(slowFrames)
                append(" droppedReports=").append(droppedReports)
                append(" maxTotalMs=").append(maxTotalMs)
                append(" maxLayoutMs=").append(maxLayoutMs)
                append(" maxDrawMs=").append(maxDrawMs)
                append(" maxSyncMs=").append(maxSyncMs)
                append(" maxCommandMs=").append(maxCommandMs)
                append(" scrollEvents=").append(scrollEvents)
                append(" heightChanges=").append(heightChanges)
                append(" parentMeasures=").append(parentMeasures)
                append(" mediaMeasures=").append(mediaMeasures)
                append(" parentLayouts=").append(parentLayouts)
                append(" mediaLayouts=").append(mediaLayouts)
                append(" sumMeasureMs=").append(sumMeasureNanos.nanosToMs())
                append(" sumLayoutMs=").append(sumLayoutNanos.nanosToMs())
                append(" maxParentMeasureMs=").append(maxParentMeasureNanos.nanosToMs())
                append(" maxMediaMeasureMs=").append(maxMediaMeasureNanos.nanosToMs())
                append(" maxParentLayoutMs=").append(maxParentLayoutNanos.nanosToMs())
                append(" maxDispatchMs=").append(maxDispatchNanos.nanosToMs())
                // A null extraInfo becomes an empty string, leaving only the trailing space.
                append(' ').append(extraInfo?.invoke().orEmpty())
            }
        )
        // Counters are not cleared here; they keep their values until the next session begins.
        scrolling = false
        activeScrollTypes = 0
        Choreographer.getInstance().removeFrameCallback(frameCallback)
    }

    private fun log(message: String) {
        Log.i(TAG, "session=$session t=${SystemClock.uptimeMillis()} $message")
    }

    /**
     * Divides by 1,000 in integer math first, so 1,234,567 ns becomes 1,234 µs and then 1.234 ms,
     * dropping sub-microsecond parts.
     */
    private fun Long.nanosToMs(): Double = this / 1_000L / 1_000.0

    /**
     * Returns 0 outside a session, which recordLayout and recordMeasure treat as a signal to skip,
     * so callers pay for nanoTime only while scrolling.
     */
    fun nanoTimeIfScrolling(): Long = if (scrolling) System.nanoTime() else 0L

    fun addFrameMetricsListener(window: Window) {
        // Only the first window is attached; later calls are ignored until release clears it.
        if (!tracingEnabled || this.window != null) return
        this.window = window
        val sdkInt = Build.VERSION.SDK_INT
        Log.i(
            TAG,
            "trace_ready version=1 sdk=$sdkInt model=${Build.MODEL} density=${host.resources.displayMetrics.density}"
        )
        // FrameMetrics listeners exist only from API 24, so older devices get the ready line but
        // no pipeline timings.
        if (sdkInt < Build.VERSION_CODES.N) return
        val listener = Window.OnFrameMetricsAvailableListener { w, metrics, dropped ->
            onFrameMetrics(w, metrics, dropped)
        }
        frameMetricsListener = listener
        window.addOnFrameMetricsAvailableListener(listener, mainHandler)
    }

    fun onScrollStart(target: View, type: Int) {
        if (!tracingEnabled) return
        // Cancels a pending idle end, so a new gesture within 150 ms of the last stop continues
        // the same session.
        mainHandler.removeCallbacks(idleRunnable)
        // The type is a bit index: types 0 and 1 set bits 1 and 2, giving mask 3 while both are
        // active.
        activeScrollTypes = activeScrollTypes or (1 shl type)
        if (scrolling) {
            log("scroll_start type=$type target=${target.javaClass.simpleName}")
            return
        }
        scrolling = true
        // startNanos is also the threshold onFrameMetrics uses to skip frames queued before this
        // session.
        session++
        startNanos = System.nanoTime()
        lastFrameNanos = 0L
        lastScrollLogMs = 0L
        lastSlowFrameLogMs = 0L
        frames = 0
        slowFrames = 0
        metricFrames = 0
        droppedReports = 0
        scrollEvents = 0
        heightChanges = 0
        parentMeasures = 0
        parentLayouts = 0
        mediaMeasures = 0
        mediaLayouts = 0
        sumMeasureNanos = 0L
        sumLayoutNanos = 0L
        maxParentMeasureNanos = 0L
        maxMediaMeasureNanos = 0L
        maxParentLayoutNanos = 0L
        maxDispatchNanos = 0L
        maxGapMs = 0.0
        maxTotalMs = 0.0
        maxLayoutMs = 0.0
        maxDrawMs = 0.0
        maxSyncMs = 0.0
        maxCommandMs = 0.0
        log(
            "begin type=$type target=${target.javaClass.simpleName} " +
                "refreshHz=${host.display?.refreshRate} " + extraInfo?.invoke().orEmpty()
        )
        // Starts the frame-callback chain that doFrame keeps re-posting.
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun release() {
        if (!tracingEnabled) return
        mainHandler.removeCallbacks(idleRunnable)
        // Runs after the idle runnable is removed, so the session ends with reason destroy rather
        // than idle.
        endSession("destroy")
        // Uses the same API level check as addFrameMetricsListener, where the listener can be
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            frameMetricsListener?.let { listener ->
                window?.removeOnFrameMetricsAvailableListener(listener)
            }
        }
        frameMetricsListener = null
        window = null
        extraInfo = null
    }

    /** 输出独立的事件日志（仅 scrolling 期间有效） */
    fun logMessage(message: String) {
        if (!scrolling) return
        log(message)
    }

    fun recordLayout(startNanos: Long, isMedia: Boolean) {
        // A start of 0 means the measurement began outside a session, and the scrolling check
        // drops ones that finish after the session ended.
        if (startNanos == 0L || !scrolling) return
        val dur = System.nanoTime() - startNanos
        // Media layouts are only counted, while parent layouts are also summed and tracked for
        // their maximum.
        if (isMedia) {
            mediaLayouts++
        } else {
            parentLayouts++
            sumLayoutNanos += dur
            if (dur > maxParentLayoutNanos) maxParentLayoutNanos = dur
        }
    }

    fun recordMeasure(startNanos: Long, isMedia: Boolean) {
        if (startNanos == 0L || !scrolling) return
        val dur = System.nanoTime() - startNanos
        // Media measures keep a maximum but are left out of sumMeasureNanos, unlike parent
        // measures.
        if (isMedia) {
            mediaMeasures++
            if (dur > maxMediaMeasureNanos) maxMediaMeasureNanos = dur
        } else {
            parentMeasures++
            sumMeasureNanos += dur
            if (dur > maxParentMeasureNanos) maxParentMeasureNanos = dur
        }
    }

    fun onPause() {
        if (!tracingEnabled) return
        mainHandler.removeCallbacks(idleRunnable)
        endSession("pause")
    }

    fun onScrolled(
        dy: Int,
        consumedY: Int,
        lpHBefore: Int,
        lpH: Int,
        hAfter: Int,
        type: Int,
        dispatchNanos: Long
    ) {
        if (!scrolling) return
        // A height change counts whenever the layout height before differs from after, and logging
        // is throttled to one line per 500 ms: events at 0, 200 and 600 ms log at 0 and 600.
        scrollEvents++
        if (lpHBefore != lpH) heightChanges++
        if (dispatchNanos > maxDispatchNanos) maxDispatchNanos = dispatchNanos
        val nowMs = SystemClock.uptimeMillis()
        if (nowMs - lastScrollLogMs < FRAME_LOG_INTERVAL_MS) return
        lastScrollLogMs = nowMs
        log(
            "scroll type=$type dy=$dy consumed=$consumedY targetH=$lpHBefore->$lpH " +
                "actualH=$hAfter dispatchMs=${dispatchNanos.nanosToMs()} " +
                extraInfo?.invoke().orEmpty()
        )
    }

    fun onScrollStop(type: Int) {
        if (!scrolling) return
        // Clears only this type's bit, so stopping type 0 with mask 3 leaves 2 and posts no idle
        // end.
        activeScrollTypes = activeScrollTypes and (1 shl type).inv()
        log("scroll_stop type=$type remainingTypes=$activeScrollTypes")
        // 仅当所有通道都停下时，延迟关闭会话以吸收相邻手势
        if (activeScrollTypes == 0) {
            // The delay lets a follow-on gesture, such as a fling after a drag, join the same
            // session.
            mainHandler.postDelayed(idleRunnable, IDLE_END_DELAY_MS)
        }
    }

    private fun onFrameMetrics(window: Window, metrics: FrameMetrics, dropped: Int) {
        if (!scrolling) return
        // On API 26 and above, drops frames whose intended vsync precedes the session start, so
        // work queued before the scroll is not counted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            metrics.getMetric(FrameMetrics.INTENDED_VSYNC_TIMESTAMP) < startNanos
        ) return
        // All durations arrive in nanoseconds and are converted to milliseconds before the maxima
        // are kept.
        val totalMs = metrics.getMetric(FrameMetrics.TOTAL_DURATION).nanosToMs()
        val layoutMs = metrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION).nanosToMs()
        val drawMs = metrics.getMetric(FrameMetrics.DRAW_DURATION).nanosToMs()
        val syncMs = metrics.getMetric(FrameMetrics.SYNC_DURATION).nanosToMs()
        val commandMs = metrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION).nanosToMs()

        metricFrames++
        droppedReports += dropped
        maxTotalMs = maxOf(maxTotalMs, totalMs)
        maxLayoutMs = maxOf(maxLayoutMs, layoutMs)
        maxDrawMs = maxOf(maxDrawMs, drawMs)
        maxSyncMs = maxOf(maxSyncMs, syncMs)
        maxCommandMs = maxOf(maxCommandMs, commandMs)

        // A missing or non-positive refresh rate falls back to 60 Hz: 60 Hz gives a budget of
        // 16.67 ms and a slow threshold of 25 ms, while 120 Hz gives 8.33 and 12.5 ms.
        val refreshRate = host.display?.refreshRate?.takeIf { it > 0f } ?: 60f
        val budgetMs = 1_000.0 / refreshRate
        if (totalMs <= budgetMs * 1.5) return

        // Every slow frame is counted, but a slow_frame line is written at most once per 500 ms.
        slowFrames++
        val nowMs = SystemClock.uptimeMillis()
        if (nowMs - lastSlowFrameLogMs < SLOW_FRAME_LOG_INTERVAL_MS) return
        lastSlowFrameLogMs = nowMs
        log(
            "slow_frame totalMs=$totalMs budgetMs=$budgetMs layoutMs=$layoutMs " +
                "drawMs=$drawMs syncMs=$syncMs commandMs=$commandMs"
        )
    }
}
