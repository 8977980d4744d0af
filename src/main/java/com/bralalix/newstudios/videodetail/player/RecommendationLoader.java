/*
 * Loads recommended videos from the vertical-articles endpoint in two ways. nextArticle walks a
 * cache that is filled page by page. On a miss it parks one pending request, fetches the first
 * page for the referer article or the next load-more page, and resolves or rejects the waiting
 * caller when the response arrives. It prefetches once two or fewer cached articles remain after
 * the current one. fetchRecommendations returns a single filtered page instead. Both share the
 * request field, so starting a page fetch cancels any paged load in flight and rejects its waiting
 * caller.
 */
package com.bralalix.newstudios.videodetail.player;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ns.module.common.ApiConfig;
import com.ns.module.common.bean.VerticalArticleResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoCardResourceDataBean;
import com.ns.module.common.http.MagicApiRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import me.galterix.utils.async.Promise;

public class RecommendationLoader {

    private static final String VERTICAL_RECOMMEND_URL = "/home/verticalArticles";

    /**
     * Prefetch threshold: with 10 cached articles and the current one at index 7, 10 - 7 - 1 = 2
     * remain, so the next page is requested.
     */
    private static final int PREFETCH_REMAINING_COUNT = 2;

    public static class RecommendationPage {

        private final List<VideoCardBean> articles;
        private final String nextPageUrl;

        RecommendationPage(List<VideoCardBean> articles, String nextPageUrl) {
            // A null list becomes an empty list, so callers can iterate without a null check.
            this.articles = articles == null ? Collections.emptyList() : articles;
            this.nextPageUrl = nextPageUrl;
        }

        public List<VideoCardBean> getArticles() {
            return articles;
        }

        public String getNextPageUrl() {
            return nextPageUrl;
        }
    }

    private static class PendingRequest {
        private final long articleId;
        private final Promise.Locker<VideoCardBean> resolver;

        PendingRequest(long articleId, Promise.Locker<VideoCardBean> resolver) {
            this.articleId = articleId;
            this.resolver = resolver;
        }
    }

    private final ArticleCache cache = new ArticleCache();

    /**
     * Article the first page is requested for; set by the first nextArticle call after
     * construction or reset and kept until reset.
     */
    private long refererArticleId = -1L;
    /**
     * Set only after a page succeeds, so a failed first page leaves it false and the next call
     * retries that page.
     */
    private boolean initialLoaded;
    /**
     * Guards fetchPage so that only one paged request is in flight.
     */
    private boolean loading;
    private @Nullable MagicApiRequest<?> request;
    private @Nullable String nextUrl;
    /**
     * At most one caller waits for a page; a newer request rejects the older one.
     */
    private PendingRequest pendingRequest;

    /**
     * Uses the article itself as referer, which only takes effect when no referer is set yet.
     */
    public Promise<VideoCardBean> nextArticle(long articleId) {
        return nextArticleWithReferer(articleId, articleId);
    }

    public Promise<VideoCardBean> nextArticleWithReferer(long articleId, long refererArticleId) {
        return Promise.make((Promise.DirectFunction<VideoCardBean>) resolver -> {
            if (this.refererArticleId <= 0L) {
                this.refererArticleId = refererArticleId;
            }
            resolveNext(articleId, resolver);
        });
    }

    public Promise<RecommendationPage> recommendationsFor(long articleId) {
        return fetchRecommendations(buildRecommendUrl(articleId), Collections.emptySet());
    }

    /**
     * Each call first cancels whatever request is current, including a paged load, and then sends
     * its own.
     */
    public Promise<RecommendationPage> fetchRecommendations(String url, Set<Long> excludedArticleIds) {
        return Promise.make((Promise.DirectFunction<RecommendationPage>) resolver -> fetchArticles(url, excludedArticleIds, resolver));
    }

    /**
     * Clears the cache and the paging state, so the next nextArticle starts again from a fresh
     * first page.
     */
    public void reset() {
        cancelRequest();
        cache.clear();
        refererArticleId = -1L;
        initialLoaded = false;
        nextUrl = null;
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        loading = false;
        rejectPending(new CancellationException("Recommendation request cancelled."));
    }

    static String buildRecommendUrl(long articleId) {
        return VERTICAL_RECOMMEND_URL + "?refererArticleId=" + articleId;
    }

    /**
     * The order matters. A cache hit resolves at once; otherwise the caller becomes the pending
     * request before any fetch, so the response handler can resolve it. If a load is already
     * running, the caller just waits for it.
     */
    private void resolveNext(long articleId, Promise.Locker<VideoCardBean> resolver) {
        VideoCardBean next = cache.nextAfter(articleId);
        if (next != null) {
            resolver.resolve(next);
            prefetchIfNeeded(articleId);
            return;
        }

        setPending(articleId, resolver);
        if (loading) {
            return;
        }

        if (!initialLoaded) {
            fetchPage(buildRecommendUrl(refererArticleId));
            return;
        }

        if (!TextUtils.isEmpty(nextUrl)) {
            fetchPage(nextUrl);
            return;
        }

        // Reached when a page has loaded and no further page URL exists.
        rejectPending(new IllegalStateException("No next recommended article found."));
    }

    private void prefetchIfNeeded(long articleId) {
        if (loading
                || TextUtils.isEmpty(nextUrl)
                || cache.remainingCount(articleId) > PREFETCH_REMAINING_COUNT) {
            return;
        }
        fetchPage(nextUrl);
    }

    private void fetchPage(String url) {
        if (loading || TextUtils.isEmpty(url)) {
            return;
        }

        loading = true;
        request = MagicApiRequest.builder(VerticalArticleResult.class)
                .url(toAbsoluteUrl(url))
                .setResponseListener(response -> {
                    request = null;
                    loading = false;
                    initialLoaded = true;

                    VerticalArticleResult result = response.data;
                    cache.addResult(result);
                    // nextUrl becomes null when the server gives no URL or repeats the one just
                    // fetched, which ends paging instead of loading the same page again.
                    nextUrl = nextLoadMoreUrl(result, url);
                    resolvePending();
                })
                .setErrorListener(error -> {
                    request = null;
                    loading = false;
                    // An error rejects only the waiting nextArticle caller; the cache and nextUrl
                    // keep their values.
                    rejectPending(error);
                })
                .send();
    }

    private void fetchArticles(String url,
                               Set<Long> excludedArticleIds,
                               Promise.Locker<RecommendationPage> resolver) {
        cancelRequest();
        // A one-slot array lets the callbacks compare against their own request, so a response
        // from a superseded call does not clear a field that now holds a newer request.
        MagicApiRequest<?>[] own = new MagicApiRequest<?>[1];
        own[0] = request = MagicApiRequest.builder(VerticalArticleResult.class)
                .url(toAbsoluteUrl(url))
                .setResponseListener(response -> {
                    if (request == own[0]) {
                        request = null;
                    }
                    VerticalArticleResult result = response.data;
                    List<VideoCardBean> articles = collectArticles(result, excludedArticleIds);
                    String nextPageUrl = result == null ? null : result.getLoadMoreURL();
                    resolver.resolve(new RecommendationPage(articles, nextPageUrl));
                })
                .setErrorListener(error -> {
                    if (request == own[0]) {
                        request = null;
                    }
                    resolver.reject(error);
                })
                .send();
    }

    private void resolvePending() {
        if (pendingRequest == null) {
            return;
        }

        // Checks the cache again after a page arrives. If the page added nothing after the pending
        // article, the next page is fetched and this runs again, until an article is found or no
        // URL remains.
        VideoCardBean next = cache.nextAfter(pendingRequest.articleId);
        if (next != null) {
            PendingRequest resolved = pendingRequest;
            pendingRequest = null;
            resolved.resolver.resolve(next);
            prefetchIfNeeded(resolved.articleId);
            return;
        }

        if (!TextUtils.isEmpty(nextUrl)) {
            fetchPage(nextUrl);
            return;
        }

        rejectPending(new IllegalStateException("No next recommended article found."));
    }

    private void setPending(long articleId, Promise.Locker<VideoCardBean> resolver) {
        // The previous waiter, if any, is rejected rather than dropped, so its promise is settled.
        rejectPending(new CancellationException("Superseded by a newer recommendation request."));
        pendingRequest = new PendingRequest(articleId, resolver);
    }

    private void rejectPending(Exception exception) {
        // The field is cleared before the reject call, so a request made from the rejection
        // handler is kept.
        PendingRequest pending = pendingRequest;
        if (pending == null) {
            return;
        }
        pendingRequest = null;
        pending.resolver.reject(exception);
    }

    /**
     * Skips null items, ids of zero or below, private articles and ids already seen. Excluded ids
     * are copied into a new set, so the caller's set is left unchanged. Example: excluded {5} and
     * a page with ids 5, 7, 7, 0 yields only 7. Each kept article gets its item's attributes.
     */
    static List<VideoCardBean> collectArticles(VerticalArticleResult result, Set<Long> excludedArticleIds) {
        List<VideoCardBean> articles = new ArrayList<>();
        Set<Long> seen = excludedArticleIds == null ? new HashSet<Long>() : new HashSet<>(excludedArticleIds);
        if (result == null || result.getList() == null) {
            return articles;
        }

        for (VideoCardResourceDataBean item : result.getList()) {
            if (item == null) {
                continue;
            }
            VideoCardBean article = item.getResource();
            if (article == null || article.getId() <= 0L || article.isIs_private()) {
                continue;
            }
            if (!seen.add(article.getId())) {
                continue;
            }
            article.setAttr(item.getAttributes());
            articles.add(article);
        }
        return articles;
    }

    private String nextLoadMoreUrl(VerticalArticleResult result, String requestedUrl) {
        String loadMoreUrl = result == null ? null : result.getLoadMoreURL();
        if (TextUtils.isEmpty(loadMoreUrl) || TextUtils.equals(loadMoreUrl, requestedUrl)) {
            return null;
        }
        return loadMoreUrl;
    }

    /**
     * Absolute http or https URLs and empty strings pass through unchanged; anything else is
     * treated as a path and prefixed with ApiConfig.HTTP_BASE_URL.
     */
    private String toAbsoluteUrl(String url) {
        if (TextUtils.isEmpty(url)
                || url.startsWith("http://")
                || url.startsWith("https://")) {
            return url;
        }
        return ApiConfig.HTTP_BASE_URL + url;
    }

    /**
     * Cached articles in the order the pages arrived, plus their ids for duplicate checks.
     */
    static class ArticleCache {
        private final List<VideoCardBean> articles = new ArrayList<>();
        private final Set<Long> articleIds = new HashSet<>();

        void addResult(VerticalArticleResult result) {
            // collectArticles already drops ids that are present in articleIds; add keeps the id
            // set in step with the list.
            for (VideoCardBean article : collectArticles(result, articleIds)) {
                if (articleIds.add(article.getId())) {
                    articles.add(article);
                }
            }
        }

        void clear() {
            articles.clear();
            articleIds.clear();
        }

        /**
         * Counts the articles after the given one; an id that is not cached has index -1, so the
         * whole list is counted.
         */
        int remainingCount(long articleId) {
            return articles.size() - indexOfArticle(articleId) - 1;
        }

        /**
         * An unknown id gives index -1, so the first cached article is returned. Example: with
         * cached ids 3, 8, 9, nextAfter(100) returns 3 and nextAfter(9) returns null.
         */
        VideoCardBean nextAfter(long articleId) {
            int index = indexOfArticle(articleId);
            int nextIndex = index + 1;
            if (nextIndex < 0 || nextIndex >= articles.size()) {
                return null;
            }
            return articles.get(nextIndex);
        }

        private int indexOfArticle(long articleId) {
            for (int index = 0; index < articles.size(); index++) {
                VideoCardBean article = articles.get(index);
                if (article != null && article.getId() == articleId) {
                    return index;
                }
            }
            return -1;
        }
    }
}
