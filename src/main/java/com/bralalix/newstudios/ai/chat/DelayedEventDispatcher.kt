/*
 * Buffers event strings from any thread and passes them to onDispatchEvent on the main looper, one
 * batch per flush, with flushes dispatchDelayMillis apart. A single flushTask guarded by the
 * scheduled flag drives every dispatch. collectBatch holds back a run that opens with an unclosed
 * special tag. holdFor delays flushes, and whenDrained stops intake and calls back once the queue
 * empties. After reset or whenDrained, enqueue drops events until enable is called.
 */
package com.bralalix.newstudios.ai.chat

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 事件入队后在主线程按固定间隔分批分派；队头为未闭合的标签文本时，
 * 等后续事件把标签凑齐后再一起分派。
 */
internal class DelayedEventDispatcher(
    private val dispatchDelayMillis: Long,
    private val onDispatchEvent: (String) -> Unit,
    /** 返回 null 表示该事件不含可拼接的文本 */
    private val tagWaitTextProvider: (String) -> String? = { null },
    private val isTagWaitFlushEvent: (String) -> Boolean = { false },
) {

    private val pendingData = ConcurrentLinkedQueue<String>()
    private val handler = Handler(Looper.getMainLooper())
    // Set while flushTask is posted. compareAndSet in scheduleFlush allows only one post at a
    // time, so the first enqueue after a flush fixes when the next one runs.
    private val scheduled = AtomicBoolean(false)

    /** reset() / whenDrained() 后置 false，新事件不再入队 */
    @Volatile
    private var accepting = true

    /** 下次允许分派的时间点，由 holdFor() 以 SystemClock.uptimeMillis() + durationMillis 计算得出 */
    @Volatile
    private var nextDispatchTime = 0L
    // Set by whenDrained and cleared before being invoked, so it fires at most once.
    @Volatile
    private var onDrained: (() -> Unit)? = null

    // Queued events are discarded undispatched, and a pending drained callback is dropped without
    // being called.
    fun reset() {
        accepting = false
        pendingData.clear()
        nextDispatchTime = 0L
        onDrained = null
        scheduled.set(false)
        handler.removeCallbacks(flushTask)
    }

    /** 清空状态，并允许 enqueue() 入队数据 */
    fun enable() {
        accepting = true
        pendingData.clear()
        nextDispatchTime = 0L
        onDrained = null
        handler.removeCallbacks(flushTask)
        scheduled.set(false)
        if (pendingData.isNotEmpty()) scheduleFlush(dispatchDelayMillis)
    }

    /**
     * 注册 drained 回调：从此调用起不再接收新事件（accepting=false），
     * 队列排空时触发回调。
     */
    fun whenDrained(onDrained: () -> Unit) {
        val task = Runnable {
            accepting = false
            this.onDrained = onDrained
            if (pendingData.isEmpty()) {
                val drained = this.onDrained
                this.onDrained = null
                drained?.invoke()
            } else {
                // If a flush is already posted, its timing stands instead of this zero delay.
                scheduleFlush(0L)
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task)
    }

    fun enqueue(rawData: String) {
        if (!accepting) return
        pendingData.offer(rawData)
        scheduleFlush(dispatchDelayMillis)
    }

    /** 把下次分派推迟到当前时刻 + durationMillis 之后；durationMillis <= 0 时忽略 */
    fun holdFor(durationMillis: Long) {
        if (durationMillis <= 0L) return
        val until = SystemClock.uptimeMillis() + durationMillis
        val task = Runnable {
            // maxOf keeps the later deadline: hold 500 ms, then 100 ms right after, and flushes
            // still wait about 500 ms.
            nextDispatchTime = maxOf(nextDispatchTime, until)
            scheduleFlush(0L)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else handler.post(task)
    }

    // One shared instance, so removeCallbacks in reset and enable can cancel it.
    private val flushTask = Runnable { flushPending() }

    private fun flushPending() {
        scheduled.set(false)
        // E.g. deadline 1500 and now 1200 give a wait of 300, so it reposts after 300 ms and
        // dispatches nothing.
        val wait = nextDispatchTime - SystemClock.uptimeMillis()
        if (wait > 0L) {
            scheduleFlush(wait)
            return
        }
        val batch = collectBatch()
        if (batch.isNotEmpty()) {
            batch.forEach { raw -> onDispatchEvent(raw) }
        }

        when {
            pendingData.isNotEmpty() && batch.isNotEmpty() -> scheduleFlush(dispatchDelayMillis)
            // batch 为空 + 队列非空：队头标签未完整，等后续事件入队
            pendingData.isEmpty() -> {
                // When the queue is empty, a registered drained callback fires once, and nothing
                // reschedules until the next enqueue.
                val drained = onDrained
                onDrained = null
                drained?.invoke()
            }
        }
    }

    /**
     * 队头为未闭合的标签文本时，凑够完整标签才出批；否则逐条出批。
     * 不再接收事件（accepting=false）时，队尾事件强制出批。
     */
    private fun collectBatch(): List<String> {
        val firstRaw = pendingData.peek() ?: return emptyList()
        val firstText = tagWaitTextProvider(firstRaw) ?: return pollBatch(1)

        val firstIsSpecial = ChatMarkupDetector.isSpecialTagText(firstText)
        if (!firstIsSpecial) return pollBatch(1)

        // 从队头起依次拼接文本，直到标签闭合或遇到强制出批的事件
        val snapshot = pendingData.toList()
        val accumulated = StringBuilder()

        snapshot.forEachIndexed { index, raw ->
            val text = tagWaitTextProvider(raw)
            // After intake stops, the last queued item forces a release, so a tag that never
            // closes cannot block whenDrained.
            val isFlushEvent = isTagWaitFlushEvent(raw) || (!accepting && index == snapshot.lastIndex)
            // Computed before this item's text is appended, so it judges only the items ahead of
            // it.
            val canSkipMerge = index > 0 && ChatMarkupDetector.isOnlyKnownTags(accumulated)

            if (text == null) {
                // 遇到非文本事件：如果已有 tag 在 accumulate，放行
                if (canSkipMerge && !isFlushEvent) return pollBatch(index)
            } else {
                accumulated.append(text)
            }

            // 标签未闭合且不是强制出批事件，继续等
            if (ChatMarkupDetector.isSpecialTagText(accumulated) && !isFlushEvent) return@forEachIndexed

            if (canSkipMerge && !isFlushEvent) return pollBatch(index)

            // The tag is closed or the release is forced, so everything up to and including this
            // item leaves.
            return pollBatch(index + 1)
        }

        return emptyList()
    }

    private fun pollBatch(count: Int): List<String> {
        if (count <= 0) return emptyList()
        val batch = ArrayList<String>(count)
        repeat(count) {
            pendingData.poll()?.let { batch += it }
        }
        return batch
    }

    private fun scheduleFlush(delayMillis: Long) {
        if (scheduled.compareAndSet(false, true)) {
            handler.postDelayed(flushTask, delayMillis.coerceAtLeast(0L))
        }
    }
}
