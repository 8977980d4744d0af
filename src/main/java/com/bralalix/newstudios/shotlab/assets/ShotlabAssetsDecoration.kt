/*
 * Gives every grid cell a bottom gap of spacing and splits the horizontal gap between neighbouring
 * columns so that all columns lose the same width. Footers and full-width rows get no offsets.
 */
package com.bralalix.newstudios.shotlab.assets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.libs.dorrono.refresh.FooterView

/**
 * 资产列表的 ItemDecoration
 *
 * 按卡片所在列分配左右 offset，使各列卡片宽度一致；每张卡片底部留 spacing。
 *
 * @param spacing 相邻卡片之间的间距（px），同时用作底部间距。调用方需自行完成 dp → px 的转换。
 * @param spanCount Grid 列数，默认 2。
 */
class ShotlabAssetsDecoration(
    private val spacing: Int,
    private val spanCount: Int = DEFAULT_SPAN_COUNT,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val layoutParams = view.layoutParams as? GridLayoutManager.LayoutParams
        // FooterView 以及 spanSize 等于列数的满宽条目不加间距
        val spansFullWidth = view is FooterView ||
            (layoutParams != null && layoutParams.spanSize == spanCount)
        if (spansFullWidth) {
            outRect.set(0, 0, 0, 0)
            return
        }

        // With spanCount 1, grid children already exit above because their spanSize equals
        // spanCount. So this branch serves views without grid layout params.
        if (spanCount <= 1) {
            // 单列时 span 概念不成立，只保留纵向间距
            outRect.set(0, 0, 0, spacing)
            return
        }

        val spanIndex = layoutParams?.spanIndex?.takeIf { it >= 0 }
            ?: if (position == RecyclerView.NO_POSITION) 0 else position % spanCount
        // 按列位置分配左右间距，使各列宽度一致
        val left = spanIndex * spacing / spanCount
        // Example with spacing 30 and spanCount 3: columns 0, 1 and 2 get left/right offsets of
        // 0/20, 10/10 and 20/0. Each cell loses 20 px, and adjacent cells sit 30 apart.
        val right = spacing - (spanIndex + 1) * spacing / spanCount
        outRect.set(left, 0, right, spacing)
    }

    private companion object {
        private const val DEFAULT_SPAN_COUNT = 2
    }
}
