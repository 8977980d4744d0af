/*
 * Declares the two interfaces that split the video card screen. View shows the loading, empty and
 * error states and binds page data. Presenter is the side the view calls to refresh, page and
 * check whether the last data was good.
 */
package com.bralalix.newstudios.main.home.card;

import androidx.annotation.Nullable;

import com.bralalix.newstudios.bean.BaseResource;

import java.util.List;

/**
 * <p/>
 * 视频卡片子模块的 View 层与 Presenter 层的接口定义
 *
 */
public class VideoCardContract {
    public interface View {
        /**
         * 设置卡片第一次数据请求或刷新完成后加载框是否显示隐藏
         */
        void setLoadingViewVisibility(boolean visible);

        /**
         * 设置是否显示空页
         */
        void setEmptyViewVisibility(boolean visible);

        /**
         * 设置请求出错时的错误页的显示与隐藏
         */
        void setErrorViewVisibility(boolean visible, @Nullable Exception e);

        /**
         * 给列表设置刷新后的数据
         */
        void bindRefreshData(@Nullable List<BaseResource> dataArrayList);

        /** 停止 RefreshLayout 上的 refresh HeadView 动画 */
        void stopRefreshLoading();

        /**
         * 更新卡片列表的到新加载的数据
         */
        void bindMoreData(@Nullable List<BaseResource> dataArrayList);
    }

    /**
     * Implemented by VideoCardModule: refresh starts over from the given URL, loadMore asks for
     * the next page, and hasMore reports whether a next page URL is known.
     */
    public interface Presenter {
        void loadMore();
        /**
         * In VideoCardModule this reports whether the most recent request, first or next page,
         * finished without an exception.
         */
        boolean isDataValidSinceLastCalled();
        boolean hasMore();
        void refresh(String defaultRequestUrl);
    }
}
