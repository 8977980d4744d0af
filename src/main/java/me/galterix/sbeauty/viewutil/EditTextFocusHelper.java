/*
 * Keeps an EditText's focus and the soft keyboard in step. One listener, registered on the view
 * tree in the constructor, hides the keyboard when focus leaves the field. The same listener
 * clears the field's focus when the window's visible area grows, as it does when the keyboard
 * closes. The listener holds the field only weakly, and release() unregisters it.
 */
package me.galterix.sbeauty.viewutil;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

public class EditTextFocusHelper {
    private EditText mEditText;
    private OnGlobalListener mListener;

    public EditTextFocusHelper(EditText editText) {
        mEditText = editText;
        mListener = new OnGlobalListener(mEditText);
        // Clearing focus first means the field starts without focus before the listener watches
        // it.
        mEditText.clearFocus();
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        mEditText.getViewTreeObserver().addOnGlobalFocusChangeListener(mListener);
    }

    /**
     * Unregisters both callbacks and drops the field; the field is null afterwards, so the helper
     * cannot be used again.
     */
    public void release() {
        mEditText.clearFocus();
        mEditText.getViewTreeObserver().removeGlobalOnLayoutListener(mListener);
        mEditText.getViewTreeObserver().removeOnGlobalFocusChangeListener(mListener);
        mEditText = null;
    }

    private static class OnGlobalListener implements ViewTreeObserver.OnGlobalLayoutListener,
            ViewTreeObserver.OnGlobalFocusChangeListener {
        private WeakReference<View> viewRef;
        /**
         * Visible frame height from the previous layout pass. It starts at 0, so the first pass
         * with any positive height clears focus.
         */
        private int lastHeight;

        OnGlobalListener(View view) {
            viewRef = new WeakReference<>(view);
        }

        private void hideInputMethod(View view) {
            // A detached view has no window token, so there is no window to hide the keyboard
            // from.
            if (view == null || view.getWindowToken() == null) {
                return;
            }
            InputMethodManager im = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            View view = viewRef.get();
            if(view != null && view == oldFocus) {
                // Uses the newly focused view's window token when there is one, otherwise the
                // field's own.
                hideInputMethod(newFocus != null ? newFocus : view);
            }
        }

        @Override
        public void onGlobalLayout() {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            View root = view.getRootView();
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            // A frame of 1100 px with the keyboard up followed by 1800 px after it closes gives
            // lastHeight < height and clears focus; a smaller or equal height leaves focus alone.
            int height = rect.height();
            // 可见区域变大（软键盘收起）时清除焦点
            if (lastHeight < height) {
                view.clearFocus();
            }
            lastHeight = height;
        }

    }
}
