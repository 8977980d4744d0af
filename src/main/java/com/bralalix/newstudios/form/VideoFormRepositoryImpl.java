/*
 * Fetches one article's edit-form data over HTTP and keeps the in-flight request so it can be
 * cancelled. performRequestEditFormHttp builds a GET for the article, sends the parsed bean to the
 * success callback, and sends errors and completion to the other two callbacks.
 */
package com.bralalix.newstudios.form;

import com.android.volley.Response;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.VideoDetailFormResultBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;

public class VideoFormRepositoryImpl implements IVideoFormRepository {

    private MagicApiRequest<?> request;

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
            // Cleared so that a second cancel does nothing until another request is sent.
            request = null;
        }
    }

    @Override
    public void performRequestEditFormHttp(
            long articleId,
            boolean isPrePublish,
            VideoFormModule.OnFetchFinishCallback finishCallback,
            VideoFormModule.OnFetchEditFormSuccessCallback successCallback,
            VideoFormModule.OnFetchEditFormFailedCallback failedCallback
    ) {
        final MagicApiRequest.RequestBuilder builder = (
                MagicApiRequest.builder(VideoDetailFormResultBean.class)
        );
        String url = String.format(ApiConfig.ARTICLE_EDIT, articleId);
        if (isPrePublish) url += "?is_publish_feature=true";
        builder.get(url);
        builder.setResponseListener((Response.Listener<MagicApiResponse>) response -> successCallback.onFetchEditFormSuccess((VideoDetailFormResultBean) response.data))
                .setErrorListener(failedCallback::onFetchEditFormFailed)
                .setFinishListener(finishCallback::onFetchFinish);
        // Each call replaces the stored request, so cancel() acts only on the most recent one.
        request = builder.send();
    }

}
