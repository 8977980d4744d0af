package com.bralalix.newstudios.videodetail.player;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.common.GlobalSettings;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailResource;
import com.ns.module.common.bean.xin.ModProgressiveBean;
import com.ns.module.common.bean.xin.ModResult;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.play.PlaybackPositionStore;
import com.ns.module.common.play.PlayerLease;
import com.ns.module.common.views.PlayerTimeBar;
import com.dorrono.libs.basiclib.DensityUtils;
import com.dorrono.libs.basiclib.LogUtils;
import com.dorrono.libs.player2.player.BitrateSource;
import com.dorrono.libs.player2.player.BitrateSourceList;
import com.dorrono.libs.player2.player.NSPlayer;
import com.dorrono.libs.player2.player.PlayerLogUtils;
import com.dorrono.libs.player2.utils.BitrateSelector;
import com.dorrono.libs.player2.view.NSOnControlViewListener;
import com.dorrono.libs.player2.view.NSPlayerControlView;
import com.dorrono.libs.player2.view.NSVideoView;
import com.bralalix.newstudios.videodetail.IVideoDetailStateChange;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.utils.Util;

public class PlayerModule2 extends LifeCycleModule
        implements
        UICompat.OnConfigurationChangedCallback,
        UICompat.OnSaveInstanceStateCallback,
        NSOnControlViewListener,
        View.OnClickListener,
        IVideoDetailStateChange,
        MagicSession.UserEventLogin {

    private VideoDetailActivity2 mActivity;

    // 视频相关
    private String mVid;
    private VideoDetailBean mVideoDetail;
    /**
     * Boxed so it can stay null. It is passed to OrientationResolver as it is.
     */
    private Boolean mIsPortraitVideo;

    // UI状态
    private boolean isScreenPortrait = true;
    /**
     * resetLoginTipViewLayoutParams handles modes 1, 2 and 3. Any other value leaves the bottom
     * margin untouched.
     */
    private int mCurrentViewMode = 1;

    // 播放器状态
    private boolean mIsStopped;
    private boolean mIsPlayingWhenActivityPause;

    // 播放器实例
    private NSPlayer mPlayer;
    @Nullable
    private PlayerLease mPlayerLease;

    // 播放器UI
    private NSVideoView mVideoView;
    @Nullable
    private ViewGroup mVideoViewContainer;
    private LinearLayout.LayoutParams mPlayerGroupPortraitInsetParams;
    private NSPlayerControlView mControlView;

    private boolean mIsLargeScreen;
    private boolean mDetailPlayerEventsDetached;
    /**
     * When set, replacing a lease goes through DetailPlayerLeaseStack instead of closing the old
     * lease here.
     */
    private boolean mUsesDetailPlayerLeaseStack;
    /**
     * 竖版内嵌播放竖屏视频缩放竖版全屏时，原始 scaleType，便于退出时还原。
     */
    private NSVideoView mOriginalVideoScaleView;
    /**
     * -1 means no saved scale type. resetVideoScale restores only when this is not -1 and the
     * saved view is still set.
     */
    private int mOriginalVideoScaleType;

    // 播放器status
    private LinearLayout mPlayerLoginTipView;

    private TextView mPlayerTipTv;

    private PlayerTimeBar mDorroNoTimeBar;

    private boolean mIsInLandscapeSimilarFeed;
    private String mLandscapeSimilarFeedTargetVid;
    private boolean mLandscapeSimilarFeedAcceptPlaybackEvents;
    private boolean mLandscapeSimilarFeedFirstFrameReady;
    private boolean mLandscapeSimilarFeedPlayingReady;
    private boolean mLandscapeSimilarFeedForceWaitFirstFrame;
    /**
     * -1 means no landscape feed playback generation is active.
     */
    private long mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    private LandscapeSimilarFeedPlaybackCallback mLandscapeSimilarFeedPlaybackCallback;
    /**
     * Bumped on each show request, so pending posts carrying an older version are ignored.
     */
    private int mLandscapeSimilarFeedControllerShowRequestVersion;

    /**
     * Result of choosing a progressive source: the chosen URL and bitrate, plus the bitrate that
     * was asked for, so callers can compare the two.
     */
    private static final class BitrateSelection {
        final String url;
        final int selectedBitrate;
        final int expectBitrate;

        BitrateSelection(final String url, final int selectedBitrate, final int expectBitrate) {
            this.url = url;
            this.selectedBitrate = selectedBitrate;
            this.expectBitrate = expectBitrate;
        }
    }

    /**
     * Brightness and volume views for gesture feedback. host is null when the views come from the
     * activity layout instead of the landscape feed host.
     */
    private static class GestureViewHolder {
        @Nullable
        final Host host;
        @Nullable
        final View brightnessView;
        @Nullable
        final ProgressBar brightnessProgressBar;
        @Nullable
        final View volumeView;
        @Nullable
        final ProgressBar volumeProgressBar;

        GestureViewHolder(
                @Nullable final Host host,
                @Nullable final View brightnessView,
                @Nullable final ProgressBar brightnessProgressBar,
                @Nullable final View volumeView,
                @Nullable final ProgressBar volumeProgressBar
        ) {
            this.host = host;
            this.brightnessView = brightnessView;
            this.brightnessProgressBar = brightnessProgressBar;
            this.volumeView = volumeView;
            this.volumeProgressBar = volumeProgressBar;
        }
    }

    /**
     * 横屏预览流交互回调。
     */
    public interface LandscapeSimilarFeedPlaybackCallback {

        void onLandscapeSimilarFeedPlaybackReady(@NonNull NSVideoView videoView);

        void onLandscapeSimilarFeedPlaybackCompleted(@NonNull NSVideoView videoView);

        void onLandscapeSimilarFeedPlaybackError(@NonNull NSVideoView videoView);

        boolean canPlayNextVideo();

        void onPlayNextVideoRequested();

        boolean canPlayPreviousVideo();

        void onPlayPreviousVideoRequested();
    }

    /**
     * Passing the current lease again neither closes it nor touches the stack. The new lease gets
     * an owner only if it is still active.
     */
    private void replaceMainPlayerLease(@NonNull PlayerLease nextLease) {
        PlayerLease currentLease = this.mPlayerLease;
        if (currentLease != null && currentLease != nextLease) {
            if (mUsesDetailPlayerLeaseStack) {
                DetailPlayerLeaseStack.replaceTop(getPlayerPoolOwner(), nextLease);
            } else if (currentLease.isActive()) {
                currentLease.close();
            }
        }
        this.mPlayerLease = nextLease;
        if (nextLease.isActive()) {
            nextLease.attachOwner(getPlayerPoolOwner(), "detail_current");
        }
    }

    private void requestShowLandscapeSimilarFeedController(@NonNull NSVideoView overlayVideoView) {
        int requestVersion = mLandscapeSimilarFeedControllerShowRequestVersion + 1;
        mLandscapeSimilarFeedControllerShowRequestVersion = requestVersion;
        // 立即与延迟各请求一次，过期的请求由版本号过滤
        overlayVideoView.post(() -> showLandscapeSimilarFeedController(overlayVideoView, requestVersion));
        overlayVideoView.postDelayed(() -> showLandscapeSimilarFeedController(overlayVideoView, requestVersion), 250L);
    }

    /**
     * Inside the landscape feed, a present callback always ends the request, even when it cannot
     * play next. It never falls back to article switching or replay.
     */
    private void requestSwitchToNextArticle() {
        cancelAutoNextCountdown();
        if (mIsInLandscapeSimilarFeed) {
            LandscapeSimilarFeedPlaybackCallback callback = this.mLandscapeSimilarFeedPlaybackCallback;
            if (callback != null) {
                if (callback.canPlayNextVideo()) {
                    this.mLandscapeSimilarFeedPlaybackCallback.onPlayNextVideoRequested();
                }
                return;
            }
        }
        VideoDetailActivity2 activity = this.mActivity;
        if (activity != null && !activity.isArticleSwitchBlocked() && this.mActivity.hasNextArticle()) {
            showVideoControlLoading();
            this.mActivity.switchToNextArticle();
            return;
        }
        enterReplayState();
    }

    private void requestSwitchToPreviousArticle() {
        cancelAutoNextCountdown();
        if (mIsInLandscapeSimilarFeed) {
            LandscapeSimilarFeedPlaybackCallback callback = this.mLandscapeSimilarFeedPlaybackCallback;
            if (callback != null) {
                if (callback.canPlayPreviousVideo()) {
                    this.mLandscapeSimilarFeedPlaybackCallback.onPlayPreviousVideoRequested();
                }
                return;
            }
        }
        VideoDetailActivity2 activity = this.mActivity;
        if (activity != null && !activity.isArticleSwitchBlocked() && this.mActivity.hasPreviousArticle()) {
            showVideoControlLoading();
            this.mActivity.switchToPreviousArticle();
            return;
        }
        enterReplayState();
    }

    private void resetLandscapeSimilarFeedControllerLoadingState(@NonNull NSVideoView overlayVideoView) {
        NSPlayerControlView controllerView = overlayVideoView.getControllerView();
        if (controllerView == null) {
            return;
        }
        // The player is cleared first, so the listener and timeout are set before the loading
        // target is attached.
        controllerView.setPlayer(null);
        controllerView.setOnControlViewListener(this);
        controllerView.setControllerShowTimeoutMs(3000);
        controllerView.setPlayer(mLandscapeSimilarFeedLoadingControlTarget);
    }

    private void resetLandscapeSimilarFeedPlaybackReadyState() {
        mLandscapeSimilarFeedTargetVid = null;
        mLandscapeSimilarFeedAcceptPlaybackEvents = false;
        mLandscapeSimilarFeedFirstFrameReady = false;
        mLandscapeSimilarFeedPlayingReady = false;
        mLandscapeSimilarFeedForceWaitFirstFrame = false;
        mLandscapeSimilarFeedActivePlaybackGeneration = -1L;
    }

    /**
     * Edits the existing RelativeLayout params in place. Height goes to 0, and the bottom margin
     * is 30dp, 150dp or 48dp for modes 1, 2 and 3.
     */
    private void resetLoginTipViewLayoutParams() {
        View loginTipView = this.mPlayerLoginTipView;
        if (loginTipView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginTipView.getLayoutParams();
            layoutParams.height = 0;
            int viewMode = this.mCurrentViewMode;
            if (viewMode != 1) {
                if (viewMode == 2) {
                    layoutParams.bottomMargin = DensityUtils.dp2px(mActivity, 150.0F);
                    return;
                }
                if (viewMode == 3) {
                    layoutParams.bottomMargin = DensityUtils.dp2px(mActivity, 48.0F);
                    return;
                }
            } else {
                layoutParams.bottomMargin = DensityUtils.dp2px(mActivity, 30.0F);
            }
        }
    }

    private void resetPlayerVideoView(@NonNull NSVideoView videoView) {
        videoView.resetVideoState();
        videoView.setControllerListener(null);
        videoView.setOnGenerateGestureDetectorListener(null);
        videoView.setPlayer(null);
    }

    private void resetTipTextViewLayoutParams() {
        resetTipTextViewLayoutParams(mPlayerTipTv);
    }

    private void resetVideoScale() {
        int originalScaleType = this.mOriginalVideoScaleType;
        if (originalScaleType != -1) {
            NSVideoView originalScaleView = this.mOriginalVideoScaleView;
            if (originalScaleView != null) {
                originalScaleView.setScaleType(originalScaleType);
                this.mOriginalVideoScaleView = null;
                this.mOriginalVideoScaleType = -1;
            }
        }
    }

    /**
     * Returns the music stream volume as a percent. For example, 7 of a maximum of 15 gives
     * round(46.67) = 47. It falls back to the player's volume, or 0 with no player, when there is
     * no AudioManager or the maximum is 0.
     */
    private int resolveCurrentSystemVolumeLevel() {
        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (streamMaxVolume > 0) {
                return clampLevel(Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0F / streamMaxVolume));
            }
        }
        NSPlayer player = this.mPlayer;
        return clampLevel(player == null ? 0 : player.getVolume());
    }

    private OrientationResolver.UiMode resolveEnvironmentUiMode(OrientationResolver.Trigger trigger) {
        VideoDetailActivity2 activity = this.mActivity;
        return new OrientationResolver(mIsLargeScreen, isScreenPortrait, mIsPortraitVideo,
                activity != null && Util.isScreenAutoRotated(activity),
                getCurrentDisplayRotation()).resolve(trigger);
    }

    /**
     * Defaults to 3200000 when the list is empty or has no bitrate for the preferred resolution.
     * An unset preference is treated as "1080p".
     */
    private int resolveExpectedProgressiveBitrate(@Nullable List<ModProgressiveBean> progressive) {
        if (progressive != null && !progressive.isEmpty()) {
            String preferredResolution = GlobalSettings.getPreferredResolution();
            Integer bitrate = ProgressiveBitrateHelper.findBitrate(progressive,
                    preferredResolution == null ? "1080p" : preferredResolution);
            if (bitrate == null) {
                return 3200000;
            }
            return bitrate;
        }
        return 3200000;
    }

    /**
     * The host path creates the host's adjust views before reading them. On the activity path,
     * each progress bar is null when its container layout is missing.
     */
    @Nullable
    private GestureViewHolder resolveLandscapeAdjustViews() {
        Host interactionHost = getLandscapeSimilarFeedInteractionHost();
        if (interactionHost != null) {
            ensureLandscapeHostAdjustViews(interactionHost);
            return new GestureViewHolder(interactionHost, interactionHost.brightnessView,
                    interactionHost.brightnessProgressBar, interactionHost.volumeView,
                    interactionHost.volumeProgressBar);
        }
        View brightnessView = mActivity.findViewById(com.bralalix.newstudios.R.id.brightnessLayout);
        View volumeView = mActivity.findViewById(com.bralalix.newstudios.R.id.volumeLayout);
        return new GestureViewHolder(null, brightnessView,
                brightnessView == null ? null
                        : (ProgressBar) brightnessView.findViewById(com.bralalix.newstudios.R.id.video_detail_brightness_progressbar),
                volumeView,
                volumeView != null
                        ? (ProgressBar) volumeView.findViewById(com.bralalix.newstudios.R.id.video_detail_volume_progressbar)
                        : null);
    }

    /**
     * Entries that are null or have an empty URL are skipped. Returns null when there is no
     * ModResult resource, no progressive list, or no usable entry.
     */
    @Nullable
    private BitrateSelection resolveLandscapeSimilarFeedProgressivePrefetchSource(@NonNull String vid, @Nullable ModResult modResult) {
        if (modResult != null && modResult.getResource() != null) {
            List<ModProgressiveBean> progressive = modResult.getResource().getProgressive();
            if (progressive != null && !progressive.isEmpty()) {
                int expectBitrate = resolveExpectedProgressiveBitrate(progressive);
                List<BitrateSource> sources = new ArrayList<>();
                for (ModProgressiveBean bean : progressive) {
                    if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                        BitrateSource source = new BitrateSource();
                        source.url = bean.getUrl();
                        source.bitrate = bean.getBitrate();
                        source.width = bean.getWidth();
                        source.height = bean.getHeight();
                        source.scale = 0.0F;
                        sources.add(source);
                    }
                }
                if (sources.isEmpty()) {
                    return null;
                }
                // 按码率从高到低排列
                Collections.sort(sources);
                Collections.reverse(sources);
                BitrateSourceList sourceList = new BitrateSourceList();
                sourceList.setSources(sources);
                int selectedIndex = BitrateSelector.selectIndex(sourceList, expectBitrate);
                // If the selector returns an index outside the list, the first entry is used,
                // which is the highest bitrate after the reverse.
                BitrateSource selected = sources.get(selectedIndex < 0
                        || selectedIndex >= sources.size() ? 0 : selectedIndex);
                logLandscapeSimilarFeedPerf("prefetch_url_selected",
                        "vid=" + vid + " expectBitrate=" + expectBitrate + " selectedBitrate="
                                + selected.bitrate + " urlHash=" + PlayerLogUtils.hashUrl(selected.url));
                return new BitrateSelection(selected.url, selected.bitrate, expectBitrate);
            }
        }
        return null;
    }

    /**
     * Prefers the nested video's vid and falls back to the card's own vid when that one is missing
     * or empty.
     */
    private String resolveVideoVid(@NonNull VideoCardBean videoCardBean) {
        VideoDetailResource video = videoCardBean.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getVid())) {
            return video.getVid();
        }
        return videoCardBean.getVid();
    }

    private void restorePortraitInsetControlAfterLandscapeFeed() {
        NSVideoView videoView = this.mVideoView;
        if (videoView == null) {
            return;
        }
        NSPlayerControlView controllerView = videoView.getControllerView();
        // Overwritten even with null, so mControlView always follows the inset video view's
        // controller.
        mControlView = controllerView;
        if (controllerView != null) {
            controllerView.setOnControlViewListener(this);
            mControlView.setControllerShowTimeoutMs(3000);
        }
        this.mVideoView.setControllerListener(this);
        rebuildGestureDetectorForVideoView(this.mVideoView);
        findControlViewByOrientation(this.mVideoView);
        findShareViewByOrientation();
        findReplayViewByOrientation();
        updateControlState();
        resetLoginTipViewLayoutParams();
        resetSpeedUoViewLayoutParams();
        this.mVideoView.setControllerShowTimeoutMs(3000);
        this.mVideoView.showController();
    }

    /**
     * The portrait inset layout params are restored only when both the container and the saved
     * params exist.
     */
    private void restorePortraitInsetLayoutAfterLandscapeFeed() {
        View timeBar = this.mDorroNoTimeBar;
        if (timeBar != null) {
            timeBar.setVisibility(View.VISIBLE);
        }
        if (getActivity() instanceof BaseMagicActivity) {
            SystemBarHelper.INSTANCE.restoreSystemBars((BaseMagicActivity) getActivity());
        }
        View videoViewContainer = this.mVideoViewContainer;
        if (videoViewContainer != null) {
            LinearLayout.LayoutParams portraitInsetParams = this.mPlayerGroupPortraitInsetParams;
            if (portraitInsetParams != null) {
                videoViewContainer.setLayoutParams(portraitInsetParams);
            }
        }
        VideoDetailActivity2 activity = this.mActivity;
        if (activity != null) {
            activity.refreshSystemUi();
        }
        resetVideoScale();
    }

    /**
     * Returns false when the stack is not in use, or when the lease was neither retained nor needs
     * its source restored. Otherwise it returns true, and that includes the case where the stack
     * gave back no lease.
     */
    private boolean resumeDetailPlayerLeaseStackIfNeeded() {
        if (!mUsesDetailPlayerLeaseStack) {
            return false;
        }
        DetailPlayerLeaseStack.RestoreResult restoreResult =
                DetailPlayerLeaseStack.restore(getApplicationContext(), getPlayerPoolOwner());
        PlayerLease lease = restoreResult.lease;
        if (lease == null) {
            return true;
        }
        NSPlayer player = lease.getPlayer();
        boolean playerChanged = mPlayer != player;
        // A retained player that is in error is reloaded the same way as a reclaimed lease.
        boolean retainedError = restoreResult.retained && player.isError();
        boolean needsSourceRestore = restoreResult.leaseReclaimed || retainedError;
        // Assigned directly, not through replaceMainPlayerLease, so the previous lease is neither
        // closed nor swapped on the stack here.
        mPlayerLease = restoreResult.lease;
        if (playerChanged) {
            // Old event subscriptions are dropped before mPlayer changes, so the previous player's
            // events stop reaching this module.
            clearActivePlayerEventDisposables();
            mPlayer = player;
        }
        if (needsSourceRestore || restoreResult.retained) {
            // A source restore passes Long.MAX_VALUE as the guard value. A retained rebind passes
            // the player's current trace generation.
            showActiveStaleFrameGuard(needsSourceRestore ? "detail_stack_source_restore" : "detail_stack_retained_rebind",
                    needsSourceRestore ? Long.MAX_VALUE : player.getTraceGeneration());
        }
        // Rebinding is also needed when the player is unchanged but its events were detached
        // earlier.
        if (playerChanged || mDetailPlayerEventsDetached) {
            attachPlayerToDetailResumeVideoView();
            bindActivePlayerEvents(mPlayer);
            mDetailPlayerEventsDetached = false;
        }
        // Unmuted before the early return, so every lease that gets this far plays with sound.
        mPlayer.setMuted(false);
        if (!restoreResult.retained && !needsSourceRestore) {
            return false;
        }
        // Pause bookkeeping is cleared before start, because the stack now decides whether
        // playback resumes.
        mIsStopped = false;
        mIsPlayingWhenActivityPause = false;
        armDetailStackResume(restoreResult.shouldResume);
        mPlayer.start();
        mPlayer.setLoop(false);
        if (!needsSourceRestore) {
            LogUtils.debug("VerticalFullscreenPerf",
                    "event=detail_stack_retained_player_resume owner=" + getPlayerPoolOwner() + " vid=" + restoreResult.vid
                            + " position=" + restoreResult.position + " shouldResume=" + restoreResult.shouldResume
                            + " isReady=" + mPlayer.isReady() + " playerHash=" + mPlayer.hashCode());
            if (restoreResult.shouldResume) {
                resumePlayerAfterDetailStackReturnIfNeeded("retained_player");
            }
            return true;
        }
        String restoreVid;
        // Falls back to the module's current vid when the stack saved none. If both are empty, the
        // pending resume is cancelled and nothing is loaded.
        if (TextUtils.isEmpty(restoreResult.vid)) {
            restoreVid = this.mVid;
        } else {
            restoreVid = restoreResult.vid;
        }
        if (TextUtils.isEmpty(restoreVid)) {
            cancelPendingDetailStackResume("restore_vid_empty");
            return true;
        }
        // The start position is set before loading so the reloaded source begins there. It is also
        // stored under restoreVid.
        mPlayer.setNextSourceStartPosition(restoreResult.position);
        PlaybackPositionStore.savePosition(restoreVid, restoreResult.position);
        VideoDetailBean videoDetail = this.mVideoDetail;
        // Private videos reload through the full detail with mVid cleared first. Others reload
        // only their media info for restoreVid.
        if (videoDetail != null && videoDetail.isIs_private()) {
            this.mVid = null;
            load(this.mVideoDetail, true);
        } else {
            loadMediaInfo(restoreVid, false);
        }
        LogUtils.debug("VerticalFullscreenPerf",
                new StringBuilder().append("event=detail_stack_source_restore owner=").append(getPlayerPoolOwner())
                        .append(" reason=").append(restoreResult.leaseReclaimed ? "lease_reclaimed" : "retained_error")
                        .append(" vid=").append(restoreVid)
                        .append(" position=").append(restoreResult.position)
                        .append(" shouldResume=").append(restoreResult.shouldResume)
                        .append(" playerHash=").append(mPlayer.hashCode()).toString());
        // Playback resumes only if it was playing when the stack was left. Otherwise the pending
        // resume is dropped.
        if (!restoreResult.shouldResume) {
            cancelPendingDetailStackResume("return_was_paused");
        } else {
            resumePlayerAfterDetailStackReturnIfNeeded("source_restore_started");
        }
        return true;
    }
}
