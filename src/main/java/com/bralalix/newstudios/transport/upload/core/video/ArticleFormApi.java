/*
 * Wraps three article endpoints as promises built on MagicApiRequest. Two of them send a form
 * request string for checking and resolve with a parsed VideoFormCheckResultBean. The third sends
 * edited form data with PUT and yields raw JSON. Each JSON body is built by
 * FormRequestData.toJSONObject, and where an article id is used it is formatted into a URL
 * template from ApiConfig.
 */
package com.bralalix.newstudios.transport.upload.core.video;

import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.FormRequestData;
import com.ns.module.common.bean.VideoFormCheckResultBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

import me.galterix.utils.async.Promise;

public class ArticleFormApi {
    /**
     * Promise.make supplies a locker, and its resolve and reject are wired to the request's
     * response and error listeners, so the returned promise settles through whichever listener
     * fires.
     */
    public static Promise<MagicApiResponse<VideoFormCheckResultBean>> checkArticleParams(long articleId, String formRequest) {
        return Promise.make((Promise.DirectFunction<MagicApiResponse<VideoFormCheckResultBean>>) locker -> MagicApiRequest.builder(VideoFormCheckResultBean.class).url(String.format(ApiConfig.ARTICLE_CHECK_PARAMS_ID, new Object[]{Long.valueOf(articleId)})).setJsonEntity(FormRequestData.toJSONObject(formRequest)).setResponseListener(locker::resolve).setErrorListener(error -> locker.reject(error)).promise());
    }

    public static Promise<MagicApiResponse<JsonElement>> editArticle(long articleId, FormRequestData formRequestData) {
        return MagicApiRequest.jsonBuilder().put(String.format(ApiConfig.ARTICLE_EDIT_ARTICLE, new Object[]{Long.valueOf(articleId)})).setJsonEntity(FormRequestData.toJSONObject(formRequestData)).promise();
    }

    /**
     * Same flow as checkArticleParams, but it uses a fixed URL with no article id in it.
     */
    public static Promise<MagicApiResponse<VideoFormCheckResultBean>> checkForm(String formRequest) {
        return Promise.make((Promise.DirectFunction<MagicApiResponse<VideoFormCheckResultBean>>) locker -> MagicApiRequest.builder(VideoFormCheckResultBean.class).url(ApiConfig.ARTICLE_CHECK_PARAMS).setJsonEntity(FormRequestData.toJSONObject(formRequest)).setResponseListener(locker::resolve).setErrorListener(error -> locker.reject(error)).promise());
    }
}
