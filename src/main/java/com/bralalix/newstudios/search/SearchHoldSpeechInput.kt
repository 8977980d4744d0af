/*
 * Turns touches on a search button into a hold-to-speak flow whose state lives in fields shared by
 * the touch handler, a delayed press task and four capture callbacks. The order is: ACTION_DOWN
 * starts the capture and schedules tryStartHold; that confirms the press and shows the dialog;
 * release runs finishHold, which either resets or calls release on the capture; the waiting
 * callback disables the button and changes the hint; the complete callback resets and delivers the
 * text. A generation counter is bumped by reset and by each new capture, so callbacks tied to an
 * older value do nothing. Screen access goes through Host, and the secondary constructor builds
 * one from an activity and a Listener.
 */
package com.bralalix.newstudios.search

import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ns.module.common.base.BaseMagicActivity
import com.bralalix.newstudios.ai.chat.HoldSpeechController
import com.bralalix.newstudios.ai.chat.NSHoldSpeechCapture
import com.bralalix.newstudios.ai.chat.NSHoldSpeechDialog
import com.bralalix.newstudios.ai.chat.SpeechTraceLog

/**
 * Hold-to-speak input for the search bar: a press held for [PRESS_TIMEOUT_MS] is confirmed with the
 * capture and shows the recording dialog, which tracks the finger and cancels on slide-up. When
 * recognition completes, the text is passed to [Host.onResult].
 */
class SearchHoldSpeechInput(
    private val button: View,
    private val hint: TextView,
    private val host: Host,
    private val captureFactory: (
        (String, Float, Long) -> Unit,
        () -> Unit,
        (String) -> Unit,
        () -> Unit
    ) -> NSHoldSpeechCapture
) : View.OnTouchListener {

    interface Host {
        fun onStartRequested(): Boolean
        fun hasPermission(): Boolean
        fun requestPermission()
        fun isAvailable(): Boolean
        fun hideKeyboard()
        fun showDialog(dialog: NSHoldSpeechDialog): Boolean
        fun dismissDialog(dialog: NSHoldSpeechDialog)
        fun onResult(text: String)
    }

    constructor(
        activity: BaseMagicActivity,
        button: View,
        hint: TextView,
        listener: Listener
    ) : this(
        button = button,
        hint = hint,
        host = object : Host {
            override fun onStartRequested(): Boolean = listener.onStartRequested()
            // Checks the RECORD_AUDIO runtime permission against the activity.
            override fun hasPermission(): Boolean =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED
            override fun requestPermission() {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 111)
            }
            override fun isAvailable(): Boolean = listener.isAvailable()
            override fun hideKeyboard() = listener.hideKeyboard()
            override fun showDialog(dialog: NSHoldSpeechDialog): Boolean {
                // Returning false makes tryStartHold unhook the dialog and reset instead of
                // showing it.
                if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) return false
                dialog.showForResult(activity, 3435, false)
                return true
            }
            override fun dismissDialog(dialog: NSHoldSpeechDialog) { dialog.dismissAllowingStateLoss() }
            override fun onResult(text: String) = listener.onResult(text)
        },
        captureFactory = { pa, pi, c, r ->
            HoldSpeechController(activity, pa, pi, c, r)
        }
    )

    interface Listener {
        fun onStartRequested(): Boolean
        fun isAvailable(): Boolean
        fun hideKeyboard()
        fun onResult(text: String)
    }

    companion object {
        /** A press held at least this long becomes a hold. */
        private const val PRESS_TIMEOUT_MS = 200L
    }

    /**
     * Callbacks capture the value current when they were created and are ignored once it has moved
     * on.
     */
    private var generation = 0L
    private var enabled = false
    private var detached = false
    private val mainHandler = Handler(Looper.getMainLooper())

    private var capture: NSHoldSpeechCapture? = null
    private var dialog: NSHoldSpeechDialog? = null
    private var pressed = false
    private var downY = 0f
    private var lastY = 0f
    private var partialText = ""
    private var volume = 0f
    /**
     * Stays -1 until the capture reports a duration, and returns to -1 on reset.
     */
    private var durationMs = -1L
    /**
     * Snapshot taken in onCaptureWaiting and put back by reset only while recognizing.
     */
    private var originalHint: CharSequence = hint.text
    private var wasEnabled = button.isEnabled
    /**
     * Set from the waiting callback until complete, interruption or reset; touches are swallowed
     * meanwhile.
     */
    private var recognizing = false
    /** True once tryStartHold has confirmed the press with the capture. */
    private var confirmed = false

    private val pressTimeoutTask = Runnable { tryStartHold() }

    init {
        button.setOnTouchListener(this)
    }

    fun enable() {
        if (detached) return
        enabled = true
        // Prepares the capture ahead of the first press only when it can be used; otherwise
        // ensureCapture runs on ACTION_DOWN.
        if (host.isAvailable() && host.hasPermission()) {
            ensureCapture().prepare()
        }
    }

    fun disable() {
        enabled = false
        reset()
    }

    fun detach() {
        detached = true
        disable()
        button.setOnTouchListener(null)
    }

    /**
     * Can be called any number of times; bumping generation first turns late callbacks from the
     * destroyed capture and the old dialog into no-ops.
     */
    fun reset() {
        generation += 1
        mainHandler.removeCallbacks(pressTimeoutTask)
        pressed = false
        confirmed = false
        capture?.destroy()
        capture = null
        dismissDialog()
        // Button and hint were only changed once recognizing began, so they are restored only in
        // that case.
        if (recognizing) {
            button.isEnabled = wasEnabled
            hint.text = originalHint
        }
        recognizing = false
        partialText = ""
        volume = 0f
        durationMs = -1L
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Every path returns true, so the button consumes all touch events.
        if (detached || !enabled || recognizing) return true
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (pressed) return true
                if (!host.onStartRequested()) return true
                pressed = true
                downY = event.rawY
                lastY = downY
                partialText = ""
                volume = 0f
                // Without permission no capture is started, and tryStartHold later resets and asks
                // for permission.
                if (host.hasPermission()) ensureCapture().start()
                // Only a press that outlasts PRESS_TIMEOUT_MS becomes a hold.
                mainHandler.postAtTime(pressTimeoutTask, event.eventTime + PRESS_TIMEOUT_MS)
                logEvent("down", "eventUptimeMs=${event.eventTime}")
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (pressed) {
                    lastY = event.rawY
                    dialog?.updateSlidePosition(event.rawY)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                lastY = event.rawY
                // An up before the timeout fires reaches finishHold with confirmed still false and
                // is torn down.
                finishHold(false, event.eventTime)
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                finishHold(true, event.eventTime)
                return true
            }
            else -> return true
        }
    }

    /** Press held >= PRESS_TIMEOUT_MS: confirm it with the capture and show the recording dialog. */
    private fun tryStartHold() {
        // The task may fire after a release or disable; those states make it do nothing.
        if (!pressed || !enabled || detached) return
        if (!host.isAvailable()) { reset(); return }
        if (!host.hasPermission()) { reset(); host.requestPermission(); return }
        // A missing capture also counts as a refusal.
        if (capture?.confirmPress() != true) { reset(); return }
        confirmed = true

        val gen = generation
        val dlg = NSHoldSpeechDialog()
        dlg.setPreserveHostKeyboard(true)
        // The dialog opens already showing speech and finger position collected during the
        // timeout.
        dlg.setSpeechContent(partialText, volume, durationMs)
        dlg.beginPress(downY)
        dlg.updateSlidePosition(lastY)
        dlg.setReleaseCallback { cancel, eventUptimeMs -> onDialogRelease(gen, cancel, eventUptimeMs) }
        dlg.setDismissCallback { onDialogDismissed(dlg) }
        dialog = dlg
        // Callbacks are cleared before reset so the unshown dialog cannot call back into this
        // object.
        if (!host.showDialog(dlg)) {
            dialog = null
            dlg.setReleaseCallback(null)
            dlg.setDismissCallback(null)
            reset()
            return
        }
        button.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    private fun onDialogRelease(gen: Long, cancel: Boolean, eventUptimeMs: Long) {
        if (gen != generation) return
        finishHold(cancel, eventUptimeMs)
    }

    private fun finishHold(cancel: Boolean, eventUptimeMs: Long) {
        // The pressed flag makes the hold finish only once, whether release comes from the touch
        // stream or from the dialog.
        if (!pressed) return
        pressed = false
        mainHandler.removeCallbacks(pressTimeoutTask)
        // Slide-cancel threshold is 96 dp: at density 3 it is 288 px, so a down at 1500 and a last
        // position of 1200 (300 px up) cancels. ACTION_CANCEL does not update lastY.
        val movedUp = (downY - lastY) > button.resources.displayMetrics.density * 96f
        dismissDialog()
        logEvent("release", "cancel=$cancel slideCancel=$movedUp confirmed=$confirmed eventUptimeMs=$eventUptimeMs")
        // Cancelled, slid up, or released before the hold was confirmed: tear everything down.
        if (cancel || movedUp || !confirmed) {
            reset()
            return
        }
        // The capture is kept; its result comes later through the waiting and complete callbacks.
        capture?.release(false, eventUptimeMs)
    }

    private fun dismissDialog() {
        // Callbacks are detached before the host dismisses it, so the dialog's own dismissal does
        // not re-enter this object.
        val dlg = dialog ?: return
        dialog = null
        dlg.setReleaseCallback(null)
        dlg.setDismissCallback(null)
        dlg.stopWaveform()
        host.dismissDialog(dlg)
    }

    private fun onDialogDismissed(dlg: NSHoldSpeechDialog) {
        // The identity check keeps a late dismissal of an older dialog from clearing the current
        // one.
        if (dialog === dlg) dialog = null
    }

    private fun ensureCapture(): NSHoldSpeechCapture {
        capture?.let { return it }
        // Every callback of this capture is bound to this new generation. The factory arguments
        // are, in order: partial, waiting, complete, interrupted.
        val gen = ++generation
        val created = captureFactory(
            { text, amp, dur -> onCapturePartial(gen, text, amp, dur) },
            { onCaptureWaiting(gen) },
            { text -> onCaptureComplete(gen, text) },
            { onCaptureInterrupted(gen) }
        )
        capture = created
        return created
    }

    private fun onCapturePartial(gen: Long, text: String, amp: Float, dur: Long) {
        if (gen != generation || !enabled) return
        partialText = text
        volume = amp
        durationMs = dur
        dialog?.setSpeechContent(text, amp, dur)
    }

    private fun onCaptureWaiting(gen: Long) {
        // Waiting counts only after a confirmed hold, and only its first report takes the
        // snapshot.
        if (gen != generation || !enabled || !confirmed) return
        if (recognizing) return
        originalHint = hint.text
        wasEnabled = button.isEnabled
        recognizing = true
        button.isEnabled = false
        hint.text = "正在识别…"
        logEvent("waiting", "")
    }

    private fun onCaptureComplete(gen: Long, text: String) {
        if (gen != generation || !enabled) return
        if (!recognizing) return
        // Availability is read before reset; the button and hint are restored before the host
        // receives the text.
        val available = host.isAvailable()
        reset()
        if (available) host.onResult(text)
    }

    private fun onCaptureInterrupted(gen: Long) {
        // Unlike the other callbacks this ignores enabled, so a current interruption always
        // resets.
        if (gen != generation) return
        reset()
    }

    private fun logEvent(tag: String, detail: String) {
        // The tag gets a "search_hold_" prefix, and the current generation is included to tell
        // holds apart.
        SpeechTraceLog.logTrace(button.context, "search_hold_$tag", "generation=$generation $detail")
    }
}
