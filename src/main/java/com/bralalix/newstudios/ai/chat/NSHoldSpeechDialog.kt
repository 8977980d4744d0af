/*
 * Runs a hold-to-talk bottom dialog that the caller drives through beginPress,
 * updateSlidePosition, setSpeechContent and finishRelease. Press, slide and text state live in
 * fields, so calls made before the view exists are replayed in onViewCreated. Sliding up past a
 * threshold switches to a cancel look with haptic feedback, and release stops the waveform,
 * dismisses the dialog and reports the cancel flag and release time. With the
 * preserve-host-keyboard argument set, the window takes no focus, the sheet can't be dragged, and
 * a pre-draw listener on the host activity keeps the sheet's height and offset above the keyboard.
 */
package com.bralalix.newstudios.ai.chat

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ns.module.common.views.dialog.NSBottomDialogFragment
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogSpeechBinding

/**
 * 按住说话弹层（Dialog）。
 *
 * 交互：
 * - 上滑超过 96dp：进入取消态，提示文案切换为取消提示
 * - 松手或被系统打断：关闭弹层并回调是否取消
 */
class NSHoldSpeechDialog : NSBottomDialogFragment() {

    /**
     * Raw Y in pixels at press time; moving the finger up lowers Y, so startY - currentY is
     * positive for upward slides.
     */
    private var startY = 0f
    /**
     * Set true in beginPress and never cleared here, so applyIfPressing still replays state after
     * pressing turns false.
     */
    private var pressStarted = false
    /**
     * True from beginPress until finishRelease; it gates slide updates and whether the release
     * callback fires.
     */
    private var pressing = false
    private var slideCancelled = false
    /**
     * Receives (isCancel, releaseTime) once per press, from finishRelease.
     */
    private var releaseCallback: ((Boolean, Long) -> Unit)? = null
    private var speechText: String = ""
    private var speechLevel: Float = 0f
    private var speechDuration: Long = -1L
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Kept so the listener is removed from the same observer it was added to.
     */
    private var preDrawObserver: ViewTreeObserver? = null
    /**
     * Last applied height, offset and default height; -1 forces the next updateWindowLayout to
     * reapply, and onStart resets them.
     */
    private var lastHeight = -1
    private var lastOffsetY = -1
    private var lastMaxHeight = -1
    /**
     * Runs before each host frame; returning true lets drawing go on, and the cache in
     * updateWindowLayout makes repeat calls return early.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updateWindowLayout()
        true
    }
    /**
     * 上滑取消判定阈值（96dp）。
     */
    private var slideThreshold = 0f

    /**
     * Assigned in onCreateView; isBindingReady guards every UI access.
     */
    private lateinit var binding: DialogSpeechBinding

    /**
     * view 创建前可能已调用 beginPress/updateSlidePosition，
     * 这里按已记录的 pressing/slideCancelled 状态补刷一次 UI。
     */
    private fun applyIfPressing() {
        // With no press yet, nothing is replayed and the reset views stay.
        if (!pressing && !pressStarted) return
        refreshState()
    }

    /**
     * 根据 pressing/slideCancelled 整体状态刷 UI。在 binding + view 都 ready 之后调。
     */
    private fun refreshState() {
        // Passes the stored value, so prev equals canceling in updateSlideState and no haptic
        // fires; only the UI is redrawn.
        updateSlideState(slideCancelled)
        setSpeechContent(speechText, speechLevel, speechDuration)
    }

    private fun resetViews() {
        binding.speechContent.text = ""
        binding.speechHint.isVisible = true
        binding.speechCancelHint.isVisible = false
        binding.speechWave.setCancelState(false)
        binding.speechWave.updateLevel(0f, -1L)
    }

    /**
     * Both checks are needed: binding stays assigned after onDestroyView while view becomes null.
     */
    private fun isBindingReady(): Boolean = this::binding.isInitialized && view != null

    /**
     * 是否保留宿主页面的键盘，由 [setPreserveHostKeyboard] 写入 arguments。
     */
    fun isPreserveHostKeyboard(): Boolean = arguments?.getBoolean(ARG_PRESERVE_HOST_KEYBOARD) == true

    /**
     * 按下时调用，记录上滑基准点。
     * 若 binding 尚未就绪，等 onViewCreated 后用 [applyIfPressing] 补 UI。
     */
    fun beginPress(startYPx: Float) {
        // System density needs no context, so this works before the fragment is attached; at
        // density 3 the threshold is 288px.
        slideThreshold = 96f * Resources.getSystem().displayMetrics.density
        startY = startYPx
        pressStarted = true
        pressing = true
        // Before the view is ready, state is only recorded and onViewCreated replays it.
        if (!isBindingReady()) return
        refreshState()
    }

    /**
     * 手指移动时调用，根据上滑距离更新取消态。
     */
    fun updateSlidePosition(currentY: Float) {
        if (!pressing) return
        // Example at density 3: startY 1500, currentY 1200 gives 300 > 288, so cancel.
        val nextSlideCancelled = startY - currentY > slideThreshold
        if (!isBindingReady()) {
            // Stored directly so no haptic or view access happens without a view.
            slideCancelled = nextSlideCancelled
            return
        }
        updateSlideState(nextSlideCancelled)
    }

    /**
     * 松手或被打断时调用，关闭语音弹层并回调结果。
     * @param systemCancel 系统强制打断。
     */
    fun finishRelease(
        systemCancel: Boolean = false,
        releaseTime: Long = SystemClock.uptimeMillis()
    ) {
        SpeechTraceLog.logTrace(
            context,
            "speech_dialog_release",
            "pressing=$pressing systemCancel=$systemCancel slideCancel=$slideCancelled"
        )
        // Not pressing means already released or never pressed: dismiss only, so the callback
        // fires at most once per press.
        if (!pressing) {
            dismissAllowingStateLoss()
            return
        }
        pressing = false
        // A system interrupt counts as cancel even if the finger never slid up.
        val isCancel = systemCancel || slideCancelled
        stopWaveform()
        dismissAllowingStateLoss()
        releaseCallback?.invoke(isCancel, releaseTime)
    }

    /**
     * 更新识别文本和录音电平，并把文本滚动到底部。
     */
    fun setSpeechContent(text: String, level: Float, durationMs: Long) {
        speechText = text
        speechLevel = level
        speechDuration = durationMs
        // Values are stored first so onViewCreated can show text sent earlier.
        if (view == null) return
        binding.speechContent.text = text
        binding.speechWave.updateLevel(level, durationMs)
        // Posted so scrolling runs after layout has measured the new text; the view is checked
        // again since it may be gone by then.
        binding.speechContentScroll.post {
            if (view == null) return@post
            binding.speechContentScroll.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * view 销毁时回调。
     */
    fun setDismissCallback(callback: (() -> Unit)?) {
        dismissCallback = callback
    }

    fun setReleaseCallback(callback: ((canceled: Boolean, endedAtMs: Long) -> Unit)?) {
        releaseCallback = callback
    }

    fun setPreserveHostKeyboard(preserve: Boolean) {
        // Reuses existing arguments so other keys survive; onCreateDialog and onStart read this
        // flag.
        val args = arguments ?: Bundle()
        args.putBoolean(ARG_PRESERVE_HOST_KEYBOARD, preserve)
        arguments = args
    }

    fun stopWaveform() {
        // Checks only binding, so it still works after the view is destroyed.
        if (this::binding.isInitialized) {
            binding.speechWave.stop()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // FLAG_NOT_FOCUSABLE leaves focus and the keyboard with the host window, and
            // ADJUST_NOTHING stops the dialog window from resizing for it.
            if (isPreserveHostKeyboard()) {
                window?.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSpeechBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        removePreDrawObserver()
        stopWaveform()
        SpeechTraceLog.logTrace(context, "speech_dialog_view_destroyed", "")
        // Fires when the view is destroyed, not at the dismiss call itself.
        dismissCallback?.invoke()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        if (isPreserveHostKeyboard()) {
            (dialog as? BottomSheetDialog)?.behavior?.apply {
                removeBottomSheetCallback(bottomSheetCallback)
                // The sheet can't be dragged away while the host keyboard is kept.
                isDraggable = false
            }
        }
        SpeechTraceLog.logTrace(context, "speech_dialog_on_start", "")
        // Clearing the cache makes the first layout after each start apply fully.
        lastHeight = -1
        lastOffsetY = -1
        lastMaxHeight = -1
        updateWindowLayout()
        // Removing first prevents a second registration when onStart runs again.
        removePreDrawObserver()
        if (isPreserveHostKeyboard()) {
            // Watches the host decor view because the dialog window itself doesn't react to the
            // keyboard.
            preDrawObserver = requireActivity().window.decorView.viewTreeObserver.apply {
                addOnPreDrawListener(preDrawListener)
            }
        }
    }

    override fun onStop() {
        removePreDrawObserver()
        stopWaveform()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SpeechTraceLog.logTrace(context, "speech_dialog_view_created", "")
        // Back presses and outside taps don't close the dialog.
        isCancelable = false
        setCanceledOnTouchOutside(false)
        // Recomputed from the fragment's own resources once attached.
        slideThreshold = 96f * resources.displayMetrics.density
        // Order matters: reset views, show stored text, then reapply slide state.
        resetViews()
        // view 创建前已下发的文本也需要显示出来
        setSpeechContent(speechText, speechLevel, speechDuration)
        applyIfPressing()
    }

    private fun removePreDrawObserver() {
        preDrawObserver?.let { observer ->
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(preDrawListener)
            }
        }
        preDrawObserver = null
    }

    private fun updateSlideState(canceling: Boolean) {
        // The old value is kept so haptic feedback fires only when the cancel state flips.
        val prev = slideCancelled
        slideCancelled = canceling
        // State is saved even without a view so later refreshes use it.
        if (!isBindingReady()) return
        if (prev != canceling) {
            binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }
        binding.speechHint.isVisible = !canceling
        binding.speechCancelHint.isVisible = canceling
        binding.speechWave.setCancelState(canceling)
        binding.speechContent.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (canceling) R.color.grey400 else R.color.grey800
            )
        )
    }

    /**
     * 根据键盘与导航栏调整弹层高度和位置：
     * - 非 preserveHostKeyboard：使用默认高度，窗口不上移。
     * - preserveHostKeyboard：高度受键盘上方可用区域限制，窗口按键盘高度上移，
     *   空间不足时按比例压缩文本区、提示与 bottomArc。
     */
    private fun updateWindowLayout() {
        if (!isBindingReady()) return
        val activity = activity ?: return
        val window = activity.window ?: return
        val decorView = window.decorView ?: return

        // Scales 532 by screen height over 812; a 2400px screen gives 532*2400/812 = 1572.
        val defaultHeight = (532f * DensityUtil2.getScreenHeight(context) / 812f).toInt()
        val visibleRect = Rect().also { decorView.getWindowVisibleDisplayFrame(it) }
        val insets = ViewCompat.getRootWindowInsets(decorView)
        val navigationHeight = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        // 键盘高度优先用 IME inset 的 bottom，fallback 到 decorView bottom 减 visible frame。
        val imeBottom = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom
            ?: (decorView.height - visibleRect.bottom).coerceAtLeast(0)

        // Example: IME 900, navigation 120 gives an offset of 780.
        val bottomPadding = if (isPreserveHostKeyboard()) {
            // Dialog 窗口不可聚焦且不随键盘调整，需自行上移到键盘上方（扣除导航栏）。
            (imeBottom - navigationHeight).coerceAtLeast(0)
        } else {
            0
        }

        // 键盘与导航条的占用取 max，避免两者相加重复计算。
        val droppedBottom = maxOf(imeBottom, navigationHeight)
        // Example: decor 2400, top 80, dropped 900 gives 1420; at least 1 so later math stays
        // positive.
        val availableHeight = (decorView.height - visibleRect.top - droppedBottom).coerceAtLeast(1)
        var maxHeightCandidate = if (isPreserveHostKeyboard()) {
            availableHeight
        } else {
            defaultHeight
        }
        // 基于 visibleRect 高度兜底上限，避免超过键盘上方可用区域。
        if (isPreserveHostKeyboard() && visibleRect.height() > 0) {
            maxHeightCandidate = minOf(visibleRect.height(), maxHeightCandidate)
        }
        // Example: min(1572, 1420) = 1420, so the layout is compact.
        val desiredHeight = minOf(defaultHeight, maxHeightCandidate)

        // Frequent pre-draw calls return here unless height, offset or default height changed.
        if (desiredHeight == lastHeight && bottomPadding == lastOffsetY && defaultHeight == lastMaxHeight) return
        lastHeight = desiredHeight
        lastOffsetY = bottomPadding
        lastMaxHeight = defaultHeight

        val density = resources.displayMetrics.density
        val compact = desiredHeight < defaultHeight
        // Scales against 470dp; at density 3, 1000px gives 1000/1410 = 0.709, while 1420px caps at
        // 1.
        val factor = if (compact) {
            (desiredHeight.toFloat() / (470f * density)).coerceAtMost(1f)
        } else {
            1f
        }

        binding.speechContentScroll.updateLayoutParams {
            // Text area is 130dp times factor, 390px at density 3 and factor 1.
            height = (130f * density * factor).toInt()
        }

        listOf(binding.speechHint, binding.speechCancelHint).forEach { view ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Compact mode cuts the hint top margin from 112dp to 24dp before scaling.
                topMargin = ((if (compact) 24f else 112f) * density * factor).toInt()
                view.layoutParams = this
            }
        }

        binding.bottomArc.updateLayoutParams {
            // The arc is 130dp when the host keyboard is kept, else 154dp, both scaled by factor.
            height = ((if (isPreserveHostKeyboard()) 130f else 154f) * density * factor).toInt()
        }

        setDialogAttr(ViewGroup.LayoutParams.MATCH_PARENT, desiredHeight, Gravity.BOTTOM)

        // 窗口整体上移 bottomPadding。
        dialog?.window?.apply {
            // With bottom gravity, y lifts the window that many pixels above the bottom edge,
            // placing it over the keyboard.
            attributes = attributes.apply { y = bottomPadding }
        }
    }

    companion object {
        /**
         * Arguments key written by setPreserveHostKeyboard and read by isPreserveHostKeyboard.
         */
        private const val ARG_PRESERVE_HOST_KEYBOARD = "preserve_host_keyboard"
    }
}
