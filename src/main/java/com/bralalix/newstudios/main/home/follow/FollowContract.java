/*
 * Presenter and view contracts for the follow list: the presenter refreshes and pages data, and
 * the view receives bound pages plus empty, error, loading and refresh-stop signals.
 */
package com.bralalix.newstudios.main.home.follow;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.FollowListBean;

import java.util.List;

public class FollowContract {
    public interface Presenter {
        boolean hasMore();

        boolean isDataValidSinceLastCalled();

        void loadMore();

        void refresh(String params);
    }

    public interface View {
        void bindMoreData(@Nullable List<FollowListBean> moreDetailInfoList);

        /**
         * FollowModule passes the dynamic and followee totals from the first-page response here,
         * or 0 and 0 on failure.
         */
        void bindRefreshData(@Nullable List<FollowListBean> followBeanList, long total, long count);

        void setEmptyViewVisibility(boolean visible);

        void setErrorViewVisibility(boolean visible, Exception exception);

        void setLoadingViewVisibility(boolean visible);

        void stopRefreshLoading();
    }
}
