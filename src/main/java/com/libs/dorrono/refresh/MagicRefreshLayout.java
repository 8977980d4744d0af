/*
 * Pull-to-refresh container that joins SwipeRefreshLayout with a LoadMoreRecyclerView found among
 * its children, so that one OnLoadingListener receives both refresh and load-more events. After
 * inflation it finds the list and registers itself as the list's load-more and content-check
 * listener. It forwards content checks to the caller's checkListener but refuses load-more during
 * a refresh. A refresh starts only through startRefresh, which waits for the first global layout
 * through pendingRefresh, and ends through stopLoadingOrRefresh, because the public setRefreshing
 * and setOnRefreshListener throw. While onlyRefreshOrLoading is set, isEnabled turns false during
 * either activity.
 */
package com.libs.dorrono.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.MainThread;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 组合刷新列表，直接写在布局中使用
 */

public class MagicRefreshLayout extends SwipeRefreshLayout implements LoadMoreRecyclerView.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    private static final String TAG="MagicRefreshLayout";
    private LoadMoreRecyclerView recyclerView;
    private LoadMoreRecyclerView.OnCheckMoreContentListener checkListener;
    private OnLoadingListener loadingListener;
    /**
     * Turned on by bindRecyclerView; while it is true, isEnabled reports false whenever isBusy is
     * true.
     */
    private boolean onlyRefreshOrLoading;
    /**
     * 是否已经布局绘制完成
     */
    private boolean layoutReady=false;
    //startRefresh被执行，但onLayout还没有执行，将进入等待队列
    private boolean pendingRefresh=false;
    public MagicRefreshLayout(Context context) {
        this(context,null);
        observeLayout();
    }
    /**
     * 找到recyclerview
     */
    private void findRecyclerView(View view) {
        // Depth-first search that keeps the first LoadMoreRecyclerView it finds and stops the loop
        // once one is set; it does nothing when a list is already bound.
        if(recyclerView==null){
            if(view instanceof  LoadMoreRecyclerView){
                recyclerView = (LoadMoreRecyclerView) view;
            }else if(view instanceof  ViewGroup){
                ViewGroup viewGroup = (ViewGroup) view;
                for(int i=0;i<viewGroup.getChildCount()&& recyclerView==null;i++){
                    findRecyclerView(viewGroup.getChildAt(i));
                }
            }
        }
    }
    /**
     * 监听布局变化
     * 布局完成的时候运行刷新
     */
    private void observeLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself, so the ready flag and any queued refresh are handled once, on
                // the first layout.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                layoutReady = true;
                if(pendingRefresh){
                    pendingRefresh = false;
                    // Calls the superclass method because this class's setRefreshing throws.
                    MagicRefreshLayout.super.setRefreshing(true);
                    onRefresh();
                }
            }
        });
    }
    /**
     * 列表可以向上滚动或正在加载更多时返回true
     */
    @Override
    public boolean canChildScrollUp() {
        // Returning true keeps the pull gesture from starting. The list must already be bound,
        // because it is dereferenced here.
        return canRecyclerViewScrollUp() || recyclerView.isLoading();
    }
    /**
     *检测是否可以加载更多数据，{@link LoadMoreRecyclerView }在加载前进行检测
     */
    @Override
    public boolean canContentLoadMore() {
        boolean b=false;
        if(checkListener!=null){
            b=checkListener.canContentLoadMore();
        }
        // Without a checkListener this is false, and it stays false for a whole refresh, so the
        // list's footer shows the end state and no load starts until the refresh stops.
        return b&& !isRefreshing();
    }
    /**
     * 检测{@link LoadMoreRecyclerView}是否可以向上滚动
     *
     * @return true 表示列表可以向上滚动
     */
    @SuppressLint("ObsoleteSdkInt")
    public boolean canRecyclerViewScrollUp() {
        return ViewCompat.canScrollVertically(recyclerView, -1);
    }
    /**
     *获取刷新是否启用的辅助控制变量的值
     * @return 刷新启用的辅助控制变量，默认为false
     */
    public boolean getCanOnlyRefreshOrLoading() {
        return onlyRefreshOrLoading;
    }
    /**
     * 获取recyclerview
     */
    public LoadMoreRecyclerView getLoadMoreRecyclerView() {
        return recyclerView;
    }
    /**
     * 绑定recycleview
     * @return 绑定成功的标志
     */
    public boolean bindRecyclerView() {
        // Binding switches on the busy guard in isEnabled. Only onFinishInflate calls this, so a
        // layout built in code must call it after adding the list.
        onlyRefreshOrLoading=true;
        findRecyclerView(this);
        if(recyclerView!=null){
            recyclerView.setOnLoadMoreListener(this);
            recyclerView.setOnCheckMoreContentListener(this);
            // Goes through super because this class's setter throws.
            super.setOnRefreshListener(this);
            return true;
        }
        return false;
    }
    /**
     * 是否处于刷新或加载状态
     *
     */
    public boolean isBusy() {
        // A queued refresh counts as busy, so repeated startRefresh calls before layout queue only
        // one refresh.
        return isRefreshing() || recyclerView.isLoading() || pendingRefresh;
    }
    @Override
    public boolean isDataValidSinceLastCalled() {
        if (checkListener != null) {
            return checkListener.isDataValidSinceLastCalled();
        }
        return false;
    }
    @Override
    public boolean isEnabled() {
        // Example: with the guard on and a load-more running, isBusy is true and this returns
        // false, so SwipeRefreshLayout ignores the pull gesture.
        return super.isEnabled() && (!onlyRefreshOrLoading || !isBusy());
    }
    /**
     * 启动刷新或者等待队列
     */
    @MainThread
    public void startRefresh() {
        if (isBusy()) {
            return;
        }
        // Without a loading listener the call does nothing, not even queueing.
        if (loadingListener != null) {
            if (layoutReady) {
                super.setRefreshing(true);
                onRefresh();
            } else {
                pendingRefresh = true;
            }
        }
    }
    /**
     * 停止刷新或加载
     */
    @MainThread
    public void stopLoadingOrRefresh() {
        // A running load-more is ended first; a refresh is stopped only when no load is running.
        if (recyclerView.isLoading()) {
            recyclerView.setLoadingMore(false);
        } else if (isRefreshing()) {
            super.setRefreshing(false);
            // Re-checks paging after the refresh ends, since canContentLoadMore refused it while
            // the refresh was running.
            recyclerView.checkLoadMore();
        }
        // Also cancels a refresh that is still waiting for layout.
        pendingRefresh=false;
    }
    /**
     * 填充后使用，检查子控件是否可以刷新或者加载，执行绑定
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindRecyclerView();
    }
    /**
     * 加载更多事件触发
     */
    @Override
    public void onLoadMore() {
        // Drops a load-more that arrives during a refresh.
        if (isRefreshing()) {
            return;
        }
        if (loadingListener != null) {
            loadingListener.onLoadMore();
        }
        recyclerView.updateFooterState();
    }
    /**
     *刷新事件触发
     */
    @Override
    public void onRefresh() {
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
        // When called from startRefresh the refreshing flag is already set, so unless a load is
        // running the footer moves to the end state.
        recyclerView.updateFooterState();
    }
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        } else {
            Log.w(TAG, "MagicRefreshLayout not inflated");
        }
    }
    /**
     * 设置刷新或加载进行中时是否禁用下拉刷新
     */
    public void setCanOnlyRefreshOrLoading(boolean canOnlyRefreshOrLoading) {
        this.onlyRefreshOrLoading = canOnlyRefreshOrLoading;
    }
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        } else {
            Log.w(TAG, "MagicRefreshLayout not inflated");
        }
    }

    public void setOnCheckMoreContentListener(LoadMoreRecyclerView
                                                      .OnCheckMoreContentListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * 该方法调用已经无效
     * @param listener 刷新监听
     */
    @Deprecated
    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        throw new IllegalArgumentException("该方法调用已经无效");
    }
    /**
     * 禁用该方法
     * {@link MagicRefreshLayout#startRefresh()}代替本方法
     */
    @Override
    public final void setRefreshing(boolean refreshing) {
        throw new IllegalStateException("Should call #startRefresh");
    }

    public MagicRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        observeLayout();
    }
    /**
     * 刷新加载监听合并
     */
    public interface OnLoadingListener extends OnRefreshListener, LoadMoreRecyclerView
            .OnLoadMoreListener {

    }
}
