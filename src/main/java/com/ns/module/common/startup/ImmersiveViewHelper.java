/*
 * Makes a container view, and each of its ancestors up to android.R.id.content, cover the whole
 * window above their siblings, and puts the window into immersive, cutout-spanning mode while the
 * container has children. attach registers the helper as a pre-draw and window-focus listener and
 * shows the container. Each pre-draw with drawing enabled runs prepareLayout, which snapshots the
 * ancestor chain once, strips its padding, margins and fitsSystemWindows and raises its
 * translationZ. restoreImmersive puts window and view state back; suspendDrawing and detach both
 * call it, and a pre-draw that finds the container empty detaches automatically.
 */
package com.ns.module.common.startup;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.UIHelper;

/**
 * 在绘制前让目标容器及其父链铺满全屏并进入沉浸式，移除时恢复原有状态。
 */
final class ImmersiveViewHelper implements ViewTreeObserver.OnPreDrawListener,
        ViewTreeObserver.OnWindowFocusChangeListener {
    private final UIHelper uiHelper;
    private final ViewGroup targetView;
    private ViewTreeObserver viewTreeObserver;
    private boolean attached;
    /**
     * Starts false, so a pre-draw changes nothing until resumeDrawing is called, even after
     * attach.
     */
    private boolean drawEnabled;

    /**
     * True when the host was not already immersive and this helper entered immersive mode itself.
     * It decides whether restore exits immersive mode or only puts back the saved bar visibility.
     */
    private boolean useImmersive;
    private boolean statusBarHidden;
    private boolean navBarHidden;
    /**
     * Both cutout fields are set only on API 28 and above; the immersive mode is ALWAYS on API 30
     * and up and SHORT_EDGES on 28–29.
     */
    private int cutoutModeBefore;
    private int cutoutModeImmersive;
    /**
     * Makes the window's original state be recorded once per apply/restore cycle; restoreImmersive
     * clears it.
     */
    private boolean immersiveApplied;
    private boolean clickableBefore;
    private int visibilityBefore;
    /**
     * Ordered from targetView outward to the content view; restoreImmersive walks it in reverse.
     */
    private final List<ViewState> helpers = new ArrayList<>();

    ImmersiveViewHelper(UIHelper uiHelper, ViewGroup targetView) {
        this.uiHelper = uiHelper;
        this.targetView = targetView;
    }

    /**
     * Per-view snapshot made before the first apply. Padding and margins are captured later,
     * during apply, and only when they are non-zero.
     */
    private static final class ViewState {
        final View view;
        final boolean originalFitsSystemWindows;
        final int originalVisibility;

        /**
         * originalZ is the translationZ to restore, and appliedZ is the value this helper last
         * wrote. A mismatch means someone else changed translationZ in between.
         */
        float originalZ;
        float appliedZ;

        boolean marginChanged;
        int marginLeft;
        int marginTop;
        int marginRight;
        int marginBottom;
        int marginStart;
        int marginEnd;
        ViewGroup.MarginLayoutParams marginParams;

        boolean paddingChanged;
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        boolean paddingRelative;
        int paddingStart;
        int paddingEnd;

        ViewState(View view) {
            this.view = view;
            originalZ = view.getTranslationZ();
            appliedZ = originalZ;
            originalFitsSystemWindows = view.getFitsSystemWindows();
            originalVisibility = view.getVisibility();
        }

        void apply() {
            // translationZ被外部改变了才更新原始值
            float translationZ = view.getTranslationZ();
            if (translationZ != appliedZ) {
                originalZ = translationZ;
            }
            // Raises the view one unit above its highest sibling. For example, with elevation 2,
            // translationZ 0 and a sibling at z 5: z = max(2, 6) = 6, appliedZ = 6 − 2 = 4, so
            // translationZ becomes 4 and getZ() becomes 6.
            float z = originalZ + view.getElevation();
            // The content view itself is not raised over its own siblings; only the views below it
            // in the chain are.
            if (view.getParent() instanceof ViewGroup && view.getId() != android.R.id.content) {
                ViewGroup parent = (ViewGroup) view.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (child != view) {
                        z = Math.max(z, child.getZ() + 1);
                    }
                }
            }
            appliedZ = z - view.getElevation();
            if (view.getTranslationZ() != appliedZ) {
                view.setTranslationZ(appliedZ);
            }

            // Forces each view in the chain visible and stops it from insetting for system bars,
            // so the chain lays out under them.
            view.setVisibility(View.VISIBLE);
            view.setFitsSystemWindows(false);

            // Padding is saved and zeroed only when some side is non-zero. paddingChanged is never
            // reset, so restore writes back the values from the last apply that saw non-zero
            // padding.
            if (view.getPaddingLeft() != 0
                    || view.getPaddingTop() != 0
                    || view.getPaddingRight() != 0
                    || view.getPaddingBottom() != 0) {
                paddingChanged = true;
                paddingLeft = view.getPaddingLeft();
                paddingTop = view.getPaddingTop();
                paddingRight = view.getPaddingRight();
                paddingBottom = view.getPaddingBottom();
                paddingRelative = view.isPaddingRelative();
                paddingStart = view.getPaddingStart();
                paddingEnd = view.getPaddingEnd();
                view.setPadding(0, 0, 0, 0);
            }

            boolean layoutChanged = false;
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
                if (lp.leftMargin != 0
                        || lp.topMargin != 0
                        || lp.rightMargin != 0
                        || lp.bottomMargin != 0
                        || lp.getMarginStart() != 0
                        || lp.getMarginEnd() != 0) {
                    marginChanged = true;
                    marginParams = lp;
                    marginLeft = lp.leftMargin;
                    marginTop = lp.topMargin;
                    marginRight = lp.rightMargin;
                    marginBottom = lp.bottomMargin;
                    // When the params carry no relative margins, Integer.MIN_VALUE is stored in
                    // their place and written back as is on restore.
                    marginStart = lp.isMarginRelative() ? lp.getMarginStart() : Integer.MIN_VALUE;
                    marginEnd = lp.isMarginRelative() ? lp.getMarginEnd() : Integer.MIN_VALUE;
                    lp.setMargins(0, 0, 0, 0);
                    // Start and end margins are stored separately from left and right, so they are
                    // zeroed separately.
                    if (lp.isMarginRelative()) {
                        lp.setMarginStart(0);
                        lp.setMarginEnd(0);
                    }
                    layoutChanged = true;
                }
            }
            // Only margin edits need an explicit requestLayout, because setPadding requests layout
            // on its own when the padding changes.
            if (layoutChanged) {
                view.requestLayout();
            }
        }

        /**
         * Each value is put back only if it still holds what apply left, so changes made by other
         * code in the meantime survive. This covers translationZ still equal to appliedZ,
         * fitsSystemWindows still false, visibility still VISIBLE, padding all zero, and margins
         * all zero on the same params object.
         */
        void restore() {
            if (view.getTranslationZ() == appliedZ) {
                view.setTranslationZ(originalZ);
            }

            if (!view.getFitsSystemWindows()) {
                view.setFitsSystemWindows(originalFitsSystemWindows);
            }

            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(originalVisibility);
            }

            if (paddingChanged
                    && view.getPaddingLeft() == 0
                    && view.getPaddingTop() == 0
                    && view.getPaddingRight() == 0
                    && view.getPaddingBottom() == 0) {
                if (paddingRelative) {
                    view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
                } else {
                    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            }

            boolean layoutChanged = false;
            if (marginChanged
                    && view.getLayoutParams() == marginParams
                    && marginParams.leftMargin == 0
                    && marginParams.topMargin == 0
                    && marginParams.rightMargin == 0
                    && marginParams.bottomMargin == 0
                    && marginParams.getMarginStart() == 0
                    && marginParams.getMarginEnd() == 0) {
                marginParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                marginParams.setMarginStart(marginStart);
                marginParams.setMarginEnd(marginEnd);
                layoutChanged = true;
            }

            if (layoutChanged) {
                view.requestLayout();
            }
        }
    }

    private void applyImmersive() {
        Window window = uiHelper.getActivity().getWindow();
        if (!immersiveApplied) {
            // 只在首次进入时记录原有状态，供退出时恢复
            immersiveApplied = true;
            // When the host is already immersive, the helper does not enter the mode itself.
            // Instead it ORs the fullscreen and hide-navigation flags onto the decor view on every
            // call, and on restore it puts back the saved bar visibility.
            useImmersive = !uiHelper.isInImmersiveMode();
            statusBarHidden = uiHelper.isStatusBarHidden();
            navBarHidden = uiHelper.isNavigationBarHidden();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cutoutModeBefore = window.getAttributes().layoutInDisplayCutoutMode;
                cutoutModeImmersive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                        : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            if (useImmersive) {
                uiHelper.enterImmersiveMode();
            }
        }
        if (useImmersive) {
            uiHelper.changeImmersiveState(true, true);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // The cutout mode is written only when it differs, so repeated pre-draws do not call
        // setAttributes every frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && window.getAttributes().layoutInDisplayCutoutMode != cutoutModeImmersive) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = cutoutModeImmersive;
            window.setAttributes(attributes);
        }
    }

    private void prepareLayout() {
        // The chain is built once per cycle, from targetView up through its parents until the
        // content view, which is included, or until a parent that is not a View.
        if (helpers.isEmpty()) {
            for (View v = targetView,
                 content = uiHelper.getActivity().findViewById(android.R.id.content);
                 v != null;
                 v = v.getParent() instanceof View ? ((View) v.getParent()) : null) {
                helpers.add(new ViewState(v));
                if (v == content) {
                    break;
                }
            }
        }
        applyImmersive();
        for (ViewState helper : helpers) {
            helper.apply();
        }
        // A clickable container consumes touches its children leave unhandled, so they do not
        // reach views behind it.
        targetView.setClickable(true);
    }

    void restoreImmersive() {
        // Returns at once when nothing was applied, so calling suspendDrawing and then detach
        // restores only once.
        if (!immersiveApplied && helpers.isEmpty()) {
            return;
        }

        if (immersiveApplied) {
            immersiveApplied = false;

            if (useImmersive) {
                uiHelper.exitImmersiveMode();
            } else {
                uiHelper.changeImmersiveState(statusBarHidden, navBarHidden);
            }

            Window window = uiHelper.getActivity().getWindow();
            // The cutout mode is restored only if it still holds the immersive value, which keeps
            // a mode set by other code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && window.getAttributes().layoutInDisplayCutoutMode == cutoutModeImmersive) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.layoutInDisplayCutoutMode = cutoutModeBefore;
                window.setAttributes(attributes);
            }
        }

        for (int i = helpers.size() - 1; i >= 0; i--) {
            helpers.get(i).restore();
        }
        // Clearing the list makes the next prepareLayout take a fresh snapshot of the chain.
        helpers.clear();

        // Asks for insets to be dispatched again, so the restored fitsSystemWindows and padding
        // take effect.
        targetView.requestApplyInsets();
    }

    void detach() {
        if (attached) {
            attached = false;
            if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                // View可能已被移动，注册时的ViewTreeObserver与当前的可能不同，两者都要移除
                viewTreeObserver.removeOnPreDrawListener(this);
                viewTreeObserver.removeOnWindowFocusChangeListener(this);
            }

            ViewTreeObserver observer = targetView.getViewTreeObserver();
            if (observer != viewTreeObserver && observer.isAlive()) {
                observer.removeOnPreDrawListener(this);
                observer.removeOnWindowFocusChangeListener(this);
            }
            viewTreeObserver = null;

            restoreImmersive();

            // The clickable and visibility values were saved by the first attach. Visibility is
            // put back only if the container is still VISIBLE.
            targetView.setClickable(clickableBefore);
            if (targetView.getVisibility() == View.VISIBLE) {
                targetView.setVisibility(visibilityBefore);
            }
        }
    }

    void detachIfEmpty() {
        if (targetView.getChildCount() == 0) {
            detach();
        }
    }

    /**
     * Window and view state are restored immediately, but the listeners stay registered; onPreDraw
     * lets frames through unchanged until resumeDrawing.
     */
    void suspendDrawing() {
        drawEnabled = false;
        restoreImmersive();
    }

    void resumeDrawing() {
        drawEnabled = true;
        if (attached) {
            targetView.invalidate();
        }
    }

    /**
     * Repeated calls neither re-register the listeners nor overwrite the saved clickable and
     * visibility values. Each call still shows the container and invalidates it so that a pre-draw
     * follows.
     */
    void attach() {
        if (!attached) {
            attached = true;
            clickableBefore = targetView.isClickable();
            visibilityBefore = targetView.getVisibility();
            viewTreeObserver = targetView.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(this);
            viewTreeObserver.addOnWindowFocusChangeListener(this);
        }

        targetView.setVisibility(View.VISIBLE);
        targetView.setClickable(true);
        targetView.invalidate();
    }

    boolean isFor(ViewGroup container) {
        return targetView == container;
    }

    @Override
    public boolean onPreDraw() {
        // An empty container ends the session: the helper detaches and lets the frame draw.
        if (targetView.getChildCount() == 0) {
            detach();
            return true;
        }

        if (drawEnabled) {
            prepareLayout();
            // 布局参数被修改后取消本次绘制，等待重新布局
            return !targetView.isLayoutRequested();
        } else {
            return true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Acts only while attached and with drawing enabled.
        if (hasFocus && attached && drawEnabled) {
            // 重新获得焦点时再次应用沉浸式
            prepareLayout();
        }
    }
}
