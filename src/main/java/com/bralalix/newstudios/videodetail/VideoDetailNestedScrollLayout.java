/*
 * Resizes a player area between minHeight, anchorHeight and maxHeight as vertical scroll arrives,
 * either from nested-scrolling children through the NestedScrollingParent3 callbacks or from an
 * outside gesture through dispatchExternalScroll. Up to three children are positioned by index: a
 * header sized at maxHeight, a body and a footer. Every height change goes through
 * setCurrentHeight, which clamps the value, shifts all children by translationY against the last
 * laid-out base, notifies the offset listener and then either invalidates or posts one coalesced
 * requestLayout. While a touch or fling session is active the layout base is held at minHeight, so
 * resizing costs only a translation; when the session ends, settleAfterGesture lays out again at
 * the real height and reports it. Reaching maxHeight, or a fast downward fling from at least the
 * anchor with the list at its top, latches fullscreen, which swallows scroll and fling until a new
 * touch, a snap call or setPlayerHeights clears it.
 */
package com.bralalix.newstudios.videodetail;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

/**
 * 视频详情页嵌套滚动容器。
 * <p>
 * 根据内部列表的嵌套滚动调整播放器高度，子 View 通过 translationY 跟随高度变化，
 * 展开到最大高度或快速下拉 fling 时触发全屏。
 */
public class VideoDetailNestedScrollLayout extends FrameLayout implements NestedScrollingParent3 {
    /**
     * Tag for per-gesture performance tracing; tracing only starts when this tag is loggable at
     * VERBOSE (see isPerfLoggable).
     */
    private static final String PERF_TAG = "VideoDetailPerf";
    private static final String SCROLL_DEBUG_TAG = "VDScrollDebug";
    /**
     * Evaluated once when the class is initialized; changing the log level afterwards does not
     * change this value.
     */
    private static final boolean SCROLL_DEBUG_ENABLED = Log.isLoggable(SCROLL_DEBUG_TAG, Log.DEBUG);
    /**
     * Fling speed, in pixels per second as the nested fling callbacks report it, past which a
     * downward fling (velocityY below -5000) goes straight to fullscreen.
     */
    private static final float FULLSCREEN_FLING_VELOCITY_THRESHOLD = 5000f;
    /**
     * Frame-interval buckets in nanoseconds used by frameCallback: 16_666_667 ns is one frame at
     * 60 Hz, and 24 ms and 32 ms mark progressively longer gaps.
     */
    private static final long FRAME_16_NS = 16_666_667L;
    private static final long FRAME_24_NS = 24_000_000L;
    private static final long FRAME_32_NS = 32_000_000L;
    /**
     * Longest time a fling (TYPE_NON_TOUCH) phase may drive the height, counted from the fling
     * start; after that the nested callbacks swallow the motion and snap to a dock height.
     */
    private static final long NON_TOUCH_FLING_MAX_DURATION_MS = 600L;

    /**
     * Fired from enterFullscreen, which returns early while fullscreenTriggered is set, so it runs
     * once per latch.
     */
    public interface OnFullscreenTriggerListener {
        void onFullscreenTriggered();
    }

    /**
     * Receives every height update together with the three reference heights;
     * setOnOffsetChangedListener also calls it at once with the current values.
     */
    public interface OnOffsetChangedListener {
        void onHeightChanged(int currentHeight, int minHeight, int anchorHeight, int maxHeight);
    }

    /**
     * 内部列表未消费的正向位移转发给外层。
     */
    public interface OnUnconsumedScrollListener {
        /**
         * @return 外层是否消费了这段位移
         */
        boolean onUnconsumedScroll(int dyUnconsumed);
    }

    /**
     * Keeps the accepted nested scroll axes so that getNestedScrollAxes can report them.
     */
    private final NestedScrollingParentHelper nestedScrollHelper =
            new NestedScrollingParentHelper(this);

    /**
     * Children are bound by position in onFinishInflate: index 0 is the header measured at
     * maxHeight, 1 the body, 2 the footer; any of them may be null.
     */
    @Nullable
    private View headerView;
    @Nullable
    private View bodyView;
    @Nullable
    private View footerView;
    @Nullable
    private OnFullscreenTriggerListener fullscreenTriggerListener;
    @Nullable
    private OnUnconsumedScrollListener unconsumedScrollListener;

    /**
     * setPlayerHeights normalizes these so that 0 <= minHeight <= anchorHeight <= maxHeight, and
     * setCurrentHeight keeps currentHeight clamped into that range.
     */
    private int minHeight;
    private int anchorHeight;
    private int maxHeight;
    private int currentHeight;
    /**
     * Last known scrollable, set by setCurrentScrollable, dispatchExternalScroll and
     * beginExternalScroll; canScrollUp reads it, and calls given a null target fall back to it.
     */
    @Nullable
    private View currentScrollable;

    /**
     * Time of the last traced nested event, passed to the logger's throttle check.
     */
    private long lastDebugLogMs;
    /**
     * Together with nonTouchScrollActive this defines a gesture session (isGestureSessionActive);
     * during a session the layout base stays at minHeight and height changes set layoutDirty.
     */
    private boolean touchScrollActive;
    private boolean nonTouchScrollActive;
    /**
     * Set when the height or bounds moved during a session, so settleAfterGesture still reports at
     * gesture end even if the final height equals minHeight.
     */
    private boolean layoutDirty;
    /**
     * Most recent height recorded while perf tracing; describeTransition compares it with
     * startHeight.
     */
    private int lastHeight;

    public VideoDetailNestedScrollLayout(@NonNull Context context) {
        super(context);
        // Turns off clipping of children to their bounds, because all three are moved with
        // translationY away from their laid-out positions.
        setClipChildren(false);
    }

    public VideoDetailNestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public VideoDetailNestedScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are bound only here, once inflation is done; views added later in code are not
        // picked up as header, body or footer.
        if (getChildCount() > 0) headerView = getChildAt(0);
        if (getChildCount() > 1) bodyView = getChildAt(1);
        if (getChildCount() > 2) footerView = getChildAt(2);
    }

    /** 头部始终按最大高度测量，收起时通过 translationY 隐藏上半段。 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Timing starts only while perf tracing is on; a zero start makes recordMeasureTime skip
        // the sample.
        long start = perfTracing ? SystemClock.elapsedRealtimeNanos() : 0L;
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int parentWidthSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
        // This is minHeight during a session (when min < anchor), otherwise max(minHeight,
        // currentHeight); the footer is sized from it.
        int laidOutHeight = getDesiredLayoutBaseHeight();
        int footerHeight = -1;

        if (headerView != null) {
            // The header is always measured at exactly maxHeight whatever the current height, so a
            // height change never has to re-measure it; only its position and translation change.
            measureChildWithMargins(headerView, parentWidthSpec, 0,
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY), 0);
        }
        if (bodyView != null) {
            // The body wraps its content up to the full parent height.
            measureChildWithMargins(bodyView, parentWidthSpec, 0,
                    MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST), 0);
        }
        if (footerView != null) {
            int bodyHeight = bodyView == null ? 0 : bodyView.getMeasuredHeight();
            // The footer fills what is left under the base and the body, and is never negative.
            // Example: parent 2000, base 400 during a session and body 120 give 1480; since the
            // translation currentHeight - 400 is then never negative, the footer's bottom stays at
            // or below the parent's bottom.
            footerHeight = Math.max(0, parentHeight - Math.max(minHeight, laidOutHeight) - bodyHeight);
            measureChildWithMargins(footerView, parentWidthSpec, 0,
                    MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY), 0);
        }
        // Takes the parent's sizes whatever the mode of the incoming specs.
        setMeasuredDimension(parentWidth, parentHeight);
        // The footer height is recorded as the pager height for the perf counters; -1 means there
        // is no footer.
        recordMeasureTime(start, footerHeight);
    }

    /** 按基准高度布局子 View，与当前高度的差值由 translationY 补齐。 */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        long start = perfTracing ? SystemClock.elapsedRealtimeNanos() : 0L;
        int width = right - left;
        // Stored so that updateChildTranslations measures deltas against what was actually laid
        // out, not against the live height.
        laidOutBaseHeight = getDesiredLayoutBaseHeight();
        // The header is maxHeight tall and is shifted up so its bottom edge sits at the base.
        // Example: max 900 and base 600 give top -300 and bottom 600.
        int headerOffsetY = maxHeight - laidOutBaseHeight;

        if (headerView != null) {
            headerView.layout(0, -headerOffsetY, width, maxHeight - headerOffsetY);
        }
        // The body starts directly under the header base, and the footer follows below the body.
        int bodyTop = Math.max(minHeight, laidOutBaseHeight);
        if (bodyView != null) {
            bodyView.layout(0, bodyTop, width, bodyTop + bodyView.getMeasuredHeight());
            bodyTop += bodyView.getMeasuredHeight();
        }
        if (footerView != null) {
            footerView.layout(0, bodyTop, width, bodyTop + footerView.getMeasuredHeight());
        }
        // Reapplies the translation against the new base; outside a session the base equals the
        // current height, so the delta returns to zero.
        updateChildTranslations();
        recordLayoutTime(start);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the self-reposting Choreographer callback and ends tracing, so no gesture
        // summary is logged after a reattach.
        stopFrameTracking();
        perfTracing = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A height that was never set is still 0 here and falls back to the anchor, which is
        // itself 0 until setPlayerHeights runs.
        if (currentHeight <= 0) {
            currentHeight = anchorHeight;
        }
    }

    public void setOnFullscreenTriggerListener(@Nullable OnFullscreenTriggerListener listener) {
        fullscreenTriggerListener = listener;
    }

    @Nullable
    private OnOffsetChangedListener offsetChangedListener;

    /**
     * While true, every nested pre-scroll, scroll and fling is consumed, so the list does not move
     * during fullscreen.
     */
    private boolean fullscreenTriggered;
    /**
     * -1 after a collapse step, 1 after an expansion step or a fling toward fullscreen, 0 at drag
     * start; it picks the target in snapToDockIfNeeded and drives isExpanded.
     */
    private int scrollDirection;
    /**
     * Height when the current drag or fling was accepted; expandHeight only grows past the anchor,
     * with damping, when this start was already at or above the anchor.
     */
    private int dragStartHeight;
    /**
     * Set by the fling callbacks before the fling's nested scroll is accepted: 1 toward
     * fullscreen, -1 toward dock, 0 none; onNestedScrollAccepted hands it to scrollDirection.
     */
    private int flingDirection;
    /**
     * Uptime when the fling was first seen, so the 600 ms budget counts from the fling rather than
     * from its acceptance; 0 means none recorded.
     */
    private long flingStartMs;
    /**
     * Uptime deadline for the current fling phase; 0 means no deadline.
     */
    private long nonTouchExpireMs;
    /** 标记本轮手势已触发全屏，随后的惯性滚动直接沿用全屏状态。 */
    private boolean fullscreenLatched;
    /** 是否已投递一次惯性结束后的落点处理。 */
    private boolean layoutPosted;
    /**
     * The perf counters below are reset in beginGestureTrace, updated only while perfTracing is
     * true, and summarized in endGestureTrace.
     */
    private long gestureStartMs;
    private long lastHeightChangeMs;
    private long maxHeightGapMs;
    private int startHeight;
    private int minSeenHeight;
    private int maxSeenHeight;
    private int heightChangeCount;
    private int heightGap16Count;
    private int heightGap32Count;
    private int requestLayoutCount;
    private int dispatchCount;
    private long dispatchTotalNs;
    private long dispatchMaxNs;
    private int measureCount;
    private long measureTotalNs;
    private long measureMaxNs;
    private int layoutCount;
    private long layoutTotalNs;
    private long layoutMaxNs;
    /**
     * -1 means no footer height has been seen yet, so the first value is not counted as a change.
     */
    private int lastPagerHeight = -1;
    private int pagerHeightChangeCount;
    private boolean perfTracing;

    /** 最近一次 onLayout 使用的基准高度，用于计算子 View 的 translationY。 */
    private int laidOutBaseHeight = -1;
    /** 是否已投递一次 requestLayout，避免重复布局。 */
    private boolean heightUpdatePosted;
    private boolean frameTracking;
    private long lastFrameTimeNs;
    private int frameIntervalCount;
    private int frameOver16Count;
    private int frameOver24Count;
    private int frameOver32Count;
    private long maxFrameIntervalNs;
    /**
     * Reposts itself each frame while frameTracking is true and sorts the gap between consecutive
     * frame timestamps into buckets. Example: frames at 0 and 30 ms give one interval counted over
     * 16 and over 24 but not over 32.
     */
    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!frameTracking) return;
            // startFrameTracking resets lastFrameTimeNs to 0, so the first frame only seeds the
            // timestamp.
            if (lastFrameTimeNs > 0L) {
                long interval = frameTimeNanos - lastFrameTimeNs;
                frameIntervalCount++;
                if (interval > FRAME_16_NS) frameOver16Count++;
                if (interval > FRAME_24_NS) frameOver24Count++;
                if (interval > FRAME_32_NS) frameOver32Count++;
                maxFrameIntervalNs = Math.max(maxFrameIntervalNs, interval);
            }
            lastFrameTimeNs = frameTimeNanos;
            // A Choreographer frame callback fires once, so reposting keeps the sampling going
            // until stopFrameTracking removes it.
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    /**
     * 设置播放器高度基准值。
     *
     * @param minHeight    折叠后的最小高度
     * @param anchorHeight 常规展示高度
     * @param maxHeight    展开上限，到达后触发全屏
     */
    public void setPlayerHeights(int minHeight, int anchorHeight, int maxHeight) {
        // Normalizes the inputs into a non-decreasing triple. Example: (300, 200, 100) becomes min
        // 300, anchor 300 and max 300.
        int safeMin = Math.max(0, minHeight);
        int safeAnchor = Math.max(safeMin, anchorHeight);
        int safeMax = Math.max(safeAnchor, maxHeight);
        boolean heightsChanged = this.minHeight != safeMin
                || this.anchorHeight != safeAnchor
                || this.maxHeight != safeMax;
        this.minHeight = safeMin;
        this.anchorHeight = safeAnchor;
        this.maxHeight = safeMax;
        int oldHeight = currentHeight;
        // A height of 0 or less starts at the anchor; otherwise the old height is kept inside the
        // new bounds. Example: an old 800 with a new max of 700 becomes 700.
        currentHeight = oldHeight <= 0 ? safeAnchor : clampValue(oldHeight, safeMin, safeMax);
        // Resets the drag baseline, the direction and fullscreenTriggered, but leaves
        // fullscreenLatched as it is.
        dragStartHeight = currentHeight;
        scrollDirection = 0;
        fullscreenTriggered = false;
        // Keeps the header's layout params height equal to maxHeight, the height onMeasure gives
        // it.
        applyLayoutHeight();
        // During a session this marks the layout for settling at gesture end, even when the checks
        // below find nothing changed.
        if (isGestureSessionActive()) layoutDirty = true;
        // No layout and no callback when both the bounds and the height are unchanged.
        if (!heightsChanged && oldHeight == currentHeight) {
            return;
        }
        scheduleLayout();
        notifyHeightChanged();
    }

    public void setOnOffsetChangedListener(@Nullable OnOffsetChangedListener listener) {
        this.offsetChangedListener = listener;
        // A new listener immediately receives the current height and bounds.
        if (listener != null) {
            listener.onHeightChanged(currentHeight, minHeight, anchorHeight, maxHeight);
        }
    }

    public void setOnUnconsumedScrollListener(@Nullable OnUnconsumedScrollListener listener) {
        this.unconsumedScrollListener = listener;
    }

    public void setCurrentScrollable(@Nullable View view) {
        // Only records the view; it neither stops nor starts any scrolling.
        currentScrollable = view;
        logScrollDebug("setCurrentScrollable current=" + describeView(view)
                + describeState() + describeScrollable(view));
    }

    /**
     * 处理外部传入的纵向位移：上滑先收起播放器再滚动列表；下滑先滚动列表，列表到顶后展开播放器。
     *
     * @param target 承载当前滚动的 View（通常是主要的 RecyclerView）
     * @param dy     外部原始纵向位移，正数向上滚动
     * @return dy 是否被内部滚动 View 或播放器高度消费过一部分
     */
    public boolean dispatchExternalScroll(@Nullable View target, int dy) {
        // Zero movement is reported as not consumed and leaves every state untouched.
        if (dy == 0) {
            logScrollDebug("externalDispatch skip dy=0 target=" + describeView(target)
                    + describeState() + describeScrollable(target));
            return false;
        }
        // A non-null target replaces the remembered scrollable for later calls such as
        // canScrollUp.
        if (target != null) currentScrollable = target;
        // In fullscreen every movement is claimed without moving anything.
        if (fullscreenTriggered) {
            logScrollDebug("externalDispatch fullscreenTriggered dy=" + dy
                    + ", target=" + describeView(target)
                    + describeState());
            return true;
        }

        View scrollable = target != null ? target : currentScrollable;
        int beforeHeight = currentHeight;
        boolean consumed = false;
        // Offsets are read only for RecyclerView, -1 otherwise; comparing them later tells whether
        // scrolling down actually moved the list.
        int beforeScroll = scrollable instanceof RecyclerView
                ? ((RecyclerView) scrollable).computeVerticalScrollOffset() : -1;

        // Positive dy moves content up: the player collapses first and the list gets the rest.
        // Example: height 600, min 400 and dy 250 collapse by 200 to 400 and scroll the list by
        // 50.
        if (dy > 0) {
            int remainingDy = dy;
            if (currentHeight > minHeight) {
                scrollDirection = -1;
                int scrolled = scrollHeightBy(dy);
                remainingDy = dy - scrolled;
                consumed = scrolled != 0;
            }
            if (remainingDy > 0 && scrollable != null && scrollable.canScrollVertically(1)) {
                // Consumption is reported once the view says it can scroll down; how far scrollBy
                // actually moves is left to the view.
                scrollable.scrollBy(0, remainingDy);
                consumed = true;
            }
            int afterScroll = scrollable instanceof RecyclerView
                    ? ((RecyclerView) scrollable).computeVerticalScrollOffset() : -1;
            logScrollDebug("externalDispatch up dy=" + dy
                    + ", consumed=" + consumed
                    + ", remainingDy=" + remainingDy
                    + ", height=" + beforeHeight + "->" + currentHeight
                    + ", offset=" + beforeScroll + "->" + afterScroll
                    + ", target=" + describeView(scrollable)
                    + describeScrollable(scrollable));
            return consumed;
        }

        // Negative dy: the list scrolls first, and the player only expands when the list offset
        // did not change. For views other than RecyclerView both offsets are -1, so the call goes
        // on to the expansion branch.
        if (scrollable != null && scrollable.canScrollVertically(-1)) {
            scrollable.scrollBy(0, dy);
            int afterScroll = scrollable instanceof RecyclerView
                    ? ((RecyclerView) scrollable).computeVerticalScrollOffset() : -1;
            boolean listScrolled = beforeScroll != afterScroll;
            logScrollDebug("externalDispatch down listScroll dy=" + dy
                    + ", height=" + beforeHeight + "->" + currentHeight
                    + ", offset=" + beforeScroll + "->" + afterScroll
                    + ", listMoved=" + listScrolled
                    + ", target=" + describeView(scrollable)
                    + describeScrollable(scrollable));
            if (listScrolled) return true;
        }
        // Below maxHeight this always reports consumed, even when expandHeight leaves the height
        // unchanged (for example at the anchor during a drag that started below it).
        if (currentHeight < maxHeight) {
            scrollDirection = 1;
            expandHeight(dy, scrollable);
            logScrollDebug("externalDispatch down expand dy=" + dy
                    + ", height=" + beforeHeight + "->" + currentHeight
                    + ", target=" + describeView(scrollable)
                    + describeScrollable(scrollable));
            return true;
        }
        logScrollDebug("externalDispatch down ignored dy=" + dy
                + ", height=" + beforeHeight + "->" + currentHeight
                + ", target=" + describeView(scrollable)
                + describeScrollable(scrollable));
        // Reached at maxHeight when the list did not move, so nothing is consumed.
        return false;
    }

    /** 外部拖拽开始：重置惯性与全屏状态，并记录起始高度。 */
    public void beginExternalScroll(@Nullable View target) {
        logScrollDebug("externalBegin target=" + describeView(target)
                + describeState() + describeScrollable(target));
        if (target != null) {
            currentScrollable = target;
        }
        // Starts a touch session the same way onNestedScrollAccepted does for TYPE_TOUCH: pending
        // fling data and the fullscreen latch are cleared.
        resetNestedState();
        fullscreenLatched = false;
        fullscreenTriggered = false;
        touchScrollActive = true;
        dragStartHeight = currentHeight;
        scrollDirection = 0;
        // Starting a session moves the desired base to minHeight (when min < anchor), so a
        // relayout is posted unless the last layout already used it.
        if (laidOutBaseHeight != minHeight) {
            scheduleLayout();
        }
        logScrollDebug("externalBegin done current=" + describeView(currentScrollable)
                + describeState() + describeScrollable(currentScrollable));
    }

    public void endExternalScroll() {
        boolean wasGestureSessionActive = isGestureSessionActive();
        int wasHeight = currentHeight;
        // Heights strictly between anchor and max spring back to the anchor; heights at or below
        // the anchor, or exactly at max, are kept.
        if (currentHeight > anchorHeight && currentHeight < maxHeight) {
            setCurrentHeight(anchorHeight);
        }
        // The touch flag must drop before settleAfterGesture, which only acts once no session is
        // active.
        touchScrollActive = false;
        settleAfterGesture(wasGestureSessionActive, wasHeight);
        logScrollDebug("externalEnd"
                + " height=" + wasHeight + "->" + currentHeight
                + ", wasTranslation=" + wasGestureSessionActive
                + ", current=" + describeView(currentScrollable)
                + describeScrollable(currentScrollable));
    }

    /**
     * 新的触摸开始前停止当前惯性滚动并清空滚动与全屏状态。
     *
     * @param target 当前滚动的 View；为空时使用最近记录的滚动 View。
     */
    public void stopActiveScrollForNewTouch(@Nullable View target) {
        View scrollable = target != null ? target : currentScrollable;
        boolean wasGestureSessionActive = isGestureSessionActive();
        int wasHeight = currentHeight;
        traceNestedEvent("STOP_ACTIVE_BEFORE", scrollable, ViewCompat.TYPE_TOUCH, 0, 0);
        // Stops the target's fling and its non-touch nested scroll before the flags are cleared;
        // this can already deliver onStopNestedScroll to this view.
        stopTargetScroll(scrollable);
        boolean wasGestureSession = isGestureSessionActive();
        touchScrollActive = false;
        nonTouchScrollActive = false;
        fullscreenTriggered = false;
        fullscreenLatched = false;
        resetNestedState();
        // Only a height left by an interrupted session is snapped to min or anchor; an idle view
        // keeps its height.
        if (wasGestureSessionActive) {
            snapToDockIfNeeded();
        }
        // Uses the session state read after stopTargetScroll, so stop callbacks delivered by that
        // call are taken into account.
        settleAfterGesture(wasGestureSession, wasHeight);
        traceNestedEvent("STOP_ACTIVE_AFTER", scrollable, ViewCompat.TYPE_TOUCH, 0, 0);
        logScrollDebug("stopActiveScrollForNewTouch target=" + describeView(scrollable)
                + ", height=" + wasHeight + "->" + currentHeight
                + ", wasTranslation=" + wasGestureSessionActive
                + describeScrollable(scrollable));
    }

    public boolean isTouchScrollActive() {
        return touchScrollActive;
    }

    public boolean isGestureSessionActive() {
        return touchScrollActive || nonTouchScrollActive;
    }

    /**
     * Reflects only the last scroll direction, not the height: true after any expansion step until
     * a collapse step or a reset.
     */
    public boolean isExpanded() {
        return scrollDirection > 0;
    }

    public int getCurrentHeight() {
        return currentHeight;
    }

    /**
     * Cancels any fling and session, then jumps to minHeight without animation; the listener is
     * notified here even when the height was already min, and layoutDirty is cleared because the
     * layout is posted directly.
     */
    public void snapToMin() {
        stopTargetScroll(currentScrollable);
        resetFullscreenState();
        setCurrentHeight(minHeight);
        scheduleLayout();
        notifyHeightChanged();
        layoutDirty = false;
    }

    /**
     * Same sequence as snapToMin with the anchor as target.
     */
    public void snapToAnchor() {
        stopTargetScroll(currentScrollable);
        resetFullscreenState();
        setCurrentHeight(anchorHeight);
        scheduleLayout();
        notifyHeightChanged();
        layoutDirty = false;
    }

    /**
     * The requested height is clamped into [minHeight, maxHeight] by setCurrentHeight.
     */
    public void snapToHeight(int height) {
        stopTargetScroll(currentScrollable);
        resetFullscreenState();
        setCurrentHeight(height);
        scheduleLayout();
        notifyHeightChanged();
        layoutDirty = false;
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes,
                                       int type) {
        // Accepts any vertical nested scroll, touch or fling, as long as there is a range to
        // resize; with max equal to min the child scrolls alone.
        boolean accepted = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && maxHeight > minHeight;
        logScrollDebug("onStartNestedScroll accepted=" + accepted
                + ", type=" + touchTypeName(type)
                + ", axes=" + axes
                + ", child=" + describeView(child)
                + ", target=" + describeView(target)
                + describeState()
                + describeScrollable(target));
        return accepted;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes,
                                       int type) {
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes, type);
        // Perf tracing begins only for touch gestures.
        beginGestureTrace(type);
        logScrollDebug("onNestedScrollAccepted type=" + touchTypeName(type)
                + ", axes=" + axes
                + ", target=" + describeView(target)
                + describeState()
                + describeScrollable(target));
        // A new drag clears fling data and the fullscreen state and opens a touch session.
        if (type == ViewCompat.TYPE_TOUCH) {
            resetNestedState();
            fullscreenLatched = false;
            fullscreenTriggered = false;
            touchScrollActive = true;
            if (laidOutBaseHeight != minHeight) {
                scheduleLayout();
            }
        } else if (type == ViewCompat.TYPE_NON_TOUCH) {
            // Read before anything changes: a fling that starts fully collapsed, with an
            // up-to-date layout at minHeight, needs no immediate notification.
            boolean gestureWasCollapsed = currentHeight == minHeight && laidOutBaseHeight == minHeight
                    && !layoutDirty;
            // If the drag that produced this fling already entered fullscreen, the fling is
            // stopped and fullscreen stays active.
            if (fullscreenLatched) {
                fullscreenTriggered = true;
                stopTargetScroll(target);
            } else {
                nonTouchScrollActive = true;
                // The direction recorded by the fling callbacks becomes the snap direction for
                // this fling.
                scrollDirection = flingDirection;
                flingDirection = 0;
                long recordedFlingStartMs = flingStartMs;
                // The budget counts from the recorded fling start when there is one. Example: a
                // fling recorded at 1000 ms expires at 1600 ms even if acceptance arrives at 1050
                // ms.
                long startMs = recordedFlingStartMs > 0L
                        ? recordedFlingStartMs
                        : SystemClock.uptimeMillis();
                flingStartMs = 0L;
                nonTouchExpireMs = startMs + NON_TOUCH_FLING_MAX_DURATION_MS;
                if (laidOutBaseHeight != minHeight) {
                    scheduleLayout();
                }
                if (!gestureWasCollapsed) {
                    layoutDirty = true;
                    notifyHeightChanged();
                }
            }
        }
        // Both types reset the drag baseline; only touch clears the direction, so a fling keeps
        // the one it inherited.
        dragStartHeight = currentHeight;
        if (type != ViewCompat.TYPE_NON_TOUCH) {
            scrollDirection = 0;
        }
        traceNestedEvent("ACCEPTED", target, type, 0, 0);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed, int type) {
        int beforeHeight = currentHeight;
        int beforeConsumedY = consumed[1];
        // Fullscreen swallows the whole dy so the list stays still.
        if (fullscreenTriggered) {
            consumed[1] += dy;
            logScrollDebug("onNestedPreScroll fullscreen type=" + touchTypeName(type)
                    + ", dy=" + dy
                    + ", consumedY=" + (consumed[1] - beforeConsumedY)
                    + ", target=" + describeView(target)
                    + describeState());
            return;
        }

        // Once the fling budget is spent, the remaining motion is swallowed and the height
        // settles.
        if (type == ViewCompat.TYPE_NON_TOUCH && isNonTouchExpired()) {
            consumed[1] += dy;
            expireNonTouchScroll(target);
            logScrollDebug("onNestedPreScroll nonTouchExpired type=" + touchTypeName(type)
                    + ", dy=" + dy
                    + ", consumedY=" + (consumed[1] - beforeConsumedY)
                    + ", target=" + describeView(target)
                    + describeState());
            return;
        }

        // Only collapsing happens before the child scrolls; expansion waits for leftover motion in
        // onNestedScroll, so the list reaches its top first. Example: height 500, min 400 and dy
        // 30 consume all 30, leaving nothing for the list.
        if (dy > 0 && currentHeight > minHeight) {
            scrollDirection = -1;
            int consumedDy = scrollHeightBy(dy);
            consumed[1] += consumedDy;
        }

        // Guarded here because the message string would otherwise be built even when debug logging
        // is off.
        if (SCROLL_DEBUG_ENABLED) {
            logScrollDebug("onNestedPreScroll type=" + touchTypeName(type)
                    + ", dx=" + dx + ", dy=" + dy
                    + ", consumedY=" + (consumed[1] - beforeConsumedY)
                    + ", height=" + beforeHeight + "->" + currentHeight
                    + ", target=" + describeView(target)
                    + describeScrollable(target)
                    + ", current=" + describeView(currentScrollable)
                    + describeScrollable(currentScrollable));
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        int beforeHeight = currentHeight;
        if (fullscreenTriggered) {
            logScrollDebug("onNestedScroll fullscreen type=" + touchTypeName(type)
                    + ", dyConsumed=" + dyConsumed
                    + ", dyUnconsumed=" + dyUnconsumed
                    + ", target=" + describeView(target)
                    + describeState());
            return;
        }
        if (type == ViewCompat.TYPE_NON_TOUCH && isNonTouchExpired()) {
            expireNonTouchScroll(target);
            logScrollDebug("onNestedScroll nonTouchExpired type=" + touchTypeName(type)
                    + ", dyConsumed=" + dyConsumed
                    + ", dyUnconsumed=" + dyUnconsumed
                    + ", target=" + describeView(target)
                    + describeState());
            return;
        }
        // Expansion checks the remembered scrollable, not the target, to decide whether the list
        // can still scroll up.
        boolean currentCanScrollUp = canScrollUp();
        boolean shouldExpand = shouldExpandOnScroll(dyConsumed, dyUnconsumed, currentCanScrollUp);
        if (shouldExpand) {
            scrollDirection = 1;
            expandHeight(dyUnconsumed, target);
        }
        if (SCROLL_DEBUG_ENABLED) {
            logScrollDebug("onNestedScroll type=" + touchTypeName(type)
                    + ", dxConsumed=" + dxConsumed
                    + ", dyConsumed=" + dyConsumed
                    + ", dxUnconsumed=" + dxUnconsumed
                    + ", dyUnconsumed=" + dyUnconsumed
                    + ", currentCanUp=" + currentCanScrollUp
                    + ", shouldExpand=" + shouldExpand
                    + ", height=" + beforeHeight + "->" + currentHeight
                    + ", target=" + describeView(target)
                    + describeScrollable(target)
                    + ", current=" + describeView(currentScrollable)
                    + describeScrollable(currentScrollable));
        }
    }

    /**
     * 与 onNestedScroll 行为一致，额外把本层消费的位移写入 consumed。
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type,
                               @NonNull int[] consumed) {
        int beforeHeight = currentHeight;
        int beforeConsumedY = consumed[1];
        if (fullscreenTriggered) {
            // Fullscreen claims only the leftover motion; what the child consumed stays with it.
            consumed[1] += dyUnconsumed;
            logScrollDebug("onNestedScroll3 fullscreen type=" + touchTypeName(type)
                    + ", dyConsumed=" + dyConsumed
                    + ", dyUnconsumed=" + dyUnconsumed
                    + ", consumedY=" + (consumed[1] - beforeConsumedY)
                    + ", target=" + describeView(target)
                    + describeState());
            return;
        }
        if (type == ViewCompat.TYPE_NON_TOUCH && isNonTouchExpired()) {
            consumed[1] += dyUnconsumed;
            expireNonTouchScroll(target);
            logScrollDebug("onNestedScroll3 nonTouchExpired type=" + touchTypeName(type)
                    + ", dyConsumed=" + dyConsumed
                    + ", dyUnconsumed=" + dyUnconsumed
                    + ", consumedY=" + (consumed[1] - beforeConsumedY)
                    + ", target=" + describeView(target)
                    + describeState());
            return;
        }
        boolean currentCanScrollUp = canScrollUp();
        // expandHeight returns the whole dyUnconsumed, so all of the leftover is reported consumed
        // even when the height stopped at a bound.
        boolean shouldExpand = shouldExpandOnScroll(dyConsumed, dyUnconsumed, currentCanScrollUp);
        if (shouldExpand) {
            scrollDirection = 1;
            consumed[1] += expandHeight(dyUnconsumed, target);
        } else if (dyUnconsumed > 0 && unconsumedScrollListener != null
                && unconsumedScrollListener.onUnconsumedScroll(dyUnconsumed)) {
            // Reached only for positive leftover (the list could not scroll further down) that the
            // outer listener accepted.
            consumed[1] += dyUnconsumed;
        }
        traceNestedEvent("SCROLL3", target, type, dyConsumed, dyUnconsumed);
        if (SCROLL_DEBUG_ENABLED) {
            logScrollDebug("onNestedScroll3 type=" + touchTypeName(type)
                    + ", dxConsumed=" + dxConsumed
                    + ", dyConsumed=" + dyConsumed
                    + ", dxUnconsumed=" + dxUnconsumed
                    + ", dyUnconsumed=" + dyUnconsumed
                    + ", consumedY=" + (consumed[1] - beforeConsumedY)
                    + ", currentCanUp=" + currentCanScrollUp
                    + ", shouldExpand=" + shouldExpand
                    + ", height=" + beforeHeight + "->" + currentHeight
                    + ", target=" + describeView(target)
                    + describeScrollable(target)
                    + ", current=" + describeView(currentScrollable)
                    + describeScrollable(currentScrollable));
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY,
                                 boolean consumed) {
        // Flings consumed by handleFling are claimed; otherwise the direction is noted for the
        // coming non-touch scroll, and the return value is false because fullscreenTriggered is
        // still unset.
        if (handleFling(target, velocityY)) return true;
        recordFlingDirection(velocityY);
        return fullscreenTriggered;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        // Same decision as onNestedFling; when both callbacks record, flingStartMs keeps the first
        // start time.
        if (handleFling(target, velocityY)) return true;
        recordFlingDirection(velocityY);
        return fullscreenTriggered;
    }

    /**
     * 全屏已触发时，无论 fling 多强都消费掉，不让它继续传给 RecyclerView。
     * <p>
     * 未全屏时，若快速下拉 fling、高度不低于 anchor 且列表已在顶部，直接进入全屏。
     *
     * @return 该 fling 是否被消费
     */
    private boolean handleFling(@Nullable View target, float velocityY) {
        if (fullscreenTriggered) {
            stopTargetScroll(target);
            return true;
        }
        // A fast fling toward fullscreen also counts as an expansion for isExpanded.
        if (isFlingToFullscreen(velocityY)) {
            scrollDirection = 1;
            enterFullscreen(target);
            return true;
        }
        return false;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        nestedScrollHelper.onStopNestedScroll(target, type);

        // A touch stop with a fling already active or recorded means the gesture continues as a
        // fling, so settling is deferred.
        boolean hasNonTouchAfterTouch = type == ViewCompat.TYPE_TOUCH
                && (nonTouchScrollActive || flingDirection != 0);
        boolean wasGestureSessionActive = isGestureSessionActive();
        int wasHeight = currentHeight;
        // 没有后续惯性滚动时，处于 anchor 与 max 之间的高度回落到 anchor。
        if (!hasNonTouchAfterTouch && currentHeight > anchorHeight && currentHeight < maxHeight) {
            setCurrentHeight(anchorHeight);
        }
        if (type == ViewCompat.TYPE_TOUCH) {
            touchScrollActive = false;
            // Starts the fling clock at touch release if the fling callbacks have not set it yet.
            if (flingDirection != 0 && flingStartMs <= 0L) {
                flingStartMs = SystemClock.uptimeMillis();
            }
        } else if (type == ViewCompat.TYPE_NON_TOUCH) {
            // The end of a fling clears the recorded fling data.
            nonTouchScrollActive = false;
            resetNestedState();
        }
        // The deferred settle runs on the next animation frame and does nothing if a session is
        // active by then.
        if (hasNonTouchAfterTouch) {
            scheduleSettle();
        } else {
            settleAfterGesture(wasGestureSessionActive, wasHeight);
        }
        endGestureTrace(type);
        traceNestedEvent("STOP_NESTED", target, type, 0, 0);
        logScrollDebug("onStopNestedScroll type=" + touchTypeName(type)
                + ", continuingWithNonTouch=" + hasNonTouchAfterTouch
                + ", wasTranslation=" + wasGestureSessionActive
                + ", height=" + wasHeight + "->" + currentHeight
                + ", target=" + describeView(target)
                + describeScrollable(target));
    }

    /**
     * 滚动结束后按需重新布局并通知外部高度。
     *
     * @param wasGestureSessionActive 处理前是否处于滚动中
     * @param beforeHeight            处理前的高度
     */
    private void settleAfterGesture(boolean wasGestureSessionActive,
                                    int beforeHeight) {
        // 已停在 minHeight 且布局无需更新时，跳过重新布局与外部回调。
        if (wasGestureSessionActive && !isGestureSessionActive()
                && (layoutDirty
                || beforeHeight != currentHeight
                || currentHeight != minHeight
                || laidOutBaseHeight != minHeight)) {
            // When only layoutDirty is set and both the height and the laid-out base already sit
            // at minHeight, the relayout is skipped but the listener is still told.
            if (beforeHeight != currentHeight || currentHeight != minHeight || laidOutBaseHeight != minHeight) {
                scheduleLayout();
            }
            // Besides here, layoutDirty is cleared only by the snap methods and scheduleSettle.
            notifyHeightChanged();
            layoutDirty = false;
        }
    }

    private void endGestureTrace(int type) {
        // The trace ends at the touch stop, so a fling that follows is not part of the summary.
        if (type != ViewCompat.TYPE_TOUCH || !perfTracing) return;
        stopFrameTracking();
        lastHeight = currentHeight;
        // Clamped at zero.
        long durationMs = Math.max(0L, SystemClock.uptimeMillis() - gestureStartMs);
        Log.i(PERF_TAG, "nestedGesture end"
                + " route=" + describeTransition()
                + " startH=" + startHeight
                + " endH=" + lastHeight
                + " minSeenH=" + minSeenHeight
                + " maxSeenH=" + maxSeenHeight
                + " minH=" + minHeight
                + " anchorH=" + anchorHeight
                + " maxH=" + maxHeight
                + " durationMs=" + durationMs
                + " heightChanges=" + heightChangeCount
                + " heightGap>16=" + heightGap16Count
                + " heightGap>32=" + heightGap32Count
                + " maxHeightGapMs=" + maxHeightGapMs
                + " frameIntervals=" + frameIntervalCount
                + " frame>16=" + frameOver16Count
                + " frame>24=" + frameOver24Count
                + " frame>32=" + frameOver32Count
                + " maxFrameMs=" + formatMs(maxFrameIntervalNs)
                + " requestLayouts=" + requestLayoutCount
                + " dispatches=" + dispatchCount
                + " dispatchAvgMs=" + formatAverageMs(dispatchTotalNs, dispatchCount)
                + " dispatchMaxMs=" + formatMs(dispatchMaxNs)
                + " measures=" + measureCount
                + " measureAvgMs=" + formatAverageMs(measureTotalNs, measureCount)
                + " measureMaxMs=" + formatMs(measureMaxNs)
                + " layouts=" + layoutCount
                + " layoutAvgMs=" + formatAverageMs(layoutTotalNs, layoutCount)
                + " layoutMaxMs=" + formatMs(layoutMaxNs)
                + " pagerHeightChanges=" + pagerHeightChangeCount);
        // With tracing off, the record helpers do nothing until the next traced touch.
        perfTracing = false;
    }

    /**
     * Classifies the traced route by comparing the start, lowest and highest heights with the
     * anchor; the first matching rule wins. Example: start 700, anchor 600 and lowest 500 give
     * HIGHER_TO_16_9.
     */
    private String describeTransition() {
        if (startHeight > anchorHeight && minSeenHeight < anchorHeight) return "HIGHER_TO_16_9";
        if (startHeight > anchorHeight && minSeenHeight <= anchorHeight) return "HIGHER_TO_1_1";
        if (startHeight >= anchorHeight && minSeenHeight < anchorHeight) return "1_1_TO_16_9";
        if (startHeight < anchorHeight && maxSeenHeight >= anchorHeight) return "16_9_TO_1_1";
        if (startHeight >= anchorHeight && maxSeenHeight > anchorHeight) return "1_1_TO_HIGHER";
        if (startHeight > anchorHeight && minSeenHeight <= anchorHeight) return "HIGHER_TO_1_1";
        if (lastHeight > startHeight) return "EXPAND";
        if (lastHeight < startHeight) return "COLLAPSE";
        return "NO_HEIGHT_CHANGE";
    }

    private void traceNestedEvent(String phase, @Nullable View target, int type, int consumedY,
                                   int unconsumedY) {
        // Does nothing unless the logger is enabled.
        if (!FloatingTabScrollLogger.ENABLED) return;
        long now = FloatingTabScrollLogger.nowUptimeMillis();
        // Every phase except SCROLL3 is flagged as a state event for the logger's throttle check,
        // which also gets the last log time.
        boolean isStateEvent = !"SCROLL3".equals(phase);
        if (!FloatingTabScrollLogger.shouldLog(lastDebugLogMs, now, isStateEvent)) return;
        FloatingTabScrollLogger.log("nested " + phase, "type=" + touchTypeName(type)
                + ",target=" + describeView(target)
                + ",dyConsumed=" + consumedY
                + ",dyUnconsumed=" + unconsumedY
                + ",height=" + currentHeight
                + ",min=" + minHeight
                + ",anchor=" + anchorHeight
                + ",touch=" + touchScrollActive
                + ",nonTouch=" + nonTouchScrollActive
                + ",dirty=" + layoutDirty
                + ",current=" + describeView(currentScrollable));
        lastDebugLogMs = now;
    }

    private static String touchTypeName(int type) {
        return type == ViewCompat.TYPE_NON_TOUCH ? "NON_TOUCH" : "TOUCH";
    }

    /**
     * False when no scrollable is known, which lets expansion, fullscreen flings and recorded
     * fling directions proceed.
     */
    private boolean canScrollUp() {
        return currentScrollable != null && currentScrollable.canScrollVertically(-1);
    }

    /**
     * Ends a fling whose budget ran out: it stops the child, clears fling data, snaps to min or
     * anchor and settles.
     */
    private void expireNonTouchScroll(@Nullable View target) {
        int wasHeight = currentHeight;
        stopTargetScroll(target);
        // Read after stopTargetScroll, which can already deliver a stop callback that changes the
        // flags.
        boolean wasScrollActive = isGestureSessionActive();
        nonTouchScrollActive = false;
        resetNestedState();
        snapToDockIfNeeded();
        settleAfterGesture(wasScrollActive, wasHeight);
    }

    /**
     * 高于 anchor 时回落到 anchor；介于 min 与 anchor 之间时按最近的滚动方向落到 min 或 anchor。
     */
    private void snapToDockIfNeeded() {
        if (currentHeight > anchorHeight) {
            setCurrentHeight(anchorHeight);
        } else if (currentHeight > minHeight && currentHeight < anchorHeight) {
            // Example: min 400, anchor 600 and height 520 after a collapse step (direction -1)
            // snap to 400; after expanding, or with no direction, they snap to 600.
            setCurrentHeight(scrollDirection < 0 ? minHeight : anchorHeight);
        }
    }

    private void scheduleSettle() {
        // At most one deferred settle is pending at a time.
        if (layoutPosted) return;
        layoutPosted = true;
        ViewCompat.postOnAnimation(this, () -> {
            layoutPosted = false;
            // Skipped if a new session started, or if no fling direction remains, for example
            // because the fling was accepted and took the direction over.
            if (touchScrollActive || nonTouchScrollActive || flingDirection == 0) return;
            boolean needsSettle = layoutDirty
                    || currentHeight != minHeight
                    || laidOutBaseHeight != minHeight;
            int wasHeight = currentHeight;
            flingDirection = 0;
            if (currentHeight > anchorHeight && currentHeight < maxHeight) {
                setCurrentHeight(anchorHeight);
            }
            // If the height just moved to the anchor, setCurrentHeight has already notified and
            // posted a layout, so the settle is skipped.
            if (wasHeight != currentHeight) {
                layoutDirty = false;
                return;
            }
            // Passing needsSettle as the session flag makes settleAfterGesture act exactly when
            // the height or layout is out of date.
            settleAfterGesture(needsSettle, wasHeight);
        });
    }

    private boolean shouldExpandOnScroll(int dyConsumed, int dyUnconsumed, boolean currentCanScrollUp) {
        // Only leftover downward motion (negative dyUnconsumed) below maxHeight can expand.
        if (dyUnconsumed >= 0 || currentHeight >= maxHeight) return false;
        // With the list at its top every such leftover expands; otherwise only a step in which the
        // child consumed nothing does.
        if (!currentCanScrollUp) return true;
        return dyConsumed == 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        // Pre-NestedScrollingParent2 callbacks are treated as touch events; the other legacy
        // overloads below forward the same way.
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Returns how far the height actually moved after clamping. Example: height 450, min 400 and
     * dy 80 move to 400 and return 50; a negative dy grows the height instead.
     */
    private int scrollHeightBy(int dy) {
        int beforeHeight = currentHeight;
        setCurrentHeight(beforeHeight - dy);
        return beforeHeight - currentHeight;
    }

    /**
     * 用未消费的下拉位移展开高度：起点与当前高度都不低于 anchor 时按阻尼系数展开至 max，
     * 否则最多展开到 anchor；到达 max 时进入全屏。
     */
    private int expandHeight(int dyUnconsumed, @Nullable View target) {
        // Turns the negative leftover into a positive growth.
        int dy = -dyUnconsumed;
        int beforeHeight = currentHeight;
        int nextHeight;
        // Past the anchor growth is damped to 35%, and a drag that began below the anchor stops at
        // the anchor. Example: anchor 600 and height 600 with leftover -40 give 614 if the drag
        // started at 600, but stay at 600 if it started at 500.
        if (beforeHeight >= anchorHeight && dragStartHeight >= anchorHeight) {
            nextHeight = Math.min(maxHeight, beforeHeight + scaleDistance(dy));
        } else {
            nextHeight = Math.min(anchorHeight, beforeHeight + dy);
        }
        setCurrentHeight(nextHeight);
        // Reaching the cap latches fullscreen and stops the child's scroll.
        if (currentHeight >= maxHeight) {
            enterFullscreen(target);
        }
        // Always reports the whole leftover as used, whatever the clamp allowed.
        return dyUnconsumed;
    }

    /**
     * 所有折叠/展开动作的统一落点：夹紧高度、更新 translationY 并通知外部。
     * 如果高度没变则直接 return，避免重复回调。
     */
    private void setCurrentHeight(int height) {
        // Clamps into [minHeight, maxHeight]; an unchanged result triggers no translation,
        // callback or layout.
        int nextHeight = clampValue(height, minHeight, maxHeight);
        if (nextHeight == currentHeight) return;
        // The desired base is compared before and after: it only differs outside a session, where
        // it follows the height.
        int beforeLayoutBaseHeight = getDesiredLayoutBaseHeight();
        currentHeight = nextHeight;
        int afterLayoutBaseHeight = getDesiredLayoutBaseHeight();
        // Within a session the move needs only a translation, so the layout is marked for the
        // settle at gesture end.
        if (isGestureSessionActive()) layoutDirty = true;
        recordHeightChange(nextHeight);
        updateChildTranslations();
        notifyHeightChanged();
        // Within a session whose layout already uses the unchanged base, a redraw on the next
        // frame is enough; every other case posts one layout.
        if (isGestureSessionActive() && beforeLayoutBaseHeight == afterLayoutBaseHeight
                && laidOutBaseHeight == afterLayoutBaseHeight) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            scheduleLayout();
        }
    }

    private void stopTargetScroll(@Nullable View target) {
        View scrollable = target != null ? target : currentScrollable;
        // A RecyclerView fling is stopped directly; any view also has its non-touch nested scroll
        // ended, which calls back into onStopNestedScroll when one is in progress.
        if (scrollable instanceof RecyclerView) {
            ((RecyclerView) scrollable).stopScroll();
        }
        if (scrollable != null) {
            ViewCompat.stopNestedScroll(scrollable, ViewCompat.TYPE_NON_TOUCH);
        }
    }

    /**
     * Clears only the fling bookkeeping; session and fullscreen flags stay as they are.
     */
    void resetNestedState() {
        flingDirection = 0;
        flingStartMs = 0L;
        nonTouchExpireMs = 0L;
    }

    private boolean isNonTouchExpired() {
        // 0 means no deadline. Example: a deadline of 1600 counts as expired at 1600 and later.
        return nonTouchExpireMs > 0L
                && SystemClock.uptimeMillis() - nonTouchExpireMs >= 0L;
    }

    /**
     * Also ends every session, so a following setCurrentHeight takes the layout path instead of
     * translating only.
     */
    private void resetFullscreenState() {
        fullscreenTriggered = false;
        fullscreenLatched = false;
        touchScrollActive = false;
        nonTouchScrollActive = false;
        resetNestedState();
    }

    /**
     * 用当前高度与布局基准高度的差值设置子 View 的 translationY：
     * translation = currentHeight - laidOutBaseHeight。
     */
    private void updateChildTranslations() {
        // Before the first layout laidOutBaseHeight is -1, so the desired base is used instead.
        int baseHeight = laidOutBaseHeight >= 0
                ? laidOutBaseHeight
                : getDesiredLayoutBaseHeight();
        // Example: laid out at base 400 during a drag with height 560, all three children move
        // down by 160.
        float delta = currentHeight - baseHeight;
        applyTranslation(headerView, delta);
        applyTranslation(bodyView, delta);
        applyTranslation(footerView, delta);
    }

    private static void applyTranslation(@Nullable View view, float delta) {
        // Skips the setter when the translation is already set.
        if (view != null && view.getTranslationY() != delta) {
            view.setTranslationY(delta);
        }
    }

    private int getDesiredLayoutBaseHeight() {
        // During a session the base is held at minHeight, so height changes need only
        // translations; when min equals anchor it follows the height as usual.
        if (isGestureSessionActive() && minHeight < anchorHeight) return minHeight;
        return Math.max(minHeight, currentHeight);
    }

    private void recordFlingDirection(float velocityY) {
        if (fullscreenTriggered || velocityY == 0f) return;
        // Negative velocity with room to grow and the list at its top heads toward fullscreen;
        // positive velocity above minHeight heads toward the dock. Other flings, such as one on a
        // list that can still scroll up, leave the state untouched.
        boolean towardFullscreen = velocityY < 0f
                && currentHeight < maxHeight
                && !canScrollUp();
        boolean towardDock = velocityY > 0f && currentHeight > minHeight;
        if (!towardFullscreen && !towardDock) return;
        flingDirection = towardFullscreen ? 1 : -1;
        // Only the first recording sets the time; later callbacks for the same fling keep it.
        if (flingStartMs <= 0L) {
            flingStartMs = SystemClock.uptimeMillis();
        }
    }

    private void scheduleLayout() {
        // Coalesces requests so at most one requestLayout is pending per animation frame; the
        // counter counts posted requests, not calls.
        if (heightUpdatePosted) return;
        if (perfTracing) requestLayoutCount++;
        heightUpdatePosted = true;
        ViewCompat.postOnAnimation(this, () -> {
            heightUpdatePosted = false;
            requestLayout();
        });
    }

    private void beginGestureTrace(int type) {
        // Needs the perf tag at VERBOSE, checked again at each touch start.
        if (type != ViewCompat.TYPE_TOUCH || !isPerfLoggable()) return;
        perfTracing = true;
        gestureStartMs = SystemClock.uptimeMillis();
        lastHeightChangeMs = gestureStartMs;
        maxHeightGapMs = 0L;
        startHeight = currentHeight;
        lastHeight = currentHeight;
        minSeenHeight = currentHeight;
        maxSeenHeight = currentHeight;
        heightChangeCount = 0;
        heightGap16Count = 0;
        heightGap32Count = 0;
        requestLayoutCount = 0;
        dispatchCount = 0;
        dispatchTotalNs = 0L;
        dispatchMaxNs = 0L;
        measureCount = 0;
        measureTotalNs = 0L;
        measureMaxNs = 0L;
        layoutCount = 0;
        layoutTotalNs = 0L;
        layoutMaxNs = 0L;
        lastPagerHeight = -1;
        pagerHeightChangeCount = 0;
        lastFrameTimeNs = 0L;
        frameIntervalCount = 0;
        frameOver16Count = 0;
        frameOver24Count = 0;
        frameOver32Count = 0;
        maxFrameIntervalNs = 0L;
        startFrameTracking();
        Log.v(PERF_TAG, "nestedGesture begin"
                + " startH=" + currentHeight
                + " minH=" + minHeight
                + " anchorH=" + anchorHeight
                + " maxH=" + maxHeight);
    }

    private static boolean isPerfLoggable() {
        return Log.isLoggable(PERF_TAG, Log.VERBOSE);
    }

    private void recordHeightChange(int nextHeight) {
        if (!perfTracing) return;
        long now = SystemClock.uptimeMillis();
        // Gap since the last height change or since the gesture start. Example: changes 40 ms
        // apart count in both the >16 and >32 buckets and log a heightGap line.
        long gapMs = Math.max(0L, now - lastHeightChangeMs);
        maxHeightGapMs = Math.max(maxHeightGapMs, gapMs);
        if (gapMs > 16L) heightGap16Count++;
        lastHeightChangeMs = now;
        heightChangeCount++;
        lastHeight = nextHeight;
        minSeenHeight = Math.min(minSeenHeight, nextHeight);
        maxSeenHeight = Math.max(maxSeenHeight, nextHeight);
        if (gapMs > 32L) {
            heightGap32Count++;
            Log.v(PERF_TAG, "nestedGesture heightGap"
                    + " gapMs=" + gapMs
                    + " height=" + nextHeight
                    + " route=" + describeTransition());
        }
    }

    private void recordDispatchTime(long startNs) {
        // A zero start means tracing was off when the dispatch began.
        if (startNs <= 0L || !perfTracing) return;
        long costNs = SystemClock.elapsedRealtimeNanos() - startNs;
        dispatchCount++;
        dispatchTotalNs += costNs;
        dispatchMaxNs = Math.max(dispatchMaxNs, costNs);
        // Dispatches over 4 ms are also logged one by one.
        if (costNs > 4_000_000L) {
            Log.v(PERF_TAG, "nestedDispatch slow"
                    + " costMs=" + formatMs(costNs)
                    + " height=" + currentHeight
                    + " route=" + describeTransition());
        }
    }

    private void recordMeasureTime(long startNs, int pagerHeight) {
        if (startNs <= 0L || !perfTracing) return;
        long costNs = SystemClock.elapsedRealtimeNanos() - startNs;
        measureCount++;
        measureTotalNs += costNs;
        measureMaxNs = Math.max(measureMaxNs, costNs);
        // Counts changes of the footer height during the trace; the first value only seeds
        // lastPagerHeight.
        if (pagerHeight >= 0 && pagerHeight != lastPagerHeight) {
            if (lastPagerHeight >= 0) pagerHeightChangeCount++;
            lastPagerHeight = pagerHeight;
        }
        // Measures over 8 ms are logged individually, as are layouts below.
        if (costNs > 8_000_000L) {
            Log.v(PERF_TAG, "nestedMeasure slow"
                    + " costMs=" + formatMs(costNs)
                    + " height=" + currentHeight
                    + " pagerH=" + pagerHeight
                    + " route=" + describeTransition());
        }
    }

    private void recordLayoutTime(long startNs) {
        if (startNs <= 0L || !perfTracing) return;
        long costNs = SystemClock.elapsedRealtimeNanos() - startNs;
        layoutCount++;
        layoutTotalNs += costNs;
        layoutMaxNs = Math.max(layoutMaxNs, costNs);
        if (costNs > 8_000_000L) {
            Log.v(PERF_TAG, "nestedLayout slow"
                    + " costMs=" + formatMs(costNs)
                    + " height=" + currentHeight
                    + " route=" + describeTransition());
        }
    }

    private void startFrameTracking() {
        // The guard keeps a second callback from being posted while one is live.
        if (frameTracking) return;
        frameTracking = true;
        lastFrameTimeNs = 0L;
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    private void stopFrameTracking() {
        if (!frameTracking) return;
        frameTracking = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    private static String formatAverageMs(long totalNs, int count) {
        // Returns zero when nothing was counted, avoiding a division by zero.
        if (count <= 0) return "0.00";
        return formatMs(totalNs / count);
    }

    private static String formatMs(long costNs) {
        // Locale.US keeps a dot as the decimal separator. Example: 1_500_000 ns prints 1.50.
        return String.format(Locale.US, "%.2f", costNs / 1_000_000f);
    }

    private static String describeView(@Nullable View view) {
        if (view == null) return "null";
        // The identity hash tells instances of the same class apart in logs.
        return view.getClass().getSimpleName()
                + "@" + Integer.toHexString(System.identityHashCode(view));
    }

    private String describeState() {
        return ", height=" + currentHeight
                + ", min=" + minHeight
                + ", anchor=" + anchorHeight
                + ", max=" + maxHeight
                + ", dragStart=" + dragStartHeight
                + ", laidOutBase=" + laidOutBaseHeight
                + ", touch=" + touchScrollActive
                + ", nonTouch=" + nonTouchScrollActive
                + ", fullscreenTriggered=" + fullscreenTriggered;
    }

    private static String describeScrollable(@Nullable View view) {
        if (view == null) return ", scrollable=null";
        int recyclerOffset = view instanceof RecyclerView
                ? ((RecyclerView) view).computeVerticalScrollOffset()
                : -1;
        return ", scrollable=" + describeView(view)
                + ", visible=" + view.getVisibility()
                + ", offset=" + recyclerOffset
                + ", scrollY=" + view.getScrollY()
                + ", canUp=" + view.canScrollVertically(-1)
                + ", canDown=" + view.canScrollVertically(1);
    }

    private static void logScrollDebug(@NonNull String message) {
        if (SCROLL_DEBUG_ENABLED) {
            Log.d(SCROLL_DEBUG_TAG, message);
        }
    }

    private void notifyHeightChanged() {
        // Time spent in the listener is recorded as dispatch cost while tracing.
        long costStart = perfTracing ? SystemClock.elapsedRealtimeNanos() : 0L;
        if (offsetChangedListener != null) {
            offsetChangedListener.onHeightChanged(currentHeight, minHeight, anchorHeight, maxHeight);
        }
        recordDispatchTime(costStart);
    }

    private static int clampValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private int scaleDistance(int distance) {
        // Damps a growth step to 35%, but always at least 1 pixel, so a small step still moves.
        // Example: 2 becomes 1 and 10 becomes 4, since Math.round(3.5f) is 4.
        return Math.max(1, Math.round(distance * 0.35f));
    }

    /** 快速下拉 fling、高度不低于 anchor 且列表已到顶部时直接进入全屏。 */
    private boolean isFlingToFullscreen(float velocityY) {
        // Also needs max above anchor, so a configuration with no room above the anchor never
        // reaches fullscreen by fling. Example: -6000 at the anchor with the list at its top
        // qualifies; -4000 does not.
        return velocityY < -FULLSCREEN_FLING_VELOCITY_THRESHOLD
                && currentHeight >= anchorHeight
                && maxHeight > anchorHeight
                && !canScrollUp();
    }

    private void enterFullscreen(@Nullable View target) {
        // Returns early while already set, so the listener fires once until the flag is reset.
        if (fullscreenTriggered) return;
        fullscreenTriggered = true;
        // The latch carries fullscreen into the fling that follows the same drag (see
        // onNestedScrollAccepted).
        fullscreenLatched = true;
        resetNestedState();
        stopTargetScroll(target);
        OnFullscreenTriggerListener listener = this.fullscreenTriggerListener;
        if (listener != null) {
            listener.onFullscreenTriggered();
        }
    }

    private void applyLayoutHeight() {
        if (headerView == null) return;
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        // Writes the params only when the height differs, since setLayoutParams requests a new
        // layout.
        if (lp == null || lp.height == maxHeight) return;
        lp.height = maxHeight;
        headerView.setLayoutParams(lp);
    }
}
