/*
 * Slides itself between -menuWidth (closed) and 0 (open) by following horizontal drags, then
 * settles with a 180 ms animation while the mask alpha tracks the position. setMenu must come
 * first: with menuWidth 0 the open and closed positions are the same, and mask updates are
 * skipped. Every drag start, animation start and cancel bumps animationToken, so end actions from
 * superseded animations do nothing. openListener fires at most once and is cleared when run or
 * cancelled. closeListener runs after each uninterrupted close animation, whether it came from
 * close() or from a drag release.
 */
package com.bralalix.newstudios.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 左侧菜单抽屉的容器：不承载具体内容，仅负责处理“拖拽/触摸手势”与“菜单位移动画”。
 * <p>
 * 设计要点：
 * <ul>
 *     <li>拖拽检测：比较横纵位移判断方向（横向拖拽），松手时结合 {@link VelocityTracker} 判定开关。</li>
 *     <li>位移模型：统一使用 {@code translationX} 进行偏移：
 *     <ul>
 *       <li>打开：{@code translationX = 0}</li>
 *       <li>收起：{@code translationX = -menuWidth}</li>
 *     </ul></li>
 *     <li>遮罩联动：根据位移动态设置遮罩 alpha（完全打开时不透明，完全收起时透明）。</li>
 *     <li>延迟启动：{@link #openWithCallback(Runnable)} 在预绘制阶段再启动动画。</li>
 * </ul>
 * </p>
 */
public class DrawerDragLayout extends FrameLayout {

    /**
     * 手势判定：拖拽方向比例系数（横向位移需超过纵向位移的该倍数才判定为横向拖拽）。
     */
    private static final float DIRECTION_RATIO = 1.5f;
    /**
     * 手势判定：关闭速度阈值（px/s，负值表示向左移动）。
     */
    private static final float CLOSE_VELOCITY_THRESHOLD = -50f;
    /**
     * 手势判定：打开速度阈值（px/s，正值表示向右移动）。
     */
    private static final float OPEN_VELOCITY_THRESHOLD = 1000f;
    /**
     * 手势判定：当拖拽位移超过菜单宽度的该比例时，松手默认关闭。
     */
    private static final float CLOSE_DISTANCE_RATIO = 0.5f;

    /**
     * 抽屉动画时长
     */
    private static final long ANIM_DURATION_MS = 180L;

    /**
     * Minimum movement in pixels on either axis before a gesture's direction is judged.
     */
    private final int touchSlop;
    /**
     * Upper bound passed to computeCurrentVelocity so fling speeds are capped.
     */
    private int maxFlingVelocity;

    /**
     * True once this view owns the gesture: set on a horizontal move in onInterceptTouchEvent, or
     * on ACTION_DOWN in onTouchEvent when no child took the press.
     */
    private boolean dragging;
    /**
     * Screen coordinates are used because the view itself moves with translationX; local
     * coordinates would shift under the finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Translation at gesture start; each move sets the translation to this plus the raw dx.
     */
    private float startTranslationX;

    // Menu 属性
    private int menuWidth;
    private View maskView;
    /**
     * Runs only when a close animation finishes without being cancelled or replaced.
     */
    private Runnable closeListener;

    // ✅ 为“打开”打断点做准备：允许外部取消挂起的打开
    private Runnable openListener;
    /**
     * Non-null only between openWithCallback and either the first pre-draw or a cancel.
     */
    @Nullable
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * Obtained lazily on the first touch event and recycled on release and on detach.
     */
    @Nullable
    private VelocityTracker velocityTracker;

    // ✅ 动画token：用于丢弃旧动画的 onEnd 回调，防止快速反复开关时旧回调误触发
    private int animationToken = 0;

    public DrawerDragLayout(Context context) {
        this(context, null);
    }

    public DrawerDragLayout(
            Context context,
            AttributeSet attrs
    ) {
        this(context, attrs, 0);
    }

    /**
     * Touch slop and maximum fling velocity are read once, already scaled for the screen density.
     */
    public DrawerDragLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // 拦截触摸，避免落到下层
        setClickable(true);
    }

    /**
     * cancelAnimations bumps the token before it is captured, so this animation owns the current
     * token until the next cancel makes its end action stale. The mask fades to 0 alongside, with
     * no end action.
     */
    private void animateClose() {
        cancelAnimations();
        final int token = animationToken;
        animate()
                .translationX(-menuWidth)
                .setDuration(ANIM_DURATION_MS)
                .withEndAction(() -> {
                    // ✅ 只有当动画未被取消/替换时才认为是“真正关闭完成”
                    if (token == animationToken && closeListener != null) {
                        closeListener.run();
                    }
                })
                .start();
        if (maskView != null) {
            maskView.animate().alpha(0f).setDuration(ANIM_DURATION_MS).start();
        }
    }

    /**
     * openListener is read and cleared before it runs, so the callback fires at most once even if
     * it reopens the drawer.
     */
    private void animateOpen() {
        cancelAnimations();
        final int token = animationToken;
        animate()
                .translationX(0f)
                .setDuration(ANIM_DURATION_MS)
                .withEndAction(() -> {
                    if (token == animationToken) {
                        Runnable r = openListener;
                        openListener = null;
                        if (r != null) {
                            r.run();
                        }
                    }
                })
                .start();
        if (maskView != null) {
            maskView.animate().alpha(1f).setDuration(ANIM_DURATION_MS).start();
        }
    }

    /**
     * 取消所有“挂起逻辑”：
     * 1) 取消预绘制 OnPreDraw 监听（避免在组件移除后仍触发回调）
     * 2) 调用 {@link ViewPropertyAnimator#cancel()} 与清除 endAction，防止时序回调
     * 3) 遮罩层也取消其渐变动画
     */
    private void cancelAnimations() {
        // Any end action already scheduled holds an older token, so the token comparison makes it
        // a no-op.
        animationToken++;
        // 取消 OnPreDraw 监听
        if (preDrawListener != null) {
            // 安全移除：需要拿到当前 ViewTreeObserver（也可能已失活）
            if (getViewTreeObserver().isAlive()) {
                getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = null;
        }

        // 取消主视图的位移动画与其回调
        animate().cancel();
        // The view's animator is reused, so its end action is cleared to stop it carrying into the
        // next animate() call.
        animate().withEndAction(null);

        // 取消遮罩层动画
        if (maskView != null) {
            maskView.animate().cancel();
        }
    }

    /**
     * 工具方法：对给定值进行 [min,max] 夹断，避免越界导致位置抖动。
     */
    private float clamp(
            float value,
            float min,
            float max
    ) {
        // Example: clamp(30, -300, 0) gives 0 and clamp(-350, -300, 0) gives -300.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * 事件拦截：当检测到横向拖拽时接管交互。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The DOWN branch clears the tracker and adds the event again, so the tracker holds only
        // the current gesture.
        ensureVelocityTracker();
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.clear();
                velocityTracker.addMovement(ev);
                dragging = false;
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                startTranslationX = getTranslationX();
                // Returns false so children still get the press; whether to intercept is decided
                // later on MOVE.
                return false;

            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downRawX;
                float dy = ev.getRawY() - downRawY;
                // Example with slop 16: dx 40 and dy 20 intercept because 40 > 30, while dx 40 and
                // dy 30 do not because 40 < 45. The check repeats on later moves while dragging is
                // false.
                if (!dragging && (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop)) {
                    // 只有当横向拖拽为主时才拦截
                    if (Math.abs(dx) > Math.abs(dy) * DIRECTION_RATIO) {
                        // ✅ 打断任何可能的“打开时动画/预绘制监听”
                        cancelAnimations();
                        dragging = true;
                        // dx still counts from the DOWN point, so the slop distance already
                        // travelled is applied on the first move in onTouchEvent.
                        startTranslationX = getTranslationX();
                        // Stops ancestors from taking the rest of this gesture once the drawer
                        // owns it.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;

            default:
                break;
        }
        return dragging;
    }

    /**
     * 触摸事件处理：根据当前拖拽位移更新 {@code translationX} 与遮罩 alpha；
     * 松手后按速度/位移阈值决定开/关的动画。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            // This branch runs when no child consumed the press; the drawer then takes the gesture
            // at once, with no slop check.
            case MotionEvent.ACTION_DOWN:
                // 再次保险：用户按下时也打断当前动画
                cancelAnimations();
                dragging = true;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = getTranslationX();
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return super.onTouchEvent(event);
                }
                // Example: menuWidth 300, start -300, dx +120 gives -180, and the mask alpha
                // becomes 1 - 180/300 = 0.4.
                float dx = event.getRawX() - downRawX;
                float targetTranslation = clamp(
                        startTranslationX + dx,
                        -menuWidth,
                        0f
                );
                setTranslationX(targetTranslation);
                updateMaskAlpha(targetTranslation);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return super.onTouchEvent(event);
                }
                float velocityX = 0f;
                if (velocityTracker != null) {
                    // A unit of 1000 gives velocity in pixels per second, matching the thresholds.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    velocityX = velocityTracker.getXVelocity();
                }

                float x = getTranslationX();
                boolean shouldOpen;
                // Any leftward flick faster than 50 px/s closes, a rightward flick must exceed
                // 1000 px/s to open, and position decides between those. Example with menuWidth
                // 300 and velocity 200: x -120 gives 180 >= 150 and opens, while x -160 gives 140
                // and closes.
                if (velocityX < CLOSE_VELOCITY_THRESHOLD) {
                    shouldOpen = false;
                } else if (velocityX > OPEN_VELOCITY_THRESHOLD) {
                    shouldOpen = true;
                } else {
                    float distanceDiff = x + menuWidth; // 完全打开为 menuWidth，完全收起为 0
                    float openRange = menuWidth * CLOSE_DISTANCE_RATIO;
                    shouldOpen = distanceDiff >= openRange;
                }
                if (shouldOpen) {
                    animateOpen();
                } else {
                    animateClose();
                }
                // ACTION_CANCEL also settles the drawer; the tracker is released here and obtained
                // again on the next event.
                recycleVelocityTracker();
                dragging = false;
                return true;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 按需获取内部维护的 {@link VelocityTracker}。
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * menuWidth 0 is skipped to avoid dividing by zero. Example: translation -75 with width 300
     * gives alpha 0.75.
     */
    private void updateMaskAlpha(float currentTranslationX) {
        if (maskView != null && menuWidth > 0) {
            float visiblePercent = 1f - (-currentTranslationX / menuWidth);
            maskView.setAlpha(clamp(visiblePercent, 0f, 1f));
        }
    }

    /**
     * 注入菜单参数（宽度与遮罩）。
     * <p>宽度用于计算收起位置与遮罩联动；</p>
     *
     * @param menuWidth     菜单宽度（像素）
     * @param maskView      遮罩层，用于同步透明度
     * @param closeListener 关闭完成回调
     */
    public void setMenu(
            int menuWidth,
            @Nullable View maskView,
            @Nullable Runnable closeListener
    ) {
        this.menuWidth = menuWidth;
        this.maskView = maskView;
        this.closeListener = closeListener;
        // Syncs the mask to the current position at once, before any drag or animation.
        updateMaskAlpha(getTranslationX());
    }

    /**
     * 取消一次“挂起中的打开动画/监听”。
     */
    public void cancelPendingOpen() {
        cancelAnimations();    // ✅ 直接复用统一取消
        // Cleared so a cancelled open never fires its callback later.
        openListener = null;
    }

    /**
     * Animates from wherever the drawer currently is; closeListener runs only if nothing
     * interrupts the animation.
     */
    public void close() {
        animateClose();
    }

    public void open() {
        openWithCallback(null);
    }

    /**
     * 打开抽屉（在预绘制时启动动画）。内部包含“初始化位移 + 属性动画过渡 + onEnd 回调”的固定流程。
     *
     * @param onOpened 打开完成后的回调
     */
    public void openWithCallback(@Nullable Runnable onOpened) {
        // Also removes any pre-draw listener still waiting from an earlier call, so only one open
        // is ever queued.
        cancelPendingOpen();  // 清理上一次“打开”的挂起回调
        openListener = onOpened;

        // 初始状态定格在“完全收起”位置
        setTranslationX(-menuWidth);
        updateMaskAlpha(getTranslationX());

        // ✅ 在预绘制阶段再启动动画
        preDrawListener = () -> {
            // ✅ 防泄露：一次性移除监听
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
            animateOpen();
            return true; // 允许本帧继续绘制
        };
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    // ✅ 组件移除时兜底清理，防止内存泄漏/悬挂回调
    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending open, its callback and the velocity tracker so nothing fires after the
        // view leaves the window.
        cancelPendingOpen();
        recycleVelocityTracker();
        super.onDetachedFromWindow();
    }
}
