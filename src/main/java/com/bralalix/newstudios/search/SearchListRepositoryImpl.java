/*
 * Sends the search list requests. First and next pages go through MagicApiRequest, with a Gson
 * adapter that turns each card into the class matching the search type; stock results go through
 * OkHttp. First-page requests and stock calls are added to the shared SearchRequestTracker set
 * when sent and removed when they finish. For the channel type, a successful first page creates an
 * ArticlePlaylistSource from the request URL and fills it with that page's video cards, and later
 * next pages append to it, so a next page only affects a playlist after a channel first page has
 * succeeded. The last first-page, creator first-page and next-page requests are kept so cancel()
 * can stop them.
 */
package com.bralalix.newstudios.search;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.ns.module.common.bean.BaseHolderBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.SearchResult;
import com.ns.module.common.bean.SearchStockResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicException;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.ArticlePlaylistSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.http2.StreamResetException;

public class SearchListRepositoryImpl implements ISearchListRepository {
    public static final String ARTICLE_TYPE = "article";
    public static final String CREATOR_TYPE = "creator";
    public static final String CHANNEL_TYPE = "channel";

    /**
     * The adapter picks the concrete card class from the search type captured here, not from the
     * JSON: article and channel give VideoCardBean, creator gives CreatorCardBean, and any other
     * type turns every card into null. registerTypeAdapter matches BaseHolderBean only, so
     * deserializing as a subclass does not loop back into this adapter.
     */
    private static GsonBuilder createCardGsonBuilder(@NonNull final String type) {
        return new GsonBuilder()
                .registerTypeAdapter(BaseHolderBean.class, (JsonDeserializer<BaseHolderBean>) (json, typeOfT, context) -> {
                    switch (type) {
                        case ARTICLE_TYPE:
                        case CHANNEL_TYPE:
                            return context.deserialize(json, VideoCardBean.class);
                        case CREATOR_TYPE:
                            return context.deserialize(json, CreatorCardBean.class);
                        default:
                            return null;
                    }
                });
    }

    /**
     * Last request sent by each method, kept only so cancel() can stop it; a new send replaces the
     * reference without cancelling the earlier request.
     */
    private MagicApiRequest<?> firstPageRequest;
    private MagicApiRequest<?> nextPageRequest;
    private MagicApiRequest<?> creatorFirstPageRequest;
    /**
     * Set only when a channel first page succeeds and cleared at the start of every first-page
     * request; updatePlaylist does nothing while it is null.
     */
    private ArticlePlaylistSource playlistSource;

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void performRequestFirstPageHttp(final String requestUrl,
                                            final String type,
                                            final String kw,
                                            final String sort,
                                            final Map<String, String> mFilter,
                                            final String allowDownload,
                                            final String authorIsVip,
                                            final String channelType,
                                            final boolean isGenerateAuto,
                                            final String isEnterprise,
                                            final int requestVersion,
                                            final SearchFragment.OnFetchSearchListPageDataCallback callback) {
        // Cleared before anything is sent, so next-page responses that arrive before the new first
        // page succeeds, or during a non-channel search, update no playlist.
        playlistSource = null;
        // One-element holder lets the finish listener, built before send() returns the request,
        // remove that request from the tracker later.
        final MagicApiRequest<?>[] sentRequest = new MagicApiRequest<?>[1];
        MagicApiRequest.RequestBuilder<SearchResult> requestBuilder = MagicApiRequest.builder(SearchResult.class)
                .setGsonBuilder(createCardGsonBuilder(type))
                .get(requestUrl)
                .setFinishListener(() -> SearchRequestTracker.sRequestSet.remove(sentRequest[0]))
                .setErrorListener(error -> callback.onFetchPageData(error, null, requestVersion));
        requestBuilder.addParam("type", type);
        if (!TextUtils.isEmpty(kw)) {
            requestBuilder.addParam("kw", kw);
        }
        if (sort != null && !sort.isEmpty()) {
            requestBuilder.addParam("sort", sort);
        }

        if (mFilter != null && !mFilter.isEmpty()) {
            for (Map.Entry<String, String> entry : mFilter.entrySet()) {
                requestBuilder.addParam(entry.getKey(), entry.getValue());
            }
        }
        if (allowDownload != null && !allowDownload.isEmpty()) {
            requestBuilder.addParam("allow_download", allowDownload);
        }

        if (authorIsVip != null && !authorIsVip.isEmpty()) {
            requestBuilder.addParam("author_is_vip", authorIsVip);
        }
        if (isEnterprise != null && !isEnterprise.isEmpty()) {
            requestBuilder.addParam("is_enterprise_article", isEnterprise);
        }

        // A numeric channel goes into cate_id, and any other value drops cate_id and searches by
        // tags. For example, "123" gives cate_id=123, "hot" gives location_tag=hot plus
        // system_tags=vmRecommend, and "vmRecommend" gives only system_tags=vmRecommend.
        if (!TextUtils.isEmpty(channelType)) {
            if (TextUtils.isDigitsOnly(channelType)) {
                requestBuilder.addParam("cate_id", channelType);
            } else {
                // Removes a cate_id that may have come in through mFilter, so the tag search is
                // not narrowed to a category.
                requestBuilder.removeParam("cate_id");
                if (!"vmRecommend".equals(channelType)) {
                    requestBuilder.addParam("location_tag", channelType);
                }

                requestBuilder.addParam("system_tags", "vmRecommend");
            }
        }

        if (isGenerateAuto) {
            requestBuilder.addParam("desc_search", "1");
        }

        // Built after every parameter is added, so the playlist source's URL carries the same
        // query as the request; only the channel type gets one.
        final ArticlePlaylistSource newPlaylistSource = CHANNEL_TYPE.equals(type)
                ? new ArticlePlaylistSource("category", requestBuilder.buildUrl())
                : null;
        requestBuilder.setResponseListener((Response.Listener<MagicApiResponse<SearchResult>>) response -> {
            if (response.isSuccess) {
                // Assigned only on success, so after a failed channel first page, next pages touch
                // no playlist.
                playlistSource = newPlaylistSource;
                // false replaces the playlist items with this page's video cards.
                updatePlaylist(response.data, false);
                callback.onFetchPageData(null, response.data, requestVersion);
            } else {
                callback.onFetchPageData(new MagicException(response.message), null, requestVersion);
            }
        });
        // The holder is filled right after send() because the finish listener removes whatever it
        // holds when it runs; after that the request is registered in the tracker.
        firstPageRequest = requestBuilder.send();
        sentRequest[0] = firstPageRequest;
        SearchRequestTracker.sRequestSet.add(firstPageRequest);
    }

    @Override
    public void performRequestCreatorFirstPageHttp(final String requestUrl,
                                                   final String type,
                                                   final String kw,
                                                   final String creator_location_type,
                                                   final String creator_location_value,
                                                   final String role_type,
                                                   final String role_value,
                                                   final String creator_type,
                                                   final int requestVersion,
                                                   final SearchFragment.OnFetchSearchListPageDataCallback callback) {
        // Same holder pattern as the first-page method; this path never touches playlistSource.
        final MagicApiRequest<?>[] sentRequest = new MagicApiRequest<?>[1];
        MagicApiRequest.RequestBuilder<SearchResult> requestBuilder = MagicApiRequest.builder(SearchResult.class)
                .setGsonBuilder(createCardGsonBuilder(type))
                .get(requestUrl)
                .setFinishListener(() -> SearchRequestTracker.sRequestSet.remove(sentRequest[0]))
                .setResponseListener((MagicApiResponse<SearchResult> response) -> {
                    if (response.isSuccess) {
                        callback.onFetchPageData(null, response.data, requestVersion);
                    } else {
                        callback.onFetchPageData(new MagicException(response.message), null, requestVersion);
                    }
                })
                .setErrorListener(exception -> callback.onFetchPageData(exception, null, requestVersion));
        requestBuilder.addParam("type", type);
        if (!TextUtils.isEmpty(kw)) {
            requestBuilder.addParam("kw", kw);
        }
        // Location and role filters are sent only as complete pairs: if either half is empty,
        // neither parameter is added.
        if (!TextUtils.isEmpty(creator_location_type) && !TextUtils.isEmpty(creator_location_value)) {
            requestBuilder.addParam("creator_location_type", creator_location_type);
            requestBuilder.addParam("creator_location_value", creator_location_value);
        }
        if (!TextUtils.isEmpty(role_type) && !TextUtils.isEmpty(role_value)) {
            requestBuilder.addParam("role_type", role_type);
            requestBuilder.addParam("role_value", role_value);
        }
        if (!TextUtils.isEmpty(creator_type)) {
            requestBuilder.addParam("creator_type", creator_type);
        }
        creatorFirstPageRequest = requestBuilder.send();
        sentRequest[0] = creatorFirstPageRequest;
        SearchRequestTracker.sRequestSet.add(creatorFirstPageRequest);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void performRequestNextPageHttp(final String requestUrl,
                                           final String type,
                                           final SearchFragment.OnFetchSearchListPageDataCallback callback) {
        // Sends requestUrl with no parameters added and reports with version -1 instead of a
        // caller version. It is neither added to nor removed from SearchRequestTracker.
        nextPageRequest = MagicApiRequest.builder(SearchResult.class)
                .setGsonBuilder(createCardGsonBuilder(type))
                .get(requestUrl)
                .setResponseListener((Response.Listener<MagicApiResponse<SearchResult>>) response -> {
                    if (response.isSuccess) {
                        // true appends this page's video cards to the items already in the
                        // playlist source, if one exists.
                        updatePlaylist(response.data, true);
                        callback.onFetchPageData(null, response.data, -1);
                    } else {
                        callback.onFetchPageData(new MagicException(response.message), null, -1);
                    }
                })
                .setErrorListener(exception -> callback.onFetchPageData(exception, null, -1))
                .send();
    }

    @Override
    public void cancel() {
        // Cancels and forgets each stored request. Stock calls are not held here and are not
        // cancelled, and nothing is removed from SearchRequestTracker.
        if (nextPageRequest != null) {
            nextPageRequest.cancel();
            nextPageRequest = null;
        }
        if (firstPageRequest != null) {
            firstPageRequest.cancel();
            firstPageRequest = null;
        }
        if (creatorFirstPageRequest != null) {
            creatorFirstPageRequest.cancel();
            creatorFirstPageRequest = null;
        }
    }

    /**
     * Rebuilds the full item list rather than adding in place. For a next page the current items
     * are copied first; then only VideoCardBean entries of the result are added, so creator cards
     * and null cards are skipped. For example, 10 existing items and a page of 8 video cards plus
     * 2 others give 18. The source then gets the list together with the page's next URL, or null
     * when there is none.
     */
    private void updatePlaylist(SearchResult result, boolean isNextPage) {
        if (playlistSource != null && result != null) {
            final List<VideoCardBean> list = new ArrayList<>();
            if (isNextPage) {
                list.addAll(playlistSource.items);
            }
            if (result.getList() != null) {
                for (BaseHolderBean item : ((List<BaseHolderBean>) result.getList())) {
                    if (item instanceof VideoCardBean) {
                        list.add((VideoCardBean) item);
                    }
                }
            }
            String nextUrl = result.getNext_page_url() == null ? null : result.getNext_page_url().toString();
            playlistSource.update(list, nextUrl, true);
        }
    }

    @Override
    public void performRequestStock(String url, SearchStockFragment.OnFetchSearchListPageDataCallback callback) {
        // A new client is built on each call, with MagicSession as interceptor; the call is added
        // to the tracker before it is enqueued.
        Call.Factory factory = new OkHttpClient.Builder().addInterceptor(MagicSession.getInstance()).build();

        Request request = new Request.Builder().url(url).build();
        Call call = factory.newCall(request);
        SearchRequestTracker.sRequestSet.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call mCall, @NonNull IOException e) {
                // OkHttp runs these callbacks on a background thread, so the tracker removal is
                // posted to the main looper. The callback below is invoked directly on that
                // background thread.
                new Handler(Looper.getMainLooper()).post(() -> SearchRequestTracker.sRequestSet.remove(mCall));
                // A stream reset on a call that was cancelled is dropped silently; every other
                // failure is reported.
                if (e instanceof StreamResetException && mCall.isCanceled()) {
                    return;
                }
                callback.onFetchPageData(e, null);
            }

            @Override
            public void onResponse(@NonNull Call mCall, @NonNull okhttp3.Response response) {
                new Handler(Looper.getMainLooper()).post(() -> SearchRequestTracker.sRequestSet.remove(mCall));
                try {
                    // The body is read and parsed with a plain Gson, without the card adapter,
                    // whatever the HTTP status. Any exception here, including a parse failure, is
                    // passed to the callback.
                    String result = response.body().string();
                    SearchStockResult model = new Gson().fromJson(result, SearchStockResult.class);
                    callback.onFetchPageData(null, model);
                } catch (Exception e) {
                    callback.onFetchPageData(e, null);
                    e.printStackTrace();
                }
            }
        });

    }
}
