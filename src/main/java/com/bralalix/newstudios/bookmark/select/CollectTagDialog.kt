/*
 * Builds a bottom-anchored dialog for editing custom tags, with a text input, a wrapping,
 * scrollable area of removable chips, and back and confirm actions in the header. createDialog
 * keeps a working copy of the tags. addTagFromInput and the chip click handlers change that copy,
 * and refreshTagViews redraws it. onConfirm gets a snapshot only after any pending input is
 * accepted. Once the dialog is shown, a window-insets listener and a layout listener both call
 * applyLatestInsets. It pads the root by the system bars and animates the panel height toward the
 * value from CollectTagPanelHeights as the keyboard shows or hides. Dismissal cancels the
 * animation and detaches the insets listener.
 */
package com.bralalix.newstudios.bookmark.select

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.text.InputFilter
import android.text.Spanned
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

import kotlin.math.max

/**
 * Holds no state of its own; each createDialog call keeps its state in local variables captured by
 * the listeners it installs.
 */
object CollectTagDialog {

    /**
     * maxVisibleHeight is the panel's full height before keyboard adjustment; the returned dialog
     * has already been shown.
     */
    fun createDialog(
        context: Context,
        initial: List<String>,
        maxVisibleHeight: Int,
        onConfirm: (List<String>) -> Unit
    ): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // distinct() keeps the working list unique, so the contains check in addTagFromInput and
        // remove(tag) on chip click each act on exactly one entry; the list is only copied out on
        // confirm.
        val tempTags = initial.distinct().toMutableList()

        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.dialog_corner_12_bg)
            setPadding(
                context.dpToPx(12),
                0,
                context.dpToPx(12),
                context.dpToPx(16),
            )
        }

        // --- Header: [左侧返回] title [右侧确定] ---
        val headerRow = FrameLayout(context)
        val backView = ImageView(context).apply {
            setImageResource(R.drawable.collect_tag_dialog_back)
            imageTintList = ColorStateList.valueOf(context.getColor(R.color.grey800))
            scaleType = ImageView.ScaleType.FIT_XY
            setPaddingRelative(
                0,
                context.dpToPx(18),
                context.dpToPx(28),
                context.dpToPx(18)
            )
            contentDescription = "返回"
        }
        val titleView = createTitleView(context, "添加自定义标签").apply {
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }
        val confirmView = createTitleView(context, "确定").apply {
            textSize = 14f
            setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }

        headerRow.addView(
            backView,
            FrameLayout.LayoutParams(
                context.dpToPx(48),
                context.dpToPx(56)
            ).apply { gravity = Gravity.START or Gravity.CENTER_VERTICAL }
        )
        headerRow.addView(
            titleView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                context.dpToPx(56)
            ).apply { gravity = Gravity.CENTER }
        )
        headerRow.addView(
            confirmView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                context.dpToPx(56)
            ).apply {
                marginEnd = context.dpToPx(4)
                gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
        )
        panel.addView(headerRow)

        // --- 输入框 ---
        val searchInput = EditText(context).apply {
            hint = "输入自定义标签，最多15个字符"
            textSize = 14f
            isSingleLine = true
            // Every insertion passes through filterInput, which cuts the inserted text so the
            // whole field stays within CollectTagChanges.isWithinTagLimit.
            filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                filterInput(context, source, start, end, dest, dstart, dend)
            })
            imeOptions = EditorInfo.IME_ACTION_DONE
            setTextColor(context.getColor(R.color.grey800))
            setHintTextColor(context.getColor(R.color.grey400))
            setPadding(context.dpToPx(12), 0, context.dpToPx(12), 0)
            setBackgroundResource(R.drawable.bookmark_select_dialog_searchbar_bg)
        }
        panel.addView(
            searchInput,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.dpToPx(40)
            )
        )

        // --- 标签区：ScrollView + FlexboxLayout ---
        val tagContainer = FlexboxLayout(context).apply {
            flexWrap = FlexWrap.WRAP   // 换行模式
        }
        val tagScroll = ScrollView(context).apply{
            addView(tagContainer)
        }
        // Zero height with weight 1 gives the scroll area whatever panel height is left after the
        // header and input, so extra chips scroll instead of growing the panel.
        panel.addView(tagScroll, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1F
        ))

        // --- 绑定回车、按钮点击事件 ---
        searchInput.setOnEditorActionListener { _, actionId, event ->
            val isEnterKey = (event?.keyCode == KeyEvent.KEYCODE_ENTER)
            val isImeDone = actionId == EditorInfo.IME_ACTION_DONE
            // Both IME Done and a hardware Enter are consumed here, whether or not a tag is added.
            if (isImeDone || isEnterKey) {
                // A null event means an IME action; for key events only the first ACTION_DOWN
                // counts, so the matching ACTION_UP and key auto-repeat do not add the tag again.
                if (event == null || event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                    val isSuccess = addTagFromInput(
                        searchInput, tempTags, tagContainer, context
                    )
                    // Only in landscape is the keyboard hidden after a successful add; in portrait
                    // it stays open for the next tag.
                    if (isSuccess
                        && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val window = dialog.window
                        if (window != null) {
                            val controller =
                                WindowCompat.getInsetsController(window, searchInput)
                            controller?.hide(WindowInsetsCompat.Type.ime())
                        }
                    }
                }
                true
            } else {
                false
            }
        }

        backView.setOnClickListener {
            dialog.dismiss()
        }

        confirmView.setOnClickListener {
            // Pending text is committed first: empty or duplicate input counts as success and
            // confirms, while a too-long tag or a sixth tag keeps the dialog open with the error
            // shown.
            if (addTagFromInput(searchInput, tempTags, tagContainer, context)) {
                onConfirm.invoke(tempTags.toList())
                dialog.dismiss()
            }
        }

        // Guards against zero or negative heights passed by the caller.
        val safeMaxHeight = maxVisibleHeight.coerceAtLeast(1)
        val root = FrameLayout(context).apply {
            clipChildren = false
            clipToPadding = false
            // A tap on the dimmed area outside the panel dismisses the dialog.
            setOnClickListener { dialog.dismiss() }
            addView(
                panel,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, safeMaxHeight, Gravity.BOTTOM)
            )
        }
        // Making the panel clickable consumes taps on it, so they don't fall through to root's
        // dismiss listener.
        panel.isClickable = true

        dialog.setContentView(root)

        // --- Dialog 窗口样式 ---
        dialog.window?.apply {
            setWindowAnimations(R.style.DialogFragmentBottom)
            setBackgroundDrawableResource(android.R.color.transparent)
            // The window draws under the system bars; the insets listener below pads root so
            // content stays clear of them.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            // From API 30 the window's own system-bar fitting is turned off, leaving all inset
            // handling to the root listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val lp = attributes
                lp.fitInsetsTypes = 0
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                attributes = lp
            }
            // From API 30 the window is not resized for the keyboard and the IME inset drives the
            // panel height; on older versions the window resizes, so root.height shrinks while the
            // keyboard is open.
            setSoftInputMode(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                } else {
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                }
            )
        }
        dialog.show()

        // --- Dialog 键盘 Insets 监听处理 ---
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Shared by applyLatestInsets, the insets listener and the dismiss listener for this
        // dialog instance.
        var lastInsets: WindowInsetsCompat? = null
        // Largest root height seen so far; under ADJUST_RESIZE it keeps the height from before the
        // keyboard shrank the root.
        var maxKnownVisibleHeight = 0
        var lastAppliedTargetHeight: Int? = null
        var heightAnimator: ValueAnimator? = null
        fun applyLatestInsets() {
            // Nothing can be computed until the first insets arrive.
            val insets = lastInsets ?: return
            // Before the first layout root.height is 0; the layout listener calls this again once
            // a size exists.
            if (root.height <= 0) {
                return
            }
            maxKnownVisibleHeight = max(maxKnownVisibleHeight, root.height)
            val systemBarsInsets = insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.systemBars()
            )
            val keyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            // Example: a maximum root height of 2000 px, with a 80 px status bar and a 120 px
            // navigation bar, gives 1800 px.
            val containerVisibleHeight =
                maxKnownVisibleHeight - systemBarsInsets.top - systemBarsInsets.bottom
            // A null result leaves the panel unchanged for this pass.
            val targetHeight = CollectTagPanelHeights.resolveTargetHeight(
                fullTargetHeight = safeMaxHeight,
                windowVisibleHeight = containerVisibleHeight,
                keyboardVisible = keyboardVisible,
                imeBottom = imeBottom,
                systemBarsBottom = systemBarsInsets.bottom,
                minPanelHeight = context.dpToPx(220)
            ) ?: return
            val panelLp = panel.layoutParams as FrameLayout.LayoutParams
            // Zero or negative, because maxKnownVisibleHeight is never below root.height. For
            // example, a root shrinking from 2000 to 1200 gives -800, keeping the panel bottom
            // where it sat before the resize; root has clipping off.
            val overlayBottomInset = root.height - maxKnownVisibleHeight
            if (panelLp.bottomMargin != overlayBottomInset) {
                panelLp.bottomMargin = overlayBottomInset
                panel.layoutParams = panelLp
            }
            // Insets and layout passes, including those caused by the animation itself, come back
            // here; an unchanged target returns early so a running animation is not restarted.
            if (lastAppliedTargetHeight == targetHeight) {
                return
            }
            lastAppliedTargetHeight = targetHeight
            heightAnimator?.cancel()
            // The panel starts at safeMaxHeight; the fallback covers a layout height that is not a
            // positive pixel value.
            val currentHeight = if (panelLp.height > 0) panelLp.height else safeMaxHeight
            if (currentHeight == targetHeight) {
                return
            }
            // Animates over 200 ms from the current height to the target, rewriting the panel's
            // layout height on each frame.
            heightAnimator = ValueAnimator.ofInt(currentHeight, targetHeight).apply {
                duration = 200L
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    applyAnimatedHeight(panel, it)
                }
                start()
            }
        }
        // Returns the insets unconsumed after recording them and recomputing the layout.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            lastInsets = insets
            val systemBarsInsets = insets.getInsetsIgnoringVisibility(
                WindowInsetsCompat.Type.systemBars()
            )
            // Padding is set only when it changes, because each change triggers a layout pass that
            // calls applyLatestInsets again.
            if (root.paddingLeft != systemBarsInsets.left
                || root.paddingTop != systemBarsInsets.top
                || root.paddingRight != systemBarsInsets.right
                || root.paddingBottom != systemBarsInsets.bottom
            ) {
                root.setPadding(
                    systemBarsInsets.left,
                    systemBarsInsets.top,
                    systemBarsInsets.right,
                    systemBarsInsets.bottom
                )
            }
            applyLatestInsets()
            insets
        }
        // Covers insets that arrived before root had a height, and root size changes from window
        // resizing.
        root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            applyLatestInsets()
        }
        // Stops a running animation and detaches the insets listener, so neither touches the panel
        // after dismissal.
        dialog.setOnDismissListener {
            heightAnimator?.cancel()
            heightAnimator = null
            ViewCompat.setOnApplyWindowInsetsListener(root, null)
        }
        // Requests an insets dispatch so the listener runs at least once for the current window
        // state.
        ViewCompat.requestApplyInsets(root)

        refreshTagViews(tagContainer, tempTags, context)
        searchInput.requestFocus()
        // Posting waits until the focused input is attached and laid out; showSoftInput2 skips the
        // request if the dialog was dismissed in the meantime.
        searchInput.post { showSoftInput2(dialog, context, searchInput) }
        return dialog
    }

    private fun Context.dpToPx(dp: Int): Int = DensityUtil2.dp2px(this, dp.toFloat())

    /**
     * Update callback for the height animator; it writes layout params only when the frame value
     * differs from the current height.
     */
    private fun applyAnimatedHeight(panel: View, animator: ValueAnimator) {
        val lp = panel.layoutParams as FrameLayout.LayoutParams
        val animatedHeight = animator.animatedValue as Int
        if (lp.height != animatedHeight) {
            lp.height = animatedHeight
            panel.layoutParams = lp
        }
    }

    /**
     * Requests the keyboard with SHOW_IMPLICIT, and does nothing once the dialog is no longer
     * showing.
     */
    private fun showSoftInput2(dialog: Dialog, context: Context, searchInput: EditText) {
        if (dialog.isShowing) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Walks the inserted text one code point at a time, so surrogate pairs are never split. For
     * each step it builds the field text that would result (prefix + accepted part + suffix) and
     * stops at the first step that exceeds the limit. For example, if only the first two of five
     * pasted characters fit, only those two are inserted and a toast is shown.
     */
    private fun filterInput(
        context: Context,
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val prefix = dest.subSequence(0, dstart).toString()
        val suffix = dest.subSequence(dend, dest.length).toString()

        var index = start
        while (index < end) {
            val charCount = Character.charCount(
                Character.codePointAt(source, index)
            )
            val nextIndex = index + charCount
            // Stops before a code point that would run past the end of the inserted range.
            if (nextIndex > end) {
                break
            }
            val candidate = prefix + source.subSequence(start, nextIndex) + suffix
            if (!CollectTagChanges.isWithinTagLimit(candidate)) {
                break
            }
            index = nextIndex
        }
        // Returning null tells the InputFilter to accept the source unchanged.
        if (index == end) {
            return null
        }
        Toast.makeText(context, "最多15个字符", Toast.LENGTH_SHORT).show()
        return source.subSequence(start, index)
    }

    /**
     * Returns false only when a validation error is shown on the input. Empty input, a duplicate
     * (which is cleared) and a successful add all return true.
     */
    private fun addTagFromInput(
        input: EditText,
        tags: MutableList<String>,
        container: FlexboxLayout,
        context: Context
    ): Boolean {
        val newTag = input.text.toString().trim()
        if (newTag.isEmpty()) {
            return true
        }
        // Duplicate matching is exact and case-sensitive after trimming.
        if (tags.contains(newTag)) {
            input.text.clear()
            return true
        }
        val error = when {
            !CollectTagChanges.isWithinTagLimit(newTag) -> "每个标签最多15个中文或45个英文字符"
            // At most five tags; the duplicate check comes first, so re-entering an existing tag
            // at the limit still just clears the field.
            tags.size >= 5 -> "最多添加5个收藏标签"
            else -> null
        }
        if (error != null) {
            input.error = error
            Log.w("CollectTagEditor", error)
            return false
        } else {
            tags.add(newTag)
            input.text.clear()
            refreshTagViews(container, tags, context)
            return true
        }
    }

    /**
     * Rebuilds every chip from the list, so the views always reflect the list's current contents
     * and order.
     */
    private fun refreshTagViews(
        container: FlexboxLayout,
        tags: MutableList<String>,
        context: Context
    ) {
        container.removeAllViews()
        for (tag in tags) {
            val tagView = TextView(context).apply {
                text = tag
                textSize = 12f
                setTextColor(context.getColor(R.color.grey800))
                setPadding(
                    context.dpToPx(12),
                    context.dpToPx(0),
                    context.dpToPx(8),
                    context.dpToPx(0),
                )
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundResource(R.drawable.collect_tag_editor_tag_bg)
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.collect_tag_chip_del,
                    0
                )
                // Tints the delete icon with the text colors so both match.
                TextViewCompat.setCompoundDrawableTintList(this, textColors)
                compoundDrawablePadding = context.dpToPx(4)
                contentDescription = "删除标签 $tag"
                // A tap anywhere on the chip removes its tag and redraws all chips.
                setOnClickListener {
                    tags.remove(tag)
                    refreshTagViews(container, tags, context)
                }
            }
            val lp = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                context.dpToPx(28)
            ).apply {
                // Top and end margins space the chips as the flexbox wraps them into rows.
                setMargins(0, context.dpToPx(12), context.dpToPx(10), 0)
            }
            container.addView(tagView, lp)
        }
    }

    private fun createTitleView(
        context: Context,
        text: String
    ): TextView {
        return TextView(context).apply {
            this.text = text
            this.textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.grey800))
        }
    }
}
