/*
 * Lists the works a user liked as cards, fetched from the approved-articles endpoint for userId,
 * with each card labelled by its source for statistics.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.UserInfoLikeArticleResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.utils.StatisticsManager;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class LikeInternalArticleFragment extends BaseUserInfoFragment<UserInfoLikeArticleResult, VideoCardBean> {

    @Override
    protected String getSourceName() {
        return "喜欢-作品";
    }

    @Override
    protected List<AdapterData<?>> createItems(List<VideoCardBean> data, boolean isLoadMore) {
        // A null data list yields an empty list instead of an exception.
        List<AdapterData<?>> list = new ArrayList<>();
        if (data != null) {
            for (VideoCardBean item : data) {
                // The origin label combines isMine with "喜欢-作品" through
                // StatisticsManager.pageTitle and is set on the bean before it is wrapped as view
                // type 119.
                item.setFrom(StatisticsManager.pageTitle(isMine, getSourceName()));
                list.add(new AdapterData<>(119, item));
            }
        }
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-list message comes from a string resource.
        setActionTextRes(R.string.userinfo_like_empty);
    }

    @Override
    protected MagicApiRequest.RequestBuilder<UserInfoLikeArticleResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(UserInfoLikeArticleResult.class);
    }

    @Override
    protected MagicApiRequest.RequestBuilder<UserInfoLikeArticleResult> createRefreshRequest() {
        // The refresh URL is ApiConfig.ARTICLES_APPROVED formatted with userId.
        return MagicApiRequest.builder(UserInfoLikeArticleResult.class).get(String.format(ApiConfig.ARTICLES_APPROVED, userId));
    }
}
