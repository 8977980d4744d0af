/*
 * Runs one voice-input session: start builds a speech manager from the factory, wires its
 * callbacks, requests permission and initializes it, then starts recognition only if the session
 * is still recording. Every engine callback is re-posted onto the queue and checked against the
 * click id captured at start, so events from an older or reset session are dropped. stop moves the
 * session into its tail phase, arms a hard timeout and, at the tail deadline, asks the manager to
 * finish talking. finishSession and failStart both reset before notifying the listener, and reset
 * bumps the id, clears the queue and destroys the manager.
 */
package com.bralalix.newstudios.ai.chat

import android.app.Activity
import android.os.Looper
import org.json.JSONObject

/**
 * 语音输入总控，负责监听更新、握手、尾包收集和最终结果收口。
 */
class NSSpeechInputController(private val activity: Activity, private val listener: Listener, var managerFactory: () -> NSSpeechManager = { NSSpeechManager() }, var queue: NSSpeechInputQueue = DefaultSpeechInputQueue()) {
    companion object {
        /**
         * Measured from the stop click; if nothing completes by then the session ends as finished
         * with reason timeout_15000ms, not as a failure.
         */
        private const val SPEECH_BRIDGE_TIMEOUT_MS: Long = 15_000L
    }

    interface Listener {
        fun onSpeechTextChanged(text: String)
        fun onSpeechSessionFinished()
        fun onSpeechStartFailed(message: String)
    }

    private var manager: NSSpeechManager? = null
    // Incremented on every start and reset, so callbacks holding an older value fail isActive and
    // are ignored.
    private var clickId: Long = 0L
    // Set only after initialization succeeds; stop uses it to finish at once when the engine was
    // never started.
    private var started: Boolean = false
    private var destroyed: Boolean = false
    private val session = VoiceInputStateMachine()

    fun start() {
        if (destroyed) {
            return
        }
        if (!session.start()) {
            return
        }

        val id = ++clickId
        val current = managerFactory().also { manager = it }
        current.setSpeechListener(object : NSSpeechManager.OnSpeechListener {
            override fun onSpeechVolumeChanged(volume: Float) = Unit

            override fun onSpeechChanged(text: String, isFinal: Boolean) {
                // Taken on the callback thread before posting, so the state machine sees when the
                // text arrived rather than when the queue ran it.
                val receivedAtMs = queue.elapsedRealtimeNanos()
                queue.post {
                    if (!isActive(id)) return@post
                    val prev = session.getResult()
                    val completed = session.onPartialResult(extractText(text), isFinal, receivedAtMs)
                    if (prev != session.getResult()) {
                        listener.onSpeechTextChanged(session.getResult())
                    }
                    // Checked again because the listener call above may have reset or destroyed
                    // this controller.
                    if (isActive(id) && completed) {
                        finishSession("sdk_final")
                    }
                }
            }

            override fun onAudioInterrupted() {
                val action = {
                    if (isActive(id)) failStart("录音已中断，请重新点击麦克风")
                }
                // 已在主线程时直接处理，否则投递到队列
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    action()
                    return
                }
                queue.post(action)
            }

            override fun onEngineError(errorMessage: String) {
                queue.post {
                    if (isActive(id)) failStart("语音识别失败，请重试")
                }
            }

            override fun onEngineStopped() {
                super.onEngineStopped()
            }
        })
        logEvent("click_start", "")
        runCatching {
            current.requestRecordPermission(activity)
            current.initialize(
                activity,
            ) { success, error ->
                queue.post {
                    if (!isActive(id)) return@post
                    if (!success) {
                        failStart(error?.message ?: "语音输入初始化失败")
                        return@post
                    }
                    // If stop was requested while initializing, the session is no longer recording
                    // and the engine is not started.
                    if (!session.isRecording()) return@post
                    started = true
                    runCatching {
                        // The lambda's started parameter shadows the field and holds the engine's
                        // start result.
                        current.start { started, startError ->
                            queue.post {
                                if (isActive(id) && !started) {
                                    failStart(startError?.message ?: "语音输入启动失败")
                                }
                            }
                        }
                    }.onFailure { failStart("语音输入启动失败") }
                }
            }
        }.onFailure { failStart("语音输入初始化失败") }
    }

    fun stop() {
        val now = queue.uptimeMillis()
        // Both calls must succeed; a repeated stop, or a stop outside recording, returns here.
        if (!(session.markStopRequested() && session.beginTail(now))) {
            return
        }
        logEvent("click_stop_requested", "")
        if (!started) {
            finishSession("not_started")
            return
        }
        val id = clickId
        // Example: a stop at uptime 1000 ms arms the timeout for 16000 ms, independent of the tail
        // deadline below.
        queue.at(
            now + SPEECH_BRIDGE_TIMEOUT_MS,
        ) {
            if (isActive(id)) finishSession("timeout_15000ms")
        }
        queue.at(session.tailDeadlineMs) {
            if (!isActive(id)) return@at
            // A false result means the session has already left its tail phase, so finishTalking
            // is not requested.
            if (!session.startWaiting(queue.uptimeMillis(), queue.elapsedRealtimeNanos())) return@at
            logEvent(
                "click_tail_capture_finished",
                "",
            )
            runCatching {
                // A successful callback here does not end the session; completion comes through
                // onSpeechChanged when the state machine reports it.
                manager?.finishTalking { success, _ ->
                    queue.post {
                        if (isActive(id)) {
                            if (!success) failStart("语音收尾失败，请重试")
                        }
                    }
                }
            }.onFailure { failStart("语音收尾失败，请重试") }

        }
    }

    fun reset() {
        ++clickId
        // Drops pending timeouts and posted callbacks; the bumped clickId also rejects anything
        // the old manager posts later.
        queue.clear()
        session.reset()
        started = false
        val current = manager
        manager = null
        // The listener is detached before destroy so the old engine cannot call back into this
        // controller.
        current?.setSpeechListener(null)
        runCatching { current?.destroy() }
    }

    fun destroy() {
        destroyed = true
        reset()
    }
    private fun logEvent(name: String, extra: String): Unit = SpeechTraceLog.logTrace(activity, name, "click=$clickId engine=${System.identityHashCode(manager)} recording=${session.isRecording()} waiting=${session.isTailOrWaiting()} $extra")

    private fun isActive(id: Long): Boolean = !destroyed && id == clickId && session.isActive()

    private fun finishSession(reason: String) {
        if (!session.isActive()) return
        logEvent("click_complete", "reason=$reason")
        reset()
        listener.onSpeechSessionFinished()
    }

    private fun failStart(message: String) {
        if (!session.isActive()) return
        logEvent("click_failed", "")
        reset()
        listener.onSpeechStartFailed(message)
    }

    // Example: {"result":{"text":"hi"}} gives "hi"; non-JSON text fails to parse and is returned
    // unchanged; JSON without a result key is returned whole; a result that is not an object gives
    // null.
    private fun extractText(text: String?): String? =
        runCatching {
            val root = JSONObject(text.orEmpty())
            if (root.has("result")) {
                root.optJSONObject("result")?.optString("text")
            } else {
                text
            }
        }.getOrDefault(text)

}
