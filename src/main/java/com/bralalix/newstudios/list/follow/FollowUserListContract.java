/*
 * Pairs the list screen with the module. View is what the module calls with page results and view
 * states, and Presenter is what the screen calls to refresh, load the next page and ask about
 * load-more state.
 */
package com.bralalix.newstudios.list.follow;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FollowUserListBean;

import java.util.List;

public class FollowUserListContract {

    public interface View {
        void bindRefreshData(@Nullable List<FollowUserListBean> firstList);
        void bindMoreData(@Nullable List<FollowUserListBean> nextList);
        void setEmptyViewVisibility(boolean visible);
        void setErrorViewVisibility(boolean visible, Exception e);
        void setLoadingViewVisibility(boolean visible);
        void stopRefreshLoading();
    }

    public interface Presenter {
        void refresh(String userId, boolean isFollower);
        void loadMore();
        boolean isDataValidSinceLastCalled();
        boolean hasMore();
        void cancel();
    }

}
