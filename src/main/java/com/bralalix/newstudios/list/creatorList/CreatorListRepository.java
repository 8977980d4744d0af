/*
 * Sends the creator list and creator filter requests through MagicApiRequest and reports results
 * through the module's callbacks. The filter is fetched once and kept in
 * CreatorFilterHolder.sFilter, and later first pages reuse it. For role "creators" a missing
 * filter is fetched alone and delivered as a filter-only result. Other roles fetch the list first
 * and then the filter if needed. The two request fields hold the last first- and next-page
 * requests so cancel() can stop them.
 */
package com.bralalix.newstudios.list.creatorList;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.CreatorFilterResultV2;
import com.ns.module.common.bean.CreatorListResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.statistic.LoginFromEvent;
import com.ns.module.common.utils.CreatorFilterMapper;
import com.bralalix.newstudios.list.filter.creator.CreatorFilterHolder;

public class CreatorListRepository implements ICreatorListRepository {

    private MagicApiRequest<?> firstPageRequest;
    private MagicApiRequest<?> nextPageRequest;
    @Override
    public void cancel() {
        // Both fields are cleared after cancelling, so a second cancel() does nothing.
        if(nextPageRequest!=null){
            nextPageRequest.cancel();
            nextPageRequest=null;
        }

        if(firstPageRequest!=null){
            firstPageRequest.cancel();
            firstPageRequest=null;
        }
    }

    @Override
    public void performRequestFirstPageHttp(String url, CreatorListModule.OnFetchVideoListFirstPageDataCallback dataCallback, CreatorListModule.OnStopRefreshLoadingCallback callback, String from, String roleType) {
        if ("creators".equals(roleType)) {
            // Deferred list request for "creators"; it attaches the cached filter and runs only
            // when that filter is already present.
            Runnable run= () -> {
                firstPageRequest = MagicApiRequest.builder(CreatorListResult.class).url(url)
                        .setResponseListener(response -> {
                            CreatorListResult data = response.data;
                            if (callback != null) callback.onStopRefreshLoading();
                            data.setFilter(CreatorFilterHolder.sFilter);
                            dataCallback.onFetchFirstPageData(null, data, false);
                        }).setErrorListener(e -> {
                    dataCallback.onFetchFirstPageData(e, null, false);
                    if (callback != null) callback.onStopRefreshLoading();
                }).sendWithTag(new LoginFromEvent(from, "高级筛选"));
            };
            // Without a cached filter only the filter is requested. The callback gets a
            // CreatorListResult holding just the filter with onlyFetchFilter true, and no list
            // request is sent in this call.
            if (CreatorFilterHolder.sFilter == null) {
                firstPageRequest = MagicApiRequest.builder(CreatorFilterResultV2.class).url(ApiConfig.CREATOR_FILTER)
                        .setResponseListener(response -> {
                            CreatorFilterResultV2 data = response.data;
                            CreatorFilterHolder.sFilter= CreatorFilterMapper.buildFilterBean(roleType,data);
                            CreatorListResult result = new CreatorListResult();
                            result.setFilter(CreatorFilterHolder.sFilter);
                            dataCallback.onFetchFirstPageData(null, result, true);
                        }).setErrorListener(e -> {
                    dataCallback.onFetchFirstPageData(e, null, true);
                }).setFinishListener(() -> {
                    if (callback != null) callback.onStopRefreshLoading();
                }).send();
            } else {
                run.run();
            }
        } else {
            // Other roles request the list first; the filter is fetched afterwards only if it is
            // not cached yet.
            firstPageRequest = MagicApiRequest.builder(CreatorListResult.class).url(url)
                    .setResponseListener(response -> {
                        CreatorListResult data = response.data;
                        if (CreatorFilterHolder.sFilter == null) {
                            // If this chained filter request fails, the whole first page is
                            // reported as failed even though the list arrived.
                            MagicApiRequest.builder(CreatorFilterResultV2.class).url(ApiConfig.CREATOR_FILTER)
                                    .setResponseListener(response1 -> {
                                        CreatorFilterResultV2 data1 = response1.data;
                                        CreatorFilterHolder.sFilter = CreatorFilterMapper.buildFilterBean(roleType, data1);
                                        data.setFilter(CreatorFilterHolder.sFilter);
                                        // The list is delivered only after the filter is attached,
                                        // so on success the view gets list and filter together.
                                        dataCallback.onFetchFirstPageData(null, data, false);
                                    }).setErrorListener(e -> {
                                dataCallback.onFetchFirstPageData(e, null, false);
                            }).setFinishListener(() -> {
                                if (callback != null) callback.onStopRefreshLoading();
                            }).promise();
                        } else {
                            if (callback != null) callback.onStopRefreshLoading();
                            data.setFilter(CreatorFilterHolder.sFilter);
                            dataCallback.onFetchFirstPageData(null, data, false);
                        }
                    }).setErrorListener(e -> {
                dataCallback.onFetchFirstPageData(e, null, false);
                if (callback != null) callback.onStopRefreshLoading();
            }).sendWithTag(new LoginFromEvent(from, "高级筛选"));
        }
    }

    @Override
    public void performRequestNextPageHttp(String url, CreatorListModule.OnFetchVideoListNextPageDataCallback dataCallback, CreatorListModule.OnStopRefreshLoadingCallback callback) {
        // Next pages carry no filter; the finish listener stops the spinner after success or
        // failure.
        nextPageRequest = MagicApiRequest.builder(CreatorListResult.class).url(url)
                .setResponseListener(response -> {
                    CreatorListResult data = response.data;
                    dataCallback.onFetchNextPageData(null, data);
                })
                .setErrorListener(e -> dataCallback.onFetchNextPageData(e, null))
                .setFinishListener(() -> {
                    if (callback != null) callback.onStopRefreshLoading();})
                .send();
    }
}
