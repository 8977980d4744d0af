/*
 * Lists the bookmark folders a user subscribed to, fetched from FAVORITES_SUBSCRIBE_LIST for
 * userId. Each bean is marked subscribed and wrapped as a type 131 row. Unlike the created and
 * collected-in lists, no playlist loading or end-row handling happens here.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class BookmarkSubscribedFragment extends BaseUserInfoFragment<BookmarkListResult, BookmarkBean> {

    @Override
    String getSourceName() {
        return "收藏夹-订阅";
    }

    @Override
    List<AdapterData<?>> createItems(List<BookmarkBean> items, boolean isLoadMore) {
        List<AdapterData<?>> dataList = new ArrayList<>();
        for (BookmarkBean bean : items) {
            // Marking each folder as subscribed sets the state its row shows. The created list
            // clears the same flag.
            bean.set_subscribe(true);
            dataList.add(new AdapterData<>(131, bean));
        }
        return dataList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionTextRes(R.string.userinfo_bookmarks_subscribed_empty);
    }

    @Override
    MagicApiRequest.RequestBuilder<BookmarkListResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(BookmarkListResult.class);
    }

    @Override
    MagicApiRequest.RequestBuilder<BookmarkListResult> createRefreshRequest() {
        // The refresh URL is the template with userId filled in, and the load-more builder carries
        // only the result type.
        return MagicApiRequest.builder(BookmarkListResult.class).get(String.format(ApiConfig.FAVORITES_SUBSCRIBE_LIST, userId));
    }
}
