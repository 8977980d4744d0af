/*
 * Hides the soft keyboard for a view inside a dialog, preferring the dialog window's token and
 * falling back to the view's own.
 */
package com.ns.module.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {
    public static void hideKeyboard(View v, Dialog dialog){
        // A null view makes this a no-op. The dialog must not be null, since its window is read
        // whenever the view is present.
        if (v != null) {
            v.clearFocus();
            Context context = v.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                IBinder windowToken = null;
                // The decor view's token is tried first. If the window is absent or not attached,
                // the token is null and the view's token is used instead.
                if(dialog.getWindow() != null)
                    windowToken = dialog.getWindow().getDecorView().getWindowToken();
                if (windowToken == null) {
                    windowToken = v.getWindowToken();
                }
                // If neither token is available, nothing is hidden.
                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        }
    }
}
