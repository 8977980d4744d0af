/*
 * Lists a user's inspiration videos as type 104 rows, with a type 160 header row placed only at
 * the start of a refresh page. The refresh request goes to the muse article_list path for userId,
 * with return_struct_type set to user_home. Autoplay is allowed only on another user's profile,
 * and playlist mode is enabled with items keyed by their id as a string. Total-count changes are
 * forwarded to an optional callback.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.UserInfoBookmarkMuseArticleResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class BookmarkMuseArticleFragment extends BaseUserInfoFragment<UserInfoBookmarkMuseArticleResult, VideoCardBean> {

    private OnBookmarkTotalCallback totalCallback;

    @Override
    String getSourceName() {
        return "收藏夹-灵感视频";
    }

    @Override
    protected boolean canAutoPlay() {
        // When isMine is true, the user is viewing their own profile and autoplay is off.
        return !isMine;
    }

    @Override
    protected void onTotalCountChanged(long totalCount) {
        super.onTotalCountChanged(totalCount);
        if (totalCallback != null) {
            totalCallback.onTotalChanged(totalCount);
        }
    }

    @Override
    List<AdapterData<?>> createItems(List<VideoCardBean> items, boolean isLoadMore) {
        List<AdapterData<?>> dataList = new ArrayList<>();
        // The header item only goes on the first page
        if (!isLoadMore) {
            dataList.add(new AdapterData<>(160, null));
        }
        for (VideoCardBean bean : items) {
            dataList.add(new AdapterData<>(104, bean));
        }
        return dataList;
    }

    @Override
    protected boolean isPlaylistEnabled() {
        return true;
    }

    @Override
    protected String getItemId(VideoCardBean item) {
        // A null item has no id. Otherwise the id is turned into a string by concatenation, for
        // example 42 becomes "42".
        if (item == null) {
            return null;
        }
        return "" + item.getId();
    }

    public void setTotalCallback(OnBookmarkTotalCallback callback) {
        this.totalCallback = callback;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionText("暂无灵感视频");
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoBookmarkMuseArticleResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(UserInfoBookmarkMuseArticleResult.class);
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoBookmarkMuseArticleResult> createRefreshRequest() {
        // Unlike the folder lists, this URL is built by concatenating HTTP_BASE_URL, the path and
        // userId rather than by formatting a template.
        return MagicApiRequest.builder(UserInfoBookmarkMuseArticleResult.class)
                .get(ApiConfig.HTTP_BASE_URL + "/v2/article/muse/" + this.userId + "/article_list")
                .addParam("return_struct_type", "user_home");
    }
}
