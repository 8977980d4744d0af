/*
 * Drives the fullscreen comment panel. showComment sizes the panel to at most half the parent
 * width, pins the video container to explicit pixel dimensions, and animates the panel's
 * translationX from 0 to -maskWidth; applyTranslation shrinks and shifts the player in step with
 * that offset. Closing runs the same animation back to 0, or applies the end state at once, and
 * then restores the container's layout params. A wrapper around the activity's Window.Callback
 * watches touches while the panel is open, so a rightward horizontal drag on the panel follows the
 * finger and then closes the panel or springs it back. The bind methods can swap the view fields
 * and the bound card, and they close an open panel first when the panel view or the video id
 * changes.
 */
package com.bralalix.newstudios.videodetail.player;

import clicktrack.ClickTracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ns.module.common.bean.VideoCardBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.videodetail.comment2.CommentFragment2;

import me.galterix.sbeauty.container.UIHelper;

/**
 * 评论遮罩 Helper：管理全屏播放时「视频缩小让位 + 遮罩评论列表」的 UI 状态。
 *
 * 打开评论时遮罩从右侧滑入，视频随位移缩小；
 * 向右拖拽遮罩或点击背景均可收起评论，视频复位。
 */
public class FullscreenPlayerCommentHelper {

    /**
     * Helper 反向依赖播放器的桥接接口，由调用方实现。
     */
    public interface OnFullscreenPlayerBridge {
        /** 是否处于全屏/横屏形态。 */
        boolean isFullscreen();

        /** 全屏时视频容器使用的 LayoutParams，没有保存的原 LP 时用于复位。 */
        LinearLayout.LayoutParams getFullscreenLP();

        /** 遮罩展示状态变化回调。 */
        void onCommentMaskVisibilityChanged(boolean visible);
    }

    private UIHelper uiHelper;
    private Activity activity;
    private String fragmentTag;
    private FragmentManager fragmentManager;

    // 外部可通过 bind() 重新注入。
    private NSVideoView videoView;
    private ViewGroup videoViewContainer;
    private View commentMaskLayout;
    private View maskView;
    /**
     * Views from the constructor, kept apart from the swappable fields so rebind() and
     * setVideoCard() can return to them after bind() has pointed the helper at other views.
     */
    private final NSVideoView initialVideoView;
    private final ViewGroup initialVideoViewContainer;
    private final View initialCommentMaskLayout;
    private final View initialMaskView;
    /**
     * Latest card from the constructor or setVideoCard; it is used for showing comments only after
     * a bind call copies it into boundVideoCard.
     */
    private VideoCardBean videoCard;
    private long videoId;
    private OnFullscreenPlayerBridge bridge;
    /**
     * Card and id that showComment and showCommentFragment actually use; an id of 0 (null card) or
     * below blocks opening.
     */
    private VideoCardBean boundVideoCard;
    private long boundVideoId;

    /** 打开评论时保留一份原 layout params，收起后用于复位。 */
    private ViewGroup.LayoutParams savedLayoutParams;
    /** 评论当前是否展开（以动画完成后为准）。 */
    private boolean commentVisible = false;
    /** 遮罩目标宽度：不超过 parentWidth / 2 与容器高度。 */
    private int maskWidth = 0;

    // 拖拽手势状态
    private float downX = 0f;
    private float startTranslationX = 0f;
    private int parentWidth = 0;
    private int containerHeight = 0;
    private boolean dragging = false;
    /**
     * Obtained on a DOWN inside the panel and cleared for reuse on later DOWNs; it is recycled and
     * nulled only when a horizontal drag ends.
     */
    private VelocityTracker velocityTracker;
    private int touchSlop = 0;
    private int minFlingVelocity = 0;
    private float downY = 0f;

    /**
     * Each new animation cancels the previous one first, so at most one animator drives the panel
     * at a time.
     */
    private ValueAnimator animator;

    /**
     * @param uiHelper        用于查找/创建评论 Fragment
     * @param fragmentTag     评论 Fragment 的 tag
     * @param videoViewContainer 承载播放器的容器，评论打开时会调整其布局
     * @param commentMaskLayout  整体遮罩区域（评论展示处），用于坐标判断等
     */
    public FullscreenPlayerCommentHelper(UIHelper uiHelper,
                                         Activity activity,
                                         String fragmentTag,
                                         FragmentManager fragmentManager,
                                         NSVideoView videoView,
                                         ViewGroup videoViewContainer,
                                         View commentMaskLayout,
                                         View maskView,
                                         VideoCardBean videoCard,
                                         OnFullscreenPlayerBridge bridge) {
        this.uiHelper = uiHelper;
        this.activity = activity;
        this.fragmentTag = fragmentTag;
        this.fragmentManager = fragmentManager;
        this.videoView = videoView;
        this.videoViewContainer = videoViewContainer;
        this.commentMaskLayout = commentMaskLayout;
        this.maskView = maskView;
        this.initialVideoView = videoView;
        this.initialVideoViewContainer = videoViewContainer;
        this.initialCommentMaskLayout = commentMaskLayout;
        this.initialMaskView = maskView;
        this.videoCard = videoCard;
        this.videoId = videoIdOf(videoCard);
        this.bridge = bridge;
        this.boundVideoCard = videoCard;
        this.boundVideoId = videoId;
        if (commentMaskLayout != null) {
            // Touch slop and minimum fling velocity are scaled for the panel's display and feed
            // the drag threshold and the fling test in the window callback.
            ViewConfiguration configuration = ViewConfiguration.get(commentMaskLayout.getContext());
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

            // 拖拽收起评论：只拦下横向手势，其余交回原 Window.Callback。
            commentMaskLayout.setOnTouchListener(null);
            // Installed only when a panel exists at construction; the wrapper reads the helper's
            // fields on every event, so later bind() calls change which views it hit-tests without
            // reinstalling it.
            installWindowCallback();
        }
    }

    /** 按 LayoutParams 的具体类型复制一份。 */
    private ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp == null) {
            return null;
        }
        // The copy constructors of the three known subclasses keep their extra fields (weight,
        // gravity, margins, rules); any other type falls to the base copy, which keeps only width
        // and height.
        if (lp instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) lp);
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) lp);
        }
        if (lp instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp);
        }
        return new ViewGroup.LayoutParams(lp);
    }

    /** 按父容器的真实类型复制 LayoutParams。 */
    private ViewGroup.LayoutParams copyLayoutParamsForParent(ViewGroup.LayoutParams lp, @Nullable ViewGroup parent) {
        if (lp == null) {
            return null;
        }
        // These convert to the current parent's type because the container may have been rebound
        // under a different parent. Except for LinearLayout params already of that type, which get
        // a typed copy, the argument's static type selects the ViewGroup.LayoutParams constructors,
        // so only width and height carry over here.
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(lp);
        }
        if (parent instanceof LinearLayout) {
            return lp instanceof LinearLayout.LayoutParams ? copyLayoutParams(lp) : new LinearLayout.LayoutParams(lp);
        }
        if (parent instanceof RelativeLayout) {
            return new RelativeLayout.LayoutParams(lp);
        }
        // With no parent, or a parent of another type, this falls back to a copy typed by the
        // params themselves.
        return copyLayoutParams(lp);
    }

    /**
     * A null card maps to 0, which the show guards treat as no video.
     */
    private long videoIdOf(@Nullable VideoCardBean videoCard) {
        if (videoCard == null) {
            return 0L;
        }
        return videoCard.getId();
    }

    /** 拖拽中：遮罩只跟随手指向右移动。 */
    private void onDragMove(MotionEvent event) {
        // Raw screen x stays stable while the panel slides under the finger. Leftward or zero
        // movement from the down point is ignored, so a drag can only move the panel toward
        // closed.
        float fingerDelta = event.getRawX() - downX;
        if (fingerDelta <= 0f) {
            return;
        }
        // Clamped to [-maskWidth, 0]: with maskWidth 1080, a start of -1080 and a 200 px move give
        // -880, while a 1500 px move stops at 0, the closed offset.
        float next = Math.max(-maskWidth, Math.min(0f, startTranslationX + fingerDelta));
        applyTranslation(next, parentWidth, containerHeight);
    }

    /** 松手后按距离/速度判断收起或回弹。 */
    private void onDragRelease(MotionEvent event) {
        if (velocityTracker != null) {
            // Units of 1000 make getXVelocity pixels per second, the same unit as the scaled
            // minimum fling velocity.
            velocityTracker.computeCurrentVelocity(1000);
        }

        float fingerDelta = event.getRawX() - downX;
        float velocityX = velocityTracker != null ? velocityTracker.getXVelocity() : 0f;
        // Closes when the finger travelled over 30% of the panel width (over 324 px for maskWidth
        // 1080) or moved right faster than the fling minimum; otherwise the panel animates back to
        // -maskWidth.
        boolean shouldHide = fingerDelta > maskWidth * 0.3f || velocityX > minFlingVelocity;
        if (shouldHide) {
            hideComment(true);
        } else {
            animateTranslation(-maskWidth, parentWidth, containerHeight);
        }
    }

    /**
     * Wraps the activity's current callback; every method except dispatchTouchEvent forwards
     * unchanged, so only touch routing differs while the panel is open.
     */
    private void installWindowCallback() {
        Window window = activity.getWindow();
        Window.Callback originalCallback = window.getCallback();
        window.setCallback(new Window.Callback() {
            // Per-gesture flags held inside the wrapper: whether this gesture became a panel drag,
            // and whether it began inside the panel.
            boolean horizontalDragActive = false;
            boolean downInsideMask = false;

            @Override
            public boolean dispatchGenericMotionEvent(MotionEvent event) {
                return originalCallback.dispatchGenericMotionEvent(event);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                return originalCallback.dispatchKeyEvent(event);
            }

            @Override
            public boolean dispatchKeyShortcutEvent(KeyEvent event) {
                return originalCallback.dispatchKeyShortcutEvent(event);
            }

            @Override
            public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
                return originalCallback.dispatchPopulateAccessibilityEvent(event);
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Touch handling applies only in fullscreen and only after commentVisible turns
                // true at the end of the opening animation; in any other state events pass
                // straight through.
                if (commentVisible && bridge.isFullscreen() && commentMaskLayout != null) {
                    switch (ev.getActionMasked()) {
                        // Each DOWN resets the gesture state, so a drag that was interrupted
                        // without an UP does not carry into the next gesture.
                        case MotionEvent.ACTION_DOWN: {
                            horizontalDragActive = false;
                            dragging = false;
                            downInsideMask = false;
                            int[] location = new int[2];
                            commentMaskLayout.getLocationOnScreen(location);
                            Rect rect = new Rect(location[0], location[1], location[0] + commentMaskLayout.getWidth(), location[1] + commentMaskLayout.getHeight());
                            // The panel's on-screen bounds, which include its current translation,
                            // are tested against raw coordinates, so the hit area follows the
                            // panel as it slides.
                            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                                downInsideMask = true;
                                downX = ev.getRawX();
                                downY = ev.getRawY();
                                startTranslationX = commentMaskLayout.getTranslationX();
                                // Sizes captured at DOWN are reused for every move of this drag,
                                // keeping the scale math fixed for the whole gesture.
                                View parent = (View) videoViewContainer.getParent();
                                parentWidth = parent != null ? parent.getWidth() : 0;
                                containerHeight = videoViewContainer.getHeight();
                                if (velocityTracker == null) {
                                    velocityTracker = VelocityTracker.obtain();
                                } else {
                                    velocityTracker.clear();
                                }
                                velocityTracker.addMovement(ev);
                                break;
                            } else {
                                // A DOWN outside the panel goes to the original callback and
                                // leaves downInsideMask false, so the moves of that gesture also
                                // pass through untouched.
                                return originalCallback.dispatchTouchEvent(ev);
                            }
                        }
                        case MotionEvent.ACTION_MOVE: {
                            if (!downInsideMask) {
                                break;
                            }
                            if (velocityTracker != null) {
                                velocityTracker.addMovement(ev);
                            }
                            // Once a drag is latched, every further move drives the panel and is
                            // consumed, so views below never see it.
                            if (horizontalDragActive) {
                                onDragMove(ev);
                                return true;
                            }
                            float deltaX = ev.getRawX() - downX;
                            float deltaY = ev.getRawY() - downY;
                            // A drag starts only for rightward motion beyond touch slop that is
                            // more than twice the vertical motion. With slop 24, dx 30 and dy 10
                            // qualify, but dx 30 and dy 16 do not (30 <= 32), and a leftward dx
                            // never qualifies.
                            if (deltaX <= touchSlop || Math.abs(deltaX) <= Math.abs(deltaY) * 2) {
                                break;
                            }
                            horizontalDragActive = true;
                            dragging = true;
                            // A copy of the move marked CANCEL goes to the original callback so
                            // views that got the DOWN drop their gesture before the helper takes
                            // over; the copy is recycled after dispatch.
                            MotionEvent cancelEvent = MotionEvent.obtain(ev);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                            if (originalCallback != null) {
                                originalCallback.dispatchTouchEvent(cancelEvent);
                            }
                            cancelEvent.recycle();
                            return true;
                        }
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // A drag ends on UP or CANCEL: the release decides between closing and
                            // springing back, then the flags reset, the tracker is recycled and
                            // the event is consumed.
                            if (horizontalDragActive) {
                                onDragRelease(ev);
                                horizontalDragActive = false;
                                dragging = false;
                                if (velocityTracker != null) {
                                    velocityTracker.recycle();
                                    velocityTracker = null;
                                }
                                return true;
                            }
                            // An UP or CANCEL that was not a drag is still recorded and then
                            // forwarded to the original callback below.
                            if (velocityTracker != null) {
                                velocityTracker.addMovement(ev);
                            }
                            break;
                    }
                    if (originalCallback != null) {
                        return originalCallback.dispatchTouchEvent(ev);
                    }
                    return false;
                } else {
                    if (originalCallback != null) {
                        return originalCallback.dispatchTouchEvent(ev);
                    }
                    return false;
                }
            }

            @Override
            public boolean dispatchTrackballEvent(MotionEvent event) {
                return originalCallback.dispatchTrackballEvent(event);
            }

            @Override
            public void onActionModeFinished(ActionMode mode) {
                originalCallback.onActionModeFinished(mode);
            }

            @Override
            public void onActionModeStarted(ActionMode mode) {
                originalCallback.onActionModeStarted(mode);
            }

            @Override
            public void onAttachedToWindow() {
                originalCallback.onAttachedToWindow();
            }

            @Override
            public void onContentChanged() {
                originalCallback.onContentChanged();
            }

            @Override
            public boolean onCreatePanelMenu(int featureId, Menu menu) {
                return originalCallback.onCreatePanelMenu(featureId, menu);
            }

            @Override
            public View onCreatePanelView(int featureId) {
                return originalCallback.onCreatePanelView(featureId);
            }

            @Override
            public void onDetachedFromWindow() {
                originalCallback.onDetachedFromWindow();
            }

            @Override
            public boolean onMenuItemSelected(int featureId, MenuItem item) {
                return originalCallback.onMenuItemSelected(featureId, item);
            }

            @Override
            public boolean onMenuOpened(int featureId, Menu menu) {
                return originalCallback.onMenuOpened(featureId, menu);
            }

            @Override
            public void onPanelClosed(int featureId, Menu menu) {
                originalCallback.onPanelClosed(featureId, menu);
            }

            @Override
            public boolean onPreparePanel(int featureId, View view, Menu menu) {
                return originalCallback.onPreparePanel(featureId, view, menu);
            }

            @Override
            public boolean onSearchRequested() {
                return originalCallback.onSearchRequested();
            }

            @Override
            public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
                originalCallback.onWindowAttributesChanged(attrs);
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                originalCallback.onWindowFocusChanged(hasFocus);
            }

            @Override
            public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
                return originalCallback.onWindowStartingActionMode(callback);
            }

            @Override
            public boolean onSearchRequested(SearchEvent searchEvent) {
                return originalCallback.onSearchRequested(searchEvent);
            }

            @Override
            public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
                return originalCallback.onWindowStartingActionMode(callback, type);
            }
        });
    }

    /**
     * 复位视频容器的 LayoutParams：优先使用打开评论前保存的一份（用后置空），
     * 否则使用全屏 LP。
     */
    private void restoreVideoLayout() {
        if (videoViewContainer == null) {
            return;
        }
        // Params are rebuilt for the container's current parent because bind() may have moved the
        // container; a missing or non-ViewGroup parent gets a copy typed by the params themselves.
        ViewGroup currentParent = videoViewContainer.getParent() instanceof ViewGroup
                ? (ViewGroup) videoViewContainer.getParent()
                : null;
        if (savedLayoutParams != null) {
            videoViewContainer.setLayoutParams(copyLayoutParamsForParent(savedLayoutParams, currentParent));
            // The snapshot is used once; clearing it lets the next showComment take a fresh one.
            savedLayoutParams = null;
        } else {
            // Without a snapshot, the bridge's fullscreen params are copied, so the bridge's own
            // object is not assigned to the container.
            videoViewContainer.setLayoutParams(copyLayoutParamsForParent(bridge.getFullscreenLP(), currentParent));
        }
    }

    /** 通过 UIHelper 查找 / 创建评论 Fragment，挂到遮罩布局里。 */
    private void showCommentFragment() {
        // Same guards as showComment; with no valid bound id, no fragment is attached.
        if (boundVideoCard == null || boundVideoId <= 0 || commentMaskLayout == null) {
            return;
        }
        CommentFragment2 fragment = uiHelper.findOrCreateFragment(fragmentTag, CommentFragment2.class);
        Bundle arguments = new Bundle();
        // The id is passed as a decimal string under the key video_id.
        arguments.putString("video_id", boundVideoId + "");
        fragment.setArguments(arguments);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Captured in a local so the posted call delivers the card bound at this moment, even if a
        // bind call replaces boundVideoCard before it runs.
        final VideoCardBean boundCard = boundVideoCard;
        ft.replace(commentMaskLayout.getId(), fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity saved its
        // state; the transaction is queued, not run synchronously.
        ft.commitAllowingStateLoss();
        // The fragment's close request animates the panel shut, the same way a tap on the
        // background mask does.
        fragment.setCloseMaskListener(() -> hideComment(true));
        // onVideoDetailReceived is posted, so it runs on a later main-thread pass after the
        // transaction was queued, not inside this call.
        commentMaskLayout.post(new Runnable() {
            @Override
            public void run() {
                fragment.onVideoDetailReceived(boundCard, -1L, "");
            }
        });
    }

    /** 取消进行中的补间动画。 */
    public void cancelAnimator() {
        if (animator != null) {
            // cancel() runs before the listeners are removed, so a started animator still reports
            // its end. Cancelling an opening animation therefore still sets commentVisible to
            // true, and cancelling a closing one still runs its hide steps.
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator = null;
        }
    }

    /** 收起评论遮罩。{@code animate=true} 走补间，否则瞬时复位。 */
    public void hideComment(boolean animate) {
        if (commentMaskLayout == null || videoViewContainer == null) {
            return;
        }
        View parent = (View) videoViewContainer.getParent();
        int pw = parent != null ? parent.getWidth() : 0;
        int ch = videoViewContainer.getHeight();
        if (animate) {
            if (pw > 0 && ch > 0) {
                // The animation's end listener performs the same teardown as the instant path
                // below once the offset reaches 0.
                animateTranslation(0, pw, ch);
                return;
            }
            // 尺寸暂时无法计算时退而走瞬时复位。
        }
        // The instant path clears commentVisible right away, while the animated path clears it
        // only when the animation ends; maskView also loses its click listener here.
        cancelAnimator();
        commentMaskLayout.setVisibility(View.GONE);
        bridge.onCommentMaskVisibilityChanged(false);
        commentVisible = false;
        if (videoView != null) {
            videoView.setScaleX(1f);
            videoView.setScaleY(1f);
            videoView.setTranslationX(0f);
        }
        // The layout is restored only in fullscreen; otherwise the container keeps the pixel size
        // that showComment set.
        if (bridge.isFullscreen()) {
            restoreVideoLayout();
        }
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
            maskView.setOnClickListener(null);
        }
    }

    /** 当前遮罩是否可见（不等同于 {@link #commentVisible}，前者以 View 状态为准）。 */
    public boolean isCommentVisible() {
        return commentMaskLayout != null && commentMaskLayout.getVisibility() == View.VISIBLE;
    }

    /** 重新绑定到构造时传入的视图与当前视频实体。 */
    public void rebind() {
        // Uses videoCard, the latest card from setVideoCard, not boundVideoCard, so a card set
        // while other views were bound takes effect here.
        bindWithVideoCard(initialVideoView, initialVideoViewContainer, initialCommentMaskLayout, initialMaskView, videoCard);
    }

    /** 打开评论遮罩（如已展开则忽略；尚未完成布局时延后重试）。 */
    public void showComment() {
        if (boundVideoCard == null || boundVideoId <= 0 || commentMaskLayout == null) {
            return;
        }
        // commentVisible becomes true only when the opening animation ends, so a repeat call made
        // during that animation passes this check.
        if (videoViewContainer == null || commentVisible) {
            return;
        }
        View parent = (View) videoViewContainer.getParent();
        if (parent == null) {
            return;
        }
        // Before layout both sizes are 0, so the call reposts itself on the parent until both are
        // positive, and each retry runs all the guards again.
        if (parent.getWidth() <= 0 || videoViewContainer.getHeight() <= 0) {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    showComment();
                }
            });
            return;
        }
        // Read before the visibility change, so a panel that is already shown keeps its first
        // snapshot of the container params instead of capturing the modified ones.
        boolean wasVisible = isCommentVisible();
        commentMaskLayout.setVisibility(View.VISIBLE);
        bridge.onCommentMaskVisibilityChanged(true);
        int pw = parent.getWidth();
        int ph = videoViewContainer.getHeight();
        int desiredMaskWidth = pw / 2;
        // Example: a 2400 px parent and a 1080 px container height give min(1200, min(1080, 2400))
        // = 1080; a 1600 px parent with the same height gives 800.
        maskWidth = Math.min(desiredMaskWidth, Math.min(ph, pw));
        // 仅快照原 LayoutParams 的克隆（复位时用），同时为遮罩与视频容器设定目标宽高。
        if (savedLayoutParams == null || !wasVisible) {
            savedLayoutParams = copyLayoutParams(videoViewContainer.getLayoutParams());
        }
        ViewGroup.LayoutParams maskLP = commentMaskLayout.getLayoutParams();
        ViewGroup.LayoutParams videoLP = videoViewContainer.getLayoutParams();
        if (maskLP != null) {
            maskLP.width = maskWidth;
            maskLP.height = ph;
            commentMaskLayout.setLayoutParams(maskLP);
        }
        if (videoLP != null) {
            // The container is pinned to the parent width and its own height in pixels, with
            // LinearLayout weight cleared, so while the panel is open the player changes size only
            // through scale and translation.
            videoLP.width = pw;
            videoLP.height = ph;
            if (videoLP instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) videoLP).weight = 0f;
            }
            videoViewContainer.setLayoutParams(videoLP);
        }
        // The slide always starts from 0, the closed offset, before animating to -maskWidth.
        commentMaskLayout.setTranslationX(0f);
        animateTranslation(-maskWidth, pw, ph);
        showCommentFragment();
    }

    /**
     * 更新视频实体；若当前仍绑定着构造时传入的视图，则按新实体重新绑定。
     */
    public void setVideoCard(@Nullable VideoCardBean videoCard) {
        this.videoCard = videoCard;
        this.videoId = videoIdOf(videoCard);
        // The card is applied only while videoView, the container and the panel are all still the
        // constructor's views; after bind() swapped them, the card waits in videoCard until
        // rebind().
        if (videoView == initialVideoView && videoViewContainer == initialVideoViewContainer && commentMaskLayout == initialCommentMaskLayout) {
            bindWithVideoCard(initialVideoView, initialVideoViewContainer, initialCommentMaskLayout, initialMaskView, this.videoCard);
        }
    }

    /**
     * 绑定新的视图，沿用当前绑定的视频实体。
     */
    public void bind(@Nullable NSVideoView videoView,
                     @Nullable ViewGroup videoViewContainer,
                     @Nullable View commentMaskLayout,
                     @Nullable View maskView) {
        // Keeps boundVideoCard, so the video id stays the same and only a different panel view
        // closes an open panel.
        bindWithVideoCard(videoView, videoViewContainer, commentMaskLayout, maskView, boundVideoCard);
    }

    public void bindWithVideoCard(@Nullable NSVideoView videoView,
                                  @Nullable ViewGroup videoViewContainer,
                                  @Nullable View commentMaskLayout,
                                  @Nullable View maskView,
                                  @Nullable VideoCardBean videoCard) {
        boolean maskChanged = this.commentMaskLayout != commentMaskLayout;
        boolean videoChanged = boundVideoId != videoIdOf(videoCard);
        // The hide runs before the fields are swapped, so it tears down the old views.
        // videoChanged compares ids, so a new card object with the same id keeps the panel open.
        if (commentVisible && (maskChanged || videoChanged)) {
            hideComment(false);
        }
        this.videoView = videoView;
        this.videoViewContainer = videoViewContainer;
        this.commentMaskLayout = commentMaskLayout;
        this.maskView = maskView;
        this.boundVideoCard = videoCard;
        this.boundVideoId = videoIdOf(videoCard);
        // Any old snapshot belongs to the previous container, so it is dropped; a restore before
        // the next show uses the bridge's fullscreen params.
        this.savedLayoutParams = null;

        // Slop and fling values are recomputed only when a panel is given; a null panel keeps the
        // previous values.
        if (commentMaskLayout != null) {
            ViewConfiguration configuration = ViewConfiguration.get(commentMaskLayout.getContext());
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }
    }

    /**
     * 以补间动画把遮罩位移推进到 targetTransX（0 表示收起）。
     */
    public void animateTranslation(final float targetTransX, final int pw, final int ch) {
        cancelAnimator();
        // Starts from the panel's current offset, so a spring-back after a drag or a reversed
        // animation continues from where the panel is. commentMaskLayout must be non-null here.
        animator = ValueAnimator.ofFloat(commentMaskLayout.getTranslationX(), targetTransX);
        animator.setDuration(260L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationX = (float) animation.getAnimatedValue();
                applyTranslation(translationX, pw, ch);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A hide is recognised only by a target of exactly 0. Because -0f == 0f, an
                // opening animation with maskWidth 0 ends as a hide.
                boolean isHide = (targetTransX == 0f);
                commentVisible = !isHide;
                if (isHide) {
                    commentMaskLayout.setVisibility(View.GONE);
                    bridge.onCommentMaskVisibilityChanged(false);
                    if (videoView != null) {
                        videoView.setScaleX(1f);
                        videoView.setScaleY(1f);
                        videoView.setTranslationX(0f);
                    }
                    if (bridge.isFullscreen()) {
                        restoreVideoLayout();
                    }
                }
            }
        });
        animator.start();
    }

    /** 根据 translationX 计算对应的缩放与平移并应用到播放器。 */
    public void applyTranslation(float translationX, int pw, int ch) {
        if (commentMaskLayout == null || videoViewContainer == null) {
            return;
        }
        commentMaskLayout.setTranslationX(translationX);

        // Slide progress is |translationX| / maskWidth clamped to [0, 1]; when maskWidth is 0 the
        // divisor is 1, so the division is always defined.
        int denominator = maskWidth > 0 ? maskWidth : 1;
        float fraction = Math.max(0f, Math.abs(translationX) / denominator);
        fraction = Math.min(1f, fraction);

        float targetScale;
        if (pw > 0) {
            // The player keeps the width left of the panel, (pw - |offset|) / pw, times an extra
            // shrink of up to 5%: pw 2400, offset -1080 and fraction 1 give 0.95 * 1320 / 2400 =
            // 0.5225.
            targetScale = (1 - 0.05f * fraction) * (pw - Math.abs(translationX)) / pw;
        } else {
            targetScale = 1f;
        }
        if (Float.isNaN(targetScale) || Float.isInfinite(targetScale)) {
            targetScale = 1f;
        }
        // A negative scale appears when the offset exceeds the parent width, and it is clamped to
        // 0.
        targetScale = Math.max(0f, targetScale);

        // This shift centres the shrunk player in the strip of width pw - |translationX|: in the
        // example it is (1320 - 1254) / 2 = 33 px, so a player as wide as the parent spans 33 to
        // 1287.
        float tx = (pw - Math.abs(translationX) - (1 - 0.05f * fraction) * (pw - Math.abs(translationX))) / 2f;

        if (videoView != null) {
            float playerHeight = videoView.getHeight();
            if (playerHeight > 0) {
                // The left pivot anchors the scaled player at its left edge before tx is added,
                // and the mid-height pivot keeps it vertically centred; pivots are left unchanged
                // until the player has a height.
                videoView.setPivotX(0);
                videoView.setPivotY(playerHeight / 2f);
            }
            videoView.setScaleX(targetScale);
            videoView.setScaleY(targetScale);
            videoView.setTranslationX(tx);
            if (maskView != null) {
                // The background mask shows whenever the panel is even slightly open and closes
                // the panel on click, alongside two click-tracking calls; the listener is set
                // again on every frame, replacing the previous one.
                maskView.setVisibility(fraction == 0f ? View.GONE : View.VISIBLE);
                maskView.setOnClickListener(v -> {
                    ClickTracker.trackClick(v);
                    hideComment(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }
}
