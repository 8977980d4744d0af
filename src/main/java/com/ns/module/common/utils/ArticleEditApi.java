/*
 * Sends one HTTP request asking the server for an article's edit status and returns a Promise of
 * the JSON response.
 */
package com.ns.module.common.utils;

import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;

/**
 * 检查文稿编辑状态的API
 */
public class ArticleEditApi {

    /**
     * 检查文稿编辑状态
     * @return 响应数据
     */
    public static Promise<MagicApiResponse<JsonElement>> fetchArticleEditStatus(long vid) {
        // The id is formatted into the ApiConfig URL template, and the request is built as JSON
        // with the builder's retry-on-failure option switched on.
        return MagicApiRequest.jsonBuilder()
                .url(String.format(ApiConfig.ARTICLE_CHECK_EDIT_STATUS, vid))
                .setRetryOnFailure(true)
                .promise();
    }
}
