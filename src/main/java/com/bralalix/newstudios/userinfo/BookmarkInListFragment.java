/*
 * Shows the bookmark folders a user's content has been collected into, as a paged list built on
 * BaseUserInfoFragment. A refresh fetches the USER_BOOKMARK_IN_LIST endpoint for userId, and
 * createItems turns each returned BookmarkBean into a type 131 row. Once no further page can load,
 * it appends a type 163 end row and hides the loading footer.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.libs.dorrono.refresh.WrapperBaseAdapter;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.utils.BookmarkPlaylists;

import java.util.ArrayList;
import java.util.List;

public class BookmarkInListFragment extends BaseUserInfoFragment<BookmarkListResult, BookmarkBean> {

    @Override
    String getSourceName() {
        return "收藏夹-被收录的";
    }

    @Override
    List<AdapterData<?>> createItems(List<BookmarkBean> items, boolean isLoadMore) {
        List<AdapterData<?>> dataList = new ArrayList<>();
        for (BookmarkBean bean : items) {
            // Each bean is flagged as coming from this list and has its playlist loaded before it
            // is wrapped as a row.
            bean.setFromInBookmark(true);
            BookmarkPlaylists.loadBookmarkPlaylist(bean);
            dataList.add(new AdapterData<>(131, bean));
        }
        // Last page reached: append the end-of-list item and hide the loading footer
        if (!canContentLoadMore()) {
            dataList.add(new AdapterData<>(163, null));
            recyclerView.getFooterView().hideLoadMore();
            // getAdapter can return null before an adapter is attached, so the footer is only
            // switched off when one exists.
            WrapperBaseAdapter adapter = (WrapperBaseAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                adapter.setFooterVisible(false);
            }
        }
        return dataList;

    }

    @Override
    protected boolean hasLastBookmarkRequest() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionText("暂无被收录的收藏夹");
    }

    @Override
    MagicApiRequest.RequestBuilder<BookmarkListResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(BookmarkListResult.class);
    }

    @Override
    MagicApiRequest.RequestBuilder<BookmarkListResult> createRefreshRequest() {
        // The refresh URL is the ApiConfig template with userId filled in by String.format. The
        // load-more builder above carries only the result type.
        return MagicApiRequest.builder(BookmarkListResult.class).get(String.format(ApiConfig.USER_BOOKMARK_IN_LIST, userId));
    }
}
