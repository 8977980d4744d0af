/*
 * Draws a pinned header over a RecyclerView that uses a LinearLayoutManager. It creates one extra
 * holder of the sticky view type from the list's own adapter, rebinds it to the sticky item that
 * should be pinned, and draws it over the list on each frame. Adapter positions of sticky children
 * are collected while scrolling. When another sticky item comes within the header's height, the
 * header is shifted up by the overlap so it appears pushed off.
 */
package com.bralalix.newstudios.history.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sticky.DefaultStickyView;

import java.util.ArrayList;
import java.util.List;

public class HistoryStickyItemDecoration extends RecyclerView.ItemDecoration {
    private StickyView stickyCallback;
    private View headerView;
    /**
     * Adapter positions of sticky items in the order they were first seen; duplicates are skipped,
     * and the list is cleared only when the first visible item is position 0.
     */
    private List<Integer> stickyPositions = new ArrayList<>();
    private LinearLayoutManager layoutManager;

    private Paint paint;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private RecyclerView.ViewHolder headerViewHolder;

    /**
     * 当前绑定到header的position
     */
    private int currentPosition = -1;

    /**
     * header的高度，用于推动画布
     */
    private int headerHeight;
    /**
     * 是否有吸顶view
     */
    private boolean hasStickyVisible;

    /**
     * 偏移值
     */
    private int headerOffset;

    public HistoryStickyItemDecoration() {
        initPaint();
        stickyCallback = new DefaultStickyView();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Nothing is drawn for an empty adapter, and the cast requires a LinearLayoutManager.
        if (parent.getAdapter().getItemCount() > 0) {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            hasStickyVisible = false;
            clearIfAtTop();
            final int childCount = parent.getChildCount();
            // Only the first sticky child found is handled, because the loop breaks after drawing.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                if (stickyCallback.isStickyView(child)) {
                    hasStickyVisible = true;
                    initHeader(parent);
                    recordStickyPosition(i);

                    // 第一个Sticky的View显示的时候刷新Header的数据
                    if (child.getTop() <= 0) {
                        // adapter-Position=first-position
                        bindStickyHeader(layoutManager.findFirstVisibleItemPosition(), parent.getMeasuredWidth());

                    } else if (this.stickyPositions.size() > 0) {
                        //adapter-position
                        if (this.stickyPositions.size() == 1) {
                            // The sticky child has not reached the top and only one position is
                            // recorded, so the header shows that item.
                            bindStickyHeader(this.stickyPositions.get(0), parent.getMeasuredWidth());
                        } else {
                            int adapterPosition = toAdapterPosition(i);
                            // Example: with recorded positions [2, 9, 15] and this child at
                            // adapter position 9, the index is 1, so the header binds position 2.
                            // Index 0 or an unrecorded position leaves the binding unchanged.
                            int distance = this.stickyPositions.lastIndexOf(adapterPosition);
                            if (distance >= 1) {
                                bindStickyHeader(this.stickyPositions.get(distance - 1), parent.getMeasuredWidth());

                            }
                        }
                    }

                    // 吸顶view进入header高度范围内时，把header往上推
                    headerOffset = 0;
                    // Example: with headerHeight 120 and the child's top at 80, headerOffset is
                    // 40, which lifts the header 40 pixels.
                    if (child.getTop() > 0 && child.getTop() <= headerHeight) {
                        headerOffset = headerHeight - child.getTop();
                    } else {
                        // Otherwise a second sticky child inside the header height pushes the
                        // header in the same way.
                        View nextView = findNextStickyView(parent);
                        if (nextView != null) {
                            final int top = nextView.getTop();
                            if (top <= headerHeight) {
                                headerOffset = headerHeight - top;
                            }
                        }
                    }
                    drawHeader(c);
                    break;
                }
            }

            if (!hasStickyVisible) {
                headerOffset = 0;
                // With no sticky child on screen, reaching the last adapter item binds the last
                // recorded position; in every case the header is drawn with its current binding.
                if (layoutManager.findFirstVisibleItemPosition() + parent.getChildCount() == parent.getAdapter().getItemCount()) {
                    if (this.stickyPositions.size() > 0) {
                        bindStickyHeader(this.stickyPositions.get(stickyPositions.size() - 1), parent.getMeasuredWidth());

                    }
                }
                drawHeader(c);
            }
        }
    }

    /**
     * 物理布局position转RecyclerView的Adapter的position
     */
    private int toAdapterPosition(int layoutPosition) {
        // Treats child index as an offset from the first visible item, e.g. child 3 with first
        // visible 10 gives adapter position 13.
        return layoutManager.findFirstVisibleItemPosition() + layoutPosition;
    }


    private void initHeader(RecyclerView parent) {
        // Runs once: the adapter and header holder are cached on first use.
        if (adapter != null) return;
        adapter = parent.getAdapter();
        headerViewHolder = adapter.onCreateViewHolder(parent, stickyCallback.getStickViewType());
        headerView = headerViewHolder.itemView;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 将headerView画到Canvas上并移动到正确的位置
     */
    private void drawHeader(Canvas canvas) {
        if (headerView == null) return;
        int save = canvas.save();
        //向上推移，那一端需要被移动到屏幕外的高度
        canvas.translate(0, -headerOffset);
        headerView.draw(canvas);
        canvas.restoreToCount(save);
    }

    private void layoutHeader(int width) {
        // Width is measured exactly; height is exact only for a positive layout-param height and
        // unspecified otherwise.
        if (headerView != null && headerView.isLayoutRequested()) {
            final int specWidth = View.MeasureSpec.makeMeasureSpec(width,
                    View.MeasureSpec.EXACTLY);
            final ViewGroup.LayoutParams lp = headerView.getLayoutParams();

            int specHeight = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            if (lp != null && lp.height > 0) {
                specHeight = View.MeasureSpec.makeMeasureSpec(lp.height,
                        View.MeasureSpec.EXACTLY);
            }
            headerView.measure(specWidth, specHeight);
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    private void bindStickyHeader(int position, int width) {
        // The same position is never rebound, and nothing happens before initHeader creates the
        // holder.
        if (currentPosition != position && headerViewHolder != null) {
            currentPosition = position;

            adapter.onBindViewHolder(headerViewHolder, position);
            layoutHeader(width);
            // Height is taken from the laid-out bounds, so it stays 0 if the header has not been
            // laid out.
            headerHeight = headerViewHolder.itemView.getBottom() - headerViewHolder.itemView.getTop();
        }
    }

    /**
     * 查找出即将出现在屏幕上置顶的sticky
     */
    private View findNextStickyView(RecyclerView parent) {
        View nextSticky = null;
        final int childCount = parent.getChildCount();
        int stickyCount = 0;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            if (stickyCallback.isStickyView(child)) {
                nextSticky = child;
                stickyCount++;
            }
            // Returns the second sticky child from the top, or null when fewer than two are on
            // screen.
            if (stickyCount == 2) {
                break;
            }

        }
        if (stickyCount >= 2) {
            return nextSticky;
        }
        return null;
    }

    private void recordStickyPosition(int position) {
        //记录当前吸顶的adapter的position
        int adapterPosition = toAdapterPosition(position);
        if (!stickyPositions.contains(adapterPosition)) {
            stickyPositions.add(adapterPosition);
        }
    }

    private void clearIfAtTop() {
        // Scrolling back to the first item discards the recorded positions so they are collected
        // again.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            stickyPositions.clear();
        }
    }
}
