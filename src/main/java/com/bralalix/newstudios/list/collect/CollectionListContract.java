/*
 * Defines the two roles of the collection list: the view the presenter drives and the presenter
 * the view calls. The view binds pages and toggles its loading, empty and error states, while the
 * presenter fetches pages and reports whether more exist.
 */
package com.bralalix.newstudios.list.collect;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.CollectionBean;

import java.util.List;

public class CollectionListContract {
    public interface View {

        /**
         * 是否显示空白视图.
         */
        void setEmptyViewVisibility(boolean visible);

        /**
         * 是否显示错误视图.
         */
        void setErrorViewVisibility(boolean visible, Exception e);

        /**
         * 是否显示加载中视图.
         */
        void setLoadingViewVisibility(boolean visible);

        /**
         * 显示刷新请求结果.
         */
        void bindRefreshData(@Nullable List<CollectionBean> list);

        /**
         * 显示更多请求结果.
         */
        void bindMoreData(@Nullable List<CollectionBean> list);

        /**
         * 停止刷新进度条动画.
         */
        void stopRefreshLoading();

    }

    /**
     * Implemented by CollectionListModule; the activity calls refresh and loadMore from its
     * refresh-layout callbacks.
     */
    public interface Presenter {

        /**
         * 获取是否还有更多数据.
         */
        boolean hasMore();

        /**
         * 刷新.
         */
        void refresh();

        /**
         * 取消.
         */
        void cancel();

        /**
         * 获取下一页.
         */
        void loadMore();

        /**
         * 上一次请求的数据是否有效.
         * @return true or false
         */
        boolean isDataValidSinceLastCalled();

    }
}
