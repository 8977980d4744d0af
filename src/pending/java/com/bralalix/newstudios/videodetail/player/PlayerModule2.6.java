package com.bralalix.newstudios.videodetail.player;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.gson.JsonElement;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.AuthorBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.VideoCountBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.utils.VerticalFullscreenState;
import com.ns.module.common.utils.CacheManager2;
import com.ns.module.common.utils.FeedEventLogger;
import com.ns.module.common.utils.FullscreenHandoffManager;
import com.ns.module.common.utils.ArticleRequests;
import com.ns.module.common.views.PlayerTimeBar;
import com.ns.module.common.AppConfigManager;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.vmshare.SharePlatform;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.videodetail.DndShareTransferSource;
import app.status.StatusBus;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.utils.async.resolver.DirectResolver;

public class PlayerModule2 extends LifeCycleModule
        implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback, NSOnControlViewListener,
        View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {
    private static final String TAG;
    private static final String LANDSCAPE_SIMILAR_FEED_PERF_TAG = "LandscapeFeedPerf";
    private VideoDetailActivity2 mActivity;
    private VideoDetailBean mVideoDetail;
    private String mVid; // 视频ID
    private String mNarrativeVideoId;
    private String mLandscapeSimilarFeedTargetVid;
    private String mLandscapeSimilarFeedTraceVid;
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    private long mPortraitActivePlaybackGeneration = -1L;
    private NSPlayer mPlayer;
    private PlayerTimeBar mDorroNoTimeBar;
    private boolean mIsInLandscapeSimilarFeed;
    private boolean mLandscapeSimilarFeedForceWaitFirstFrame;
    private boolean mLandscapeSimilarFeedFirstFrameReady;
    private boolean mLandscapeSimilarFeedPlayingReady;
    private boolean mLandscapeSimilarFeedAcceptPlaybackEvents;
    private long mLandscapeSimilarFeedTraceSeq;
    private long mLandscapeSimilarFeedTraceLoadStartMs;
    private long mLandscapeSimilarFeedTraceModStartMs;
    private int mLandscapeSimilarFeedTracePosition = -1;
    private int mLandscapeSimilarFeedTraceFirstFrameCount;
    private Boolean mIsPortraitVideo;
    private final Runnable hideLoginTipsRunnable;
    private final Runnable showLoginTipsRunnable;
    private LinearLayout.LayoutParams mPlayerGroupPortraitInsetParams; // 竖屏时的播放器布局参数
    private LinearLayout.LayoutParams mPlayerGroupPortraitFullScreen; // 竖屏时的播放器布局参数
    private ViewGroup mVideoViewContainer;
    private ViewGroup mReplayLayer;
    private View mTranscodingLayer;
    private View mGoWebPlayLayout;
    private AutoRotateHandler mHandler;
    private FullscreenPlayerCommentHelper fullscreenPlayerCommentHelper;
    private int mCurrentViewMode = 1;

    public static boolean isArticleAutoNextEnabled() {
        // When nothing is cached, auto-next is enabled.
        return CacheManager2.getInstance().getBoolean("article_auto_next_enable", true);
    }

    private boolean isCurrentLandscapeSimilarFeedTrace(@Nullable String vid) {
        // An empty or null vid never matches, even when the trace vid is empty too.
        return mIsInLandscapeSimilarFeed
                && !TextUtils.isEmpty(vid)
                && TextUtils.equals(vid, mLandscapeSimilarFeedTraceVid);
    }

    /**
     * A request is current only if its generation and video id both match the active playback. In
     * the landscape similar feed they are checked against the feed's own generation and target id,
     * not against mVid. A response for a video the user has already swiped past is therefore
     * rejected even when its generation number matches.
     */
    private boolean isCurrentMediaInfoRequest(@Nullable String requestVid, long requestGeneration) {
        // 代次为负时不校验；否则只认当前播放代次和当前视频的请求。
        if (requestGeneration < 0L) {
            return true;
        }
        if (mIsInLandscapeSimilarFeed) {
            return requestGeneration == mLandscapeSimilarFeedActivePlaybackGeneration
                    && TextUtils.equals(requestVid, mLandscapeSimilarFeedTargetVid);
        }
        return requestGeneration == mPortraitActivePlaybackGeneration && TextUtils.equals(requestVid, mVid);
    }

    private boolean isInValidDataForPlayer(ModResult result) {
        // The checks run in a fixed order: external, then transcoding, then reviewing. Only the
        // first matching state shows its layer and hides the time bar. A false result leaves every
        // view untouched, and these layers are never hidden here.
        if (result.isExternal()) {
            narrate("mod 数据指向第三方平台，当前原生播放器不建立播放源");
            mGoWebPlayLayout.setVisibility(View.VISIBLE);
            mDorroNoTimeBar.setVisibility(View.GONE);
            return true;
        } else if (result.isTranscoding()) {
            narrate("mod 数据仍在整体转码中，当前原生播放器不建立播放源");
            mTranscodingLayer.setVisibility(View.VISIBLE);
            TextView tvTranscodingText = mTranscodingLayer.findViewById(R.id.player_transcoding_text);
            tvTranscodingText.setText(AppConfigManager.getTranscodingPendingText());
            mDorroNoTimeBar.setVisibility(View.GONE);
            return true;
        } else if (result.isReviewing()) {
            narrate("mod 数据处于审核状态且没有可播放 progressive，当前原生播放器不建立播放源");
            mTranscodingLayer.setVisibility(View.VISIBLE);
            TextView reviewingView = mTranscodingLayer.findViewById(R.id.player_transcoding_text);
            reviewingView.setText(AppConfigManager.getReviewPendingText());
            mDorroNoTimeBar.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidDataForLandscapeSimilarFeedPrefetch(@Nullable ModResult result) {
        return result != null
                && !result.isInvalid()
                && !result.isExternal()
                && !result.isTranscoding()
                && !result.isReviewing()
                && result.getResource() != null;
    }

    private boolean isValidDataForLandscapeSimilarFeedWarm(@Nullable ModResult result) {
        // Warming accepts the same results as prefetch, minus those that carry a dash source.
        return isValidDataForLandscapeSimilarFeedPrefetch(result)
                && !hasLandscapeSimilarFeedDashSource(result);
    }

    private boolean isLandscapeSimilarFeedCommentMaskShowing() {
        return mIsInLandscapeSimilarFeed
                && fullscreenPlayerCommentHelper != null
                && fullscreenPlayerCommentHelper.isCommentVisible();
    }

    private boolean isPortraitVideoResolved() {
        return mIsPortraitVideo != null;
    }

    private boolean isPortraitVideoUnknown() {
        return mIsPortraitVideo == null;
    }

    /**
     * Both checks return false while the orientation is still unknown (null), so callers must test
     * isPortraitVideoUnknown separately.
     */
    private boolean isPortraitVideo() {
        return Boolean.TRUE.equals(mIsPortraitVideo);
    }

    private boolean isLandscapeVideo() {
        return Boolean.FALSE.equals(mIsPortraitVideo);
    }

    private boolean isReplayState() {
        // A missing replay layer counts as not replaying.
        return mReplayLayer != null && mReplayLayer.getVisibility() == View.VISIBLE;
    }

    private void intoUserInfoActivity() {
        if (mActivity != null) {
            AuthorBean authorBean = mVideoDetail.getAuthor();
            if (authorBean != null) {
                CreatorCardBean userinfoBean = authorBean.getUserinfo();
                if (userinfoBean != null) {
                    AppRouter.openUserListByAuth(mActivity, userinfoBean.getId(), userinfoBean.getAuthor_type(), "作品详情页 (创作人)");
                }
            }
        }
    }

    private void likeLandscapeSimilarFeedVideo() {
        if (mVideoDetail != null && mVideoDetail.getId() > 0L) {
            // The main video's like goes through the activity, which keeps the detail page and the
            // feed in step. Only other feed videos are toggled here.
            if (mActivity.isMainVideo(mVideoDetail.getId())) {
                mActivity.likeVideo(true);
                return;
            }
            if (mActivity.onCheckLogin("喜欢")) {
                mVideoDetail.changeLike();
                notifyLikedStateChanged();
                final VideoDetailBean detail = mVideoDetail;
                final long articleId = detail.getId();
                final boolean liked = detail.getUser_status() != null && detail.getUser_status().isIs_approved();
                // liked is read after changeLike(), so it is the new optimistic state being sent.
                // The request callbacks work on the captured detail and articleId, not on
                // mVideoDetail, because the feed may have switched to another video before the
                // response arrives.
                ArticleRequests.toggleLike(String.valueOf(articleId), liked, detail, mActivity.getPageSource())
                        .then(new DirectResolver<MagicApiResponse<JsonElement>, Void>() {
                    @Override
                    public Void resolve(MagicApiResponse<JsonElement> response) {
                        // Once the activity is finishing, neither success bookkeeping nor rollback
                        // runs, so the bean keeps its optimistic like state.
                        if (mActivity.isFinishing()) {
                            return null;
                        }
                        if (response.isSuccess) {
                            DndShareTransferSource.updateLikeState(detail, liked, true);
                            VideoCountBean count = detail.getCount();
                            long likeCount = count == null ? 0L : count.getCount_like();
                            StatusBus.notifyLikeChanged(articleId, liked, likeCount);
                        } else {
                            // 请求失败时回滚本地的喜欢状态
                            detail.changeLike();
                            if (mVideoDetail != null && mVideoDetail.getId() == articleId) {
                                notifyLikedStateChanged();
                            }
                        }
                        return null;
                    }

                    @Override
                    public Void reject(Exception exception) {
                        if (mActivity.isFinishing()) {
                            return null;
                        }
                        Toast.makeText(mActivity, HttpErrors.getErrorMessage(exception), Toast.LENGTH_SHORT).show();
                        detail.changeLike();
                        if (mVideoDetail != null && mVideoDetail.getId() == articleId) {
                            notifyLikedStateChanged();
                        }
                        return null;
                    }
                });
            }
        }
    }

    private void logLandscapeSimilarFeedPerf(@NonNull String event, @Nullable String extra) {
        // Nothing is logged outside the feed or before a trace vid is set, so every perf line
        // carries a seq and vid.
        if (!mIsInLandscapeSimilarFeed || TextUtils.isEmpty(mLandscapeSimilarFeedTraceVid)) {
            return;
        }
        String base = "seq=" + mLandscapeSimilarFeedTraceSeq
                + " vid=" + mLandscapeSimilarFeedTraceVid
                + " position=" + mLandscapeSimilarFeedTracePosition
                + " event=" + event;
        // Extra text is appended after one space. For example, seq 3, vid "abc", position 2 and
        // event "playing" give "seq=3 vid=abc position=2 event=playing" followed by the cost text.
        Logger2.info(LANDSCAPE_SIMILAR_FEED_PERF_TAG, TextUtils.isEmpty(extra) ? base : base + " " + extra);
    }

    private void logLandscapeSimilarFeedModRequestStart(@NonNull String vid) {
        if (!isCurrentLandscapeSimilarFeedTrace(vid)) {
            return;
        }
        // The mod start time is overwritten on each request for the current trace. A retry
        // therefore measures only the latest request.
        mLandscapeSimilarFeedTraceModStartMs = SystemClock.elapsedRealtime();
        logLandscapeSimilarFeedPerf("mod_request_start",
                "costSwitch=" + getLandscapeSimilarFeedSwitchCost()
                        + " costLoad=" + getLandscapeSimilarFeedLoadCost());
    }

    private void logLandscapeSimilarFeedLoadStart(@NonNull String vid) {
        if (!isCurrentLandscapeSimilarFeedTrace(vid)) {
            return;
        }
        mLandscapeSimilarFeedTraceLoadStartMs = SystemClock.elapsedRealtime();
        logLandscapeSimilarFeedPerf("load_start",
                "costSwitch=" + getLandscapeSimilarFeedSwitchCost());
    }

    private void logLandscapeSimilarFeedModRequestSuccess(@Nullable String vid) {
        if (!isCurrentLandscapeSimilarFeedTrace(vid)) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // costMod is -1 when no mod request start was recorded for this trace.
        long costMod = mLandscapeSimilarFeedTraceModStartMs > 0L ? now - mLandscapeSimilarFeedTraceModStartMs : -1L;
        logLandscapeSimilarFeedPerf("mod_request_success",
                "costMod=" + costMod
                        + " costSwitch=" + getLandscapeSimilarFeedSwitchCost(now)
                        + " costLoad=" + getLandscapeSimilarFeedLoadCost(now));
    }

    private void narrate(@NonNull String message) {
        PlaybackLog log = playbackNarrative();
        if (log != null) {
            log.logEvent(message);
        }
    }

    private void narrateCurrentMedia(@Nullable String mediaId, @NonNull String reason) {
        // In the feed, the narrative is tagged with the feed video's id when one is set. Otherwise
        // it falls back to the activity's main video id.
        String videoId = mIsInLandscapeSimilarFeed && !TextUtils.isEmpty(mNarrativeVideoId)
                ? mNarrativeVideoId
                : mActivity.getVideoId();
        narrateCurrentMedia(videoId, mediaId, reason);
    }

    private void narrateModSource(@Nullable String modId, @NonNull String source) {
        PlaybackLog log = playbackNarrative();
        if (log != null) {
            log.logModSource(modId, source);
        }
    }

    private void notifyLandscapeSimilarFeedPlaybackReadyIfNeeded() {
        notifyLandscapeSimilarFeedPlaybackReadyIfNeeded("unknown");
    }

    private void logLandscapeSimilarFeedIgnoredEvent(@NonNull String event) {
        logLandscapeSimilarFeedIgnoredEvent(event, null, -1L,
                mLandscapeSimilarFeedActivePlaybackGeneration);
    }

    /**
     * A first frame counts only if the module is in the feed, is accepting playback events, has
     * loaded the target video, and the player generation matches the active one. Anything else is
     * logged as ignored and changes no ready flag.
     */
    private void onLandscapeSimilarFeedFirstFrameRendered() {
        long generation = mPlayer == null ? -1L : mPlayer.getTraceGeneration();
        if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedAcceptPlaybackEvents
                && !TextUtils.isEmpty(mLandscapeSimilarFeedTargetVid)
                && TextUtils.equals(mVid, mLandscapeSimilarFeedTargetVid)) {
            long activeGeneration = mLandscapeSimilarFeedActivePlaybackGeneration;
            if (generation != activeGeneration) {
                logLandscapeSimilarFeedIgnoredEvent("first_frame", "generation_mismatch", generation, activeGeneration);
                return;
            }
            logLandscapeSimilarFeedPerf("first_frame", buildLandscapeSimilarFeedCostText());
            // The counter grows on every accepted first frame of the trace. A value above 1 means
            // the same generation rendered a first frame again.
            mLandscapeSimilarFeedTraceFirstFrameCount++;
            logLandscapeSimilarFeedPerf("first_frame_count",
                    "count=" + mLandscapeSimilarFeedTraceFirstFrameCount + " " + buildLandscapeSimilarFeedCostText());
            mLandscapeSimilarFeedFirstFrameReady = true;
            // Once a real first frame arrives, the forced wait is cleared so that later playing
            // events may infer readiness on their own.
            mLandscapeSimilarFeedForceWaitFirstFrame = false;
            notifyLandscapeSimilarFeedPlaybackReadyIfNeeded("first_frame");
            return;
        }
        logLandscapeSimilarFeedIgnoredEvent("first_frame");
    }

    private void onLandscapeSimilarFeedPlaying() {
        long generation = mPlayer == null ? -1L : mPlayer.getTraceGeneration();
        if (mIsInLandscapeSimilarFeed && mLandscapeSimilarFeedAcceptPlaybackEvents
                && !TextUtils.isEmpty(mLandscapeSimilarFeedTargetVid)
                && TextUtils.equals(mVid, mLandscapeSimilarFeedTargetVid)) {
            long activeGeneration = mLandscapeSimilarFeedActivePlaybackGeneration;
            if (generation != activeGeneration) {
                logLandscapeSimilarFeedIgnoredEvent("playing", "generation_mismatch", generation, activeGeneration);
                return;
            }
            logLandscapeSimilarFeedPerf("playing", buildLandscapeSimilarFeedCostText());
            mLandscapeSimilarFeedPlayingReady = true;
            logLandscapeSimilarFeedPerf("playing_true", buildLandscapeSimilarFeedCostText());
            // 未强制等待首帧时，当前代次的播放器若已渲染首帧，直接视为首帧就绪
            if (!mLandscapeSimilarFeedForceWaitFirstFrame) {
                // The generation is checked again against the live player. This keeps a first
                // frame from an earlier load from marking the new one ready.
                if (mPlayer != null
                        && mPlayer.getTraceGeneration() == mLandscapeSimilarFeedActivePlaybackGeneration
                        && mPlayer.isFirstFrameRendered()) {
                    mLandscapeSimilarFeedFirstFrameReady = true;
                }
            }
            notifyLandscapeSimilarFeedPlaybackReadyIfNeeded("playing");
            return;
        }
        logLandscapeSimilarFeedIgnoredEvent("playing");
    }

    private void onFullScreenShareClose() {
        onFullScreenShareClose(true);
    }

    private void onHideLoginTips() {
        if (mHandler != null) {
            mHandler.post(hideLoginTipsRunnable);
        }
    }

    private void onShowLoginTips() {
        // The login tips appear 2000 ms after this call.
        mHandler.postDelayed(showLoginTipsRunnable, 2000L);
    }

    private void landscapeFullScreenChangeToPortraitInset(){
        Logger2.traceMethod(TAG);
        // Leaving fullscreen brings the time bar back, then applies the inset layout and resets
        // any scaling done while in fullscreen.
        mDorroNoTimeBar.setVisibility(View.VISIBLE);
        WindowInsetsHelper.INSTANCE.exitFullscreen((BaseMagicActivity) getActivity());
        mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitInsetParams);
        resetVideoScale();
    }

    private void landscapeFullScreenChangeToPortraitFullScreen() {
        Logger2.traceMethod(TAG);
        mVideoViewContainer.setLayoutParams(mPlayerGroupPortraitFullScreen);
    }

    private void onShareClick(SharePlatform shareType, boolean isSnapshoot) {
        mActivity.onShareClick(shareType, isSnapshoot);
    }

    private void logVerticalFullscreenDetailEvent(@NonNull String event, @Nullable String extra) {
        // 记录从点击进入竖屏全屏起的耗时和当前播放器状态
        long clickAt = VerticalFullscreenState.INSTANCE.getVerticalFullscreenEntryClickElapsedMs();
        // costMs is -1 when no vertical-fullscreen click time was recorded. Player fields fall
        // back to 0 or false when there is no player.
        long costFromClickMs = clickAt > 0L ? SystemClock.elapsedRealtime() - clickAt : -1L;
        long position = mPlayer == null ? 0L : mPlayer.getCurrentPosition();
        long duration = mPlayer == null ? 0L : mPlayer.getDuration();
        int buffer = mPlayer == null ? 0 : mPlayer.getBufferPercentage();
        String message = "event=" + event
                + " token=" + FullscreenHandoffManager.INSTANCE.getActiveToken()
                + " costMs=" + costFromClickMs
                + " articleId=" + (mVideoDetail == null ? -1L : mVideoDetail.getId())
                + " vid=" + mVid
                + " playerHash=" + (mPlayer == null ? 0 : mPlayer.hashCode())
                + " position=" + position
                + " duration=" + duration
                + " buffer=" + buffer
                + " isPlaying=" + (mPlayer != null && mPlayer.isPlaying())
                + " isPaused=" + (mPlayer != null && mPlayer.isPaused())
                + " timeBarVisible=" + (mDorroNoTimeBar != null && mDorroNoTimeBar.getVisibility() == View.VISIBLE)
                + " viewMode=" + mCurrentViewMode
                + (TextUtils.isEmpty(extra) ? "" : " " + extra);
        Logger2.info("VerticalFullscreenPerf", message);
    }

    private void logPlay() {
        if (mVideoDetail == null) {
            return;
        }
        // Without a player, progress and duration are reported as 0.
        long progress = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        long duration = mPlayer == null ? 0 : mPlayer.getDuration();
        FeedEventLogger.reportPlayProgress(mVideoDetail.getId() + "", mActivity.getRecommendedRequestId(), progress, duration, mActivity.getIPageFrom(), "详情页播放器");
    }

    private void onScreenSizeModeChanged() {
        // The same environment-sync trigger is used both to resolve the target mode and to apply
        // it.
        PlayerUiModes.UiModeTrigger trigger = PlayerUiModes.UiModeTrigger.ENVIRONMENT_SYNC;
        applyUIMode(trigger, resolveEnvironmentUiMode(trigger));
    }
}
