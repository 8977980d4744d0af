/*
 * Static helpers that forward video detail page events to StatisticsManager. Where one is needed
 * they add a fixed source label, so callers pass only their own state.
 */
package com.bralalix.newstudios.videodetail;

import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.utils.StatisticsManager;

import java.util.ArrayList;

// 视频统计
public class VideoDetailStatistics {

    public static void trackVideoEvent(
            VideoDetailBean detail,
            String channelName,
            boolean isLogin,
            int login_type,
            ArrayList<String> hotCommentIds,
            String router,
            String videoQuality) {
        // The quality read from detail goes out alongside the caller's videoQuality, so detail
        // must not be null.
        StatisticsManager.trackArticleDetailView(detail, channelName, isLogin, login_type, hotCommentIds, router, detail.getQuality(), videoQuality);
    }

    public static void trackVideoAction(
            VideoDetailBean detail,
            String channelName,
            boolean isLogin,
            int login_type,
            ArrayList<String> hotCommentIds,
            String router) {
        StatisticsManager.trackFullScreenClick(detail, channelName, isLogin, login_type, hotCommentIds, router, detail.getQuality());
    }

    public static void trackVideoPlay(VideoDetailBean videoDetail, boolean play, boolean isFullscreen) {
        // The source label is the player label when fullscreen, otherwise the detail-page label.
        StatisticsManager.trackCollectArticle(videoDetail, play, isFullscreen ? "播放器" : "作品详情页");
    }

    public static void trackToTop(boolean isToTop) {
        StatisticsManager.trackCommentStickOnTop(isToTop);
    }

    public static void trackVisibility(boolean visible) {
        StatisticsManager.trackCommentSwitch(visible);
    }

    public static void trackCreatorFollow(CreatorCardBean creator, int login_type) {
        // Follows are always reported with the detail-page label.
        StatisticsManager.trackCreatorFollow(creator, login_type, "作品详情页");
    }

    public static void trackVideoState(VideoDetailBean videoDetail, boolean good, boolean isFullscreen) {
        // Uses the same fullscreen labelling as trackVideoPlay, with null for the final argument.
        StatisticsManager.trackArticleLike(videoDetail, good, isFullscreen ? "播放器" : "作品详情页", null);
    }

    public static void trackAuthorVideo(VideoDetailBean videoDetail) {
        // Only the boolean from VideoCardBean.isAuthor is forwarded, not the detail itself.
        StatisticsManager.trackPlayerMoreClick(VideoCardBean.isAuthor(videoDetail));
    }

    public static void trackBookmark(String articleId, String bookmarkId) {
        StatisticsManager.trackRelatedCollectShow(articleId, bookmarkId);
    }

    public static void trackCommentCount(VideoCardBean videoDetail, long commentCount, String placeSource) {
        // Passed straight through; placeSource is the caller's own label.
        StatisticsManager.trackArticleComment(videoDetail, commentCount, placeSource);
    }

}
