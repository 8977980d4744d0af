/*
 * Fetches recommended banner items from a fixed mock endpoint as a Kotlin Flow.
 */
package com.ns.module.demo;

import com.ns.module.card.export.FeedNodeParser;
import com.ns.module.common.http.ApiRequests;

import kotlinx.coroutines.ExperimentalCoroutinesApi;
import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

import app.keys.BannerItem;

/**
 * 推荐数据仓库
 */
public final class RecommendRepository {
    /**
     * Builds a GET request typed to BannerItem, parsed with the Gson builder FeedNodeParser
     * creates, and passes null to asFlow.
     */
    @ExperimentalCoroutinesApi
    @NotNull
    public final Flow<BannerItem> fetchRecommend() {
        return ApiRequests.Companion.create2(BannerItem.class).withGsonBuilder(FeedNodeParser.INSTANCE.createGsonBuilder())
                .withGetUrl("https://mock.server.example/mock/6181f35a4d1978002072f8a2/example/home/new_recommend").asFlow(null);
    }
}
