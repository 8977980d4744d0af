/*
 * Holds one page of an article queue as parsed by Gson. Each @SerializedName ties a field to its
 * JSON key, so the Java names can change freely but the annotation strings must match the
 * response.
 */
package com.ns.module.common.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class ArticleQueuePageBean {
    @SerializedName("attribute")
    public ResourceAttributes attribute;
    /**
     * The list-like payloads stay as raw JsonElement, so each caller parses them into whatever
     * element type it needs.
     */
    @SerializedName("articles")
    public JsonElement articles;
    @SerializedName("next_page_url")
    public String nextPageUrl;
    @SerializedName("list")
    public JsonElement list;
    @SerializedName("type")
    public String type;
    @SerializedName("similar_articles")
    public JsonElement similarArticles;
    @SerializedName("children")
    public JsonElement children;
    @SerializedName("article_list")
    public JsonElement articleList;
    /**
     * This key is camel case, unlike the snake_case keys around it, and it is kept separate from
     * next_page_url.
     */
    @SerializedName("loadMoreURL")
    public String loadMoreUrl;
    @SerializedName("recommended_request_id")
    public String recommendedRequestId;
}
