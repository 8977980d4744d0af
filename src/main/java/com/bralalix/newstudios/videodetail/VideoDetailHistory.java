/*
 * Records the articles opened in one detail session as a stack, newest last. Pushes ignore
 * non-positive ids and merge with the top when the id repeats. pop and popTo walk back but always
 * leave at least one item. getArticles returns the stored cards in visiting order.
 */
package com.bralalix.newstudios.videodetail;

import com.ns.module.common.bean.VideoCardBean;

import java.util.ArrayList;
import java.util.List;

final class VideoDetailHistory {

    static final class HistoryItem {
        private final long articleId;
        private final String recommendedRequestId;
        private final VideoCardBean article;

        HistoryItem(long articleId, String recommendedRequestId, VideoCardBean article) {
            this.articleId = articleId;
            this.recommendedRequestId = recommendedRequestId;
            this.article = article;
        }

        VideoCardBean getArticle() {
            return article;
        }

        long getArticleId() {
            return articleId;
        }

        String getRecommendedRequestId() {
            return recommendedRequestId;
        }
    }

    private final List<HistoryItem> items = new ArrayList<>();

    private HistoryItem peekLast() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    private void addEntry(long articleId, String requestId, VideoCardBean article) {
        if (articleId <= 0) return;

        HistoryItem last = peekLast();
        // Re-opening the top article keeps one item: its request id is replaced, and the earlier
        // card is kept when the new one is null.
        if (last != null && last.articleId == articleId) {
            VideoCardBean cachedArticle = article != null ? article : last.article;
            items.set(items.size() - 1, new HistoryItem(articleId, requestId, cachedArticle));
            return;
        }

        items.add(new HistoryItem(articleId, requestId, article));
    }

    List<VideoCardBean> getArticles() {
        List<VideoCardBean> articles = new ArrayList<>();
        for (HistoryItem item : items) {
            if (item.article != null) {
                articles.add(item.article);
            }
        }
        return articles;
    }

    boolean canGoBack() {
        return items.size() > 1;
    }

    HistoryItem popTo(long articleId) {
        if (articleId <= 0 || items.size() < 2) return null;

        // Scans downward from just below the top, so the most recent earlier visit wins: with ids
        // [5, 8, 5, 9], popTo(5) keeps [5, 8, 5] and returns that last 5. An id that is not found
        // leaves the stack unchanged and returns null.
        for (int i = items.size() - 2; i >= 0; i--) {
            if (items.get(i).articleId != articleId) continue;
            while (items.size() > i + 1) {
                items.remove(items.size() - 1);
            }
            return peekLast();
        }
        return null;
    }

    HistoryItem pop() {
        if (!canGoBack()) return null;
        items.remove(items.size() - 1);
        return peekLast();
    }

    int size() {
        return items.size();
    }

    void pushId(long articleId, String requestId) {
        // Stores no card, so getArticles skips this item unless a later push of the same id
        // supplies one.
        addEntry(articleId, requestId, null);
    }

    void pushArticle(VideoCardBean article, String requestId) {
        if (article == null) return;
        addEntry(article.getId(), requestId, article);
    }
}
