/*
 * Stateless singleton that turns a requested selection into a 1-based index within the page count,
 * pushing it forward when more items were loaded.
 */
package com.bralalix.newstudios.bookmark.select;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class SelectIndexCalculator {

    public static final int $stable = 0;

    @NotNull
    public static final SelectIndexCalculator INSTANCE = new SelectIndexCalculator();

    private SelectIndexCalculator() {
    }

    /**
     * Returns the selected index clamped to [1, page], or null when page is not positive.
     */
    public @Nullable Integer resolveSelectedIndex(int selectIndex, int page, boolean isLoadMore, int previousTotal, int totalCount, int pageSize) {
        final int firstPageIndex = 1;

        // A non-positive page count returns null, so callers must handle having no selection.
        if (page <= 0) {
            return null;
        }

        int actualSelectedIndex = selectIndex;

        // 如果是加载更多
        if (isLoadMore) {
            // A negative difference counts as 0. For example, previousTotal 30, totalCount 20 and
            // pageSize 10 give an offset of 20, so selectIndex 2 becomes 20.
            final int loadPageOffset = RangesKt.coerceAtLeast(previousTotal - totalCount, 0) + pageSize;
            actualSelectedIndex = Math.max(selectIndex, loadPageOffset);
        }

        // Clamps the result: with page 5, 20 becomes 5 and 0 becomes 1.
        return RangesKt.coerceIn(actualSelectedIndex, firstPageIndex, page);
    }

}
