/*
 * Keeps a process-wide list of search placeholder entries fetched from the server and hands out
 * one of them at random. fetchShadings sends an asynchronous request. onShadingsResponse appends
 * the returned list to the shared static list, and onShadingsError only logs. Until a successful
 * response arrives, getRandomShading returns null.
 */
package com.ns.module.edu.search;

import com.android.volley.VolleyError;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.SearchShadingBean;
import com.ns.module.common.bean.SearchShadingResult;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.dorrono.libs.basiclib.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 保存搜索底纹数据的单例
 */
public final class SearchShadingCache {

    @NotNull
    public static final SearchShadingCache INSTANCE = new SearchShadingCache();

    /**
     * Only appended to here, so each successful fetch adds its entries on top of the earlier ones.
     */
    @NotNull
    private static final List<SearchShadingBean> shadings = new ArrayList<>();

    private SearchShadingCache() {
    }

    /**
     * 随机返回一条底纹，没有数据时返回 null
     */
    @JvmStatic
    @Nullable
    public static final SearchShadingBean getRandomShading() {
        // Picks among the stored entries with equal odds; the empty check is needed because
        // Kotlin's random throws on an empty list.
        return shadings.isEmpty() ? null :
                (SearchShadingBean) CollectionsKt.random(shadings, Random.Default);
    }

    @JvmStatic
    public static final void fetchShadings() {
        MagicApiRequest.builder(SearchShadingResult.class).url(ApiConfig.EDU_NATIVE_SEARCH_SHADINGS).
                setResponseListener(SearchShadingCache::onShadingsResponse).setErrorListener(SearchShadingCache::onShadingsError).send();
    }

    private static final void onShadingsResponse(MagicApiResponse response) {
        SearchShadingResult result;
        List list;
        // A null response, null data or null list leaves the cache unchanged.
        if (response != null && (result = (SearchShadingResult) response.data) != null &&
                (list = ((SearchShadingResult) response.data).getList()) != null) {

            shadings.addAll((Collection) list);
        }

    }

    private static final void onShadingsError(VolleyError error) {
        // A failure keeps any entries from earlier fetches.
        Logger2.log("request search shading List exception : " + HttpErrors.getErrorMessage(error));
    }

}
