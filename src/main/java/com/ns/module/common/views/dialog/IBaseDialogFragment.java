/*
 * Contract for dialog fragments covering progress dialogs, toasts, the soft keyboard, and window
 * size, gravity, animation and outside-touch cancelling. The nested DialogAttrDefaults sends its
 * six-argument call to DialogAttrHelper, which picks the gravity and then calls back into
 * setDialogAttr on the same fragment.
 */
package com.ns.module.common.views.dialog;

import android.view.View;

import com.ns.module.common.views.NSDelayProgressDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBaseDialogFragment {
    @Nullable
    public NSDelayProgressDialog showProgressDialog();

    @Nullable
    public NSDelayProgressDialog showProgressDialogImmediately();

    @Nullable
    public NSDelayProgressDialog showProgressDialogUnCancelable();

    public void dismissProgressDialog();

    public void toast(@NotNull String str);

    public void toast(int i);

    public void hideInputMethod();

    public void showInputMethod(@NotNull View view);

    /**
     * Gravity may be null. The helper only replaces it when its default-mask bit is set.
     */
    void setDialogAttr(int width, int height, @Nullable Integer gravity);

    void setTransitionAnim(int animRes);

    void setCanceledOnTouchOutside(boolean leneable);

    public static final class DialogAttrDefaults {
        public static void setDialogAttr2(IBaseDialogFragment iBaseDialogFragment, int width, int i2, Integer num, int i3, Object obj) {
            DialogAttrHelper.setDialogAttr(iBaseDialogFragment, width, i2, num, i3, obj);
        }
    }
}
