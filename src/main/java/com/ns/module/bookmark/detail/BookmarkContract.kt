package com.ns.module.bookmark.detail

import com.ns.module.common.bean.BookmarkDetailListResult

class BookmarkContract {

    /**
     * Implemented by BookmarkModule. Results reach the View through bindRefreshData and
     * bindMoreData.
     */
    interface Presenter{
        /**
         * 向服务端真正的请求数据， 返回的数据会通过
         *
         *
         * @see view bindMoreData
         */
        fun loadMore()

        /**
         * 刷新。
         *
         */
        fun refresh()

        /**
         * 数据是否有效
         *
         * return 如果返回true说明数据可用，请求成功
         */
        fun isDataValidSinceLastCalled(): Boolean

        /**
         * 是否还有多的数据可加载
         *
         * @return URL 不为空就代表有更多数据
         */
        fun hasMore(): Boolean
    }


    /**
     * bindMoreData receives null when a next-page request fails. bindRefreshData can receive a
     * result whose list is empty.
     */
    interface View{

        /**
         * set refresh data
         */
        fun bindRefreshData(result: BookmarkDetailListResult?);

        /**
         * set load more data
         */
        fun bindMoreData(result: BookmarkDetailListResult?);

        /**
         * 设置页面 Empty的可见性
         */
        fun setEmptyViewVisibility(visibility: Boolean)

        /**
         * 设置页面 Error的可见性
         *
         * @param visibility
         * @param e the error for show
         */
        fun setErrorViewVisibility(visibility: Boolean, e: Exception?)

        /**
         * 设置页面 Loading的可见性
         */
        fun setLoadingViewVisibility(visibility: Boolean)

        /**
         * 停止刷新
         */
        fun stopRefreshLoading()

    }

}
