package com.bralalix.newstudios.videodetail.player;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ns.module.common.UrlConfig;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailResource;
import com.ns.module.common.bean.xin.ModProgressiveBean;
import com.ns.module.common.bean.xin.ModResourceBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.bean.xin.SpriteBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.common.views.NSSpriteView;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.source.NSPlayerSource;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.utils.async.Promise;
import uimode.UiModeTrigger;

public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback, NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {
    private ModResult currentModResultForQualityList;
    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;
    private VideoDetailActivity2 mActivity;
    private PlayerHandler mHandler;
    private boolean mIsInLandscapeSimilarFeed;
    private boolean mIsLock;
    private Boolean mIsPortraitVideo;
    private boolean mLandscapeSimilarFeedDragging;
    private String mLandscapeSimilarFeedTargetVid;
    private NSVideoView mLandscapeSimilarFeedVideoView;
    private String mNarrativeVideoId;
    private NSPlayer mPlayer;
    private LinearLayout.LayoutParams mPlayerGroupLandscapeFullScreen;
    @Nullable
    private VideoIdentity mReturnedPlaybackState;
    private String mVid;
    private VideoDetailBean mVideoDetail;
    private NSVideoView mVideoView;
    private boolean mWaitingForReturnedDetailSource;
    /**
     * Stays at -1 until a landscape similar-feed playback generation is assigned; loadMediaInfo
     * reuses this value in that feed.
     */
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    /**
     * 1 is the portrait inset mode and 3 is landscape fullscreen, as isPortraitInsetMode and
     * isLandscapeFullscreenMode read it.
     */
    private int mCurrentViewMode = 1;

    private static class AdjustIndicatorViews {
        @Nullable
        final LandscapeAdjustHost host;
        @Nullable
        final View brightnessView;
        @Nullable
        final ProgressBar brightnessProgressBar;
        @Nullable
        final View volumeView;
        @Nullable
        final ProgressBar volumeProgressBar;

        AdjustIndicatorViews(@Nullable LandscapeAdjustHost host, @Nullable View brightnessView,
                @Nullable ProgressBar brightnessProgressBar, @Nullable View volumeView,
                @Nullable ProgressBar volumeProgressBar) {
            this.host = host;
            this.brightnessView = brightnessView;
            this.brightnessProgressBar = brightnessProgressBar;
            this.volumeView = volumeView;
            this.volumeProgressBar = volumeProgressBar;
        }
    }

    public NSSpriteView.SpriteData getSpriteData() {
        if (mVid == null) return null;
        ModResult localModResult = PlaybackCache.getLocalModResult(mVid);
        if (localModResult == null) return null;
        ModResourceBean resource = localModResult.getResource();
        if (resource == null) return null;
        SpriteBean sprite = resource.getSprite();
        // A sprite without any image yields no data, so callers get null rather than an empty
        // frame list.
        if (sprite == null || sprite.getImages() == null || sprite.getImages().isEmpty()) {
            return null;
        }

        NSSpriteView.SpriteData spriteData = new NSSpriteView.SpriteData();
        int interval = sprite.getInterval();
        float subImageWidth = sprite.getSubImageWidth();
        float subImageHeight = sprite.getSubImageHeight();
        int matrixWidth = sprite.getMatrixWidth();
        int matrixHeight = sprite.getMatrixHeight();

        // Copies the image URLs into a new list, so later changes to the list stored on the
        // SpriteData do not write back into the cached sprite.
        spriteData.frameUrls = new ArrayList<>();
        spriteData.frameUrls.addAll(sprite.getImages());
        spriteData.frameDuration = interval;
        spriteData.cellWidth = subImageWidth;
        spriteData.cellHeight = subImageHeight;
        spriteData.columns = matrixWidth;
        spriteData.rows = matrixHeight;
        // Without loaded detail data the article id falls back to the fixed value 12345.
        spriteData.articleId = getVideoDetailData() != null ? getVideoDetailData().getId() : 12345L;
        return spriteData;
    }

    public VideoDetailBean getVideoDetailData() {
        return mVideoDetail;
    }

    public NSVideoView getVideoView() {
        return mVideoView;
    }


    public void hideLandscapeSimilarFeedShareLayer(boolean restorePlayback) {
        PlayerModule2.LandscapeAdjustHost host = getLandscapeSimilarFeedInteractionHost();
        if (host != null && host.owner != null) {
            host.owner.hideShareLayer(restorePlayback);
        }
    }

    public boolean isExternalVideo() {
        ModResult modResult = PlaybackCache.getLocalModResult(mVid);
        return modResult != null && modResult.isExternal();
    }

    public boolean isFullscreenSimilarFeedDragging() {
        return mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedDragging;
    }

    public boolean isFullscreenSimilarFeedShowing() {
        return mIsInLandscapeSimilarFeed;
    }

    public boolean isLandscapeFullscreenMode() {
        return mCurrentViewMode == 3;
    }

    public boolean isLandscapeSimilarFeedPlayerActive(@NonNull VideoCardBean videoCardBean,
            @NonNull NSVideoView candidateVideoView) {
        // Every check must hold: the candidate must be both the feed's view and the currently
        // active view, and the loaded detail must match the card by id and by resolved vid.
        return mIsInLandscapeSimilarFeed
                && mPlayer != null
                && mLandscapeSimilarFeedVideoView == candidateVideoView
                && getActiveVideoView() == candidateVideoView
                && mVideoDetail != null
                && mVideoDetail.getId() == videoCardBean.getId()
                && TextUtils.equals(mLandscapeSimilarFeedTargetVid, resolveVideoVid(videoCardBean));
    }

    public boolean isPortraitInsetMode() {
        return mCurrentViewMode == 1;
    }

    public boolean isRetainingReturnedPlayback(String articleId) {
        // Article ids are compared as strings, so the numeric id in the marker is converted with
        // String.valueOf first.
        return mReturnedPlaybackState != null
                && String.valueOf(mReturnedPlaybackState.articleId).equals(articleId)
                && canRetainReturnedSource(mPlayer, mVid, mReturnedPlaybackState.vid);
    }

    public void load(VideoDetailBean data, boolean isPrivate) {
        mVideoDetail = data;
        mNarrativeVideoId = String.valueOf(data.getId());
        if (fullscreenPlayerCommentHelper != null) {
            fullscreenPlayerCommentHelper.setVideoCard(data);
        }
        // Page type 1 keeps the detail data and the comment card but never selects a player source
        // or rebuilds the comment helper.
        if (mActivity.getPageType() == 1) {
            return;
        }
        final boolean nextPrivate = data.isIs_private();
        VideoDetailResource video = data.getVideo();
        String newVid;
        String appKey;
        String token;
        String verifyExpiredAt;
        if (video != null && !TextUtils.isEmpty(video.getVid())) {
            newVid = video.getVid();
            appKey = video.getAppKey();
            token = video.getToken();
            verifyExpiredAt = video.getExpiredAt();
        } else {
            setPlayerError();
            return;
        }
        VideoIdentity retainedPlaybackState = mReturnedPlaybackState;
        // Playback is kept only when the returned marker matches this article, vid and privacy
        // flag, and the current source can still serve the new vid.
        boolean retainPlayback = retainedPlaybackState != null
                && retainedPlaybackState.matches(data.getId(), newVid, nextPrivate)
                && canRetainReturnedSource(mPlayer, mVid, newVid);
        // Privacy is compared against the returned marker when one exists, otherwise against the
        // caller's flag; for example, a marker saying public with data saying private counts as a
        // change.
        boolean securityChanged = nextPrivate != (retainedPlaybackState == null ? isPrivate : retainedPlaybackState.isPrivate);
        logReturnPlayback("detail_response_validate",
                "targetVid=" + newVid + " retainedMarker=" + (retainedPlaybackState != null)
                        + " retain=" + retainPlayback + " privacyChanged=" + securityChanged);
        if (retainedPlaybackState != null) {
            logVerticalFullscreenDetailEvent("detail_return_source_validated",
                    "articleId=" + data.getId() + " retained=" + retainPlayback
                            + " privacyChanged=" + securityChanged
                            + " position=" + mPlayer.getCurrentPosition());
        }
        // The returned marker is used once: it is cleared whether or not playback was kept.
        mReturnedPlaybackState = null;
        mWaitingForReturnedDetailSource = false;
        // orientation is unknown until a progressive source reports its size
        mIsPortraitVideo = null;
        ModResult qualityModResult = PlaybackCache.getLocalModResult(newVid);
        currentModResultForQualityList = qualityModResult;
        updateQualityMenusFromModResult(qualityModResult);
        if (qualityModResult != null && qualityModResult.getResource() != null
                && qualityModResult.getResource().getProgressive() != null) {
            // The first progressive entry with positive width and height decides orientation; for
            // example, 720x1280 gives portrait. Entries with a zero size are skipped.
            for (ModProgressiveBean progressiveBean : qualityModResult.getResource().getProgressive()) {
                if (progressiveBean != null && progressiveBean.getWidth() > 0 && progressiveBean.getHeight() > 0) {
                    mIsPortraitVideo = progressiveBean.getHeight() > progressiveBean.getWidth();
                    applyUIMode(UiModeTrigger.ENVIRONMENT_SYNC, resolveEnvironmentUiMode(UiModeTrigger.ENVIRONMENT_SYNC));
                    break;
                }
            }
        }
        // 仅在无法保留当前播放源时才重新选源
        if (!retainPlayback && (retainedPlaybackState != null || mVid == null || !mVid.equals(newVid)
                || nextPrivate || securityChanged)) {
            // The generation is taken before loading, so sources built from this request carry it
            // and can be matched against the player's current load.
            final long playbackGeneration = beginPortraitSourceLoad("detail_data_source_change");
            // Same vid but different privacy: the cached mod result is dropped so the stale source
            // is not reused.
            if (mVid != null && mVid.equals(newVid) && securityChanged) {
                PlaybackCache.putLocalModResult(mVid, null);
                mPlayer.pause();
            }
            if (mVid != null && !mVid.equals(newVid)) {
                mPlayer.pause();
            }
            // mVid must be updated before the cache lookups and the deferred source factories
            // below run.
            mVid = newVid;
            narrateCurrentMedia(newVid, "作品详情数据返回后确认 mod id");
            if (PlaybackCache.getLocalModResult(newVid) != null) {
                ModResult modResult = PlaybackCache.getLocalModResult(newVid);
                narrateModSource(newVid, "本地 AutoPlayConfig 缓存");
                narrate("作品详情加载命中了本地 mod 数据。" + describeModResult(modResult));
                if (isInValidDataForPlayer(modResult)) {
                    narrate("本地 mod 数据当前不可直接播放，作品详情停止选源");
                    return;
                }
                mPlayer.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker ->
                        locker.resolve(getNSPlayerInputSource(modResult, newVid, playbackGeneration))));
            } else {
                narrateModSource(newVid, "远端 mod 接口");
                narrate("作品详情没有命中本地 mod 数据，准备请求 mod 接口，是否私密=" + nextPrivate);
                // The private URL appends the token and expiry to the same base format;
                // String.format fills the vid, appKey, token and expiredAt placeholders in that
                // order.
                String s = nextPrivate
                        ? String.format(UrlConfig.VIDEO_MODE + "&token=%s&expiredAt=%s", newVid, appKey, token, verifyExpiredAt)
                        : String.format(UrlConfig.VIDEO_MODE, newVid, appKey);
                mPlayer.loadMediaInfo(() -> getMediaInfo(s, newVid, playbackGeneration));
            }
            // The saved position is applied after the load is queued, so playback resumes from
            // history only when it is positive.
            long localProgress = PlaybackCache.getLocalProgress(newVid);
            //播放历史
            if (localProgress > 0) {
                mPlayer.seekTo(localProgress);
            }
        }
        //video comment list
        fullscreenPlayerCommentHelper = new FullscreenPlayerCommentHelper(
                mActivity.getUIHelper(),
                mActivity,
                "videoDetail:fullscreen:comment",
                mActivity.getSupportFragmentManager(),
                mVideoView,
                mActivity.findViewById(R.id.videoGroup),
                mActivity.findViewById(R.id.comment_mask_layout),
                mActivity.findViewById(R.id.commentStatePlayerMask),
                mVideoDetail,
                new FullscreenPlayerCommentHelper.OnFullscreenPlayerBridge() {
                    @Override
                    public LinearLayout.LayoutParams getFullscreenLP() {
                        return mPlayerGroupLandscapeFullScreen;
                    }

                    @Override
                    public boolean isFullscreen() {
                        return mCurrentViewMode == 3;
                    }

                    @Override
                    public void onCommentMaskVisibilityChanged(boolean visible) {
                        updateLandscapeSimilarFeedLoopForCommentMask();
                    }
                });
        updateControlState();
    }

    /**
     * The incoming source's fields are copied into a fresh NSPlayerSource, and that copy becomes
     * the only entry in the list.
     */
    public void loadLocalVideo(NSPlayerSource source) {
        if (mPlayer == null) {
            narrate("准备播放本地视频时发现播放器实例为空");
            return;
        }
        narrateCurrentMedia("local", "页面要求播放本地视频");
        narrateModSource("local", "本地视频文件，不请求 mod 接口");
        narrate("已经构造本地播放源，尺寸=" + source.d + "x" + source.e + "，bitrate="
                + source.c + "，地址类型=" + sourceHost(source.a));
        long playbackGeneration = beginPortraitSourceLoad("local_video_source");
        List<NSPlayerSource> list = new ArrayList<>();
        NSPlayerSource nsPlayerSource = new NSPlayerSource();
        nsPlayerSource.c = source.c;
        nsPlayerSource.d = source.d;
        nsPlayerSource.e = source.e;
        nsPlayerSource.a = source.a;
        nsPlayerSource.b = source.b;
        list.add(nsPlayerSource);
        PlayerMediaSource mediaSource = new PlayerMediaSource();
        mediaSource.setSources(list);
        // The local source carries the new portrait generation, the same way a mod-based source
        // does.
        mediaSource.setPlaybackGeneration(playbackGeneration);
        mPlayer.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> locker.resolve(mediaSource)));
    }

    public void loadMediaInfo(@NonNull String vid, boolean isPrivate) {
        // Empty vids stop here before mVid is touched.
        if (vid == null || vid.isEmpty()) {
            narrate("播放器收到空的 mod id，已停止本次媒资加载");
            return;
        }
        logLandscapeSimilarFeedLoadStart(vid);
        // mVid is updated even if no player exists, so later lookups use the new vid.
        mVid = vid;
        narrateCurrentMedia(vid, "播放器收到 loadMediaInfo 任务");
        final NSPlayer player = mPlayer;
        if (player == null) {
            narrate("无法加载 mod id=" + vid + "，因为播放器实例为空");
            logLandscapeSimilarFeedPerf("load_skip", "reason=no_player");
            return;
        }
        // Pausing comes before the private check, so a private vid still stops the current
        // playback.
        player.pause();
        if (isPrivate) {
            narrate("mod id=" + vid + " 是私密资源，本次公开媒资加载被跳过");
            logLandscapeSimilarFeedPerf("load_skip", "reason=private");
            return;
        }
        // 横屏相似流沿用当前播放代次，竖屏开启新的加载代次
        final long playbackGeneration = mIsInLandscapeSimilarFeed
                ? mLandscapeSimilarFeedActivePlaybackGeneration
                : beginPortraitSourceLoad("load_media_source");
        if (mIsInLandscapeSimilarFeed) {
            showActiveStaleFrameGuard("landscape_media_source", playbackGeneration);
        }
        if (PlaybackCache.getLocalModResult(vid) != null) {
            final ModResult modResult = PlaybackCache.getLocalModResult(vid);
            narrateModSource(vid, "本地 AutoPlayConfig 缓存");
            narrate("读取到了本地 mod 数据。" + describeModResult(modResult));
            logLandscapeSimilarFeedPerf("mod_cache_hit", null);
            if (isInValidDataForPlayer(modResult)) {
                narrate("本地 mod 数据当前不可直接播放，播放器结束本次选源");
                logLandscapeSimilarFeedPerf("load_skip", "reason=invalid_cached_mod");
                return;
            }
            logLandscapeSimilarFeedPerf("factory_resolve_start", "source=mod_cache layer=app");
            logLandscapeSimilarFeedPerf("player_loadMediaInfo_start", "source=mod_cache");
            // The cached mod result is resolved lazily inside the player's loader, not at the time
            // of the call.
            mPlayer.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> {
                logLandscapeSimilarFeedPerf("factory_resolve_success", "source=mod_cache layer=app");
                locker.resolve(getNSPlayerInputSource(modResult, vid, playbackGeneration));
            }));
        } else {
            // This path always builds the public URL, with the app key read from resources.
            String appKey = ResourceUtils.getStringByName("appKey");
            String videoUrl = String.format(UrlConfig.VIDEO_MODE, vid, appKey);
            narrateModSource(vid, "远端 mod 接口");
            narrate("本地没有 mod id=" + vid + " 的数据，准备请求 mod 接口");
            logLandscapeSimilarFeedModRequestStart(vid);
            logLandscapeSimilarFeedPerf("factory_resolve_start", "source=mod_request layer=app");
            logLandscapeSimilarFeedPerf("player_loadMediaInfo_start", "source=mod_request");
            mPlayer.loadMediaInfo(() -> getMediaInfo(videoUrl, vid, playbackGeneration));
        }
        long localProgress = PlaybackCache.getLocalProgress(vid);
        if (localProgress > 0) {
            mPlayer.seekTo(localProgress);
        }
    }

    public void lockScreen() {
        mIsLock = true;
        // Pending handler messages with what=1 are dropped once the screen is locked.
        mHandler.removeMessages(1);
    }

    public void logLandscapeSimilarFeedUiEvent(@NonNull String event) {
        logLandscapeSimilarFeedPerf(event, "layer=overlay " + buildLandscapeSimilarFeedCostText());
    }

    public void logReturnPlayback(String event, String detail) {
        NSPlayer player = mPlayer;
        // Every field tolerates a missing player or view. Missing values log as -1, 0 or false, so
        // tracing never throws on teardown.
        Log.i("VideoReturnTrace", "event=" + event
                + " article=" + (mVideoDetail == null ? -1L : mVideoDetail.getId())
                + " vid=" + mVid
                + " player=" + System.identityHashCode(player)
                + " exo=" + (player == null ? 0 : System.identityHashCode(player.getPlayer()))
                + " generation=" + (player == null ? -1L : player.getTraceGeneration())
                + " position=" + (player == null ? -1L : player.getCurrentPosition())
                + " playing=" + (player != null && player.isPlaying())
                + " paused=" + (player != null && player.isPaused())
                + " ready=" + (player != null && player.isReady())
                + " error=" + (player != null && player.isError())
                + " firstFrame=" + (player != null && player.isFirstFrameRendered())
                + " detailSurfaceBound=" + (mVideoView != null && mVideoView.isCurrentPlayer(player)) + " "
                + detail);
    }
}
