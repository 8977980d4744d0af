/*
 * Declares the search data requests a caller can make: a first page of results from a keyword plus
 * filter values, a following page from a next-page URL, a stock search, a creator search with its
 * own filters, and cancellation; results come back through fragment callbacks, not return values.
 */
package com.bralalix.newstudios.search;

import java.util.Map;

public interface ISearchListRepository {

    void performRequestFirstPageHttp(String keyword, String source, String type, String role,
        Map<String, String> cate_group, String cate_ids, String duration_ids, String pixel_ids,
        boolean precisionMode, String userId, int pageSize,
        SearchFragment.OnFetchSearchListPageDataCallback callback);

    void performRequestNextPageHttp(String keyword, String nextPageUrl,
        SearchFragment.OnFetchSearchListPageDataCallback callback);

    void cancel();

    void performRequestStock(String keyword, SearchStockFragment.OnFetchSearchListPageDataCallback callback);

    void performRequestCreatorFirstPageHttp(String role, String category, String province,
        String age, String artistType, String gender, String is_vip, String availableRange,
        int pageSize, SearchFragment.OnFetchSearchListPageDataCallback callback);

}
