/*
 * Runs a hold-to-talk voice input bottom sheet. The host forwards touch down, move and release to
 * this dialog. The dialog starts recognition through NSSpeechManager and receives recognized text
 * back as frames, which it parses, queues and applies on the main thread. Touch calls can arrive
 * before the view exists, so flags such as holding, listening and cancelState are recorded first
 * and picked up again in onViewCreated via finishIfReleased. On release the text is either
 * discarded, or submitted once through onResult after a final frame or a fixed delay, and the
 * dialog then dismisses itself.
 */
package com.bralalix.newstudios.ai.chat

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.dorrono.libs.basiclib.ScreenUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogSpeechBinding
import java.util.ArrayDeque
import org.json.JSONObject

/**
 * 聊天页面语音输入弹窗。
 */
class NSSpeechDialog : NSBottomDialogFragment() {
    companion object {
        /** 最终结果发送提示延迟时间（毫秒） */
        private const val SEND_RESULT_DELAY_MS = 360L
        /** 文本更新防抖时间（毫秒） */
        private const val SPEECH_FRAME_DEBOUNCE_MS = 80L
    }

    /** 语音识别管理器实例 */
    private val speechManager = NSSpeechManager()
    /**
     * Frame draining and the delayed submit are posted through this main-thread handler, and
     * onDestroyView removes both runnables.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Filled by the speech listener and emptied in batches; enqueueFrame and processPendingFrame
     * lock on the deque itself while touching it.
     */
    private val pendingFrames = ArrayDeque<SpeechFrame>()
    /**
     * Single runnable instances are kept so removeCallbacks can cancel a drain or submit that is
     * already pending.
     */
    private val drainRunnable = Runnable { processPendingFrame() }
    private val submitRunnable = Runnable { submitResult() }

    private lateinit var binding: DialogSpeechBinding
    /** 触摸按下时保存的 Y 坐标 */
    private var touchStartY = 0f
    /** 判定主动取消时上滑的距离阈值（像素） */
    private var cancelDistance = 0f

    /** 按下后是否还在等待启动语音识别 */
    private var holding = false
    /** 语音识别器是否已就绪 */
    private var recognizerReady = false
    /** 当前是否正在监听语音输入 */
    private var listening = false
    /** 当前是否触发了取消状态 */
    private var cancelState = false
    /** 当前是否正在等待最终识别结果 */
    private var finishing = false
    /** 外部回调：识别成功时返回文本 */
    private var onResult: ((String) -> Unit)? = null
    /** 外部回调：弹窗销毁时触发 */
    private var onDismiss: (() -> Unit)? = null

    /**
     * Final results merged so far; partialText holds only the latest in-progress frame, and
     * composeText joins the two for display and submission.
     */
    private var committedText = ""
    private var partialText = ""
    /**
     * Guards against a second submit when a final frame and the delayed runnable both reach
     * submitResult.
     */
    private var submitted = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogSpeechBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Callbacks are removed and the listener is detached before destroy, so no queued frame or
     * volume update reaches the binding after teardown.
     */
    override fun onDestroyView() {
        handler.removeCallbacks(drainRunnable)
        handler.removeCallbacks(submitRunnable)
        pendingFrames.clear()
        speechManager.setSpeechListener(null)
        speechManager.destroy()
        onDismiss?.invoke()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // 底部弹窗固定全宽，并按固定比例设置高度
        val height = (ScreenUtils.getScreenHeight(context) * 532f / 812).toInt()
        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps are disabled, so only release decides whether the dialog
        // closes.
        isCancelable = false
        setCanceledOnTouchOutside(false)
        // 预计算 96dp 对应像素值，判定取消手势阈值
        cancelDistance = 96f * resources.displayMetrics.density
        resetViews()
        setupSpeechManager()
        finishIfReleased()
    }

    /**
     * 手指按下：记录起始 Y 轴坐标，开始监听语音。
     */
    fun onTouchDown(y: Float) {
        touchStartY = y
        holding = true
        listening = true
        finishing = false
        // Each press starts a fresh session, so a previous submit or finish state must not carry
        // over.
        submitted = false
        // 如果未绑定，等待没必要往下走，因为UI未初始化完毕，等待 finishIfReleased() 处理
        if (!hasBinding()) return
        // Clears text and cancel styling, then starts recognition if the recognizer has already
        // reported ready.
        resetSpeech()
    }

    /**
     * 手指移动：实时判断是否达到取消语音阈值，切换蒙层样式。
     */
    fun onTouchMove(y: Float) {
        if (!listening) return
        // 先记录取消状态并在ui即将初始化完成后完成判断更新
        val cs = (touchStartY - y) > cancelDistance
        if (!hasBinding()) {
            cancelState = cs
            return
        }
        updateCancelState(cs)
    }

    /**
     * 手指抬起：根据当前是否处于主动取消状态，决定停止或发送识别结果。
     */
    fun release(cancel: Boolean = false) {
        // A release with no active session, such as a second release, only closes the dialog.
        if (!listening) {
            dismissAllowingStateLoss()
            return
        }
        listening = false
        // The cancel path stops recognition and dismisses without ever calling onResult.
        if (cancel || cancelState) {
            finishing = false
            speechManager.stop(null)
            dismissAllowingStateLoss()
            return
        }
        // finishing makes the next final frame submit at once; the 360 ms delayed submit covers
        // the case where no final frame arrives.
        finishing = true
        speechManager.finishTalking(null)
        handler.removeCallbacks(submitRunnable)
        handler.postDelayed(submitRunnable, SEND_RESULT_DELAY_MS)
    }

    private fun finishIfReleased() {
        // Picks up a press that came in before the view was created, once the binding exists.
        if (!listening && !holding) return
        resetSpeech()
    }

    private fun resetSpeech() {
        updateCancelState(false)
        clearText()
        // Recognition is started only when the view exists; otherwise onViewCreated does it
        // through finishIfReleased.
        if (view != null) {
            stopRecognizerIfReady()
        }
    }

    private fun resetViews() {
        binding.speechContent.text        = ""
        binding.speechHint.isVisible = true
        binding.speechCancelHint.isVisible = false
        binding.speechWave.setCancelState(false)
        binding.speechWave.updateVolume(0f)
    }

    private fun setupSpeechManager() {
        speechManager.requestRecordPermission(requireActivity())
        speechManager.setSpeechListener(object : NSSpeechManager.OnSpeechListener {
            override fun onSpeechChanged(text: String?, isFinal: Boolean) {
                // Null, blank or empty parsed results produce no frame.
                val content = parseSpeechResult(text) ?: return

                enqueueFrame(SpeechFrame(content, isFinal))
            }

            override fun onSpeechVolumeChanged(volume: Float) {
                if (!hasBinding()) return
                // Posted to the wave view so the volume update runs on its UI thread.
                binding.speechWave.post {
                    binding.speechWave.updateVolume(volume)
                }
            }
        })
        // If a press is already waiting when the recognizer becomes ready, recognition starts here
        // instead of on touch down.
        speechManager.initialize(requireContext()) { ready, error ->
            recognizerReady = ready
            if (ready && holding) {
                stopRecognizerIfReady()
            }
        }
    }

    /**
     * Examples: committed "hello" and latest "hello world" give "hello world"; committed "hello
     * world" and latest "hello" keep "hello world"; "hi" and "there" give "hithere", with no
     * separator.
     */
    private fun mergeSpeechText(committed: String, latest: String): String {
        if (committed.isBlank()) return latest
        return when {
            latest.contains(committed) -> latest
            committed.startsWith(latest) -> committed
            else -> committed + latest
        }
    }

    /**
     * 解析语音输入事件，获取文本内容
     *
     * @param text 原始解析文本，通常结构如下：
     * ```
     * {
     *   "result": {
     *     "text": "解析出来的文本"
     *   }
     * }
     * ```
     *
     * @return 解析出的文本内容，[只有当text不为空，并且不等于null才会被解析在回调 onSpeechChanged() 中更新]
     */
    private fun parseSpeechResult(text: String?): String? {
        if (text.isNullOrBlank()) return null
        return try {
            val json = JSONObject(text)
            // 如果解析json不存在result字段，返回结果本身
            if (!json.has("result")) {
                text.trim().takeIf { it.isNotEmpty() }
            } else {
                // A "result" value that is not an object yields null, not the raw text.
                val result = json.optJSONObject("result") ?: return null
                // optString returns "" for a missing key, so that case ends as null through
                // takeIf.
                val recognizedText = result.optString("text") ?: return null
                recognizedText.trim().takeIf { it.isNotEmpty() }
            }
        } catch (_: Exception) {
            // 解析异常尝试直接返回原始文本
            text.trim().takeIf { it.isNotEmpty() }
        }
    }

    private data class SpeechFrame(
        val text: String,
        val isFinal: Boolean,
    )

    private fun enqueueFrame(frame: SpeechFrame) {
        synchronized(pendingFrames) {
            pendingFrames.addLast(frame)
        }
        /**
         * Every new frame cancels the pending drain. A partial waits 80 ms, so a burst of partials
         * collapses into one UI update, while a final frame drains right away.
         */
        handler.removeCallbacks(drainRunnable)
        if (frame.isFinal) {
            handler.post(drainRunnable)
        } else {
            handler.postDelayed(drainRunnable, SPEECH_FRAME_DEBOUNCE_MS)
        }
    }

    private fun processPendingFrame() {
        val frames = synchronized(pendingFrames) {
            // Queued frames are applied in order. Final frames are committed, and each partial
            // replaces the one before it.
            val all = pendingFrames.toList()
            pendingFrames.clear()
            all
        }
        // The queue may already be empty if an earlier drain took these frames.
        if (frames.isEmpty()) return
        var sawFinal = false
        for (frame in frames) {
            if (frame.isFinal) {
                // Trace: partial "he", partial "hel", final "hello" leaves committedText "hello"
                // and partialText "", with sawFinal true.
                committedText = mergeSpeechText(committedText, frame.text)
                partialText = ""
                sawFinal = true
            } else {
                partialText = frame.text
            }
        }
        showText(composeText())
        // Once the user has released, a final frame submits immediately instead of waiting for the
        // delayed runnable.
        if (finishing && sawFinal) {
            submitResult()
        }
    }

    private fun submitResult() {
        if (submitted) return
        submitted = true
        handler.removeCallbacks(submitRunnable)
        // The result can be an empty string when nothing was recognized, and onResult still
        // receives it.
        val result = composeText().trim()
        onResult?.invoke(result)
        dismissAllowingStateLoss()
    }

    private fun composeText(): String {
        // Examples: committed "hello" with partial "hello wor" shows "hello wor"; committed
        // "hello" with partial "world" shows "helloworld".
        if (partialText.isBlank()) return committedText
        if (committedText.isBlank()) return partialText
        return if (partialText.contains(committedText)) {
            partialText
        } else {
            committedText + partialText
        }
    }

    private fun hasBinding() = ::binding.isInitialized

    private fun clearText() {
        committedText = ""
        partialText = ""
        pendingFrames.clear()
        showText("")
    }

    private fun stopRecognizerIfReady() {
        // Clearing holding lets each press call start at most once, whether the trigger is touch
        // down, view creation or recognizer readiness.
        if (!holding || !recognizerReady) return
        holding = false
        speechManager.start(null)
    }

    private fun updateCancelState(cancel: Boolean) {
        cancelState = cancel
        // The state is still stored without a binding, so onTouchMove and release read the right
        // value before the view exists.
        if (!hasBinding()) {return}
        binding.speechHint.isVisible = !cancel
        binding.speechCancelHint.isVisible = cancel
        binding.speechWave.setCancelState(cancel)
        // Text greys out to grey400 while cancel is armed and returns to grey800 otherwise.
        binding.speechContent.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (cancel) R.color.grey400 else R.color.grey800
            )
        )
    }

    private fun showText(text: String) {
        if (!hasBinding()) {return}
        binding.speechContent.text = text
        // 自动滑动到底部
        binding.speechContentScroll.post {
            scrollToBottom()
        }
    }

    private fun scrollToBottom(){
        if (!hasBinding()) return
        binding.speechContentScroll.fullScroll(View.FOCUS_DOWN)
    }

    fun setOnResult(callback: ((String) -> Unit)?) {
        this.onResult = callback
    }

    fun setOnDismiss(callback: (() -> Unit)?) {
        this.onDismiss = callback
    }
}
