/*
 * Adds bottom divider space under certain RecyclerView rows and paints that space over the
 * children. getItemOffsets reserves the space by view type and adapter position, and onDrawOver
 * repeats the same type checks to paint inside the strip reserved at the bottom of each child's
 * decorated bounds. Each one-pixel divider is split at x = leftInset, with primaryPaint to its
 * left and secondaryPaint to its right. A type-0 row at position 1 also gets a headerOffset-tall
 * band painted across its full width.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.ns.module.common.utils.LogUtils;
import com.bralalix.newstudios.R;

public class MessageDividerItemDecoration extends RecyclerView.ItemDecoration {
  private static final String TAG = MessageDividerItemDecoration.class.getSimpleName();

  /**
   * Scratch rectangle reused for every child on every draw pass; getDecoratedBoundsWithMargins
   * overwrites it each time, so no Rect is allocated while drawing.
   */
  private final Rect decoratedBounds;
  private final int headerOffset;
  private final int leftInset;
  private final int dividerHeight;
  private final Paint primaryPaint;
  private final Paint secondaryPaint;


  MessageDividerItemDecoration(Context context) {
    decoratedBounds = new Rect();
    headerOffset = DensityUtil2.dp2px(context, 16.0F);
    leftInset = DensityUtil2.dp2px(context, 19.0F);
    // Divider thickness is in raw pixels, not dp, so it stays one pixel at every screen density.
    dividerHeight = 1;

    primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    primaryPaint.setColor(context.getResources().getColor(R.color.grey9));

    secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    secondaryPaint.setColor(context.getResources().getColor(R.color.grey7));
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    LogUtils.log(TAG, "getItemOffsets");
    int childLayoutPosition = parent.getChildLayoutPosition(view);
    // Views that are being removed or are not yet laid out have no position, so the method returns
    // before touching outRect.
    if (childLayoutPosition == RecyclerView.NO_POSITION) {
      return;
    }

    int itemViewType = parent.getChildViewHolder(view).getItemViewType();
    RecyclerView.Adapter adapter = parent.getAdapter();
    // Types 1, 4 and 7 get a bottom divider; type 0 depends on its position.
    switch (itemViewType) {
      case 1:
        outRect.set(0, 0, 0, dividerHeight);
        break;
      case 0:
        // Position 0 gets a 1px line and position 1 gets a headerOffset-tall gap. Any other type-0
        // position gets a 1px line when the next adapter item is also type 0.
        if (childLayoutPosition == 0) {
          outRect.set(0, 0, 0, dividerHeight);
        } else if (childLayoutPosition == 1) {
          outRect.set(0, 0, 0, headerOffset);
        } else if (childLayoutPosition + 1 < adapter.getItemCount() && adapter.getItemViewType(childLayoutPosition + 1) == itemViewType) {
          outRect.set(0, 0, 0, dividerHeight);
        }
        break;
      case 4:
        outRect.set(0, 0, 0, dividerHeight);
        break;
      case 7:
        outRect.set(0, 0, 0, dividerHeight);
        break;
      default:
        // Every other view type falls back to the base class, which reserves no space.
        super.getItemOffsets(outRect, view, parent, state);
        break;
    }


  }


  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    // Only attached children are visited, so dividers are painted just for rows currently on
    // screen.
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);
      int childLayoutPosition = parent.getChildLayoutPosition(child);
      if (childLayoutPosition == RecyclerView.NO_POSITION) {
        continue;
      }

      RecyclerView.ViewHolder childViewHolder = parent.getChildViewHolder(child);
      RecyclerView.Adapter adapter = parent.getAdapter();

      // Decorated bounds include the offsets set in getItemOffsets, so the bottom dividerHeight
      // pixels are the strip reserved there.
      parent.getDecoratedBoundsWithMargins(child, decoratedBounds);

      int itemViewType = childViewHolder.getItemViewType();

      if (itemViewType == 1 || itemViewType == 7 || itemViewType == 4 || (itemViewType == 0 && (childLayoutPosition + 1 < adapter.getItemCount() && adapter.getItemViewType(childLayoutPosition + 1) == itemViewType))) {
        // leftInset is used as an absolute x coordinate and is not added to decoratedBounds.left,
        // so the colour split sits at a fixed distance from the RecyclerView's left edge.
        canvas.drawRect(decoratedBounds.left, decoratedBounds.bottom - dividerHeight, leftInset, decoratedBounds.bottom, primaryPaint);
        canvas.drawRect(leftInset, decoratedBounds.bottom - dividerHeight, decoratedBounds.right, decoratedBounds.bottom, secondaryPaint);
      }

      if (itemViewType == 0 && childLayoutPosition == 1) {
        // Fills the whole headerOffset-tall gap reserved for the type-0 row at position 1 with
        // secondaryPaint.
        canvas.drawRect(decoratedBounds.left, decoratedBounds.bottom - headerOffset, decoratedBounds.right, decoratedBounds.bottom, secondaryPaint);
      }
    }
  }


}
