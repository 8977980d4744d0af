package com.bralalix.newstudios.ai.chat

/**
 * Tracks a press-to-talk recording through idle, recording, tail capture and waiting, while a
 * SpeechTextAccumulator collects the recognized text. Calls must come in order: start,
 * markStopRequested, beginTail, startWaiting once the tail deadline has passed, then
 * finishRecording. A call made out of order returns false or null and changes nothing. The caller
 * supplies every timestamp.
 */
class VoiceInputStateMachine {

    companion object {
        const val FINAL_TIMEOUT_MS = 15000L
        const val TAIL_CAPTURE_MS = 100L
        const val LONG_PRESS_TIMEOUT_MS = 200L
    }

    private enum class RecordingState {
        IDLE,
        RECORDING,
        TAIL_RECORDING,
        WAITING
    }

    private var state = RecordingState.IDLE
    private val recognizer = SpeechTextAccumulator()

    private var waitDeadlineMs: Long = Long.MAX_VALUE
    var tailDeadlineMs: Long = 0L
        private set
    var stopRequested: Boolean = false
        private set

    /**
     * Leaves the accumulated text and the deadlines untouched; start clears them.
     */
    fun reset() {
        state = RecordingState.IDLE
        stopRequested = false
    }

    fun isActive(): Boolean = state != RecordingState.IDLE

    fun isRecording(): Boolean = state == RecordingState.RECORDING

    fun isTailOrWaiting(): Boolean = state == RecordingState.TAIL_RECORDING || state == RecordingState.WAITING

    fun start(): Boolean {
        if (state != RecordingState.IDLE) return false
        recognizer.reset()
        stopRequested = false
        waitDeadlineMs = Long.MAX_VALUE
        tailDeadlineMs = 0L
        state = RecordingState.RECORDING
        return true
    }

    fun onPartialResult(text: String?, isFinal: Boolean, nowMs: Long): Boolean {
        if (state == RecordingState.IDLE) return false
        recognizer.update(text, isFinal)
        // Returns true only for a final result that arrives in the waiting state at or after
        // waitDeadlineMs.
        return state == RecordingState.WAITING && isFinal && nowMs >= waitDeadlineMs
    }

    fun markStopRequested(): Boolean {
        if (!isRecording() || stopRequested) return false
        stopRequested = true
        return true
    }

    fun beginTail(nowMs: Long): Boolean {
        if (!isRecording() || !stopRequested) return false
        // Example: nowMs 5000 gives a tail deadline of 5100.
        tailDeadlineMs = nowMs + TAIL_CAPTURE_MS
        state = RecordingState.TAIL_RECORDING
        return true
    }

    fun startWaiting(nowMs: Long, waitLimitMs: Long): Boolean {
        if (state != RecordingState.TAIL_RECORDING || nowMs < tailDeadlineMs) return false
        // waitLimitMs is stored as an absolute time and compared directly with nowMs in
        // onPartialResult.
        waitDeadlineMs = waitLimitMs
        state = RecordingState.WAITING
        return true
    }

    fun getResult(): String = recognizer.getText()

    fun finishRecording(): String? {
        // Returns null unless the machine is in tail capture or waiting. Otherwise it returns to
        // idle and hands back the accumulated text.
        if (!isTailOrWaiting()) return null
        state = RecordingState.IDLE
        return getResult()
    }
}
