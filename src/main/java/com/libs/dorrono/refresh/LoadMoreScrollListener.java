/*
 * Scroll listener that decides when a LoadMoreRecyclerView should load more. On each scroll, and
 * whenever the list calls checkAndLoadMore directly, it reads the first and last visible positions
 * from the layout manager. It asks the list to trigger a load when the rows left past the visible
 * ones fall within the threshold. It records the latest scroll state so that scroll-driven checks
 * fire only while the list is moving.
 */
package com.libs.dorrono.refresh;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 列表的滚动的监听器,
 * 监听列表然后触发加载更多
 */

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 默认加载更多的阈值.
     */
    private static final int DEFAULT_THRESHOLD=5;
    private LoadMoreRecyclerView recyclerView;
    private int itemCount;
    private int scrollState;
    /**
     * How many rows may remain past the visible ones before a load is due.
     */
    private int threshold=DEFAULT_THRESHOLD;

    LoadMoreScrollListener(LoadMoreRecyclerView recyclerView) {
        this.recyclerView=recyclerView;
    }
    /**
     * 寻找数组中的最大值
     * @return 返回最大的数值
     */
    private int findMaxValue(int[] array) {
        final int len=array.length;
        // Expects at least one element; here the array length is the staggered grid's span count.
        int max=array[0];
        for (int i=1; i < len; i++) {
            if (array[i] > max) {
                max=array[i];
            }
        }
        return max;
    }
    /**
     * 是否触发加载更多
     */
    private boolean shouldLoadMore(int firstVisibleItem, int visibleItemCount,
                                   int totalItemCount) {
        //没有正在加载且 获取的数据有效 且第一item位置+可见item的数量+加载的阈值>=当前item总个数
        final boolean flag= !recyclerView.isLoading() && recyclerView.isDataValid()
                && (firstVisibleItem+visibleItemCount+threshold >= totalItemCount);

        // Example with the default threshold 5: first visible 10, 8 visible and 23 rows give
        // 10+8+5=23, which reaches 23, so a load is due; with 24 rows it is not.
        return flag;
    }
    void setThreshold(int threshold) {
        this.threshold=threshold;
    }
    /**
     * 检查滑动并且加载更多
     */
    void checkAndLoadMore(boolean isFixScrollBug) {
        // A layout manager must be set. itemCount counts the wrapper's rows, footer included.
        final RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
        itemCount=layoutManager.getItemCount();
        int lastVisiblePosition=0;
        int firstVisiblePosition=0;
        // GridLayoutManager is a LinearLayoutManager, so it is matched before the linear branch,
        // and both read positions the same way; any other layout manager leaves both positions at
        // 0, which counts as one visible row.
        if (layoutManager instanceof GridLayoutManager) {
            //网格布局
            final GridLayoutManager manager=(GridLayoutManager) layoutManager;
            lastVisiblePosition=manager.findLastVisibleItemPosition();
            firstVisiblePosition = manager.findFirstVisibleItemPosition();
        }else if(layoutManager instanceof  LinearLayoutManager){
            //横向或竖向线性布局
            final LinearLayoutManager manager=(LinearLayoutManager) layoutManager;
            lastVisiblePosition=manager.findLastVisibleItemPosition();
            firstVisiblePosition = manager.findFirstVisibleItemPosition();
        }else if(layoutManager instanceof StaggeredGridLayoutManager){
            final StaggeredGridLayoutManager manager=(StaggeredGridLayoutManager) layoutManager;
            final int[] positions=new int[manager.getSpanCount()];
            //获取到各条item的最后的位置，并且选取最大的值
            manager.findLastVisibleItemPositions(positions);
            lastVisiblePosition=findMaxValue(positions);
            //获取到各条item中第一的位置，选取第一段的第一个值
            manager.findFirstVisibleItemPositions(positions);
            // The same array now holds each span's first visible position, and span 0's value
            // stands for the whole grid.
            firstVisiblePosition=positions[0];
        }

        final int visibleItemCount=lastVisiblePosition-firstVisiblePosition+1;
        final boolean isItemEnough=shouldLoadMore(firstVisiblePosition, visibleItemCount, itemCount);
        // From onScrolled the flag is false, so a load starts only when the last recorded state is
        // dragging or settling.
        if (isItemEnough && (isFixScrollBug || scrollState != RecyclerView.SCROLL_STATE_IDLE)) {
            recyclerView.triggerLoadMore();
        }
    }
    /**
     * item滚动变化事件
     * @param newState 滚动状态
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.invalidate();
        }
        // Read by checkAndLoadMore on the next scroll callback.
        scrollState=newState;
    }
    /**
     * item滚动回调
     * @param dx 水平滚动距离
     * @param dy 垂直滚动距离
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Ignores any list other than the one given to the constructor.
        if (recyclerView != this.recyclerView) {
            return;
        }
        checkAndLoadMore(false);
    }
}
