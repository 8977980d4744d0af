package com.bralalix.newstudios.videodetail.player;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.play.PlayerPool;
import com.ns.module.common.utils.FullscreenHandoffManager;
import com.ns.module.common.views.NSSpeedUpView;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.utils.Util;

/**
 * Detail-page player module. It owns the main NSPlayer and its video view, plays cards from the
 * landscape similar feed, and takes the player back after a vertical fullscreen handoff.
 */
public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {

    private boolean mIsStopped;
    private boolean mIsPlayingWhenActivityPause;
    private AutoRotateHandler mHandler;

    private VideoDetailBean mVideoDetail;
    private String mVid;
    private ModResult currentModResultForQualityList;
    private NSPlayer mPlayer;
    private NSVideoView mVideoView;
    private VideoDetailActivity2 mActivity;
    private UIHelper mUiHelper;
    @Nullable
    private VideoIdentity mReturnedPlaybackState;
    @Nullable
    private String mOwnedVerticalFullscreenHandoffToken;
    private boolean mDetailPlayerEventsDetached;
    private boolean mWaitingForReturnedDetailSource;
    private boolean mSuppressLoadingForVerticalFullscreenReturn;

    private String mNarrativeVideoId;
    private boolean mIsInLandscapeSimilarFeed;
    private boolean mLandscapeSimilarFeedFirstFrameReady;
    private boolean mLandscapeSimilarFeedForceWaitFirstFrame;
    private boolean mLandscapeSimilarFeedPlayingReady;

    /**
     * -1 means no playback generation has been accepted for the landscape feed yet.
     */
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;

    /**
     * Returns false without touching state if the card has no vid or there is no player. Otherwise
     * it plays the card and returns true.
     */
    public boolean playLandscapeSimilarFeedVideo(@NonNull VideoCardBean videoCardBean, int itemPosition) {
        final String targetVid = resolveVideoVid(videoCardBean);
        if (TextUtils.isEmpty(targetVid) || mPlayer == null) {
            return false;
        }
        narrateCurrentMedia(String.valueOf(videoCardBean.getId()), targetVid, "横屏推荐流准备播放当前卡片");
        final boolean sameVid = TextUtils.equals(mVid, targetVid);
        startLandscapeSimilarFeedPerfTrace(targetVid, itemPosition, sameVid, PlaybackCache.getLocalModResult(targetVid) != null);
        beginLandscapeSimilarFeedPlayback(targetVid);
        updateLandscapeSimilarFeedVideoDetail(videoCardBean);
        mPlayer.setAutoPlay(true);
        // Same vid: keep the loaded source and only resume it. The accepted generation is the
        // player's current one, and first-frame readiness is carried over unless a fresh first
        // frame is being forced.
        if (TextUtils.equals(mVid, targetVid)) {
            mLandscapeSimilarFeedActivePlaybackGeneration = mPlayer.getTraceGeneration();
            mLandscapeSimilarFeedFirstFrameReady =
                    !mLandscapeSimilarFeedForceWaitFirstFrame && mPlayer.isFirstFrameRendered();
            mLandscapeSimilarFeedPlayingReady = mPlayer.isPlaying();
            logLandscapeSimilarFeedPerf("same_vid_play", null);
            logLandscapeSimilarFeedPerf("play_call", "source=same_vid");
            mPlayer.play();
            notifyLandscapeSimilarFeedPlaybackReadyIfNeeded("play");
            return true;
        }
        // Different vid: store the outgoing video's progress before its source is replaced.
        trySavePlayerProgress();
        loadMediaInfo(targetVid, videoCardBean.isIs_private());
        return true;
    }

    /**
     * Returns true only when a session for the owned token was taken back and its player
     * re-attached to the portrait view.
     */
    public boolean restoreVerticalFullscreenHandoffAfterResult(
            @Nullable String sessionToken,
            @Nullable VideoCardBean targetArticle
    ) {
        final long targetArticleIdBefore = targetArticle == null ? -1L : targetArticle.getId();

        logReturnPlayback(
                "result_received",
                "targetArticle=" + targetArticleIdBefore
                        + " hasOwnedToken=" + !TextUtils.isEmpty(mOwnedVerticalFullscreenHandoffToken)
        );
        if (TextUtils.isEmpty(mOwnedVerticalFullscreenHandoffToken)) {
            Logger2.info(
                    "VerticalFullscreenPerf",
                    "event=detail_return_skip reason=no_owned_token resultToken=" + sessionToken
                            + " playerHash=" + (mPlayer != null ? mPlayer.hashCode() : -1)
            );
            return false;
        }
        // An empty result token falls back to the owned one, so a result without a token still
        // matches.
        final String effectiveToken = TextUtils.isEmpty(sessionToken)
                ? mOwnedVerticalFullscreenHandoffToken
                : sessionToken;
        if (!TextUtils.equals(mOwnedVerticalFullscreenHandoffToken, effectiveToken)) {
            Logger2.warn(
                    "VerticalFullscreenPerf",
                    "event=detail_return_skip reason=token_owner_mismatch ownedToken=" + mOwnedVerticalFullscreenHandoffToken
                            + " resultToken=" + effectiveToken
                            + " playerHash=" + (mPlayer != null ? mPlayer.hashCode() : -1)
            );
            return false;
        }

        final long detailArticleId = mVideoDetail == null ? -1L : mVideoDetail.getId();
        FullscreenHandoffManager.Session returnedSession = FullscreenHandoffManager.INSTANCE.takeReturnToDetail(
                effectiveToken,
                detailArticleId,
                mVid
        );
        // When no return-to-detail entry exists, the session is cancelled instead, and its player
        // is still reclaimed if cancelling yields one.
        if (returnedSession == null) {
            returnedSession = FullscreenHandoffManager.INSTANCE.cancelSession(
                    effectiveToken,
                    "detail_result_without_return",
                    false
            );
        }
        if (returnedSession == null) {
            return false;
        }
        // The token is released only after a session was obtained. If both lookups return null,
        // the module still owns it.
        mOwnedVerticalFullscreenHandoffToken = null;

        final NSPlayer returnedPlayer = returnedSession.getPlayer4();
        if (returnedPlayer == null) {
            return false;
        }
        final boolean samePlayer = mPlayer == returnedPlayer;

        final String resolvedTargetVid = targetArticle == null
                ? returnedSession.getReturnVidCurrent()
                : VideoIdentity.resolveVid(
                        targetArticle.getId(),
                        targetArticle.getVid(),
                        returnedSession.getReturnArticle(),
                        returnedSession.getReturnVidCurrent()
                );
        final boolean articleChanged = targetArticle != null && targetArticle.getId() != detailArticleId;
        final boolean retainActiveSource = canRetainReturnedSource(
                returnedPlayer,
                returnedSession.getCurrentVidValue(),
                resolvedTargetVid
        );
        // Kept as a separately named value for the log below. It is always the opposite of
        // retainActiveSource.
        final boolean sourceRestored = !retainActiveSource;
        Log.i(
                "VideoReturnTrace",
                "event=return_decision returnedPlayer=" + System.identityHashCode(returnedPlayer)
                        + " oldDetailPlayer=" + System.identityHashCode(mPlayer)
                        + " currentVid=" + returnedSession.getCurrentVidValue()
                        + " targetVid=" + resolvedTargetVid
                        + " cardVid=" + (targetArticle == null ? null : targetArticle.getVid())
                        + " returnArticle=" + returnedSession.getReturnArticle()
                        + " returnVid=" + returnedSession.getReturnVidCurrent()
                        + " retain=" + retainActiveSource
                        + " ready=" + returnedPlayer.isReady()
                        + " error=" + returnedPlayer.isError()
                        + " ended=" + returnedPlayer.isEnded()
                        + " exoState=" + returnedPlayer.getPlayer().getPlaybackState()
                        + " position=" + returnedPlayer.getCurrentPosition()
        );

        if (articleChanged) {
            mVideoDetail = VideoDetailBean.copyVideoCard(targetArticle);
            mVideoDetail.setVid(resolvedTargetVid);
        }

        // When the source is not retained, mVid is cleared so the vid is treated as not loaded.
        mVid = retainActiveSource ? resolvedTargetVid : null;
        mReturnedPlaybackState = retainActiveSource
                ? new VideoIdentity(
                        returnedSession.getReturnArticle(),
                        resolvedTargetVid,
                        mVideoDetail != null && mVideoDetail.isIs_private()
                )
                : null;
        // When the article changed and the source is dropped, no load is started below, so this
        // flag records that the detail source is still pending.
        mWaitingForReturnedDetailSource = articleChanged && !retainActiveSource;

        final PlayerLease returnedLease = PlayerPool.findLease(returnedPlayer);
        if (returnedLease != null) {
            replaceMainPlayerLease(returnedLease);
        }

        // Old event subscriptions are cleared before mPlayer is swapped, so the previous player's
        // events stop reaching this module.
        final boolean playerRebound = mPlayer != returnedPlayer;
        if (playerRebound) {
            clearActivePlayerEventDisposables();
            mPlayer = returnedPlayer;
        }
        // Events are also rebound for the same player when they were detached during the handoff.
        if (playerRebound || mDetailPlayerEventsDetached) {
            bindActivePlayerEvents(mPlayer);
            mDetailPlayerEventsDetached = false;
        }

        final boolean shouldResume = returnedSession.isShouldResume();
        mPlayer.setMuted(false);
        armVerticalFullscreenResume(shouldResume);
        // Auto-play follows the session's resume decision, so a dropped source does not start on
        // its own after it reloads.
        mPlayer.setAutoPlay(shouldResume);

        if (!retainActiveSource) {
            mPlayer.pause();
        }

        if (retainActiveSource) {
            mVideoView.setUseBlackShutterOnPlayerReset(false);
            mVideoView.hideShutter();
        } else {
            showActiveStaleFrameGuard(
                    !retainActiveSource
                            ? "fullscreen_return_source_change"
                            : "fullscreen_return_rebind",
                    !retainActiveSource ? Long.MAX_VALUE : returnedPlayer.getTraceGeneration()
            );
        }

        attachPlayerToPortraitVideoView();
        logReturnPlayback(
                "detail_container_attached",
                "retain=" + retainActiveSource
        );
        // These are captured so the delayed log fires only if the same player and vid are still
        // active after 1500 ms.
        final NSPlayer attachedPlayer = mPlayer;
        final String attachedVid = mVid;
        mHandler.postDelayed(() -> {
            if (mPlayer == attachedPlayer && TextUtils.equals(mVid, attachedVid)) {
                logReturnPlayback("return_after_1500ms", "");
            }
        }, 1500L);
        // While the retained source keeps playing, loading indicators are suppressed for 500 ms so
        // the view does not flash a spinner on return.
        mSuppressLoadingForVerticalFullscreenReturn = retainActiveSource;
        if (retainActiveSource) {
            hideVideoControlLoading();
            mActivity.resetLoadingAndPoster();
            mHandler.postDelayed(() -> mSuppressLoadingForVerticalFullscreenReturn = false, 500L);
        }

        mIsStopped = false;
        mIsPlayingWhenActivityPause = false;

        // The position saved by the session wins. A value of 0 or below falls back to locally
        // cached progress, and the chosen value is written back even when it is 0.
        long restorePosition = returnedSession.getReturnPositionSaved();
        final boolean hasLocalProgress = PlaybackCache.hasLocalProgress(resolvedTargetVid);
        if (restorePosition <= 0L && hasLocalProgress) {
            restorePosition = PlaybackCache.getLocalProgress(resolvedTargetVid);
        }
        PlaybackCache.putLocalProgress(resolvedTargetVid, restorePosition);

        if (!retainActiveSource) {
            // The start position is set before any load, so the reloaded source begins at the
            // restored position.
            mPlayer.setNextSourceStartPosition(restorePosition);
            if (!articleChanged && mVideoDetail != null && mVideoDetail.isIs_private()) {
                mVid = null;
                load(mVideoDetail, true);
            } else if (!articleChanged) {
                loadMediaInfo(resolvedTargetVid, false);
            }
        }

        // If the activity is already resumed, no later onResume will trigger the resume, so it
        // runs here.
        if (mUiHelper.isResumed()) {
            resumePlayerAfterVerticalFullscreenHandoffIfNeeded("detail_result_already_resumed");
        }

        Logger2.info(
                "VerticalFullscreenPerf",
                "event=detail_return_attached token=" + returnedSession.getSessionToken()
                        + " articleId=" + returnedSession.getSessionArticleId()
                        + " vid=" + returnedSession.getVid()
                        + " playerHash=" + mPlayer.hashCode()
                        + " currentVid=" + returnedSession.getCurrentVidValue()
                        + " targetVid=" + resolvedTargetVid
                        + " samePlayer=" + samePlayer
                        + " sourceRestored=" + sourceRestored
                        + " seamlessLoadingSuppressed=" + retainActiveSource
                        + " wasPlaying=" + returnedSession.isWasPlaying()
                        + " shouldResume=" + shouldResume
                        + " restorePosition=" + restorePosition
                        + " progressSource=" + (hasLocalProgress ? "fullscreen" : "entry")
                        + " isPlaying=" + mPlayer.isPlaying()
                        + " isReady=" + mPlayer.isReady()
        );
        return true;
    }

    /**
     * Converts a ModResult into the player input source and applies the player config for it. In
     * the landscape feed, events for this load generation are accepted.
     */
    private com.dorrono.libs.player2.source.PlayerMediaSource getNSPlayerInputSource(
            ModResult modResult,
            @Nullable String modResultVid,
            long loadGeneration
    ) {
        narrateCurrentMedia(modResultVid, "mod 数据校验通过，开始转换播放器输入源");
        currentModResultForQualityList = modResult;
        if (modResult != null && modResult.hasTranscodingQuality()) {
            // The quality list is reversed in place on the shared ModResult, so a second call with
            // the same object restores the original order.
            Collections.reverse(currentModResultForQualityList.getQualityTranscodeList());
        }

        final PlayerMediaSource source = buildNSPlayerInputSource(
                modResult,
                mIsInLandscapeSimilarFeed,
                getLandscapeSimilarFeedTraceInfo(),
                loadGeneration,
                true
        );
        final int progressiveCount = source.getProgressiveList() == null ? 0 : source.getProgressiveList().size();
        final int expectedProgressiveBitrate = resolveExpectedProgressiveBitrate(
                modResult.getResource() == null ? null : modResult.getResource().getProgressive()
        );
        narrate("播放器输入源构造完成："
                + "DASH=" + (source.getDashSource() != null)
                + "，progressive 数量=" + progressiveCount
                + "，期望首播 bitrate=" + expectedProgressiveBitrate
                + "，启用缓存=" + source.isCacheEnabled()
                + "，首请求添加 Range=" + source.isInitialRangeRequested()
                + "，Referer=" + getPlayerReferer());
        mActivity.onPlayerSourceSetUp(source);
        setPlayerConfig(modResult);
        // Events are accepted only for a known vid. A source built with an empty vid opens no
        // generation in the landscape feed.
        if (mIsInLandscapeSimilarFeed && !TextUtils.isEmpty(modResultVid)) {
            acceptLandscapeSimilarFeedPlaybackEvents(modResultVid, loadGeneration);
            logLandscapeSimilarFeedPerf(
                    "source_generation_assigned",
                    "targetVid=" + modResultVid + " generation=" + loadGeneration
            );
        }
        return source;
    }

    private void narrateCurrentMedia(@Nullable String expectedVid, @Nullable String vid, @NonNull String reason) {
        // The expected id is recorded even when no playback narrative exists.
        mNarrativeVideoId = expectedVid;
        final PlaybackLog narrative = playbackNarrative();
        if (narrative != null) {
            narrative.confirmCurrentMedia(expectedVid, vid, reason);
        }
    }

    /**
     * Holds the views of the landscape similar feed used for gestures, comments and sharing. The
     * nullable views below are filled in after construction.
     */
    public static class LandscapeAdjustHost {

        @NonNull
        public final FrameLayout root;

        @NonNull
        public final ViewGroup recyclerView;

        @NonNull
        public final FrameLayout videoContainer;

        @NonNull
        public final FrameLayout interactionLayer;

        @NonNull
        public final FrameLayout commentContainer;

        @NonNull
        public final View commentMask;

        @NonNull
        public final FrameLayout shareLayer;

        @NonNull
        public final FrameLayout shareSnapshotLayer;

        @NonNull
        public final TextView tipView;

        @Nullable
        public final LandscapeSimilarFeed owner;

        @Nullable
        public View bufferingView;

        @Nullable
        public NSSpeedUpView speedUpView;

        @Nullable
        public View volumeView;

        @Nullable
        public ProgressBar volumeProgressBar;

        @Nullable
        public View brightnessView;

        @Nullable
        public ProgressBar brightnessProgressBar;

        public LandscapeAdjustHost(
                @NonNull FrameLayout root,
                @NonNull ViewGroup recyclerView,
                @NonNull FrameLayout videoContainer,
                @NonNull FrameLayout interactionLayer,
                @NonNull FrameLayout commentContainer,
                @NonNull View commentMask,
                @NonNull FrameLayout shareLayer,
                @NonNull FrameLayout shareSnapshotLayer,
                @NonNull TextView tipView,
                @Nullable LandscapeSimilarFeed owner
        ) {
            this.root = root;
            this.recyclerView = recyclerView;
            this.videoContainer = videoContainer;
            this.interactionLayer = interactionLayer;
            this.commentContainer = commentContainer;
            this.commentMask = commentMask;
            this.shareLayer = shareLayer;
            this.shareSnapshotLayer = shareSnapshotLayer;
            this.tipView = tipView;
            this.owner = owner;
        }

        /**
         * Both the list and the root must stop intercepting, or a drag inside the player could be
         * taken as a list scroll.
         */
        public void setTouchInterceptDisallowed(boolean disallowed) {
            recyclerView.requestDisallowInterceptTouchEvent(disallowed);
            root.requestDisallowInterceptTouchEvent(disallowed);
        }
    }

    /**
     * Lets the landscape similar feed decide on previous/next playback and learn when playback
     * becomes ready, completes or fails.
     */
    public interface LandscapeSimilarFeedPlaybackCallback {
        boolean canPlayPreviousVideo();
        boolean canPlayNextVideo();
        void onPlayPreviousVideoRequested();
        void onPlayNextVideoRequested();
        void onLandscapeSimilarFeedPlaybackCompleted(@NonNull NSVideoView videoView);
        void onLandscapeSimilarFeedPlaybackReady(@NonNull NSVideoView videoView);

        void onLandscapeSimilarFeedPlaybackError(@NonNull NSVideoView videoView);

    }

    /**
     * Holds the activity weakly, so pending delayed messages do not keep a finished activity
     * alive.
     */
    private static class AutoRotateHandler extends Handler {

        final WeakReference<FragmentActivity> activityRef;

        AutoRotateHandler(FragmentActivity fragmentActivity) {
            activityRef = new WeakReference<>(fragmentActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentActivity fragmentActivity = activityRef.get();

            // Messages that arrive after the activity is finishing or destroyed are dropped.
            if (null != fragmentActivity && !fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed()) {
                if (msg.what == 1) {
                    // Orientation is handed back to the user only when system auto-rotate is on.
                    // Otherwise the current orientation stays locked.
                    if (Util.isScreenAutoRotated(fragmentActivity)) {
                        fragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }
            }
        }

    }

    /**
     * Pairs a chosen progressive url with the bitrate actually selected and the bitrate that was
     * wanted.
     */
    private static final class BitrateSelection {

        final String url;
        final int selectedBitrate;
        final int expectBitrate;

        BitrateSelection(String url, int selectedBitrate, int expectBitrate) {
            this.url = url;
            this.selectedBitrate = selectedBitrate;
            this.expectBitrate = expectBitrate;
        }

    }

    private static class GestureViewHolder {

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

        GestureViewHolder(
                @Nullable LandscapeAdjustHost host,
                @Nullable View brightnessView,
                @Nullable ProgressBar brightnessProgressBar,
                @Nullable View volumeView,
                @Nullable ProgressBar volumeProgressBar
        ) {
            this.host = host;
            this.brightnessView = brightnessView;
            this.brightnessProgressBar = brightnessProgressBar;
            this.volumeView = volumeView;
            this.volumeProgressBar = volumeProgressBar;
        }
    }

    /**
     * Prefetch state for one neighbouring feed position. The generation ties any results back to
     * the load that started it, and the disposables are the subscriptions it owns.
     */
    private static final class LandscapeSimilarFeedWarmSlot {

        final String vid;
        final int position;
        final long generation;
        final List<IDisposable> disposables;

        @Nullable
        MagicApiRequest<ModResult> modRequest;

        @Nullable
        ModResult modResult;

        @Nullable
        PlayerMediaSource inputSource;

        @Nullable
        NSPlayer player;

        @Nullable
        PlayerLease playbackInfo;

        /**
         * Counts retries for this slot and starts at 0.
         */
        int retryCount;

        LandscapeSimilarFeedWarmSlot(@NonNull String vid, int position, long generation) {
            this.vid = vid;
            this.position = position;
            this.generation = generation;
            this.disposables = new ArrayList<>();
            this.retryCount = 0;
        }
    }
}
