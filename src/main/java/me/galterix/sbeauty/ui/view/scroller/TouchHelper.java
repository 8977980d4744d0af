/*
 * Turns touch gestures on a ViewGroup into scroll distances for a chain of nested scrollable
 * views, and replays released gestures as flings. The owning view forwards its
 * onInterceptTouchEvent, onTouchEvent and computeScroll calls here, and
 * handleDispatchTouchDownFrom records the innermost touched view. Once movement passes touch slop
 * on an axis that no target wants to take over, the state becomes dragging. Each move distance
 * then flows through the pre-scroll listener, the target chain from the recorded view up to the
 * parent, and the post-scroll listener. On release, a fast enough velocity starts an OverScroller
 * fling, which computeScroll feeds through the same pipeline each frame until the state returns to
 * idle.
 */
package me.galterix.sbeauty.ui.view.scroller;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.os.TraceCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.utils.Util;

public class TouchHelper {
    private static final String TAG = "TouchHelper";
    /**
     * Eases out: it starts fast and slows to a stop. For example t=0.5 gives (-0.5)^5+1 = 0.96875,
     * and t=0 and t=1 map to 0 and 1.
     */
    private static final Interpolator sQuinticInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public static final int INVALID_POINTER = -1;

    /**
     * Bit flags: XY is X|Y, so callers test an axis with & rather than ==.
     */
    public static final int SCROLL_TYPE_NONE = 0x0000;
    public static final int SCROLL_TYPE_X = 0x0001;
    public static final int SCROLL_TYPE_Y = 0x0002;
    public static final int SCROLL_TYPE_XY = 0x0003;

    public static final int SCROLL_STATE_IDLE = 0x0000;
    public static final int SCROLL_STATE_DRAGGING = 0x0001;
    public static final int SCROLL_STATE_SETTLING = 0x0002;

    private final ViewGroup mParent;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final OverScroller mScroller;
    private int mTouchSlop;
    /**
     * The initial values mark where the gesture or current pointer started and are used for the
     * slop test; the last values are the reference for each move delta.
     */
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mLastTouchX;
    private int mLastTouchY;
    /**
     * The fling scroller's position at the previous frame; each fling starts at 0, so the
     * difference gives that frame's delta.
     */
    private int mLastFlingX;
    private int mLastFlingY;

    private VelocityTracker mVelocityTracker;
    private int mActivePointerId = INVALID_POINTER;

    private int mScrollState = SCROLL_STATE_IDLE;
    /**
     * Innermost view that received the touch-down. Readers cast it to View, so the recorded helper
     * has to be a View.
     */
    private WeakReference<IScrollHelper> mTargetRef = new WeakReference<>(null);

    /**
     * Reflection handles cached statically, so every instance shares them after the first lookup.
     */
    private static Field sScrollerXField;
    private static Field sScrollerYField;
    private static Field sCurrVelocity;

    private OnDispatchScrolledListener mOnDispatchScrolledListener;

    public interface OnDispatchScrolledListener {

        /**
         * Implementations write the distance they used into consumed[0] and consumed[1];
         * onPreScrolled runs before the targets, and onPostScrolled runs only with what the
         * targets left.
         */
        void onPreScrolled(int dx, int dy, int[] consumed);

        void onPostScrolled(int dx, int dy, int[] consumed);

        void onTouchScrollStateChanged(int newState, int oldState);

    }

    public interface IScrollHelper {
        /**
         * @param distance negative값은 왼쪽으로 이동한다. 그밖의 경우에 오른쪽으로 이동한다.
         * @return 수평방향으로 scroll된 값
         */
        int scrollHorizontallyBy(int distance);

        /**
         * @param distance negative값은 위로 이동한다. 그밖의 경우에 아래로 이동한다.
         * @return 수직방향으로 scroll된 값
         */
        int scrollVerticallyBy(int distance);

        /**
         * @return true이면 target가 ACTION_MOVE사건을 직접 처리한다.
         */
        boolean requestTakeoverTouchEvents();

        /**
         * Scroll형식은 다음의 4개 값중의 하나이다.
         * SCROLL_TYPE_NONE,SCROLL_TYPE_X,SCROLL_TYPE_Y,SCROLL_TYPE_XY
         *
         * @return target가 수평 또는 수직방향으로 rolling 할수 있는 가를 돌려준다.
         */
        int getScrollType();
    }

    public TouchHelper(ViewGroup parent) {
        mParent = parent;

        final ViewConfiguration configuration = ViewConfiguration.get(parent.getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(parent.getContext(), sQuinticInterpolator);
    }

    /**
     * Collects IScrollHelper views from the recorded target outward, innermost first, stopping at
     * mParent, which is never included.
     */
    private List<IScrollHelper> getTargets() {
        List<IScrollHelper> helpers = new ArrayList<>();
        View target = (View) mTargetRef.get();
        View parent = mParent;
        while (target != null && target != parent) {
            if (target instanceof IScrollHelper) {
                helpers.add((IScrollHelper) target);
            }
            target = (View) target.getParent();
        }

        return helpers;
    }

    private void onPointerUp(MotionEvent e) {
        final int actionIndex = e.getActionIndex();
        // Only the lifting of the active pointer matters. The other finger becomes active, and
        // both the initial and last positions reset to it so the next move does not jump by the
        // gap between fingers.
        if (e.getPointerId(actionIndex) == mActivePointerId) {
            // Pick a new pointer to pick up the slack.
            final int newIndex = actionIndex == 0 ? 1 : 0;
            mActivePointerId = e.getPointerId(newIndex);
            mInitialTouchX = mLastTouchX = (int) (e.getX(newIndex) + 0.5f);
            mInitialTouchY = mLastTouchY = (int) (e.getY(newIndex) + 0.5f);
        }
    }

    void setScrollState(int state) {
        // Repeating the current state neither aborts the scroller nor notifies the listener.
        if (state == mScrollState) {
            return;
        }
        final int oldState = mScrollState;
        mScrollState = state;
        // Any state other than settling aborts the fling, so a running fling cannot keep moving
        // content while the user drags or after it goes idle.
        if (state != SCROLL_STATE_SETTLING) {
            stopScrollerInternal();
        }

        if (mOnDispatchScrolledListener != null) {
            mOnDispatchScrolledListener.onTouchScrollStateChanged(state, oldState);
        }
    }

    public void stopScrollerInternal() {
        mScroller.abortAnimation();
    }

    private void stopNestedScroll() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void cancelTouch() {
        resetVelocityTracker();
        stopNestedScroll();
    }

    /**
     * Returns true at the first helper that handles one of the asked axes and wants the events
     * itself; the caller then does not start dragging for that axis, so the child keeps receiving
     * the gesture.
     */
    private boolean requestTakeoverTouchEvents(List<IScrollHelper> targets, int scrollType) {
        for (IScrollHelper helper : targets) {
            boolean canTakeOverEvent = helper.requestTakeoverTouchEvents();
            boolean matchScrollType = (helper.getScrollType() & scrollType) != 0;
            Log.d("targetEvent",
                    "type : " + matchScrollType + "request : " + canTakeOverEvent);
            //if target request disallow intercept touch event,we will handler it
            if (matchScrollType && canTakeOverEvent) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether the parent should steal the gesture from its children. It returns true only
     * for a move while dragging.
     */
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        // A down starts a new gesture, so old samples are cleared; this is also where the tracker
        // is created if onTouchEvent has not run yet.
        if (action == MotionEvent.ACTION_DOWN) {
            resetVelocityTracker();
        }

        mVelocityTracker.addMovement(e);

        boolean consume = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = e.getPointerId(0);
                mInitialTouchX = mLastTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY() + 0.5f);
                // 拦截正在fling,防止item有空闲时间是再次滚动
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mActivePointerId = e.getPointerId(actionIndex);
                mInitialTouchX = mLastTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY(actionIndex) + 0.5f);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    Log.e(TAG, "Error processing scroll; pointer index for id "
                            + mActivePointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // While already dragging nothing is updated here; onTouchEvent handles the move
                // deltas.
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;

                    boolean startScroll = false;
                    List<IScrollHelper> targets = getTargets();
                    if (Math.abs(dx) > mTouchSlop) {
                        boolean requestTakeover = requestTakeoverTouchEvents(targets, SCROLL_TYPE_X);
                        Log.d("requestTag", "" + !requestTakeover);
                        if (!requestTakeover) {
                            startScroll = true;
                            // Moves the reference to the slop boundary so the first drag delta
                            // excludes the slop. For example, slop 8 and dx 20 set last = initial
                            // + 8, and the next onTouchEvent delta is 12, not 20.
                            mLastTouchX = mInitialTouchX + mTouchSlop * (dx < 0 ? -1 : 1);
                        }
                    }
                    if (Math.abs(dy) > mTouchSlop) {
                        boolean requestTakeover = requestTakeoverTouchEvents(targets, SCROLL_TYPE_Y);
                        Log.d("requestTag", "" + !requestTakeover);
                        if (!requestTakeover) {
                            startScroll = true;
                            mLastTouchY = mInitialTouchY + mTouchSlop * (dy < 0 ? -1 : 1);
                        }
                    }
                    if (startScroll) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;

            case MotionEvent.ACTION_UP: {
                cancelTouch();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                break;
        }

        // Down events are never intercepted, even when a fling is caught, so children still see
        // the touch start.
        consume = action == MotionEvent.ACTION_MOVE && mScrollState == SCROLL_STATE_DRAGGING;
        logi("onInterceptTouchEvent(%s)=%s", Util.getMotionActionName(e.getAction()), consume);
        return consume;
    }

    /**
     * Always returns true, so once events reach here the whole gesture stays with this view.
     */
    public boolean onTouchEvent(MotionEvent e) {
        logi("start OnTouchEvent");
        initVelocityTracker();
        mVelocityTracker.addMovement(e);

        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = e.getPointerId(0);
                mInitialTouchX = mLastTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY() + 0.5f);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mActivePointerId = e.getPointerId(actionIndex);
                mInitialTouchX = mLastTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = mLastTouchY = (int) (e.getY(actionIndex) + 0.5f);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    Log.e(TAG, "Error processing scroll; pointer index for id "
                            + mActivePointerId + " not found. Did any MotionEvents get skipped?");
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Reversed signs: a finger moving left or up gives positive dx or dy, which
                // scrolls content toward larger offsets. For example, last 100 and x 88 give dx
                // 12.
                int dx = mLastTouchX - x;
                int dy = mLastTouchY - y;
                if (mScrollState != SCROLL_STATE_DRAGGING) {
                    boolean startScroll = false;
                    // Same slop rule as in interception, applied to the delta: dx 20 with slop 8
                    // becomes 12, and -20 becomes -12.
                    if (Math.abs(dx) > mTouchSlop) {
                        dx = dx > 0 ? dx - mTouchSlop : dx + mTouchSlop;
                        startScroll = true;
                    }
                    if (Math.abs(dy) > mTouchSlop) {
                        dy = dy > 0 ? dy - mTouchSlop : dy + mTouchSlop;
                        startScroll = true;
                    }
                    if (startScroll) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    mLastTouchX = x;
                    mLastTouchY = y;
                    // When anything moved, the ancestor above mParent is told not to intercept, so
                    // it cannot take the gesture mid-drag.
                    if (scrollByInternal(dx, dy, e)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(e);
                break;

            case MotionEvent.ACTION_UP: {
                if (getScrollState() == SCROLL_STATE_DRAGGING) {
                    // Velocity in pixels per second, capped at the maximum fling speed; it is
                    // negated to match the sign used for scroll deltas.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float xVel = -mVelocityTracker.getXVelocity(mActivePointerId);
                    float yVel = -mVelocityTracker.getYVelocity(mActivePointerId);
                    logi("compute velocity(%s, %s) on ACTION_UP", xVel, yVel);
                    // A zero velocity or a fling refused by the minimum check ends in idle; a
                    // started fling leaves the state at settling.
                    if ((xVel != 0 || yVel != 0) && fling((int) xVel, (int) yVel)) {
                        // ok
                    } else {
                        setScrollState(SCROLL_STATE_IDLE);
                    }
                }
                resetVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                cancelTouch();
                break;
        }
        logi("onTouchEvent(%s)=%s", Util.getMotionActionName(e.getAction()), true);
        return true;
    }

    private boolean fling(int velocityX, int velocityY) {
        // Each axis is checked on its own, so a slow axis is dropped while the other still flings.
        // For example, min 50 and max 8000 turn (30, -9000) into (0, -8000).
        if (Math.abs(velocityX) < mMinFlingVelocity) {
            velocityX = 0;
        }
        if (Math.abs(velocityY) < mMinFlingVelocity) {
            velocityY = 0;
        }
        velocityX = Math.max(-mMaxFlingVelocity, Math.min(velocityX, mMaxFlingVelocity));
        velocityY = Math.max(-mMaxFlingVelocity, Math.min(velocityY, mMaxFlingVelocity));

        if (velocityX != 0 || velocityY != 0) {
            mLastFlingX = mLastFlingY = 0;
            // Starting at origin with unbounded limits means only per-frame deltas matter; the
            // targets decide where scrolling actually stops.
            mScroller.fling(0, 0, velocityX, velocityY,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

            logi("fling(fx=%s, fy=%s)", mScroller.getFinalX(), mScroller.getFinalY());

            setScrollState(SCROLL_STATE_SETTLING);
            // Schedules a redraw. View.computeScroll runs while drawing, and this helper's
            // computeScroll has to be called from there for the fling to advance.
            mParent.postInvalidateOnAnimation();
            return true;
        }
        return false;
    }

    private static void logi(String log, Object... args) {
        Log.i(TAG, String.format(log, args));
    }

    /**
     * Distance passes through three stages in order: the listener's pre-scroll, the target chain,
     * and then the listener's post-scroll with whatever is left. Each stage sees only what earlier
     * stages left. The result is true if the target chain or the post-scroll listener moved
     * anything.
     */
    private boolean scrollByInternal(int dx, int dy, MotionEvent ev) {
        // The one array is reused by all three stages, so it is zeroed after each stage reads its
        // share.
        final int[] consumed = new int[2];
        TraceCompat.beginSection("TouchHelper");
        dispatchOnPreScrolled(dx, dy, consumed);
        final int preScrolledX = consumed[0];
        final int preScrolledY = consumed[1];
        dx -= preScrolledX;
        dy -= preScrolledY;
        consumed[0] = consumed[1] = 0;
        dispatchScrollEvent(dx, dy, consumed);
        int scrolledX = consumed[0];
        int scrolledY = consumed[1];
        dx -= scrolledX;
        dy -= scrolledY;
        consumed[0] = consumed[1] = 0;
        // The post-scroll listener is skipped when the targets used everything.
        if (dx != 0 || dy != 0) {
            dispatchOnScrolled(dx, dy, consumed);
            scrolledX += consumed[0];
            scrolledY += consumed[1];
        }
        TraceCompat.endSection();

        // Pre-scroll consumption is left out, so a move taken only by onPreScrolled returns false
        // and onTouchEvent does not block ancestor interception.
        return scrolledX != 0 || scrolledY != 0;
    }

    /**
     * 내부적으로 target에 scroll 거리를 넘긴다.
     * target가 소비한 값은 consumed에 더해진다.
     *
     * @param x x축 scroll 거리
     * @param y y축 scroll 거리
     */
    private void dispatchScrollEvent(int x, int y, int[] consumed) {
        View target = (View) mTargetRef.get();
        View parent = mParent;
        logi("dispatch ==> x = " + x + ", y = " + y);
        while (target != null && target != parent) {
            if (target instanceof IScrollHelper) {
                final IScrollHelper helper = (IScrollHelper) target;
                int flag = helper.getScrollType();
                // Each helper returns how far it actually moved. An axis it doesn't handle keeps
                // rest at 0, so outer helpers get the whole distance for it. An axis on which it
                // asks to take over events keeps rest equal to the input, so that axis counts as
                // fully consumed and outer helpers get 0 for it. For example, a vertical-only
                // helper given (5, 10) that scrolls 10 leaves (5, 0), and the walk continues.
                int restX = (flag & TouchHelper.SCROLL_TYPE_X) != 0 ? x : 0;
                int restY = (flag & TouchHelper.SCROLL_TYPE_Y) != 0 ? y : 0;
                if ((flag & TouchHelper.SCROLL_TYPE_X) != 0 && !helper.requestTakeoverTouchEvents()) {
                    restX = helper.scrollHorizontallyBy(x);
                    logi("consumedX = " + restX);
                }
                if ((flag & TouchHelper.SCROLL_TYPE_Y) != 0 && !helper.requestTakeoverTouchEvents()) {
                    restY = helper.scrollVerticallyBy(y);
                    logi("consumedY = " + restY);
                }
                // Outer helpers see only what inner ones left on each axis.
                x -= restX;
                y -= restY;
                consumed[0] += restX;
                consumed[1] += restY;
                // Stops the walk once both axes are spent; if neither is, it continues up to
                // mParent.
                if (x == 0 && y == 0) {
                    // consumed
                    break;
                }
            }

            target = (View) target.getParent();
        }
    }

    public void dispatchOnPreScrolled(int dx, int dy, int[] consumed) {
        // Without a listener nothing is written, so consumed stays as the caller set it, zero
        // here.
        if (mOnDispatchScrolledListener != null) {
            mOnDispatchScrolledListener.onPreScrolled(dx, dy, consumed);
        }
    }

    public void dispatchOnScrolled(int dx, int dy, int[] consumed) {
        if (mOnDispatchScrolledListener != null) {
            mOnDispatchScrolledListener.onPostScrolled(dx, dy, consumed);
        }
    }

    private void initVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Clears rather than recycles, so one tracker is reused across gestures; it is obtained only
     * if none exists yet.
     */
    private void resetVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
        } else {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    public void handleDispatchTouchDownFrom(IScrollHelper view) {
        // mParent is skipped because the target walk stops at mParent and would find nothing above
        // it; otherwise the previous target is replaced.
        if (view != mParent) {
            mTargetRef = new WeakReference<>(view);
        }
    }

    public void computeScroll() {
        // Nested Flinging
        if (mScrollState == SCROLL_STATE_SETTLING) {
            if (mScroller.computeScrollOffset()) {
                // Per-frame delta from the scroller's absolute position. For example, a previous
                // currX of 120 and a current 180 give dx 60.
                final int dx = mScroller.getCurrX() - mLastFlingX;
                mLastFlingX = mScroller.getCurrX();
                final int dy = mScroller.getCurrY() - mLastFlingY;
                mLastFlingY = mScroller.getCurrY();
                logi("computeScroll(dx=%s, dy=%s, fx=%s, fy=%s)", dx, dy, mScroller.getFinalX(),
                        mScroller.getFinalY());
                // The same pipeline as dragging is used, with no event; the return value is
                // ignored because there is no drag for an ancestor to take over.
                scrollByInternal(dx, dy, null);

                if (mScroller.isFinished()) {
                    setScrollState(SCROLL_STATE_IDLE);
                } else {
                    mParent.postInvalidateOnAnimation();
                }
            } else {
                // computeScrollOffset returning false means the animation had already finished or
                // was aborted, so the state drops to idle.
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    }

    /**
     * The ancestor above mParent, which is the one asked not to intercept.
     */
    private ViewParent getParent() {
        return mParent.getParent();
    }

    /**
     * The public OverScroller value, not split by axis.
     */
    public float getCurrVelocity() {
        return mScroller.getCurrVelocity();
    }

    /**
     * Reads one axis's velocity through reflection on OverScroller internals. Any failure, such as
     * a missing field, is caught and gives 0.
     */
    public float getCurrVelocityX() {
        float velocityX = 0;
        try {
            if (sScrollerXField == null) {
                sScrollerXField = OverScroller.class.getDeclaredField("mScrollerX");
                sScrollerXField.setAccessible(true);
            }
            Field field = sScrollerXField;
            if (field != null) {
                Object result = field.get(mScroller);
                if (sCurrVelocity == null) {
                    // The per-axis scroller objects share one class, so the X and Y getters share
                    // this cached field.
                    sCurrVelocity = result.getClass().getDeclaredField("mCurrVelocity");
                    sCurrVelocity.setAccessible(true);
                }
                field = sCurrVelocity;
                if (field != null) {
                    velocityX = (Float) field.get(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return velocityX;
    }

    public float getCurrVelocityY() {
        float velocityY = 0;
        try {
            if (sScrollerYField == null) {
                sScrollerYField = OverScroller.class.getDeclaredField("mScrollerY");
                sScrollerYField.setAccessible(true);
            }
            Field field = sScrollerYField;
            if (field != null) {
                Object result = field.get(mScroller);
                if (sCurrVelocity == null) {
                    sCurrVelocity = result.getClass().getDeclaredField("mCurrVelocity");
                    sCurrVelocity.setAccessible(true);
                }
                field = sCurrVelocity;
                if (field != null) {
                    velocityY = (Float) field.get(result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return velocityY;
    }

    public int getScrollState() {
        return mScrollState;
    }

    /**
     * Because flings start at 0, this is the fling's total planned distance on that axis rather
     * than a view position.
     */
    public int getFinalX() {
        return mScroller.getFinalX();
    }

    public int getFinalY() {
        return mScroller.getFinalY();
    }

    public void setOnDispatchScrolledListener(
            OnDispatchScrolledListener onDispatchScrolledListener) {
        mOnDispatchScrolledListener = onDispatchScrolledListener;
    }

    public static String stateToString(int state) {
        switch (state) {
            case TouchHelper.SCROLL_STATE_IDLE:
                return "SCROLL_STATE_IDLE";
            case TouchHelper.SCROLL_STATE_DRAGGING:
                return "SCROLL_STATE_DRAGGING";
            case TouchHelper.SCROLL_STATE_SETTLING:
                return "SCROLL_STATE_SETTLING";
            // Values outside the three states get a fallback name instead of an exception.
            default:
                return "SCROLL_STATE_UNKNOWN";
        }
    }

    public static class WebViewScrollHelper implements IScrollHelper {

        private WebView webView;

        public WebViewScrollHelper(WebView webView) {
            this.webView = webView;
            // Disables overscroll effects, so an edge reached in the chain shows no glow.
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        @Override
        public int scrollHorizontallyBy(int distance) {
            int scrolled = webView.getScrollX();
            if (webView.canScrollHorizontally(distance > 0 ? 1 : -1)) {
                webView.scrollBy(distance, 0);
            }

            return webView.getScrollX() - scrolled;
        }

        @Override
        public int scrollVerticallyBy(int distance) {
            int scrolled = webView.getScrollY();
            if (webView.canScrollVertically(distance > 0 ? 1 : -1)) {
                webView.scrollBy(0, distance);
            }

            return webView.getScrollY() - scrolled;
        }

        @Override
        public boolean requestTakeoverTouchEvents() {
            return false;
        }

        @Override
        public int getScrollType() {
            return TouchHelper.SCROLL_TYPE_XY;
        }
    }

    public static class RecyclerViewScrollHelper extends RecyclerView.OnScrollListener
            implements IScrollHelper {

        private RecyclerView recyclerView;

        private int mScrollXOffset = 0;
        private int mScrollYOffset = 0;

        /**
         * Registers itself as a scroll listener so onScrolled records what each scrollBy actually
         * moved.
         */
        public RecyclerViewScrollHelper(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            this.recyclerView.addOnScrollListener(this);
        }

        @Override
        public int scrollHorizontallyBy(int distance) {
            recyclerView.scrollBy(distance, 0);
            int temp = mScrollXOffset;
            mScrollXOffset = 0;
            return temp;
        }

        @Override
        public int scrollVerticallyBy(int distance) {
            recyclerView.scrollBy(0, distance);

            int temp = mScrollYOffset;
            mScrollYOffset = 0;
            return temp;
        }

        @Override
        public boolean requestTakeoverTouchEvents() {
            return false;
        }

        @Override
        public int getScrollType() {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
                return TouchHelper.SCROLL_TYPE_X;
            }
            return TouchHelper.SCROLL_TYPE_Y;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            Log.d("sss","test scroll : "+newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            mScrollXOffset = dx;
            mScrollYOffset = dy;
        }
    }

}
