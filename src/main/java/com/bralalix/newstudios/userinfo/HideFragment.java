/*
 * Lists the user's hidden works as video cards. The refresh request queries the articles endpoint
 * with public_status 1, which marks hidden works. It takes the order, badge and role filters from
 * the parent when that parent is an ArticleFragment. createItems wraps each returned resource as a
 * card item, and the overrides enable playlists and key items by resource id.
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
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

public class HideFragment extends BaseUserInfoFragment<UserInfoVideoResult, ResourceDataBean<VideoCardBean>> {
    public static final String TAG = "HideFragment";
    @Override
    String getSourceName() {
        return "作品-隐藏";
    }

    @Override
    protected void onTotalCountChanged(long totalCount) {
        if(getView() == null) {
            return;
        }
        getParentFragment();
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createLoadMoreRequest() {
        MagicApiRequest.RequestBuilder<UserInfoVideoResult> builder = MagicApiRequest.builder(UserInfoVideoResult.class);
        return builder;
    }

    /**
     * The filters stay null unless the parent is an ArticleFragment, which holds the current
     * order, badge and role values.
     */
    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createRefreshRequest() {
        String order = null;
        String badge = null;
        String role = null;
        if(getParentFragment() != null && getParentFragment() instanceof ArticleFragment) {
            order = ((ArticleFragment) getParentFragment()).orderValue;
            badge = ((ArticleFragment) getParentFragment()).badgeValue;
            role = ((ArticleFragment) getParentFragment()).roleValue;
        }

        MagicApiRequest.RequestBuilder<UserInfoVideoResult> builder = MagicApiRequest.builder(UserInfoVideoResult.class)
                .get(String.format(ApiConfig.ARTICLES_V2, userId))
                .addParam("order",order)
                .addParam("badge",badge)
                .addParam("role_id",role)
                //1-隐藏
                .addParam("public_status","1")
                .addParam("return_struct_type","user_home");

        return builder;
    }

    /**
     * A refresh starts the list with one item of view type 160 carrying no data; load-more pages
     * only append. Each resource becomes a type 102 item. Its attributes are copied onto the card
     * object itself before it is wrapped, so the card carries them wherever it is used.
     */
    @Override
    List<AdapterData<?>> createItems(List<ResourceDataBean<VideoCardBean>> resourceList, boolean isLoadMore) {
        List<AdapterData<?>> datas = new ArrayList<>();

        if(!isLoadMore) {
            datas.add(new AdapterData<>(160, null));
        }

        for (ResourceDataBean<VideoCardBean> resourceList0 : resourceList) {
            VideoCardBean videoCardBean = resourceList0.getResource();
            VideoCardBean resource = videoCardBean;
            resource.setAttr(resourceList0.getAttributes());
            datas.add(new AdapterData<>(102, resource));
        }
        return datas;
    }

    @Override
    protected boolean isPlaylistEnabled() {
        return true;
    }

    /**
     * Items are keyed by the resource id as a string, e.g. id 42 gives "42".
     */
    @Override
    protected String getItemId(ResourceDataBean<VideoCardBean> item) {
        return "" + item.getResource().getId();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionTextRes(R.string.userinfo_hide_empty);
    }
}
