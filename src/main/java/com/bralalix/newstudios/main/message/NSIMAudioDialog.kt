/*
 * A bottom dialog that drives a hold-to-record voice message gesture. The host forwards touches
 * through onTouchDown, onTouchMove and onTouchUp, and these can arrive before the view exists.
 * Until then the press is kept in flags such as recordPending, touchDown and cancelRequested, and
 * checkReleaseState replays it from onViewCreated. Recording runs through AudioRecordHelper while
 * a main-looper Runnable polls the elapsed time, shows a countdown in the last 10 seconds and
 * stops on its own at 60 seconds. Finishing either drops the clip on cancel or hands its path and
 * duration to setResult and the result listener once, then dismisses.
 */
package com.bralalix.newstudios.main.message

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.databinding.DialogImAudioBinding
import kotlin.math.ceil

class NSIMAudioDialog : NSBottomDialogFragment() {

    companion object {
        const val KEY_AUDIO_PATH = "key_audio_path"
        const val KEY_AUDIO_DURATION = "key_audio_duration"

        private const val MAX_RECORD_DURATION_MS = 60_000L
        private const val FINAL_HINT_SECONDS = 10
        private const val TIMER_INTERVAL_MS = 200L
    }

    private lateinit var binding: DialogImAudioBinding
    private var audioHelper: AudioRecordHelper? = null
    private val handler = Handler(Looper.getMainLooper())

    private var touchStartY = 0f
    private var cancelThreshold = 0f
    private var recordPending = false
    private var touchDown = false
    private var cancelRequested = false
    private var recording = false
    private var resultDelivered = false
    private var recordStartTime = 0L
    private var countdownVisible = false
    private var remainingSeconds = 0
    private var resultCallback: ((String) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    /**
     * Replays a press that came before the view was created, and does nothing once that press has
     * been handled or released.
     */
    private fun checkReleaseState() {
        if (!recordPending) return
        if (touchDown) {
            handleRelease()
        }
    }

    /**
     * Recording actually starts here: it applies any buffered cancel flag to the UI and clears
     * recordPending so the press is not replayed. If there is no helper or the recorder fails to
     * start, the dialog is dismissed.
     */
    private fun handleRelease() {
        updateCancelState(cancelRequested)
        binding.speechWave.setVolume(0f)
        if (!hasBinding()) return
        recordPending = false
        if (!startRecording()) {
            dismissAllowingStateLoss()
        }
    }

    private fun resetUi() {
        countdownVisible = false
        remainingSeconds = 0
        updateHints()
        binding.speechWave.setCancelState(false)
        binding.speechWave.setVolume(0f)
    }

    /**
     * resultDelivered is reset only in onTouchDown, so the auto-stop and the release path deliver
     * at most once per press. A null result or blank path skips setResult and the listener but
     * still dismisses.
     */
    private fun deliverResult(result: AudioRecordHelper.RecordResult?) {
        if (resultDelivered) return
        resultDelivered = true
        val filePath = result?.path?.trim().orEmpty()
        val duration = result?.durationMs ?: 0L
        if (filePath.isNotEmpty()) {
            setResult(
                this,
                android.app.Activity.RESULT_OK,
                bundleOf(
                    KEY_AUDIO_PATH to filePath,
                    KEY_AUDIO_DURATION to duration
                )
            )
            resultCallback?.invoke(filePath)
        }
        dismissAllowingStateLoss()
    }

    private fun createAudioHelper() {
        val context = requireContext()
        audioHelper = AudioRecordHelper(
            context,
            object : AudioRecordHelper.Callback {
                override fun onVolumeChanged(volume: Float) {
                    // Volume is ignored while cancel is requested, so the wave stays flat. Updates
                    // are posted to the view rather than applied directly.
                    if (!hasBinding() || cancelRequested) return
                    binding.speechWave.post {
                        binding.speechWave.setVolume(volume)
                    }
                }

                override fun onError(errorMessage: String) {
                    if (!hasBinding()) return
                    Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    private fun hasBinding(): Boolean = ::binding.isInitialized

    private fun startRecording(): Boolean {
        val helper = audioHelper ?: return false
        // Returning true here keeps a replayed or repeated press from restarting a recorder that
        // is already running.
        if (recording) return true
        // Start the recorder first; the UI is refreshed only once it succeeds.
        recording = helper.startRecording()
        if (recording) {
            recordStartTime = SystemClock.elapsedRealtime()
            countdownVisible = false
            remainingSeconds = 0
            startTimer()
            updateHints()
        }
        return recording
    }

    /**
     * Re-posts itself every 200 ms while recording. At 51.3 s elapsed, remainingMs is 8700 and
     * ceil gives 9, so the countdown shows 9. At 60 s it clears the touch flags so a later
     * onTouchUp only dismisses, then delivers a non-cancelled result.
     */
    private val timerTask = object : Runnable {
        override fun run() {
            if (!recording) return
            val elapsed = SystemClock.elapsedRealtime() - recordStartTime
            val remainingMs = MAX_RECORD_DURATION_MS - elapsed
            if (remainingMs <= 0L) {
                touchDown = false
                recordPending = false
                val result = finishRecording(false)
                deliverResult(result)
                return
            }

            val newRemaining = ceil(remainingMs / 1000f).toInt().coerceAtLeast(1)
            val shouldShowCountdown = newRemaining <= FINAL_HINT_SECONDS
            // Hints are redrawn only when the whole-second value or the countdown visibility
            // changes, not on every tick.
            if (countdownVisible != shouldShowCountdown || remainingSeconds != newRemaining) {
                countdownVisible = shouldShowCountdown
                remainingSeconds = newRemaining
                updateHints()
            }
            handler.postDelayed(this, TIMER_INTERVAL_MS)
        }
    }

    private fun startTimer() {
        // Removing first keeps a single tick chain queued.
        stopTimer()
        handler.post(timerTask)
    }

    private fun finishRecording(showCancel: Boolean): AudioRecordHelper.RecordResult? {
        // Returns null without calling the helper when nothing is recording, so a second finish,
        // such as a release after the auto-stop, stops nothing twice.
        val helper = audioHelper ?: return null
        if (!recording) return null
        recording = false
        stopTimer()
        countdownVisible = false
        remainingSeconds = 0
        updateHints()
        binding.speechWave.setVolume(0f)
        return helper.stopRecording(showCancel)
    }

    private fun stopTimer() {
        handler.removeCallbacks(timerTask)
    }

    private fun updateCancelState(requestedCancel: Boolean) {
        cancelRequested = requestedCancel
        if (!hasBinding()) return
        updateHints()
        binding.speechWave.setCancelState(requestedCancel)
        if (requestedCancel) {
            binding.speechWave.setVolume(0f)
        }
    }

    private fun updateHints() {
        if (!hasBinding()) return
        // Cancel outranks the countdown, which outranks the default hint, so exactly one of the
        // three views is visible.
        val showCancel = cancelRequested
        val showEnd = !showCancel && countdownVisible

        binding.speechCancelHint.visibility = if (showCancel) View.VISIBLE else View.GONE
        binding.speechEndHint.visibility = if (showEnd) View.VISIBLE else View.GONE
        binding.speechHint.visibility = if (showCancel || showEnd) View.GONE else View.VISIBLE

        if (showEnd) {
            binding.speechEndHint.text = "${remainingSeconds}秒后停止录音"
        }
    }

    fun onTouchDown(y: Float) {
        // Per-press flags are reset before the binding check, so a press made before view creation
        // is fully recorded for checkReleaseState.
        touchStartY = y
        touchDown = true
        recordPending = true
        resultDelivered = false
        cancelRequested = false
        if (!hasBinding()) return  // 缓存状态，等 onViewCreated 后执行
        handleRelease()
    }

    fun onTouchMove(y: Float) {
        if (!touchDown) return
        // Upward travel beyond cancelThreshold requests a cancel, and moving back below it clears
        // the request. The threshold is 96 dp, about 288 px at density 3.
        val shouldCancel = (touchStartY - y) > cancelThreshold
        if (!hasBinding()) {
            cancelRequested = shouldCancel
            return
        }
        updateCancelState(shouldCancel)
    }

    fun onTouchUp(isCanceled: Boolean = false) {
        // A release with no active press, for example after the 60 s auto-stop, just dismisses.
        if (!touchDown) {
            recordPending = false
            dismissAllowingStateLoss()
            return
        }
        touchDown = false
        recordPending = false
        // The caller's isCanceled flag forces a cancel even without an upward drag.
        val shouldCancel = isCanceled || cancelRequested
        val result = finishRecording(shouldCancel)
        if (shouldCancel) {
            dismissAllowingStateLoss()
            return
        }
        deliverResult(result)
    }

    fun setResultListener(listener: ((String) -> Unit)?) {
        resultCallback = listener
    }

    fun setDismissListener(listener: (() -> Unit)?) {
        dismissCallback = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedBinding = DialogImAudioBinding.inflate(inflater, container, false)
        binding = inflatedBinding
        return inflatedBinding.root
    }

    override fun onDestroyView() {
        // Teardown stops the timer and cancels any active recording. The dismiss listener runs on
        // every view destruction, whatever path closed the dialog.
        stopTimer()
        audioHelper?.cancelRecording()
        audioHelper = null
        dismissCallback?.invoke()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Full width and full screen height at bottom gravity with no dim.
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.getScreenHeight(context), Gravity.BOTTOM)
        dialog?.window?.setDimAmount(0f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so only the touch flow or a
        // failed start dismisses it.
        isCancelable = false
        setCanceledOnTouchOutside(false)
        // Converts 96 dp into pixels for onTouchMove's comparison.
        cancelThreshold = 96f * resources.displayMetrics.density
        resetUi()
        createAudioHelper()
        // onTouchDown may have been called before the view was created, so re-check here.
        checkReleaseState()
    }
}
