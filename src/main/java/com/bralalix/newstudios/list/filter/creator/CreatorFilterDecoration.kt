/*
 * Spaces and paints a grid of creator filter items. getItemOffsets leaves outRect at zero and sets
 * each matching view's horizontal padding by column instead, so the spacing sits inside the item.
 * onDraw runs only for a CreatorFilterAdvancedAdapter and paints a full-width background behind
 * children whose group has type 1. One Paint and one Rect are reused for all children.
 */
package com.bralalix.newstudios.list.filter.creator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

class CreatorFilterDecoration(context: Context?) : RecyclerView.ItemDecoration() {

    /**
     * Gap between neighbouring columns; each side gets half, e.g. 12dp at density 2 is 24px, so
     * 12px per side.
     */
    private val smallSpacing = DensityUtil2.dp2px(context, 12f)

    /**
     * Outer margin used on the first column's left and on the right of columns past index 2.
     */
    private val largeSpacing = DensityUtil2.dp2px(context, 20f)

    private val backgroundPaint = Paint()

    private val bounds = Rect()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val manager = parent.layoutManager
        if (manager is GridLayoutManager) {
            val lookup = manager.spanSizeLookup
            val viewType = parent.getChildViewHolder(view).itemViewType

            // 获取实际的位置
            val position = parent.getChildAdapterPosition(view)
            // Views being removed have no adapter position, so they keep their current padding.
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            // 按所在列添加左右间距
            if (viewType == 1001 || viewType == 1002) {
                val spanIndex = lookup.getSpanIndex(position, manager.spanCount)
                val leftSpacing: Int
                val rightSpacing: Int

                // Column 0 gets 20dp left and 6dp right, columns 1 and 2 get 6dp on both sides,
                // and every later column gets 6dp left and 20dp right.
                when (spanIndex) {
                    0 -> {
                        leftSpacing = largeSpacing
                        rightSpacing = smallSpacing / 2
                    }
                    1, 2 -> {
                        leftSpacing = smallSpacing / 2
                        rightSpacing = smallSpacing / 2
                    }
                    else -> {
                        leftSpacing = smallSpacing / 2
                        rightSpacing = largeSpacing
                    }
                }

                // Only view types 1001, 1002, 1004 and 1006 have their padding set; any other type
                // keeps whatever padding it already had.
                view.setPadding(leftSpacing, 0, rightSpacing, 0)
            } else if (viewType == 1004) {
                // 重置左右间距
                view.setPadding(0, 0, 0, 0)
            } else if (viewType == 1006) {
                // 与 1001、1002 采用相同的间距
                val spanIndex = lookup.getSpanIndex(position, manager.spanCount)
                val leftSpacing: Int
                val rightSpacing: Int

                when (spanIndex) {
                    0 -> {
                        leftSpacing = largeSpacing
                        rightSpacing = smallSpacing / 2
                    }
                    1, 2 -> {
                        leftSpacing = smallSpacing / 2
                        rightSpacing = smallSpacing / 2
                    }
                    else -> {
                        leftSpacing = smallSpacing / 2
                        rightSpacing = largeSpacing
                    }
                }

                view.setPadding(leftSpacing, 0, rightSpacing, 0)
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        if (adapter is CreatorFilterAdvancedAdapter) {
            // 传统的筛选条件，子项使用统一的背景色
            backgroundPaint.color = ContextCompat.getColor(parent.context, R.color.filter_legacy_child_background)

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                // Children with no adapter position, such as views being removed, get no
                // background.
                val group = if (position != RecyclerView.NO_POSITION)
                    adapter.findGroupAt(position)
                else
                    null

                if (group != null && group.type == 1) {
                    // These bounds include the child's margins and decoration insets, so the
                    // rectangle covers the whole slot.
                    parent.getDecoratedBoundsWithMargins(child, bounds)

                    // Horizontally, the rectangle spans the parent's width inside its own padding,
                    // not just the child's width.
                    val start = parent.paddingLeft.toFloat()
                    // translationY is added so the background follows the item while it animates.
                    val top = bounds.top + child.translationY
                    val end = (parent.width - parent.paddingRight).toFloat()
                    val bottom = bounds.bottom + child.translationY

                    canvas.drawRect(start, top, end, bottom, backgroundPaint)
                }
            }
        }
    }
}
