/*
 * Turns a RecyclerView's scroll events into values posted to a shared LiveData: 1 while scrolling
 * up, 2 while scrolling down, and 0 when scrolling stops. Calling the returned Runnable detaches
 * the same listener instance from that list.
 */
package com.bralalix.newstudios.userinfo.detail;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.events.LiveEvents;
import app.events.ScrollStateData;

public class MineTabScrollBinder {
    /**
     * 添加滚动监听，返回移除该监听的 Runnable
     */
    public Runnable attachScrollListener(RecyclerView recyclerView) {
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动结束
                    LiveEvents.mineTabListScroll.setValue(new ScrollStateData(0));
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A dy of 0 posts nothing, so only real movement changes the direction value.
                if (dy < 0) {
                    // 向上滚动
                    LiveEvents.mineTabListScroll.setValue(new ScrollStateData(1));
                } else if (dy > 0) {
                    // 向下滚动
                    LiveEvents.mineTabListScroll.setValue(new ScrollStateData(2));
                }
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        return () -> recyclerView.removeOnScrollListener(scrollListener);
    }
}
