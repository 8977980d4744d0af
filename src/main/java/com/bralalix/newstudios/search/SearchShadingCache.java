/*
 * Holds search shading entries in one static list that fetchShadings fills from the
 * SEARCH_SHADINGS endpoint and getRandomShading reads from. Nothing is available until a fetch
 * succeeds, and a failed fetch only logs the error.
 */
package com.bralalix.newstudios.search;

import androidx.compose.runtime.internal.StabilityInferred;

import com.android.volley.VolleyError;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.SearchShadingBean;
import com.ns.module.common.bean.SearchShadingResult;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.dorrono.libs.basiclib.Logger2;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 缓存搜索底纹，并可随机取出一个
 */
@StabilityInferred(parameters = 0)
public final class SearchShadingCache {
    @NotNull
    public static final SearchShadingCache INSTANCE = new SearchShadingCache();
    /**
     * Shared by all callers; each successful fetch appends to it, and nothing here removes
     * entries.
     */
    @NotNull
    private static final List<SearchShadingBean> shadings = new ArrayList<>();
    public static final int $stable = 8;

    private SearchShadingCache() {
    }

    @Nullable
    @JvmStatic
    public static SearchShadingBean getRandomShading() {
        // Returns null until a fetch has added at least one entry, since Kotlin's random() throws
        // on an empty list.
        if (shadings.isEmpty()) {
            return null;
        }
        // Each stored entry is equally likely, so an entry fetched twice is held twice and is
        // twice as likely to be picked.
        return CollectionsKt.random(shadings, Random.Default);
    }

    @JvmStatic
    public static void fetchShadings() {
        final MagicApiRequest.RequestBuilder<SearchShadingResult> builder = MagicApiRequest
                .builder(SearchShadingResult.class)
                .get(ApiConfig.SEARCH_SHADINGS);
        builder.setResponseListener(response -> {
            handleShadingsResponse(response);
        });
        builder.setErrorListener(error -> {
            handleShadingsError(error);
        });
        builder.send();
    }

    /**
     * A null response, null data or null list leaves the cache as it is; otherwise the list is
     * appended to, not replaced.
     */
    private static void handleShadingsResponse(MagicApiResponse<SearchShadingResult> response) {
        if (response != null) {
            SearchShadingResult data = response.data;
            if (data != null) {
                List<SearchShadingBean> list = data.getList();
                if (list != null) {
                    shadings.addAll(list);
                }
            }
        }
    }

    private static void handleShadingsError(VolleyError error) {
        Logger2.log("request search shading List exception : " + HttpErrors.getErrorMessage(error));
    }
}
