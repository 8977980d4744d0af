/*
 * Lists the pictures a user liked, fetched from the approved-pictures endpoint for userId and
 * wrapped unchanged as view type 203. A tap on a creator opens that creator's page, and a tap on a
 * picture opens SearchPictureDetailActivity for the picture's real id.
 */
package com.bralalix.newstudios.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.adapter.AdapterData;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.SearchPictureBean;
import com.ns.module.common.bean.UserInfoLikePictureResult;
import com.ns.module.common.http.MagicApiRequest;
import com.bralalix.newstudios.search.picture.SearchPictureDetailActivity;
import com.bralalix.newstudios.util.AppRouter;

import java.util.ArrayList;
import java.util.List;

public class LikeInternalPictureFragment extends BaseUserInfoFragment<UserInfoLikePictureResult, SearchPictureBean> {
    @Override
    protected String getSourceName() {
        return "喜欢-画面";
    }

    @Override
    protected List<AdapterData<?>> createItems(List<SearchPictureBean> data, boolean isLoadMore) {
        // A null data list yields an empty list.
        List<AdapterData<?>> list = new ArrayList<>();
        if (data != null) {
            for (SearchPictureBean item : data) {
                list.add(new AdapterData<>(203, item));
            }
        }
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the message shown when no pictures are liked.
        setActionText("还没有喜欢的画面");
        videoAdapter.setLikeInternalPictureListener(new UserInfoVideoAdapter.OnLikeInternalPictureListener() {
            @Override
            public void onLikeInternalPictureLike() {
            }

            @Override
            public void onLikeInternalCreatorDetail(CreatorCardBean creatorCardBean) {
                if (creatorCardBean != null && getActivity() != null) {
                    // Ignored when the creator is null or the fragment has no activity.
                    AppRouter.openUserListByAuth(getActivity(), creatorCardBean.getId(), creatorCardBean.getAuthor_type(), null);
                }
            }

            @Override
            public void onLikeInternalDetail(SearchPictureBean bean) {
                // Needs a non-null real id; it is concatenated onto an empty string so that the
                // picture_id extra is sent as a String.
                if (bean != null && bean.getRealId() != null) {
                    Intent detailIntent = new Intent(getActivity(), SearchPictureDetailActivity.class);
                    detailIntent.putExtra("picture_id", "" + bean.getRealId());
                    startActivity(detailIntent);
                }
            }
        });
    }

    @Override
    protected MagicApiRequest.RequestBuilder<UserInfoLikePictureResult> createLoadMoreRequest() {
        return MagicApiRequest.builder(UserInfoLikePictureResult.class);
    }

    @Override
    protected MagicApiRequest.RequestBuilder<UserInfoLikePictureResult> createRefreshRequest() {
        // The refresh URL is ApiConfig.PICTURES_APPROVED formatted with userId.
        return MagicApiRequest.builder(UserInfoLikePictureResult.class).get(String.format(ApiConfig.PICTURES_APPROVED, userId));
    }

}
