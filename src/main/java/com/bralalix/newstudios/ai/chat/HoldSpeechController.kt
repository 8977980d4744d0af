/*
 * Runs one press-and-hold voice capture at a time on the main thread. It drives a speech engine
 * from touch events and reports text and volume through the constructor callbacks. A hold moves
 * through start, then confirmPress, then release, which opens a tail period. After that,
 * finishTailCapture asks the engine to finish, and completeHold hands the final text to
 * onComplete. A cancelled or unconfirmed release discards everything. Engine callbacks are posted
 * to the main handler and carry the generation they were created under, so cleanupSession's
 * increment turns every older callback into a no-op.
 */
package com.bralalix.newstudios.ai.chat

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import org.json.JSONObject
import java.io.File
import java.util.UUID

class HoldSpeechController(
    private val activity: Activity,
    private val onDisplay: (text: String, volume: Float, volumeTimeMs: Long) -> Unit,
    private val onWaiting: () -> Unit,
    private val onComplete: (text: String) -> Unit,
    private val onInterrupted: () -> Unit = {}
) : NSHoldSpeechCapture {
    // Every engine callback, timeout and display refresh goes through this handler, so
    // cleanupSession can cancel them all with removeCallbacksAndMessages(null).
    private val handler = Handler(Looper.getMainLooper())
    private val gestureTracker = VoiceInputStateMachine()
    private var speechManager: NSSpeechManager? = null
    // Incremented by prepare and cleanupSession; posted callbacks compare their captured copy
    // against it and drop themselves once it has moved on.
    private var generation = 0L
    private var holdId = 0L
    // These timestamps use elapsedRealtime, while gestureReleaseUptimeMs uses the uptime clock
    // that handler deadlines use; all are written to session.txt on a saved hold.
    private var pressElapsedMs = 0L
    private var releaseElapsedMs = 0L
    private var gestureReleaseUptimeMs = 0L
    private var finishInputElapsedMs = 0L
    // Uptime from release to the finish request, e.g. release at 50000 and finish at 50100 gives
    // 100.
    private var finishAfterReleaseMs = 0L
    // ready means initialize succeeded and started means a start was requested; any engine failure
    // and cleanupSession clear both.
    private var ready = false
    private var started = false
    private var hasVolume = false
    private var volume = 0f
    private var lastVolumeTimeMs = -1L
    // True while a notifyDisplay is queued, so at most one refresh is pending at a time.
    private var timeoutScheduled = false
    // Set only when SpeechTraceLog reports a debuggable build; cleanupSession either keeps or
    // deletes it.
    private var recordingDir: File? = null

    private val timeoutRunnable = Runnable { onTimeout() }
    private val finishRunnable = Runnable { notifyDisplay() }

    private val isPressing: Boolean get() = gestureTracker.isRecording()
    private val isFinishPending: Boolean get() = gestureTracker.isTailOrWaiting()

    val isActive: Boolean get() = gestureTracker.isActive()

    // Uses the current uptime as the release moment, so the 15 s timeout and the tail are counted
    // from now.
    fun releaseNow(isCancel: Boolean) {
        release(isCancel, SystemClock.uptimeMillis())
    }

    override fun confirmPress(): Boolean {
        // Only an accepted confirmation lets a later release go on to transcription; release
        // treats an unconfirmed hold as a cancel.
        val accepted = gestureTracker.markStopRequested()
        logEvent(
            "hold_long_press_confirmed",
            "accepted=$accepted sincePressMs=${SystemClock.elapsedRealtime() - pressElapsedMs} chars=${gestureTracker.getResult().length}"
        )
        // Shows the text gathered so far at once instead of waiting for the next coalesced
        // refresh.
        if (accepted) onDisplay(gestureTracker.getResult(), volume, lastVolumeTimeMs)
        return accepted
    }

    override fun prepare() {
        // Without microphone permission nothing is created and ready stays false, so start never
        // starts an engine.
        if (speechManager != null) return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED) return
        logEvent("hold_prepare_begin")
        // Bumping generation here makes callbacks from any earlier manager fail the checks below.
        generation += 1
        val callbackGeneration = generation
        NSSpeechManager().also { manager ->
            speechManager = manager
            if (SpeechTraceLog.isDebuggable(activity)) {
                runCatching {
                    // If mkdirs fails, check throws inside apply before the assignment, so
                    // recordingDir stays null and the failure is only logged.
                    recordingDir = File(
                        activity.filesDir,
                        "speech_debug/hold-${System.currentTimeMillis()}-${UUID.randomUUID()}"
                    ).apply { check(mkdirs()) }
                    manager.setRecordingDir(recordingDir!!)
                }.onFailure {
                    logEvent("hold_recording_path_failed", "type=${it.javaClass.simpleName}")
                }
            }
            manager.setSpeechListener(object : NSSpeechManager.OnSpeechListener {
                override fun onSpeechChanged(result: String, final: Boolean) {
                    // Taken on the engine's thread so the logged queueMs includes the wait for the
                    // main thread.
                    val receivedAtNs = SystemClock.elapsedRealtimeNanos()
                    handler.post { onSpeechResult(callbackGeneration, final, receivedAtNs, result) }
                }

                override fun onSpeechVolumeChanged(volume: Float) {
                    val timeMs = SystemClock.uptimeMillis()
                    handler.post { onVolumeOnMain(callbackGeneration, volume, timeMs) }
                }

                override fun onEngineError(error: String) {
                    handler.post { onEngineErrorOnMain(callbackGeneration, error) }
                }

                override fun onAudioInterrupted() {
                    // Unlike the other callbacks this runs inline when already on the main thread,
                    // and it tears the session down before notifying the caller.
                    val dispatch = Runnable {
                        if (generation == callbackGeneration && gestureTracker.isActive()) {
                            destroy()
                            onInterrupted()
                        }
                    }
                    if (Looper.myLooper() == Looper.getMainLooper()) dispatch.run() else handler.post(dispatch)
                }
            })
            runCatching {
                manager.initialize(activity) { ok, _ ->
                    handler.post {
                        if (generation == callbackGeneration) {
                            ready = ok
                            logEvent("hold_init_callback", "success=$ok")
                            // Covers a press made before initialization finished: start saw ready
                            // false, so the engine starts here if the finger is still down.
                            if (isPressing && ready) startEngine()
                        }
                    }
                }
            }.onFailure {
                // The manager stays assigned, so later prepare calls return early and this engine
                // never becomes ready.
                ready = false
                logEvent("hold_init_exception", "type=${it.javaClass.simpleName}")
            }
        }
    }

    override fun start() {
        // When the tracker refuses a new hold, no fields are reset.
        if (!gestureTracker.start()) {
            logEvent("hold_start_ignored")
            return
        }
        holdId = SpeechTraceLog.nextSessionId()
        pressElapsedMs = SystemClock.elapsedRealtime()
        releaseElapsedMs = 0L
        gestureReleaseUptimeMs = 0L
        finishInputElapsedMs = 0L
        finishAfterReleaseMs = 0L
        hasVolume = false
        logEvent("hold_start", "ready=$ready")
        volume = 0f
        lastVolumeTimeMs = -1L
        // prepare returns early while a manager exists, so only the first hold, or one after
        // cleanup, creates an engine.
        prepare()
        if (ready) startEngine()
    }

    override fun release(isCancel: Boolean, releaseUptimeMs: Long) {
        logEvent(
            "hold_release",
            "cancel=$isCancel started=$started ready=$ready " +
                "gestureQueueMs=${SystemClock.uptimeMillis() - releaseUptimeMs}"
        )
        // Releases outside the pressing phase, such as a second release during the tail, are
        // ignored.
        if (!isPressing) return
        // Discards the session without calling onComplete.
        if (isCancel || !gestureTracker.stopRequested) {
            destroy()
            return
        }
        if (!gestureTracker.beginTail(releaseUptimeMs)) return
        gestureReleaseUptimeMs = releaseUptimeMs
        releaseElapsedMs = SystemClock.elapsedRealtime()
        val callbackGeneration = generation
        onWaiting()
        logEvent("hold_waiting_ui_ready")
        // onWaiting runs synchronously and may end or restart the session, so generation and the
        // tracker are rechecked before scheduling anything.
        if (generation != callbackGeneration || !isFinishPending) return
        // With no engine started there is nothing to wait for, so the hold completes now with
        // whatever text the tracker holds.
        if (!started) {
            completeHold("not_started")
            return
        }
        // A release at uptime 50000 gives a timeout at 65000, however long the tail and finish
        // take.
        handler.postAtTime(timeoutRunnable, releaseUptimeMs + 15000L)
        logEvent(
            "hold_tail_capture_scheduled",
            "tailMs=100 " +
                "finishAtUptimeMs=${gestureTracker.tailDeadlineMs}"
        )
        handler.postAtTime({ finishTailCapture(callbackGeneration) }, gestureTracker.tailDeadlineMs)
    }

    override fun destroy() {
        cleanupSession(save = false)
    }

    private fun startEngine() {
        // started is set before calling the engine so the init callback cannot issue a second
        // start.
        if (!isPressing || started) return
        started = true
        logEvent(
            "hold_start_engine_requested",
            "sincePressMs=${SystemClock.elapsedRealtime() - pressElapsedMs} " +
                "recordingPath=${recordingDir?.absolutePath}"
        )
        val callbackGeneration = generation
        runCatching {
            speechManager?.start { ok, _ -> handler.post { onStartResult(callbackGeneration, ok) } }
        }.onFailure {
            started = false
            ready = false
            logEvent("hold_start_exception", "type=${it.javaClass.simpleName}")
        }
    }

    private fun onStartResult(callbackGeneration: Long, ok: Boolean) {
        logEvent("hold_start_callback", "callbackGeneration=$callbackGeneration success=$ok")
        // Success needs no action; a current failure clears the flags so release later completes
        // the hold as not_started.
        if (callbackGeneration != generation || ok) return
        started = false
        ready = false
    }

    private fun finishTailCapture(callbackGeneration: Long) {
        val finishAtUptimeMs = SystemClock.uptimeMillis()
        // Skips if the session was replaced, the tail ended, or the engine start failed meanwhile.
        if (generation != callbackGeneration || !isFinishPending || !started) return
        if (!gestureTracker.startWaiting(finishAtUptimeMs, SystemClock.elapsedRealtimeNanos())) return
        finishInputElapsedMs = SystemClock.elapsedRealtime()
        finishAfterReleaseMs = finishAtUptimeMs - gestureReleaseUptimeMs
        logEvent(
            "hold_tail_capture_finished",
            "tailMs=100 " +
                "finishAfterReleaseMs=$finishAfterReleaseMs"
        )
        runCatching {
            // Only a failure acts here; on success, completion waits for a completing result or
            // the timeout.
            speechManager?.finishTalking { ok, _ ->
                handler.post { onFinishFailed(callbackGeneration, ok) }
            }
        }.onFailure { completeHold("finish_talking_exception") }
    }

    private fun onFinishFailed(callbackGeneration: Long, ok: Boolean) {
        if (generation != callbackGeneration || !isFinishPending || ok) return
        completeHold("finish_talking_failed")
    }

    private fun onSpeechResult(
        callbackGeneration: Long,
        final: Boolean,
        receivedAtNs: Long,
        text: String?
    ) {
        if (generation != callbackGeneration || (!isPressing && !isFinishPending)) {
            logEvent("hold_result_ignored", "callbackGeneration=$callbackGeneration final=$final")
            return
        }
        // Example: {"result":{"text":"hi"}} yields hi; plain hello fails to parse and stays hello;
        // JSON without a result key passes through whole.
        val displayText = runCatching {
            val json = JSONObject(text.orEmpty())
            if (json.has("result")) json.optJSONObject("result")?.optString("text") else text
        }.getOrDefault(text)
        val before = gestureTracker.getResult()
        val completeNow = gestureTracker.onPartialResult(displayText, final, receivedAtNs)
        val queueMs = (SystemClock.elapsedRealtimeNanos() - receivedAtNs) / 1_000_000
        logEvent(
            "hold_result_applied",
            "final=$final queueMs=$queueMs " +
                "beforeChars=${before.length} incomingChars=${displayText?.length ?: 0} " +
                "afterChars=${gestureTracker.getResult().length} " +
                "text=${SpeechTraceLog.sanitizeForLog(gestureTracker.getResult())}"
        )
        // Queues a coalesced onDisplay refresh carrying the updated text.
        scheduleTimeout()
        if (completeNow) {
            completeHold("sdk_final")
        } else if (final && isFinishPending) {
            logEvent("hold_final_before_input_finish", "receivedAtNs=$receivedAtNs")
        }
    }

    private fun onTimeout() {
        completeHold("timeout_15000ms")
    }

    private fun completeHold(reason: String) {
        // A null from finishRecording stops here without cleanup or onComplete.
        val finalText = gestureTracker.finishRecording() ?: return
        logEvent(
            "hold_complete",
            "reason=$reason waitMs=${SystemClock.elapsedRealtime() - releaseElapsedMs} " +
                "chars=${finalText.length} text=${SpeechTraceLog.sanitizeForLog(finalText)}"
        )
        // Cleanup runs before onComplete, so the callback sees a reset controller with nothing
        // pending.
        cleanupSession(save = true, text = finalText, reason = reason)
        onComplete(finalText)
    }

    private fun cleanupSession(
        save: Boolean,
        text: String = "",
        reason: String = "cancel"
    ) {
        logEvent("hold_destroy")
        // The new generation rejects callbacks the engine posts later; removeCallbacksAndMessages
        // clears those already queued, including the timeout and tail.
        generation++
        handler.removeCallbacksAndMessages(null)
        timeoutScheduled = false
        gestureTracker.reset()
        started = false
        ready = false
        val manager = speechManager.also { speechManager = null }
        // Cleared before destroy so the engine has no route back into this controller while
        // shutting down.
        manager?.setSpeechListener(null)
        runCatching { manager?.destroy() }
        val dir = recordingDir.also { recordingDir = null }
        if (dir != null) {
            runCatching {
                if (save) {
                    File(dir, "session.txt").writeText(
                        "hold=$holdId\npressElapsedMs=$pressElapsedMs\n" +
                            "releaseElapsedMs=$releaseElapsedMs\n" +
                            "gestureReleaseUptimeMs=$gestureReleaseUptimeMs\n" +
                            "tailCaptureMs=100\n" +
                            "finishInputElapsedMs=$finishInputElapsedMs\n" +
                            "finishAfterReleaseMs=$finishAfterReleaseMs\n" +
                            "reason=$reason\ntext=$text\n"
                    )
                    // Matches files in any subdirectory whose extension ends in wav.
                    val files = dir.walkTopDown().filter {
                        it.isFile && it.extension.endsWith("wav", ignoreCase = true)
                    }.toList()
                    // a file of 44 bytes or less holds no more than a WAV header
                    val status = if (files.any { it.length() > 44L }) {
                        "hold_recording_saved"
                    } else {
                        "hold_recording_missing"
                    }
                    logEvent(
                        status,
                        "path=${dir.absolutePath} files=${files.joinToString {
                            "${it.relativeTo(dir)}:${it.length()}bytes"
                        }}"
                    )
                } else {
                    logEvent(
                        "hold_recording_discarded",
                        "path=${dir.absolutePath} deleted=${dir.deleteRecursively()}"
                    )
                }
            }.onFailure {
                logEvent("hold_recording_cleanup_failed", "type=${it.javaClass.simpleName}")
            }
        }
    }

    private fun scheduleTimeout() {
        // Volume at 0, 30 and 60 ms produces one onDisplay at 80 ms carrying the latest text and
        // volume.
        if (timeoutScheduled) return
        timeoutScheduled = true
        handler.postDelayed(finishRunnable, 80L)
    }

    private fun onVolumeOnMain(callbackGeneration: Long, value: Float, uptimeMs: Long) {
        // Readings during the tail are dropped, leaving volume at its last pressing value.
        if (generation != callbackGeneration || !isPressing) return
        volume = value
        lastVolumeTimeMs = uptimeMs
        if (!hasVolume) {
            hasVolume = true
            logEvent("hold_first_volume_applied")
        }
        scheduleTimeout()
    }

    private fun onEngineErrorOnMain(callbackGeneration: Long, error: String) {
        if (generation != callbackGeneration) return
        logEvent("hold_engine_error", "message=${SpeechTraceLog.sanitizeForLog(error)}")
        // During the tail an error completes the hold with the text gathered so far; while
        // pressing it only clears the flags.
        when {
            isFinishPending -> completeHold("sdk_error")
            isPressing -> {
                started = false
                ready = false
            }
        }
    }

    private fun notifyDisplay() {
        // Cleared first so input arriving after this refresh can queue the next one.
        timeoutScheduled = false
        onDisplay(gestureTracker.getResult(), volume, lastVolumeTimeMs)
    }

    private fun logEvent(event: String, details: String = "") {
        // Each event carries the hold id, the engine's identity hash (0 when there is none), the
        // generation and the tracker phase.
        SpeechTraceLog.logTrace(
            activity,
            event,
            "hold=$holdId engine=${System.identityHashCode(speechManager)} " +
                "generation=$generation pressing=${gestureTracker.isRecording()} " +
                "confirmed=${gestureTracker.stopRequested} waiting=$isFinishPending $details"
        )
    }
}
