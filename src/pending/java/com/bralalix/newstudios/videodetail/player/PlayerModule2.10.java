package com.bralalix.newstudios.videodetail.player;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackCache;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.play.PlayerPool;
import com.ns.module.common.views.NSLoadingProgressBar;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.disposable.IDisposable;
import com.dorrono.libs.download2.util.NSDownloadConnectionUtils;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.PlayerCacheUtil;
import com.dorrono.libs.player2.source.PlayerMediaSource;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.select.BookmarkSelectPopup;
import com.bralalix.newstudios.transport.download.v.DownloadSelectPopup;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;
import com.bralalix.newstudios.views.NSQualitySelectView;
import com.bralalix.newstudios.views.NSSpeedSelectView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.utils.async.Promise;

public class PlayerModule2 extends LifeCycleModule implements UICompat.OnConfigurationChangedCallback, UICompat.OnSaveInstanceStateCallback, NSOnControlViewListener, View.OnClickListener, IVideoDetailStateChange, MagicSession.UserEventLogin {

    private static final int AUTO_NEXT_TOTAL_SECONDS = 7;
    private static final int LANDSCAPE_SIMILAR_FEED_MAX_WARM_RETRY_COUNT = 4;
    private static final int LANDSCAPE_SIMILAR_FEED_MAX_PROTOCOL_TRY_COUNT = 2;
    private static final int LANDSCAPE_SIMILAR_FEED_SCREEN_MODE_FULL = 3;

    private VideoDetailActivity2 mActivity;
    private AutoRotateHandler mHandler;
    private UIHelper mUiHelper;

    private VideoDetailBean mVideoDetail;

    private NSPlayer mPlayer;
    private String mVid;
    private int mCurrentViewMode = 1;

    private DownloadSelectPopup mNSDownloadSelectView;
    private NSQualitySelectView mNSQualitySelectView;
    private NSSpeedSelectView mNSSpeedSelectView;
    private BookmarkSelectPopup mNSBookmarkSelectView;
    private boolean mIsInLandscapeSimilarFeed;
    private final List<IDisposable> mDisposables;
    private final Runnable hideTipsRunnable;
    private NSVideoView mVideoView;
    private NSVideoView mControlVideoView;
    private NSLoadingProgressBar mVideoControlLoading;
    private boolean mCenterLoadingRequested;
    private boolean mCenterSpriteVisible;
    private ImageView mControlBrightness;
    private ImageView mControlVolume;
    private ImageView mControlDownload;
    private ImageView mControlDownloadVip;
    private TextView mControlTitle;
    private TextView mReplayTitle;
    private TextView mShareTitle;

    private View mControlPlaybackNavigation;

    private View mReplayAutoNext;
    private TextView mReplayAutoNextCount;
    private boolean mAutoNextUiDismissed;
    private int mAutoNextCountdown = AUTO_NEXT_TOTAL_SECONDS;

    /**
     * A new feed starts in full mode, where the brightness and volume controls are visible.
     */
    private int mLandscapeSimilarFeedScreenMode = LANDSCAPE_SIMILAR_FEED_SCREEN_MODE_FULL;
    private long mLandscapeSimilarFeedTraceSeq;
    private long mLandscapeSimilarFeedTraceStartMs;
    private long mLandscapeSimilarFeedTraceLoadStartMs;
    private long mLandscapeSimilarFeedTraceModStartMs;
    private String mLandscapeSimilarFeedTraceVid;
    /**
     * -1 means no trace position has been recorded yet.
     */
    private int mLandscapeSimilarFeedTracePosition = -1;
    private int mLandscapeSimilarFeedTraceFirstFrameCount;
    private int mLandscapeAdjustVolumeLevel = -1;
    @Nullable
    private String mOwnedVerticalFullscreenHandoffToken;
    @Nullable
    private LandscapeSimilarFeedWarmSlot mLandscapeSimilarFeedWarmSlot;
    @Nullable
    private ImageView mLandscapeAdjustIconMirror;

    private void showVideoControlLoading() {
        mCenterLoadingRequested = true;
        // The request is always recorded, but the spinner is not shown while the center sprite is
        // visible.
        if (!mCenterSpriteVisible) {
            if (mVideoControlLoading != null) {
                mVideoControlLoading.show();
            }
        }
        updateCenterContentVisibility();
    }

    @NonNull
    private static String sourceHost(@Nullable String source) {
        // An empty source gives one placeholder text. A URI without a host, such as a plain path,
        // gives another.
        if (TextUtils.isEmpty(source)) {
            return "未知";
        }
        Uri uri = Uri.parse(source);
        String host = uri.getHost();
        return TextUtils.isEmpty(host) ? "本地或无 host" : host;
    }

    private void startAutoNextCountdown() {
        // Cancel first so repeated calls never leave two countdown ticks posted.
        cancelAutoNextCountdown();
        boolean canNavigate = (mActivity != null) && mActivity.canNavigateNext();
        // The dismissed flag is cleared before navigation visibility is recomputed, because that
        // update happens with the flag already reset.
        mAutoNextUiDismissed = false;
        updateReplayNavigationVisibility();
        // The auto-next UI shows only if a next item exists, auto-next is enabled, the activity
        // allows auto-advance and the page is resumed. Otherwise it is hidden.
        if (canNavigate && isArticleAutoNextEnabled() && mActivity.canAutoAdvance() && mUiHelper.isResumed()) {
            setVisibilityIfPresent(mReplayAutoNext, View.VISIBLE);
            mAutoNextCountdown = AUTO_NEXT_TOTAL_SECONDS;
            updateAutoNextCountText();
            // The countdown starts at 7 and its first tick runs one second later.
            mHandler.postDelayed(mAutoNextCountdownRunnable, 1000L);
        } else {
            setVisibilityIfPresent(mReplayAutoNext, View.GONE);
        }
    }

    private void startLandscapeSimilarFeedPerfTrace(@NonNull String vid, int position, boolean isSameVid, boolean isModCacheHit) {
        if (!mIsInLandscapeSimilarFeed) {
            return;
        }
        // Each switch gets a new sequence number so its log lines can be told apart. Times use
        // elapsedRealtime, which wall-clock changes do not affect.
        mLandscapeSimilarFeedTraceSeq += 1L;
        mLandscapeSimilarFeedTraceVid = vid;
        mLandscapeSimilarFeedTracePosition = position;
        mLandscapeSimilarFeedTraceStartMs = SystemClock.elapsedRealtime();
        // Zero means the load or mod phase of this switch has not started yet.
        mLandscapeSimilarFeedTraceLoadStartMs = 0L;
        mLandscapeSimilarFeedTraceModStartMs = 0L;
        mLandscapeSimilarFeedTraceFirstFrameCount = 0;
        logLandscapeSimilarFeedPerf("switch_start", "sameVid=" + isSameVid + " modCached=" + isModCacheHit);
    }

    private void startLandscapeSimilarFeedWarmPrepare(@NonNull LandscapeSimilarFeedWarmSlot slot, @Nullable ModResult mod) {
        // Only the slot currently held in mLandscapeSimilarFeedWarmSlot may warm. A replaced slot,
        // or one with unusable mod data, is released here instead.
        if (mLandscapeSimilarFeedWarmSlot != slot || !isValidDataForLandscapeSimilarFeedWarm(mod)) {
            releaseLandscapeSimilarFeedWarmSlot(slot, "invalid_prepare", true);
            return;
        }
        BitrateSelection selected = resolveLandscapeSimilarFeedProgressivePrefetchSource(slot.vid, mod);
        if (selected == null || TextUtils.isEmpty(selected.url)) {
            releaseLandscapeSimilarFeedWarmSlot(slot, "no_progressive_url", true);
            return;
        }
        slot.modResult = mod;
        // The lease owner is the module's pool owner plus ":warm:" and the vid. This keeps a warm
        // lease apart from the main player's lease.
        slot.playbackInfo = PlayerPool.acquire(getApplicationContext(), getPlayerPoolOwner() + ":warm:" + slot.vid, "list_preload");
        if (slot.playbackInfo == null) {
            // Pool exhaustion sets the full warm count of 4, the same value the error path uses,
            // before the slot is released.
            slot.retryCount = LANDSCAPE_SIMILAR_FEED_MAX_WARM_RETRY_COUNT;
            logLandscapeSimilarFeedPerf("warm_skip", "reason=player_pool_exhausted warmVid=" + slot.vid
                    + " capacity=" + PlayerPool.getCapacity(getApplicationContext()));
            releaseLandscapeSimilarFeedWarmSlot(slot, "pool_exhausted", true);
            return;
        }
        slot.player = slot.playbackInfo.getPlayer();
        slot.inputSource = buildNSPlayerInputSource(
                mod,
                true,
                getLandscapeSimilarFeedWarmTraceInfo(slot),
                slot.generation,
                false
        );
        // The player is configured with autoplay off and muted, so warming loads media without
        // sound or playback. The stored landscape volume is applied before muting.
        slot.player.configOptions(buildPlayerOptions(mod, false, true));
        slot.player.setAutoPlay(false);
        applyLandscapeAdjustVolumeToPlayer(slot.player);
        slot.player.setMuted(true);
        // retryCount marks how far warming got. It is 2 once the source is set, 3 after the first
        // non-buffering event, and 4 on pool exhaustion or player error.
        slot.retryCount = LANDSCAPE_SIMILAR_FEED_MAX_PROTOCOL_TRY_COUNT;
        logLandscapeSimilarFeedPerf("warm_source_set",
                "warmVid=" + slot.vid
                        + " warmPosition=" + slot.position
                        + " urlHash=" + PlayerCacheUtil.toHashHex(selected.url)
                        + " generation=" + slot.generation
        );
        // The handlers are kept in the slot's own disposables list, so their lifetime follows the
        // slot rather than the module.
        slot.disposables.add(slot.player.onBufferingStateChanged.on(buffering -> {
            // Events can arrive after the slot was replaced or its lease went invalid. They are
            // ignored then, so a reused player never touches this slot.
            if (mLandscapeSimilarFeedWarmSlot != slot || slot.playbackInfo == null || !slot.playbackInfo.isValid()) {
                return;
            }
            if (!buffering) {
                slot.retryCount = LANDSCAPE_SIMILAR_FEED_MAX_WARM_RETRY_COUNT - 1;
                logLandscapeSimilarFeedPerf("warm_prepared",
                        "warmVid=" + slot.vid
                                + " warmPosition=" + slot.position
                                + " generation=" + slot.generation
                );
            }
        }));
        slot.disposables.add(slot.player.onError.on(scope -> {
            if (mLandscapeSimilarFeedWarmSlot != slot || slot.playbackInfo == null || !slot.playbackInfo.isValid()) {
                return;
            }
            slot.retryCount = LANDSCAPE_SIMILAR_FEED_MAX_WARM_RETRY_COUNT;
            releaseLandscapeSimilarFeedWarmSlot(slot, "player_error", true);
        }));
        // The media source is already built, so the loader resolves at once with slot.inputSource.
        slot.player.loadMediaInfo(() -> Promise.make((Promise.DirectFunction<PlayerMediaSource>) locker -> locker.resolve(slot.inputSource)));
    }

    private void statisVideoResolution() {
    }

    private void stopAutoNextCountdownAndHideUi() {
        cancelAutoNextCountdown();
        mAutoNextUiDismissed = true;
        if (mReplayAutoNext != null) {
            mReplayAutoNext.setVisibility(View.GONE);
        }
    }

    private void syncLandscapeAdjustProgress(@NonNull View container, boolean brightness, int level) {
        GestureViewHolder holder = resolveLandscapeAdjustViews();
        ProgressBar progressBar = holder != null
                ? (brightness ? holder.brightnessProgressBar : holder.volumeProgressBar)
                : null;
        // The holder may lack a bar for this mode, so the shared progress bar in the container is
        // the fallback.
        if (progressBar == null) {
            progressBar = container.findViewById(R.id.landscape_feed_adjust_progress);
        }
        if (progressBar != null) {
            progressBar.setProgress(clampLevel(level));
        }
    }

    @NonNull
    private static String throwableToString(@Nullable Throwable throwable) {
        // A null throwable yields a placeholder text instead of a stack trace.
        if (throwable == null) {
            return "无异常堆栈";
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    private void trySavePlayerProgress() {
        // Page type 1 never saves progress.
        if (null != mActivity && 1 != mActivity.getPageType()) {
            NSPlayer player = mPlayer;
            String vid = mVid;
            if (null == player || TextUtils.isEmpty(vid)) {
                Logger2.log(
                        "VerticalFullscreenPerf",
                        "event=detail_progress_save_skip"
                                + " reason=" + (null == player ? "no_player" : "no_vid")
                                + " ownedToken=" + mOwnedVerticalFullscreenHandoffToken
                );
                return;
            }
            long current = player.getCurrentPosition();
            long total = player.getDuration();
            // A position at or past the duration is saved as 0, so a finished video resumes from
            // the start. With current 120000 and total 120000 the stored progress is 0.
            PlaybackCache.putLocalProgress(vid, current >= total ? 0 : current);
        }
    }

    private void tryShowStartPlayTips() {
        int res = -1;
        if (mActivity.getPageType() == 1) {
            res = R.string.play_local_video;
        } else if (NSDownloadConnectionUtils.isMobileNetwork()) {
            res = R.string.video_mobile_net_tips;
        }
        if (res != -1) {
            TextView activePlayerTipView = getActivePlayerTipView();
            if (activePlayerTipView != null) {
                resetTipTextViewLayoutParams(activePlayerTipView);
                onHideLoginTips();
                activePlayerTipView.setVisibility(View.VISIBLE);
                activePlayerTipView.setText(mActivity.getResources().getString(res));
                hideActiveController();
                // Remove before posting so only one hide is pending. The disposable drops it if
                // the module is disposed first.
                mHandler.removeCallbacks(hideTipsRunnable);
                mHandler.postDelayed(hideTipsRunnable, 1500L);
                mDisposables.add(Disposables.onDispose(() -> mHandler.removeCallbacks(hideTipsRunnable)));
            }
        }
    }

    private void updateAutoNextCountText() {
        if (mReplayAutoNextCount != null) {
            mReplayAutoNextCount.setText(String.valueOf(mAutoNextCountdown));
        }
    }

    private void updateCenterContentVisibility() {
        boolean hasCenterContent = mCenterLoadingRequested || mCenterSpriteVisible;
        // Playback navigation is hidden while either loading or the sprite occupies the center.
        setVisibilityIfPresent(mControlPlaybackNavigation, hasCenterContent ? View.GONE : View.VISIBLE);
    }

    private void updateControlState() {
        if (null != mVideoDetail) {
            setTextIfPresent(mControlTitle, mVideoDetail.getTitle());
            setTextIfPresent(mReplayTitle,mVideoDetail.getTitle());
            setTextIfPresent(mShareTitle,mVideoDetail.getTitle());

            notifyLikedStateChanged();
            notifyCollectStateChanged();
            notifyCommentStateChanged();
            notifyShareStateChanged();
            notifyFollowStateChanged();
            updateQualityViewData();
            updateDownloadView();
            updateSpeedData();
            updatePlaybackNavigationVisibility();
            // This dereferences mPlayer, so mPlayer must be set whenever mVideoDetail is non-null.
            if (mPlayer.isEnded()) {
                enterReplayState(false);
            }
            NSVideoView targetView = mControlVideoView != null ? mControlVideoView : mVideoView;
            if (targetView != null) {
                onVisibilityChange(targetView.isControllerShowing());
            }
            if (mCurrentViewMode == 3 || mCurrentViewMode == 2) {
                setFullScaleButtonVisibility();
            }
            // Existing selection popups are disposed after every refresh. Null ones are skipped.
            if (null != this.mNSQualitySelectView) {
                this.mNSQualitySelectView.dispose();
            }
            if (null != this.mNSSpeedSelectView) {
                this.mNSSpeedSelectView.dispose();
            }
            if (null != this.mNSDownloadSelectView) {
                this.mNSDownloadSelectView.dispose();
            }
            if (null != this.mNSBookmarkSelectView) {
                this.mNSBookmarkSelectView.dispose();
            }
        }
    }

    private void updateDownloadView() {
        VideoCardBean videoCardBean = mVideoDetail;
        if (videoCardBean == null) {
            setVisibilityIfPresent(mControlDownload, View.GONE);
            setVisibilityIfPresent(mControlDownloadVip, View.GONE);
            return;
        }
        // Download buttons appear only in view modes 2 and 3. Every other mode, like a missing
        // detail, hides both.
        if (mCurrentViewMode != 3 && mCurrentViewMode != 2) {
            setVisibilityIfPresent(mControlDownload, View.GONE);
            setVisibilityIfPresent(mControlDownloadVip, View.GONE);
            return;
        }
        boolean isVideoCanDownload = mVideoDetail.getUser_permission() != null && mVideoDetail.getUser_permission().isDownload_status();
        setVisibilityIfPresent(mControlDownload, isVideoCanDownload ? View.VISIBLE : View.GONE);
        // The VIP download button needs download permission and allow_download_type 3. It stays
        // hidden for a user who is both the author and in the author team.
        boolean isVideoShowVipDownload = isVideoCanDownload
                && mVideoDetail.getAllow_download_type() == 3
                && !(VideoCardBean.isAuthor(mVideoDetail) && VideoCardBean.isInAuthorTeam(mVideoDetail));
        setVisibilityIfPresent(mControlDownloadVip, isVideoShowVipDownload ? View.VISIBLE : View.GONE);
    }

    private void updateFullscreenSimilarFeedControlVisibility() {
        if (!mIsInLandscapeSimilarFeed) {
            return;
        }
        // The brightness and volume buttons show only in full screen mode, and only while in the
        // landscape similar feed.
        int visibility = mLandscapeSimilarFeedScreenMode == LANDSCAPE_SIMILAR_FEED_SCREEN_MODE_FULL
                ? View.VISIBLE : View.GONE;
        setVisibilityIfPresent(mControlBrightness, visibility);
        setVisibilityIfPresent(mControlVolume, visibility);
    }

    private void updateLandscapeAdjustIconMirrorPosition(@NonNull ViewGroup container, @NonNull View sourceView) {
        if (container.getWidth() == 0) {
            // Not laid out yet: retry after the next layout pass.
            container.post(() -> updateLandscapeAdjustIconMirrorPosition(container, sourceView));
            return;
        }
        ImageView mirrorView = mLandscapeAdjustIconMirror;
        if (mirrorView == null) {
            return;
        }
        int[] sourceLoc = new int[2];
        int[] containerLoc = new int[2];
        sourceView.getLocationOnScreen(sourceLoc);
        container.getLocationOnScreen(containerLoc);
        int sourceW = sourceView.getWidth();
        int sourceH = sourceView.getHeight();
        // X is clamped so the mirror stays inside the container. With a container 1000 wide and a
        // source 80 wide at offset 950, x becomes 920. If the container is narrower than the
        // source, x is 0.
        int targetX = clamp(sourceLoc[0] - containerLoc[0], 0, Math.max(0, container.getWidth() - sourceW));
        // Y is not clamped and may fall outside the container.
        int targetY = sourceLoc[1] - containerLoc[1];
        ViewGroup.LayoutParams params = mirrorView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
            frameParams.width = sourceW;
            frameParams.height = sourceH;
            frameParams.leftMargin = targetX;
            frameParams.topMargin = targetY;
            // TOP|START gravity makes the margins count from the top-left corner.
            frameParams.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
            mirrorView.setLayoutParams(frameParams);
        } else if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
            relativeParams.width = sourceW;
            relativeParams.height = sourceH;
            relativeParams.leftMargin = targetX;
            relativeParams.topMargin = targetY;
            // These alignment rules are cleared because they would override the margins set above.
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_START, 0);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_END, 0);
            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            mirrorView.setLayoutParams(relativeParams);
        }
    }

    private void updateLandscapeAdjustLevel(@NonNull View container, boolean brightness, int level) {
        GestureViewHolder holder = resolveLandscapeAdjustViews();
        ProgressBar progressBar = holder != null
                ? (brightness ? holder.brightnessProgressBar : holder.volumeProgressBar)
                : null;
        if (progressBar == null) {
            progressBar = container.findViewById(R.id.landscape_feed_adjust_progress);
        }
        if (progressBar != null) {
            progressBar.setProgress(level);
        }
        if (brightness) {
            // Brightness never drops below 0.01, so level 0 gives 0.01 and level 50 gives 0.5.
            mUiHelper.setBrightness(Math.max(1, level) / 100f);
        } else if (mPlayer != null) {
            // The clamped level is kept in mLandscapeAdjustVolumeLevel, which stays -1 until the
            // first volume adjustment.
            mLandscapeAdjustVolumeLevel = clampLevel(level);
            mPlayer.setVolume(mLandscapeAdjustVolumeLevel);
        }
    }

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

    /**
     * State for warming one upcoming similar-feed video. vid, position and generation are fixed
     * when the slot is created. The mod result, request, lease, player and source are filled in as
     * warming proceeds.
     */
    private static final class LandscapeSimilarFeedWarmSlot {
        final String vid;
        final int position;
        final long generation;
        final List<IDisposable> disposables = new ArrayList<>();
        @Nullable
        ModResult modResult;
        @Nullable
        MagicApiRequest<ModResult> modRequest;
        @Nullable
        PlayerLease playbackInfo;
        @Nullable
        NSPlayer player;
        @Nullable
        PlayerMediaSource inputSource;
        int retryCount;

        LandscapeSimilarFeedWarmSlot(@NonNull String vid, int position, long generation) {
            this.vid = vid;
            this.position = position;
            this.generation = generation;
        }
    }

    /**
     * Views for the landscape brightness and volume gestures. Any of them may be null, so callers
     * fall back to views found in the container.
     */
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

        GestureViewHolder(@Nullable LandscapeAdjustHost host,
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
}
