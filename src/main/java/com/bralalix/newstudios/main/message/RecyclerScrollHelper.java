/*
 * Scrolls a RecyclerView that uses a LinearLayoutManager. Each method jumps to a position, then
 * posts a follow-up scrollBy that runs after the jump. Any exception is caught and printed rather
 * than thrown.
 */
package com.bralalix.newstudios.main.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView滚动辅助类
 * 处理滚动相关的异常
 */
public class RecyclerScrollHelper {

    /**
     * 安全地滚动到底部
     * 
     * @param recyclerView RecyclerView实例
     */
    public static void scrollToBottom(RecyclerView recyclerView) {
        try {
            if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
                int lastIndex = recyclerView.getAdapter().getItemCount() - 1;
                // Any other layout manager throws ClassCastException here, which the outer catch
                // absorbs.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // The jump is skipped when the last item is already visible; the posted scroll
                    // still runs.
                    if (layoutManager.findLastVisibleItemPosition() != lastIndex) {
                        recyclerView.scrollToPosition(lastIndex);
                    }
                    // Posted so it runs after the jump has been laid out. Integer.MAX_VALUE
                    // scrolls as far as possible, bringing the end of the last item into view.
                    recyclerView.post(() -> {
                        try {
                            recyclerView.scrollBy(0, Integer.MAX_VALUE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安全地滚动到指定位置
     * 
     * @param recyclerView RecyclerView实例
     * @param position 目标位置
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        try {
            // NO_POSITION is ignored, but position is not checked against the item count.
            if (position != RecyclerView.NO_POSITION && 
                    recyclerView.getAdapter() != null &&
                    recyclerView.getAdapter().getItemCount() > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    recyclerView.scrollToPosition(position);
                    recyclerView.post(() -> {
                        try {
                            // Moves a further 200 pixels after the jump has been laid out.
                            recyclerView.scrollBy(0, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
