/*
 * Shows a video's comments in a refreshable RecyclerView that can load more pages, and passes
 * loading, praise and the input dialog through a CommentModule that calls back into this view. The
 * host activity supplies the video detail through onFetchedVideoDetail. The first refresh starts
 * once the fragment is resumed and a detail is present. Its result reaches onFetchedFirstComment,
 * which clears the comment segment and refills it, and later pages are appended by
 * onFetchedNextComment. Hot and time tabs restart the fetch with another order. Vertical drags
 * that start on the filter bar are classified by a small direction state machine and forwarded to
 * the activity's nested scroll, while logging-only listeners record recycler and touch state until
 * onDestroyView removes them.
 */
package com.bralalix.newstudios.videodetail.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import clickhook.ClickHook;
import video.detail.VideoDetailConstants;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.AppConfigManager;
import com.ns.module.common.adapter.SegmentAdapter;
import com.ns.module.common.ai.AIChatRelatedSearchEntryView;
import com.ns.module.common.base.BaseMagicFragment;
import com.ns.module.common.bean.CommentBean;
import com.ns.module.common.bean.CommentListResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.databinding.FragmentCommentBinding;
import com.ns.module.common.rich.select.AiCommentConfigManager;
import com.ns.module.common.views.LayoutManagerWithCompleted;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.search.ScrollVisibilityHelper;
import com.bralalix.newstudios.videodetail.IVideoDetailAction;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.videodetail.VideoDetailScrollableProvider;
import com.bralalix.newstudios.videodetail.description.VideoDetailContentAdapter;

public class CommentFragment extends BaseMagicFragment implements CommentContract.CommentView, CommentModule.CommentDialgDismissListener, MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener, VideoDetailScrollableProvider {

    /**
     * Log tag shared by every scroll, touch and overlay debug message in this class.
     */
    private static final String SCROLL_DEBUG_TAG = "CommentScrollDebug";
    /**
     * Order values passed to CommentModule.refresh; orderBy always holds one of these two.
     */
    private static final String ORDER_BY_HOT = "hot";
    private static final String ORDER_BY_ID = "id";
    /**
     * States of filterDirection for the current filter bar gesture: NONE until a MOVE passes the
     * slop and a direction is locked.
     */
    private static final int FILTER_TOUCH_DIRECTION_NONE = 0;
    private static final int FILTER_TOUCH_DIRECTION_HORIZONTAL = 1;
    private static final int FILTER_TOUCH_DIRECTION_VERTICAL = 2;
    /**
     * A drag is classed as horizontal or vertical only when its dominant axis is at least 1.1
     * times the other. For example, absDx=12 and absDy=10 gives 12 >= 11, so it is horizontal.
     */
    private static final float FILTER_TOUCH_DIRECTION_RATIO = 1.1f;
    /**
     * Halves the system touch slop so filter bar gestures commit sooner; the checks apply a floor
     * of 1px.
     */
    private static final float FILTER_TOUCH_DIRECTION_SLOP_FACTOR = 0.5f;

    /**
     * Comes from the video_id argument in onCreate and is replaced by resetForVideo; null or empty
     * makes onRefresh stop without fetching.
     */
    private String videoId;

    public LoadMoreRecyclerView recyclerView;
    private MagicRefreshLayout refreshLayout;
    private AIChatRelatedSearchEntryView aiChatSearchEntry;


    public VideoDetailContentAdapter contentAdapter;
    public SegmentAdapter.Segment segmentItem;
    public VideoDetailBean videoDetail;
    /**
     * Set when the first page arrives; showCommentDialogForMode refuses to open the dialog until
     * then, and resetForVideo clears it.
     */
    public boolean commentFetched;
    /**
     * Comment id requested with the next refresh, set by onFetchedVideoDetail or taken from the
     * activity in onResume; onRefresh resets it to -1 after every call.
     */
    private long pendingCommentId;
    /**
     * When it equals "deleted", a one-time toast is shown after the first page is applied, and the
     * field is then cleared.
     */
    private String commentStatus;
    /**
     * Ensures the first refresh runs once, from whichever of onResume or onFetchedVideoDetail
     * first sees a detail while resumed; onDestroyView and resetForVideo set it back to true.
     */
    private boolean firstLoadPending = true;
    private String orderBy = ORDER_BY_HOT;
    /**
     * Read in onViewCreated; while it is zero the slop checks fall back to their 1px floor.
     */
    private int touchSlop;
    private int filterDirection = FILTER_TOUCH_DIRECTION_NONE;
    /**
     * The down coordinates anchor the direction decision, and lastRawY holds the previous MOVE so
     * each dispatched delta covers only the movement since then.
     */
    private float downRawX;
    private float downRawY;
    private float lastRawY;

    private CommentModule commentModule;
    public LayoutManagerWithCompleted layoutManager;

    private View commentView;
    private TextView commentText;
    private View commentTextContainer;
    private View emojiToggleButton;
    private View randomPraiseButton;
    private View aiEntryView;
    private IVideoDetailAction videoDetailAction;
    /**
     * Kept so onDestroyView can unregister them; null means not attached, and the add methods
     * check this to avoid registering twice.
     */
    @Nullable
    private RecyclerView.OnScrollListener scrollListener;
    @Nullable
    private RecyclerView.OnItemTouchListener itemTouchListener;
    @Nullable
    private View.OnTouchListener refreshTouchListener;
    private FragmentCommentBinding binding;

    /**
     * Receives the total comment count reported with each first page.
     */
    public interface OnFetchCommentTotalLinstener {
        void onFetchCommentTotal(long total);
    }

    /**
     * Turns a masked action into a log label; any other action is printed as its number.
     */
    private static String actionName(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return "DOWN";
            case MotionEvent.ACTION_MOVE:
                return "MOVE";
            case MotionEvent.ACTION_UP:
                return "UP";
            case MotionEvent.ACTION_CANCEL:
                return "CANCEL";
            default:
                return String.valueOf(action);
        }
    }

    /**
     * Simple class name plus identity hash in hex, so logs can tell view instances apart without
     * relying on toString.
     */
    private static String describeView(@Nullable View view) {
        if (view == null) {
            return "null";
        }
        return view.getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(view));
    }

    /**
     * Both SCROLL_STATE_IDLE and unknown states log as IDLE.
     */
    private static String scrollStateName(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
                return "DRAGGING";
            case RecyclerView.SCROLL_STATE_SETTLING:
                return "SETTLING";
            case RecyclerView.SCROLL_STATE_IDLE:
            default:
                return "IDLE";
        }
    }

    /**
     * Log suffix that starts with a comma so it can be appended to any message; it reports offset,
     * scroll direction and visibility.
     */
    private String describeRecyclerState() {
        if (recyclerView == null) {
            return ", recycler=null";
        }
        return ", recycler=" + describeView(recyclerView)
                + ", visible=" + recyclerView.getVisibility()
                + ", offset=" + recyclerView.computeVerticalScrollOffset()
                + ", canUp=" + recyclerView.canScrollVertically(-1)
                + ", canDown=" + recyclerView.canScrollVertically(1)
                + ", scrollY=" + recyclerView.getScrollY();
    }

    /**
     * Registers a logging-only scroll listener; the scrollListener guard stops repeated calls from
     * stacking listeners.
     */
    private void addScrollDebugListener() {
        if (recyclerView == null || scrollListener != null) {
            return;
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                Log.d(SCROLL_DEBUG_TAG, "recyclerState=" + scrollStateName(newState) + describeRecyclerState());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                Log.d(SCROLL_DEBUG_TAG, "recyclerScrolled dx=" + dx + ", dy=" + dy + describeRecyclerState());
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Both listeners return false, so they only log and never intercept or consume touches.
     */
    private void addTouchDebugListeners() {
        if (recyclerView != null && itemTouchListener == null) {
            itemTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    Log.d(SCROLL_DEBUG_TAG, "recyclerTouch " + actionName(e.getActionMasked())
                            + ", x=" + e.getX()
                            + ", y=" + e.getY()
                            + ", rawY=" + e.getRawY()
                            + ", pointerCount=" + e.getPointerCount()
                            + describeRecyclerState());
                    // Returning false leaves interception to the RecyclerView, so scrolling
                    // behaves as if this listener were absent.
                    return false;
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    Log.d(SCROLL_DEBUG_TAG, "recyclerRequestDisallowIntercept disallow="
                            + disallowIntercept + describeRecyclerState());
                }
            };
            recyclerView.addOnItemTouchListener(itemTouchListener);
        }

        if (refreshLayout != null && refreshTouchListener == null) {
            refreshTouchListener = (v, event) -> {
                Log.d(SCROLL_DEBUG_TAG, "refreshTouch " + actionName(event.getActionMasked())
                        + ", x=" + event.getX()
                        + ", y=" + event.getY()
                        + ", rawY=" + event.getRawY()
                        + describeRecyclerState());
                return false;
            };
            refreshLayout.setOnTouchListener(refreshTouchListener);
        }
    }

    private void removeScrollListener() {
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // Cleared even when the recycler is null, so a later add call can register again.
        scrollListener = null;
    }

    private void removeTouchListeners() {
        if (recyclerView != null && itemTouchListener != null) {
            recyclerView.removeOnItemTouchListener(itemTouchListener);
        }
        itemTouchListener = null;

        // setOnTouchListener(null) drops whatever listener is set, so this runs only when this
        // class installed one.
        if (refreshLayout != null && refreshTouchListener != null) {
            refreshLayout.setOnTouchListener(null);
        }
        refreshTouchListener = null;
    }

    /**
     * Routes each filter view's touches to handleFilterTouch. A true result consumes the event, so
     * the view's own click handling does not see it.
     */
    private void attachFilterTouchListener(@Nullable View view) {
        if (view == null) {
            return;
        }
        Log.d(SCROLL_DEBUG_TAG, "attachOrderFilterVerticalDrag view=" + describeView(view)
                + ", enabled=" + view.isEnabled()
                + ", clickable=" + view.isClickable());
        view.setOnTouchListener((v, event) -> handleFilterTouch(event));
    }

    private void detachTouchListener(@Nullable View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(null);
    }

    /**
     * DOWN records the anchor, resets the direction and returns false so the view still gets a
     * press for clicks. While the direction is NONE, a MOVE below the slop stays undecided, a
     * horizontal one locks HORIZONTAL, and a diagonal one that meets neither ratio stays NONE and
     * is retried on the next MOVE. A vertical one locks VERTICAL and begins the overlay. For
     * example, with touchSlop 16 the threshold is 8, and dx=3, dy=10 passes the vertical check
     * because 10 >= 8 and 10 >= 3.3.
     */
    private boolean handleFilterTouch(@Nullable MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawY = event.getRawY();
                filterDirection = FILTER_TOUCH_DIRECTION_NONE;
                Log.d(SCROLL_DEBUG_TAG, "filterTouch DOWN raw=(" + downRawX + "," + downRawY + ")"
                        + describeRecyclerState());
                return false;
            case MotionEvent.ACTION_MOVE: {
                float currentRawY = event.getRawY();
                float dx = event.getRawX() - downRawX;
                float dy = currentRawY - downRawY;
                if (filterDirection == FILTER_TOUCH_DIRECTION_NONE) {
                    float absDx = Math.abs(dx);
                    float absDy = Math.abs(dy);
                    if (isBelowSlop(absDx, absDy)) {
                        // lastRawY follows the finger even while undecided, so the first delta
                        // after a vertical lock is measured from the previous MOVE, not from DOWN.
                        lastRawY = currentRawY;
                        Log.d(SCROLL_DEBUG_TAG, "filterTouch MOVE belowSlop dx=" + dx + ", dyFromStart=" + dy
                                + describeRecyclerState());
                        return false;
                    }
                    if (isHorizontalDrag(absDx, absDy)) {
                        filterDirection = FILTER_TOUCH_DIRECTION_HORIZONTAL;
                        lastRawY = currentRawY;
                        Log.d(SCROLL_DEBUG_TAG, "filterTouch MOVE horizontal dx=" + dx + ", dyFromStart=" + dy
                                + describeRecyclerState());
                        return false;
                    }
                    if (!isVerticalDrag(absDx, absDy)) {
                        lastRawY = currentRawY;
                        Log.d(SCROLL_DEBUG_TAG, "filterTouch MOVE ambiguous dx=" + dx + ", dyFromStart=" + dy
                                + describeRecyclerState());
                        return false;
                    }
                    filterDirection = FILTER_TOUCH_DIRECTION_VERTICAL;
                    Log.d(SCROLL_DEBUG_TAG, "filterTouch MOVE vertical begin dx=" + dx
                            + ", dyFromStart=" + dy + describeRecyclerState());
                    beginOverlay();
                }
                // A locked horizontal drag is always passed through so horizontal scrolling
                // outside this listener can proceed.
                if (filterDirection == FILTER_TOUCH_DIRECTION_HORIZONTAL) {
                    lastRawY = currentRawY;
                    return false;
                }
                // Previous minus current, so a finger moving up gives a positive delta; lastRawY
                // 500 and currentRawY 480 give 20.
                int delta = Math.round(lastRawY - currentRawY);
                lastRawY = currentRawY;
                boolean consumed = dispatchOverlayScroll(delta);
                Log.d(SCROLL_DEBUG_TAG, "filterTouch MOVE dispatch dy=" + delta + ", consumed=" + consumed
                        + describeRecyclerState());
                // Once VERTICAL, the event counts as consumed even when the activity took none of
                // the delta, so the rest of the gesture cannot turn into a tab click.
                return consumed || filterDirection == FILTER_TOUCH_DIRECTION_VERTICAL;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a vertical gesture ends the overlay and consumes the UP; taps and
                // horizontal drags return false, so the tab click listeners still fire.
                boolean consumed = filterDirection == FILTER_TOUCH_DIRECTION_VERTICAL;
                Log.d(SCROLL_DEBUG_TAG, "filterTouch " + actionName(event.getActionMasked())
                        + ", direction=" + directionName(filterDirection)
                        + ", consumed=" + consumed
                        + describeRecyclerState());
                if (consumed) {
                    endOverlay();
                }
                // Reset on both UP and CANCEL so the next gesture starts undecided; other actions,
                // such as extra pointers, are ignored.
                filterDirection = FILTER_TOUCH_DIRECTION_NONE;
                return consumed;
            }
            default:
                return false;
        }
    }

    /**
     * Hands the delta to the activity's nested scroll, with the recycler as the target; returns
     * false while detached from an activity.
     */
    private boolean dispatchOverlayScroll(int deltaY) {
        VideoDetailActivity2 activity = (VideoDetailActivity2) getActivity();
        boolean consumed = activity != null && activity.consumeNestedScroll(recyclerView, deltaY);
        Log.d(SCROLL_DEBUG_TAG, "overlayDispatch dy=" + deltaY
                + ", activity=" + (activity != null)
                + ", consumed=" + consumed
                + describeRecyclerState());
        return consumed;
    }

    /**
     * Makes the recycler the activity's scrollable child before any deltas are dispatched for this
     * gesture.
     */
    private void beginOverlay() {
        VideoDetailActivity2 activity = (VideoDetailActivity2) getActivity();
        Log.d(SCROLL_DEBUG_TAG, "overlayBegin activity=" + (activity != null)
                + describeRecyclerState());
        if (activity != null) {
            activity.setScrollableChild(recyclerView);
        }
    }

    /**
     * Called only at the end of a gesture that was locked vertical, pairing with beginOverlay.
     */
    private void endOverlay() {
        VideoDetailActivity2 activity = (VideoDetailActivity2) getActivity();
        Log.d(SCROLL_DEBUG_TAG, "overlayEnd activity=" + (activity != null)
                + describeRecyclerState());
        if (activity != null) {
            activity.resetNestedScroll();
        }
    }

    /**
     * True when both axes are under max(1, touchSlop * 0.5); isHorizontalDrag and isVerticalDrag
     * use the same threshold plus the 1.1 ratio.
     */
    private boolean isBelowSlop(float absDx, float absDy) {
        return Math.max(absDx, absDy) < Math.max(1f, touchSlop * FILTER_TOUCH_DIRECTION_SLOP_FACTOR);
    }

    private boolean isHorizontalDrag(float absDx, float absDy) {
        return absDx >= Math.max(1f, touchSlop * FILTER_TOUCH_DIRECTION_SLOP_FACTOR)
                && absDx >= absDy * FILTER_TOUCH_DIRECTION_RATIO;
    }

    private boolean isVerticalDrag(float absDx, float absDy) {
        return absDy >= Math.max(1f, touchSlop * FILTER_TOUCH_DIRECTION_SLOP_FACTOR)
                && absDy >= absDx * FILTER_TOUCH_DIRECTION_RATIO;
    }

    private static String directionName(int direction) {
        switch (direction) {
            case FILTER_TOUCH_DIRECTION_HORIZONTAL:
                return "HORIZONTAL";
            case FILTER_TOUCH_DIRECTION_VERTICAL:
                return "VERTICAL";
            case FILTER_TOUCH_DIRECTION_NONE:
            default:
                return "NONE";
        }
    }

    /**
     * Adapter notifications are suppressed while the module parses the result into the segment,
     * then turned back on.
     */
    private void applyCommentList(CommentListResult content) {
        contentAdapter.setSuppressNotify(true);
        commentModule.parseCommentList(content);
        contentAdapter.setSuppressNotify(false);
    }

    /**
     * Exactly one tab is selected; any value other than hot selects the time tab. Typeface.create
     * from the current typeface keeps the family and changes only the weight.
     */
    private void updateOrderTabs(String orderBy) {
        boolean hotSelected = ORDER_BY_HOT.equals(orderBy);
        binding.orderByHot.setSelected(hotSelected);
        binding.orderByTime.setSelected(!hotSelected);
        binding.orderByHot.setTypeface(android.graphics.Typeface.create(binding.orderByHot.getTypeface(), hotSelected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL));
        binding.orderByTime.setTypeface(android.graphics.Typeface.create(binding.orderByTime.getTypeface(), hotSelected ? android.graphics.Typeface.NORMAL : android.graphics.Typeface.BOLD));
    }

    /**
     * Without a detail, the whole page is retried through the activity; otherwise only the comment
     * list is refreshed.
     */
    @Override
    protected void onErrorRetry() {
        if (videoDetail == null) {
            videoDetailAction.retry();
            return;
        }
        refreshLayout.startRefresh();
    }

    @Override
    public boolean canContentLoadMore() {
        // False before onViewCreated creates the module.
        return commentModule != null && commentModule.hasMore();
    }

    /**
     * Opens the input dialog only when comments are allowed and the first page has arrived. The
     * activity snaps to its minimum height and is marked suppressed first. The dialog opens on the
     * next main loop turn and is skipped if the view was destroyed in between. This assumes the
     * host is a non-null VideoDetailActivity2.
     */
    public void showCommentDialogForMode(CommentDialog2.InputMode mode) {
        if (videoDetail == null || !videoDetail.isAllow_comment()) {
            return;
        }

        if (!commentFetched) {
            toast(R.string.first_page_comment_not_fetched);
            return;
        }

        VideoDetailActivity2 activity = (VideoDetailActivity2) getActivity();
        activity.snapMinHeight();
        activity.setSuppressedByDialog(true);

        new Handler(Looper.getMainLooper()).post(() -> {
            if (getView() == null) {
                return;
            }
            commentModule.showCommentDialog(mode);
        });
    }

    @Override
    public boolean isDataValidSinceLastCalled() {
        return commentModule.isIsDataValidSinceLastCalled();
    }

    /**
     * Logs scroll state and returns the recycler, which is null before onViewCreated.
     */
    @Override
    @Nullable
    public LoadMoreRecyclerView getVideoDetailScrollableView() {
        Log.d(SCROLL_DEBUG_TAG, "getVideoDetailScrollableView recycler=" + describeView(recyclerView)
                + ", offset=" + (recyclerView == null ? -1 : recyclerView.computeVerticalScrollOffset())
                + ", canUp=" + (recyclerView != null && recyclerView.canScrollVertically(-1))
                + ", canDown=" + (recyclerView != null && recyclerView.canScrollVertically(1)));
        return recyclerView;
    }

    /**
     * Dismissal of the comment dialog needs no action here.
     */
    @Override
    public void onCommentDialogDismiss() {
    }

    /**
     * The binding is inflated here, before onViewCreated, which reuses it. The host activity must
     * implement IVideoDetailAction or the cast throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentCommentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getArguments() != null) {
            this.videoId = getArguments().getString("video_id");
        }
        this.videoDetailAction = (IVideoDetailAction) getActivity();
    }

    /**
     * Resets firstLoadPending so a recreated view fetches again. Listeners are detached while the
     * views are still referenced, then the adapter, layout manager and AI entry are released, and
     * the binding is dropped last.
     */
    @Override
    public void onDestroyView() {
        firstLoadPending = true;
        removeScrollListener();
        removeTouchListeners();
        if (binding != null) {
            detachTouchListener(binding.orderFilter);
            detachTouchListener(binding.orderByHot);
            detachTouchListener(binding.orderByTime);
            detachTouchListener(binding.commentRelatedSearch);
        }
        this.contentAdapter.setCommentClickListener(null);
        this.contentAdapter.setCheckLoginListener(null);
        this.contentAdapter.setClickAHrefListener(null);
        this.recyclerView.setAdapter(null);
        this.recyclerView.setLayoutManager(null);
        this.refreshLayout.setLayoutManager(null);
        this.refreshLayout.setOnCheckMoreContentListener(null);
        this.refreshLayout.setOnLoadingListener(null);
        if (aiChatSearchEntry != null) {
            aiChatSearchEntry.release();
            aiChatSearchEntry = null;
        }
        this.layoutManager = null;
        this.binding = null;

        ui.unBindView();
        super.onDestroyView();
    }

    /**
     * Converts the adapter position to one relative to the comment segment; -1 means the row is
     * not in it and is ignored. Otherwise it toggles approval on the bean and redraws that row.
     */
    @Override
    public void onFetchedCommentPraise(int position, CommentBean item) {
        int itemPosition = contentAdapter.toRelativePosition(this.segmentItem, position);
        if (itemPosition == -1) {
            return;
        }
        item.changeApprove();
        this.segmentItem.refreshItem(itemPosition);
    }

    /**
     * commentFetched is set before anything else, so the forced dialog below passes the fetched
     * check. The total count goes to the listener, then the segment is cleared and refilled.
     */
    @Override
    public void onFetchedFirstComment(CommentListResult content) {
        commentFetched = true;

        if (totalListener != null) {
            totalListener.onFetchCommentTotal(content.getTotal());
        }

        this.segmentItem.clearItems();
        applyCommentList(content);

        // A one-shot global flag: it is flipped to false before the keyboard dialog opens, so
        // later first pages do not reopen it.
        if (VideoDetailConstants.sForceShowCommentDialog) {
            VideoDetailConstants.sForceShowCommentDialog = !VideoDetailConstants.sForceShowCommentDialog;
            showCommentDialogForMode(CommentDialog2.InputMode.KEYBOARD);
        }
        try {
            recyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list hidden by tab switches and resetForVideo reappears only here.
        recyclerView.setVisibility(View.VISIBLE);

        if ("deleted".equals(commentStatus)) {
            commentStatus = null;
            toast("评论已删除");
        }
    }

    @Override
    public void onFetchedNextComment(CommentListResult content) {
        applyCommentList(content);
    }

    @Override
    public void onLoadMore() {
        this.commentModule.loadMore();
    }

    /**
     * Fetches only when both a video id and a detail exist; otherwise it just stops the spinner.
     * The pending comment id is used up by any attempt, so it is requested at most once.
     */
    @Override
    public void onRefresh() {
        if (videoId == null || videoId.isEmpty()) {
            refreshLayout.stopLoadingOrRefresh();
        } else if (videoDetail != null) {
            commentModule.refresh(videoId, pendingCommentId, orderBy);
        } else {
            refreshLayout.stopLoadingOrRefresh();
        }
        pendingCommentId = -1L;
    }

    /**
     * Takes a comment id the activity left pending when it is positive and differs from the
     * current one, and clears the activity's copy to -1. For example, activity 42 and local -1
     * give local 42, activity -1, and a refresh. A refresh also starts for the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoDetail == null) {
            return;
        }
        VideoDetailActivity2 activity = (VideoDetailActivity2) getActivity();
        boolean needRefresh = false;
        if (activity != null && activity.pendingCommentId != pendingCommentId && activity.pendingCommentId > 0) {
            needRefresh = true;
        }
        if (needRefresh) {
            pendingCommentId = activity.pendingCommentId;
            activity.pendingCommentId = -1L;
        }
        if (firstLoadPending || needRefresh) {
            refreshLayout.startRefresh();
            firstLoadPending = false;
        }
    }

    /**
     * Besides its own binding, this wires bottom bar views looked up in the activity's layout, so
     * it needs an attached activity that contains those ids.
     */
    @Override
    @SuppressLint("WrongViewCast")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ui.bindView(false);
        if (binding == null) {
            binding = FragmentCommentBinding.bind(view);
        }
        this.recyclerView = binding.commentRecyclerView;
        this.refreshLayout = binding.commentRefreshLayout;
        this.aiChatSearchEntry = binding.commentRelatedSearch;
        this.commentView = getActivity().findViewById(R.id.comment_view);
        this.commentText = (TextView) getActivity().findViewById(R.id.comment_text);
        this.aiEntryView = getActivity().findViewById(R.id.detail_comment_ai);
        this.commentTextContainer = getActivity().findViewById(R.id.comment_text_container);
        this.commentTextContainer.setOnClickListener(v -> {
            ClickHook.onViewClick(v);
            showCommentDialogForMode(CommentDialog2.InputMode.KEYBOARD);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.emojiToggleButton = getActivity().findViewById(R.id.chat_emoji_toggle_btn);
        this.emojiToggleButton.setOnClickListener(v -> {
            ClickHook.onViewClick(v);
            showCommentDialogForMode(CommentDialog2.InputMode.EMOJI);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        this.randomPraiseButton = getActivity().findViewById(R.id.chat_emoji_random_praise);
        this.randomPraiseButton.setOnClickListener(v -> {
            ClickHook.onViewClick(v);
            showCommentDialogForMode(CommentDialog2.InputMode.RANDOM_PRAISE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The random praise button is shown only when the config bean exists and can_use is true;
        // a null Boolean counts as off.
        boolean openRandomPraise = AppConfigManager.getArticleCommentPraiseBean() != null
                && AppConfigManager.getArticleCommentPraiseBean().getCan_use() != null
                && AppConfigManager.getArticleCommentPraiseBean().getCan_use();
        randomPraiseButton.setVisibility(openRandomPraise ? View.VISIBLE : View.GONE);

        // The fragment is normally not resumed yet at this point, so the guard in
        // setCommentViewVisibility usually makes this call return without change.
        setCommentViewVisibility(false);
        // Turning off change animations makes item refreshes, such as a praise toggle, redraw in
        // place without a cross-fade.
        SimpleItemAnimator defaultItemAnimator = (SimpleItemAnimator) this.recyclerView.getItemAnimator();
        if (defaultItemAnimator != null) {
            defaultItemAnimator.setSupportsChangeAnimations(false);
        }
        this.layoutManager = new LayoutManagerWithCompleted(getContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.contentAdapter = new VideoDetailContentAdapter();
        this.recyclerView.setAdapter(this.contentAdapter);
        this.refreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color);
        this.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dp2px(getContext(), 110.0f));
        this.refreshLayout.setLayoutManager(this.layoutManager);
        this.refreshLayout.setOnCheckMoreContentListener(this);
        this.refreshLayout.setOnLoadingListener(this);
        // Pull-to-refresh is disabled; refreshes start from code through startRefresh, which leads
        // to onRefresh.
        this.refreshLayout.setEnabled(false);
        this.segmentItem = this.contentAdapter.addGroup(202);
        // The module writes parsed comments into the segment created just above.
        this.commentModule = CommentModule.get(this, this.segmentItem);
        this.commentModule.setCommentDialgDismissListener(this);
        this.commentModule.bindView();

        updateOrderTabs(ORDER_BY_HOT);
        // Ignored until a detail exists or when this order is already active. Otherwise it
        // switches the order, refreshes with no pending comment id and hides the list until the
        // first page arrives. Click tracking runs on every path.
        binding.orderByHot.setOnClickListener(v -> {
            ClickHook.onViewClick(v);
            if (videoDetail == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (ORDER_BY_HOT.equals(orderBy)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            orderBy = ORDER_BY_HOT;
            commentModule.refresh(videoId, -1L, ORDER_BY_HOT);
            updateOrderTabs(ORDER_BY_HOT);
            recyclerView.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Mirrors the hot tab using the id order.
        binding.orderByTime.setOnClickListener(v -> {
            ClickHook.onViewClick(v);
            if (videoDetail == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (ORDER_BY_ID.equals(orderBy)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            orderBy = ORDER_BY_ID;
            commentModule.refresh(videoId, -1L, ORDER_BY_ID);
            updateOrderTabs(ORDER_BY_ID);
            recyclerView.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Links the filter bar's visibility to recycler scrolling; the subscription is owned by
        // viewDisposables.
        new ScrollVisibilityHelper().bindScrollVisibility(recyclerView, binding.orderFilter, viewDisposables);
        // Set before the filter listeners are attached, so their thresholds use the real slop.
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        attachFilterTouchListener(binding.orderFilter);
        attachFilterTouchListener(binding.orderByHot);
        attachFilterTouchListener(binding.orderByTime);
        attachFilterTouchListener(binding.commentRelatedSearch);
        addScrollDebugListener();
        addTouchDebugListeners();

        // Lets the activity pick up the newly created recycler as a scrollable.
        VideoDetailActivity2 activity = (VideoDetailActivity2) getActivity();
        if (activity != null) {
            activity.refreshScrollable();
        }
    }

    /**
     * Centres the hint and greys it when comments are closed. It then refreshes the AI entry
     * through onFetchFinished. The text is set only while a context is attached.
     */
    public void refreshCommentHint() {
        if (getView() == null || videoDetail == null) {
            return;
        }
        boolean allowComment = videoDetail.isAllow_comment();

        this.commentText.setGravity(allowComment ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        Context context = getContext();
        if (context != null) {
            commentText.setTextColor(context.getResources().getColor(allowComment ? R.color.grey4 : R.color.grey5));
            commentText.setText(allowComment ? getString(R.string.comment_hint) : "已关闭全部评论");
        }
        onFetchFinished();
    }

    /**
     * Showing is left to the activity's refreshTabs, while hiding sets the bar GONE directly; both
     * do nothing unless the fragment is resumed and visible.
     */
    @Override
    public void setCommentViewVisibility(boolean visible) {
        if (!isResumed() || !isVisible()) {
            return;
        }
        if (visible) {
            VideoDetailActivity2 activity = (VideoDetailActivity2) getActivity();
            if (activity != null) {
                activity.refreshTabs();
            }
        } else {
            commentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setErrorViewVisibility(boolean visible, Exception e) {
        if (getView() == null) {
            return;
        }
        showErrorState(visible, e);
    }

    /**
     * Only the hide case acts, stopping the spinner; showing loading is left to the refresh
     * layout.
     */
    @Override
    public void setLoadingDataViewVisibility(boolean visible) {
        if (visible) {
            return;
        }
        refreshLayout.stopLoadingOrRefresh();
    }

    private OnFetchCommentTotalLinstener totalListener;

    public void setTotalListener(OnFetchCommentTotalLinstener totalListener) {
        this.totalListener = totalListener;
    }

    /**
     * The AI entry is visible only when AI comments are available and the video allows both
     * comments and AI comments.
     */
    @Override
    public void onFetchFinished() {
        if (videoDetail == null) {
            return;
        }
        if (AiCommentConfigManager.INSTANCE.isAiCommentAvailable() && videoDetail.isAllow_comment() && videoDetail.isAllow_ai_comment()) {
            aiEntryView.setVisibility(View.VISIBLE);
        } else {
            aiEntryView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing once the view is gone, because the module's views are unbound then.
     */
    public void setCommentTitleVisible(boolean isVisible) {
        if (getView() == null) {
            return;
        }
        this.commentModule.updateCommentTitle(isVisible);
    }

    /**
     * Stores the detail, pending comment id and status, then updates the AI search entry and the
     * hint. The first refresh starts now if the fragment is resumed; otherwise onResume starts it.
     */
    @Override
    public void onFetchedVideoDetail(VideoDetailBean content, long commentId, String commentStatus) {
        if (getView() == null) {
            return;
        }
        this.videoDetail = content;
        this.pendingCommentId = commentId;
        this.commentStatus = commentStatus;
        this.commentModule.setVideoDetail(content);
        if (aiChatSearchEntry != null) {
            aiChatSearchEntry.bindVideo(content, false);
        }
        refreshCommentHint();
        if (ui.isResumed() && videoDetail != null && firstLoadPending) {
            refreshLayout.startRefresh();
            firstLoadPending = false;
        }
    }

    /**
     * Resets per-video state so the next detail triggers a fresh first load. The list is emptied,
     * scrolled to the top and hidden, and the null checks let this run before the view exists.
     */
    public void resetForVideo(@NonNull String newVideoId) {
        videoId = newVideoId;
        videoDetail = null;
        pendingCommentId = -1L;
        commentStatus = null;
        commentFetched = false;
        firstLoadPending = true;
        if (segmentItem != null) {
            segmentItem.clearItems();
        }
        if (contentAdapter != null) {
            contentAdapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            recyclerView.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.stopLoadingOrRefresh();
        }
        showErrorState(false, null);
    }
}
