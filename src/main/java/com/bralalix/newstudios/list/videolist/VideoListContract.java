/*
 * Pairs the callbacks a list screen exposes with the operations its presenter offers. The
 * presenter starts loads with refresh or loadMore and answers paging questions with hasMore.
 * Results flow back through the View: the first page binds together with its category filters,
 * later pages are appended, and the loading, error and empty states are toggled. VideoListFragment
 * implements View and VideoListModule implements Presenter.
 */
package com.bralalix.newstudios.list.videolist;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.CateFilterBean;
import com.ns.module.common.bean.VideoCardBean;

import java.util.List;

public class VideoListContract {

    public interface View {


        void bindRefreshData(@Nullable List<CateFilterBean> cateFilterBeanList, @Nullable List<VideoCardBean> videoBeanList);

        void bindMoreData(@Nullable List<VideoCardBean> moreList);


        void setLoadingViewVisibility(boolean visibility);

        void setErrorViewVisibility(boolean visibility, Exception e);

        void setEmptyViewVisibility(boolean visibility);

        /**
         * 停止刷新loading
         */
        void stopRefreshLoading();

        void bindUnAuthorized(String message);
    }

    public interface Presenter {

        boolean hasMore();

        /**
         * In VideoListModule this reports whether the most recent page request succeeded; reading
         * it does not reset it.
         */
        boolean isDataValidSinceLastCalled();

        void refresh(String requestUrl);

        void loadMore();

        void cancel();
    }
}
