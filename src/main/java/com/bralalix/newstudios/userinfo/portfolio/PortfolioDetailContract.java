/*
 * Groups the two sides of the portfolio detail screen. The View shows loading, empty and error
 * states and binds the first page or further videos, while the Presenter refreshes by portfolio
 * id, pages with hasMore/loadMore and cancels.
 */
package com.bralalix.newstudios.userinfo.portfolio;

import com.ns.module.common.bean.PortfolioDetailResult;
import com.ns.module.common.bean.VideoCardBean;

import java.util.List;

public class PortfolioDetailContract {

    public interface View {
        void setErrorViewVisibility(boolean show, Exception exception);

        void setEmptyViewVisibility(boolean show);

        void setLoadingViewVisibility(boolean show);

        void bindRefreshData(PortfolioDetailResult data);

        void bindMoreData(List<VideoCardBean> list);

        void stopRefreshLoading();
    }


    public interface Presenter {
        boolean isDataValidSinceLastCalled();

        void refresh(long id);

        boolean hasMore();

        void loadMore();

        void cancel();
    }


}
