/*
 * Adds pull-to-refresh to the rebound scroller by placing a header view above the content and
 * driving a small header state machine from the inherited offset callbacks. Pulling at least
 * headerHeight while dragging moves IDLE to READY, and releasing in READY moves to REFRESHING and
 * notifies the listener. stopRefresh moves to COMPLETE and scrolls back, and a later drag below
 * the threshold can return the header to IDLE. mIsRefreshing changes alongside these states and
 * sets the resting header offset handed to the parent. startRefresh enters the same refreshing
 * state from code.
 */
package me.galterix.sbeauty.ui.view.scroller.refresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.galterix.sbeauty.ui.view.scroller.MagicReboundLayout;

public class RefreshLayout extends MagicReboundLayout {

    public interface OnMagicRefreshListener {
        void onRefresh();
    }

    private static final String TAG = "RefreshLayout";
    private static boolean Debug = true;

    /**
     * Either the header from createCustomHeader or a DefaultHeaderView, so it is non-null once
     * init has run.
     */
    private IHeaderView header;
    private boolean mIsRefreshing;
    /**
     * Cached once from the header. logOffsetPercentage divides by it, so it must be nonzero.
     */
    private int headerHeight;
    // header states: 1 IDLE, 2 READY, 3 REFRESHING, 4 COMPLETE
    private int mCurHeaderState = 1;
    // scroll states: 11 while pulling, 10 after release
    private int mScrollState = 0;
    /**
     * Last offset reported by onOffsetChanged, read when a drag ends to decide where the header
     * settles.
     */
    private int mOffset;
    private OnMagicRefreshListener mOnMagicRefreshListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from the constructor, so an override of createCustomHeader runs before the subclass's
     * own field initializers.
     */
    private void init() {
        header = createCustomHeader();
        if (header == null) {
            header = new DefaultHeaderView(getContext());
        }

        View headerView = header.getView();
        headerHeight = header.getHeaderHeight();
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        // A negative margin equal to the height places the header entirely above this layout's top
        // edge.
        params.topMargin = -headerHeight;
        headerView.setLayoutParams(params);
        addView(headerView);
    }

    /**
     * Subclass hook called during construction. Returning null keeps the default header.
     */
    protected IHeaderView createCustomHeader() {
        return null;
    }

    private void logD(String text) {
        if (Debug) {
            Log.d(TAG, text);
        }
    }

    private void logOffsetPercentage() {
        // Clamped to 100 once the pull passes the header. With headerHeight 180, an offset of 90
        // logs 50 and an offset of 270 logs 100.
        int percentage = mOffset <= headerHeight ? mOffset * 100 / headerHeight : 100;
        logD("percentage = " + percentage);
    }

    private void setHeaderState(int newState) {
        String s = stateToString(newState);
        logD(stateToString(mCurHeaderState) + " -------> " + s);
        // Repeated states are ignored, so header callbacks and onRefresh fire only on a real
        // transition.
        if (newState == mCurHeaderState) {
            return;
        }
        setInternalHeaderState(newState);

        // Only entering REFRESHING notifies the listener, and the guard above limits this to one
        // call per entry.
        if (mCurHeaderState == 3) {
            if (mOnMagicRefreshListener != null) {
                mOnMagicRefreshListener.onRefresh();
            }
        }
    }

    private void setRefreshing(boolean refreshing) {
        if (mIsRefreshing == refreshing) {
            return;
        }
        mIsRefreshing = refreshing;

        // Gives the parent the resting offset: headerHeight while refreshing so the header stays
        // in view, otherwise 0.
        setTargetHeaderOffsetY(refreshing ? headerHeight : 0);
    }

    private String stateToString(int state) {
        switch (state) {
            case 1:
                return "IDLE";
            case 2:
                return "READY";
            case 3:
                return "REFRESHING";
            case 4:
                return "COMPLETE";
            default:
                // Unknown states log as an empty name.
                return "";
        }
    }

    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    @Override
    protected void offsetBy(int offset) {
        super.offsetBy(offset);
    }

    @Override
    protected void onOffsetChanged(int offset, int upOrDown) {
        super.onOffsetChanged(offset, upOrDown);
        mOffset = offset;

        logOffsetPercentage();

        // At least a full header pulled. Only a drag (state 11) starting from IDLE arms the
        // refresh. For example, with 180, an offset of 200 while dragging moves IDLE to READY. The
        // return skips the shrinking logic below.
        if (offset >= headerHeight) {
            if (mScrollState == 11 && mCurHeaderState == 1) {
                setHeaderState(2);
                setRefreshing(true);
            }
            return;
        }

        // Below the threshold while still dragging, pulling back out of READY disarms the refresh.
        // After COMPLETE, the header resets to IDLE once upOrDown is at most 10.
        if (mScrollState == 11) {
            if (mCurHeaderState == 2) {
                setHeaderState(1);
                setRefreshing(false);
            } else if (mCurHeaderState == 4 && upOrDown <= 10) {
                setHeaderState(1);
            }
        }
    }

    @Override
    protected void onOffsetStateChanged(int state, int ev) {
        super.onOffsetStateChanged(state, ev);
        mScrollState = state;

        // During a drag, transitions come only from onOffsetChanged.
        if (state == 11) {
            return;
        }

        // Releasing in READY starts the refresh, and setHeaderState fires onRefresh.
        if (mCurHeaderState == 2) {
            setHeaderState(3);
            return;
        }

        // Released mid-refresh short of a full header. With headerHeight 180, an offset of 90 or
        // more snaps to 180 and anything less snaps to 0.
        if (mCurHeaderState == 3 && mOffset < headerHeight) {
            if (state == 10) {
                if (mOffset >= headerHeight / 2) {
                    smoothOffsetTo(headerHeight);
                } else {
                    smoothOffsetTo(0);
                }
            }
        }
    }

    /**
     * Updates the state and header text only. It neither calls onRefresh nor changes
     * mIsRefreshing.
     */
    public void setInternalHeaderState(int state) {
        mCurHeaderState = state;

        switch (state) {
            case 1:
                logD("下拉刷新");
                header.onPrepared();
                break;
            case 2:
                logD("释放立即刷新");
                header.onReady();
                break;
            case 3:
                logD("正在刷新...");
                header.onRefreshing();
                break;
            case 4:
                logD("刷新完成");
                header.onCompleted();
                break;
            default:
                break;
        }
    }

    public void setOnRefreshListener(OnMagicRefreshListener onRefreshListener) {
        mOnMagicRefreshListener = onRefreshListener;
    }

    /**
     * Sets the refreshing target, enters REFRESHING and notifies the listener, then 500 ms later
     * scrolls the header into view if the state is still REFRESHING.
     */
    public void startRefresh() {
        setRefreshing(true);
        setHeaderState(3);

        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurHeaderState == 3) {
                    smoothOffsetTo(headerHeight);
                }
            }
        }, 500);
    }

    public void stopRefresh() {
        // Ignored unless refreshing. The scroll back to 0 is skipped while a drag (state 11) is in
        // progress.
        if (mCurHeaderState == 3) {
            setHeaderState(4);
            setRefreshing(false);

            if (mScrollState != 11) {
                smoothOffsetTo(0);
            }
        }
    }
}
