/*
 * Presents a video article's detail: loads it from a prefetch cache or the network, enriches it
 * with eight parallel checks bounded by a three-second race, and hands it to the view.
 * getVideoInfo picks the source, requestVideoInfo handles the network path, and
 * executeCheckWithTimeout runs the checks whose results ChecksAggregator and TabListCallback write
 * back onto the bean. preloadNextArticle separately warms the cache and the playback mode result
 * for the next article. Integer counters captured when a request starts and compared in its
 * callbacks discard responses from superseded requests, and isModuleDestroy guards the view calls
 * in those callbacks.
 */
package com.bralalix.newstudios.videodetail;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.ai.AiVideoLauncher;
import com.ns.module.common.bean.AIChatRelatedSearchBean;
import com.ns.module.common.bean.ArticleDetailTabsBean;
import com.ns.module.common.bean.ArticleRecommendBean;
import com.ns.module.common.bean.CouponTotalBean;
import com.ns.module.common.bean.DetailStoryboardCheckBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailHotCommentBean;
import com.ns.module.common.bean.VideoDetailHotCommentResult;
import com.ns.module.common.bean.VideoDetailResource;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.utils.ColorUtils2;
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl;
import com.bralalix.newstudios.videodetail.queue.ArticleQueueLoader;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.SimpleResolver;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailModule extends LifeCycleModule implements VideoDetailContract.Presenter {
    /**
     * Set true when a detail is delivered and false on a non-404 error; a 404 leaves it unchanged.
     */
    private boolean mIsDataValidSinceLastCalled;
    /**
     * Assigned only in get(), so the presenter must be obtained there before any repository-backed
     * call.
     */
    private VideoDetailRepositoryImpl mRemote;
    /**
     * Package-visible so ChecksAggregator and TabListCallback can push supplement updates to the
     * view.
     */
    VideoDetailContract.View mView;
    private MagicApiRequest<ModResult> mNextModRequest;
    /**
     * Detail of the article chosen by preloadNextArticle; a mode-result response is stored only
     * while this still has the same id.
     */
    private VideoDetailBean mPreloadedNextVideoDetail;
    private final VideoDetailCache detailPrefetch;
    /**
     * Set to -1 by cancelNextRequest; requestPrefetchedDetail compares against it to decide
     * whether a fetched detail is the next article.
     */
    private long nextPreloadArticleId;
    /**
     * Incremented by getVideoInfo; callbacks holding an older value return without touching the
     * view.
     */
    private int detailRequestVersion;
    /**
     * Incremented by cancelNextPreload so prefetch responses from requests started earlier are
     * dropped.
     */
    private int detailPrefetchGeneration;
    /**
     * Incremented by cancelNextRequest so the outcome of an earlier mode-result request is
     * ignored.
     */
    private int preloadGeneration;

    protected VideoDetailModule(FragmentManager fragmentManager) {
        super(fragmentManager);
        // The cache calls requestPrefetchedDetail whenever it must fetch a detail it does not
        // hold.
        detailPrefetch = new VideoDetailCache(this::requestPrefetchedDetail);
    }

    /**
     * Starts the eight checks for result and runs callbackVideoTask when either the checks finish
     * or three seconds pass, whichever settles first. The checks mutate result in place, so the
     * task sees whatever arrived by then.
     */
    private void executeCheckWithTimeout(VideoDetailBean result, @NonNull Runnable callbackVideoTask){
        String idStr = result.getId() + "";
        long checkStartedAt = SystemClock.elapsedRealtime();
        AiVideoLauncher.launch("checks_start", result, "");

        // 是否推荐
        Promise<ArticleRecommendBean> p1 = Promise.make((Promise.DirectFunction<ArticleRecommendBean>) locker -> {
            // Only logged-in users get a recommend request; otherwise slot 0 is null and the
            // bean's recommend fields stay as they are.
            if (MagicSession.getInstance().isLoggedIn()) {
                String url = String.format(ApiConfig.ARTICLE_GET_RECOMMEND, idStr);
                MagicApiRequest.builder(ArticleRecommendBean.class)
                        .url(url)
                        .setResponseListener(r -> {
                            locker.resolve(r.data);
                        })
                        .setErrorListener(e -> {
                            locker.resolve(null);
                        }).promise();
            } else {
                locker.resolve(null);
            }
        });

        // 分镜是否显示
        Promise<DetailStoryboardCheckBean> p2 = Promise.make((Promise.DirectFunction<DetailStoryboardCheckBean>) locker -> {
            String url = String.format(ApiConfig.USER_STORYBOARD_ARTICLE_SHOW, idStr);
            MagicApiRequest.builder(DetailStoryboardCheckBean.class)
                    .url(url)
                    .setResponseListener(r -> {
                        locker.resolve(r.data);
                    })
                    .setErrorListener(e -> {
                        locker.resolve(null);
                    })
                    .promise();
        });

        // 是否允许 ZPT
        Promise<Boolean> p3 = Promise.make((Promise.DirectFunction<Boolean>) locker -> {
            // Authors inside the author team skip the request; for others any successful response
            // means allowed and any error means not allowed, whatever the body says.
            if (VideoCardBean.isAuthor(result) && VideoCardBean.isInAuthorTeam(result)) {
                locker.resolve(true);
            } else {
                MagicApiRequest.builder(JsonElement.class)
                        .url(ApiConfig.ZPT_CHECK)
                        .addParam("articleId", idStr)
                        .setSilent(true)
                        .setResponseListener(r -> {
                            locker.resolve(true);
                        }).setErrorListener(e -> {
                            locker.resolve(false);
                        })
                        .promise();
            }
        });

        // 获取视频详情下面的标签列表
        Promise<List<ArticleDetailTabsBean>> p4 = Promise.make((Promise.DirectFunction<List<ArticleDetailTabsBean>>) locker -> {
            // TabListCallback updates the view itself and then resolves this locker.
            ArticleQueueLoader.requestTabs(result.getId(), new TabListCallback(this, result, locker));
        });

        // A null cover becomes an empty string for the color lookup.
        String url = result.getCover() == null ? "" : result.getCover();
        Promise<String> p5 = ColorUtils2.getAverageHueColor(url, 2000);

        Promise<VideoDetailHotCommentBean> p6 = Promise.make((Promise.DirectFunction<VideoDetailHotCommentBean>) locker -> {
            String url2 = String.format(ApiConfig.VIDEO_DETAIL_HOT_COMMENT, idStr);
            MagicApiRequest.builder(VideoDetailHotCommentResult.class)
                    .url(url2)
                    .setResponseListener(r -> {
                        // One hot comment is picked at random, e.g. index 2 out of 5 entries; a
                        // null body or an empty list resolves null.
                        if (r.data == null) {
                            locker.resolve(null);
                            return;
                        }
                        List<VideoDetailHotCommentBean> list = r.data.getList();
                        if (list == null || list.isEmpty()) {
                            locker.resolve(null);
                            return;
                        }
                        int index = new Random().nextInt(list.size());
                        locker.resolve(list.get(index));
                    })
                    .setErrorListener(e -> {
                        locker.resolve(null);
                    }).promise();
        });

        Promise<AIChatRelatedSearchBean> p7 = Promise.make(new Promise.DirectFunction<AIChatRelatedSearchBean>() {
            @Override
            public void run(Promise.Locker<AIChatRelatedSearchBean> locker) {
                // Logs the request start, then either success with the count of returned queries
                // or error, each with the time since checkStartedAt.
                AiVideoLauncher.launch("request_start", result, "");
                MagicApiRequest.builder(AIChatRelatedSearchBean.class)
                        .url(String.format("%s/v2/article/%s/related_search", ApiConfig.HTTP_BASE_URL, idStr))
                        .setSilent(true)
                        .setResponseListener(r -> {
                            AiVideoLauncher.launch(
                                    "request_success",
                                    result,
                                    "elapsedMs=" + (SystemClock.elapsedRealtime() - checkStartedAt)
                                            + " queryCount=" + (r.data == null || r.data.getQueries() == null ? 0 : r.data.getQueries().size())
                            );
                            locker.resolve(r.data);
                        })
                        .setErrorListener(e -> {
                            AiVideoLauncher.launch("request_error", result, "elapsedMs=" + (SystemClock.elapsedRealtime() - checkStartedAt));
                            locker.resolve(null);
                        }).promise();
            }
        });

        // 视频底部推荐
        Promise p8 = Promise.make(new RelateContentLoader(this, idStr));

        // The order added here is the index order ChecksAggregator reads, so adding or moving a
        // check means changing its slot casts and its length check of 8.
        List<Promise<?>> ps = new ArrayList<>();
        ps.add(p1);
        ps.add(p2);
        ps.add(p3);
        ps.add(p4);
        ps.add(p5);
        ps.add(p6);
        ps.add(p7);
        ps.add(p8);

        // Wraps Promise.all so that ChecksAggregator resolves this promise from both its resolve
        // and reject paths.
        Promise<Object> p = Promise.make((Promise.DirectFunction<Object>) locker ->
                Promise.all(ps).then(new ChecksAggregator(this, result, checkStartedAt, locker)));

        // 执行请求，最多等到3秒
        Promise.race(
                Arrays.asList(
                        Promise.timeout(3000, new Exception("接口请求各种check接口超时")),
                        p
                )
        ).then(new DirectResolver<Object, Object>() {
            @Override
            public Object resolve(Object o) {
                // Checks finished before the timeout, so the view gets the fully merged bean.
                AiVideoLauncher.launch(
                        "initial_deliver_ready",
                        result,
                        "elapsedMs=" + (SystemClock.elapsedRealtime() - checkStartedAt)
                );
                callbackVideoTask.run();
                return null;
            }

            @Override
            public Object reject(Exception e) {
                // Timeout path: the view still gets the detail, possibly without some supplement
                // fields; later completion of the checks reaches the view only through
                // ChecksAggregator's own update call.
                e.printStackTrace();
                AiVideoLauncher.launch(
                        "initial_deliver_timeout",
                        result,
                        "elapsedMs=" + (SystemClock.elapsedRealtime() - checkStartedAt)
                );
                callbackVideoTask.run();
                return null;
            }
        });
    }

    /**
     * Rebinds the view and replaces the repository on every call, so a module returned again by
     * ModuleLoader talks to the latest view.
     */
    public static VideoDetailModule get(VideoDetailContract.View view) {
        VideoDetailModule viewModel = ModuleLoader.get(view, VideoDetailModule.class);
        viewModel.mView = view;
        viewModel.mRemote = new VideoDetailRepositoryImpl();
        return viewModel;
    }

    final boolean isModuleDestroy() {
        // True once the wrapper or its view is gone; async callbacks check this before touching
        // mView.
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    /**
     * Requests the playback mode result for a preloaded detail and stores it in PlaybackCache
     * under the video id. Returns early when the vid or the app key is missing or empty.
     */
    private void preloadNextModResult(VideoDetailBean detail) {
        if (detail == null) {
            return;
        }
        VideoDetailResource resource = detail.getVideo();
        if (resource == null || resource.getVid() == null || resource.getVid().isEmpty()) {
            return;
        }
        String vid = resource.getVid();
        String appKey = resource.getAppKey();
        if (appKey == null || appKey.isEmpty()) {
            return;
        }
        final String url;
        if (detail.isIs_private()) {
            // Private videos append token and expiredAt to the format, so four arguments are
            // passed instead of two.
            url = String.format(ApiConfig.VIDEO_MODE + "&token=%s&expiredAt=%s", vid, appKey, resource.getToken(), resource.getExpiredAt());
        } else {
            url = String.format(ApiConfig.VIDEO_MODE, vid, appKey);
        }
        // Captures the counter so a response arriving after cancelNextRequest is ignored.
        final int preloadGeneration = this.preloadGeneration;
        mNextModRequest = MagicApiRequest.builder(ModResult.class)
                .url(url)
                .setResponseListener(r -> {
                    // Stores the result only while the module lives, no cancel has happened since,
                    // and the preloaded detail is still this article.
                    if (!isModuleDestroy()
                            && preloadGeneration == this.preloadGeneration
                            && mPreloadedNextVideoDetail != null
                            && mPreloadedNextVideoDetail.getId() == detail.getId()) {
                        PlaybackCache.putLocalModResult(vid, r.data);
                    }
                })
                .setErrorListener(e -> {
                    if (preloadGeneration == this.preloadGeneration) {
                        // A failed request records null for the vid, but only if no cancel
                        // happened meanwhile.
                        PlaybackCache.putLocalModResult(vid, null);
                    }
                }).send();
    }

    /**
     * Trims each query, drops nulls and blanks, then picks one at random; e.g. [" a ", "", null,
     * "b"] returns "a" or "b". Returns null when nothing usable remains.
     */
    final String randomRelatedSearchQuery(AIChatRelatedSearchBean bean) {
        if (bean == null || bean.getQueries() == null || bean.getQueries().isEmpty()) {
            return null;
        }
        List<String> queries = new ArrayList<>();
        for (String query : bean.getQueries()) {
            if (query == null) {
                continue;
            }
            String trimmed = query.trim();
            if (!trimmed.isEmpty()) {
                queries.add(trimmed);
            }
        }
        if (queries.isEmpty()) {
            return null;
        }
        int index = new Random().nextInt(queries.size());
        return queries.get(index);
    }

    /**
     * Fetcher given to VideoDetailCache. On a matching response it runs the checks on the bean
     * with an empty callback so the cached detail gets enriched, starts the mode preload if this
     * is the next article, and then reports success. The returned Cancelable cancels the sent
     * request.
     */
    private VideoDetailCache.Cancelable requestPrefetchedDetail(long articleId, VideoDetailCache.DetailCallback callback) {
        AiVideoLauncher.launch("prefetch_start", null, "article=" + articleId);
        int generation = detailPrefetchGeneration;
        return MagicApiRequest.builder(VideoDetailBean.class)
                .url(String.format(ApiConfig.ARTICLE_DETAIL, String.valueOf(articleId)))
                .addParam("expand", "user_status,team_operating,stills")
                .setSilent(true)
                .setResponseListener(r -> {
                    // After cancelNextPreload or teardown the response is dropped and the callback
                    // is not called at all.
                    if (isModuleDestroy()
                            || generation != detailPrefetchGeneration) {
                        return;
                    }
                    // A body for a different article counts as a failure, e.g. asking for 42 and
                    // receiving 41.
                    if (r.data == null || r.data.getId() != articleId) {
                        callback.failure(new IllegalStateException("Mismatched article detail"));
                        return;
                    }
                    AiVideoLauncher.launch("prefetch_ready", r.data, "");
                    executeCheckWithTimeout(r.data, () -> {
                    });
                    // Only the article chosen by preloadNextArticle gets a mode preload; a
                    // fullscreen prefetch does so only when its id happens to match.
                    if (nextPreloadArticleId == articleId) {
                        mPreloadedNextVideoDetail = r.data;
                        preloadNextModResult(r.data);
                    }
                    callback.onSuccess(r.data);
                })
                .setErrorListener(callback::failure)
                .send()::cancel;
    }

    /**
     * Invalidates both the mode-result and the detail prefetches, empties the cache and forgets
     * the preloaded detail.
     */
    public void cancelNextPreload() {
        cancelNextRequest();
        detailPrefetchGeneration += 1;
        detailPrefetch.clear();
        mPreloadedNextVideoDetail = null;
    }

    public void preloadNextArticle(long articleId) {
        // Non-positive ids are ignored.
        if (articleId <= 0) {
            return;
        }
        // Runs before the assignment below because it resets nextPreloadArticleId to -1.
        cancelNextRequest();
        nextPreloadArticleId = articleId;
        detailPrefetch.prefetch(articleId);
        // When the detail is already cached, the mode preload starts here instead of in
        // requestPrefetchedDetail.
        VideoDetailBean cachedDetail = detailPrefetch.getCachedDetail(articleId);
        if (cachedDetail != null) {
            mPreloadedNextVideoDetail = cachedDetail;
            preloadNextModResult(cachedDetail);
        }
    }

    public void preloadFullscreenArticle(long articleId) {
        // Fills the cache only; nextPreloadArticleId is untouched, so no mode result is preloaded.
        detailPrefetch.prefetch(articleId);
    }

    public void cancelNextRequest() {
        // Bumping the counter makes the listeners of any earlier mode-result request ignore its
        // outcome.
        preloadGeneration += 1;
        nextPreloadArticleId = -1L;
        if (mNextModRequest != null) {
            mNextModRequest.cancel();
        }
        mNextModRequest = null;
    }

    /**
     * Network path for the detail. The first callback hides the loading view, the second handles
     * the bean, the third the error; each returns early when the module is gone or a newer
     * getVideoInfo has raised detailRequestVersion.
     */
    private void requestVideoInfo(String articleId, String token, int version) {
        mRemote.performRequestVideoDetailHttp(articleId, token, () -> {
                    if (!isModuleDestroy() && version == detailRequestVersion) {
                        mView.setLoadingViewVisibility(false);
                    }
                }, bean -> {
                    if(isModuleDestroy() || version != detailRequestVersion) {
                        return;
                    }
                    mIsDataValidSinceLastCalled = true;
                    Runnable callbackVideoTask = () -> {
                        if (!isModuleDestroy() && version == detailRequestVersion) {
                            mView.onFetchVideoDetail(bean);
                        }
                    };
                    // A null bean is delivered at once without running the checks.
                    if (bean == null) {
                        callbackVideoTask.run();
                        return;
                    }
                    // The view gets the bean only after the checks settle or the three-second race
                    // times out.
                    executeCheckWithTimeout(bean, callbackVideoTask);

                }, volleyError -> {
                    if (isModuleDestroy() || version != detailRequestVersion) {
                        return;
                    }
                    if(volleyError instanceof VolleyError) {
                        NetworkResponse networkResponse = ((VolleyError)volleyError).networkResponse;
                        // A 404 shows the deleted state and returns without showing the error view
                        // or changing mIsDataValidSinceLastCalled.
                        if(networkResponse != null && networkResponse.statusCode == 404){
                            mView.onShowDeletedState();
                            try {
                                // An empty or non-JSON body makes JSONObject throw, which is
                                // caught below, so only the deleted state is shown.
                                String body = networkResponse.data == null
                                        ? "" : new String(networkResponse.data, StandardCharsets.UTF_8);
                                String s = new JSONObject(body).getString("code");
                                // For this code the downloaded copy's state is updated by article
                                // id and the player is forced into its error state.
                                if ("ILLEGAL_VIOLATION_DELETED".equals(s)) {
                                    //更新下载状态
                                    DownloadProviderImpl.getInstance().updateViolationStateFromArticleId(Long.parseLong(articleId));
                                    mView.onForcePlayerError();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                    // Any other failure, including a non-Volley exception, marks the data invalid
                    // and shows the error view.
                    mIsDataValidSinceLastCalled = false;
                    mView.setLoadingViewVisibility(false);
                    mView.setErrorViewVisibility2(true, volleyError);
                }
        );
    }

    @Override
    public Promise<MagicApiResponse<JsonElement>> collectVideo(String articleId,
                                                               boolean isCollected,
                                                               VideoCardBean videoCardBean) {
        return mRemote.performRequestCollectVideoHttp(articleId, isCollected, videoCardBean);
    }

    @Override
    public void getVideoInfo(String articleId, String token) {
        // Incrementing before anything else makes every callback of earlier calls stale.
        int version = ++detailRequestVersion;
        mView.setErrorViewVisibility2(false, null);
        // A non-numeric id stays -1 for the cache lookup; the network path still receives the
        // original string.
        long parsedArticleId = -1;
        try {
            parsedArticleId = Long.parseLong(articleId);
        } catch (NumberFormatException ignored) {
        }
        // The cache is tried only without a token; when requestDetail returns true the cache owns
        // the request and this method returns.
        if ((token == null || token.isEmpty())
                && detailPrefetch.requestDetail(parsedArticleId, new VideoDetailCache.DetailCallback() {
                    @Override
                    public void onSuccess(VideoDetailBean detail) {
                        // Delivers directly without executeCheckWithTimeout, because
                        // requestPrefetchedDetail already ran the checks on the bean it fetched.
                        if (isModuleDestroy() || version != detailRequestVersion) {
                            return;
                        }
                        mIsDataValidSinceLastCalled = true;
                        AiVideoLauncher.launch("prefetch_deliver", detail, "");
                        mView.setLoadingViewVisibility(false);
                        mView.onFetchVideoDetail(detail);
                    }

                    @Override
                    public void failure(Exception error) {
                        if (isModuleDestroy() || version != detailRequestVersion) {
                            return;
                        }
                        // A cache failure falls back to the network request with the same version.
                        requestVideoInfo(articleId, token, version);
                    }
                })) {
            return;
        }
        requestVideoInfo(articleId, token, version);
    }

    @Override
    public void getZptCouponTotal() {
        // Skipped for logged-out users; a response without a coupon total is not forwarded to the
        // view.
        if (!MagicSession.getInstance().isLoggedIn()) {
            return;
        }
        mRemote.performRequestZptCouponTotalHttp()
                .then(new SimpleResolver<MagicApiResponse<CouponTotalBean>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<CouponTotalBean> newValue) {
                        if(newValue != null && newValue.data != null && newValue.data.getCoupon_total() != null){
                            mView.onFetchZptCouponTotal(newValue.data.getCoupon_total());
                        }
                        return null;
                    }
                });
    }

    /**
     * Reports whether the most recent detail load delivered data.
     */
    public boolean ismIsDataValidSinceLastCalled() {
        return mIsDataValidSinceLastCalled;
    }

    @Override
    public Promise<MagicApiResponse<JsonElement>> likeVideo(String articleId,
                                                            boolean isLiked,
                                                            VideoCardBean videoCardBean) {
        return mRemote.performRequestLikeVideoHttp(articleId, isLiked, videoCardBean);
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }

    public interface OnFetchVideoDetailSuccessCallback {
        void onFetchVideoDetailSuccess(VideoDetailBean result);
    }

    public interface OnFetchVideoDetailFailedCallback {
        void onFetchVideoDetailFailed(Exception e);
    }

    public interface onFetchVideoDetailFinishCallback {
        void onFetchVideoDetailFinish();
    }
}
