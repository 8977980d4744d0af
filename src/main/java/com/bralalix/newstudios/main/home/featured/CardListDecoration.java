/*
 * Separates card rows in a RecyclerView with one-pixel dividers. getItemOffsets reserves a 1px
 * bottom offset for a fixed set of item types. onDrawOver draws on each attached child a grey line
 * across the full width, then paints a 19dp white stripe over each end, so only the middle shows
 * grey. Both passes walk the children in order and work out previous and next types, though only
 * the current type decides the result; the draw switch also covers 104 and 113, which get no
 * reserved space.
 */
package com.bralalix.newstudios.main.home.featured;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;

import com.bralalix.newstudios.R;

/**
 * Card list item decoration: bottom offsets and divider lines
 * <p/>
 */

public class CardListDecoration extends RecyclerView.ItemDecoration {
  final private Paint whitePaint;
  final private Paint greyPaint;
  /**
   * Reused on every drawDividers call to receive child bounds, so drawing does not allocate a Rect
   * per child.
   */
  final private Rect bounds;
  /**
   * Width of each white end stripe; it is used for the right end as well as the left.
   */
  final private int leftStripeWidth;
  /**
   * Divider thickness in raw pixels rather than dp, so it is one pixel on every screen density.
   */
  final private int dividerHeight;

  public CardListDecoration(Context context) {
    this.dividerHeight = 1;
    this.bounds = new Rect();
    this.leftStripeWidth = DensityUtil2.dp2px(context, 19);
    this.whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.whitePaint.setColor(0xFFFFFFFF);
    this.greyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.greyPaint.setColor(context.getResources().getColor(R.color.grey6));
  }

  /**
   * Only itemType decides the offset; the other arguments are passed but not read.
   */
  private void applyTypeOffsets(Rect outRect, View view,
                                int prevItemType, int itemType, int nextItemType,
                                RecyclerView.ViewHolder viewHolder,
                                RecyclerView parent, RecyclerView.State state) {
    switch (itemType) {
      case 101:
      case 102:
      case 103:
      case 106:
      case 107:
      case 108:
      case 109:
      case 112:
      case 114:
      case 126:
      case 222: {
        // Reserves exactly dividerHeight below the row; drawDividers later paints the line into
        // this space.
        outRect.set(0, 0, 0, dividerHeight);
      }
      break;
      default: {
        // Any other type keeps the base behaviour of zero offsets.
        super.getItemOffsets(outRect, view, parent, state);
      }
      break;
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // A view with no layout position returns early and outRect is left untouched.
    if (parent.getChildLayoutPosition(view) == RecyclerView.NO_POSITION) {
      return;
    }
    if (parent.getLayoutManager() == null) {
      return;
    }
    int prevItemType = -1;
    int nextItemType;
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      // The next child's type is read ahead of the current one, and stays -1 for the last child.
      nextItemType = i + 1 < childCount ?
          parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType()
          : -1;
      View child = parent.getChildAt(i);
      RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
      int itemType = viewHolder.getItemViewType();
      // Matched by reference, so only a view that is currently attached gets an offset.
      if (child == view) {
        applyTypeOffsets(outRect, child,
            prevItemType, itemType, nextItemType,
            viewHolder, parent, state);
      }
      prevItemType = itemType;
    }
  }

  private void drawDividers(Canvas canvas, View childView,
                            int prevItemType, int itemType, int nextItemType,
                            RecyclerView.ViewHolder viewHolder,
                            RecyclerView parent, RecyclerView.State state) {
    // Bounds include the decoration insets, so for a row ending at 500 with a 1px offset
    // bounds.bottom is 501 and the line covers 500 to 501, exactly the reserved gap.
    parent.getDecoratedBoundsWithMargins(childView, bounds);
    final int top = bounds.top;
    final int bottom = bounds.bottom - dividerHeight;
    final int left = bounds.left;
    final int right = bounds.right;
    // Left edge of the right-hand stripe, for example 1080 - 57 = 1023 when the stripe is 57px
    // wide.
    final int rightStripeLeft = right - leftStripeWidth;
    // Types 104 and 113 are drawn but reserve no space, so for them the line sits on the row's own
    // last pixel row when the row has no bottom margin.
    switch (itemType) {
      case 101:
      case 102:
      case 103:
      case 104:
      case 106:
      case 107:
      case 108:
      case 109:
      case 112:
      case 113:
      case 114:
      case 126:
      case 222: {
        // grey divider with white stripes covering both ends
        canvas.drawRect(left, bottom, right, bottom + dividerHeight, greyPaint);
        // Order matters: the grey full-width line goes first and the white stripes then cover its
        // two ends.
        canvas.drawRect(left, bottom, left + leftStripeWidth, bottom + dividerHeight, whitePaint);
        canvas.drawRect(rightStripeLeft, bottom, right, bottom + dividerHeight, whitePaint);
      }
      break;
    }
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    // Unlike getItemOffsets there is no NO_POSITION check here, so every attached child is passed
    // to drawDividers.
    if (parent.getLayoutManager() == null) {
      return;
    }
    int prevItemType = -1;
    int nextItemType;
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      nextItemType = i + 1 < childCount ?
          parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType()
          : -1;
      View child = parent.getChildAt(i);
      RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
      int itemType = viewHolder.getItemViewType();
      // onDrawOver runs after the children are drawn, so the lines appear above row content.
      drawDividers(canvas, child,
          prevItemType, itemType, nextItemType,
          viewHolder, parent, state);
      prevItemType = itemType;
    }
  }
}
