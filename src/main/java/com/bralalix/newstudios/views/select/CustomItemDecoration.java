package com.bralalix.newstudios.views.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Group titles for the city list: a title bar above the first row of each group (rows of one group
 * share a group id), the current group's title pinned at the top, and the pinned group's id
 * reported through {@link TitleDecorationCallback#updateIndex} when it changes (for the letter
 * index).
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    public interface TitleDecorationCallback {
        String getGroupId(int position);

        String getGroupName(int position);

        void updateIndex(String sortId);
    }

    private final TitleDecorationCallback callback;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textPaddingLeft;
    private String lastIndex;

    public CustomItemDecoration(Context context, TitleDecorationCallback callback) {
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (28 * density);
        textPaddingLeft = (int) (16 * density);
        backgroundPaint.setColor(0xFFF5F5F5);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
    }

    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        String groupId = callback.getGroupId(position);
        return groupId != null && !TextUtils.equals(groupId, callback.getGroupId(position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupStart(position)) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isGroupStart(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin;
            drawTitle(c, left, right, bottom - titleHeight, bottom, callback.getGroupName(position));
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // The pinned title is pushed up by the next group's title.
        int bottom = top + titleHeight;
        if (parent.getChildCount() > 1 && isGroupStart(position + 1) && first.getBottom() < bottom) {
            bottom = first.getBottom();
        }
        drawTitle(c, left, right, bottom - titleHeight, bottom, callback.getGroupName(position));

        String groupId = callback.getGroupId(position);
        if (!TextUtils.equals(groupId, lastIndex)) {
            lastIndex = groupId;
            callback.updateIndex(groupId);
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String name) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        if (name == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = top + (titleHeight - fm.bottom - fm.top) / 2f;
        c.drawText(name, left + textPaddingLeft, baseline, textPaint);
    }
}
