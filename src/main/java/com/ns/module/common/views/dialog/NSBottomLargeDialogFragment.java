/*
 * Bottom-sheet dialog that, on every start, spans the screen width and is as tall as the screen
 * height minus 110dp. It is anchored to the bottom edge and uses the bottom transition animation.
 * That same height becomes the sheet's peek height, so the sheet opens at full size, and the
 * callback from getBottomSheetCallback is attached. Last, an inner container is sized to the
 * window height minus 130dp.
 */
package com.ns.module.common.views.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ns.module.common.ResourceIds;
import com.dorrono.libs.basiclib.DensityUtil2;

/**
 * description: 底部弹窗 BottomLarge
 */
 public class NSBottomLargeDialogFragment extends NSBottomDialogFragment {
    public NSBottomLargeDialogFragment() {
        super();
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog bottomSheetDialog;
        // Example: on a 2000px screen at density 3, 110dp is 330px, so both the dialog height and
        // the peek height are 1670px.
        int peekHeight = DensityUtil2.getScreenHeight(getContext()) - DensityUtil2.dp2px(getContext(), 110.0f);
        BaseDialogProxy baseProxy = getBaseProxy();
        // The full-width window sits on the bottom edge.
        baseProxy.setDialogAttr(DensityUtil2.getScreenWidth(getContext()), peekHeight, Gravity.BOTTOM);
        baseProxy.setTransitionAnim(ResourceIds.TransitionAnim.DialogFragmentBottom);
        Dialog dialog = getDialog();
        // getDialog may return any Dialog. Only a BottomSheetDialog has a behavior to configure,
        // so any other dialog skips the peek-height and callback step.
        if (dialog instanceof BottomSheetDialog) {
            bottomSheetDialog = (BottomSheetDialog) dialog;
        } else {
            bottomSheetDialog = null;
        }
        if (bottomSheetDialog != null) {
            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            if (behavior != null) {
                behavior.setPeekHeight(peekHeight);
                behavior.addBottomSheetCallback(getBottomSheetCallback());
            }
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // The window height is read after setDialogAttr has run above, so these steps
                    // must stay in this order.
                    int i = attributes.height;
                    View view2 = getView();
                    if (view2 != null) {
                        View findViewById = view2.findViewById(ResourceIds.Id.dialog_bottom_height_container);
                        if (findViewById != null) {
                            ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
                            if (layoutParams != null) {
                                // Example: a 1670px window at density 3 gives the container 1670 −
                                // 390 = 1280px.
                                layoutParams.height = i - DensityUtil2.dp2px(getContext(), 130.0f);
                            }
                        }
                    }
                }
            }
        }
    }
}
