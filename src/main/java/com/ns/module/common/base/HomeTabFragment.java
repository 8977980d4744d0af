/*
 * Adds list scroll helpers to BaseMagicFragment for home tabs. The three scroll methods take a
 * list to its first item, or start a refresh when it is already at the top, and report
 * programmatic scrolls through OnTabContentScrollListener. setScrollListener attaches one shared
 * RecyclerView listener to the list from getRecyclerView2, which reports idle scroll states, and
 * registers its removal in viewDisposables; onViewCreated repeats the attach for a listener set
 * before the view existed.
 */
package com.ns.module.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dorrono.libs.disposable.Disposables;

public class HomeTabFragment extends BaseMagicFragment {

    /**
     * Null until setScrollListener; read on every callback, so swapping it needs no listener
     * re-registration.
     */
    private OnTabContentScrollListener scrollListener;

    // One listener serves every call: it reads the scrollListener field when scrolling stops.
    private final RecyclerView.OnScrollListener idleScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (HomeTabFragment.this.scrollListener != null) {
                    HomeTabFragment.this.scrollListener.onScrollListenerWhenIdle();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

        }
    };

    /**
     * Returns null here, which makes setScrollListener attach nothing until a subclass supplies
     * its list.
     */
    protected RecyclerView getRecyclerView2() {
        return null;
    }

    public void onTabShown() {

    }

    public void onTabHidden() {

    }

    /**
     * Expects a laid-out list inside refreshLayout. At the top it starts a refresh and does not
     * call onForceScrollTop.
     */
    protected void scrollToTopOrRefresh(MagicRefreshLayout refreshLayout) {
        if (getView() == null || refreshLayout == null) {
            return;
        }
        LoadMoreRecyclerView recyclerView = refreshLayout.getLoadMoreRecyclerView();
        // Direction -1 asks whether the list can still move up, meaning it is not at the top.
        if (!recyclerView.canScrollVertically(-1)) {
            refreshLayout.startRefresh();
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Long lists jump, short ones animate: 120 items call scrollToPosition(0), 30 items call
        // smoothScrollToPosition(0).
        if (adapter.getItemCount() > 50) {
            recyclerView.scrollToPosition(0);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
        if (scrollListener != null) {
            scrollListener.onForceScrollTop();
        }
    }

    /**
     * Same jump-or-animate rule as above, but with no refresh: a list already at the top is left
     * as is and nothing is reported.
     */
    protected void scrollListToTop(RecyclerView recyclerView) {
        if (!recyclerView.canScrollVertically(-1)) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() > 50) {
            recyclerView.scrollToPosition(0);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
        if (scrollListener != null) {
            scrollListener.onForceScrollTop();
        }
    }

    /**
     * Same as scrollToTopOrRefresh for a SmartRefreshLayout whose list is passed separately;
     * latitRecyclerView must be non-null, only refreshLayout is checked.
     */
    protected void scrollToTopOrRefreshSmart(SmartRefreshLayout refreshLayout, RecyclerView latitRecyclerView) {
        if (getView() == null || refreshLayout == null) {
            return;
        }
        if (!latitRecyclerView.canScrollVertically(-1)) {
            refreshLayout.autoRefresh();
            return;
        }
        RecyclerView.Adapter adapter = latitRecyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter.getItemCount() > 50) {
            latitRecyclerView.scrollToPosition(0);
        } else {
            latitRecyclerView.smoothScrollToPosition(0);
        }
        if (scrollListener != null) {
            scrollListener.onForceScrollTop();
        }
    }

    public void setScrollListener(OnTabContentScrollListener scrollListener) {
        // Kept even without a view so onViewCreated can attach it later. Each call with a view
        // replaces the scroll listener that an earlier call added.
        this.scrollListener = scrollListener;
        if (getView() == null) {
            return;
        }
        RecyclerView recyclerView = getRecyclerView2();
        if (recyclerView == null) {
            return;
        }
        // Removing first keeps repeated calls from attaching the same listener twice.
        recyclerView.removeOnScrollListener(idleScrollListener);
        recyclerView.addOnScrollListener(idleScrollListener);
        // Each call adds one more removal entry; they all run against the same list when the view
        // scope ends.
        viewDisposables.add(Disposables.onDispose(() -> recyclerView.removeOnScrollListener(idleScrollListener)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super runs first so viewDisposables exists before setScrollListener adds to it.
        super.onViewCreated(view, savedInstanceState);
        if (scrollListener != null) {
            setScrollListener(scrollListener);
        }
    }


    /**
     * onForceScrollTop follows a programmatic scroll to the top; onScrollListenerWhenIdle follows
     * a scroll state change to idle.
     */
    public interface OnTabContentScrollListener {
        void onForceScrollTop();

        void onScrollListenerWhenIdle();

    }
}
