/*
 * RecyclerView that adds load-more paging. It wraps any plain adapter in a WrapperBaseAdapter with
 * its own FooterView appended, and a LoadMoreScrollListener calls triggerLoadMore when scrolling
 * nears the end. A single mIsLoading flag keeps loads from overlapping: triggerLoadMore sets it
 * and calls the OnLoadMoreListener, and the owner must clear it through setLoadingMore(false). The
 * OnCheckMoreContentListener says whether more content exists and whether the last result was
 * valid. updateFooterState maps the flag and that answer onto the footer's loading, click-to-load
 * or end state.
 */
package com.libs.dorrono.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 实现加载更多的RecyclerView
 */

public class LoadMoreRecyclerView extends RecyclerView implements Runnable,
        FooterView.EmptyDetector {
    private LoadMoreScrollListener mOnScrollListener;
    private WrapperBaseAdapter mAdapter;
    private FooterView mFooterView;
    private volatile boolean mIsLoading=false;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnCheckMoreContentListener mOnCheckMoreContentListener;
    public LoadMoreRecyclerView(Context context) {
        super(context);
        initView(context);
    }
    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    /**
     * 初始化刷新列表
     */
    private void initView(Context context) {
        // Passing this as the detector makes the footer hide its load-more area while the wrapped
        // adapter has no items.
        mFooterView=new FooterView(context,this);
        // A footer click starts a load through the same path as scrolling, so the same guards
        // apply.
        mFooterView.setOnClickLoadMoreListener(() -> {
            setLoadingMore(true);
        });
        mOnScrollListener=new LoadMoreScrollListener(this);
        addOnScrollListener(mOnScrollListener);
    }
    /**
     * 该回调在进行加载更多的回调前进行调用
     *
     * @return true 允许加载
     */
    protected boolean canLoadMore() {
        // With no listener set, loading is always allowed.
        return mOnCheckMoreContentListener == null
                || mOnCheckMoreContentListener.canContentLoadMore();
    }
    /**
     * 数据是否加载成功
     */
    protected boolean isDataValid() {
        // With no listener set this is false, so scroll-triggered loading never starts and only
        // the footer click or setLoadingMore(true) can start a load.
        return mOnCheckMoreContentListener != null
                && mOnCheckMoreContentListener.isDataValidSinceLastCalled();
    }

    /**
     * 获取加载更多的状态
     */
    public boolean isLoading() {
        return mIsLoading;
    }
    /**
     * 触发执行加载更多
     */
    boolean triggerLoadMore() {
        if (mIsLoading || mOnLoadMoreListener == null) {
            return false;
        }
        if (!canLoadMore()) {
            return false;
        }
        // The flag is set before the callback, so a call made from inside onLoadMore returns false
        // instead of starting a second load, and the footer shows the loading state while the load
        // runs.
        mIsLoading=true;
        updateFooterState();
        mOnLoadMoreListener.onLoadMore();
        return true;
    }
    /**
     * 完成加载更多
     */
    boolean finishLoadMore() {
        if (mIsLoading) {
            mIsLoading=false;
            if(canLoadMore()){
                // If more can load, the posted run re-checks the scroll position on a later pass
                // of the view's message queue; it may chain the next load at once if the list is
                // still near its end.
                post(this);
            }else {
                updateFooterState();
            }
            return true;
        }
        return false;
    }
    /**
     * 获取适配器
     */
    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    public FooterView getFooterView() {
        return mFooterView;
    }
    /**
     * 主动请求加载更多
     */
    void checkLoadMore() {
        if (canLoadMore()) {
            post(this);
        } else {
            updateFooterState();
        }
    }

    /**
     * FOOTER_STATE_NO_MORE_TEXT is never chosen here; the state follows the loading flag first,
     * then whether more content may load.
     */
    public void updateFooterState() {
        if (mIsLoading) {
            mFooterView.setFooterState(FooterView.FOOTER_STATE_LOADING);
        } else if (canLoadMore()) {
            mFooterView.setFooterState(FooterView.FOOTER_STATE_CLICK_TO_LOAD);
        } else {
            mFooterView.setFooterState(FooterView.FOOTER_STATE_NO_MORE_DATA);
        }
    }
    /**
     * 是否为空
     */
    @Override
    public boolean isEmpty() {
        final Adapter adapter=getAdapter();
        if (adapter == null) {
            return true;
        }
        // The cast holds because mAdapter is declared as a WrapperBaseAdapter, so getAdapter
        // returns one or null.
        final Adapter wrappedAdapter=((WrapperBaseAdapter) adapter).getWrappedAdapter();
        if (wrappedAdapter == null) {
            return true;
        }
        final int itemCount=wrappedAdapter.getItemCount();
        return itemCount == 0;
    }

    @Override
    public void run() {
        // Passes true so the check ignores the scroll state, and a list at rest near its end still
        // loads.
        if (canLoadMore()) {
            mOnScrollListener.checkAndLoadMore(true);
        }
        updateFooterState();
    }

    /**
     * 设置列表适配器
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter != null) {
            if (adapter instanceof WrapperBaseAdapter) {
                mAdapter=(WrapperBaseAdapter) adapter;
                super.setAdapter(adapter);
            } else {
                // An adapter that is already a wrapper is used as given above, so it gets no
                // footer unless the caller added one.
                WrapperBaseAdapter wrapper=new WrapperBaseAdapter(adapter);
                wrapper.addFooterView(mFooterView);
                mAdapter=wrapper;
                super.setAdapter(wrapper);
            }
        } else {
            mAdapter=null;
            super.setAdapter(null);
        }
        updateFooterState();
    }
    /**
     * The owner ends a load by passing false, which clears the flag through finishLoadMore; a
     * repeated call in the same direction does nothing.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!mIsLoading) {
                triggerLoadMore();
            }
        } else {
            if (mIsLoading) {
                finishLoadMore();
            }
        }
    }
    /**
     * 设置滚动到底部加载更多的阈值。
     * 默认为5，当item不足一个屏幕5个的时候，也会触发加载更多。
     *
     */
    public void setLoadingThreshold(int threshold) {
        // The position is checked at once, because the list may already be within the new distance
        // of its end.
        mOnScrollListener.setThreshold(threshold);
        if (canLoadMore()) {
            mOnScrollListener.checkAndLoadMore(true);
        }
    }
    public void setOnCheckMoreContentListener(
            OnCheckMoreContentListener onCheckMoreContentListener) {
        this.mOnCheckMoreContentListener=onCheckMoreContentListener;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener=onLoadMoreListener;
    }
    public interface OnCheckMoreContentListener {
        /**
         * 是否有更多数据
         */
        boolean canContentLoadMore();

        /**
         * 数据是否加载成功
         */
        boolean isDataValidSinceLastCalled();
    }

    /**
     * 加载更多数据的回调接口
     *
     */
    public interface OnLoadMoreListener {
        /**
         * 加载更多
         */
        void onLoadMore();
    }
}
