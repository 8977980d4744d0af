package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

/**
 * Divider between the rows of the message and reminder lists (BaseMessageListActivity,
 * AbsBaseMessageListV3Activity): a 1px line under every row but the last, inset by 16dp on both
 * sides.
 */
public class MessageDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight = 1;

    private final int sidePadding;

    private final Paint dividerPaint;

    private final Rect tempRect = new Rect();

    public MessageDecoration(Context context) {
        sidePadding = DensityUtil2.dp2px(context, 16);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.divider_on_white));
    }

    private boolean isLastItem(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLastItem(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLastItem(child, parent)) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, tempRect);
            int bottom = tempRect.bottom;
            c.drawRect(tempRect.left + sidePadding, bottom - dividerHeight, tempRect.right - sidePadding, bottom, dividerPaint);
        }
    }
}
