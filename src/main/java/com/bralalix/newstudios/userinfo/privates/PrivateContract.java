/*
 * Pairs the presenter calls the list screen can make (refresh, paging, validity checks) with the
 * view callbacks the presenter uses to show loading, empty, error and page results.
 */
package com.bralalix.newstudios.userinfo.privates;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.PrivateVideoResult;

public class PrivateContract {

    interface PrivatePresenter {

        boolean hasMore();

        /**
         * True when the latest completed page request succeeded and false after a failure.
         */
        boolean isDataValidSinceLastCalled();

        void loadMore();

        void refresh();
    }

    interface PrivateView {

        void setEmptyViewVisibility(boolean visibility);

        void setErrorViewVisibility(boolean visibility, Exception exception);

        void setLoadingViewVisibility(boolean visibility);

        void stopRefreshLoading();

        void onFirstPageLoaded(@Nullable PrivateVideoResult result);

        void onNextPageLoaded(@Nullable PrivateVideoResult resource);
    }

}
