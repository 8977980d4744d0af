/*
 * Shows one user's works as a paged list of video cards, with BaseUserInfoFragment doing the
 * paging. The base class calls createRefreshRequest for the first page, createLoadMoreRequest for
 * later pages and createItems to turn each page into adapter rows. The refresh request takes the
 * order, badge and role filters from a parent ArticleFragment when there is one, so the parent's
 * filter state decides what the first page returns. Autoplay is turned off when isMine is set, and
 * the parent may take over the empty view.
 */
package com.bralalix.newstudios.userinfo;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.ResourceDataBean;
import com.ns.module.common.bean.UserInfoVideoResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.bralalix.newstudios.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息的仅分享作品
 */
public class OnlyShareFragment extends BaseUserInfoFragment<UserInfoVideoResult, ResourceDataBean<VideoCardBean>> {
    public static final String TAG = "OnlyShareFragment";

    @Override
    String getSourceName() {
        return "作品-仅分享";
    }

    @Override
    protected boolean canAutoPlay() {
        return !isMine;
    }

    @Override
    protected void onTotalCountChanged(long totalSize) {
        if (getView() == null) {
            return;
        }
        getParentFragment();
    }

    @Override
    List<AdapterData<?>> createItems(List<ResourceDataBean<VideoCardBean>> data, boolean loadMore) {
        List<AdapterData<?>> items = new ArrayList<>();
        if (!loadMore) {
            // list header
            items.add(new AdapterData<>(160, null));
        }
        for (ResourceDataBean<VideoCardBean> bean : data) {
            VideoCardBean resource = bean.getResource();
            // Copies the wrapper's attributes onto the card bean itself, so the row carries them;
            // the bean is changed in place.
            resource.setAttr(bean.getAttributes());
            items.add(new AdapterData<>(133, resource));
        }
        return items;
    }

    @Override
    protected boolean isPlaylistEnabled() {
        return true;
    }

    @Override
    protected String getItemId(ResourceDataBean<VideoCardBean> item) {
        // Appending to "" turns the numeric id into the string key the base class uses for each
        // item.
        return item.getResource().getId() + "";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ArticleFragment) {
            // When the parent reports that it handled the empty view, this fragment's own
            // empty-state text is not set.
            if (((ArticleFragment) parentFragment).bindEmptyView(this, view)) {
                return;
            }
        }
        setActionTextRes(R.string.userinfo_only_share_empty);
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createLoadMoreRequest() {
        // Only the result type is set here; no URL or parameters are added in this method.
        return MagicApiRequest.builder(UserInfoVideoResult.class);
    }

    @Override
    MagicApiRequest.RequestBuilder<UserInfoVideoResult> createRefreshRequest() {
        String badgeValue = null;
        String roleValue = null;
        String orderValue = null;
        // Without an ArticleFragment parent, all three filters stay null when they are passed to
        // addParam.
        if (getParentFragment() != null && getParentFragment() instanceof ArticleFragment) {
            badgeValue = ((ArticleFragment) getParentFragment()).badgeValue;
            roleValue = ((ArticleFragment) getParentFragment()).roleValue;
            orderValue = ((ArticleFragment) getParentFragment()).orderValue;
        }
        MagicApiRequest.RequestBuilder<UserInfoVideoResult> builder = MagicApiRequest.builder(UserInfoVideoResult.class);
        builder.get(String.format(ApiConfig.ARTICLES_V2, userId))
                .addParam("order", orderValue)
                .addParam("badge", badgeValue)
                .addParam("role_id", roleValue)
                .addParam("public_status", "2")
                .addParam("return_struct_type", "user_home");
        return builder;
    }
}
