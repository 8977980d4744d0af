/*
 * Lists a user's articles that match a search keyword, requesting the articles endpoint with kw
 * and a visibility type, and shows each result as a card of item type 104. The owner searches with
 * allPublic, visitors with public. onViewCreated restyles the base list with a white background,
 * 4dp top padding, no side padding and a CardListDecoration in place of the first existing
 * decoration, then sets the empty-state text.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.ResourceDataBean;
import com.ns.module.common.bean.UserInfoVideoResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.decoration.CardListDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserInfoSearchArticleFragment extends BaseUserInfoFragment<UserInfoVideoResult, ResourceDataBean<VideoCardBean>> {

    @Override
    String getSourceName() {
        return "个人主页搜索";
    }

    @Override
    protected boolean canAutoPlay() {
        // Auto-play is allowed only on other users' pages.
        return !isMine;
    }

    @Override
    protected void onTotalCountChanged(long total) {
        if (getView() == null) {
            return;
        }
        getParentFragment();
    }

    @Override
    List<AdapterData<?>> createItems(List<ResourceDataBean<VideoCardBean>> datas, boolean isLoadMore) {
        List<AdapterData<?>> items = new ArrayList<>();
        for (ResourceDataBean<VideoCardBean> s : datas) {
            VideoCardBean resource = s.getResource();
            // The wrapper's attributes are copied onto the card before wrapping, so the single
            // item carries both.
            resource.setAttr(s.getAttributes());
            items.add(new AdapterData(104, resource));
        }
        return items;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // dip2px of 0 gives 0 px, so the side padding is cleared while the bottom padding from the
        // layout is kept.
        int padding = DensityUtil2.dip2px(getContext(), 0f);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white_bg));
        recyclerView.setPadding(padding, DensityUtil2.dip2px(getContext(), 4f), padding, recyclerView.getPaddingBottom());
        CardListDecoration decoration = new CardListDecoration(getContext());
        // Only the decoration at index 0 is removed, so one existing decoration gives way to the
        // card decoration and any others stay.
        if (recyclerView.getItemDecorationCount() != 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(decoration);

        setActionText("没有搜索到符合条件作品");
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(UserInfoVideoResult.class);
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createRefreshRequest() {
        String type = isMine ? "allPublic" : "public";
        return MagicApiRequest.builder(UserInfoVideoResult.class)
                .get(String.format(ApiConfig.ARTICLES_V2, userId))
                .addParam("kw", keyword)
                .addParam("type", type)
                .addParam("return_struct_type", "user_home");

    }


    public static final String TAG = "UserInfoSearchArticleFragment";
}
