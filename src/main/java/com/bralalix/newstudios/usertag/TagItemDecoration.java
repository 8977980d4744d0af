/*
 * Spacing for a grid of tags after a title row. Title items have their padding reset and get no
 * offsets. Tag items get columnSpacing on the left and right and rowSpacing at the bottom, plus
 * firstRowTopSpacing on top when any of the three preceding adapter positions has another type or
 * lies before position 0. The decoration casts the layout manager to GridLayoutManager and reads
 * view types from the adapter.
 */
package com.bralalix.newstudios.usertag;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

class TagItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Bottom gap for each tag, 20 dp.
     */
    private final int rowSpacing;
    
    /**
     * Applied on both the left and the right, so adjacent tags end up 44 dp apart.
     */
    private final int columnSpacing;
    
    /**
     * Extra top gap for tags near the start of a run, 24 dp.
     */
    private final int firstRowTopSpacing;

    TagItemDecoration(Context context) {
        this.rowSpacing = DensityUtil2.dp2px(context.getApplicationContext(), 20);
        this.columnSpacing = DensityUtil2.dp2px(context.getApplicationContext(), 22);
        this.firstRowTopSpacing = DensityUtil2.dp2px(context.getApplicationContext(), 24);
    }
    
    /**
     * 判断指定位置的item之前是否有不同类型的item
     * @param position 当前位置
     * @param currentType 当前item的类型
     * @param parent RecyclerView
     * @return 如果position-1、position-2、position-3中任一位置的类型不同则返回true
     */
    private boolean hasDifferentTypeBefore(int position, int currentType, RecyclerView parent, RecyclerView.State state) {
        // 检查position-1的类型
        int type1 = position - 1 >= 0 
            ? parent.getAdapter().getItemViewType(position - 1)
            : -1;
        
        // 检查position-2的类型
        int type2 = position - 2 >= 0
            ? parent.getAdapter().getItemViewType(position - 2)
            : -1;

        // 检查position-3的类型
        int type3 = position - 3 >= 0
                ? parent.getAdapter().getItemViewType(position - 3)
                : -1;
        
        // 如果任一位置的类型与当前类型不同，说明之前有不同类型的item
        return type1 != currentType || type2 != currentType || type3 != currentType;
    }
    
    /**
     * 判断指定位置的item之后是否有不同类型的item
     * @param position 当前位置
     * @param currentType 当前item的类型
     * @param parent RecyclerView
     * @return 如果position+1、position+2、position+3中任一位置的类型不同则返回true
     */
    private boolean hasDifferentTypeAfter(int position, int currentType, RecyclerView parent, RecyclerView.State state) {
        // 检查position+1的类型
        int type1 = position + 1 <= state.getItemCount() - 1
                ? parent.getAdapter().getItemViewType(position + 1)
                : -1;
        
        // 检查position+2的类型
        int type2 = position + 2 <= state.getItemCount() - 1
                ? parent.getAdapter().getItemViewType(position + 2)
                : -1;

        // 检查position+3的类型
        int type3 = position + 3 <= state.getItemCount() - 1
                ? parent.getAdapter().getItemViewType(position + 3)
                : -1;
        
        // 如果任一位置的类型与当前类型不同，说明之后有不同类型的item
        return type1 != currentType || type2 != currentType || type3 != currentType;
    }

    /**
     * 确定当前item边界的偏移量
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int itemPos = parent.getChildLayoutPosition(view);
        // The cast runs before the null check, so any layout manager that is not a
        // GridLayoutManager throws ClassCastException here.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        GridLayoutManager.SpanSizeLookup fixedSpanSizeLookup = layoutManager.getSpanSizeLookup();

        RecyclerView.ViewHolder viewHolder = ((RecyclerView) parent).getChildViewHolder(view);
        int viewType = viewHolder.getItemViewType();
        
        switch (viewType) {
            case UserTagAdapter.TITLE_TYPE: {
                // Clears the title view's own padding rather than setting any offsets.
                view.setPadding(0, 0, 0, 0);
            }
            break;
            case UserTagAdapter.TAG_TYPE: {
                int top = 0;
                int bottom = 0;
                // With the title at 0 and tags from 1 in three columns, positions 1, 2 and 3 see
                // the title or a negative position within three steps back, so they form the first
                // row and get the top gap. Position 4 sees only tags at 3, 2 and 1 and gets top 0.
                boolean fisrtRowBefore = hasDifferentTypeBefore(itemPos, viewType, parent, state);
                if (fisrtRowBefore) {
                    // 如果之前有不同类型的item，则增加顶部间距
                    top = firstRowTopSpacing;
                    bottom = rowSpacing;
                } else {
                    // 判断之后是否有不同类型的item
                    boolean lastRowBefore = hasDifferentTypeAfter(itemPos, viewType, parent, state);
                    // Either branch sets bottom to rowSpacing, so every tag gets the same bottom
                    // gap whatever follows it.
                    if (lastRowBefore) {
                        bottom = rowSpacing;
                    } else {
                        bottom = rowSpacing;
                    }
                }
                
                // With three columns, each row uses 6 × 22 dp = 132 dp of horizontal offsets.
                outRect.set(columnSpacing, top, columnSpacing, bottom);
            }
            break;
            // Other view types leave outRect unchanged.
            default:
                break;
        }
    }
}
