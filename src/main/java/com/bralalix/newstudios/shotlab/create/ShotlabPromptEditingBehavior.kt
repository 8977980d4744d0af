/*
 * Fits a prompt EditText around the soft keyboard for a fragment's view. While the keyboard shows,
 * it hides the bottom bar and caps the edit box to the visible area, then restores both
 * afterwards. Two sources drive this and share closure state created in init: an IME
 * insets-animation callback on root and a global layout listener. Restoring the bar takes two
 * steps, INVISIBLE first and then its original visibility 100 ms later, and happens only once no
 * IME animation runs and the keyboard is gone. ON_DESTROY of the view lifecycle removes every
 * callback and listener.
 */
package com.bralalix.newstudios.shotlab.create

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bralalix.newstudios.R

class ShotlabPromptEditingBehavior(fragment: Fragment, root: View, editText: EditText) {
    init {
        val bottomBar = root.findViewById<View>(R.id.bottom_bar)
        // Captured once as the edit box's normal height; it is the ceiling while the keyboard
        // shows and the value put back afterwards.
        val baseEditHeight = editText.layoutParams.height
        // Restored instead of plain VISIBLE, so a bar that started GONE or INVISIBLE stays that
        // way.
        val originalBottomBarVisibility = bottomBar.visibility
        var keyboardShown = false
        // Set whenever the bar is hidden for the keyboard; only while it is set does a keyboard
        // close start the delayed restore.
        var bottomBarRestorePending = false
        var isDestroyed = false
        val density = root.resources.displayMetrics.density
        val visibleFrame = Rect()
        val rootLocation = IntArray(2)
        // IME animations that have started but not yet ended; the restore waits until this is
        // empty.
        val imeAnimations = mutableSetOf<WindowInsetsAnimationCompat>()
        // Rechecks every condition when it runs, because the keyboard may return or the view be
        // destroyed during the 100 ms delay.
        val restoreBottomBarIfSafe = Runnable {
            if (!isDestroyed &&
                root.isAttachedToWindow &&
                imeAnimations.isEmpty() &&
                !isKeyboardVisible(root, visibleFrame, density)
            ) {
                bottomBarRestorePending = false
                bottomBar.visibility = originalBottomBarVisibility
            }
        }
        ViewCompat.setWindowInsetsAnimationCallback(
            root,
            object : WindowInsetsAnimationCompat.Callback(
                WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
            ) {
                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    // Non-IME animations such as system bars are ignored; an IME animation hides
                    // the bar at once and cancels any queued restore.
                    if ((animation.typeMask and WindowInsetsCompat.Type.ime()) == 0) return
                    imeAnimations.add(animation)
                    root.removeCallbacks(restoreBottomBarIfSafe)
                    bottomBarRestorePending = true
                    bottomBar.visibility = View.GONE
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat = insets

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    imeAnimations.remove(animation)
                    root.removeCallbacks(restoreBottomBarIfSafe)
                    if (!isDestroyed &&
                        bottomBarRestorePending &&
                        imeAnimations.isEmpty() &&
                        !isKeyboardVisible(root, visibleFrame, density)
                    ) {
                        // INVISIBLE keeps the bar's layout space while it stays hidden; the posted
                        // runnable shows it 100 ms later if still safe.
                        bottomBar.visibility = View.INVISIBLE
                        root.postDelayed(restoreBottomBarIfSafe, 100L)
                    }
                }
            }
        )
        val keyboardGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visibleFrame)
                val isKeyboardVisible = isKeyboardVisible(root, visibleFrame, density)
                // Requires the keyboard plus a focused, shown edit box, so a keyboard opened for
                // another field leaves the edit box at full height.
                val isEditTextFocused = isKeyboardVisible &&
                    editText.hasFocus() &&
                    editText.isShown
                // True only on the layout pass where that combined state flips.
                val cursorVisibilityChanged = keyboardShown != isEditTextFocused
                keyboardShown = isEditTextFocused
                if (isKeyboardVisible) {
                    root.removeCallbacks(restoreBottomBarIfSafe)
                    bottomBarRestorePending = true
                    bottomBar.visibility = View.GONE
                } else {
                    root.removeCallbacks(restoreBottomBarIfSafe)
                    if (!isDestroyed &&
                        bottomBarRestorePending &&
                        imeAnimations.isEmpty() &&
                        !isKeyboardVisible(root, visibleFrame, density)
                    ) {
                        bottomBar.visibility = View.INVISIBLE
                        root.postDelayed(restoreBottomBarIfSafe, 100L)
                    }
                }
                root.getLocationOnScreen(rootLocation)
                // Space from root's top to the visible frame's bottom, capped at root's height,
                // minus a 48dp margin, at least 1px; e.g. density 2, root top 100, visible bottom
                // 1300, root height 1600 gives min(1600, 1200) - 96 = 1104.
                val maxVisibleHeight = (minOf(root.height, visibleFrame.bottom - rootLocation[1]) - 48f * density)
                    .toInt()
                    .coerceAtLeast(1)
                val targetHeight = if (keyboardShown) {
                    minOf(baseEditHeight, maxVisibleHeight)
                } else {
                    baseEditHeight
                }
                // Reassigned only on a real change, since setting layout params requests layout
                // and fires this listener again.
                val editHeightChanged = editText.layoutParams.height != targetHeight
                if (editHeightChanged) {
                    editText.layoutParams = editText.layoutParams.apply { height = targetHeight }
                }
                // Posted so it runs after the resized layout; skipped when nothing changed to
                // avoid scrolling on every pass.
                if (keyboardShown && (cursorVisibilityChanged || editHeightChanged)) {
                    editText.post { ensureCursorVisible(editText) }
                }
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(keyboardGlobalLayoutListener)
        fragment.viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Set first so a runnable or callback already in flight does nothing.
                    isDestroyed = true
                    root.removeCallbacks(restoreBottomBarIfSafe)
                    ViewCompat.setWindowInsetsAnimationCallback(root, null)
                    imeAnimations.clear()
                    // Removing a listener from a ViewTreeObserver that is no longer alive throws,
                    // hence the check.
                    if (root.viewTreeObserver.isAlive) {
                        root.viewTreeObserver.removeOnGlobalLayoutListener(keyboardGlobalLayoutListener)
                    }
                }
            }
        )
    }

    private companion object {
        // The keyboard counts as shown when IME insets are visible or the visible frame lost more than 150dp.
        fun isKeyboardVisible(root: View, visibleFrame: Rect, density: Float): Boolean {
            // Refills the caller's shared Rect, so visibleFrame is also updated for the layout
            // listener.
            root.getWindowVisibleDisplayFrame(visibleFrame)
            val imeVisible = ViewCompat.getRootWindowInsets(root)
                ?.isVisible(WindowInsetsCompat.Type.ime()) == true
            // At density 3 the fallback needs more than 450px between the root view's bottom and
            // the visible frame's bottom.
            return imeVisible || root.rootView.height - visibleFrame.bottom > 150f * density
        }

        fun ensureCursorVisible(editText: EditText) {
            if (editText.isAttachedToWindow && editText.hasFocus()) {
                // Scrolls ancestors to show the whole box at once, then scrolls the text inside to
                // the selection end; -1 is clamped to 0.
                editText.requestRectangleOnScreen(Rect(0, 0, editText.width, editText.height), true)
                editText.bringPointIntoView(editText.selectionEnd.coerceAtLeast(0))
            }
        }
    }
}
