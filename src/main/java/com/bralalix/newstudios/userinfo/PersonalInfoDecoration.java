/*
 * Adds a 20dp gap below title, property and IP-location rows and paints inside that gap after the
 * rows are drawn. A title followed by a property or IP-location row gets a 1px grey7 line at the
 * top of its gap, with white below it. A property row's gap is filled white, and other gaps are
 * left unpainted.
 */
package com.bralalix.newstudios.userinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;

/**
 * item 的分割线
 *
 */
public class PersonalInfoDecoration extends RecyclerView.ItemDecoration {
  private final Rect tempRect = new Rect();

  private final Paint backgroundPaint;
  private final Paint dividerPaint;

  private final int dividerHeight;
  /**
   * Line thickness in pixels; it is not scaled by density.
   */
  private final int strokeWidth = 1;

  public PersonalInfoDecoration(Context context) {
    super();
    // 20dp converted to pixels; it is used both as the bottom offset and as the painted area.
    dividerHeight = DensityUtil2.dp2px(context, 20.0F);

    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(context.getColor(R.color.white_bg));

    dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dividerPaint.setColor(context.getResources().getColor(R.color.grey7));
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // NO_POSITION means the view is not laid out yet; outRect is then left as it was given.
    int adapterPosition = parent.getChildLayoutPosition(view);
    if (adapterPosition == RecyclerView.NO_POSITION) {
      return;
    }
    int viewHolderType = parent.getChildViewHolder(view).getItemViewType();
    if (viewHolderType == PersonalInfoAdapter.TITLE_TYPE
        || viewHolderType == PersonalInfoAdapter.PROPERTY_TYPE
        || viewHolderType == PersonalInfoAdapter.IP_LOCATION_TYPE) { // 需要画分割线

      // Only the bottom offset is set, and that is the area drawSectionDividers paints.
      outRect.set(0, 0, 0, dividerHeight);
    } else { // 不需要画分割线
      super.getItemOffsets(outRect, view, parent, state);
    }
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    if (parent.getLayoutManager() == null) {
      return;
    }

    int viewHolderType = -1;
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      // 取下一个可见的itemView type
      int nextItemViewType = i + 1 < childCount ?
          parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType() : -1;
      View child = parent.getChildAt(i);
      RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
      int currentItemViewType = viewHolder.getItemViewType();

      drawSectionDividers(
          c,
          child,
          viewHolderType,
          currentItemViewType,
          nextItemViewType,
          viewHolder,
          parent,
          state
      );

      viewHolderType = currentItemViewType;
    }
  }

  private void drawSectionDividers(Canvas c, View child, int previousItemViewType, int itemViewType,
      int nextItemViewType, RecyclerView.ViewHolder holder, RecyclerView parent,
      RecyclerView.State state) {
    // Decorated bounds include the offset, so bottom minus dividerHeight is the top of the gap.
    parent.getDecoratedBoundsWithMargins(child, tempRect);

    int top = tempRect.top;
    int bottom = tempRect.bottom;
    int left = tempRect.left;
    int right = tempRect.right;

    if (itemViewType == PersonalInfoAdapter.TITLE_TYPE
        && (nextItemViewType == PersonalInfoAdapter.PROPERTY_TYPE || nextItemViewType == PersonalInfoAdapter.IP_LOCATION_TYPE)) {
      // Example with a dividerHeight of 60px: the line spans bottom-60 to bottom-59, and the white
      // fill spans bottom-59 to bottom.
      c.drawRect(left, bottom - dividerHeight, right, bottom - dividerHeight + strokeWidth,
          dividerPaint);
      c.drawRect(left, bottom - dividerHeight + strokeWidth, right, bottom, backgroundPaint);
    } else if (itemViewType == PersonalInfoAdapter.PROPERTY_TYPE) {
      c.drawRect(left, bottom - dividerHeight, right, bottom, backgroundPaint);
    }
  }
}
