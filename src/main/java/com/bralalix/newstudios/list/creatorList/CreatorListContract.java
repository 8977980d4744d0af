/*
 * Contract between the creator list fragment (View) and CreatorListModule (Presenter). The
 * presenter loads pages and pushes results and empty, error and loading states into the view. The
 * view asks hasMore before each load-more.
 */
package com.bralalix.newstudios.list.creatorList;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FilterBean;

import java.util.List;

public class CreatorListContract {

    public interface View {

        void bindRefreshData(@Nullable FilterBean filterBean, @Nullable List<CreatorCardBean> datalist);

        void bindMoreData( @Nullable List<CreatorCardBean> dataList);

        void setLoadingViewVisibility(boolean isVisible);

        void setErrorViewVisibility(boolean isVisible, Exception e);

        void setEmptyViewVisibility(boolean isVisible);

        void stopRefreshLoading();
    }


    public interface Presenter {
        void cancel();

        void refresh(String path);

        void loadMore();

        boolean hasMore();

        boolean isDataValidSinceLastCalled();
    }
}
