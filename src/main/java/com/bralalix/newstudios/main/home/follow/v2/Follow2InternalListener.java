/*
 * Callback contracts that follow-feed card views use to report taps back to a host, grouped by
 * card kind. Every nested interface has onLikeClick, onComment and onShare, each taking an item
 * position and that card's body, so shared actions can be routed the same way. The other callbacks
 * differ from card to card: a rank, recommend, exp or bookmark tap, a bare URL, a bare user id, or
 * a note detail bean.
 */
package com.bralalix.newstudios.main.home.follow.v2;

import com.ns.module.common.bean.ActivityFollowBody;
import com.ns.module.common.bean.ArticleFollowBody;
import com.ns.module.common.bean.BookmarkNewArticleFollowBody;
import com.ns.module.common.bean.ExpFollowBody;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.bean.NoteFollowBody;
import com.ns.module.common.bean.RankFollowBody;
import com.ns.module.common.bean.RecommendFollowBody;

/**
 * Holds only nested interfaces, so implementing the outer type adds no methods; hosts implement
 * the nested ones they need.
 */
public interface Follow2InternalListener {
    /**
     * Article-card callbacks, each receiving the item position and its ArticleFollowBody.
     */
    interface FollowArticleListener {
        void onArticleClick(int position, ArticleFollowBody articleFollowBody);

        void onCreateClick(int position, ArticleFollowBody articleFollowBody);

        void onLikeClick(int position, ArticleFollowBody articleFollowBody);

        void onComment(int position, ArticleFollowBody articleFollowBody);

        void onShare(int position, ArticleFollowBody articleFollowBody);
    }

    /**
     * Same shape as the article set, with RankFollowBody, plus onRankClick.
     */
    interface FollowRankListener {
        void onRankClick(int position, RankFollowBody rankFollowBody);

        void onArticleClick(int position, RankFollowBody rankFollowBody);

        void onCreateClick(int position, RankFollowBody rankFollowBody);

        void onLikeClick(int position, RankFollowBody rankFollowBody);

        void onComment(int position, RankFollowBody rankFollowBody);

        void onShare(int position, RankFollowBody rankFollowBody);
    }

    /**
     * Mirrors the rank set with RecommendFollowBody, with onRecommendClick in place of
     * onRankClick.
     */
    interface FollowRecommendListener {
        void onRecommendClick(int position, RecommendFollowBody recommendFollowBody);

        void onArticleClick(int position, RecommendFollowBody recommendFollowBody);

        void onCreateClick(int position, RecommendFollowBody recommendFollowBody);

        void onLikeClick(int position, RecommendFollowBody recommendFollowBody);

        void onComment(int position, RecommendFollowBody recommendFollowBody);

        void onShare(int position, RecommendFollowBody recommendFollowBody);
    }

    /**
     * Has no onArticleClick; onExpClick stands in its place.
     */
    interface FollowExpListener {
        void onExpClick(int position, ExpFollowBody expFollowBody);

        void onCreateClick(int position, ExpFollowBody expFollowBody);

        void onLikeClick(int position, ExpFollowBody expFollowBody);

        void onComment(int position, ExpFollowBody expFollowBody);

        void onShare(int position, ExpFollowBody expFollowBody);
    }

    /**
     * onStartNSActivityByWebView receives only a URL, with no position or body, so the implementer
     * has only that string to act on.
     */
    interface FollowActivityListener {
        void onArticleClick(int position, ActivityFollowBody activityFollowBody);

        void onStartNSActivityByWebView(String url);

        void onCreateClick(int position, ActivityFollowBody activityFollowBody);

        void onLikeClick(int position, ActivityFollowBody activityFollowBody);

        void onComment(int position, ActivityFollowBody activityFollowBody);

        void onShare(int position, ActivityFollowBody activityFollowBody);

    }

    /**
     * Uses the same ArticleFollowBody as FollowArticleListener but adds onLikeArticleCreateClick,
     * which passes only a user id.
     */
    interface FollowLikeArticleListener {
        void onArticleClick(int position, ArticleFollowBody articleFollowBody);

        void onLikeArticleCreateClick(long userId);

        void onCreateClick(int position, ArticleFollowBody articleFollowBody);

        void onLikeClick(int position, ArticleFollowBody articleFollowBody);

        void onComment(int position, ArticleFollowBody articleFollowBody);

        void onShare(int position, ArticleFollowBody articleFollowBody);

    }

    /**
     * Names its creator callback onCreatorClick rather than onCreateClick, so a class implementing
     * this and another listener gets two distinct methods.
     */
    interface FollowBookmarkNewArticleListener {
        void onBookmarkClick(int position, BookmarkNewArticleFollowBody body);

        void onArticleClick(int position, BookmarkNewArticleFollowBody body);

        void onCreatorClick(int position, BookmarkNewArticleFollowBody body);

        void onLikeClick(int position, BookmarkNewArticleFollowBody body);

        void onComment(int position, BookmarkNewArticleFollowBody body);

        void onShare(int position, BookmarkNewArticleFollowBody body);
    }

    /**
     * Mixes shapes: onLikeNoteUserClick takes only a user id, onStartDetailPage takes a
     * NoteDetailBean, and the rest take a position with a NoteFollowBody.
     */
    interface LikeNoteListener {
        void onLikeNoteUserClick(long userID);

        void onStartDetailPage(NoteDetailBean itemBean);

        void onCreateClick(int position, NoteFollowBody list);

        void onLikeClick(int position, NoteFollowBody noteEntryFollowBean);

        void onComment(int position, NoteFollowBody list);

        void onShare(int position, NoteFollowBody list);

    }
}
