/*
 * Gives home tab fragments a shared action for a MagicRefreshLayout's list: scroll back to the
 * top, or refresh when the list is already there.
 */
package com.bralalix.newstudios.main.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.activity.BaseMagicFragment;

public class HomeTabFragment extends BaseMagicFragment {

    /**
     * 列表未在顶部时回到顶部（超过50项直接跳转，否则平滑滚动），已在顶部则刷新
     *
     * @param refreshLayout 列表
     */
    protected void scrollListToTop(MagicRefreshLayout refreshLayout) {
        View view = getView();
        if (view == null) {
            //Fragment view not created yet
            return;
        }
        // A null layout is ignored, the same as a missing view.
        if (refreshLayout == null) return;
        LoadMoreRecyclerView list = refreshLayout.getLoadMoreRecyclerView();
        // canScrollVertically(-1) is true while content remains above, meaning the list is not at
        // its top.
        if (list.canScrollVertically(-1)) {
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            // A list with no adapter is left where it is.
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                // For example, 120 items jump straight to position 0, while 30 items scroll
                // smoothly; exactly 50 also scrolls smoothly.
                if (itemCount > 50) {
                    //项数较多时直接跳转到顶部
                    list.scrollToPosition(0);
                } else {
                    list.smoothScrollToPosition(0);
                }
            }
        } else {
            refreshLayout.startRefresh();
        }
    }
}
