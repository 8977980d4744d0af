/*
 * Fetches the related-content list for one article and resolves it as the eighth detail check. The
 * response is read as raw JSON and converted with Gson through RelateContentTypeToken. Every
 * failure path resolves null rather than rejecting, so this check never fails the Promise.all in
 * executeCheckWithTimeout.
 */
package com.bralalix.newstudios.videodetail;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.ArticleDetailRelateContentBean;
import com.ns.module.common.http.MagicApiRequest;

import java.util.List;

import me.galterix.utils.async.Promise;

class RelateContentLoader implements Promise.DirectFunction<List<ArticleDetailRelateContentBean>> {
    final VideoDetailModule module;
    final String articleId;

    RelateContentLoader(final VideoDetailModule module, final String articleId) {
        this.module = module;
        this.articleId = articleId;
    }

    @Override
    public void run(Promise.Locker<List<ArticleDetailRelateContentBean>> locker) {
        MagicApiRequest.builder(JsonElement.class)
                .url(String.format("%s/v2/article/%s/related_content", ApiConfig.HTTP_BASE_URL, articleId))
                .setSilent(true)
                .setResponseListener(r -> {
                    try {
                        // A missing body or a payload that is not a JSON array yields null, which
                        // ChecksAggregator stores as the related content.
                        if (r == null || r.data == null || !r.data.isJsonArray()) {
                            locker.resolve(null);
                            return;
                        }
                        // The TypeToken subclass carries the generic List element type that Gson
                        // needs to build ArticleDetailRelateContentBean items rather than untyped
                        // maps.
                        final TypeToken<List<ArticleDetailRelateContentBean>> type = new RelateContentTypeToken(this);
                        final List<ArticleDetailRelateContentBean> relateContentBeanList = (List<ArticleDetailRelateContentBean>)new Gson().fromJson(r.data, type.getType());
                        locker.resolve(relateContentBeanList);
                    } catch (Exception e) {
                        // Elements that don't match the bean make fromJson throw; catching here
                        // keeps the locker resolved.
                        locker.resolve(null);
                    }
                })
                .setErrorListener(e -> locker.resolve(null))
                .promise();
    }
}
