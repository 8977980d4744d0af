/*
 * Callbacks through which the message main view receives conversation lists: from a refresh with
 * any error, from loading more, and from updates, plus a signal that paging has been reset.
 */
package com.bralalix.newstudios.main.message;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.ConversationAdapterData;

import java.util.List;

/**
 * IMessageMain View接口
 */
public interface IMessageMainView {

    /**
     * 获取到刷新数据的时候回调该方法
     *
     * @param exception 刷新请求接口的错误信息
     * @param list      刷新请求到的数据
     */
    void onFetchRefreshData(@Nullable Exception exception, @Nullable List<ConversationAdapterData> list);

    /**
     * 获取到加载更多数据的时候回调该方法
     *
     * @param list 加载更多请求到的数据
     */
    void onFetchLoadMoreData(@Nullable List<ConversationAdapterData> list);

    void onUpdateConversationData(@Nullable List<ConversationAdapterData> list);

    void onConversationPagingReset();
}
